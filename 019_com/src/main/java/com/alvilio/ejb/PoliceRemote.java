/*
 * Remote EJB contract letting police view a prisoner's crimes and search prisoners.
 */
package com.alvilio.ejb;

import javax.ejb.Remote;

@Remote
public interface PoliceRemote {
	String viewCrime(String prisonerId);
	String searchPrisoner(String name, String nationality, String crime, String gender, String maxAge, String minAge);
}
