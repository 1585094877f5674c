// Stand-in of the installer host's API: only the members that the plug-ins call.
package com.ibm.cic.agent.core.api;

public interface IProfile {

    String getProfileId();

    String getProfileKind();

    String getUserData(String key);

    void setUserData(String key, String value);
}
