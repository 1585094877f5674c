/*
 * Checks port strings: whether one parses to an integer from 0 to 65535, and whether two parse to
 * the same number.
 */
package com.ibm.ihs.panel.v85.utils;

public class PortsValidation {
	
	private final int N_MIN_VALID_PORT = 0;
	private final int N_MAX_VALID_PORT = 65535;

	public boolean IsValidPort(String port){
		try{
			// Any parse failure, including null or "80a", is caught and gives false; leading zeros
			// parse, so "080" is valid.
			Integer temp_port = new Integer(port);
			
			if (temp_port.intValue() < N_MIN_VALID_PORT || temp_port.intValue() > N_MAX_VALID_PORT){
				return false;
			}
			else{
				return true;
			}
		}
		catch(Exception e){
			return false;
		}
	}
	
	public boolean IsIdenticalPort(String port1, String port2){
		// There is no catch here, so a non-numeric value throws NumberFormatException; "080" and
		// "80" count as identical.
		Integer temp_port1 = new Integer(port1);
		Integer temp_port2 = new Integer(port2);
		
		if (temp_port1.intValue() == temp_port2.intValue()){
			return true;
		}
		else{
			return false;
		}
	}	
}
