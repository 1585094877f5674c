/*
 * Decides whether a service startup type string is accepted by exact, case-sensitive comparison
 * against fixed sets of values. Panel input may be a message label, the words Automatic or Manual,
 * or the service-control words auto or demand; silent input may only be one of the last pair.
 */
package com.ibm.ihs.panel.v85.utils;

import com.ibm.ihs.panel.v85.message.Messages;

/**
 * This class contains convenience methods to validate the Windows Startup Type in the
 * IBM HTTP Server configuration panel.
 *
 */
public class ServiceStartupTypeValidation{
	
	public boolean IsValidServiceStartupType(String sStartupType){
		// Six accepted values: both message labels, both Utils display words and both Utils
		// service-control words; a null argument throws NullPointerException.
		if (!sStartupType.equals(Messages.web_server_config_panel_start_type_auto) && !sStartupType.equals(Messages.web_server_config_panel_start_type_manual) && !sStartupType.equals(Utils.S_STARTUP_TYPE_AUTO)  && !sStartupType.equals(Utils.S_STARTUP_TYPE_MANUAL) && !sStartupType.equals(Utils.S_SC_STARTUP_TYPE_AUTO) && !sStartupType.equals(Utils.S_SC_STARTUP_TYPE_MANUAL))  {
			return false;
		}
		else {
			return true;
		}	
	}
	
	public boolean IsValidSilentServiceStartupType(String sStartupType){
		// Silent mode accepts only "auto" or "demand", so "Automatic" fails here even though the
		// panel check passes it.
		if (!sStartupType.equals(Utils.S_SC_STARTUP_TYPE_AUTO) && !sStartupType.equals(Utils.S_SC_STARTUP_TYPE_MANUAL))  {
			return false;
		}
		else {
			return true;
		}	
	}
	
	public static boolean IsAutoStartupType(String sStartupType){
		// True for any of the three auto spellings; every other value, including any manual
		// spelling, gives false.
		if (!sStartupType.equals(Messages.web_server_config_panel_start_type_auto) && !sStartupType.equals(Utils.S_STARTUP_TYPE_AUTO) && !sStartupType.equals(Utils.S_SC_STARTUP_TYPE_AUTO) ){
			return false;
		}
		else {
			return true;
		}	
	}

}
