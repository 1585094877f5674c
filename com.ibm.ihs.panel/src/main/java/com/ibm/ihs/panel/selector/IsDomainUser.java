package com.ibm.ihs.panel.selector;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ihs.panel.utils.Utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Checks whether the log-on user of the HTTP server Windows service is a domain user.
 */
public class IsDomainUser implements ISelectionExpression {

    /**
     * Markers of a domain user: "\\" after the first character, or a leading ".\".
     */
    private final String[] sDomainUserPrefixes = { "\\", ".\\" };

    @Override
    public IStatus evaluate(EvaluationContext context) {
        IProfile profile = Utils.getProfile(context);
        String sUserId = profile.getUserData(Utils.S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_USER);

        Logger.getGlobalLogger().debug("IsDomainUser - evaluate() : user id = " + sUserId);

        // A backslash at index 0 does not count, so a leading "\" alone is not a domain marker.
        if (sUserId != null && ((sUserId.startsWith(sDomainUserPrefixes[1])) || (sUserId.indexOf(sDomainUserPrefixes[0]) > 0))) {
            Logger.getGlobalLogger().debug("IsDomainUser - evaluate() : User id is a domain user.");
            return Status.OK_STATUS;
        }

        Logger.getGlobalLogger().debug("IsDomainUser - evaluate() : User id is not a domain user.");
        return new Status(IStatus.WARNING, Utils.PLUGIN_ID, -1, null, null);
    }

}
