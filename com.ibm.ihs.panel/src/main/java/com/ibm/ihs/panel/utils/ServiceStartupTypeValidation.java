package com.ibm.ihs.panel.utils;

import com.ibm.ihs.panel.message.Messages;

/**
 * Validate the service start up type.
 */
public class ServiceStartupTypeValidation {

    /**
     * Accepts the translated labels, "Automatic"/"Manual", or "auto"/"demand". Matching is
     * case-sensitive, and startupType must not be null.
     */
    public boolean IsValidServiceStartupType(String startupType) {
        // validate the translation string
        if (startupType.equals(Messages.web_server_config_panel_start_type_auto)
                || startupType.equals(Messages.web_server_config_panel_start_type_manual)) {
            return true;
        }

        // validate the non-translation string
        if (startupType.equals(Utils.S_STARTUP_TYPE_AUTO) || startupType.equals(Utils.S_STARTUP_TYPE_MANUAL)) {
            return true;
        }

        // validate the sc switch string
        if (startupType.equals(Utils.S_SC_STARTUP_TYPE_AUTO) || startupType.equals(Utils.S_SC_STARTUP_TYPE_MANUAL)) {
            return true;
        }

        return false;
    }

    /**
     * Every value that is not an automatic form returns false, including unknown values.
     * startupType must not be null.
     */
    public static boolean IsAutoStartupType(String startupType) {
        // Check if auto is specified
        if (startupType.equals(Messages.web_server_config_panel_start_type_auto)
                || startupType.equals(Utils.S_STARTUP_TYPE_AUTO)
                || startupType.equals(Utils.S_SC_STARTUP_TYPE_AUTO)) {
            return true;
        }

        return false;
    }

}
