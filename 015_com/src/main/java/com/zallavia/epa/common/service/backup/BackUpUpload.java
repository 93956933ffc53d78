package com.zallavia.epa.common.service.backup;

import com.zallavia.epa.common.dao.BackUpImageDAOImpl;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.dao.BackupStatisticsDAOImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.BluVaultIPHelper;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.stringliterals.BackupLiterals;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.ChunkFileElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.UploadChunkFileException;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.service.network.NetworkHelper;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.to.BackupActivityTO;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.DedupTO;
import com.zallavia.epa.helper.about.SystemInfo;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This thread handles back up uploading.
 * 
 */
public abstract class BackUpUpload extends Thread {

	/** The logger. */
	private static Logger logger = LoggerFactory.getLogger(BackUpUpload.class);

	/** The upload list. */
	private final List<BackupTO> uploadList;

	/** The key store path. */
	private final String keyStorePath;

	/** The upload ip. */
	private String uploadIP;

	/** The cloud name. */
	private final String cloudName;

	/** The port. */
	private Integer port;

	/** The token. */
	private final String token;

	/** The back up adapter. */
	private BackupAdapter backUpAdapter = null;

	/** The back up image DAO impl. */
	private BackUpImageDAOImpl backUpImageDAOImpl = null;

	/** The is terminated. */
	private boolean isTerminated = false;

	/** The upload count. */
	private int uploadCount = 0;

	/** The upload IP for gateway. */
	private String uploadIPForGateway = null;

	/** The prev IP for gateway. */
	private String prevIPForGateway = null;

	/** The total upload size. */
	private Long totalUploadSize = 0L;

	/** The is file dedup. */
	private String isFileDedup = "";

	/** The backup statistics DAO impl. */
	private BackupStatisticsDAOImpl backupStatisticsDAOImpl = new BackupStatisticsDAOImpl(SettingHelper.getBackUpDbUrl());

	/** The server error retry counter. */
	// To Handle the Error 500(Server Error) retry counter
	private int serverErrorRetryCounter = 1;

	/** The dedup set. */
	// DedupSet and Map
	private final Set<DedupTO> dedupSet;

	/** The dedup hash map. */
	private HashMap<String, String> dedupHashMap = new HashMap<>();

	/** The Constant STARTED. */
	private static final String STARTED = "STARTED";

	/** The Constant COMPLETED. */
	private static final String COMPLETED = "COMPLETED";

	// Constructor

	/**
	 * Instantiates a new back up upload.
	 *
	 * @param ip
	 *            the ip
	 * @param port
	 *            the port
	 * @param cn
	 *            the cn
	 * @param token
	 *            the token
	 * @param backupList
	 *            the backup list
	 * @param backupDBUrl
	 *            the backup DB url
	 * @param keyStorePath
	 *            the key store path
	 * @param dedupTOs
	 *            the dedup T os
	 */
	public BackUpUpload(String ip, Integer port, String cn, String token, List<BackupTO> backupList, String backupDBUrl, String keyStorePath,
			Set<DedupTO> dedupTOs) {

		super();

		this.keyStorePath = keyStorePath;

		// The DAO and backUpAdapter are bound to the constructor arguments. The chunk path in
		// run() builds a separate adapter from settings.
		this.backUpImageDAOImpl = new BackUpImageDAOImpl(backupDBUrl);

		this.uploadIP = ip;
		this.cloudName = cn;
		this.uploadList = backupList;
		this.backUpAdapter = new BackupAdapter(cloudName, keyStorePath);
		this.token = token;
		this.port = port;
		this.dedupSet = dedupTOs;
	}

	// Start of Thread run method
	/**
	 * Runnable's run method is implemented in this thread
	 */
	public void run() {

		// Intialize upload count
		this.uploadCount = 0;

		// This is used to upload total files count
		@SuppressWarnings("unused")
		int totalUploadCount = uploadList.size();

		// Removing Files after backup
		List<BackupTO> backupTOs = new ArrayList<>();

		// Comparator for resuming the backup process
		Comparator<BackupTO> statusComparator = (se, se1) -> {
			// Entries with a status sort first, in descending string order, so STARTED comes
			// before FAILED and COMPLETED. Entries without a status go after them. This puts the
			// resumed file at the head of the list.
			if (se.getBkupStatus() == null) {
				return se1.getBkupStatus() == null ? 0 : 1;
			}
			if (se1.getBkupStatus() == null) {
				return -1;
			}
			return se1.getBkupStatus().compareTo(se.getBkupStatus());
		};

		// Checking the db for partial backed up records
		List<BackupTO> queryReturnedFile = null;
		// The database is queried only when there is something to upload.
		if (!uploadList.isEmpty()) {
			queryReturnedFile = backUpImageDAOImpl.searchFilename();
		}
		// if queryReturnedFile is more than 1 we will be reading it from 0
		// position(1st Element)
		if ((queryReturnedFile != null) && !queryReturnedFile.isEmpty()) {
			// Walks the list to the entry with the same name as the first partial record. That
			// entry is marked STARTED, and the record's gateway becomes prevIPForGateway, so a
			// chunk upload resumes against the same gateway.
			for (BackupTO tempUploadFileTO : uploadList) {

				// Its compairing the Current read File with data avail in
				if (tempUploadFileTO.getFileName().equals(queryReturnedFile.get(0).getFileName())) {

					tempUploadFileTO.setBkupStatus(STARTED);
					prevIPForGateway = queryReturnedFile.get(0).getGatewayIP();
					break;

				} else {

					// If any files that are before current file with in the
					// comparison
					// mark them as FAILED and exit the value.
					// Updating the status to FAILED in the DB.
					tempUploadFileTO.setBkupStatus("FAILED");
					backUpImageDAOImpl.updateEventToBackupImageTable(tempUploadFileTO);

				}
			}

			// Sorting the file values
			Collections.sort(uploadList, statusComparator);
		}

		String currentIP = null;

		// For getting priovacy GW IP for Blukrypt case.
		if (SettingHelper.getBackupLicenced().contentEquals("true") && !uploadList.isEmpty()) {
			// Gateway mode looks up the privacy gateway once per run. If no gateway is found, or
			// the lookup throws, the run ends before any file is touched.
			if ("true".equalsIgnoreCase(SettingHelper.getIsExternalStorageSelected())) {

				 int policyBlukryptMaxVersionToKeep = getMaxVersionsFromPolicy();
				 // maxVersions comes from the first policy record, or 0 when there is none. It is
				 // stored in settings and passed on every gateway and chunk upload.
				 SettingHelper.setMaxVersionsToKeep(policyBlukryptMaxVersionToKeep);
				try {
					uploadIPForGateway = PolicyManagementServerHelper.getPrivacyGatewayIP("ALL", "BACKUP").getGatewayName();
					logger.debug("Nearest Gateway:" + uploadIPForGateway);
					if (uploadIPForGateway == null) {
						logger.error("Error duriing geting privacy gateway");
						this.updateSystrayToolTipNotification("Privacy Gateway Not Found", "Unable to connect to the server.");
						return;
					}
				} catch (Exception e) {
					logger.error("Error in geting privacy gateway", e);
					this.updateSystrayToolTipNotification("Privacy Gateway Not Found", "Unable to connect to the server.");
					return;
				}
				currentIP = uploadIPForGateway;
				// When nothing is being resumed, the previous gateway is the current one, so
				// uploads stay on it.
				if (prevIPForGateway == null) {
					prevIPForGateway = uploadIPForGateway;
				}
				// Maps each known MD5 to its backup id. If two entries share an MD5, the later one
				// in iteration order wins.
				if (dedupSet != null && !dedupSet.isEmpty()) {
					for (DedupTO dedupTO : dedupSet) {
						dedupHashMap.put(dedupTO.getMd5Value(), dedupTO.getBackupId());
					}
					logger.debug("Size of dedup files hashMap " + dedupHashMap.size());
				}

			}
		}
		// Till here privacy GW IP for for Blukrypt case.

		// Loop till we have entries in the uploadList list
		for (BackupTO tempUploadFileTO : uploadList) {

			try {

				// Exit the backup process

				if (isTerminated) {
					// Reached when an earlier file set isTerminated through license, quota, device
					// block or exhausted retries. The remaining files are left untouched.
					logger.error("isTerminated: ", isTerminated);
					break;
				}

				boolean isNormalUpload = true;
				boolean uploadViaGateway = false;

				int pftSize = 1;
				if (SettingHelper.getBackupLicenced().contentEquals("true")) {
					// Checking the usage for license check and data check
					int systemUsage = (int) (checkSystemUsage());

					// checkSystemUsage reports a memory percentage, truncated here to an int (79.9
					// becomes 79). It is compared with the policy's cpuUtilization, or 80 when no
					// policy exists. Reaching the limit stops the whole run with fail code 912.
					if (systemUsage >= getCpuUtilFromUser()) {

						logger.debug("Machine utils Exceeded");
						PolicyManagementServerHelper.updateFailCodeToActivityHistory(BackupLiterals.MACHINE_UTIL_EXCEED_BKUP_CODE);
						PolicyManagementServerHelper.sendCurrentStatisticsToServerBeforeExit("FAILED", true);
						this.updateSystrayToolTipNotification("Machine Utils Exceeded", "Your machine utilization exceeded the limits set in the policy");
						break;

					}

					if ("true".equalsIgnoreCase(SettingHelper.getIsExternalStorageSelected())) {
						uploadViaGateway = true;
						isNormalUpload = false;
					}

					// pftSize 0 (no policy, or PFT not enabled) skips chunking. Without a license
					// the default of 1 stays, so files of 1 MiB or more are chunked.
					pftSize = getCurrentPolicyPFTSize();
				} // End of if is Licenced

				boolean currentFileChunkable = false;
				if (pftSize != 0) {
					currentFileChunkable = isFileChunkable(tempUploadFileTO, pftSize);
				}

				// Check if file is dedup for Blukrypt
				if (SettingHelper.getBackupLicenced().contentEquals("true")) {
					if (!tempUploadFileTO.isFolder()) {
						isFileDedup = "";
						isFileDedup = checkDedupOfFile(tempUploadFileTO);
						// A dedup hit is never chunked. Its backup id stays in isFileDedup and is
						// sent with the whole-file gateway upload.
						if (!isFileDedup.isEmpty()) {
							logger.debug("Is file a dedup value:" + isFileDedup);
							currentFileChunkable = false;
						}
					}
				}
				logger.debug("IS FILE CHUNKABLE: " + currentFileChunkable);

				if (currentFileChunkable) {
					// A missing source is recorded as "File Not Found" and added to backupTOs.
					if (!handleFileExist(tempUploadFileTO.getClientData())) {
						updateUI("", uploadCount);

						backupStatisticsDAOImpl.updateFailedStatusFileNameIntoTable(tempUploadFileTO, "File Not Found");
						backupTOs.add(tempUploadFileTO);
						continue;
					}

					// Create Chunk folder under parent
					String osType = SettingHelper.getOsName();
					String chunkPath;

					// On Windows the CHUNK folder is hidden with attrib; elsewhere the leading dot
					// hides .CHUNK.
					if (osType.toLowerCase().contains("win")) {
						chunkPath = new StringBuffer().append(tempUploadFileTO.getAbstractFilePath()).append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
								.append("CHUNK").toString();

						// Creating CHUNK Folder
						createChunkFolderAndHideIt(chunkPath);
					} else {
						chunkPath = new StringBuffer().append(tempUploadFileTO.getAbstractFilePath()).append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
								.append(".CHUNK").toString();
						createChunkFolder(chunkPath);
					}

					String sourcePath = tempUploadFileTO.getClientData();
					String destinationPath = chunkPath + File.separator;

					File file = new File(destinationPath);
					boolean isFileUploaded = false;

					// If chunk folder is empty then split and write
					if (file.list().length == 0) {
						// Splitting happens only into an empty folder. If the folder does not
						// exist, list() returns null and the catch at the end of the loop logs the
						// exception and skips the file.
						isFileUploaded = splitAndWriteORNormalUpload(backupTOs, tempUploadFileTO, sourcePath, destinationPath, file, isNormalUpload);
					}

					// Upload in normal GAE upload if less disk space.
					// so no need to call upload file for again uploading
					if (isFileUploaded || isTerminated) {
						// True means the low-disk fallback already handled the whole file, either
						// by uploading it or by queuing it in backupTOs.
						continue;
					}

					// Last-modified order is the order splitAndWrite wrote the chunks, so index 0
					// is the first chunk.
					List<String> listOfChunkFiles = getExistingFileNames(destinationPath);
					if (listOfChunkFiles.isEmpty()) {
						logger.debug("List of chunks size is zero");
						backupTOs.add(tempUploadFileTO);
						FileUtils.cleanDirectory(file);
						deleteChunkFolder(file);
						continue;
					}

					BackupAdapter backupAdapter = new BackupAdapter(SettingHelper.getCloudName(), SettingHelper.getKeystorePath());

					ChunkFileElement chunkFileElement = new ChunkFileElement();
					chunkFileElement.setFileChunks(listOfChunkFiles);

					String chunkFile = listOfChunkFiles.get(0);
					String prevBackupId = "";

					// prevBackupId is always empty on this path.
					boolean uploadChunkResponse = uploadChunkFiles(tempUploadFileTO, destinationPath, backupAdapter, chunkFileElement, chunkFile,
							prevBackupId, uploadViaGateway, SettingHelper.getMaxVersionsToKeep());

					if (!uploadChunkResponse) {
						backupTOs.add(tempUploadFileTO);
						FileUtils.cleanDirectory(file);
						deleteChunkFolder(file);
						continue;
					}
					if (uploadViaGateway && !tempUploadFileTO.isFolder()) {
						uploadCount++;
						updateUI(tempUploadFileTO.getClientData(), uploadCount);
						this.updateTotalUploadSize(tempUploadFileTO);
						backupStatisticsDAOImpl.updateStatusFileNameIntoTable(tempUploadFileTO);
					}

					logger.debug("Chunk File merged successfully");
					if (uploadViaGateway) {
						FileUtils.cleanDirectory(file);

						// Chunk folder should be deleted once chunks are
						// merged
						deleteChunkFolder(file);
					}
					// The row is marked COMPLETED only after the chunks are accepted and the
					// folder is removed. The gateway address is then restored for the next file.
					tempUploadFileTO.setBkupStatus(COMPLETED);
					backUpImageDAOImpl.updateEventToBackupImageTable(tempUploadFileTO);

					uploadIPForGateway = currentIP;
					if (isTerminated) {
						break;
					}
					
					

					// Without a gateway, the merged file is also stored through
					// storeFileInExternalStorage at uploadIP. A non-200 reply adds the file to
					// backupTOs.
					if (!uploadViaGateway) {
						String ipForStoreFileInExternalStorage = uploadIP;

						
						int response =backupAdapter.storeFileInExternalStorage(tempUploadFileTO, ipForStoreFileInExternalStorage, null, cloudName,
								SettingHelper.readTokenFromFile(), chunkFileElement, SettingHelper.getOsName(), chunkFileElement.getDeviceUUID(), "",
								SettingHelper.getUserName().toLowerCase(), uploadViaGateway, prevBackupId, prevIPForGateway,SettingHelper.getMaxVersionsToKeep());

						if(response !=200) {
							logger.error(" Chunk File not merged");
							// Upload failed add it back to Queue
							backupTOs.add(tempUploadFileTO);

							FileUtils.cleanDirectory(file);

							// Chunk folder should be deleted once chunks are
							// merged
							deleteChunkFolder(file);

							continue;
						}
						if (!tempUploadFileTO.isFolder()) {
							uploadCount++;
							updateUI(tempUploadFileTO.getClientData(), uploadCount);
							this.updateTotalUploadSize(tempUploadFileTO);
							backupStatisticsDAOImpl.updateStatusFileNameIntoTable(tempUploadFileTO);
						}

						FileUtils.cleanDirectory(file);

						// Chunk folder should be deleted once chunks are
						// merged
						deleteChunkFolder(file);
						tempUploadFileTO.setBkupStatus(COMPLETED);
						backUpImageDAOImpl.updateEventToBackupImageTable(tempUploadFileTO);

						uploadIPForGateway = currentIP;

					}

					// Both flags are cleared so the whole-file uploads below do not send this file
					// a second time.
					isNormalUpload = false;
					uploadViaGateway = false;

				}

				logger.debug(" IS isNormalUpload " + isNormalUpload);
			
				if (isNormalUpload) {

					if (!uploadFile(tempUploadFileTO)) {

						// Upload failed add it back to Queue
						backupTOs.add(tempUploadFileTO);
						continue;

					}

				}

				if (uploadViaGateway) {

					if (!uploadFileViaGateway(tempUploadFileTO)) {
						// Upload failed add it back to Queue
						backupTOs.add(tempUploadFileTO);

					}

				}
			} catch (Exception e) {
				// Any other exception skips only this file; it is not added to backupTOs.
				logger.error("Exception Occurred while backing up  file: ", e);
			}

		}// End of for loop

		// Entries in backupTOs are removed from both uploadList and the backup image table.
		// Entries that succeeded stay in uploadList.
		uploadList.removeAll(backupTOs);
		backUpImageDAOImpl.removeListFromTable(backupTOs);

		this.updateUI("", uploadCount);

		NotificationHelper.setFileBeingBackedup(null);

	}// End Of Run Method

	/**
	 * Gets the max versions from policy.
	 *
	 * @return the max versions from policy
	 */
	private int getMaxVersionsFromPolicy() {
		List<BackupPolicyTO> currentDetails = null;
		BackupPolicyTO currentPolicy = null;
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
		currentDetails = backupPolicyDAOImpl.getBackupPolicyDetails();
		//If Current detail is null or empty then MaxVersionToKeep will be zero
		if (currentDetails != null && !currentDetails.isEmpty()) {
			currentPolicy = currentDetails.get(0);
			logger.debug("MaxVersions to Keep "+currentPolicy.getMaxVersions());
			// Only the first policy record is read; 0 is returned when there is none.
			return currentPolicy.getMaxVersions();
		}

		return 0;

	}

	// Start of Other Private Methods and variables

	/**
	 * Check dedup of file.
	 *
	 * @param tempUploadFileTO
	 *            the temp upload file TO
	 * @return the string
	 */
	private String checkDedupOfFile(BackupTO tempUploadFileTO) {
		String backupId;
		String fileDedupFlag = "";
		backupId = dedupHashMap.get(tempUploadFileTO.getMd5checksum());
		if (backupId != null) {
			fileDedupFlag = backupId;
		}
		return fileDedupFlag;
	}

	// Start of Private method for split and write

	/**
	 * Split and write OR normal upload.
	 *
	 * @param backupTOs
	 *            the backup T os
	 * @param tempUploadFileTO
	 *            the temp upload file TO
	 * @param sourcePath
	 *            the source path
	 * @param destinationPath
	 *            the destination path
	 * @param file
	 *            the file
	 * @param isNormalUpload
	 *            the is normal upload
	 * @return true, if successful
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private boolean splitAndWriteORNormalUpload(List<BackupTO> backupTOs, BackupTO tempUploadFileTO, String sourcePath, String destinationPath, File file,
			boolean isNormalUpload) throws IOException {
		// Any failure while splitting, not only lack of disk space, switches to a whole-file
		// upload.
		boolean isDiskSpaceAvailable = true;
		// Split and write to chunk folder. If exception then remember it and do
		// normal upload and redirect on exception
		try {
			splitAndWrite(sourcePath, destinationPath);

		} catch (Exception ex) {

			logger.error("Split and write catch skipping chunk file " + ex);

			ex.getMessage();
			isDiskSpaceAvailable = false;
		}

		boolean isFileUploaded = false;
		if (!(isDiskSpaceAvailable)) {
			try {
				// The partly written chunk folder is removed before the fallback upload.
				FileUtils.cleanDirectory(file);
				FileUtils.forceDelete(file);
			} catch (Exception e) {
				logger.trace("" + e);
				logger.error("error while cleaninig and deleting the file" + e.getMessage());
			}

			isFileUploaded = uploadIfLessDiskspace(backupTOs, tempUploadFileTO, isFileUploaded, isNormalUpload);
		}
		return isFileUploaded;
	}

	/**
	 * Upload chunk files.
	 *
	 * @param tempUploadFileTO
	 *            the temp upload file TO
	 * @param destinationPath
	 *            the destination path
	 * @param backupAdapter
	 *            the backup adapter
	 * @param chunkFileElement
	 *            the chunk file element
	 * @param chunkFile
	 *            the chunk file
	 * @param prevBackupId
	 *            the prev backup id
	 * @param viaGateway
	 *            the via gateway
	 * @param maxVersionsToKeep
	 *            the max versions to keep
	 * @return true, if successful
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 * @throws FileNotFoundException
	 *             the file not found exception
	 * @throws InvalidKeyException
	 *             the invalid key exception
	 * @throws InvalidKeySpecException
	 *             the invalid key spec exception
	 * @throws NoSuchPaddingException
	 *             the no such padding exception
	 * @throws InvalidAlgorithmParameterException
	 *             the invalid algorithm parameter exception
	 * @throws IllegalBlockSizeException
	 *             the illegal block size exception
	 * @throws BadPaddingException
	 *             the bad padding exception
	 * @throws UnsupportedEncodingException
	 *             the unsupported encoding exception
	 */
	private boolean uploadChunkFiles(BackupTO tempUploadFileTO, String destinationPath, BackupAdapter backupAdapter, ChunkFileElement chunkFileElement,
			String chunkFile, String prevBackupId, boolean viaGateway, int maxVersionsToKeep) throws NoSuchAlgorithmException, FileNotFoundException,
			InvalidKeyException, InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {

		String recivedChunkFile = chunkFile;

		this.updateUI(tempUploadFileTO.getClientData(), uploadCount);

		// A resumed file already carries STARTED from run(), so no second row is inserted and the
		// retry counter is not reset.
		if (tempUploadFileTO.getBkupStatus() == null) {

			// Updating the status to STARTED in the DB.
			tempUploadFileTO.setBkupStatus(STARTED);
			tempUploadFileTO.setGatewayIP(uploadIPForGateway);
			backUpImageDAOImpl.insertFileToBackupImageTable(tempUploadFileTO);
			serverErrorRetryCounter = 1;
		}
		boolean retry = false;
		int retrycount = 0;

		String nearestGatewayIP;
		// Via gateway, the upload goes to the gateway chosen for this run. It switches to
		// prevIPForGateway only when isPrevBlukryptAvailable returns true. Without a gateway it
		// goes to uploadIP.
		if (viaGateway) {
			nearestGatewayIP = this.uploadIPForGateway;
			if (!prevIPForGateway.equalsIgnoreCase(this.uploadIPForGateway)) {

				boolean success = isPrevBlukryptAvailable(prevIPForGateway);

				if (success) {
					nearestGatewayIP = prevIPForGateway;
					prevIPForGateway = this.uploadIPForGateway;
				}

			}
		} else {
			nearestGatewayIP = uploadIP;
		}

		// Each pass recomputes the checksum and XML for the chunk the server last asked for. A
		// retry after an exception therefore resends the same chunk.
		do {
			try {
				chunkFileElement.setDeviceUUID(SettingHelper.getDeviceUUId());
				chunkFileElement.setChecksum(MD5Generator.generateMD5OfFile(new File(destinationPath + recivedChunkFile)));
				chunkFileElement.setFileCompletePath(destinationPath + recivedChunkFile);
				chunkFileElement.setFileName(recivedChunkFile);

				CreateXmlObject.createChunkFileElementXml(chunkFileElement);

				// The server answers with the name of the next chunk it wants. "-1" means every
				// chunk has been received, and "" is a general server error. The first call sends
				// the oldest chunk by modification time.
				String nextChunkValue = backupAdapter.getNextChunkValue(tempUploadFileTO, nearestGatewayIP, null, cloudName,
						SettingHelper.readTokenFromFile(), chunkFileElement, SettingHelper.getOsName(), SettingHelper.getDeviceUUId(),
						SettingHelper.getUserName(), prevBackupId, viaGateway, prevIPForGateway, maxVersionsToKeep, "","");
				if ("-1".equals(nextChunkValue)) {
					logger.debug("Chunk File uploaded successfully " + nextChunkValue);
					return true;
				} else {
					logger.debug("Next Chunk File value " + nextChunkValue);
					recivedChunkFile = nextChunkValue;
				}

				if ("".equals(recivedChunkFile)) {
					// General error from server
					serverErrorRetryCounter++;

					// serverErrorRetryCounter is set to 1 when the file's STARTED row is inserted.
					// The first empty reply makes it 2 and resends the same chunk after a minute;
					// the second makes it 3 and gives up. Gateway uploads share this counter and
					// reset it to 1 for each file.
					if (serverErrorRetryCounter % 2 == 0) {
						logger.debug("Empty chunk file value");
						// For Retry
						recivedChunkFile = chunkFileElement.getFileName();
						retrycount++;
						retry = true;
						threadSleepOnemin();
					} else {
						return false;
					}

				}

			} catch (CrawlAdapterException e) {
				// A transport failure sleeps a minute inside sleepAndGetNearestGateway, then
				// retries the same chunk with the address that method returns.
				logger.error("Exception occurred  inside chunk crawl adapter exception: " + e);
				retry = true;
				retrycount++;

				nearestGatewayIP = sleepAndGetNearestGateway(nearestGatewayIP);

			} catch (IOException exception) {
				
				logger.trace("" + exception);
				logger.error("IOEXception while uploading chunk" + exception.getMessage());
				// An I/O error fails only this file. isTerminated is cleared so the run goes on
				// with the next file.
				isTerminated = false;
				return false;
			}

			catch (UploadChunkFileException exception) {

				// 507 (server disk full) fails only this file. 1011 (user storage limit) also
				// stops the whole run and records fail code 1981.
				if (exception.getErrorStatus() == 507) {
					this.updateSystrayToolTipNotification("Upload failed  ",
							" The file " + tempUploadFileTO.getFileName() + "  could not be uploaded due to lack of disk space on the server.");
					
					logger.trace("" + exception);
					logger.error("disk space full error" + exception.getMessage());
					return false;
				}
				if (exception.getErrorStatus() == 1011) {
					this.updateSystrayToolTipNotification("User Limit Exceeded",
							"The storage space limit has been reached. Please contact your Administrator.");
					PolicyManagementServerHelper.updateFailCodeToActivityHistory(BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE);
					isTerminated = true;
					
					logger.trace("" + exception);
					logger.error("user storage exceeded" + exception.getMessage());
					return false;
				}
				retry = true;
				retrycount++;
				threadSleepOnemin();
			}

		} while ((retry && (retrycount < 30)) || !retry || (retrycount <= 30));
		
		logger.debug("END of loop and retrycount exceeded");
		isTerminated = true;
		return false;
	}

	/**
	 * Waits one minute. An interrupt ends the wait early and is only logged.
	 */
	private void threadSleepOnemin() {
		try {
			Thread.sleep(60000);
		} catch (InterruptedException e) {

			logger.error("Thread interrupted in chunk response empty block");
		}
	}

	private boolean isPrevBlukryptAvailable(String prevBlukryptIp) {

		int response = backUpAdapter.pingGatewayIP(prevBlukryptIp, SettingHelper.getDeviceUUId());
		if (response == 200) {
			return true;
		}
		return false;

	}

	/**
	 * Upload if less diskspace.
	 *
	 * @param backupTOs
	 *            the backup T os
	 * @param tempUploadFileTO
	 *            the temp upload file TO
	 * @param isFileUploaded
	 *            the is file uploaded
	 * @param isNormalUpload
	 *            the is normal upload
	 * @return true, if successful
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	private boolean uploadIfLessDiskspace(List<BackupTO> backupTOs, BackupTO tempUploadFileTO, boolean isFileUploaded, boolean isNormalUpload)
			throws IOException {
		boolean fileUploaded = isFileUploaded;
		if (isNormalUpload) {
			if (!uploadFile(tempUploadFileTO)) {

				// Upload failed add it back to Queue
				backupTOs.add(tempUploadFileTO);
				// Returns true even on failure, because the entry is already queued and run() must
				// skip the chunk path. A successful normal upload also returns true.
				return true;
			}
			fileUploaded = true;
		} else {

			if (!uploadFileViaGateway(tempUploadFileTO)) {

				// Upload failed add it back to Queue
				backupTOs.add(tempUploadFileTO);
				return true;
			}

			fileUploaded = true;

		}

		return fileUploaded;
	}

	/**
	 * Creates the chunk folder and hide it.
	 *
	 * @param chunkPath
	 *            the chunk path
	 */
	private void createChunkFolderAndHideIt(String chunkPath) {
		try {

			Runtime rt = Runtime.getRuntime();

			boolean success = createFolder(chunkPath);
			if (success) {

				// attrib is retried once if the first call exits non-zero. Any failure leaves the
				// folder visible and is only logged.
				Process proc = rt.exec(new String[] { "attrib", "+h", chunkPath });
				int exitVal = proc.waitFor();
				if (exitVal != 0) {
					Process proc1 = rt.exec(new String[] { "attrib", "+h", chunkPath });
					proc1.waitFor();
				}

			}

		} catch (Exception t) {
			logger.trace("" + t);
			logger.error("Create Hidden chunk Folder exception" + t.getMessage());
		}
	}

	/**
	 * Creates the chunk folder.
	 *
	 * @param chunkPath
	 *            the chunk path
	 */
	private void createChunkFolder(String chunkPath) {
		try {

			createFolder(chunkPath);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("Error in create chunk folder" + e.getMessage());
		}
	}

	/**
	 * Delete chunk folder.
	 *
	 * @param file
	 *            the file
	 */
	private void deleteChunkFolder(File file) {
		// A path that is missing or is not a directory is left alone.
		if (file.isDirectory()) {
			if (file.list().length == 0)
				try {
					FileUtils.forceDelete(file);
				} catch (IOException e) {
					logger.trace("" + e);
					logger.error("Chunk folder deletion Failed" + e.getMessage());
				}
			else {

				try {
					FileUtils.cleanDirectory(file);
					FileUtils.forceDelete(file);
				} catch (IOException e) {
					logger.trace("" + e);
					logger.error("IOException in delete chunk filder" + e.getMessage());
				}
			}
		}
	}

	// End of Private method for split and write

	/**
	 * Checks if is file chunkable.
	 *
	 * @param tempUploadFileTO
	 *            the temp upload file TO
	 * @param pftSize
	 *            the pft size
	 * @return true, if is file chunkable
	 */
	private boolean isFileChunkable(BackupTO tempUploadFileTO, int pftSize) {
		boolean isChunkable = false;

		File file = new File(tempUploadFileTO.getClientData());

		if (file.isDirectory()) {

			return isChunkable;

		}
		// Sizes are compared in MiB. For example, 5,242,880 bytes / 1,048,576 = 5.0, which is
		// chunkable when pftSize is 5 or less. Directories are never chunkable.
		long fileSizeinBytes = file.length();
		float fileSizeinMb = fileSizeinBytes / (float) (1024 * 1024);

		if (fileSizeinMb >= pftSize) {
			isChunkable = true;
		}
		return isChunkable;
	}

	/**
	 * Gets the current policy PFT size.
	 *
	 * @return the current policy PFT size
	 */
	private int getCurrentPolicyPFTSize() {

		List<BackupPolicyTO> currentDetails = null;
		BackupPolicyTO currentPolicy = null;
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
		currentDetails = backupPolicyDAOImpl.getBackupPolicyDetails();
		if (currentDetails != null && !currentDetails.isEmpty()) {
			currentPolicy = currentDetails.get(0);
		}

		if (currentPolicy != null) {

			String isPFTEnabled = currentPolicy.getPftEnabled();

			// PFT counts as enabled only when the flag is exactly "true"; any other value returns
			// 0.
			if ("true".equals(isPFTEnabled)) {

				return currentPolicy.getPftSize();
			}
		}
		return 0;

	}

	/**
	 * Gets the cpu util from user.
	 *
	 * @return the cpu util from user
	 */
	private int getCpuUtilFromUser() {
		List<BackupPolicyTO> currentDetails = null;
		BackupPolicyTO currentPolicy = null;
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
		currentDetails = backupPolicyDAOImpl.getBackupPolicyDetails();
		if (currentDetails != null && !currentDetails.isEmpty()) {
			currentPolicy = currentDetails.get(0);
		}

		if (currentPolicy != null) {

			return currentPolicy.getCpuUtilization();
		}

		// 80 is used when no policy record exists.
		return 80;

	}

	/**
	 * logic to get the System memory usage.
	 *
	 * @return the double
	 */
	public double checkSystemUsage() {
		double percentage;
		try {
			SystemInfo info = new SystemInfo();
			percentage = info.getSystemMemory();
			logger.debug("System memory percentage is:" + percentage);
			return percentage;
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("error while checking system usage" + e.getMessage());
		}
		// A failed reading returns 0, so the usage check never stops the run.
		return 0;
	}

	/**
	 * Uploads file
	 * 
	 * @param fileToUpload
	 * @return state of upload
	 */
	private boolean uploadFile(BackupTO fileToUpload) {
		updateUI(fileToUpload.getClientData(), uploadCount);

		// If chunkable folder avail then delete
		checkChunkFolderExistsAndDelete(fileToUpload);

		String absPath = fileToUpload.getClientData();

		// validate file on disk
		if (!handleFileExist(absPath)) {
			updateUI("", uploadCount);
			return false;
		}

		// validate file not modified
		if (!handleFileModified(absPath, fileToUpload.getLastModifiedTimestamp())) {
			updateUI("", uploadCount);
			return false;
		}
		if (handleHttpRequests(fileToUpload)) {
			if (!fileToUpload.isFolder()) {
				uploadCount++;
				updateUI(fileToUpload.getClientData(), uploadCount);
				this.updateTotalUploadSize(fileToUpload);
			}
			fileToUpload.setBkupStatus(COMPLETED);
			fileToUpload.setGatewayIP(uploadIP);
			backUpImageDAOImpl.updateEventToBackupImageTable(fileToUpload);
			return true;
		}
		return false;
	}

	/**
	 * Updates UI with file name being backed up currently and number of files
	 * backed up so far
	 * 
	 * @param fileName
	 * @param count
	 */
	private void updateUI(String fileName, int count) {
		NotificationHelper.setFileBeingBackedup(fileName);
		NotificationHelper.setTotalBackupCount(count);
	}

	/**
	 * This method is to handle file exist validation
	 * 
	 * @param absPath
	 * @return
	 */
	private boolean handleFileExist(String absPath) {
		File file = new File(absPath);
		if (!file.exists()) {
			logger.debug("File doesnt exist: " + file.getAbsolutePath());
			return false;
		}
		return true;
	}

	private boolean handleFileModified(String absPath, long lastModifiedTimestamp) {
		File file = new File(absPath);

		if (file.isDirectory()) {
			return true;
		}

		// A file changed after it was listed, meaning lastModified is newer than the recorded
		// timestamp, fails this upload. Directories always pass.
		if (file.lastModified() > lastModifiedTimestamp) {
			logger.debug("File modified: " + file.getAbsoluteFile());
			return false;
		}

		return true;
	}

	/**
	 * Actual upload file logic
	 * 
	 * @param fileToUpload
	 * @return
	 */
	private boolean handleHttpRequests(BackupTO fileToUpload) {

		int retrycount = 0;
		// Get GAE Local IP
		int gaeLocal = 0;
		// Get GAE public IP when GAE local is not availble
		int gaePublic = 1;

		String currentUploadIPToUse;

		// Assigning uploadIp to currentUploadIPToUse
		currentUploadIPToUse = uploadIP;

		logger.debug("Trying to upload file: " + fileToUpload.getClientData());
		NotificationHelper.setFileBeingBackedup(fileToUpload.getClientData());

		// Updating the status to STARTED in the DB.
		fileToUpload.setBkupStatus(STARTED);
		fileToUpload.setGatewayIP(currentUploadIPToUse);
		backUpImageDAOImpl.insertFileToBackupImageTable(fileToUpload);
		String filePath = fileToUpload.getClientData();
		// The loop exits only by return; only CrawlAdapterException makes it repeat.
		while (true) {
			try {
				int response = backUpAdapter.uploadBackUpFile(fileToUpload, currentUploadIPToUse, port, filePath, token);
				// 3 and 4 count as success. The address that worked is kept in uploadIP so the
				// following files use it.
				if (response == 3 || response == 4) {
					NotificationHelper.cloudSpaceExceeded = false;
					// Based on the connectivity making sure we upload files from same IP
					if (currentUploadIPToUse != null) {
						if (!currentUploadIPToUse.equals(uploadIP)) {
							uploadIP = currentUploadIPToUse;
						}
					}
					return true;
				} else if (response == 1005) {
					// 1005 marks the license inactive, 1006 means cloud storage is full, 1009
					// blocks the device and 1008 stops. Each of these ends the run through
					// isTerminated. 1007 and 417 fail only this file.
					SettingHelper.setLicenseActive(false);
					isTerminated = true;
					return false;
				} else if (response == 1006) {
					this.updateSystrayToolTipNotification("Cloud disk space full",
							"  Your Acme Installation has reached its maximum storage limit.");
					NotificationHelper.cloudSpaceExceeded = true;
					isTerminated = true;
					return false;

				} else if (response == 1009) {
					SettingHelper.setDeviceBlocked(true);
					isTerminated = true;
					return false;
				} else if (response == 1008) {
					isTerminated = true;
					return false;
				} else if (response == 1007) {
					this.updateSystrayToolTipNotification("Upload failed  ",
							" The file " + fileToUpload.getFileName() + "  could not be uploaded due to lack of disk space on the server.");
					return false;
				}

				else if (response == 417) {
					this.updateSystrayToolTipNotification("User Limit Exceeded", "The storage space limit for backup has been reached");
				}

				// Any other response fails the file without a retry.
				return false;
			} catch (CrawlAdapterException e) {
				logger.error("Exception occurred  CrawlAdapterException retry: ", e);
				retrycount++;
				// Each transport failure waits one minute. The method gives up at the 15th
				// failure, about 15 minutes in.
				threadSleepOnemin();
				if (retrycount > 14) {
					currentUploadIPToUse = updateIpToUse(0, 1, currentUploadIPToUse);
					if (currentUploadIPToUse == null && retrycount > 15) {
						logger.debug("Current Upload IP To Use is null");
						return false;
					}
				}

				if (retrycount >= 15) {
					return false;
				}

			}
		}
	}

	/**
	 * Shows a notification in the system tray.
	 * 
	 * @param title
	 * @param message
	 */
	public abstract  void updateSystrayToolTipNotification(String title,String message);
	
	/**
	 * Get the nearest CN for upload
	 * 
	 * @param gaeLocal
	 * @param gaePublic
	 * @param currentUploadIPToUse
	 * @return
	 */
	private String updateIpToUse(int gaeLocal, int gaePublic, String currentUploadIPToUse) {
		String[] ipToUse = new String[3];
		// Make use of the reusable port
		String[] ports = new String[2];
		String currentUploadIPToUtilise = currentUploadIPToUse;

		boolean isIpFound = NetworkHelper.updateGaeIpFromServer(cloudName, keyStorePath, ipToUse, ports);

		// When the server returns no address, and a main domain is set on a licensed client, the
		// nearest BluVault by response time becomes the local, public and current address.
		// Otherwise the current address is returned unchanged.
		if (!isIpFound) {
			if (!PropertyHelper.MAIN_EBMS_DOMAIN.isEmpty() && SettingHelper.getBackupLicenced().contentEquals("true")) {
				BluVaultIPHelper bluVaultIPHelper = new BluVaultIPHelper();
				String bluVaultIP = bluVaultIPHelper.getNearestBluVaultByResponseTime();
				if (!StringUtils.isEmpty(bluVaultIP)) {
					SettingHelper.setGaeLocalIpAddress(bluVaultIP);
					SettingHelper.setPublicIpAddress(bluVaultIP);
					SettingHelper.setCurrentCloudIpAddress(bluVaultIP);
				}
				currentUploadIPToUtilise = SettingHelper.getCurrentCloudIpAddress();
			}

			return currentUploadIPToUtilise;
		}

		// Slot gaeLocal (0) holds the local address and gaePublic (1) the public one, both filled
		// by updateGaeIpFromServer.
		if (ipToUse[0] == null && ipToUse[1] == null) {
			return null;
		}

		// Switches to the local address when it differs from the current one, otherwise to the
		// public one. port is cleared whenever an address is chosen.
		if (ipToUse[gaeLocal] != null && !ipToUse[gaeLocal].equals(currentUploadIPToUtilise)) {

			// Get the frsh IP and Port
			currentUploadIPToUtilise = ipToUse[gaeLocal];
			port = null;
		} else if (ipToUse[gaeLocal] != null) {
			currentUploadIPToUtilise = ipToUse[gaePublic];
			port = null;
		}
		return currentUploadIPToUtilise;
	}

	/**
	 * This method is to stop the parallel upload
	 */
	public void abortUploadProcesses() {

		// Only backUpAdapter's request is cancelled; chunk uploads in run() use their own adapter.
		// isTerminated is not set here.
		if (backUpAdapter != null) {
			backUpAdapter.cancelHttpPut();
		}
	}

	// Start of Methods for splitting the file and put in folder
	/**
	 * To split the file and put in folder one by one.
	 *
	 * @param sourceFilePath
	 *            String
	 * @param destinationPath
	 *            String
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws NoSuchAlgorithmException
	 *             the no such algorithm exception
	 */
	public void splitAndWrite(String sourceFilePath, String destinationPath) throws IOException, NoSuchAlgorithmException {

		// Chunks are 524,288 bytes (512 KiB). A 1,200,000-byte file gives 524,288 + 524,288 +
		// 151,424 bytes, so three chunk files.
		int chunckSize = 524288;
		File willBeRead = new File(sourceFilePath);
		if (!willBeRead.exists()) {
			return;
		}

		long fileSize = willBeRead.length();
		Map<String, String> md5AndFileValueMap = new HashMap<>();

		int numberOfChuncks = 0;
		byte[] temporary = null;
		InputStream inputStream = null;

		long totalBytesRead = 0;
		long bytesRemaining;

		try (InputStream inStream = new BufferedInputStream(new FileInputStream(willBeRead))) {

			inputStream = inStream;
			while (totalBytesRead < fileSize) {
				String partName = String.valueOf(numberOfChuncks);

				bytesRemaining = fileSize - totalBytesRead;

				// Only the final chunk is shorter. Here the remaining byte count is below 524,288,
				// so it always fits in an int.
				if ((bytesRemaining) < chunckSize) {

					// The last chunk only holds the remaining bytes
					chunckSize = Integer.parseInt(String.valueOf(bytesRemaining));
					logger.debug("CHUNK SIZE: " + chunckSize);

				}

				temporary = new byte[chunckSize];

				int bytesRead = 0;
				int count;
				while (bytesRead < chunckSize && (count = inputStream.read(temporary, bytesRead, chunckSize - bytesRead)) > 0) {
					bytesRead += count;
				}
				if (bytesRead < chunckSize) {
					throw new IOException("Source file ended early while splitting: " + sourceFilePath);
				}

				if (bytesRead > 0) {
					totalBytesRead = totalBytesRead + bytesRead;
					numberOfChuncks++;
				}
				/*
				 * * write the current buffer to the output fileToUpload
				 */

				/* Update as per md5 checksum */
				write(temporary, destinationPath + partName);
				// The part was just written under its zero-based index (0, 1, 2...) as a temporary
				// name. It is renamed below once its MD5 is known.
				File tempFile = new File(destinationPath + partName);
				String tempFileMd5 = MD5Generator.generateMD5OfFile(tempFile);

				// Each chunk is renamed to "part" plus its 1-based index padded to nine digits,
				// then a dot and the chunk's MD5. The name alone gives both order and content; for
				// example, the third chunk becomes part000000003.<md5>.
				String newName = String.format("part%09d", numberOfChuncks) + "." + tempFileMd5;
				File renameFile = new File(destinationPath + newName);

				tempFile.renameTo(renameFile);

				md5AndFileValueMap.put(tempFileMd5, tempFile.getPath());

			}
		}

	}

	/**
	 * To write to the disk
	 * 
	 * @param dataByteArray
	 *            byte[]
	 * @param destinationFileName
	 *            String
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	void write(byte[] dataByteArray, String destinationFileName) throws IOException {

		// The whole buffer is written, so each chunk file is exactly the buffer's length.
		try (OutputStream os = new BufferedOutputStream(new FileOutputStream(destinationFileName))) {
			os.write(dataByteArray);
		}
	}

	/**
	 * To get the file names from the folder by SORTING it based on
	 * LastModifiedFile
	 * 
	 * @param path
	 *            String
	 * @return List
	 */
	public static List<String> getExistingFileNames(String path) {
		List<String> results = new ArrayList<>();
		File[] files = new File(path).listFiles();
		// Chunks are listed in name order, which is the order they were written. Entries that are
		// not files are skipped.
		Arrays.sort(files, NameFileComparator.NAME_COMPARATOR);
		for (File file : files) {
			if (file.isFile()) {
				results.add(file.getName());
			}
		}
		return results;
	}

	/**
	 * To create the folder, deleting any existing one first.
	 *
	 * @param filename
	 *            String
	 * @return true, if the folder was created
	 */
	private static boolean createFolder(String filename) {
		boolean success = true;
		File file = new File(filename);
		// Any existing file or folder at the path is deleted first. If that delete fails, the old
		// folder stays with its contents and true is returned.
		if (file.exists()) {
			try {
				FileUtils.forceDelete(file);
			} catch (IOException e) {
				logger.trace("" + e);
				logger.error("error while creating folder" + e.getMessage());
			}
		}
		if (!file.exists()) {
			success = file.mkdirs();
		}

		return success;

	}

	// End of Methods for splitting the file and put in folder

	/**
	 * Upload file via gateway
	 * 
	 * @param fileToUpload
	 * @return state of upload
	 */
	private boolean uploadFileViaGateway(BackupTO fileToUpload) {
		updateUI(fileToUpload.getClientData(), uploadCount);

		checkChunkFolderExistsAndDelete(fileToUpload);

		String absPath = fileToUpload.getClientData();

		// validate file on disk
		if (!handleFileExist(absPath)) {
			updateUI("", uploadCount);
			backupStatisticsDAOImpl.updateFailedStatusFileNameIntoTable(fileToUpload, "File Not Found");
			return false;
		}

		// validate file not modified
		if (!handleFileModified(absPath, fileToUpload.getLastModifiedTimestamp())) {
			updateUI("", uploadCount);
			return false;
		}
		if (handleHttpRequestsFromGateway(fileToUpload)) {
			if (!fileToUpload.isFolder()) {
				uploadCount++;
				updateUI(fileToUpload.getClientData(), uploadCount);
				this.updateTotalUploadSize(fileToUpload);
				backupStatisticsDAOImpl.updateStatusFileNameIntoTable(fileToUpload);
			}
			fileToUpload.setBkupStatus(COMPLETED);
			backUpImageDAOImpl.updateEventToBackupImageTable(fileToUpload);
			return true;
		}
		return false;
	}

	/**
	 * Check chunk folder exists and delete.
	 *
	 * @param fileToUpload
	 *            the file to upload
	 */
	private void checkChunkFolderExistsAndDelete(BackupTO fileToUpload) {
		String chunkPath;
		if (SettingHelper.getOsName().toLowerCase().contains("win")) {
			chunkPath = new StringBuffer().append(fileToUpload.getAbstractFilePath()).append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append("CHUNK")
					.toString();
			File file = new File(chunkPath);
			deleteChunkFolder(file);
		} else {
			chunkPath = new StringBuffer().append(fileToUpload.getAbstractFilePath()).append(StringLiterals.CONSTANTS_FILE_SEPARATOR).append(".CHUNK")
					.toString();
			File file = new File(chunkPath);
			deleteChunkFolder(file);
		}
	}

	/**
	 * Actual upload file logic via gateway
	 * 
	 * @param fileToUpload
	 * @return
	 */
	private boolean handleHttpRequestsFromGateway(BackupTO fileToUpload) {
		int retrycount = 0;
		// Reset for each file. A 500 reply is retried once after a minute (counter 2), and the
		// second 500 fails the file (counter 3).
		serverErrorRetryCounter = 1;
		String currentUploadIPToUse = uploadIPForGateway;

		NotificationHelper.setFileBeingBackedup(fileToUpload.getClientData());
		File file = new File(fileToUpload.getClientData());
		try {
			if (file.isDirectory()) {
				// Directories get the literal string "null" as their checksum.
				fileToUpload.setMd5checksum("null");
			} else {
				fileToUpload.setMd5checksum(MD5Generator.generateMD5OfFile(file));
			}
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("error when setting md5 while handling http request from gateway" + e.getMessage());
		}

		// Updating the status to STARTED in the DB.
		if (fileToUpload.getBkupStatus() == null) {
			fileToUpload.setBkupStatus(STARTED);
			fileToUpload.setGatewayIP(uploadIPForGateway);
			backUpImageDAOImpl.insertFileToBackupImageTable(fileToUpload);
		}
		String filePath = fileToUpload.getClientData();
		boolean retry;
		do {
			retry = false;

			try {

				// For Folder upload
				if (fileToUpload.isFolder()) {
					return true;
				}

				int response = backUpAdapter.uploadFileUsingGateway(fileToUpload, currentUploadIPToUse, port, filePath, cloudName, token,
						SettingHelper.getUserName().toLowerCase(), SettingHelper.getDeviceUUId(), SettingHelper.getOsName(), prevIPForGateway,
						isFileDedup, SettingHelper.getMaxVersionsToKeep(), "", "");
				logger.debug("Response for uploading file:" + response);
				// Here only 3 counts as success; 500 follows the retry rule above.
				if (response == 3 || response == 4 || response == 500) {

					if (response == 3) {

						NotificationHelper.cloudSpaceExceeded = false;
						return true;
					}

					if (response == 500) {
						serverErrorRetryCounter++;
						if (serverErrorRetryCounter % 2 == 0) {
							logger.debug("Response 500 retry true");
							retry = true;
							threadSleepOnemin();
						} else {
							return false;
						}

					}

				} else if (response == 1005) {
					SettingHelper.setLicenseActive(false);
					isTerminated = true;
					return false;
				} else if (response == 1006) {
					this.updateSystrayToolTipNotification("Cloud disk space full",
							"  Your Acme Installation has reached its maximum storage limit.");
					NotificationHelper.cloudSpaceExceeded = true;
					isTerminated = true;
					return false;

				} else if (response == 1009) {
					SettingHelper.setDeviceBlocked(true);
					isTerminated = true;
					return false;
				} else if (response == 1008) {
					isTerminated = true;
					return false;
				} else if (response == 1007) {
					this.updateSystrayToolTipNotification("Upload failed  ",
							" The file " + fileToUpload.getFileName() + "  could not be uploaded due to lack of disk space on the server.");
					return false;
				} else if (response == 417) {
					this.updateSystrayToolTipNotification("User Limit Exceeded",
							"The storage space limit for backup has been reached");
					return false;
				}

				else if (response == 1011) {
					this.updateSystrayToolTipNotification("User Limit Exceeded",
							"The storage space limit has been reached. Please contact your Administrator.");
					PolicyManagementServerHelper.updateFailCodeToActivityHistory(BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE);
					isTerminated = true;
					return false;
				} else {
					return false;
				}
			} catch (CrawlAdapterException e) {
				logger.trace("" + e);
				logger.error("Exception occurred  CrawlAdapterException: " + e.getMessage());
				retry = true;
				retrycount++;
				// Each transport failure sleeps a minute in sleepAndGetNearestGateway and retries
				// with the address it returns. After 30 retries the run is stopped.
				currentUploadIPToUse = sleepAndGetNearestGateway(currentUploadIPToUse);

			}

			if (retrycount > 30) {
				logger.debug("Current Upload IP To Use is null");
				isTerminated = true;
				return false;
			}

		} while ((retry && (retrycount < 30)));

		// Reached when retries run out or a reply leaves retry false; this also stops the run.
		isTerminated = true;
		return false;
	}

	/**
	 * Sleep and get nearest gateway IP.
	 *
	 * @param currentUploadIPToUse
	 *            the current upload IP to use
	 * @return the string
	 */
	private String sleepAndGetNearestGateway(String currentUploadIPToUse) {
		String iPToUse = currentUploadIPToUse;
		try {
			Thread.sleep(60000);

			int responseForPing = backUpAdapter.pingGatewayIP(currentUploadIPToUse, SettingHelper.getDeviceUUId());

			// iPToUse stays the current address unless the ping does not answer 200 and a gateway
			// is then looked up. An interruption or lookup error keeps the current address.
			if (responseForPing != 200) {

				iPToUse = PolicyManagementServerHelper.getPrivacyGatewayIP("ALL", "BACKUP").getGatewayName();

				logger.debug("the pGGateway IP in catch$%$%$%$%$%" + iPToUse);
			}

		} catch (InterruptedException ex) {
			logger.trace("" + ex);
			logger.error("Exception in upload file via gateway" + ex.getMessage());
		} catch (Exception ex) {
			logger.trace("" + ex);
			logger.error("error in get privacy gateway IP" + ex.getMessage());
		}
		return iPToUse;
	}

	/**
	 * Put entry in portal. It will create the entry in portal table by which
	 * fileName the file is backedup.
	 *
	 * @param fileToUpload
	 *            the file to upload
	 * @return the string
	 */
	String putEntryInPortal(BackupTO fileToUpload) {

		String filePath = fileToUpload.getClientData();
		String backupId = null;
		try {
			// backupId stays null when the call throws.
			backupId = backUpAdapter.uploadExternalBackUpFile(fileToUpload, uploadIP, port, filePath, token);
		} catch (Exception ex) {
			logger.trace("error while calling upload external backup file" + ex);
			logger.error("" + ex.getMessage());
		}

		logger.debug("The response for put entry in portal is Backup ID:" + backupId);

		return backupId;
	}

	/**
	 * Update total upload size.
	 *
	 * @param backupTO
	 *            the backup TO
	 */
	private void updateTotalUploadSize(BackupTO backupTO) {
		BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(SettingHelper.getActivityDBUrl());
		BackupActivityTO backupActivityTO = backupActivityHistoryDAOImpl.getCurrentStatusFromBackupActivityHistoryTable();
		long fileSize = backupTO.getFileSize();
		// totalUploadSize is a running total for this thread. The activity row gets it together
		// with the "done/total" file count, for example "12/40".
		totalUploadSize += fileSize;
		NotificationHelper.setTotalUploadSize(totalUploadSize);
		backupActivityTO.setTotalUploadSize(totalUploadSize);
		backupActivityTO.setBackupUploadCount(NotificationHelper.getTotalBackupCount() + "/" + NotificationHelper.getNoOfFilesToBeBackedUp());
		backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(backupActivityTO);

	}

	// End of Other Private Methods and variable

}// End Of Main calss
