// Part of the stand-in host: an agent job on a profile.
package host;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;

public record AgentJob(IProfile getAssociatedProfile, boolean isInstall) implements IAgentJob {
}
