package com.tellario.ejb;

import javax.ejb.Remote;

/**
 * Every value, including age, amount and date, crosses this remote boundary as a String, so no
 * numeric or date type is enforced here.
 */
@Remote
public interface DatamRemote {

    // Registration
    String addPrisoner(String prisonerId, String name, String fatherName, String birthDate, String irisColor, String nationality, String city, String state);
    String addStaff(String name, String designation, String phone, String address, String shift);

    // Daily Activities
    String dairyGen(String prisonerId);

    // Prisoner Management
    String updatePrisoner(String prisonerId, String name, String age, String gender, String crimeType, String address, String medicalHistory, String disciplinaryStatus, String remarks);
    String updatePrisonerReg(String jailNo, String prisonerId, String date, String sentence, String reason);

    // Parole
    String addParole(String prisonerId, String status, String date, String remarks, String location);

    // Financial Management
    String addFundOut(String category, String details, String amount);

    // Duty Registration
    String addDutyReg(String staffId, String staffName, String dutyType, String date, String shift);

    // Interview Management
    String addInterview(String prisonerId, String details, String date, String staffId, String outcome, String remarks);

    // Retrieve Amount
    String getAmount(String prisonerId);

    // Records Retrieval
    String returnRecord(String category);
    /**
     * Takes a record id and type, while returnRecord takes only a category.
     */
    String returnRecord1(String recordId, String recordType);
    String returnRecordByMonth(String jailNo, int month, int year);

    // Staff
    String getStaff(String jailNo);
    String deleteStaff(String jailNo, String staffId);

    // Additional Methods
    String addFundIn(String category, String details, String amount);
    /**
     * The update methods take a category first, which their add counterparts do not.
     */
    String updateBio(String category, String tagId, String name);
    String updateDutyReg(String category, String recordId, String staffName, String dutyType, String date, String shift);
    String updateFundIn(String category, String recordId, String amount, String details);
    String updateFundOut(String category, String recordId, String amount, String details, String date);
    String updateInterview(String category, String prisonerId, String details, String date, String staffId, String outcome, String remarks);
    String updateParole(String category, String prisonerId, String status, String date, String remarks, String location, String duration);

}
