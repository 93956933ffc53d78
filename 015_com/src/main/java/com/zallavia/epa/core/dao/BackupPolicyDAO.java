package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BluVaultTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.ScheduleTO;

import java.util.List;

/**
 * DAO interface for Back up policy Table
 * 
 *
 */
public interface BackupPolicyDAO {

    /**
     * Creates backup policy table
     * @return
     */
    boolean createBackupPolicyTable();

    /**
     * Create device license table
     * @return
     */
    public boolean createDeviceBackupLicenseTable();

    /**
     * creates NetworkThrottling table
     * @return
     */
    public boolean createNetworkThrottlingTable();

    /**
     * creates Schedules table
     * @return
     */
    public boolean createSchedulesTable();

    /**
     * insert policy details into policy table
     * @param policyDetails
     * @return
     */
    boolean insertBackupPolicyDetailsToTable(BackupPolicyTO policyDetails);

    /**
     * insert device backup license into policy
     * @param backupPolicyTO
     * @return
     */
    public boolean insertDeviceBackupLicenseToTable(BackupPolicyTO backupPolicyTO);

    /*
     * Clear all records from policy table
     */
    boolean clearTable();

    /**
     * To get schedules from table
     * @return
     */
    public List<ScheduleTO> getSchedules();

    /**
     * To get all the backup details
     * @return
     */
    public List<BackupPolicyTO> getBackupPolicyDetails();

    /**
     * To delete policy along with child table details
     */
    public void deleteGroupPolicyAndChildDetails();
    /**
     * Creates inclusions table
     * @return
     */
    public boolean createInclusionsTable();

    public boolean createPrivacyGatewayTable();

    /**
     * Gateways are looked up by policy group name, so the caller must pass the group's name.
     */
    public List<GatewayTO> getGatewayList(String policyGroup);
    
    /**
     * Creates the table that insertBackupPolicyFoldersToTable fills and getDefaultFoldersList
     * reads.
     */
    public boolean createBackupPolicyDefaultFoldersTable();
    
    /**
     * Takes a single folder name per call, unlike insertPolicyExcludedFoldersToTable, which takes
     * a whole list.
     */
    public boolean insertBackupPolicyFoldersToTable(String folderName);

    public List<String> getDefaultFoldersList();
    
    /**
     * Returns no status, unlike the create and insert methods, so a failure cannot be seen from
     * the result.
     */
    public void deleteDefaultFoldersTable();
    
    public boolean alterTable() ;
    
    public boolean createPolicyExcludedFolderTable();
    
    /**
     * The whole excluded list is passed in one call.
     */
    public boolean insertPolicyExcludedFoldersToTable(List<String> excludedFolderList);
    
    /**
     * Reads back what insertPolicyExcludedFoldersToTable stored.
     */
    public List<String> getExcludedFoldersList();

    public boolean createEBMSTable();
    
    /**
     * Inserts the BluVault names
     * @param bluVaultTOs
     * @return
     */
    public boolean insertBluVaultNamesToTable(List<BluVaultTO> bluVaultTOs);

    /**
     * To get the BluVault list
     * @return
     */
    public List<BluVaultTO> getBluVaultList();
}
