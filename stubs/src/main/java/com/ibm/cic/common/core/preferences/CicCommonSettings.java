// Stand-in of the installer host's settings: answers from this machine, or from the system
// properties host.windows and host.administrator when they are set.
package com.ibm.cic.common.core.preferences;

public class CicCommonSettings {

    public static boolean isWindows() {
        String windows = System.getProperty("host.windows");
        return windows != null ? Boolean.parseBoolean(windows) : System.getProperty("os.name").startsWith("Windows");
    }

    /**
     * Here root is the administrator.
     */
    public static boolean isNativeAdministrator() {
        String administrator = System.getProperty("host.administrator");
        return administrator != null ? Boolean.parseBoolean(administrator) : "root".equals(System.getProperty("user.name"));
    }
}
