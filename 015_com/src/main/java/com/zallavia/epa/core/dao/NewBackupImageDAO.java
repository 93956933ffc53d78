package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackUpCrawlFileTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.DedupTO;

import java.io.File;
import java.util.List;

/**
 * NewBackupImageDAO interface class
 * 
 *
 */
public interface NewBackupImageDAO {

    /**
     * Creates NewBackupImage Table
     * @return
     */
    boolean createNewBackUpImageTable();

    /**
     * Creates NewBackupImage Temp Table
     * @return
     */
    boolean createNewBackUpImageTempTable();

    /**
     * Creates NewBackupImagePrev Table
     * @return
     */
    boolean createNewPrevBackUpImageTable();

    /**
     * To insert a file name into table
     * @param file
     * @return
     */
    boolean insertFileNameIntoTable(File file);

    /**
     * To get backup files into an object
     * @return
     */
    List<BackUpCrawlFileTO> getCrawlBackUpFiles();

    /**
     * To get count of table
     * @return
     */
    int getCountOfTable();

    /*
     * Clear all records from NewImage table
     */
    boolean clearEntireTable();

    /**
     * To insert a list of file details into table
     * @param fileList
     * @return
     */
    boolean insertListOfFileNamesIntoTable(List<File> fileList);

    /**
     * To alter the table
     * @return
     */
    boolean alterTable();

    /**
     * To clear the entire prevbackupimage table
     * @return
     */
    boolean clearEntirePrevBackupImageTable();

    /**
     * To get modified files from prevbackImage and newBackupimage table
     * @param prevFromWhichTable
     * @return
     */
    List<BackUpCrawlFileTO> getAddedORDeletedFilesByComparing(String prevFromWhichTable);

    /**
     * To insert files details from backup list to table
     * @param folderTOs
     * @return
     */
    boolean insertListOfBackupTOsIntoTable(List<BackupTO> folderTOs);

    /**
     * To delete the failed backup files from newbackupimage table
     * @param folderTOs
     * @return
     */
    boolean deleteFailedFilesFromBackupImageTable(List<BackupTO> folderTOs);
    
    /**
     * To create dedup table
     * @return
     */
    boolean createDedupTable();
    
    /**
     * To insert list of de-duplicated files
     * @param dedups
     * @return
     */
    boolean insertListOfDedupsIntoTable(List<DedupTO> dedups);
    
    /**
     * To get a list of de-duplicated files
     * @return
     */
    List<DedupTO> getListOfDedupsFromTable();
    
    /**
     * To clear dedup table
     * @return
     */
    boolean clearDedupTable();
    
    /**
     * To get list of deleted files
     * @param files
     * @return
     */
    List<BackUpCrawlFileTO> getDeletedList(List<BackUpCrawlFileTO> files);
    
    /**
     * To copy all the files from a table and to other
     * @param toWhichTable
     * @return
     */
    boolean copyNewToPrevOrPrevToNewBackUpImageTable(String toWhichTable);
    
    
    boolean createOldPrevBackUpImageTable();
    
    /**
     * The string names the target table, which picks the direction of the copy, as in
     * copyNewToPrevOrPrevToNewBackUpImageTable.
     */
    boolean copyOldToPrevOrPrevToOldBkUpImgTable(String toWhichTable);
    
    boolean clearEntireOldBackupImageTable();
    
    /**
     * Both table names are plain strings, so any table can be named here.
     */
    public boolean renameTable(String oldTable,String newTable) ;
    
    /**
     * Empties the table created by createNewBackUpImageTempTable.
     */
    public boolean clearEntireTempTable() ;
    
    /**
     * Takes any table name, unlike the clear methods above, each of which is tied to one fixed
     * table.
     */
    public boolean dropTable(String tableName);

}
