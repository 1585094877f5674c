package com.ibm.ihs.panel.v85.silent;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.ihs.panel.v85.message.Messages;
import com.ibm.ihs.panel.v85.utils.ServiceStartupTypeValidation;
import com.ibm.ihs.panel.v85.utils.Utils;
import com.ibm.ihs.panel.v85.utils.WebServerConfigValidation;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Checks and normalises the web server response file values during a silent install. Failures come
 * back as ERROR statuses that carry the message.
 */
public class WebServerConfigSilentCheck implements ISelectionExpression {


    public static final String WAS_LOGGER = "WASInstallLogger"; //$NON-NLS-1$
    private final ILogger logger = IMLogger.getLogger(WAS_LOGGER);


    @Override
    public IStatus evaluate(EvaluationContext context) {
        logger.debug(getClass().getName() + " - evaluate()"); //$NON-NLS-1$
        // In GUI mode the check returns OK without reading or writing the profile.
        if (Utils.isSilent() == false) {
            logger.debug("Running in GUI mode."); //$NON-NLS-1$
            return Status.OK_STATUS;
        }

        // skip check if it's not an install job
        IAgentJob job = getJob(context);
        // Only install jobs are checked. A null job also takes the skip branch.
        if (job != null && job.isInstall()) {
            // silent mode

            IProfile profile = Utils.getProfile(context);
            // no need to validate the script during upgrade/updates

            if (!CicCommonSettings.isNativeAdministrator()) {
                // only do the silent validation of true/false if we are not a
                // native administrator
                // check if the non-root silent install key is set
                String nonAdmin = profile.getUserData("user.ihs.allowNonRootSilentInstall"); //$NON-NLS-1$

                // Any value other than "true" (any case), including a missing key, stops a
                // non-administrator before any profile value is written.
                if (!(new Boolean(nonAdmin)).booleanValue()) {
                    // this returns an error to the user
                    return new Status(IStatus.ERROR, "com.ibm.ihs.panel.v85", -1, //$NON-NLS-1$
                                    Messages.bind(Messages.response_file_nonAdmin_warning,
                                                    "user.ihs.allowNonRootSilentInstall"), //$NON-NLS-1$
                                    null);
                }
            }

            // get the common values for settng in the profile
            String httpPort = profile.getUserData("user.ihs.httpPort"); //$NON-NLS-1$
            String runWinService = profile
                            .getUserData("user.ihs.installHttpService"); //$NON-NLS-1$
            // A missing or non-"true" value means no service is requested.
            boolean bRunServerAsWinService = (new Boolean(runWinService))
                            .booleanValue();
            boolean bLogOnAsLocalSystem = false;

            String user = null;
            String password = null;
            String startType = null;

            // by default , set to none
            profile.setUserData("user.ihs.http.server.service.name", //$NON-NLS-1$
                            "none"); //$NON-NLS-1$

            // Service setup is handled only for Windows administrators. Every other case forces no
            // service and validates just the port.
            if (CicCommonSettings.isWindows() && CicCommonSettings.isNativeAdministrator()) {

                // we are only handling the silent installation in administrative mode
                IMLogger.getGlobalLogger().debug(
                                "Running in silent mode on Windows and user is an administrator."); //$NON-NLS-1$
                if (bRunServerAsWinService) {

                    // The service name is the profile id. The key variant is that id passed
                    // through Utils.trimWhiteSpace.
                    profile.setUserData("user.ihs.http.server.service.name", //$NON-NLS-1$
                                    profile.getProfileId());
                    profile.setUserData("user.ihs.http.server.service.name.key", Utils //$NON-NLS-1$
                                    .trimWhiteSpace(profile.getProfileId()));

                    // check what the startup type they want
                    startType = profile
                                    .getUserData("user.ihs.win.serverServiceStartType"); //$NON-NLS-1$
                    // A missing start type must be reported here, before it reaches the
                    // startup-type validation below.
                    if (startType == null) {
                        // must set it
                        return new Status(
                                        IStatus.ERROR,
                                        "com.ibm.ihs.panel.v85", //$NON-NLS-1$
                                        -1,
                                        Messages.bind(
                                                        Messages.web_server_config_silent_no_startup_type_error,
                                                        "user.ihs.win.serverServiceStartType"), //$NON-NLS-1$
                                        null);
                    }

                    ServiceStartupTypeValidation serviceStartupTypeValidation = new ServiceStartupTypeValidation();
                    if (!serviceStartupTypeValidation.IsValidSilentServiceStartupType(startType)) {
                        return new Status(IStatus.ERROR, "com.ibm.ihs.panel.v85", -1, //$NON-NLS-1$
                                        Messages.bind(
                                                        Messages.web_server_config_silent_startup_type_error,
                                                        new Object[] {"auto", //$NON-NLS-1$
                                                                        "demand"}), //$NON-NLS-1$
                                        null);

                    }

                    // logonAsLocalSystem
                    String logOnAsLocalSystem = profile
                                    .getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem"); //$NON-NLS-1$
                    // A missing key reads as false. The account user and password are then read
                    // from the response file.
                    bLogOnAsLocalSystem = (new Boolean(logOnAsLocalSystem)).booleanValue();

                    if (!bLogOnAsLocalSystem) {
                        // if local system, the user and password are not needed
                        user = profile.getUserData("user.ihs.win.serverServiceUser"); //$NON-NLS-1$

                        password = Utils.getPasswordFromResponsefile(profile,
                                        "user.ihs.win.serverServicePassword"); //$NON-NLS-1$

                        // The flag is written back as "true" or "false", so later readers see one
                        // spelling.
                        profile.setUserData(
                                        "user.ihs.win.serverServiceLogOnAsLocalSystem", //$NON-NLS-1$
                                        Boolean.FALSE.toString());
                    } else {

                        profile.setUserData(
                                        "user.ihs.win.serverServiceLogOnAsLocalSystem", //$NON-NLS-1$
                                        Boolean.TRUE.toString());
                    }
                    // by this time, there is only two values for start type and
                    // they are the valid values
                    if (ServiceStartupTypeValidation.IsAutoStartupType(startType)) {
                        // The start type is stored as exactly "auto" or "demand". This relies on
                        // its validity being checked above.
                        profile.setUserData("user.ihs.win.serverServiceStartType", //$NON-NLS-1$
                                        "auto"); //$NON-NLS-1$
                    } else {
                        profile.setUserData("user.ihs.win.serverServiceStartType", //$NON-NLS-1$
                                        "demand"); //$NON-NLS-1$
                    }

                } else {
                    // the user didn't request a service be made
                    profile.setUserData("user.ihs.installHttpService", //$NON-NLS-1$
                                    Boolean.FALSE.toString());

                }

                // The user and password only matter to the validator when the service runs under a
                // specific account. Otherwise they are null.
                boolean bRunHTTPServerAsSpecificUser = (bRunServerAsWinService)
                                && !bLogOnAsLocalSystem;

                // create a validator for this installation
                WebServerConfigValidation validator = new WebServerConfigValidation(httpPort,
                                user, password, bRunHTTPServerAsSpecificUser, startType);

                // do all of the validation
                String errorMessage = validator.verify();

                // report the error if we have one
                if (errorMessage != null) {
                    // The validator's message is returned as is. A null message means every check
                    // passed.
                    return new Status(IStatus.ERROR, "com.ibm.ihs.panel.v85", -1, errorMessage, null); //$NON-NLS-1$
                }

            } else {
                logger.debug(
                                "Running in silent mode on Unix or the user is not in administrative group."); //$NON-NLS-1$

                // No service outside the Windows administrator path. The validator gets only the
                // port, with no account and no start type.
                profile.setUserData("user.ihs.installHttpService", //$NON-NLS-1$
                                Boolean.FALSE.toString());

                // we need to verify the validaty for the httpPort key
                WebServerConfigValidation validator = new WebServerConfigValidation(httpPort, null,
                                null, false, null);

                // do all of the validation
                String errorMessage = validator.verify();

                // report the error if we have one
                if (errorMessage != null) {
                    return new Status(IStatus.ERROR, "com.ibm.ihs.panel.v85", -1, errorMessage, null); //$NON-NLS-1$
                }

                // do not install the HTTP Server as Windows Service
                profile.setUserData("user.ihs.installHttpService", //$NON-NLS-1$
                                Boolean.FALSE.toString());
            }
        } else {
            logger.debug("Job is uninstall/modify/rollback. skip check"); //$NON-NLS-1$
        }

        return Status.OK_STATUS;
    }

    /**
     * Returns null when the context is not IAdaptable or does not adapt to an IAgentJob.
     */
    private IAgentJob getJob(EvaluationContext context) {
        if (!(context instanceof IAdaptable))
            return null;
        Object obj = ((IAdaptable)context).getAdapter(IAgentJob.class);
        if (!(obj instanceof IAgentJob))
            return null;
        return (IAgentJob)obj;
    }
}
