/*
 * Uploads the entries queued in an upload table to a cloud gateway during one run of a background
 * job. run reads the queue, opens one multipart stream to the gateway, and checks each entry
 * before sending it: the local copy must still exist and match its recorded timestamp or MD5.
 * Entries of at most 5 MB on disk go through uploadFile. There, folders are sent by a separate
 * SyncAdapter request with retries and address switching, and files are appended to the stream
 * whole. Larger files are split into 512 KB chunk files in a hidden chunk folder and appended as
 * parts, followed by a list of the chunk names. An entry leaves the upload table as soon as it is
 * queued. When the stream is finished, any status other than 200 puts every queued entry back and
 * drops it from the current image table. Progress goes to NotificationHelper, and failures set
 * SettingHelper's sync error flag.
 */
package com.zallavia.epa.common.service.sync;

import static com.zallavia.epa.core.constant.StringLiterals.CONSTANTS_FILE_SEPARATOR;
import static com.zallavia.epa.core.constant.StringLiterals.FILE_SEPARATOR;

import com.zallavia.epa.common.dao.ActivityHistoryImpl;
import com.zallavia.epa.common.dao.ImageTableImpl;
import com.zallavia.epa.common.dao.UploadTableImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.BluVaultIPHelper;
import com.zallavia.epa.common.service.settings.GetPrivacyGateway;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.MultiPartBackupAdapter;
import com.zallavia.epa.core.adapter.pcb.SyncAdapter;
import com.zallavia.epa.core.element.ChunkFileElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.DatabaseException;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.service.network.NetworkHelper;
import com.zallavia.epa.core.service.sync.BaseJob;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.RenamedTO;
import com.zallavia.epa.helper.exceptions.BaseException;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the concrete job. Fields such as uploadList, filesOnStream, uploadCount and
 * totalsize are reset at the start of each run and shared by the helpers during it. The
 * isTerminated flag read and set here is inherited and stops the per-file loop before the next
 * entry.
 */
public abstract class SyncUploadJob extends BaseJob {

    private Logger logger = LoggerFactory.getLogger(SyncUploadJob.class);
    /**
     * Name of the temporary copy placed in the entry's own directory when a file is sent from a
     * copy. Since checkIfFileIsEditable returns false for every input, that copy is not made.
     */
    private static final String TMP_UPLOAD_NAME = ".pbsup.tmp";

    /**
     * Queue for one run, filled from the upload table in its sorted order and walked once by run.
     */
    private List<FileTO> uploadList;
    /**
     * Files already appended to the multipart stream and removed from the upload table.
     * finishMultiStream puts them back if the server does not answer 200.
     */
    private List<FileTO> filesOnStream;
    /**
     * Gateway address for folder uploads through SyncAdapter. handleHttpRequests overwrites it
     * when a retry succeeds on a different address, so later folders start from the one that
     * worked.
     */
    private String uploadIP;
    private final String cloudName;
    private Integer port;
    private final String uploadTableURL;
    private final String fullDevicePath;
    private final String basePathForImageTables;
    private final String currentImageTablePath;
    private final String currentImageTableName;
    private final String token;
    private SyncAdapter uploadAdapter = null;
    /**
     * Number of entries uploaded or queued in this run, shown as the numerator of the
     * "count/total" progress string.
     */
    private int uploadCount = 0;
    /**
     * Denominator of the progress string, taken from the queue length before the loop. It stays 0
     * when the queue is empty.
     */
    private int totalsize = 0;
    /**
     * Threshold of 5,242,880 bytes. A file of exactly this size is still sent whole; one byte more
     * sends it as chunks.
     */
    private int sizeFor5MB = 5 * 1024 * 1024;
    private String uploadIPForGateway;
    /**
     * Created once by initializeMultiStream and kept across runs of this instance. Null means no
     * stream could be opened.
     */
    private MultiPartBackupAdapter multiPartBackupAdapter = null;
    /**
     * Request path the multipart stream is opened against.
     */
    private String requestURL = "/sync/upload/files/all";
    private ActivityHistoryImpl activityHistory = null;
    /**
     * Batch id sent in every part's backupBatchId header; empty when the activity history has no
     * current record.
     */
    private String batchId = "";
    private static final String FALSE_STRING = "false";

    /**
     * The folder upload adapter and the activity history handle are built here, so keyStorePath
     * and the activity database URL are read once. The multipart adapter is created later, in run,
     * from gatewayIp.
     */
    public SyncUploadJob(final String iP, final Integer port, final String cn, final String setTableURL,
            final String devicePath, final String currentImageTablePath,
            final String baseURlForImageTables, final String currentImageTableName,
            final String token, final String keyStorePath, final String gatewayIp) {
        this.uploadIP = iP;
        this.cloudName = cn;
        this.uploadTableURL = setTableURL;
        this.fullDevicePath = devicePath;
        this.uploadAdapter = new SyncAdapter(cloudName, keyStorePath);
        this.basePathForImageTables = baseURlForImageTables;
        this.currentImageTablePath = currentImageTablePath;
        this.currentImageTableName = currentImageTableName;
        this.token = token;
        this.port = port;
        this.activityHistory = new ActivityHistoryImpl(SettingHelper.getActivityDBUrl());
        this.uploadIPForGateway = gatewayIp;
    }

    @Override
    public void run() {
        // Each run starts from zero counters and fresh lists and clears the shared error flag, so
        // a flag set by an earlier run does not carry over.
        try {
            uploadCount = 0;
            uploadList = new ArrayList<FileTO>();
            filesOnStream = new ArrayList<FileTO>();
            SettingHelper.setErrorOccuredDuringSync(false);
            final boolean readFromTable = readFromUploadTable();
            // An empty queue and a failed table read both end up here. The progress shows 0 before
            // the short pause and return.
            if (!readFromTable) {
                logger.debug("No records in Upload Table");
                updateUI(0, null);
                Thread.sleep(150);
                return;
            }

            logger.debug(new StringBuilder("upload  Gateway IP: ").append(uploadIPForGateway)
                    .toString());
            // Without a gateway address no stream can be opened, so the run is marked failed and
            // ends with nothing removed from the upload table.
            if(uploadIPForGateway==null){
            	SettingHelper.setErrorOccuredDuringSync(true);
            	updateUI(0, null);
                return;
            }
            totalsize = uploadList.size();
            // The batch id must be known before any part is added, because addHeaderToMultipart
            // copies it into every part.
            batchId=getBatchId(activityHistory);
            initializeMultiStream();
            //if connection not established return
            if(multiPartBackupAdapter==null){
            	// Returning here leaves every entry in the upload table, since nothing has been
            	// queued yet.
            	return;
            }
            Iterator<FileTO> itr = uploadList.iterator();
            while (itr.hasNext()) {
                FileTO tempUploadFileTO = itr.next();
                long timeBeforeUpload = System.currentTimeMillis();
                logger.debug("Time before uploading file :" + timeBeforeUpload);
                // The flag is checked before each entry. A stop set while handling one entry
                // (licence, space, block or stop codes) skips the rest, whose rows stay in the
                // upload table.
                if (isTerminated) {
                    logger.debug("Terminated");
                    break;
                }

                // The size is taken from disk at this moment, not from the table, and stored on
                // the entry so the file-size header carries it.
                final File f = new File(fullDevicePath + CONSTANTS_FILE_SEPARATOR
                        + tempUploadFileTO.getAbstractFilePath() + CONSTANTS_FILE_SEPARATOR
                        + tempUploadFileTO.getFileName());
                tempUploadFileTO.setFileSize(f.length());
                logger.debug(new StringBuilder("File to be uploaded :")
                        .append(tempUploadFileTO.getFileName()).append("  fileSize: ")
                        .append(tempUploadFileTO.getFileSize()).toString());
                // Example: 3,000,000 bytes goes through uploadFile. 6,000,000 bytes goes to
                // uploadFileAsChunks and is split into 12 chunks: eleven of 524,288 bytes and one
                // of 232,832.
                if (tempUploadFileTO.getFileSize() <= sizeFor5MB) {
                    uploadFile(tempUploadFileTO);
                } else {
                    uploadFileAsChunks(tempUploadFileTO);

                }

                logger.debug("Total time taken to upload : "
                        + (System.currentTimeMillis() - timeBeforeUpload));
            }
            // The final count is published before the stream is finished, so it includes queued
            // files even if the server later rejects the stream.
            updateUI(uploadCount, null);
            uploadList = null;
            // Reached only when the loop ends without an exception. The whole stream is handed to
            // the server and its status is judged here.
            finishMultiStream();
        } catch (BaseException e) {
            logger.trace(new StringBuilder().append(e).toString());
            logger.error(new StringBuilder("BaseException").append(e.getMessage()).toString());
        } catch (InterruptedException e) {
            logger.trace(new StringBuilder().append(e).toString());
            logger.error(new StringBuilder(
                         "Interrupted probably cause of disconnection of account").append(e.getMessage()).toString());
        }
        catch (Exception e) {
            logger.trace(new StringBuilder().append(e).toString());
            logger.error(new StringBuilder("Exception Occurred").append(e).toString());
        } 

    }

    private void finishMultiStream() {
        int status = 0;
        try {
            // status stays 0 when finish throws, which takes the failure branch below.
            status = multiPartBackupAdapter.finish();
        } catch (CrawlAdapterException e) {
            logger.trace(new StringBuilder().append(e).toString());
            logger.error(new StringBuilder("error in multipart backup adapter finish").append(e.getMessage()).toString());
        }
        // The files on the stream left the upload table when they were queued. Unless the server
        // took the stream (200), they go back into it and out of the current image table, as a
        // file whose upload failed does, so the next run sends them again.
        if (status != 200) {
            new UploadTableImpl(this.uploadTableURL).insertListToTable(filesOnStream);
            for (FileTO fileOnStream : filesOnStream) {
                removeFromCurrentImageTable(fileOnStream);
            }
            SettingHelper.setErrorOccuredDuringSync(true);
        }
    }

    /**
     * Creates the adapter only when none exists. A constructor failure is logged and leaves the
     * field null, which run treats as no connection.
     */
    private void initializeMultiStream() {

       try {
    	   if(multiPartBackupAdapter==null){
        multiPartBackupAdapter = new MultiPartBackupAdapter(uploadIPForGateway, null, requestURL,
                cloudName,SettingHelper.getKeystorePath());
    	   }else{
    		   logger.debug("connection not null>>>>>>>>");
    	   }
	} catch (Exception e) {
		logger.trace(new StringBuilder().append(e).toString());
		logger.error(new StringBuilder("error in while processing multipart backup adapter").append(e.getMessage()).toString());
	}

    }

    /**
     * A null current activity record gives the empty string; otherwise the record's batch id is
     * returned as it is.
     */
    private String getBatchId(ActivityHistoryImpl activityHistory) {
        String currentBatchId = "";
        ActivityTO activityTO = activityHistory.getCurrentStatusFromActivityHistoryTable();
        if (activityTO != null) {
            currentBatchId = activityTO.getBatchId();
        }
        return currentBatchId;

    }

    /**
     * Adds the table's sorted rows to uploadList, which run must have created first. Returns true
     * only when at least one row came back; a DatabaseException counts as an empty queue.
     */
    private boolean readFromUploadTable() {
        try {
            UploadTableImpl upload = new UploadTableImpl(this.uploadTableURL);
            uploadList.addAll(upload.selectSortedListFromTable());
            if (!uploadList.isEmpty()) {
                return true;
            } else {
                logger.debug("Upload List is empty");
                return false;
            }
        } catch (DatabaseException e) {
            logger.error(new StringBuilder("DatabaseException: ").append(e).toString());
            return false;
        }
    }

    /**
     * Small-entry path. It clears an empty leftover chunk folder, then drops the entry from the
     * upload table if the file is gone or changed, where changed means a newer timestamp together
     * with a different MD5. On success the entry leaves the upload table. On failure it stays
     * there for the next run, leaves the current image table, and the error flag is set. The
     * method returns false only for dropped entries.
     */
    private boolean uploadFile(FileTO fileToUpload) {
        updateUI(uploadCount, fileToUpload.getAbstractFilePath() + FILE_SEPARATOR
                + fileToUpload.getFileName());

       //To remove if chunkfile is already added in folder. 
       checkChunkFolderExistsAndDelete(fileToUpload);
        
        String absPath = fullDevicePath + CONSTANTS_FILE_SEPARATOR
                + fileToUpload.getAbstractFilePath() + CONSTANTS_FILE_SEPARATOR
                + fileToUpload.getFileName();
        logger.debug(absPath);
        if (!handleFileExist(absPath)) {
            logger.debug("File not found");
            removeFromUploadTable(fileToUpload);
            return false;
        }
        // Example: recorded time 1000 and disk time 2000 make handleFileModified false, so the MD5
        // is compared. A disk time of 900 or 1000 skips the MD5 check.
        if (!handleFileModified(absPath, fileToUpload.getLastModifiedTimestamp())) {
            logger.debug("File modified");
            if (!isMD5Equal(absPath, fileToUpload.getMd5checksum())) {
                removeFromUploadTable(fileToUpload);
                return false;
            }
        }

        long startTime = System.currentTimeMillis();
        // For a regular file, success only means it was appended to the stream. The server's
        // answer is judged later in finishMultiStream.
        if (handleHttpRequests(fileToUpload)) {
            uploadCount++;
            updateUI(uploadCount,fileToUpload.getAbstractFilePath() + FILE_SEPARATOR
                    + fileToUpload.getFileName());
            long dbStartTime = System.currentTimeMillis();
            removeFromUploadTable(fileToUpload);
            logger.debug("DB time: " + (System.currentTimeMillis() - dbStartTime));
        } else {
            removeFromCurrentImageTable(fileToUpload);
            SettingHelper.setErrorOccuredDuringSync(true);
            logger.debug("Error occured during sync");
        }
        logger.debug("Total upload and db time: " + (System.currentTimeMillis() - startTime));
        return true;
    }

    /**
     * Opens the image table named currentImageTableName under SettingHelper's base database URL
     * and removes the entry from it.
     */
    private void removeFromCurrentImageTable(FileTO fileToUpload) {
        ImageTableImpl imageTableHandler = new ImageTableImpl(SettingHelper.getBaseDBUrl()
                + CONSTANTS_FILE_SEPARATOR + this.currentImageTableName,
                SettingHelper.getBaseDBUrl());
        imageTableHandler.removeFilTOFromTable(fileToUpload,this.currentImageTableName);
        
        
    }

    /**
     * Publishes the count and "count/total"; for example, 3 of 10 gives "3/10". A null name keeps
     * the previously shown file. The method always returns false and callers ignore the result.
     */
    private boolean updateUI(int count,String  fileName) {
        NotificationHelper.setTotalUploadCount(count);
        NotificationHelper.setUploadCount(String.valueOf(count) + "/" + totalsize);
        if(fileName!=null){
        NotificationHelper.setFileBeingUploaded(fileName);
        }
        return false;
    }

    /**
     * Directories count as existing as well.
     */
    private boolean handleFileExist(String absPath) {
        File file = new File(absPath);
        if (!file.exists()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false only when the disk copy is newer than the recorded timestamp, in milliseconds
     * as File.lastModified gives. Directories always pass, and so does a missing file, whose
     * lastModified is 0.
     */
    private boolean handleFileModified(String absPath, long lastModifiedTimestamp) {
        File file = new File(absPath);
        if (file.isDirectory()) {
            return true;
        }
        if (file.lastModified() > lastModifiedTimestamp) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Directories pass without hashing. For files, the recorded checksum must not be null, because
     * equals is called on it.
     */
    private boolean isMD5Equal(String filePath, String md5checksum) {
        File fileToCheckMD5 = new File(filePath);
        if (fileToCheckMD5.isDirectory()) {
            return true;
        }
        if (md5checksum.equals(MD5Generator.generateMD5OfFile(fileToCheckMD5))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends one entry. Regular files are only appended to the multipart stream and report true at
     * once. Folders go through SyncAdapter.uploadFile, where 3 and 4 mean success. On 4, the local
     * entry is renamed to the name the adapter placed in conflictedFileName. A
     * CrawlAdapterException waits 60 seconds, pings, picks an address with updateIpToUse and tries
     * again, for at most two attempts.
     */
    private boolean handleHttpRequests(FileTO fileToUpload) {
        int retrycount = 0;
        boolean copyUploadFile = false;
        // Array slots passed to updateIpToUse: slot 0 is preferred when it differs from the
        // current address, and slot 1 is the alternative.
        int gaeLocal = 0;
        int gaePublic = 1;
        boolean retry;
        String currentUploadIPToUse = uploadIP;
        logger.debug(new StringBuilder("Trying to upload file:")
                .append(fileToUpload.getFileName()).toString());
        String originalFileName = fileToUpload.getFileName();
        int response;
        String uploadFilePath = null;
        StringBuilder conflictedFileName = new StringBuilder();
       
        
        try {
            // upload from a temporary copy if the file is editable (never for folders)
            if (checkIfFileIsEditable(fileToUpload.getFileName(), fileToUpload.isFolder())) {
                copyUploadFile = true;
                String path = fullDevicePath + FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
                        + FILE_SEPARATOR + TMP_UPLOAD_NAME;
                File file = new File(path);
                uploadFilePath = copyFileToTempFolder(fileToUpload, file);
            } else {
                uploadFilePath = fullDevicePath + FILE_SEPARATOR
                        + fileToUpload.getAbstractFilePath() + FILE_SEPARATOR
                        + fileToUpload.getFileName();
            }
        } catch (IOException e) {
            logger.error(new StringBuilder("Exception while copying file to tempFolder").append(e).toString());
        }

        // Null only when copying threw; the entry then fails without any request being made.
        if (uploadFilePath == null) {
            return false;
        }
        		
        do {
            retry = false;
            try {
                logger.trace("Uploading file from temp folder");
                long timeBeforeUpload = System.currentTimeMillis();
                logger.trace("time before upload==" + timeBeforeUpload);
                
                // Folders are the only entries that reach the request below. Each file appended
                // here is recorded in filesOnStream so a rejected stream can re-queue it.
                if(!fileToUpload.isFolder()){
                		File file = new File(uploadFilePath);
                		multiPartBackupAdapter.addFormField();
                		addHeaderToMultipart(fileToUpload,currentUploadIPToUse);
                		multiPartBackupAdapter.addFilePart(file, null);
                		filesOnStream.add(fileToUpload);
                		return true;
                }
                //Folders
                response = uploadAdapter.uploadFile(fileToUpload, currentUploadIPToUse, port,
                        uploadFilePath, conflictedFileName, token);
                logger.trace("Time after upload==" + (System.currentTimeMillis() - timeBeforeUpload));
                logger.trace(new StringBuilder("Response after trying to upload:")
                        .append(response).toString());
                logger.trace(" Time for function  hannle http Requests ");

                // Any code other than 3 or 4 fails the entry. Code 1010 also drops it from the
                // upload table, so it is not retried. Codes 1005, 1006, 1008 and 1009 set
                // isTerminated, so run stops before the next entry.
                if ((response != 3) && (response != 4)) {
                    if (response == 1005) {// if the license is expired then upload
                                           // will be stopped
                        SettingHelper.setLicenseActive(false);
                        isTerminated=true;
                    } else if(response==1006){
                    	updateSystrayToolTipNotification("Cloud disk space full", " Your cloud has reached its maximum storage limit.");
                    	
                    	NotificationHelper.cloudSpaceExceeded=true;
                    	isTerminated=true;
                    } else if (response == 1009) {// if device is blocked, uploads
                                                  // will be
                                                  // stopped
                        SettingHelper.setDeviceBlocked(true);
                        isTerminated = true;
                    }else if (response == 1010) {
                        removeFromUploadTable(fileToUpload);
                    }
                    else if (response == 1008) { // stop uploading
                        isTerminated = true;
                    } 
                    else if (response == 1007) {
                        updateSystrayToolTipNotification("Upload failed  ", " The file "
                                + fileToUpload.getFileName() + " could not be uploaded due to space restrictions.");
                    }
                    deleteTempFile(uploadFilePath, copyUploadFile);
                    return false;
                }
                if (response == 4) {
                    handleConflictDuringUpload(fileToUpload.getAbstractFilePath(), conflictedFileName,
                            originalFileName);
                }
                // Any success clears the space-full notice that code 1006 sets.
                NotificationHelper.cloudSpaceExceeded=false;

                // remove temporary file
                deleteTempFile(uploadFilePath, copyUploadFile);
                logger.debug("Time Before Upload: "
                        + (System.currentTimeMillis() - timeBeforeUpload));
                // Keeps the address that worked so later folders start with it.
                if (!currentUploadIPToUse.equals(uploadIP))
                    uploadIP = currentUploadIPToUse;

                return true;

            } catch (CrawlAdapterException e) {
                logger.trace(new StringBuilder().append(e).toString());
                logger.error(new StringBuilder("Exception occurred  CrawlAdapterException: ")
                        .append(e.getMessage()).toString());
                try {
                    // Example: a first failure makes retrycount 1 and the loop repeats. A second
                    // failure makes it 2 and the loop ends with false, so at most two requests are
                    // made.
                    retry = true;
                    retrycount++;
                    Thread.sleep(60000);
                    int responseForPing = uploadAdapter.pingGatewayIP(currentUploadIPToUse);
                    if (responseForPing != 200) {
                        // The looked-up gateway address is only logged; the next address comes
                        // from updateIpToUse below.
                        String ipForPrivacyGateway = GetPrivacyGateway.getPrivacyGatewayIP();
                        logger.debug(new StringBuilder("the PG Gateway IP in catch").append(
                                ipForPrivacyGateway).toString());
                    }
                } catch (InterruptedException ex) {
                    logger.trace(new StringBuilder().append(ex).toString());
                    logger.error(new StringBuilder(
                                 "Exception in upload file via gateway").append(ex.getMessage()).toString());
                    // Restores the thread's interrupt status before giving up on this entry.
                    Thread.currentThread().interrupt();
                    return false;
                } catch (Exception ex) {
                    logger.trace(new StringBuilder().append(ex).toString());
                    logger.error(new StringBuilder("error in get privacy gatewayip").append(ex.getMessage()).toString());
                }
                // Runs after every caught failure, including the last. A null result means no
                // address was found, and the entry fails at once.
                currentUploadIPToUse = updateIpToUse(gaeLocal, gaePublic, currentUploadIPToUse);
                if (currentUploadIPToUse == null)
                    return false;

            }
        } while (retry && retrycount < 2);
        return false;
    }

    /**
     * Check if an uploaded file is editable. Currently always false.
     * 
     * @param uploadedFile
     * @param isFolder
     * @return false
     */
    private boolean checkIfFileIsEditable(String uploadedFile, boolean isFolder) {
        if (isFolder)
            return false;

        String[] tokens = uploadedFile.split("\\.(?=[^\\.]+$)");

        if (tokens.length != 2)
            return false;
        return false;
    }

    /**
     * Delete the temporary file we created.
     * 
     * @param tempraryFilePath
     *            Path of the temp file
     * @param copyUploadFile
     *            has it been copied?
     */
    private void deleteTempFile(String tempraryFilePath, boolean copyUploadFile) {
        // Only a copy made by copyFileToTempFolder is deleted; when no copy was made the method
        // returns before touching the path.
        if (!copyUploadFile) {
            return;
        }
        File newFile = new File(tempraryFilePath);
        if (newFile.exists()) {
            newFile.delete();
        }
    }

    /**
     * Assuming we have more than one IPs then decide which GAE IP to use
     * 
     * @param gaeLocal
     * @param gaePublic
     * @param currentUploadIPToUse
     * @return
     */
    private String updateIpToUse(int gaeLocal, int gaePublic, String currentUploadIPToUse) {
        // NetworkHelper fills both arrays in place. Only ipToUse[0], ipToUse[1] and ports[0] are
        // read here.
        String[] ipToUse = new String[3];
        String[] ports = new String[2];
        String currentUploadIPToBeUsed=currentUploadIPToUse;
        boolean isIpFound = NetworkHelper.updateGaeIpFromServer(cloudName,SettingHelper.getKeystorePath(), ipToUse,
                ports);
        // When the server lookup fails and MAIN_EBMS_DOMAIN is set, the nearest BluVault address
        // by response time, if one is found, becomes the local, public and current cloud address,
        // and the current cloud address is returned. When MAIN_EBMS_DOMAIN is empty, the passed
        // address comes back unchanged.
        if (!isIpFound) {
        	if(!PropertyHelper.MAIN_EBMS_DOMAIN.isEmpty()){
            BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
            String bluVaultIP = bluVaultIPHelper.getNearestBluVaultByResponseTime();
            if (!StringUtils.isEmpty(bluVaultIP)) {
                SettingHelper.setGaeLocalIpAddress(bluVaultIP);
                SettingHelper.setPublicIpAddress(bluVaultIP);
                SettingHelper.setCurrentCloudIpAddress(bluVaultIP);
                
            }
            currentUploadIPToBeUsed=SettingHelper.getCurrentCloudIpAddress();
        }
            return currentUploadIPToBeUsed;
        } else {
            // Example: with current address "A", a lookup slot 0 of "B" returns "B". Slot 0 of "A"
            // returns slot 1. Slot 0 null with ports[0] set keeps "A". With both ipToUse[0] and
            // ports[0] null, null is returned and the caller gives up.
            if ((ipToUse[0] != null) || (ports[0] != null)) {
                // switch to the GAE local IP if it differs from the current one,
                // otherwise to the public IP
                if ((ipToUse[gaeLocal] != null)
                        && (!ipToUse[gaeLocal].equals(currentUploadIPToBeUsed))) {
                    currentUploadIPToBeUsed = ipToUse[gaeLocal];
                } else if (ipToUse[gaeLocal] != null)
                    currentUploadIPToBeUsed = ipToUse[gaePublic];
                return currentUploadIPToBeUsed;
            } else {
                return null;

            }
        }

    }

    /**
     * Rename file to the conflicted name and update the image table.
     * 
     * @param filePath
     *            Path of file
     * @param conflictedFileName
     *            name to change
     * @param oldUploadedFileName
     *            Present name of file
     */
    private void handleConflictDuringUpload(String filePath, StringBuilder conflictedFileName,
            String oldUploadedFileName) {
        // The entry is renamed on disk first. The old and new names are then recorded in the table
        // named currentImageTableName, opened from currentImageTablePath.
        File oldUploadedFile = new File(fullDevicePath + FILE_SEPARATOR + filePath
                + FILE_SEPARATOR + oldUploadedFileName);
        File renamedUploadedFile = new File(fullDevicePath + FILE_SEPARATOR + filePath
                + FILE_SEPARATOR + conflictedFileName.toString());
        oldUploadedFile.renameTo(renamedUploadedFile);
        ImageTableImpl imtble = new ImageTableImpl(this.currentImageTablePath,
                this.basePathForImageTables);
        List<RenamedTO> listOfRenamedFiles = new ArrayList<RenamedTO>();
        RenamedTO rn = new RenamedTO();

        rn.setAbstractFilePath(filePath);
        rn.setOldFileName(oldUploadedFileName);
        rn.setNewfileName(conflictedFileName.toString());
        listOfRenamedFiles.add(rn);
        imtble.updateTable(listOfRenamedFiles, this.currentImageTableName);
    }

    /**
     * Copy file to temporary upload file<br/>
     * <b>Note:</b> It will ignore folders
     * 
     * @param fileToUpload
     *            File which is to uploaded
     * @param tempUploadFile
     *            Temporary upload file
     * @return Absolute path of temporary upload file
     * @throws IOException
     *             IOException
     */
    private String copyFileToTempFolder(FileTO fileToUpload, File tempUploadFile)
            throws IOException {
        final String path = fullDevicePath + FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
                + FILE_SEPARATOR + fileToUpload.getFileName();
        logger.debug(new StringBuilder("The temprary upload folder for this file is: ")
                .append(tempUploadFile).toString());
        // make the temp folder structure before copying it over
        File makeTempFolder = new File(tempUploadFile.getParent());
        // The result of mkdirs is only logged; a failure surfaces later when the copy is
        // attempted.
        if (!makeTempFolder.exists()) {
            boolean success = makeTempFolder.mkdirs();
            logger.debug(new StringBuilder(
                         "Trying to make temp folder structure (did it succeed?)-> :").append(
                                         success).toString());
        }
        // For folders, the temporary path is returned without copying anything.
        if (fileToUpload.isFolder()) {
            logger.debug(new StringBuilder("Whether uploaded file is folder -> ").append(
                    fileToUpload.isFolder()).toString());
            return tempUploadFile.getAbsolutePath();

        }
        File actualFile = new File(path);

        // An older copy is removed before copying. deleteOnExit also removes this one when the JVM
        // exits, if deleteTempFile has not already done so.
        if (tempUploadFile.exists()) {
            tempUploadFile.delete();
        }
        FileUtils.copyFile(actualFile, tempUploadFile);
        tempUploadFile.deleteOnExit();
        return tempUploadFile.getAbsolutePath();
    }

    /**
     * Large-file path with the same existence and change checks as uploadFile. It skips the
     * leftover-folder cleanup because createPreRequisiteForChunk recreates the chunk folder
     * itself. Success removes the entry from the upload table. Failure keeps it there, drops it
     * from the current image table and sets the error flag.
     */
    private boolean uploadFileAsChunks(FileTO fileToUpload) {
        updateUI(uploadCount, fileToUpload.getAbstractFilePath() + FILE_SEPARATOR
                + fileToUpload.getFileName());
        String absPath = fullDevicePath + CONSTANTS_FILE_SEPARATOR
                + fileToUpload.getAbstractFilePath() + CONSTANTS_FILE_SEPARATOR
                + fileToUpload.getFileName();
        logger.debug(absPath);
        if (!handleFileExist(absPath)) {
            logger.debug("File not found");
            removeFromUploadTable(fileToUpload);
            return false;
        }
        if (!handleFileModified(absPath, fileToUpload.getLastModifiedTimestamp())) {
            logger.debug("File modified");
            if (!isMD5Equal(absPath, fileToUpload.getMd5checksum())) {
                removeFromUploadTable(fileToUpload);
                return false;
            }
        }

        long startTime = System.currentTimeMillis();
        if (handleHttpRequestsForUploadChunks(fileToUpload)) {
            uploadCount++;
            updateUI(uploadCount, fileToUpload.getAbstractFilePath() + FILE_SEPARATOR
                            + fileToUpload.getFileName());
            long dbStartTime = System.currentTimeMillis();
            removeFromUploadTable(fileToUpload);
            logger.debug("DB time: " + (System.currentTimeMillis() - dbStartTime));
        } else {
            removeFromCurrentImageTable(fileToUpload);
            SettingHelper.setErrorOccuredDuringSync(true);
            logger.debug("Error occured during sync");
        }
        logger.debug("Total upload and db time: " + (System.currentTimeMillis() - startTime));
        return true;
    }
    
    /**
     * Removes the entry through a new UploadTableImpl on uploadTableURL. It returns false in every
     * case, and callers ignore the result.
     */
    private boolean removeFromUploadTable(FileTO fileToRemove) {
        boolean success = false;
        UploadTableImpl upload = new UploadTableImpl(this.uploadTableURL);
        upload.removeFromTable(fileToRemove);
        return success;
    }

    /**
     * Cancels only the folder adapter's request; this call does nothing to the multipart stream.
     */
    public void abortUploadProcesses() {
        if (uploadAdapter != null) {
            uploadAdapter.cancelHttpPut();
        }
    }

    /**
     * Recreates an empty chunk folder, splits the source into part files and lists them. It then
     * appends every part plus a closing list part to the stream, and finally empties and deletes
     * the folder. Any false return makes uploadFileAsChunks count the entry as failed.
     */
    private boolean handleHttpRequestsForUploadChunks(FileTO fileToUpload) {
        String uploadFilePath = null;
        // createFolder force-deletes an existing folder at this path, so chunks left by an earlier
        // attempt are gone and the folder is normally empty here.
        String chunkPath = createPreRequisiteForChunk(fileToUpload);

        try {
            // upload from a temporary copy if the file is editable (never for folders)
            if (checkIfFileIsEditable(fileToUpload.getFileName(), fileToUpload.isFolder())) {
                String path = fullDevicePath + FILE_SEPARATOR + fileToUpload.getAbstractFilePath()
                        + FILE_SEPARATOR + TMP_UPLOAD_NAME;
                File file = new File(path);
                uploadFilePath = copyFileToTempFolder(fileToUpload, file);
            } else {
                uploadFilePath = fullDevicePath + FILE_SEPARATOR
                        + fileToUpload.getAbstractFilePath() + FILE_SEPARATOR
                        + fileToUpload.getFileName();
            }
        } catch (IOException e) {
            logger.error(new StringBuilder("Exception while copying file to tempFolder").append(e).toString());
        }

        if (uploadFilePath == null) {
            return false;
        }
        // The bytes are read from SettingHelper's sync folder rather than fullDevicePath; only the
        // directory and name part matches the entry that was checked.
        String sourcePath = SettingHelper.getZallaviaSyncFolder() + File.separator
                + fileToUpload.getAbstractFilePath() + File.separator + fileToUpload.getFileName();
        logger.debug(new StringBuilder("FilePath ").append(sourcePath).toString());
        String destinationPath = chunkPath + File.separator;
        File file = new File(destinationPath);
        // File.list returns null when the path is not a readable directory, which is the case when
        // the folder could not be created.
        if(file.list()==null){
            logger.debug("Chunk folder not available");
            return false;
        }
        // Splitting runs only into an empty folder. A failure removes the folder together with any
        // partial chunks.
        if(file.list().length==0){
        try {
            splitAndWrite(sourcePath, destinationPath);
        } catch (Exception e) {
        	logger.trace(new StringBuilder().append(e).toString());
            logger.error(new StringBuilder("exception in split and write").append(e.getMessage()).toString());
            FileUtils.deleteQuietly(file);
            return false;
        }
        }
        List<String> listOfChunkFiles = getExistingFileNames(destinationPath);
        // Empty when the source file did not exist, since splitAndWrite then writes nothing.
        if(listOfChunkFiles.isEmpty()){
        	deleteChunkFolder(file);
        	logger.debug("LIst of chunks size is zero");
        	return false;
        }	
        ChunkFileElement chunkFileElement = new ChunkFileElement();
        chunkFileElement.setFileChunks(listOfChunkFiles);


        boolean uploadChunkResponse=true;
        try {
			uploadChunkResponse=uploadChunkFilesNew(fileToUpload, destinationPath,chunkFileElement,true);
		} catch (Exception e1) {
			logger.trace(new StringBuilder().append(e1).toString());
			logger.error(new StringBuilder("Exception").append(e1.getMessage()).toString());
		}
        
		if(!uploadChunkResponse){
			try {
				FileUtils.cleanDirectory(file);
			} catch (IOException e) {
				logger.trace(new StringBuilder().append(e).toString());
				logger.error(new StringBuilder("error in cleaning the directory").append(e.getMessage()).toString());
			}
			deleteChunkFolder(file);
			return false;
			
		}
		
        logger.debug("Chunk File merged successfully. ");
        try {
			// The chunk files are removed once they have been added to the stream. cleanDirectory
			// has to empty the folder, or deleteChunkFolder leaves it in place.
			FileUtils.cleanDirectory(file);
		} catch (IOException e) {
			logger.trace(new StringBuilder().append(e).toString());
			logger.error(new StringBuilder("error in cleaning the directory").append(e.getMessage()).toString());
		}
       deleteChunkFolder(file);
        return true;
	}

	/**
	 * On Windows the folder is named CHUNK and hidden with attrib; elsewhere it is named .CHUNK
	 * and hidden by the leading dot. It sits in the entry's own directory, so files of one
	 * directory use the same folder in turn.
	 */
	private String createPreRequisiteForChunk(FileTO fileToUpload) {
        String chunkPath;

        final String osType = SettingHelper.getOsName();
        // The check is case-insensitive on SettingHelper's OS name; any name containing "win"
        // takes this branch.
        if (osType.toLowerCase().contains("win")) {
            chunkPath = new StringBuffer().append(fullDevicePath + File.separator + fileToUpload.getAbstractFilePath())
							.append(CONSTANTS_FILE_SEPARATOR)
							.append("CHUNK")
							.toString();
            createChunkFolderAndHideIt(chunkPath);
        } else {
            chunkPath = new StringBuffer().append(fullDevicePath + File.separator + fileToUpload.getAbstractFilePath())
							.append(CONSTANTS_FILE_SEPARATOR)
							.append(".CHUNK")
							.toString();
            // to create hidden folder in linux
            createChunkFolder(chunkPath);
        }
        
        return chunkPath;
    }

    /**
     * The hidden attribute is set only when createFolder reports success. A non-zero exit gets one
     * more attempt, whose exit code is not checked. Errors, including a missing attrib command,
     * are only logged.
     */
    private void createChunkFolderAndHideIt(String chunkPath) {
        try {
            Runtime rt = Runtime.getRuntime();
            boolean success = createFolder(chunkPath);
            if (success) {
                // pass the path as a single argument so paths with spaces stay intact
                Process proc = rt.exec(new String[] {"attrib", "+h", chunkPath});
                int exitVal = proc.waitFor();
                if (exitVal != 0) {
                    Process proc1 = rt.exec(new String[] {"attrib", "+h", chunkPath});
                    proc1.waitFor();
                }
            }
        } catch (Exception t) {
        	logger.trace(new StringBuilder().append(t).toString());
            logger.error(new StringBuilder("Make Hidden Folder exception").append(t.getMessage()).toString());
        }

    }

    /**
     * Errors are only logged. The caller then finds the missing folder when File.list returns
     * null.
     */
    private void createChunkFolder(String chunkPath) {
        try {
           		createFolder(chunkPath);
        } catch (Exception e) {
        	logger.trace(new StringBuilder().append(e).toString());
            logger.error(new StringBuilder("Error in create chunk folder").append(e.getMessage()).toString());
        }
        
    }

    /**
     * Replaces any existing file or folder at this path with a fresh, empty directory. Returns the
     * mkdirs result, or true when a failed delete left the path in place.
     */
    private boolean createFolder(final String filename) {
        boolean success = true;
        final File file = new File(filename);
        if (file.exists()) {
            try {
                FileUtils.forceDelete(file);
            } catch (IOException e) { 
            	logger.trace(new StringBuilder().append(e).toString());
                logger.error(new StringBuilder("Error in creating folder").append(e.getMessage()).toString());
            }
        }
        if (!file.exists()) {
            success = file.mkdirs();           
        }
        return success;
    }
    /**
     * Writes the file as consecutive chunks of 524,288 bytes, the last one shorter. Each chunk is
     * written under its 0-based index, hashed, then renamed to "part", its 1-based number padded
     * to nine digits, a dot and its MD5. Example: 1,200,000 bytes gives chunks of 524,288, 524,288
     * and 151,424 bytes, named part000000001.<md5>, part000000002.<md5> and part000000003.<md5>. A
     * missing source produces no chunks.
     */
    public void splitAndWrite(String sourceFilePath, String destinationPath) throws IOException, NoSuchAlgorithmException {
        
        int CHUNK_SIZE = 512 * 1024;  
        File willBeRead = new File(sourceFilePath);
        if(!willBeRead.exists()){
        	return;
        }
        long fileSize = willBeRead.length();
    	Map<String, String> md5AndFileValueMap = new HashMap<String, String>(); 
        int numberOfChunks = 0; 
        byte[] temporary = null;
        long totalBytesRead = 0;
         
        try (InputStream inStream = new BufferedInputStream(new FileInputStream(willBeRead))) {
            logger.debug("Inside split and write function");
            
            while (totalBytesRead < fileSize) {
                
                String partName = String.valueOf(numberOfChunks); //File name of chunk
                long bytesRemaining = fileSize - totalBytesRead;
                if (bytesRemaining < CHUNK_SIZE) {
                	// bytesRemaining is below 524,288 here, so it fits an int. This shortened size
                	// is used only for the last chunk, whose read then reaches the end of the
                	// file.
                	CHUNK_SIZE = Integer.parseInt(Long.toString(bytesRemaining));
                    logger.debug("CHUNK_SIZE: " + CHUNK_SIZE);
                   
                }
                // Each chunk gets a fresh buffer of exactly the chunk size, and write stores the
                // whole array as the chunk's bytes.
                temporary = new byte[CHUNK_SIZE];
                int bytesRead = inStream.read(temporary, 0, CHUNK_SIZE); 
               
                // The counter grows only when bytes were read, so the name below uses the 1-based
                // chunk number.
                if (bytesRead > 0) //If bytes read is not empty
                {
                    totalBytesRead += bytesRead; //Keep totalBytesRead count 
                    numberOfChunks++; //Increment count of number of chunks
                }
               
                write(temporary, destinationPath + partName);
                
                
                File tempFile = new File(destinationPath + partName);
                String tempFileMd5 = MD5Generator.generateMD5OfFile(tempFile);
                
                // Nine-digit zero padding keeps name order equal to chunk order; for example,
                // chunk 12 becomes "part000000012".
                String newName = String.format("part%09d.%s", numberOfChunks,tempFileMd5); // "part" + 9 digit chunk number + "." + md5

                File renameFile = new File(destinationPath + newName);
                tempFile.renameTo(renameFile);
                md5AndFileValueMap.put(tempFileMd5, tempFile.getPath());
                
            }
            logger.debug("End of split and write function");
        }
        	
    }
    
       //write method
        void write(byte[] dataByteArray, String destinationFileName) throws IOException {
            try (OutputStream output = new BufferedOutputStream(new FileOutputStream(destinationFileName))) {
                output.write(dataByteArray);



            }
        }

        /**
         * Returns bare file names, not paths, so callers rejoin them with the folder path;
         * subfolders are skipped. The path must be an existing directory, because listFiles
         * returns null otherwise.
         */
        public static List<String> getExistingFileNames(final String path) {
            final List<String> results = new ArrayList<String>();
            final File[] files = new File(path).listFiles();
            // sort by name; the zero-padded chunk numbers keep this in chunk order
            Arrays.sort(files, NameFileComparator.NAME_COMPARATOR);
            for (final File file : files) {
                if (file.isFile()) {
                    results.add(file.getName());
                }
            }
            return results;
        }
        
        /**
         * Appends one multipart part per chunk in name order. Each carries the file's common
         * headers, the chunk's MD5 and name, and isAChunkFile "true". A closing part from
         * sendChunkValues follows. The file enters filesOnStream only after all its parts, and the
         * method returns true whenever it does not throw.
         */
        private boolean uploadChunkFilesNew(FileTO tempUploadFileTO,
				String destinationPath,ChunkFileElement chunkFileElement, boolean viaGateway) throws NoSuchAlgorithmException, FileNotFoundException, InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        	updateUI(uploadCount, tempUploadFileTO.getAbstractFilePath());
			String nearestGatewayIP = uploadIP;
			String isAchunkFile = "true";
			// The only caller passes true, so the gatewayName header carries the gateway address
			// rather than uploadIP.
			if(viaGateway){
				nearestGatewayIP=uploadIPForGateway;
			}
		for (String chunk : chunkFileElement.getFileChunks()) {
		
			// One element is reused for every chunk; its checksum, path and name are overwritten
			// before the headers are copied from it.
			chunkFileElement.setDeviceUUID(SettingHelper.getDeviceUUId());
			chunkFileElement.setChecksum(MD5Generator.generateMD5OfFile(new File(destinationPath+chunk)));
			chunkFileElement.setFileCompletePath( destinationPath + chunk);
			chunkFileElement.setFileName(chunk);
			
			 File file = new File(chunkFileElement.getFileCompletePath()); 
			 multiPartBackupAdapter.addFormField();
			 addHeaderToMultipart(tempUploadFileTO,nearestGatewayIP);
			 addHeaderToMultipartforChunks(chunkFileElement);
			 multiPartBackupAdapter.addHeaderField("isAChunkFile",isAchunkFile);
			 multiPartBackupAdapter.addFilePart(file,null);
		
		}
        // After the loop, the element still holds the last chunk's checksum and name, and these go
        // into the closing part's chunk headers.
        sendChunkValues(tempUploadFileTO,destinationPath, chunkFileElement,nearestGatewayIP);
        filesOnStream.add(tempUploadFileTO);
		
			return true;

		}
		/**
		 * The closing part's body is a file named chunkvalues in the chunk folder holding the
		 * comma-joined chunk names, for example "part000000001.<md5>,part000000002.<md5>".
		 * FileWriter overwrites earlier content. A write error is logged and the file is still
		 * added as a part.
		 */
		private void sendChunkValues(FileTO tempUploadFileTO,String destinationPath, ChunkFileElement chunkFileElement, String nearestGatewayIP) {
			// After all chunks are added, send the list of chunk names with isAChunkFile set to false.
			
			 multiPartBackupAdapter.addFormField();
			 addHeaderToMultipart(tempUploadFileTO,nearestGatewayIP);
			 addHeaderToMultipartforChunks(chunkFileElement);
			 multiPartBackupAdapter.addHeaderField("isAChunkFile","false");
			 
			File chunkValuefile = null;
			FileWriter fileWriter = null; 
			try {
				chunkValuefile = new File(destinationPath+"chunkvalues");
				if (!chunkValuefile.exists()) {
					chunkValuefile.createNewFile();
				}

				String fileChunks = StringUtils.join(chunkFileElement.getFileChunks(), ',');
				fileWriter = new FileWriter(chunkValuefile);
				fileWriter.write(fileChunks);
				fileWriter.flush();
			} catch (Exception e) {	
				logger.trace(new StringBuilder().append(e).toString());
				logger.error(new StringBuilder("Exception : ").append(e.getMessage()).toString());
			}finally{
				if(fileWriter!=null){
				try {
					fileWriter.close();
				} catch (IOException e) {
					logger.trace(new StringBuilder().append(e).toString());
					logger.error(new StringBuilder("Exception").append(e.getMessage()).toString());
						}
				}
			}
			multiPartBackupAdapter.addFilePart(chunkValuefile, null);
		}


		/**
		 * Deletes the folder only when it is a directory and already empty; a folder that still
		 * holds files is left as it is.
		 */
		private void deleteChunkFolder(File file) {

			if(file.isDirectory()){
				if((file.list().length==0)){
				try {
					FileUtils.forceDelete(file);
				} catch (IOException e) {
					logger.trace(new StringBuilder().append(e).toString());
					logger.error(new StringBuilder("Chunk folder deletion Failed").append(e.getMessage()).toString());
				}
					logger.debug("chunk folder deleted successfully");
				}
			}
		}
		
	    /**
	     * Delete the chunk folder of the file's directory if it exists and is empty.
	     * 
	     * @param fileToUpload
	     */
	    private void checkChunkFolderExistsAndDelete(FileTO fileToUpload) {
			// Uses the same naming as createPreRequisiteForChunk, CHUNK on Windows and .CHUNK
			// elsewhere, but joins the device path and directory with CONSTANTS_FILE_SEPARATOR.
			// Only an empty folder is removed, through deleteChunkFolder.
			if (SettingHelper.getOsName().toLowerCase().contains("win")) {
	    	String chunkPath = new StringBuffer().append(fullDevicePath + CONSTANTS_FILE_SEPARATOR + fileToUpload.getAbstractFilePath())
	                .append(CONSTANTS_FILE_SEPARATOR).append("CHUNK").toString();

	        File file = new File(chunkPath);
	        if (file.exists()) {
	        			deleteChunkFolder(file);
	        	        
	        	    }
	    }else{
		    	String chunkPath = new StringBuffer().append(fullDevicePath + CONSTANTS_FILE_SEPARATOR + fileToUpload.getAbstractFilePath())
		                .append(CONSTANTS_FILE_SEPARATOR).append(".CHUNK").toString();

		        File file = new File(chunkPath);
		        if (file.exists()) {
		        			deleteChunkFolder(file);
		        	        
		        	    }
	        }
	}

	

		/**
		 * Adds the per-entry headers that every part carries before its file body. Each caller
		 * keeps the order addFormField, these headers, then addFilePart. The user name is
		 * lowercased, and gatewayName is the address passed in.
		 */
		private void addHeaderToMultipart(FileTO fileToUpload,String currentUploadIPToUse) {
			logger.debug("adding header>>>>>>>>>>>");
			multiPartBackupAdapter.addHeaderField("gatewayName", currentUploadIPToUse);
			multiPartBackupAdapter.addHeaderField("fileMD5", fileToUpload.getMd5checksum());
			multiPartBackupAdapter.addHeaderField("maxVersions", String.valueOf(SettingHelper.getMaxVersionsToKeep()));
			multiPartBackupAdapter.addHeaderField("is-base-folder", String.valueOf(false));
			multiPartBackupAdapter.addHeaderField("is-folder", String.valueOf(fileToUpload.isFolder()));
			multiPartBackupAdapter.addHeaderField("is-exists", String.valueOf(true));
			multiPartBackupAdapter.addHeaderField("fileMD5", fileToUpload.getMd5checksum());
			multiPartBackupAdapter.addHeaderField("modified", String.valueOf(fileToUpload.getLastModifiedTimestamp()));
			multiPartBackupAdapter.addHeaderField("backupBatchId", batchId);
			multiPartBackupAdapter.addHeaderField("userUnderLegalHold", FALSE_STRING);
			multiPartBackupAdapter.addHeaderField("userName", SettingHelper.getUserName().toLowerCase());
			multiPartBackupAdapter.addHeaderField("deviceUUID", SettingHelper.getDeviceUUId());
			multiPartBackupAdapter.addHeaderField("file-path", fileToUpload.getAbstractFilePath());
			multiPartBackupAdapter.addHeaderField("file-name", fileToUpload.getFileName());
			multiPartBackupAdapter.addHeaderField("cloudName", cloudName);
			multiPartBackupAdapter.addHeaderField("token", token);
			multiPartBackupAdapter.addHeaderField("osType", SettingHelper.getOsName());
			multiPartBackupAdapter.addHeaderField("file-size",String.valueOf(fileToUpload.getFileSize()));
			
		}
		
	    /**
	     * Adds the chunk headers, taken from the element's current checksum and name. isNormalFile
	     * is "false" for every chunk and for the closing list part.
	     */
	    private void addHeaderToMultipartforChunks(ChunkFileElement chunkFileElement) {
			logger.debug("adding header>>>>>>>>>>>");
			multiPartBackupAdapter.addHeaderField("chunkFileMD5", chunkFileElement.getChecksum());
			logger.debug("chunk Md5 checkSum>>>>"+chunkFileElement.getChecksum());
			multiPartBackupAdapter.addHeaderField("chunkFileName", chunkFileElement.getFileName());
			multiPartBackupAdapter.addHeaderField("isNormalFile", "false");
			   			
		}


}
