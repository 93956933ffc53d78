package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.InclusionTO;
import com.zallavia.epa.core.to.NWThrottlingTO;
import com.zallavia.epa.core.to.ScheduleTO;

import java.util.List;
import java.util.Map;

/**
 * DAO interface for back up listed folder. 
 *
 */
public interface BackUpFolderDAO {

    /**
     * create ListedFolder Table
     * 
     * @return
     */
    boolean createBackUpTable();

    /**
     * insert root folders into ListedFolder Table
     * 
     * @param backUpFolderTOs
     * @return
     */
    boolean insertListOfParentFoldersToTable(List<BackupFolderTO> backUpFolderTOs);

    /**
     * insert root folder into ListedFolder Table
     * 
     * @param folder
     * @return
     */
    boolean insertAParentFolder(BackupFolderTO folder);

    /**
     * Removes List of root folders from ListedFolder Table
     * 
     * @param folderTOs
     * @return
     */
    boolean removeListOfFolderFromTable(List<BackupFolderTO> folderTOs);

    /**
     * remove a root folder from ListedFolder Table
     * 
     * @param backUpFolderTO
     * @return
     */
    boolean removeAParentFolder(BackupFolderTO backUpFolderTO);

    /**
     * get all the parent folders to back up from ListedFolder Table
     * 
     * @return
     */
    List<BackupFolderTO> getAllFolderToBackUpFiles();

    /*
     * Clear all records from ListedFolder Table
     */

    boolean clearTable();

    /**
     * Unlike the insert and remove methods, this returns no status flag, so a caller cannot tell
     * from the result whether the folder rows were written.
     */
    void updateAll(List<BackupFolderTO> backupFolderTOs);

    /**
     * Stores the network throttling policy
     * 
     * @param nwThrottlingTO
     * @return
     */
    public boolean insertNetworkThrottling(NWThrottlingTO nwThrottlingTO);

    /**
     * Stores the list of schedules
     * 
     * @param scheduleTOs
     * @return
     */
    public boolean insertSchedules(List<ScheduleTO> scheduleTOs);

    /**
     * drop ListedFolder Table
     * 
     * @return
     */
    boolean dropTable();
    
    /**
     * insert inclusions
     * @return
     */
    public boolean insertInclusions(List<InclusionTO> inclusionTO);
    
    /**
     * get inclusion extensions
     * @return
     */
    public Map<String, String> getInclusionExtensions();
    
    /**
     * Insert gateway names
     * 
     * @param gatewayTOs
     * @return
     */
    public boolean insertGatewayNames(List<GatewayTO> gatewayTOs);
    
    /**
     * update the last hit time
     * @param gatewayTO
     */
    public void updateHitTime(GatewayTO gatewayTO) ;
    
    /**
     * Reports its outcome as a boolean, in the same way as the create and drop methods of this
     * interface.
     */
    public boolean alterTable() ;
    
    /**
     * This is a creation step separate from createBackUpTable, and it also reports its outcome as
     * a boolean.
     */
    public  boolean createHashTable();

}
