/*
 * Selection expression that returns OK when the profile entry user.ihs.installHttpService reads
 * "true" (any case) and returns a WARNING status otherwise. It logs which case applied at debug
 * level.
 */
package com.ibm.ihs.panel.v85.selector;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.ihs.panel.v85.utils.Utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class IsRunningHTTPServerAsWinService implements ISelectionExpression {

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

        // A null entry from a profile that never set the key parses as false, so the expression
        // then yields the WARNING status rather than failing.
        boolean bRunHTTPServerAsWinService = (new Boolean(runWinService)).booleanValue();
        if (bRunHTTPServerAsWinService) {
            IMLogger.getGlobalLogger().debug(
                            "User runs HTTP server as Windows service."); //$NON-NLS-1$
            return Status.OK_STATUS;
        }

        IMLogger.getGlobalLogger().debug(
                        "User does not run HTTP server as Windows service."); //$NON-NLS-1$

        return new Status(IStatus.WARNING, "com.ibm.ihs.panel.v85", -1, null, null); //$NON-NLS-1$
    }

}
