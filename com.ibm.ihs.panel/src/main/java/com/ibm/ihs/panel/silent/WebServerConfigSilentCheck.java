/*
 * Checks and normalizes the web-server settings read from a silent response file, and returns OK
 * at once in GUI mode. In silent mode it first rejects a non-administrator install unless the
 * allow-non-root key is "true", then resets the service name to a default. It then branches on
 * platform and rights. A Windows administrator may install the server as a service, which takes
 * the service name from the profile id, requires a start type, and rewrites the start type and
 * log-on flag into canonical form; in every other case the install-as-service flag is forced to
 * false. Both branches end by running WebServerConfigValidation, whose error text becomes an ERROR
 * status.
 */
package com.ibm.ihs.panel.silent;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ihs.panel.message.Messages;
import com.ibm.ihs.panel.utils.ServiceStartupTypeValidation;
import com.ibm.ihs.panel.utils.Utils;
import com.ibm.ihs.panel.utils.WebServerConfigValidation;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Verify the silent response file for Web Server Configuration panel. If silent response file verification fails,
 * an error status with the message is returned. WebServerConfigSilentCheck will verify
 * user-specified startup type is valid.
 */
public class WebServerConfigSilentCheck implements ISelectionExpression {

    public IStatus evaluate(ISelectionExpression.EvaluationContext context) {
        Logger.getGlobalLogger().debug(this.getClass().getName() + " - evaluate()");
        // Utils.isSilent scans the eclipse.commands system property for -silent or -s, ignoring
        // case.
        if (!Utils.isSilent()) {
            Logger.getGlobalLogger().debug("Running in GUI mode.");
            return Status.OK_STATUS;
        }

        IProfile profile = Utils.getProfile(context);
        if(!CicCommonSettings.isNativeAdministrator()){
            String allowNonRoot = profile.getUserData(Utils.S_KEY_HTTP_ALLOW_NON_ROOT_SILENT_INSTALL);
            // Only "true" in any case permits a non-administrator silent install; the error
            // message names the key to add to the response file.
            if(!(new Boolean (allowNonRoot)))
            {
                return (new Status(IStatus.ERROR, Utils.PLUGIN_ID, -1, Messages.bind(Messages.response_file_nonAdmin_warning, Utils.S_KEY_HTTP_ALLOW_NON_ROOT_SILENT_INSTALL), null));
            }
        }
        String sHttpPort = profile.getUserData(Utils.S_KEY_HTTP_PORT);

        String sInstallHttpServiceData = profile.getUserData(Utils.S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE);
        boolean bInstallHttpService = new Boolean(sInstallHttpServiceData).booleanValue();
        // If bInstallHttpService is false, serviceStartup type is not required.
		String sServiceStartType = null;

        // initialize the service name
        profile.setUserData(Utils.S_KEY_HTTP_SERVER_SERVICE_NAME, Utils.S_DEFAULT_HTTP_SERVER_SERVICE_NAME);

        // Only a Windows administrator can install a service. The default service name written
        // just above stays in place unless this branch installs one.
        if (CicCommonSettings.isWindows() && CicCommonSettings.isNativeAdministrator()) {
           
            Logger.getGlobalLogger().debug("Running in silent mode on Windows and user is an administrator.");
            String sLogOnUserId = null;
            String sLogOnUserPassword = null;
            boolean bLogOnAsLocalSystem = false;

            if (bInstallHttpService){
                // The service name is the profile id, and its key form is the same id with spaces
                // removed; for example "Web Server 1" becomes "WebServer1".
                profile.setUserData(Utils.S_KEY_HTTP_SERVER_SERVICE_NAME, profile.getProfileId());
                profile.setUserData(Utils.S_KEY_HTTP_SERVER_SERVICE_NAME_KEY, Utils.trimWhiteSpace(profile.getProfileId()));
                sServiceStartType = profile.getUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_START_UP_TYPE);
                // Only a missing start type is rejected here. An unrecognized value passes on and
                // is caught later by WebServerConfigValidation.verify.
                if (sServiceStartType == null) {
                    return new Status(IStatus.ERROR, Utils.PLUGIN_ID, -1, Messages.bind(Messages.web_server_config_silent_startup_type_error, Messages.web_server_config_panel_start_type_auto, Messages.web_server_config_panel_start_type_manual), null);
                }
                String sLogOnAsLocalSystemData = profile.getUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_AS_LOCAL_ACCOUNT);
                bLogOnAsLocalSystem = new Boolean(sLogOnAsLocalSystemData).booleanValue();
                //If bLogOnAsLocalSystem is true, log on user ID and password are not required. 
                if (!bLogOnAsLocalSystem){
                    sLogOnUserId = profile.getUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_USER);
                    // Reads the password and decrypts it; if it was stored in clear text, the
                    // profile entry is replaced with its encrypted form.
                    sLogOnUserPassword = Utils.getPasswordFromResponsefile(profile,Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_PASSWORD);
                    // The log-on flag is rewritten as exactly "true" or "false", whatever spelling
                    // the response file used.
                    profile.setUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_AS_LOCAL_ACCOUNT, Boolean.FALSE.toString());
                }
                else
                {
                    profile.setUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_AS_LOCAL_ACCOUNT, Boolean.TRUE.toString());
                }
                //store the startup type as the sc switch value: auto, or demand for anything else.
                if(ServiceStartupTypeValidation.IsAutoStartupType(sServiceStartType))
                {
                    profile.setUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_START_UP_TYPE, Utils.S_SC_STARTUP_TYPE_AUTO);
                }
                else
                {
                    profile.setUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_START_UP_TYPE, Utils.S_SC_STARTUP_TYPE_MANUAL);
                }
                
            } else {
                profile.setUserData(Utils.S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE, Boolean.FALSE.toString());
            }

            // Credentials are checked only for a service that logs on as a specific account. In
            // that case the user id and password were read above; otherwise they remain null.
            boolean bVerifyUser = false;
            if (bInstallHttpService) {
                //HTTP server runs as service
                if(!bLogOnAsLocalSystem)
                    bVerifyUser = true;
            }

            // sServiceStartType still holds the response-file text, not the sc value stored above,
            // so verify checks what was written. An unrecognized start type fails here even though
            // "demand" was already stored.
            WebServerConfigValidation webServerConfigValidation = new WebServerConfigValidation(sHttpPort,
                    sLogOnUserId, sLogOnUserPassword, bVerifyUser, sServiceStartType);
            // verify checks the port, then the credentials if requested by running the external
            // validation tool, then the start type, and returns the first error text or null.
            String errorMessageIfAny = webServerConfigValidation.verify();

            if (errorMessageIfAny != null) {
                return new Status(IStatus.ERROR, Utils.PLUGIN_ID, -1, errorMessageIfAny, null);
            }
        } else {
            Logger.getGlobalLogger().debug("Running in silent mode on Unix or the user is not in administrative group.");
            // not admin, cannot run as a service
            profile.setUserData(Utils.S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE, Boolean.FALSE.toString());

            // No credentials and no start type are passed, so only the HTTP port is validated.
            WebServerConfigValidation webServerConfigValidation = new WebServerConfigValidation(sHttpPort, null, null,
                    false, null);
            String errorMessageIfAny = webServerConfigValidation.verify();

            if (errorMessageIfAny != null) {
                return new Status(IStatus.ERROR, Utils.PLUGIN_ID, -1, errorMessageIfAny, null);
            }

            //just to be on  the safe side for the non-win install wrt the response file
            profile.setUserData(Utils.S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE, Boolean.FALSE.toString());

        }

        return Status.OK_STATUS;
    }

}
