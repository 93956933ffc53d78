package com.quariro.ejb;

/**
 * SuperRemote - Remote interface for SuperEJB
 * 
 * Defines all methods exposed by the SuperEJB for remote clients
 */
public interface SuperRemote {

    // ==================== USER CREDENTIALS MANAGEMENT ====================

    /**
     * addUser: Add new users for various roles
     * 
     * @param userId Identifier for the user
     * @param password Password for the user
     * @param category User category to assign
     * @param jailNo Jail of a staff user
     */
    String addUser(String userId, String password, int category, String jailNo);

    /**
     * removeUser: Remove user by type
     * 
     * @param userId Identifier of the user to remove
     * @param category User category of the user to remove
     */
    String removeUser(String userId, int category);

    // ==================== DATABASE MAINTENANCE ====================

    /**
     * tunePerformance: Tune database/system parameters
     */
    String tunePerformance();

    /**
     * takeBackup: Take backup of database
     * 
     * @param folder Folder where backup file should be saved
     */
    String takeBackup(String folder);

    /**
     * restoreFromBackup: Restore from backup file
     * 
     * @param file Path to the backup file to restore from
     */
    String restoreFromBackup(String file);

    // ==================== LOG MANAGEMENT ====================

    /**
     * viewLog: Read log entries
     */
    String viewLog();

    /**
     * viewLogByDate: View logs of particular date
     * 
     * @param date Date to view logs for
     */
    String viewLogByDate(String date);

    // ==================== USER VIEW OPERATIONS ====================

    /**
     * viewUsers: View all user details
     */
    String viewUsers();

    /**
     * viewJails: View all jails
     */
    String viewJails();

    /**
     * Adds a new jail to the system.
     *
     * @param jailNo  The number of the Jail
     * @param jailName  The name of the Jail
     * @param city  City of the Jail
     * @param state State of the Jail
     * @param type  Indicates the type of Jail
     */
    String addJail(String jailNo, String jailName, String city, String state, String type);

    /**
     * getUser: ids of the users of one category
     *
     * @param category User category
     */
    String getUser(int category);
}
