/*
 * Checks Windows service log-on credentials. IsEmptyUserPassword treats a null or empty user id,
 * or a null password, as empty. isUserPasswordValid runs this plug-in's ValidateUser executable
 * with the user and password as arguments and decides from the tool's standard output.
 */
package com.ibm.ihs.panel.utils;

import com.ibm.ws.check.os.v80.utils.CheckOSUtils;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Validates Windows service.
 */
public class WindowsServiceValidation {

    public boolean IsEmptyUserPassword(String sLogOnUser, String sUserPassword) {

        if (sLogOnUser == null || sLogOnUser.equals("") || sUserPassword == null) {
            return true; // "user id or password cannot be null"
        }

        return false;
    }

    public boolean isUserPasswordValid(String user, String password) throws IOException, InterruptedException {
        String validateProgram = Utils.getValidateUserCommand();
        String[] commands = {validateProgram, user, password};

        String output = getStandardOutputFromProcessCall(commands);
        // the validation tool prints "rc=1" for a valid user and password
        if (output.indexOf("rc=1") >= 0) { //$NON-NLS-1$
            return true;
        } else {
            return false;
        }
    }

    private String getStandardOutputFromProcessCall(String[] theCommands) {
        StringWriter stdOut = new StringWriter(4096);
        StringWriter stdErr = new StringWriter(4096);

        // Only standard output is returned; anything the tool writes to standard error is
        // discarded.
        CheckOSUtils.executeCommand(theCommands, stdOut, stdErr);

        return stdOut.toString();
    }

}
