// Part of the stand-in host: what it hands to panels and expressions, adaptable to the profile,
// the job, the job list and the UI.
package host;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.ui.api.IAgentUI;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;

public record Context(IAgentJob job, IAgentUI ui) implements ISelectionExpression.EvaluationContext, IAdaptable {

    @Override
    public <T> T getAdapter(Class<T> adapter) {
        Object answer = null;
        if (adapter == IProfile.class) {
            answer = job.getAssociatedProfile();
        } else if (adapter == IAgentJob.class) {
            answer = job;
        } else if (adapter == IAgentJob[].class) {
            answer = new IAgentJob[] { job };
        } else if (adapter == IAgentUI.class) {
            answer = ui;
        }
        return adapter.cast(answer);
    }
}
