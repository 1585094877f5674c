/*
 * Holds constants shared by the installer panel (profile user-data keys, default ports, startup
 * type spellings and command-line flags) together with static helpers. isSilent and isConsole read
 * the eclipse.commands system property once into a shared cache and scan its whitespace-separated
 * tokens for flags. getValidateUserCommand resolves this plugin's install directory through the
 * Eclipse bundle locator and appends the relative path of the user validation executable. Other
 * helpers decrypt a response-file password and store it back encrypted, strip spaces from strings,
 * and adapt an evaluation context to a profile.
 */
package com.ibm.ihs.panel.v85.utils;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.cic.common.core.model.ISelectionExpression;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class Utils {
	
	/**
	 * Keys under which panel values are kept as profile user data.
	 */
	public static final String S_KEY_HTTP_PORT = "user.ihs.httpPort";
	public static final String S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE = "user.ihs.installHttpService";
	public static final String S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_AS_LOCAL_ACCOUNT = "user.ihs.win.serverServiceLogOnAsLocalSystem";
	public static final String S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_USER = "user.ihs.win.serverServiceUser";
	public static final String S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_PASSWORD = "user.ihs.win.serverServicePassword";
	public static final String S_KEY_HTTP_SERVER_WIN_SERVICE_START_UP_TYPE = "user.ihs.win.serverServiceStartType";
	public static final String S_KEY_HTTP_ALLOW_NON_ROOT_SILENT_INSTALL = "user.ihs.allowNonRootSilentInstall";
	public static final String S_KEY_HTTP_SERVER_SERVICE_NAME = "user.ihs.http.server.service.name";
	public static final String S_KEY_HTTP_SERVER_SERVICE_NAME_KEY = "user.ihs.http.server.service.name.key";
	public static final String S_DEFAULT_HTTP_SERVER_SERVICE_NAME = "none";
	
	public final static String S_HTTP_DEFAULT_PORT = "80";
	public final static String S_HTTP_NONADMIN_DEFAULT_PORT = "8080";
	public final static String S_HTTP_NONADMIN_MIN_PORT = "1024";
	
	public final static String S_STARTUP_TYPE_AUTO = "Automatic";
	public final static String S_STARTUP_TYPE_MANUAL = "Manual";
	/**
	 * Service-control spellings of the startup types, the only ones the silent check accepts.
	 */
	public final static String S_SC_STARTUP_TYPE_AUTO = "auto";
	public final static String S_SC_STARTUP_TYPE_MANUAL = "demand";
	public final static String [] S_SILENT_ARGs = {"-silent", "-s"};
	public final static String [] S_CONSOLE_ARGs = {"-consoleMode", "-c"};

	
	//ValidateUser command variables
	public static final String S_ECLIPSE_COMMANDS = "eclipse.commands";
	public static final String S_RELATIVE_PATH_VALIDATE_USER_CMD = "util" + File.separator  + "ValidateUser.exe";
	public static final String PLUGIN_ID = "com.ibm.ihs.panel.v85";

	public static final String S_IHS_OFFERING_ID = "com.ibm.websphere.IHS.v85";
	public static final String S_IHSTRIAL_OFFERING_ID = "com.ibm.websphere.IHSILAN.v85";
	
	public static final String S_USER_SELECT_64BIT_IMAGE_KEY = "user.select.64bit.image";
	
	/**
	 * Cache shared by isSilent and isConsole. It is filled from the system property on the first
	 * call to either method and is never reset, so later changes to the property are not seen.
	 */
	private static String m_sEclipseCmd = null;
	
	public static  boolean isSilent(){
		IMLogger.getGlobalLogger().debug(Utils.class.getName()+ " isSilent()");
		
		if(m_sEclipseCmd==null)
			m_sEclipseCmd = System.getProperties().getProperty(S_ECLIPSE_COMMANDS);
		
		// Splits on single whitespace characters, so consecutive spaces give empty tokens, which
		// match no flag. For example, "-data x -silent" yields "-data", "x" and "-silent", and the
		// last token matches.
		String[] args = m_sEclipseCmd.split("[ \t\n\r]");
		
		for (String arg : args){
			for(String silentarg: S_SILENT_ARGs){
				// The match is exact apart from case and surrounding whitespace: "-S" counts, but
				// "-silentMode" does not.
				if (silentarg.equalsIgnoreCase(arg.trim())){
					IMLogger.getGlobalLogger().debug(Utils.class.getName()+ " isSilent()=true.");
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Return whether the installation is running in console mode, read the way isSilent reads
	 * silent mode.
	 */
	public static boolean isConsole(){
		IMLogger.getGlobalLogger().debug(Utils.class.getName()+ " isConsole()");
		
		if(m_sEclipseCmd==null)
			m_sEclipseCmd = System.getProperties().getProperty(S_ECLIPSE_COMMANDS);
		
		// Same scan as isSilent over the cached command line, but against the console flags and
		// without the success debug log.
		for (String arg : m_sEclipseCmd.split("[ \t\n\r]")){
			for(String consolearg: S_CONSOLE_ARGs){
				if (consolearg.equalsIgnoreCase(arg.trim())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Generate path for validate user command.
	 * 
	 * @return the whole path of validate user command.
	 */
	public static String getValidateUserCommand(){
		IMLogger.getGlobalLogger().debug(Utils.class.getName()+ " getValidateUserCommand()");
		
		return getPluginLocation("com.ibm.ihs.panel.v85") + File.separator + Utils.S_RELATIVE_PATH_VALIDATE_USER_CMD;
	}
	
	/** Returns the path of the directory where the specified plugin is installed
	 * Utility method used to get the plugin location for the validate user tool */
	private static String getPluginLocation(String pluginName) {
		IMLogger.getGlobalLogger().debug(Utils.class.getName()+ " getPluginLocation()");
		
		String pluginPath = null;

		// Looks up the bundle root; when find returns null, the method skips conversion and
		// returns null.
		URL bundleUrl = FileLocator.find(Platform.getBundle(pluginName), new Path(File.separator),null);
		if(bundleUrl != null){
			try{
				// Converts the bundle URL into a file: URL so its path names a local directory; an
				// IOException is logged and leaves the result null.
				bundleUrl = FileLocator.toFileURL(bundleUrl);
				pluginPath = new Path(bundleUrl.getPath()).toOSString();
			}
			catch(IOException e){
				IMLogger.getGlobalLogger().error(e);
			}
		}
		IMLogger.getGlobalLogger().debug(Utils.class.getName()+ " pluginPath: "+pluginPath);
		return pluginPath;
	}
	
	/**
	 * Get the user's password from response file and encrypt it.
	 * 
	 * @param profile
	 * @return the decrypted user's password
	 */
	public static String getPasswordFromResponsefile(IProfile profile, String sKey) {
		String sDecyptedPsw = null;
		String sPsw = profile.getUserData(sKey);	
		
		// If there is no value under the key, the method returns null and leaves the profile
		// unchanged.
		if (sPsw == null)
			return sDecyptedPsw;
		
		sDecyptedPsw = EncryptionUtils.decrypt(sPsw);
		
		// When decrypt returns null, the stored value is taken to be plain text. It is written
		// back to the profile encrypted and returned unchanged, so a clear password in a response
		// file is replaced by its encrypted form.
		if (sDecyptedPsw == null){
			profile.setUserData(sKey, EncryptionUtils.encrypt(sPsw));
			sDecyptedPsw = sPsw;
		}
		
		return sDecyptedPsw;
	}
	
	 /**
	  * Replaces every non-overlapping occurrence of pattern from left to right. Each match copies
	  * the text before it plus the replacement, then scanning resumes after the match. For
	  * example, replace("a b c", " ", "") gives "abc".
	  */
	 private static String replace(String str, String pattern, String replace) {
		    int s = 0;
		    int e = 0;
		    StringBuffer result = new StringBuffer();

		    while ((e = str.indexOf(pattern, s)) >= 0) {
		      result.append(str.substring(s, e));
		      result.append(replace);
		      s = e+pattern.length();
		    }
		    // Appends the tail after the last match, or the whole string when nothing matched.
		    result.append(str.substring(s));
		    return result.toString();
	 }
	 		
	 public static String trimWhiteSpace(String oldString){
		// Removes only the space character; tabs and newlines are kept.
		return replace(oldString, " ", "");
	}
	 
	 public static IProfile getProfile(ISelectionExpression.EvaluationContext context) {

			// Returns null when the context is not adaptable or offers no profile adapter, so
			// callers must handle null.
			if (!(context instanceof IAdaptable)) {
				return null;
			}
			Object adapter = ((IAdaptable) context).getAdapter(IProfile.class);
			if (!(adapter instanceof IProfile)) {
				return null;
			}
			return (IProfile) adapter;
		}
	
}
