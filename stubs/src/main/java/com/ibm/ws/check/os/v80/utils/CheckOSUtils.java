// Stand-in of the installer's OS check utilities: runs a command and copies its output.
package com.ibm.ws.check.os.v80.utils;

import com.ibm.cic.common.logging.Logger;

import java.io.IOException;
import java.io.Writer;

public class CheckOSUtils {

    /**
     * Returns the command's exit code, or -1 when it could not be run.
     */
    public static int executeCommand(String[] command, Writer stdOut, Writer stdErr) {
        try {
            Process process = new ProcessBuilder(command).start();
            stdOut.write(new String(process.getInputStream().readAllBytes()));
            stdErr.write(new String(process.getErrorStream().readAllBytes()));
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            Logger.getGlobalLogger().error(e);
            return -1;
        }
    }
}
