/*
 * Selection expression that returns OK only when the profile asks to install the HTTP server as a
 * Windows service and that service does not log on as Local System, so it runs under a specified
 * account. In every other case it returns a WARNING status, and it logs the outcome at debug
 * level.
 */
package com.ibm.ihs.panel.v85.selector;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.ihs.panel.v85.utils.Utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsRunHTTPServerServiceBySpecificUser implements ISelectionExpression {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic
     * .common.core.model.ISelectionExpression.EvaluationContext)
     */
    @Override
    public IStatus evaluate(EvaluationContext context) {
        IProfile profile = Utils.getProfile(context);
        String runWinService = profile.getUserData("user.ihs.installHttpService"); //$NON-NLS-1$
        String logOnAsLocalSystem = profile
                        .getUserData("user.ihs.win.serverServiceLogOnAsLocalSystem"); //$NON-NLS-1$

        // new Boolean(String) is true only for "true" in any case, so a missing (null) entry or
        // text such as "yes" counts as false. For example, installHttpService "TRUE" with the
        // local-system entry unset gives true && !false, which returns OK.
        boolean bRunHTTPServerAsWinService = (new Boolean(runWinService)).booleanValue();
        boolean bLogOnAsLocalSystem = (new Boolean(logOnAsLocalSystem)).booleanValue();
        if (bRunHTTPServerAsWinService && !bLogOnAsLocalSystem) {
            IMLogger.getGlobalLogger().debug(
                            "User logs on as specific user account to run HTTP server Windows service."); //$NON-NLS-1$
            return Status.OK_STATUS;
        }

        IMLogger.getGlobalLogger().debug(
                        "User does not run HTTP server as Windows service."); //$NON-NLS-1$

        // This covers the remaining combinations, for example installHttpService "true" with
        // serverServiceLogOnAsLocalSystem "true", or installHttpService unset. The status carries
        // code -1 with no message or exception.
        return new Status(IStatus.WARNING, "com.ibm.ihs.panel.v85", -1, null, null); //$NON-NLS-1$
    }

}
