/*
 * Checks Windows service account credentials, either for emptiness or by running the user
 * validation executable with the user and password as arguments and reading its standard output. A
 * system property can switch the external check off.
 */
package com.ibm.ihs.panel.v85.utils;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.ws.check.os.v80.utils.CheckOSUtils;

import java.io.IOException;
import java.io.StringWriter;

public class WindowsServiceValidation {

	public static final String S_DISABLE_USER_PASSWORD_VALIDATION = "was.install.disable.ihs.panel.user.password.validation";
	public WindowsServiceValidation() {
		super();
	}

	public boolean IsEmptyUserPassword(String user, String password) {
		// An empty password string passes; only null counts as missing.
		if (user == null || user.equals("")) {
			return true;
		} else if (password == null) {
			return true;
		}
		return false;
	}

	public boolean isUserPasswordValid(String sUser, String sPassword)
	throws IOException, InterruptedException {
		// Boolean.getBoolean is true only when the named system property is set to "true",
		// ignoring case.
		boolean disableUserPasswordValidation =  Boolean.getBoolean(S_DISABLE_USER_PASSWORD_VALIDATION);
			IMLogger.getGlobalLogger().debug(getClass().getName()+ " - isUserPasswordValid - Boolean value of java system property " +
					 "S_DISABLE_USER_PASSWORD_VALIDATION is " + disableUserPasswordValidation);
	  	if (disableUserPasswordValidation) {
				return true;
		}		
		String output = getStandardOutputFromProcessCall(new String[]{Utils.getValidateUserCommand(), sUser, sPassword});
		// Any standard output containing "rc=1" counts as valid; the error stream is not examined.
		if(output.indexOf("rc=1") >= 0)
  		return true;
  	
  	if (sUser.contains("\\") && sPassword != null && sPassword.length() > 0){
 			IMLogger.getGlobalLogger().debug(getClass().getName()+ " - isUserPasswordValid - user '" + sUser + "' validation failed.");
 			IMLogger.getGlobalLogger().debug(getClass().getName() + " - isUserPasswordValid - Skip domain name validation if it fails. See PMR and defect PI15397 " );
 			return true;
  	}	
  	return false;
	}

	private String getStandardOutputFromProcessCall(String[] command){
		StringWriter stdWriter = new StringWriter(1024 * 4);
		StringWriter errWriter = new StringWriter(1024 * 4);
		CheckOSUtils.executeCommand(command, stdWriter, errWriter);
		return stdWriter.toString();
	}
}
