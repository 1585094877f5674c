/*
 * Validates the values entered on the web server configuration panel and returns the first error
 * message, or null when every check passes. verify checks, in order, the port range, then the
 * Windows service account when requested, then the startup type, and stops at the first failure.
 * The helper validators are created once in the constructor and reused. The account check runs
 * only on Windows and requires the installer to have native administrator rights.
 */
package com.ibm.ihs.panel.v85.utils;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.common.core.preferences.CicCommonSettings;
import com.ibm.ihs.panel.v85.message.Messages;

import java.io.IOException;

/**
 * This class provides verify() for the inputs are valid for IHS configuration
 * panel.
 * 
 */
public class WebServerConfigValidation implements PanelValidation {

	private String m_sHttpPort = null;
	private String m_sUserId = null;
	private String m_sUserPassword = null;
	private String m_sStartupType = null;
	private boolean m_bVerifyUser = false;
	private PortsValidation m_PortValidation = null;
	private WindowsServiceValidation m_WindowsServiceValidation = null;
	private ServiceStartupTypeValidation m_ServiceStartupTypeValidation = null;

	/**
	 * Constructor.
	 * @param sHttpPort
	 * @param sId
	 * @param sPassword
	 * @param bVerifyUser
	 * @param sStartupType
	 */
	public WebServerConfigValidation(String sHttpPort, String sId,
			String sPassword, boolean bVerifyUser, String sStartupType) {
		m_sHttpPort = sHttpPort;
		m_sUserId = sId;
		m_sUserPassword = sPassword;
		m_bVerifyUser = bVerifyUser;
		m_sStartupType = sStartupType;
		m_PortValidation = new PortsValidation();
		m_WindowsServiceValidation = new WindowsServiceValidation();
		m_ServiceStartupTypeValidation = new ServiceStartupTypeValidation();
	}
	
	
	/**
	 * Verify the user's password.
	 * @return error message if the user's password is invalid. Otherwise it returns null.
	 */
	public String verifyPassword(){
		// On other platforms no account check is made and null is returned.
		if (CicCommonSettings.isWindows()){  
			
			// Privilege is checked before the user's input, so a non-administrator gets this error
			// even when the password is empty.
			if (CicCommonSettings.isNativeAdministrator() == false){
				return Messages.bind(
						Messages.web_server_config_panel_user_no_privilege,
						m_sUserId);
			}

			// An empty user or a null password fails here without starting the external validation
			// command.
			if (m_WindowsServiceValidation.IsEmptyUserPassword(m_sUserId,
					m_sUserPassword)) {
				return Messages.web_server_config_panel_invalid_user_password;
			}

			boolean isUserPasswordValid = false;
			try {
				isUserPasswordValid = m_WindowsServiceValidation
						.isUserPasswordValid(m_sUserId, m_sUserPassword);
			} catch (IOException e) {
				IMLogger.getGlobalLogger().error(e);
				return null;
			} catch (InterruptedException e) {
				IMLogger.getGlobalLogger().error(e);
				return null;
			}

			if (!isUserPasswordValid) {
				return Messages.web_server_config_panel_invalid_user_password;
			}
		}
		return null;
	}

	@Override
	public String verify() {

		// The port is checked first, so an invalid port hides any account or startup type error.
		if (!m_PortValidation.IsValidPort(m_sHttpPort)){
			return Messages.ports_input_validation_invalid;
		}

		// Account verification runs only when the constructor flag asked for it.
		if (m_bVerifyUser) {
			String sErrorMsg = verifyPassword();
			if (sErrorMsg != null) {
				return sErrorMsg;
			}
		}

		///when do silent install, m_sStartupType could be passed as null.
		if (m_sStartupType != null &&  !m_ServiceStartupTypeValidation.IsValidServiceStartupType(m_sStartupType)){
			// The message names the panel's two labels, auto and manual, as the allowed choices.
			return Messages.bind(
					Messages.web_server_config_silent_startup_type_error,
					new Object[] { Messages.web_server_config_panel_start_type_auto,
							Messages.web_server_config_panel_start_type_manual });
		}

		return null;
	}

}
