/*
 * Selection expression that returns OK when the profile's install-as-service flag is "true" in any
 * case, and a WARNING status otherwise, including when the key is absent.
 */
package com.ibm.ihs.panel.selector;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ihs.panel.utils.Utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsRunningHTTPServerAsWinService implements ISelectionExpression {

    public IStatus evaluate(EvaluationContext context) {
        IProfile profile = Utils.getProfile(context);
        String sInstallHttpServiceData = profile.getUserData(Utils.S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE);
        // Boolean parsing yields false for null or any text other than "true"; for example "yes"
        // gives false.
        boolean bInstallHttpService = new Boolean(sInstallHttpServiceData).booleanValue();

        if (bInstallHttpService) {
            Logger.getGlobalLogger().debug("User runs HTTP server as Windows service.");
            return Status.OK_STATUS;
        }

        Logger.getGlobalLogger().debug("User does not run HTTP server as Windows service.");
        return new Status(IStatus.WARNING, Utils.PLUGIN_ID, -1, null, null);
    }

}
