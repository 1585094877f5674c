package com.ibm.ihs.panel.utils;

/**
 * Validates the status and information of ports.
 */
public class PortsValidation { 
    
    /**
     * Valid range is 0 to 65535 inclusive. A null, empty or non-numeric string is rejected.
     */
    private final int N_MIN_VALID_PORT = 0;
	private final int N_MAX_VALID_PORT = 65535;

	// return true if the port number is in range;
	// return false. otherwise
	public boolean IsValidPort(String port)
	{
		Integer currentInt;
		
		try
		{
			currentInt = new Integer(port);
			
			if (currentInt.intValue() < N_MIN_VALID_PORT || currentInt.intValue() > N_MAX_VALID_PORT)
			{
				return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Both arguments must parse as integers, or NumberFormatException is thrown.
	 */
	public boolean IsIdenticalPort(String port1, String port2)
	{
		Integer int1;

		int1 = new Integer(port1);
		
		Integer int2 = new Integer(port2);
		if (int1.intValue() == int2.intValue())
		{
			return true;
		}
		
		return false;
	}    
}
