package com.ibm.ihs.panel.v85.utils;

interface PanelValidation {
	
	/**
	 * 
	 * @return null for user config is ok and error msg for user config has error.
	 */
	public String verify();
}
