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
     * @param role User role to assign
     * @param name Full name of the user
     */
    String addUser(String userId, String password, int role, String name);

    /**
     * removeUser: Remove user by type
     * 
     * @param userId Identifier of the user to remove
     * @param role User role of the user to remove
     */
    String removeUser(String userId, int role);

    // ==================== DATABASE MAINTENANCE ====================

    /**
     * tunePerformance: Tune database/system parameters
     */
    String tunePerformance();

    /**
     * takeBackup: Take backup of database
     * 
     * @param location Path where backup file should be saved
     */
    String takeBackup(String location);

    /**
     * restoreFromBackup: Restore from backup file
     * 
     * @param location Path to the backup file to restore from
     */
    String restoreFromBackup(String location);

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
     * @param name  The name of the Jail
     * @param address  Location of the Jail
     * @param capacity  Maximum no. of Inmates permitted
     * @param contact Jail administration contact number
     * @param type  Indicates the type of Jail
     */
    String addJail(String name, String address, String capacity, String contact, String type);

    /**
     * getUser: ids of the users of one category
     *
     * @param category User category
     */
    String getUser(int category);
}
