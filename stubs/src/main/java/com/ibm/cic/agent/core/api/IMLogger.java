// Stand-in of the installer host's logger: logs through java.util.logging, debug at FINE.
package com.ibm.cic.agent.core.api;

import java.util.logging.Level;
import java.util.logging.Logger;

public class IMLogger implements ILogger {

    private final Logger logger;

    private IMLogger(String name) {
        logger = Logger.getLogger(name);
    }

    public static ILogger getLogger(String name) {
        return new IMLogger(name);
    }

    public static ILogger getGlobalLogger() {
        return getLogger(Logger.GLOBAL_LOGGER_NAME);
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public void error(Throwable error) {
        logger.log(Level.SEVERE, error.toString(), error);
    }
}
