/*
 * Remote EJB contract for a jail's gate: logging staff, visitors and prisoners passing in or out,
 * listing current entries and returning gate records. Each call takes the jail number first; out
 * operations return booleans, others Strings.
 */
package com.zenrobex.ejb;

import javax.ejb.Remote;

@Remote
public interface GateRemote {

    // Staff Management
    String staffIn(String jailNo, String staffId, String reason);
    String getStaffsIn(String jailNo);
    boolean staffOut(String jailNo, String staffId);

    // Non-Staff Visitors
    String nonStaffIn(String jailNo, String name, String address, String reason);
    String getNonStaffsIn(String jailNo);
    boolean nonStaffOut(String jailNo, String name);

    // Prisoner Management
    boolean prisonerOut(String jailNo, String prisonerId);
    String getPrisonersOut(String jailNo);
    String prisonerIn(String jailNo, String prisonerId, String reason, String police);

    // Unified Record Retrieval
    String returnRecord(String jailNo);
    String returnRecord1(String jailNo, String date);

}
