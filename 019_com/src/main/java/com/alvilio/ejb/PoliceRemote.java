package com.alvilio.ejb;

import javax.ejb.Remote;

@Remote
public interface PoliceRemote {
	String viewCrime(String ctId);
	/**
	 * All six search criteria pass as strings in this fixed order.
	 */
	String searchPrisoner(String category, String search, String name, String crimeType, String jail, String date);
}
