// Stand-in of the installer host's API: only the members that the plug-ins call.
package com.ibm.cic.agent.core.api;

public interface IAgentJob {

    IProfile getAssociatedProfile();

    boolean isInstall();
}
