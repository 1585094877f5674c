package com.ibm.ihs.panel.utils;

import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.cic.common.logging.Logger;
import com.ibm.ihs.panel.message.Messages;

import java.io.IOException;

/**
 * Validates user's input for Web Server Configuration panel.
 */
public class WebServerConfigValidation implements PanelValidation {

    private String m_sHttpPort = null;

    private String m_sUserId = null;

    private String m_sUserPassword = null;

	/**
	 * When this is null, the startup type check is skipped.
	 */
	private String m_sStartupType = null;

    private boolean m_bVerifyUser = false;

    private PortsValidation m_PortValidation = null;

    private WindowsServiceValidation m_WindowsServiceValidation = null;
	
	private ServiceStartupTypeValidation m_ServiceStartupTypeValidation = null;

    /**
     * verifyUser decides whether the user ID and password are checked at all; pass false and nulls
     * when no service account is used.
     */
    public WebServerConfigValidation(String httpPort, String userId, String userPassword, boolean verifyUser, String startupType) {
        m_sHttpPort = httpPort;
        m_sUserId = userId;
        m_sUserPassword = userPassword;
        m_bVerifyUser = verifyUser;
        m_sStartupType = startupType;

        m_PortValidation = new PortsValidation();
        m_WindowsServiceValidation = new WindowsServiceValidation();
		m_ServiceStartupTypeValidation = new ServiceStartupTypeValidation();
    }

    /**
     * Validates user's input password.
     * 
     * 
     * @return The error message; It is null if there is no error.
     */
    public String verifyPassword() {
        String errorMessage = null;

        if (CicCommonSettings.isWindows()) {
            // Checking the account needs administrator rights, so a non-administrator gets the
            // no-privilege message with the user ID as {0}.
            if (!CicCommonSettings.isNativeAdministrator()) {
                // current user is not an Administrator
                errorMessage = Messages.bind (Messages.web_server_config_panel_user_no_privilege, m_sUserId);
            } else {
                // The external tool is not run when the user ID or password is missing.
                if (m_WindowsServiceValidation.IsEmptyUserPassword(m_sUserId, m_sUserPassword)) {
                    errorMessage = Messages.web_server_config_panel_invalid_user_password;
                } else {
                    try {
                        if (!m_WindowsServiceValidation.isUserPasswordValid(m_sUserId, m_sUserPassword)) {
                            errorMessage = Messages.web_server_config_panel_invalid_user_password;
                        }
                    }

                    catch (IOException e) {
                        // the check could not be run; only log the error
                        Logger.getGlobalLogger().error(e);
                    } catch (InterruptedException e) {
                        // the check could not be run; only log the error
                        Logger.getGlobalLogger().error(e);
                    }
                }
            }
        }

        return errorMessage;
    }



    /**
     * Validates user's input port and password for in the Web Server Configuration panel.
     * 
     * 
     * @return The error message; It is null if there is no error.
     */
    public String verify() {
        String errorMessage = null;

        // verify the port information first
        if (!m_PortValidation.IsValidPort(m_sHttpPort)) {
            errorMessage = Messages.ports_input_validation_invalid;
            return errorMessage;
        }

        // verify the service log-on account only when requested
        if (m_bVerifyUser) {
            errorMessage = verifyPassword();
            if (errorMessage != null) {
                return errorMessage;
            }
        }
        
        // the errorMessage is null
        if (m_sStartupType != null ) {
            if (!m_ServiceStartupTypeValidation.IsValidServiceStartupType(m_sStartupType)) {
                // The accepted values are shown with their translated labels, even though the
                // English and sc forms are accepted too.
                errorMessage = Messages.bind(Messages.web_server_config_silent_startup_type_error, new Object[]{Messages.web_server_config_panel_start_type_auto, Messages.web_server_config_panel_start_type_manual});
                return errorMessage;
            }
        }
        return errorMessage;

    }

}
