package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackUpCrawlFileTO;

import java.io.File;
import java.util.List;

/**
 * DAO interface for back up crawl process.
 *
 */
public interface BackupCrawlDAO {

    /**
     * Creates crawl table      
     * @return
     */
    boolean createBackUpCrawlTable();

    /*
     * Clear the given records from crawl table
     */
    boolean clearTable(List<BackUpCrawlFileTO> backUpCrawlFileList);

    /**
     * insert a file name to crawl table
     * @param fileName
     * @return
     */
    boolean insertFileNameIntoTable(File fileName);

    /**
     * get crawled files to back up from crawl table     
     * @return
     */
    List<BackUpCrawlFileTO> getCrawlBackUpFiles();
    
    /**
     * get count of files in crawl table
     * @return
     */
    int getCountOfTable();
    
    /*
     * Clear all records from crawl table
     */
    boolean clearEntireTable();
    
    /**
     * insert list of changed files into crawl table  
     * @param fileNameList
     * @return
     */
    boolean insertListOfFileNamesIntoTable(List<File> fileNameList);
    
    /**
     * This writes to the backup statistics crawl table, not to the crawl table used by
     * insertListOfFileNamesIntoTable. That table comes from createBackUpStatisticsCrawlTable.
     */
    public boolean insertListOfFileNamesIntoBackupStatCrawlTable(List<File> fileNameList) ;

    
    /**
     * Reads from the statistics crawl table. It is the counterpart of getCrawlBackUpFiles.
     */
    public List<BackUpCrawlFileTO> getBackupStatCrawlBackUpFiles() ;
    /**
     * Empties only the statistics crawl table. The plain crawl table is cleared by
     * clearEntireTable.
     */
    public boolean clearEntireBackupStatCrawlTable() ;
    
    /**
     * Create backup statistics crawl table
     * @return
     */
    public boolean createBackUpStatisticsCrawlTable();
    
    /**
     * To modify crawl table     
     * @return
     */
    public boolean alterTable() ;
    
    
}
