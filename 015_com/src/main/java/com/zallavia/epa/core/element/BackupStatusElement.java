package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * BackUpStatusElement encapsulates details of last successful crawl, backup log element and current status 
 * 
 *
 */
@Root(name = "backup-status-element")
public class BackupStatusElement {

    /**
     * Every annotated field is optional. A missing element leaves the Java default: 0 for the
     * timestamp, null for status and the log element, and false for full backup.
     */
    @Element(name = "last-crawl-time", required = false)
    private long lastSuccessfulCrawlTimeStamp;
    @Element(name = "status", required = false)
    private String status;
    @Element(name = "backup-log-element", required = false)
    private BackupLogElement backupLogElement;
    private String batchId;
    /**
     * Stays 0 until setResponseCode is called, including on any instance built from XML.
     */
    private int responseCode = 0;
    /**
     * The field keeps the "is" prefix, while the accessors are isFullBackup and setFullBackup.
     */
    @Element(name = "full-backup", required = false)
    private boolean isFullBackup;

    /**
     * @return the lastSuccessfulCrawlTimeStamp
     */
    public long getLastSuccessfulCrawlTimeStamp() {
        return lastSuccessfulCrawlTimeStamp;
    }

    /**
     * @param lastSuccessfulCrawlTimeStamp
     *            the lastSuccessfulCrawlTimeStamp to set
     */
    public void setLastSuccessfulCrawlTimeStamp(long lastSuccessfulCrawlTimeStamp) {
        this.lastSuccessfulCrawlTimeStamp = lastSuccessfulCrawlTimeStamp;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the batchId
     */
    public String getBatchId() {
        return batchId;
    }

    /**
     * @param batchId
     *            the batchId to set
     */
    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * @return the responseCode
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * @param responseCode
     *            the responseCode to set
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @return the backupLogElement
     */
    public BackupLogElement getBackupLogElement() {
        return backupLogElement;
    }

    /**
     * @param backupLogElement
     *            the backupLogElement to set
     */
    public void setBackupLogElement(BackupLogElement backupLogElement) {
        this.backupLogElement = backupLogElement;
    }

    /**
     * @return the isFullBackup
     */
    public boolean isFullBackup() {
        return isFullBackup;
    }

    /**
     * @param isFullBackup
     *            the isFullBackup to set
     */
    public void setFullBackup(boolean isFullBackup) {
        this.isFullBackup = isFullBackup;
    }

}
