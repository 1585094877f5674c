// Stand-in of the installer host's common logger; it hands on to IMLogger.
package com.ibm.cic.common.logging;

import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;

public class Logger {

    public static ILogger getGlobalLogger() {
        return IMLogger.getGlobalLogger();
    }
}
