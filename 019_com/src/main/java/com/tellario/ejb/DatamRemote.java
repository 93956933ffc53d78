/*
 * Remote EJB contract for registering prisoners and staff, recording and updating parole, duty,
 * interview and fund entries, and reading jail records back. Every method returns a String, and
 * parameters other than returnRecordByMonth's month and year are Strings, so dates and amounts
 * travel as text. All but addPrisoner and updateBio take the jail number first.
 */
package com.tellario.ejb;

import javax.ejb.Remote;

@Remote
public interface DatamRemote {

    // Registration
    String addPrisoner(String prisonerId, String name, String fatherName, String birthDate, String irisColor, String nationality, String city, String state);
    String addStaff(String jailNo, String name, String staffId, String category, String area);

    // Daily Activities
    String dairyGen(String jailNo);

    // Prisoner Management
    String updatePrisoner(String jailNo, String prisonerId, String firNo, String caseNo, String releaseDate, String reason, String crime, String articles, String sentence);
    String updatePrisonerReg(String jailNo, String prisonerId, String date, String sentence, String reason);

    // Parole
    String addParole(String jailNo, String prisonerId, String date, String reason, String police);

    // Financial Management
    String addFundOut(String jailNo, String amount, String reason);

    // Duty Registration
    String addDutyReg(String jailNo, String staffId, String shift, String block, String reason);

    // Interview Management
    String addInterview(String jailNo, String address, String prisonerId, String relation, String name, String allowed);

    // Retrieve Amount
    String getAmount(String jailNo);

    // Records Retrieval
    String returnRecord(String jailNo);
    /**
     * Filters by a text date; returnRecordByMonth takes numeric month and year instead.
     */
    String returnRecord1(String jailNo, String date);
    String returnRecordByMonth(String jailNo, int month, int year);

    // Staff
    String getStaff(String jailNo);
    String deleteStaff(String jailNo, String staffId);

    // Additional Methods
    String addFundIn(String jailNo, String date, String amount);
    String updateBio(String prisonerId, String isInJail, String isAlive);
    String updateDutyReg(String jailNo, String staffId, String date, String shift, String block, String reason);
    /**
     * Unlike addFundIn, this takes a time besides the date.
     */
    String updateFundIn(String jailNo, String date, String time, String amount);
    /**
     * Order here is reason then amount, the reverse of addFundOut.
     */
    String updateFundOut(String jailNo, String date, String time, String reason, String amount);
    /**
     * Order differs from addInterview: name and address lead, and a date is added at the end.
     */
    String updateInterview(String jailNo, String name, String address, String prisonerId, String relation, String allowed, String date);
    String updateParole(String jailNo, String prisonerId, String reason, String police, String outDate, String expectedInDate, String inDate);

}
