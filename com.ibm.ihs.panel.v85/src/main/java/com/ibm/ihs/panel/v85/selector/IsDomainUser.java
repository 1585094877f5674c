package com.ibm.ihs.panel.v85.selector;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.ihs.panel.v85.utils.Utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Answers whether the Windows service account names a domain or local-machine user. OK means yes
 * and WARNING means no.
 */
public class IsDomainUser implements ISelectionExpression {
    /**
     * The start characters of a domain user id
     */
    private final String[] sDomainUserPrefixes = {
                    "\\", ".\\" //$NON-NLS-1$ //$NON-NLS-2$
    };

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
        String username = profile.getUserData("user.ihs.win.serverServiceUser"); //$NON-NLS-1$
        IMLogger.getGlobalLogger().debug("IsDomainUser - evaluate() : user id = " + username); //$NON-NLS-1$

        // If the user id starts with .\ or has a \ somewhere later in
        // the string it is a domain user
        if (username != null && (username.startsWith(this.sDomainUserPrefixes[1])
                || username.indexOf(this.sDomainUserPrefixes[0]) > 0)) {
            IMLogger.getGlobalLogger().debug(
                            "IsDomainUser - evaluate() : User id is a domain user."); //$NON-NLS-1$
            return Status.OK_STATUS;
        }

        IMLogger.getGlobalLogger().debug(
                        "IsDomainUser - evaluate() : User id is not a domain user."); //$NON-NLS-1$
        return new Status(IStatus.WARNING, "com.ibm.ihs.panel.v85", -1, null, null); //$NON-NLS-1$
    }

}
