// Stand-in of the installer host's API: only the members that the plug-ins call.
package com.ibm.cic.agent.core.api;

public interface ILogger {

    void debug(String message);

    void error(Throwable error);
}
