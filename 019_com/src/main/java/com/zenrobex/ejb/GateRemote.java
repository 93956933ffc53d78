package com.zenrobex.ejb;

import javax.ejb.Remote;

/**
 * staffOut, nonStaffOut and prisonerOut report their result as a boolean, while the other methods
 * return a String.
 */
@Remote
public interface GateRemote {

    // Staff Management
    String staffIn(String staffId, String date, String time);
    String getStaffsIn(String date);
    boolean staffOut(String staffId, String time);

    // Non-Staff Visitors
    String nonStaffIn(String category, String name, String phone, String date);
    String getNonStaffsIn(String category);
    /**
     * Takes only a category and out time, with no name.
     */
    boolean nonStaffOut(String category, String outTime);

    // Prisoner Management
    boolean prisonerOut(String prisonerId, String time);
    String getPrisonersOut(String prisonerId);
    String prisonerIn(String prisonerId, String prisonerName, String date, String time);

    // Unified Record Retrieval
    String returnRecord(String category);
    String returnRecord1(String category, String search);

}
