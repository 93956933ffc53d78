/*
 * Runs one backup pass on its own thread. It reads crawled file records from the crawl table by
 * sequential id and, for each one, either uploads the file whole or splits it into chunks and
 * sends them. Status is written to the crawl, statistics and activity-history tables. run() first
 * loads the current activity and policy, which supply the batch id, chunk size and throttle; when
 * the license and external storage allow, it also resolves a gateway and builds the dedup map, and
 * only then walks ids from restartId up to the crawl table's count. Chunks and whole files sent
 * through a gateway are all appended to one shared multipart adapter, which is finished after the
 * loop. Fields such as isFileDedup, uploadIPForGateway, restartId and isTerminated carry state
 * between the helpers, and isTerminated ends the loop early.
 */
package com.zallavia.epa.common.service.backup;

import com.google.common.util.concurrent.RateLimiter;
import com.zallavia.epa.common.dao.BackUpImageDAOImpl;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.dao.BackupPolicyDAOImpl;
import com.zallavia.epa.common.dao.BackupStatisticsDAOImpl;
import com.zallavia.epa.common.dao.NewBackUpCrawlDAOImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.BluVaultIPHelper;
import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.stringliterals.BackupLiterals;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.adapter.pcb.MultiPartBackupAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.ChunkFileElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.PropertyHelper;
import com.zallavia.epa.core.service.network.NetworkHelper;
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
 * Abstract only because subclasses must supply the tray notification; the backup pass itself is
 * the thread body in run().
 */
public abstract class NewBackUpUpload extends Thread {

	private Logger logger = LoggerFactory.getLogger(NewBackUpUpload.class);
	/**
	 * Key store path passed to BackupAdapter, to every MultiPartBackupAdapter built here and to
	 * the gateway-address lookup in updateIpToUse.
	 */
	private final String keyStorePath;
	/**
	 * Direct upload address. handleHttpRequests replaces it with whatever address last succeeded,
	 * so later files use the switched address.
	 */
	private String uploadIP;
	private final String cloudName;
	/**
	 * Port for direct uploads and for recreated multipart adapters; updateIpToUse sets it to null
	 * whenever it switches to a server-supplied address.
	 */
	private Integer port;
	final private String token;
	private BackupAdapter backUpAdapter = null;
	private BackUpImageDAOImpl backUpImageDAOImpl = null;
	/**
	 * Set on terminating server responses and on gateway retry exhaustion; run checks it before
	 * each file and after chunked uploads, and leaves the loop when it is true.
	 */
	private boolean isTerminated = false;
	/**
	 * Number of files (folders excluded) uploaded in this pass; published through
	 * NotificationHelper and reset at the start of run.
	 */
	private int uploadCount = 0;
	/**
	 * Gateway resolved at the start of run; run restores it from its local copy after each chunked
	 * file.
	 */
	private String uploadIPForGateway = null;
	/**
	 * Captures the first gateway resolved by this instance and is not reassigned afterwards; sent
	 * as the prevGatewayName header and to storeFileInExternalStorage.
	 */
	private String prevIPForGateway = null;

	/**
	 * Running sum of getFileSize over uploaded files, mirrored into the activity record.
	 */
	private Long totalUploadSize = 0L;

	/**
	 * Backup id of an earlier upload with the same MD5, or empty when there is no match.
	 * checkDedup sets it, and addHeaderToMultipart sends it as dedupifiedBackupId. When checkDedup
	 * skips the lookup (unlicensed, or the record is a folder), it keeps the previous file's
	 * value.
	 */
	private String isFileDedup = "";
	private BackupStatisticsDAOImpl backupStatisticsDAOImpl = new BackupStatisticsDAOImpl(
			SettingHelper.getBackUpDbUrl());

	private int serverErrorRetryCounter = 1;
	/**
	 * MD5/backup-id pairs from earlier uploads; read once in run to fill dedupHashMap.
	 */
	private final Set<DedupTO> dedupSet;
	/**
	 * MD5 checksum to backup id, consulted per file by checkDedupOfFile.
	 */
	private HashMap<String, String> dedupHashMap = new HashMap<String, String>();

	private NewBackUpCrawlDAOImpl newBackUpCrawlDAOImpl = new NewBackUpCrawlDAOImpl(
			SettingHelper.getBackUpCrawlDbUrl());
	BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
			SettingHelper.getActivityDBUrl());

	/**
	 * True when this pass resumes an interrupted one; run then starts after restartId instead of
	 * at 1.
	 */
	private boolean restart;
	/**
	 * Batch id of the current activity record, sent with every multipart part as backupBatchId;
	 * stays empty if there is no current activity.
	 */
	private String batchIdForBackup = "";
	/**
	 * Current activity record. It may be null, in which case updateTotalUploadSize and
	 * updateRestartId do nothing.
	 */
	BackupActivityTO backupActivityTO = null;
	/**
	 * First row of the policy table, loaded at the start of run; a chunk size of 0 is replaced
	 * with 4.
	 */
	BackupPolicyTO currentPolicy = null;

	/**
	 * Id of the crawl-table row being processed. It is persisted before each file so a restart can
	 * resume after it, and it is sent as a header.
	 */
	private long restartId = 1;
	private String requestURL = "/upload/files/all";

	private String backupType = null;

	/**
	 * Created in run when still null and replaced by getNearestGateway. Parts for every file are
	 * appended to it in turn until finish() is called after the loop.
	 */
	private MultiPartBackupAdapter multiPartBackupAdapter = null;

	private static final String FAILED = "FAILED";
	private static final String COMPLETED = "COMPLETED";
	private static final String FALSE = "false";
	private static final String STARTED = "STARTED";

	/**
	 * Only stores settings and builds the image DAO and BackupAdapter; no network or database work
	 * happens until run.
	 */
	public NewBackUpUpload(String ip, Integer port, String cloud, String token,
			String backupDBUrl, String keyStorePath, Set<DedupTO> dedupTOs,
			boolean restartValue, long restartID, String backupType) {
		this.keyStorePath = keyStorePath;
		this.backUpImageDAOImpl = new BackUpImageDAOImpl(backupDBUrl);
		this.uploadIP = ip;
		this.cloudName = cloud;
		backUpAdapter = new BackupAdapter(cloudName, keyStorePath);
		this.token = token;
		this.port = port;
		this.dedupSet = dedupTOs;
		this.restart = restartValue;
		this.restartId = restartID;
		this.backupType = backupType;
	}

	@Override
	public void run() {

		// Restarting the count keeps the progress display per pass.
		uploadCount = 0;
		// Must come first: currentPolicy feeds the throttle and chunk size below, and the batch id
		// goes into every header.
		getCurrentBackupActivityAndBackupPolicy();
		// With no policy row the limit is 0, which takes the fallback rate below.
		float networkThrottleLimit = this.currentPolicy == null ? 0
				: this.currentPolicy.getNetworkThrottleSpeed();
		RateLimiter rateLimiter = null;
		// RateLimiter.create rejects non-positive rates, so a missing or zero limit uses 1024 *
		// 400 / 32 = 12800 permits per second. A policy limit of 64 gives 64 * 1024 / 32 = 2048
		// permits per second.
		if (networkThrottleLimit <= 0.0) {
			rateLimiter = RateLimiter.create(1024.0 * 400 / 32.0);
			logger.error("rate must be positive");
		} else {
			rateLimiter = RateLimiter.create((networkThrottleLimit * 1024)
					/ 32.0);
			logger.debug("number of permits->" + ((networkThrottleLimit * (1024))
					/ 32.0));
		}

		List<BackupTO> backupTOs = new ArrayList<BackupTO>();
		logger.info("newbackupupload  backUpImageDAOImpl:"
				+ this.backUpImageDAOImpl);
		logger.info("newbackupupload  serverErrorRetryCounter:"
				+ this.serverErrorRetryCounter);
		String currentIP = null;

		// Gateway resolution and the dedup map happen only when backup (or server backup) is
		// licensed and external storage is selected; otherwise uploadIPForGateway stays null.
		if ((SettingHelper.getBackupLicenced().contentEquals("true") || "true"
				.equalsIgnoreCase(SettingHelper.getServerBackupLicensed()))
				&& "true"
						.equalsIgnoreCase(SettingHelper
								.getIsExternalStorageSelected())) {
			// getMaxVersionsFromPolicy also sets the legal-hold setting as a side effect.
			SettingHelper.setMaxVersionsToKeep(getMaxVersionsFromPolicy());

			try {
				logger.debug("$$$$$$backup type>>>>>>>>" + backupType);
				// A null gateway name or any lookup exception ends run before a single file is
				// read, after recording the server-error fail code and notifying the user.
				this.uploadIPForGateway = PolicyManagementServerHelper
						.getPrivacyGatewayIP(backupType, "BACKUP")
						.getGatewayName();

				logger.debug("Nearest Gateway:" + this.uploadIPForGateway);
				if (null == uploadIPForGateway) {
					logger.error("Error in get privacy gateway");
					this.updateFailReasonInActivityTable(BackupLiterals.SERVER_ERROR_BKUP_FAIL_CODE);
					updateSystrayToolTipNotification(
							"Privacy Gateway Not Found",
							"Unable to connect to the server.");
					return;
				}
			} catch (Exception e) {
				logger.error("Error in get privacy gateway", e);
				this.updateFailReasonInActivityTable(BackupLiterals.SERVER_ERROR_BKUP_FAIL_CODE);
				updateSystrayToolTipNotification("Privacy Gateway Not Found",
						"Unable to connect to the server.");
				return;
			}

			// Local copy of the starting gateway, written back to the field after each chunked
			// file.
			currentIP = this.uploadIPForGateway;

			// Only the first resolved gateway is kept as the previous gateway.
			if (this.prevIPForGateway == null) {
				this.prevIPForGateway = this.uploadIPForGateway;
			}

			if (dedupSet != null && !dedupSet.isEmpty()) {
				// build dedupHashMap (MD5 -> backup id) from the set of DedupTO
				for (DedupTO dedupTO : dedupSet) {
					// A repeated MD5 keeps the backup id of the last entry met while iterating the
					// set.
					dedupHashMap.put(dedupTO.getMd5Value(),
							dedupTO.getBackupId());
				}
				logger.debug("Size of dedup hashMap" + dedupHashMap.size());
			}
		}
		// The loop covers ids up to this count, so rows are expected to be numbered from 1 without
		// gaps.
		int crawlFileCount = newBackUpCrawlDAOImpl.getCountOfTable(true);
		// A resumed pass starts one past the saved id so the last recorded row is not processed
		// twice; for example, a saved id of 41 resumes at 42.
		if (restart) {
			restartId = restartId + 1;
			logger.debug("Inside restart so id is: " + restartId);
		} else {
			restartId = 1;
			logger.debug("Fresh backup so id is:" + restartId);
		}

		// create multipart adapter

		try {
			// The adapter is built once with the gateway address and a null port. If building it
			// fails, run ends before any file is read and finish is never called.
			if (multiPartBackupAdapter == null) {
				multiPartBackupAdapter = new MultiPartBackupAdapter(
						uploadIPForGateway, null, requestURL, cloudName,
						keyStorePath);
			} else {
				logger.debug("connection not null>>>>>>>>");
			}
		} catch (Exception e1) {
			logger.trace("" + e1);
			logger.error("error while calling multipart backup adapter"
					+ e1.getMessage());
			return;
		}

		// Ids that return no record are skipped; restartId is advanced at the bottom of each
		// iteration in every case except break.
		while (restartId <= crawlFileCount) {

			BackupTO tempUploadFileTO = newBackUpCrawlDAOImpl
					.getBackupFileFromTableWithID(restartId);

			// leaving this block moves on to the next file
			processFile:
			if (tempUploadFileTO != null) {
				// Any exception inside this block marks the file failed and moves to the next id
				// instead of ending the pass.
				try {
					// Persisting the id before the upload means a crash resumes after this file
					// rather than retrying it.
					updateRestartId();
					// the job compares this with the id of the crawl table's last file
					if (!tempUploadFileTO.isFolder()) {
						NotificationHelper.setBackupRestartId(restartId);
					}
					// The prefix is stripped before any file access, so every later path use sees
					// the stripped path.
					tempUploadFileTO.setClientData(checkForMacBasePath(
							tempUploadFileTO.getClientData()));
					// Breaking here still reaches finish(), the failed-list update and the UI
					// reset after the loop.
					if (isTerminated) {
						logger.error("Terminated: ", isTerminated);
						break;
					}

					// Only files get a statistics row; folders are uploaded but not counted.
					if (!tempUploadFileTO.isFolder()) {
						backupStatisticsDAOImpl
								.insertFileNameIntoTable(tempUploadFileTO);
					}

					// Unlicensed defaults: direct whole-file upload and pftSize 1. With pftSize 1,
					// isFileChunkable still chunks any file of at least 1 MB that is larger than
					// the chunk size.
					boolean isNormalUpload = true;
					boolean uploadViaGateway = false;
					int pftSize = 1;
					if (SettingHelper.getBackupLicenced()
							.contentEquals("true")) {
						// The value from checkSystemUsage is truncated to an int and compared with
						// the policy limit (80 without a policy). Reaching the limit reports the
						// failure to the server and stops the whole pass, not just this file.
						int systemUsage = (int) checkSystemUsage();

						if (systemUsage >= getCpuUtilFromUser()) {
							logger.debug("Machine utils Exceeded");
							// Send to server for admin can see. Update activity
							// to failed.
							PolicyManagementServerHelper
									.updateFailCodeToActivityHistory(BackupLiterals.MACHINE_UTIL_EXCEED_BKUP_CODE);
							PolicyManagementServerHelper
									.sendCurrentStatisticsToServerBeforeExit(
											FAILED, true);

							updateSystrayToolTipNotification(
									"Machine Utils Exceeded",
									"Your machine utilization exceeded the limits set in the policy");

							break;
						}
						// With external storage selected, every file in this pass goes through the
						// gateway instead of the direct upload.
						if ("true"
								.equalsIgnoreCase(SettingHelper
										.getIsExternalStorageSelected())) {

							uploadViaGateway = true;
							isNormalUpload = false;
						}

						// 0 when the policy is missing or PFT is not enabled; 0 disables chunking
						// below.
						pftSize = getCurrentPolicyPFTSize();
					}

					boolean currentFileChunkable = false;
					if ((pftSize != 0)) {
						currentFileChunkable = isFileChunkable(tempUploadFileTO,
								pftSize);
					}

					// A dedup match forces the whole-file path, so the file is sent once with its
					// dedupifiedBackupId header instead of as chunks.
					currentFileChunkable = checkDedup(tempUploadFileTO,
							currentFileChunkable);

					logger.debug("File chunkable: " + currentFileChunkable);

					if (currentFileChunkable) {

						// A file removed since the crawl is marked failed in statistics and the
						// crawl table, then skipped.
						if (!handleFileExist(tempUploadFileTO.getClientData())) {
							updateUI("", uploadCount);
							backupStatisticsDAOImpl
									.updateFailedStatusFileNameIntoTable(
											tempUploadFileTO,
											"File Not Found");
							backupTOs.add(tempUploadFileTO);
							tempUploadFileTO
									.setBkupStatus(NewBackUpUpload.FAILED);
							newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
									tempUploadFileTO);
							break processFile;
						}
						String chunkPath;
						// On Windows the chunk folder is named CHUNK and hidden with attrib;
						// elsewhere it is named .CHUNK, which is hidden by the leading dot. Both
						// helpers delete an existing folder first, so leftover chunks from an
						// earlier attempt are removed.
						String osType = System.getProperty("os.name");
						if (osType.toLowerCase().contains("win")) {
							chunkPath = new StringBuffer()
									.append(tempUploadFileTO
											.getAbstractFilePath())
									.append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
									.append("CHUNK").toString();
							createChunkFolderAndHideIt(chunkPath);
						} else {
							chunkPath = new StringBuffer()
									.append(tempUploadFileTO
											.getAbstractFilePath())
									.append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
									.append(".CHUNK").toString();
							createChunkFolder(chunkPath);
						}

						ChunkFileElement chunkFileElement = null;
						String destinationPath;
						String sourcePath;
						File file;

						sourcePath = tempUploadFileTO.getClientData();
						// The trailing separator lets chunk names be appended directly, as in
						// destinationPath + "part000001...".
						destinationPath = chunkPath + File.separator;
						file = null;
						try {
							file = new File(destinationPath);
						} catch (Exception e) {
							logger.trace("" + e);
							logger.error("File not accessible" + e.getMessage());
							// file cant be accessed failing the process for that
							// file.
							backupTOs.add(tempUploadFileTO);
							tempUploadFileTO
									.setBkupStatus(NewBackUpUpload.FAILED);
							newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
									tempUploadFileTO);
							break processFile;
						}
						boolean isFileUploaded = false;
						if (file != null) {
							// True only when splitting threw and the whole-file fallback has
							// already handled this file, whether it succeeded or failed; false
							// means chunks are expected in the folder.
							isFileUploaded = splitAndWriteORNormalUpload(
									backupTOs, tempUploadFileTO, sourcePath,
									destinationPath, file, isNormalUpload,
									rateLimiter);

						}

						if (isFileUploaded) {
							break processFile;
						}
						if (isTerminated) {
							break processFile;
						}
						// Chunks are ordered by name, whose zero-padded part number follows the
						// order splitAndWrite wrote them. A missing source or a failed split leaves this
						// list empty.
						List<String> listOfChunkFiles = getExistingFileNames(
								destinationPath);

						// An empty chunk list, for example because the source vanished before
						// splitting, marks the file failed and removes the folder.
						if (listOfChunkFiles.isEmpty()) {
							logger.debug("List of chunks size is zero");
							backupTOs.add(tempUploadFileTO);
							FileUtils.cleanDirectory(file);
							deleteChunkFolder(file);
							tempUploadFileTO
									.setBkupStatus(NewBackUpUpload.FAILED);
							newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
									tempUploadFileTO);
							break processFile;
						}

						// The same element is reused for every chunk; uploadChunkFilesNew
						// overwrites its per-chunk fields in turn.
						chunkFileElement = new ChunkFileElement();
						chunkFileElement.setFileChunks(listOfChunkFiles);
						boolean uploadChunkResponse = false;
						String prevBackupId = "";
						getPrevBackupId(tempUploadFileTO);
						// This only queues the chunk parts on the shared multipart adapter and
						// returns true; failures arrive as exceptions and land in the catch below,
						// which marks the file failed.
						uploadChunkResponse = this.uploadChunkFilesNew(
								tempUploadFileTO, destinationPath,
								chunkFileElement, uploadViaGateway, rateLimiter);
						if (!uploadChunkResponse) {
							backupTOs.add(tempUploadFileTO);
							FileUtils.cleanDirectory(file);
							deleteChunkFolder(file);
							tempUploadFileTO
									.setBkupStatus(NewBackUpUpload.FAILED);
							newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
									tempUploadFileTO);
							break processFile;
						}
						// On the gateway path the file is counted here. The direct path counts it
						// only after the merge call succeeds.
						if (uploadViaGateway && !(tempUploadFileTO.isFolder())) {
							uploadCount++;
							updateUI(tempUploadFileTO.getClientData(),
									uploadCount);
							updateTotalUploadSize(tempUploadFileTO);
							backupStatisticsDAOImpl
									.updateStatusFileNameIntoTable(
											tempUploadFileTO);
						}
						logger.debug("Chunk File merged successfully  ");
						// The gateway path removes the chunk folder now; the direct path keeps it
						// until after the merge request.
						if (uploadViaGateway) {
							FileUtils.cleanDirectory(file);
							deleteChunkFolder(file);
						}

						// COMPLETED is written before the direct path's merge call. If the merge
						// then fails, the file is also added to backupTOs, which
						// updateFailedEventForBackupList receives at the end of the pass.
						tempUploadFileTO.setBkupStatus(NewBackUpUpload.COMPLETED);
						this.newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
								tempUploadFileTO);

						// Restores the starting gateway for the next file.
						this.uploadIPForGateway = currentIP;
						if (isTerminated) {
							break;
						}

						// Direct path: the server is asked to assemble the stored chunks, and any
						// response other than 200 adds the file to the failed list.
						if (!uploadViaGateway) {
							String ipForStoreFileInExternalStorage = uploadIP;
							int response = this.backUpAdapter
									.storeFileInExternalStorage(
											tempUploadFileTO,
											ipForStoreFileInExternalStorage,
											null, this.cloudName,
											SettingHelper.readTokenFromFile(),
											chunkFileElement,
											SettingHelper.getOsName(),
											chunkFileElement.getDeviceUUID(),
											"",
											SettingHelper.getUserName()
													.toLowerCase(),
											uploadViaGateway, prevBackupId,
											this.prevIPForGateway,
											SettingHelper.getMaxVersionsToKeep());
							if (response != 200) {
								logger.error(" Chunk File not merged. ");
								backupTOs.add(tempUploadFileTO);
								FileUtils.cleanDirectory(file);
								deleteChunkFolder(file);
								break processFile;
							}
							if (!(tempUploadFileTO.isFolder())) {
								uploadCount++;

								updateUI(tempUploadFileTO.getClientData(),
										uploadCount);
								updateTotalUploadSize(tempUploadFileTO);
								backupStatisticsDAOImpl
										.updateStatusFileNameIntoTable(
												tempUploadFileTO);
							}
							logger.debug("Chunk File merged successfully ");
							FileUtils.cleanDirectory(file);
							deleteChunkFolder(file);
							tempUploadFileTO
									.setBkupStatus(NewBackUpUpload.COMPLETED);
							this.newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
									tempUploadFileTO);

							this.uploadIPForGateway = currentIP;

						}
						// Clearing both flags stops the whole-file branches below from sending a
						// file that has just been chunked.
						isNormalUpload = false;
						uploadViaGateway = false;

					}

					logger.debug("Normal Upload  " + isNormalUpload);

					// Non-chunked files go whole: direct when unlicensed or without external
					// storage, otherwise through the gateway. A false result adds the file to the
					// failed list.
					if (isNormalUpload) {
						if (!uploadFile(tempUploadFileTO))
							backupTOs.add(tempUploadFileTO);
					} else if (uploadViaGateway) {
						if (!uploadFileViaGateway(tempUploadFileTO,
								rateLimiter))
							backupTOs.add(tempUploadFileTO);
					}

				} catch (Exception e) {
					logger.trace("" + e);
					logger.error("Exception Occurred while backing up  file: "
							+ e.getMessage());
					// Removes any half-written chunk folder so the next attempt starts clean.
					checkChunkFolderExistsAndDelete(tempUploadFileTO);
					backupTOs.add(tempUploadFileTO);
					tempUploadFileTO.setBkupStatus(NewBackUpUpload.FAILED);
					newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
							tempUploadFileTO);
				}
			}
			// Advances to the next crawl row; the persisted id was already written by
			// updateRestartId.
			restartId = restartId + 1;
		}
		try {
			// Completes the multipart request that holds every part queued during the loop; a
			// failure here is only logged, and the failed-list update below still runs.
			multiPartBackupAdapter.finish();
		} catch (CrawlAdapterException e) {
			logger.trace("" + e);
			logger.error(
					"error in multipart backup adapter finish call" + e.getMessage());
		}
		// All failed records are written in one call after the loop.
		this.newBackUpCrawlDAOImpl.updateFailedEventForBackupList(backupTOs);
		// Publishes the final count with an empty file name.
		updateUI("", uploadCount);

		// Reset filename in notification helper
		NotificationHelper.setFileBeingBackedup(null);

	}

	/**
	 * Asks the adapter for an earlier backup id using the direct address, device id, token and
	 * batch id. An exception is logged and the chunked upload carries on.
	 */
	private void getPrevBackupId(BackupTO tempUploadFileTO) {
		try {
			this.backUpAdapter.getBackupId(uploadIP,
					SettingHelper.getDeviceUUId(), tempUploadFileTO,
					SettingHelper.readTokenFromFile(), batchIdForBackup);
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("Error in get previous backup id" + e.getMessage());
		}
	}

	/**
	 * Has a side effect as well as a result: it sets isFileDedup, which later headers send.
	 * Example: if the file's MD5 is in dedupHashMap, isFileDedup becomes that backup id and false
	 * is returned, so the file is not chunked.
	 */
	private boolean checkDedup(BackupTO tempUploadFileTO,
			boolean currentFileChunkable) {

		boolean isCurrentFileChunkable = currentFileChunkable;

		if (SettingHelper.getBackupLicenced().contentEquals("true")) {
			// checking for dedup only for files. (Not for folders)
			if (!tempUploadFileTO.isFolder()) {
				// Cleared before the lookup so an earlier file's match cannot leak into this one.
				isFileDedup = "";
				this.isFileDedup = checkDedupOfFile(tempUploadFileTO);
				if (!isFileDedup.isEmpty()) {
					logger.debug("File Dedup value:" + isFileDedup);
					isCurrentFileChunkable = false;
				}
			}
		}
		return isCurrentFileChunkable;
	}

	/**
	 * Reads the first policy row. When a row exists it also stores the legal-hold flag, defaulting
	 * to "false" when the flag is empty. With no row it returns 0 and leaves the legal-hold
	 * setting untouched.
	 */
	private int getMaxVersionsFromPolicy() {
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
				SettingHelper.getBackUpDbUrl());
		List<BackupPolicyTO> currentDetails = backupPolicyDAOImpl
				.getBackupPolicyDetails();

		BackupPolicyTO policyToUse = null;
		if (currentDetails != null && !currentDetails.isEmpty()) {
			policyToUse = currentDetails.get(0);
			logger.debug("MaxVersions to Keep." + policyToUse.getMaxVersions());

			if(!StringUtils.isEmpty(policyToUse.getLegalHoldEnabled())){
				SettingHelper.setIsLegalHoldEnabled(policyToUse.getLegalHoldEnabled());
			}else {
				SettingHelper.setIsLegalHoldEnabled("false");
			}
			
			return policyToUse.getMaxVersions();
		}
		return 0;
	}

	/**
	 * Returns the matched backup id, or an empty string when the checksum is unknown.
	 */
	private String checkDedupOfFile(BackupTO tempUploadFileTO) {

		String fileDedupFlag = "";
		String backupId = dedupHashMap.get(tempUploadFileTO.getMd5checksum());
		if (backupId != null) {
			fileDedupFlag = backupId;
		}
		return fileDedupFlag;

	}

	/**
	 * Splits the file into the chunk folder. Any exception from splitting removes the folder and
	 * uploads the file whole instead, and the result of that fallback is returned. A split that
	 * does not throw returns false, so the caller goes on to upload the chunks.
	 */
	private boolean splitAndWriteORNormalUpload(List<BackupTO> backupTOs,
			BackupTO tempUploadFileTO, String sourcePath, String destinationPath,
			File file, boolean isNormalUpload, RateLimiter rateLimiter)
			throws IOException {
		boolean isDiskSpaceAvailable = true;

		// split the file
		try {
			logger.debug("inside before split and backup>>>>>>>>>");
			splitAndWrite(sourcePath, destinationPath);
		} catch (Exception ex) {
			logger.error(
					"Inside split and write catch skipping chunk file " + ex);
			String exMessage = ex.getMessage();

			if (exMessage != null) {
				isDiskSpaceAvailable = false;
			} else {
				isDiskSpaceAvailable = false;
			}
		}
		boolean isFileUploaded = false;

		if (!isDiskSpaceAvailable) {
			// clean the directory after failure
			try {
				// The folder is cleared before being deleted so that a partly written set of
				// chunks is also removed.
				FileUtils.cleanDirectory(file);
				FileUtils.forceDelete(file);
			} catch (Exception e) {
				logger.trace("" + e);
				logger.error("error in cleaninig directory" + e.getMessage());
			}
			isFileUploaded = this.uploadIfLessDiskspace(backupTOs,
					tempUploadFileTO, isFileUploaded, isNormalUpload,
					rateLimiter);

		}
		return isFileUploaded;
	}

	/**
	 * Waits 60 seconds between gateway retries; an interrupt is only logged and cuts the wait
	 * short.
	 */
	private void sleepForOneMinute() {
		try {
			Thread.sleep(60000);
		} catch (InterruptedException e) {
			logger.trace("" + e);
			logger.error("Thread interrupted in chunk response empty block"
					+ e.getMessage());
		}
	}

	/**
	 * Marks the record STARTED on its first attempt, then picks the gateway or the direct address.
	 * For each chunk in name order it computes the MD5, fills the shared element and appends a
	 * form field, headers and the chunk file. Finally sendChunkValues appends a closing part
	 * listing all the chunk names. Returns true; failures surface only as exceptions.
	 */
	private boolean uploadChunkFilesNew(BackupTO tempUploadFileTO,
			String destinationPath, ChunkFileElement chunkFileElement,
			boolean viaGateway, RateLimiter rateLimiter)
			throws NoSuchAlgorithmException, FileNotFoundException,
			InvalidKeyException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		updateUI(tempUploadFileTO.getClientData(), uploadCount);
		String nearestGatewayIP = null;

		// A record that already has a status keeps it, so its gateway address is not overwritten
		// here.
		if (null == tempUploadFileTO.getBkupStatus()) {
			tempUploadFileTO.setBkupStatus(NewBackUpUpload.STARTED);
			
			tempUploadFileTO.setGatewayIP(this.uploadIPForGateway);
			this.newBackUpCrawlDAOImpl
					.updateEventToNewBackupCrawlTable(tempUploadFileTO);
			serverErrorRetryCounter = 1;
		}
		String isAchunkFile = "true";

		if (viaGateway) {
			nearestGatewayIP = this.uploadIPForGateway;
		} else {
			nearestGatewayIP = this.uploadIP;
		}
		for (String chunk : chunkFileElement.getFileChunks()) {
			// After the loop the element holds the last chunk's checksum and name, and
			// sendChunkValues sends those in its chunk headers.
			chunkFileElement.setDeviceUUID(SettingHelper.getDeviceUUId());
			chunkFileElement.setChecksum(MD5Generator
					.generateMD5OfFile(new File(destinationPath + chunk)));
			chunkFileElement.setFileCompletePath(destinationPath + chunk);
			chunkFileElement.setFileName(chunk);
			File file = new File(chunkFileElement.getFileCompletePath());
			// Each part is appended as a form field, then headers, then the file part, and that
			// order repeats for every chunk.
			multiPartBackupAdapter.addFormField();
			this.addHeaderToMultipart(tempUploadFileTO, nearestGatewayIP,
					new File(tempUploadFileTO.getClientData()));
			this.addHeaderToMultipartforChunks(chunkFileElement);
			multiPartBackupAdapter.addHeaderField("isAChunkFile",
					isAchunkFile);
			multiPartBackupAdapter.addFilePart(file, rateLimiter);
		}
		this.sendChunkValues(tempUploadFileTO, destinationPath,
				chunkFileElement, nearestGatewayIP, rateLimiter);
		return true;
	}

	/**
	 * Appends one closing part whose isAChunkFile header is "false". Its file, chunkvalues, holds
	 * the comma-joined chunk names, for example "part000001.x,part000002.x". The file is written
	 * into the chunk folder after the chunk list was read, so it is not itself one of the chunks.
	 */
	private void sendChunkValues(BackupTO tempUploadFileTO,
			String destinationPath, ChunkFileElement chunkFileElement,
			String nearestGatewayIP, RateLimiter rateLimiter) {
		multiPartBackupAdapter.addFormField();
		addHeaderToMultipart(tempUploadFileTO, nearestGatewayIP, new File(tempUploadFileTO.getClientData()));
		addHeaderToMultipartforChunks(chunkFileElement);
		multiPartBackupAdapter.addHeaderField("isAChunkFile",
				FALSE);
		File chunkValuefile = null;
		FileWriter fileWriter = null;
		try {
			chunkValuefile = new File(destinationPath + "chunkvalues");
			if (!chunkValuefile.exists()) {
				chunkValuefile.createNewFile();
			}
			// Joins the names in the sorted order the chunks were sent.
			String fileChunks = StringUtils.join(chunkFileElement.getFileChunks(),
					',');
			fileWriter = new FileWriter(chunkValuefile);
			fileWriter.write(fileChunks);
			fileWriter.flush();

		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("error in send chunk value method" + e.getMessage());
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					logger.trace("" + e);
					logger.debug("Exception : " + e.getMessage());
				}
			}
		}

		// The part is added even if writing the list failed; the error is only logged.
		multiPartBackupAdapter.addFilePart(chunkValuefile,rateLimiter);
	}

	/**
	 * Returns true when the whole-file upload failed (the file is added to backupTOs) or
	 * succeeded.
	 */
	private boolean uploadIfLessDiskspace(List<BackupTO> backupTOs,
			BackupTO tempUploadFileTO, boolean isFileUploaded,
			boolean isNormalUpload, RateLimiter rateLimiter) throws IOException {
		boolean fileUploadedStat = isFileUploaded;

		if (isNormalUpload) {
			if (!uploadFile(tempUploadFileTO)) {
				backupTOs.add(tempUploadFileTO);
				return true;
			}
			fileUploadedStat = true;
		} else {
			if (!uploadFileViaGateway(tempUploadFileTO,
					rateLimiter)) {
				backupTOs.add(tempUploadFileTO);
				return true;
			} else {
				fileUploadedStat = true;
			}

		}
		return fileUploadedStat;
	}

	/**
	 * Creates the folder, emptying any previous one first, and marks it hidden with attrib; a
	 * non-zero exit code triggers one more attempt. Failures are only logged, so the upload
	 * carries on with a visible folder.
	 */
	private void createChunkFolderAndHideIt(String chunkPath) {
		Runtime rt;
		try {
			rt = Runtime.getRuntime();
			boolean success = createFolder(chunkPath);
			if (success) {
				Process proc = rt.exec(new String[] { "attrib", "+h", chunkPath });
				int exitVal;

				exitVal = proc.waitFor();
				if (exitVal != 0) {
					Process proc1 = rt.exec(new String[] { "attrib", "+h", chunkPath });
					proc1.waitFor();
				}
			}
		} catch (Exception t) {
			logger.trace("" + t);
			logger.error("Make Hidden Folder exception" + t.getMessage());
		}
	}

	/**
	 * Errors are logged rather than thrown, so a missing folder shows up later as a failed split.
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
	 * Does nothing when the path is not an existing directory; a non-empty folder is cleared
	 * first. Errors are logged and not thrown.
	 */
	private void deleteChunkFolder(File file) {
		if (file.isDirectory()) {
			if (file.list().length == 0) {
				try {
					FileUtils.forceDelete(file);
				} catch (IOException e) {
					logger.trace("" + e);
					logger.error("Chunk folder deletion Failed" + e.getMessage());
				}
				logger.debug("Chunk folder deleted successfully");
			} else {
				try {
					FileUtils.cleanDirectory(file);
					FileUtils.forceDelete(file);
				} catch (IOException e) {
					logger.trace("" + e);
					logger.error("error while cleaning directory" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Directories are never chunked. A file is chunked only when its size in MB is at least
	 * pftSize and strictly greater than the chunk size. Example: a 10 MB file with pftSize 5 and
	 * chunk size 4 is chunked; a 4 MB file with chunk size 4 is not.
	 */
	private boolean isFileChunkable(BackupTO tempUploadFileTO, int pftSize) {
		boolean isChunkable = false;

		int chunkableSizeFromPolicy = getChunkableSize();
		File file = new File(tempUploadFileTO.getClientData());
		if (file.isDirectory()) {
			return isChunkable;
		}
		long fileSizeinBytes = file.length();
		// Float division, for example 5,242,880 bytes / 1,048,576 = 5.0 MB.
		float fileSizeinMb = fileSizeinBytes / (1024 * 1024f);
		if ((fileSizeinMb >= pftSize) && (fileSizeinMb > chunkableSizeFromPolicy))
			isChunkable = true;
		return isChunkable;
	}

	/**
	 * Reads the policy table on every call, that is once per file. pftEnabled must equal "true"
	 * exactly, case included, or 0 is returned.
	 */
	private int getCurrentPolicyPFTSize() {

		BackupPolicyDAOImpl backupPolicyDAOImpl
				= new BackupPolicyDAOImpl(SettingHelper.getBackUpDbUrl());
		List<BackupPolicyTO> currentDetails = backupPolicyDAOImpl.getBackupPolicyDetails();

		BackupPolicyTO policyToUse = null;
		if (currentDetails != null && !currentDetails.isEmpty()) {
			policyToUse = currentDetails.get(0);
		}
		// Any other value, including null, disables chunking.
		if (policyToUse != null && "true".equals(policyToUse.getPftEnabled())) {
			return policyToUse.getPftSize();
		}
		return 0;
	}

	/**
	 * Returns the policy's CPU utilization limit, or 80 when there is no policy row.
	 */
	private int getCpuUtilFromUser() {
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
				SettingHelper.getBackUpDbUrl());
		List<BackupPolicyTO> currentDetails = backupPolicyDAOImpl
				.getBackupPolicyDetails();

		BackupPolicyTO policyToUse = null;
		if (currentDetails != null && !currentDetails.isEmpty()) {
			policyToUse = currentDetails.get(0);
		}
		if (policyToUse != null)
			return policyToUse.getCpuUtilization();
		else
			return 80;
	}

	/**
	 * Returns the memory percentage from SystemInfo. An error yields 0, which stays under any
	 * positive limit in run.
	 */
	public double checkSystemUsage() {
		try {
			SystemInfo info = new SystemInfo();
			double percentage = info.getSystemMemory();
			logger.debug("System memory percentage is:" + percentage);
			return percentage;
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("error in checking system usage" + e.getMessage());
		}
		return 0;
	}

	/**
	 * Direct whole-file upload. It removes any leftover chunk folder, fails if the file is gone or
	 * changed since the crawl, and then sends it through handleHttpRequests. On success it counts
	 * the file (unless it is a folder) and records COMPLETED with the direct address.
	 */
	private boolean uploadFile(BackupTO fileToUpload) {
		updateUI(fileToUpload.getClientData(), uploadCount);
		checkChunkFolderExistsAndDelete(fileToUpload);

		final String absPath = fileToUpload.getClientData();

		if (!handleFileExist(absPath)) {
			updateUI("", uploadCount);
			return false;
		}

		// A file modified after the crawl timestamp is not sent, since its stored checksum and
		// size would no longer match.
		if (!handleFileModified(absPath, fileToUpload.getLastModifiedTimestamp())) {
			updateUI("", uploadCount);
			return false;
		}

		if (handleHttpRequests(fileToUpload)) {
			final BackupTO backupTo = fileToUpload;
			if (!backupTo.isFolder()) {
				uploadCount++;
				updateUI(backupTo.getClientData(), uploadCount);
				updateTotalUploadSize(backupTo);
			}
			backupTo.setBkupStatus(NewBackUpUpload.COMPLETED);
			// uploadIP may have been switched inside handleHttpRequests, so the address that
			// actually succeeded is recorded.
			backupTo.setGatewayIP(this.uploadIP);
			this.newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
					backupTo);
			return true;
		}
		return false;
	}

	private void updateUI(String fileName, int count) {
		NotificationHelper.setFileBeingBackedup(fileName);
		NotificationHelper.setTotalBackupCount(count);
	}

	/**
	 * Only existence is checked; a directory also counts as existing.
	 */
	private boolean handleFileExist(String absPath) {
		File file = new File(absPath);
		if (!file.exists()) {
			logger.debug("File doesnt exist: " + file.getAbsolutePath());
			return false;
		}
		return true;
	}

	/**
	 * Directories always pass. A file passes only when its modification time is not later than the
	 * timestamp recorded at crawl time.
	 */
	private boolean handleFileModified(String absPath,
			long lastModifiedTimestamp) {
		File file = new File(absPath);
		if (file.isDirectory())
			return true;
		if (file.lastModified() > lastModifiedTimestamp) {
			logger.debug("File modified: " + file.getAbsoluteFile());
			return false;
		}
		return true;
	}

	/**
	 * Records STARTED with the current direct address, then uploads. Responses 3 and 4 count as
	 * success. The codes handled below either terminate the pass or only notify, and any other
	 * response fails this file. A CrawlAdapterException waits a minute and retries while fewer
	 * than 15 failures have occurred, so the fifteenth failure returns false. After that failure
	 * updateIpToUse is also called, which may clear port and change stored settings.
	 */
	private boolean handleHttpRequests(BackupTO fileToUpload) {
		int retrycount = 0;
		int gaeLocal = 0;
		int gaePublic = 1;
		String currentUploadIPToUse = uploadIP;
		logger.debug("Trying to upload file: "
				+ fileToUpload.getClientData());
		NotificationHelper.setFileBeingBackedup(fileToUpload.getClientData());
		fileToUpload.setBkupStatus(NewBackUpUpload.STARTED);
		
		fileToUpload.setGatewayIP(currentUploadIPToUse);
		this.newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
				fileToUpload);
		String filePath = fileToUpload
				.getClientData();
		// The loop only repeats through the continue in the exception handler; every other path
		// returns.
		while (true) {
			boolean retry = false;
			try {
				int response = this.backUpAdapter
						.uploadBackUpFile(fileToUpload, currentUploadIPToUse,
								this.port, filePath, this.token);
				// responses 3 and 4 mean the upload succeeded
				if ((response == 3) || (response == 4)) {
					NotificationHelper.cloudSpaceExceeded = false;
					// After a successful switch, later files use the new address as uploadIP.
					if (currentUploadIPToUse!= null
							&& !currentUploadIPToUse.equals(uploadIP)) {
						this.uploadIP = currentUploadIPToUse;
					}
					return true;
				}
				// Codes 1005, 1006, 1008 and 1009 all set isTerminated, so run stops before the
				// next file. In addition, 1005 marks the license inactive, 1006 raises the
				// cloud-space flag and notifies the user, and 1009 marks the device blocked.
				if (response == 1005) {
					SettingHelper.setLicenseActive(false);
					isTerminated = true;
					return false;
				}
				if (response == 1006) {
					updateSystrayToolTipNotification("Cloud disk space full",
							"  Your Vaultly Installation has reached its" +
									" maximum storage limit.");
					NotificationHelper.cloudSpaceExceeded = true;
					isTerminated = true;
					return false;
				}
				if (response == 1009) {
					SettingHelper.setDeviceBlocked(true);
					isTerminated = true;
					return false;
				}
				if (response == 1008) {
					isTerminated = true;
					return false;
				}
				// 1007 notifies the user and fails only this file; the pass continues.
				if(response == 1007) { 
					updateSystrayToolTipNotification("Upload failed  ",
							" The file " + fileToUpload.getFileName()
									+ "  could not be uploaded due to "
									+ "lack of disk space on the server.");
					return false;
				}
				// 417 shows a notification and then falls through to the plain failure.
				if((response == 417)) { 
					updateSystrayToolTipNotification("User Limit Exceeded",
							"The storage space limit for backup has been reached");
				}
				return false;
			} 
			catch (CrawlAdapterException e) {
				logger.error("Exception occurred  CrawlAdapterException: ", e);
				try {
					retry = true;
					retrycount++;
					Thread.sleep(60000);
				} catch (InterruptedException ex) {
					logger.trace("" + ex);
					logger.error("InterruptedException" + ex.getMessage());
				}

				// Only failures after the fourteenth ask the server for another address.
				if (retrycount > 14) {
					// call the server update once. And use the new ip.
					currentUploadIPToUse = this.updateIpToUse(gaeLocal,
							gaePublic, currentUploadIPToUse);
					if ((currentUploadIPToUse == null) && (retrycount > 15)) {
						logger.debug("Current Upload IP To Use is null");
						return false;
					}
				}
				// retry is true on every exception, so the count alone decides whether another
				// attempt is made.
				if (retry && retrycount < 15) {
					continue;
				}
			}
			return false;
		}
	}

	public abstract void updateSystrayToolTipNotification(String title,
			String message);

	/**
	 * NetworkHelper fills ipToUse, with the local address at index gaeLocal and the public one at
	 * index gaePublic. If found: both null returns null; a local address different from the
	 * current one is chosen; a local address equal to the current one switches to the public one.
	 * Any switch clears port. Example: current "a", local "a", public "b" returns "b". If nothing
	 * is found and a main domain is configured with a backup licence, the nearest address by
	 * response time is stored in the settings, and the current cloud address is returned.
	 */
	private String updateIpToUse(int gaeLocal, int gaePublic,
			String currentUploadIPToUse) {
		String[] ipToUse = new String[] { null, null, null };
		String[] ports = new String[] { null, null };
		String currentUploadIPToBeUsed = currentUploadIPToUse;
		boolean isIpFound = NetworkHelper.updateGaeIpFromServer(cloudName,
				keyStorePath,
				ipToUse, ports);
		if (isIpFound) {
			// When local is null but public is not, neither branch below matches and the current
			// address is kept.
			if ((ipToUse[0] == null) && (ipToUse[1] == null)) {
				return null;
			} else if ((ipToUse[gaeLocal]) != null
					&& !(ipToUse[gaeLocal]
							.equals(currentUploadIPToBeUsed))) {
				currentUploadIPToBeUsed = ipToUse[gaeLocal];
				this.port = null;
			} else if ((ipToUse[gaeLocal]) != null) {
				// The local address equals the current one, so the public address is tried
				// instead.
				currentUploadIPToBeUsed = ipToUse[gaePublic];
				this.port = null;
			}
		} else {
			// Without a configured main domain or a backup licence, the current address is
			// returned unchanged.
			if (!PropertyHelper.MAIN_EBMS_DOMAIN.isEmpty()
					&& SettingHelper.getBackupLicenced()
							.contentEquals("true")) {
				BluVaultIPHelper bluVaultIPHelper
						= new BluVaultIPHelper();
				String bluVaultIP = bluVaultIPHelper
						.getNearestBluVaultByResponseTime();
				if (!StringUtils.isEmpty(bluVaultIP)) {
					SettingHelper.setGaeLocalIpAddress(bluVaultIP);
					SettingHelper.setPublicIpAddress(bluVaultIP);
					SettingHelper.setCurrentCloudIpAddress(bluVaultIP);
				}
				currentUploadIPToBeUsed = SettingHelper.getCurrentCloudIpAddress();

			}
		}

		return currentUploadIPToBeUsed;
	}

	// if terminate pressed
	public void abortUploadProcesses() {
		// Cancels only the direct adapter's HTTP put; it neither sets isTerminated nor touches the
		// multipart adapter.
		if (backUpAdapter != null)
			backUpAdapter.cancelHttpPut();
	}

	/**
	 * This is the method which will do the split and writing operation.
	 *
	 * @throws IOException
	 */
	public void splitAndWrite(String sourceFilePath, String destinationPath)
			throws IOException, NoSuchAlgorithmException {
		logger.debug("Inside chunk file split and write");
		
		// The policy's chunk size is in MB, for example 4 gives 4,194,304 bytes. It fits in an int
		// only for policy values up to 2047.
		int chunkableSizeFromPolicy = getChunkableSize();
		int chunkSize = chunkableSizeFromPolicy * 1024 * 1024;

		File willBeRead = new File(sourceFilePath);
		// A missing source produces no chunks; the caller then finds an empty folder and marks the
		// file failed.
		if (!willBeRead.exists()) {
			return;
		}
		
		long fileSize = willBeRead.length();
		Map<String, String> md5AndFileValueMap = new HashMap<String, String>();

		int numberOfChunks = 0;
		byte[] temporary = null;

		long totalBytesRead = 0;
		try (InputStream inStream = new BufferedInputStream(
				new FileInputStream(willBeRead));) {

			logger.debug("Inside split and write function");
			while (totalBytesRead < fileSize) {
				String partName = String.valueOf(numberOfChunks);
				long bytesRemaining = fileSize - totalBytesRead;
				// The last chunk shrinks to the remainder. Example: a 10 MB file with 4 MB chunks
				// is written as 4 MB, 4 MB and 2 MB parts.
				if (bytesRemaining < chunkSize) {
					chunkSize = Integer.parseInt(String.valueOf(bytesRemaining));
					logger.debug("CHUNK SIZE: " + chunkSize);
				}
				temporary = new byte[chunkSize];
				int bytesRead = inStream.read(temporary, 0, chunkSize);
				// End of stream before the recorded size means the file shrank. The IOException
				// makes splitAndWriteORNormalUpload fall back to a whole-file upload.
				if (bytesRead < 0) {
					throw new IOException("End of stream before the expected file size");
				}
				if (bytesRead > 0)// If bytes read is not empty
				{
					totalBytesRead += bytesRead;// totalBytesRead read so far
					numberOfChunks++;
				}

				write(temporary, destinationPath + partName);
				File tempFile = new File(destinationPath + partName);
				String tempFileMd5 = MD5Generator.generateMD5OfFile(tempFile);
				// numberOfChunks has already been incremented, so parts are named
				// part000001.<md5>, part000002.<md5> and so on. The six-digit padding keeps name
				// order equal to write order up to 999,999 parts.
				String newName = String.format("part%06d.%s", numberOfChunks,
						tempFileMd5);
				File renameFile = new File(destinationPath + newName);
				tempFile.renameTo(renameFile);
				md5AndFileValueMap.put(tempFileMd5, tempFile.getPath());

			}
			logger.debug("End of split and write function");
		}
	}

	/**
	 * Chunk size in MB from the loaded policy, or 4 when run found no policy row.
	 */
	private int getChunkableSize() {
		int chunkableSizeFromPolicy = 4;
		if (currentPolicy != null) {
			chunkableSizeFromPolicy = currentPolicy.getChunkSize();
		}
		return chunkableSizeFromPolicy;
	}

	/**
	 * Write each chunk of data into a separate file with different number in name.
	 */

	void write(byte[] dataByteArray, String destinationFileName)
			throws IOException {
		// FileOutputStream creates the file or truncates an existing one, and the whole array is
		// written.
		try (OutputStream output = new BufferedOutputStream(
				new FileOutputStream(destinationFileName))) {
			output.write(dataByteArray);
		}
	}

	/**
	 * Only regular files are listed, in name order.
	 */
	public static List<String> getExistingFileNames(String path) {
		List<String> results = new ArrayList<String>();

		File[] files = new File(path).listFiles();
		// Name order matches chunk order only because of the zero padding; for example part000002
		// sorts before part000010. Every regular file in the folder is listed, not just chunks.
		Arrays.sort(files, NameFileComparator.NAME_COMPARATOR);
		for (File file : files) {
			if (file.isFile()) {
				results.add(file.getName());
			}
		}
		return results;
	}

	/**
	 * Deletes any existing file or folder at the path first, so the folder starts empty. Returns
	 * the mkdirs result; if the delete failed and the path still exists, it returns true.
	 */
	private boolean createFolder(String filename) {
		boolean success = true;
		File file = new File(filename);
		if (file.exists()) {
			try {
				FileUtils.forceDelete(file);
			} catch (IOException e) {
				logger.trace("" + e);
				logger.error("Exception while creating folder" + e.getMessage());
			}
		}
		if (!file.exists()) {
			success = file.mkdirs();
		}
		return success;
	}

	/**
	 * Gateway whole-file upload. It follows the same checks as uploadFile, but also records
	 * not-found and modified files in statistics, and it marks the record FAILED when sending
	 * fails.
	 */
	private boolean uploadFileViaGateway(BackupTO fileToUpload,
			RateLimiter rateLimiter) {
		updateUI(fileToUpload.getClientData(), uploadCount);
		checkChunkFolderExistsAndDelete(fileToUpload);

		final String absPath = fileToUpload.getClientData();
		if (!handleFileExist(absPath)) {
			updateUI("", uploadCount);
			backupStatisticsDAOImpl.updateFailedStatusFileNameIntoTable(
					fileToUpload, "File Not Found");

			return false;
		}

		if (!handleFileModified(absPath, fileToUpload.getLastModifiedTimestamp())) {
			updateUI("", uploadCount);
			backupStatisticsDAOImpl.updateFailedStatusFileNameIntoTable(
					fileToUpload, "File Modified");
			return false;
		}

		if (this.handleHttpRequestsFromGateway(fileToUpload,
				rateLimiter)) {
			final BackupTO backupTo = fileToUpload;

			if (!backupTo.isFolder()) {
				uploadCount++;
				updateUI(backupTo.getClientData(), uploadCount);
				updateTotalUploadSize(backupTo);
				backupStatisticsDAOImpl.updateStatusFileNameIntoTable(
						backupTo);
			}
			backupTo.setBkupStatus(NewBackUpUpload.COMPLETED);
			this.newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
					backupTo);
			return true;
		} else {
			// Writing FAILED here means the status already in the crawl table matches the
			// failed-list entry that run adds afterwards.
			fileToUpload.setBkupStatus(NewBackUpUpload.FAILED);
			this.newBackUpCrawlDAOImpl.updateEventToNewBackupCrawlTable(
					fileToUpload);
		}
		return false;
	}

	/**
	 * Removes a chunk folder left beside the file, so a whole-file or retried upload does not
	 * leave stray chunks behind.
	 */
	private void checkChunkFolderExistsAndDelete(BackupTO fileToUpload) {
		if (SettingHelper.getOsName().contains("win")) {
			String chunkPath = new StringBuffer()
					.append(fileToUpload.getAbstractFilePath())
					.append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
					.append("CHUNK").toString();
			File file = new File(chunkPath);
			this.deleteChunkFolder(file);

		} else {
			String chunkPath = new StringBuffer()
					.append(fileToUpload.getAbstractFilePath())
					.append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
					.append(".CHUNK").toString();
			File file = new File(chunkPath);
			this.deleteChunkFolder(file);
		}
	}

	/**
	 * Sets STARTED only if the record has no status yet. A folder returns true without adding any
	 * part. For a file, the headers and the file part are appended to the shared multipart
	 * adapter. On a CrawlAdapterException it waits a minute, re-resolves the gateway (which
	 * rebuilds the adapter) and retries. The thirtieth failure sets isTerminated and returns
	 * false.
	 */
	private boolean handleHttpRequestsFromGateway(BackupTO fileToUpload,
			RateLimiter rateLimiter) {
		int response = 0;
		int retrycount = 0;
		serverErrorRetryCounter = 1;
		String currentUploadIPToUse = uploadIPForGateway;
		NotificationHelper.setFileBeingBackedup(fileToUpload.getClientData());

		if (null == fileToUpload.getBkupStatus()) {
			fileToUpload.setBkupStatus(NewBackUpUpload.STARTED);
			fileToUpload.setGatewayIP(this.uploadIPForGateway);
			this.newBackUpCrawlDAOImpl
					.updateEventToNewBackupCrawlTable(fileToUpload);
		}
		String filePath = fileToUpload.getClientData();
		while (true) {
			try {
				// Folders succeed without a multipart part; only files are streamed.
				if (fileToUpload.isFolder()) {
					return true;
				} else {
					File file = new File(filePath);
					this.addFilePart(fileToUpload, response,
							currentUploadIPToUse, file, rateLimiter);
					return true;
				}
			} catch (CrawlAdapterException e) {
				logger.trace("" + e);
				logger.error(
						"Exception occurred  CrawlAdapterException: " + e.getMessage());

				// fail more than 30 times exit
				retrycount++;
				// The wait comes before the gateway lookup, so each failure costs at least a
				// minute.
				this.sleepForOneMinute();
				currentUploadIPToUse = this.getNearestGateway(
						currentUploadIPToUse);

				if (retrycount > 30) {
					logger.debug("Current Upload IP To Use is null");

					this.updateFailReasonInActivityTable(BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE);

					this.isTerminated = true;
					return false;
				}
				// Thirty failures of about a minute each give roughly half an hour of retries
				// before the pass ends.
				if (retrycount >= 30) {
					isTerminated = true;
					return false;
				}

			}

		}
	}

	private String getNearestGateway(String currentUploadIPToUse) {
		String result = currentUploadIPToUse;
		try {
			int responseForPing = backUpAdapter.pingGatewayIP(
					currentUploadIPToUse, SettingHelper.getDeviceUUId());

			// A new gateway is looked up only when the ping does not return 200; otherwise the
			// result stays the current address. The multipart adapter is recreated in both cases.
			if (responseForPing != 200) {
				result = PolicyManagementServerHelper.getPrivacyGatewayIP(
						this.backupType, "BACKUP").getGatewayName();
				logger.debug("The PG Gateway IP in catch" + result);
			}
			multiPartBackupAdapter = new MultiPartBackupAdapter(result, port, this.requestURL,
					this.cloudName, this.keyStorePath);

		} catch (Exception ex) {
			logger.trace("" + ex);
			logger.error("Error in get privacy gatewayip" + ex.getMessage());
		}
		return result;
	}

	/**
	 * Appends one form field, its headers and the file, throttled by rateLimiter. The exception is
	 * rethrown so that the retry loop in handleHttpRequestsFromGateway sees it.
	 */
	private void addFilePart(BackupTO fileToUpload, int response,
			String currentUploadIPToUse, File file, RateLimiter rateLimiter) {
		try {
			logger.debug("Response for upload via Gateway:" + response);
			multiPartBackupAdapter.addFormField();
			this.addHeaderToMultipart(fileToUpload, currentUploadIPToUse, file);
			multiPartBackupAdapter.addFilePart(file,rateLimiter);
		} catch (CrawlAdapterException e2) {
			logger.trace("" + e2);
			logger.error("CrawlAdapterException" + e2.getMessage());
			throw e2;
		}
	}

	/**
	 * Writes the per-file headers, which are repeated for every part, chunks included. file-size
	 * comes from the file passed in; chunk callers pass the original file, so chunk parts carry
	 * the whole file's size.
	 */
	private void addHeaderToMultipart(BackupTO fileToUpload,
			String currentUploadIPToUse, File file) {
		logger.debug("adding header>>>>>>>>>>>");
		multiPartBackupAdapter.addHeaderField("gatewayName",
				currentUploadIPToUse);
		multiPartBackupAdapter.addHeaderField("fileMD5",
				fileToUpload.getMd5checksum());
		multiPartBackupAdapter.addHeaderField("dedupifiedBackupId",
				isFileDedup);
		multiPartBackupAdapter.addHeaderField("maxVersions",
				String.valueOf(SettingHelper.getMaxVersionsToKeep()));
		multiPartBackupAdapter.addHeaderField("is-base-folder",
				String.valueOf(fileToUpload.isBaseFolder()));
		multiPartBackupAdapter.addHeaderField("is-folder",
				String.valueOf(fileToUpload.isFolder()));
		multiPartBackupAdapter.addHeaderField("is-exists",
				String.valueOf(true));
		multiPartBackupAdapter.addHeaderField("fileMD5",
				fileToUpload.getMd5checksum());
		multiPartBackupAdapter.addHeaderField("modified",
				String.valueOf(fileToUpload.getLastModifiedTimestamp()));
		multiPartBackupAdapter.addHeaderField("backupBatchId",
				this.batchIdForBackup);
		multiPartBackupAdapter.addHeaderField("userUnderLegalHold", "false");
		multiPartBackupAdapter.addHeaderField("userName",
				SettingHelper.getUserName().toLowerCase());
		multiPartBackupAdapter.addHeaderField("deviceUUID",
				SettingHelper.getDeviceUUId());
		multiPartBackupAdapter.addHeaderField("file-path",
				fileToUpload.getAbstractFilePath());
		multiPartBackupAdapter.addHeaderField("file-name",
				fileToUpload.getFileName());
		multiPartBackupAdapter.addHeaderField("cloudName", cloudName);
		multiPartBackupAdapter.addHeaderField("prevGatewayName",
				prevIPForGateway);
		multiPartBackupAdapter.addHeaderField("token", token);
		multiPartBackupAdapter.addHeaderField("osType",
				SettingHelper.getOsName());
		multiPartBackupAdapter.addHeaderField("file-size",
				String.valueOf(file.length()));
		// The current crawl row id, so the receiver can relate a part to the resumable position.
		multiPartBackupAdapter.addHeaderField("restartId",
				String.valueOf(restartId));
	}

	/**
	 * Chunk headers take their checksum and name from the element's current values, which the
	 * caller sets just before each call.
	 */
	private void addHeaderToMultipartforChunks(ChunkFileElement chunkFileElement) {
		logger.debug("adding header>>>>>>>>>>>");

		multiPartBackupAdapter.addHeaderField("fileChunkNamesa", "");
		multiPartBackupAdapter.addHeaderField("chunkFileMD5",
				chunkFileElement.getChecksum());
		logger.debug("chunk Md5 checkSum>>>>" + chunkFileElement.getChecksum());
		multiPartBackupAdapter.addHeaderField("chunkFileName",
				chunkFileElement.getFileName());
		multiPartBackupAdapter.addHeaderField("isNormalFile",
				FALSE);
	}

	/**
	 * Writes the fail code into the current activity record and persists it.
	 */
	private void updateFailReasonInActivityTable(int statusCode) {
		backupActivityTO.setFailCode(statusCode);
		backupActivityHistoryDAOImpl
				.updateFailCodeToBackupActivityHistoryTable(backupActivityTO);
	}

	/**
	 * Loads the batch id from the current activity, if there is one, and takes the first policy
	 * row as currentPolicy. A chunk size of 0 becomes 4 so that splitting always has a positive
	 * size.
	 */
	private void getCurrentBackupActivityAndBackupPolicy() {

		// get the current batchID for this backup
		backupActivityTO = backupActivityHistoryDAOImpl
				.getCurrentStatusFromBackupActivityHistoryTable();
		if (backupActivityTO != null) {
			batchIdForBackup = backupActivityTO.getBatchId();
			logger.debug("Backup batch ID:" + batchIdForBackup);
		}

		// get the backup policy and the chunk size the user has selected.
		BackupPolicyDAOImpl backupPolicyDAOImpl = new BackupPolicyDAOImpl(
				SettingHelper.getBackUpDbUrl());
		List<BackupPolicyTO> currentDetails = backupPolicyDAOImpl
				.getBackupPolicyDetails();

		if (currentDetails != null && !currentDetails.isEmpty()) {
			currentPolicy = currentDetails.get(0);
			logger.debug("Chunk size to keep." + currentPolicy.getChunkSize());
			// A zero chunk size would make splitAndWrite allocate empty chunks and never advance
			// through the file.
			if (currentPolicy.getChunkSize() == 0) {
				currentPolicy
						.setChunkSize(4);
			}

		}

	}

	/**
	 * Does nothing without an activity record. Otherwise it adds the file's recorded size and
	 * stores both the running total and a "done/total" count string, for example "12/40".
	 */
	private void updateTotalUploadSize(BackupTO backupTO) {
		if (backupActivityTO != null) {
			long fileSize = backupTO.getFileSize();
			totalUploadSize = totalUploadSize + fileSize;
			logger.debug(
					"Total uploading size till now:" + totalUploadSize);
			NotificationHelper.setTotalUploadSize(totalUploadSize);
			backupActivityTO.setTotalUploadSize(totalUploadSize);
			backupActivityTO.setBackupUploadCount(
					NotificationHelper.getTotalBackupCount() + "/" +
							NotificationHelper.getNoOfFilesToBeBackedUp());
			backupActivityHistoryDAOImpl.updateEventToBackupActivityHistoryTable(
					backupActivityTO);

		}
	}

	/**
	 * Persists the current crawl id so a restarted pass can resume after it; does nothing without
	 * an activity record.
	 */
	private void updateRestartId() {
		if (backupActivityTO == null) {
			return;
		}
		backupActivityTO.setRestartID(restartId);
		backupActivityHistoryDAOImpl
				.updateRestartIdINBackupActivityHistoryTable(backupActivityTO);

	}

	private String checkForMacBasePath(String completeParentPath) {
		String mac = "Macintosh";
		// "Macintosh" is 9 characters, so the separator after it is kept: with "/" as the
		// separator, "Macintosh/Users/a" becomes "/Users/a", and "ROOT/data" becomes "/data".
		if (completeParentPath.startsWith(mac + StringLiterals.FILE_SEPARATOR)) {
			return completeParentPath.substring(9);
		} else if (completeParentPath.startsWith("ROOT" + StringLiterals.FILE_SEPARATOR)) {
			return completeParentPath.substring(4);
		}
		return completeParentPath;
	}

	/**
	 * Maps a drive path into the snapshot folder. Example: "C:\data\x" becomes the snapshot folder
	 * + separator + "C_drive\data\x". If that snapshot file does not exist, the original path is
	 * returned. The path must have at least two characters.
	 */
	String getFileSnapshotPath(String path) {
		String fileSnapshotPath = new StringBuilder(
				SettingHelper.getSnapFolderPath())
				.append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
				.append(path.substring(0, 1)) // drive letter
				.append("_drive")
				.append(path.substring(2)).toString();

		if (!new File(fileSnapshotPath).exists()) {
			logger.debug(
					"snap shot for the file does not exist " + " path:" + fileSnapshotPath);

			fileSnapshotPath = path;
		}
		logger.debug(
				"returning file snap shot path:" + fileSnapshotPath);
		return fileSnapshotPath;
	}

}
