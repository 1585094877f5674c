/*
 * Selection expression that passes only when the profile says the HTTP server is installed as a
 * Windows service and does not log on as the local system account, so a specific account's
 * credentials apply.
 */
package com.ibm.ihs.panel.selector;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ihs.panel.utils.Utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Checks whether user chooses to run the HTTP Server as a Windows Service by a specific user account.
 */
public class IsRunHTTPServerServiceBySpecificUser implements ISelectionExpression {

    public IStatus evaluate(EvaluationContext context) {
        IProfile profile = Utils.getProfile(context);
        String installHttpServiceData = profile.getUserData(Utils.S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE);
        String logOnAsLocalSystemData = profile.getUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_AS_LOCAL_ACCOUNT);
        // new Boolean(String) is true only for "true", ignoring case. A missing key (null) or any
        // other text counts as false, so absent local-system data means a specific account.
        boolean bInstallHttpService = new Boolean(installHttpServiceData).booleanValue();
        boolean bLogOnAsLocalSystem = new Boolean(logOnAsLocalSystemData).booleanValue();

        if (bInstallHttpService && (!bLogOnAsLocalSystem)) {
            Logger.getGlobalLogger().debug(
                    "User logs on as specific user account to run HTTP server Windows service.");
            return Status.OK_STATUS;
        }

        Logger.getGlobalLogger().debug("User does not run HTTP server as Windows service.");
        return new Status(IStatus.WARNING, Utils.PLUGIN_ID, -1, null, null);

    }

}
