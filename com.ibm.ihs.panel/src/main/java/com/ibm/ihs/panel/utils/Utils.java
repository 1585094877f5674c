/*
 * Shared constants and static helpers for the web-server panels and silent checks, including the
 * profile user-data keys they read and write and the accepted start-type spellings. isSilent
 * detects silent mode from the launch command line, which it caches in a static field.
 * getValidateUserCommand builds the path to the user-validation executable inside this plug-in's
 * installed location. getPasswordFromResponsefile decrypts a stored password, trimWhiteSpace
 * strips spaces, and getProfile extracts the installer profile from a selection-expression
 * context.
 */
package com.ibm.ihs.panel.utils;

import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class Utils {

        public final static String S_KEY_HTTP_PORT = "user.ihs.httpPort"; //$NON-NLS-1$

        /**
         * Holds "true" or "false"; readers parse it with new Boolean, so any other value or an
         * absent key means false.
         */
        public final static String S_KEY_HTTP_WIN_SERVICE_RUN_SERVER_AS_SERVICE = "user.ihs.installHttpService"; //$NON-NLS-1$

        public final static String S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_AS_LOCAL_ACCOUNT = "user.ihs.win.serverServiceLogOnAsLocalSystem"; //$NON-NLS-1$

        public final static String S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_USER = "user.ihs.win.serverServiceUser"; //$NON-NLS-1$

        public final static String S_KEY_HTTP_SERVER_WIN_SERVICE_LOG_ON_PASSWORD = "user.ihs.win.serverServicePassword"; //$NON-NLS-1$

        public static final String S_KEY_HTTP_SERVER_WIN_SERVICE_START_UP_TYPE = "user.ihs.win.serverServiceStartType"; //$NON-NLS-1$

        public static final String S_KEY_HTTP_ALLOW_NON_ROOT_SILENT_INSTALL = "user.ihs.allowNonRootSilentInstall"; //$NON-NLS-1$

        public final static String S_KEY_HTTP_SERVER_SERVICE_NAME = "user.ihs.http.server.service.name"; //$NON-NLS-1$
        
        public final static String S_KEY_HTTP_SERVER_SERVICE_NAME_KEY = "user.ihs.http.server.service.name.key"; //$NON-NLS-1$

        /**
         * Stored as the service name whenever no HTTP server service is installed.
         */
        public final static String S_DEFAULT_HTTP_SERVER_SERVICE_NAME = "none";

        public final static String S_HTTP_DEFAULT_PORT = "80"; //$NON-NLS-1$
        
        public final static String S_HTTP_NONADMIN_DEFAULT_PORT = "8080"; //$NON-NLS-1$
        
        public final static String S_HTTP_NONADMIN_MIN_PORT = "1024"; //$NON-NLS-1$
        
        // The following 2 are the non-translated startup type names.
        public static final String S_STARTUP_TYPE_AUTO = "Automatic";

        /**
         * These English names, the localized panel labels and the sc values in the next pair are
         * all accepted by ServiceStartupTypeValidation.
         */
        public static final String S_STARTUP_TYPE_MANUAL = "Manual";
        
        //The following 2 are for passing silent option to sc 
        public static final String S_SC_STARTUP_TYPE_AUTO = "auto";
     
        /**
         * Passed to sc as the start type; any start type that is not automatic is stored as this
         * value.
         */
        public static final String S_SC_STARTUP_TYPE_MANUAL = "demand";

        /**
         * Matched case-insensitively against each whitespace-separated launch argument by
         * isSilent.
         */
        public static final String[] S_SILENT_ARGs = { "-silent", //$NON-NLS-1$
                "-s" //$NON-NLS-1$
        };

        public final static String S_ECLIPSE_COMMANDS = "eclipse.commands";

        /**
         * Relative to the plug-in's root directory; getValidateUserCommand adds the plug-in
         * location in front of it.
         */
        public final static String S_RELATIVE_PATH_VALIDATE_USER_CMD = "util" + File.separator //$NON-NLS-1$
                + "ValidateUser.exe"; //$NON-NLS-1$

        public final static String PLUGIN_ID  = "com.ibm.ihs.panel";  //$NON-NLS-1$
        
        // IHS offering ID
        public final static String S_IHS_OFFERING_ID = "com.ibm.websphere.IHS.v80";
        
        // IHS Trial offering ID
        public final static String S_IHSTRIAL_OFFERING_ID = "com.ibm.websphere.IHSILAN.v80";

        public final static String S_USER_SELECT_64BIT_IMAGE_KEY = "user.select.64bit.image";
        
        /**
         * Cached eclipse.commands property, read on the first isSilent call and reused afterwards,
         * so later changes to the system property are not seen.
         */
        private static String m_sEclipseCmd = null;

        /**
         * Return whether the installation is running in silent mode.
         * 
         * @return whether in silent mode.
         */
        public static boolean isSilent() {
            Logger.getGlobalLogger().debug(Utils.class.getName() + " isSilent()");
            if (Utils.m_sEclipseCmd == null) {
                Utils.m_sEclipseCmd = System.getProperties().getProperty(Utils.S_ECLIPSE_COMMANDS);
            }

            // Splits on single whitespace characters, so consecutive separators yield empty
            // tokens, which match no silent flag; for example "-data x -S" gives true through
            // "-S".
            String[] eclipseArgs = m_sEclipseCmd.split("[ \t\n\r]");  //$NON-NLS-1$
            for (String arg : eclipseArgs) {
                for (String silentArg : Utils.S_SILENT_ARGs) {
                    if (silentArg.equalsIgnoreCase(arg.trim())) {
                        Logger.getGlobalLogger().debug(Utils.class.getName() + " isSilent()=true.");
                        return true;
                    }
                }
            }

            return false;
        }

        public static String getValidateUserCommand() {
            Logger.getGlobalLogger().debug(Utils.class.getName() + " getValidateUserCommand()");
            String sProgram = getPluginLocation(PLUGIN_ID) + File.separator
                    + Utils.S_RELATIVE_PATH_VALIDATE_USER_CMD;

            return sProgram;
        }

        private static String getPluginLocation(String pluginId) {
            Logger.getGlobalLogger().debug(Utils.class.getName() + " getPluginLocation()");
            String pluginPathOSString = null;

            Bundle bundle = Platform.getBundle(pluginId);
            IPath pathPrefix = new Path(File.separator);
            // Locates the bundle's root entry. toFileURL then gives a file URL, extracting the
            // bundle if needed, whose path is converted to platform separators. The result is null
            // if the root is not found or the conversion throws, in which case the IOException is
            // logged.
            URL pluginURL = FileLocator.find(bundle, pathPrefix, null);
            if (pluginURL != null) {
                try {
                    URL location = FileLocator.toFileURL(pluginURL);
                    pluginPathOSString = new Path(location.getPath()).toOSString();
                } catch (IOException ioe) {
                    Logger.getGlobalLogger().error(ioe);
                }
            }
            Logger.getGlobalLogger().debug(Utils.class.getName() + " pluginPath: " + pluginPathOSString);
            return pluginPathOSString;
        }


        /**
         * Return the decrypted password for the user id in the response file.
         * 
         * @return decrypted password
         */
        public static String getPasswordFromResponsefile(IProfile profile, String propertykey) {
          String encrypted = profile.getUserData(propertykey);
          if (null == encrypted)
            return null;
          String decrypted;
          decrypted = EncryptionUtils.decrypt(encrypted);
          // A null from decrypt is taken to mean the value was stored in clear text. It is then
          // encrypted and written back, so the profile no longer holds the clear password, while
          // the clear text is still returned.
          if (null == decrypted) {
            // Unencrypted password in the response file. 
            profile.setUserData(propertykey, EncryptionUtils.encrypt(encrypted));
            return encrypted; // Return to current process the original unencrypted
                              // password.
          }
          return decrypted;
        }


        /** 
        * Simple string replacement routine. 
        * 
        * @param source String to be modified for replacement. 
        * @param lookFor Old string to be replaced. 
        * @param replaceWith New, replacing string to make. 
        * @return Modified string. 
        */ 
        private static String replace(String source, String lookFor, String replaceWith) 
        { 
            StringBuffer result = new StringBuffer(); 
            int idx = 0; 
            int idxPrev = 0; 
            // Scans left to right and resumes after each match, so inserted text is never
            // re-scanned; for example replace("a b c", " ", "") gives "abc".
            while ( ( idx = source.indexOf(lookFor, idxPrev) ) >= 0 ) { 
                result.append(source.substring(idxPrev, idx)); 
                result.append(replaceWith); 
                idx += lookFor.length(); 
                idxPrev = idx; 
            } 
            result.append(source.substring(idxPrev)); 
            return result.toString(); 
        } 
        
        
        /** 
        * Remove all white spaces
        * 
        * @param input String to trim white spaces. 
        * @return Modified string. 
        */ 
        public static String trimWhiteSpace(String input) 
        { 
            // Only the space character is removed; tabs and other whitespace are kept.
            return replace(input," ","");
        } 
        
        public static IProfile getProfile(ISelectionExpression.EvaluationContext context) {
            // Returns null if the context is not IAdaptable or if its adapter is not an IProfile.
            if (!(context instanceof IAdaptable)) {
                return null;
            }

            Object profile = ((IAdaptable) context).getAdapter(IProfile.class);
            if (!(profile instanceof IProfile)) {
                return null;
            }

            return (IProfile) profile;
        }


        
}
