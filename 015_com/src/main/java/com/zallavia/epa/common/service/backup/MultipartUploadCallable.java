/*
 * Uploads a batch of backup files to a gateway over one multipart request and returns the batch's
 * last entry on success or null on failure. `call()` opens a `MultiPartBackupAdapter`, then walks
 * `chunkFileBatch`. Files without a chunk list go up whole from their snapshot path. Files with
 * one are read in 4 MiB pieces, each sent as its own part, followed by a part listing all piece
 * names. After `finish()` returns an HTTP status, failed entries are reported and dropped, then
 * either per-file cleanup runs or the status is mapped to an error code and the upload is
 * cancelled. Progress, errors and restart points all flow back through the injected
 * `CleanupInterface`.
 */
package com.zallavia.epa.common.service.backup;

import com.google.common.util.concurrent.RateLimiter;
import com.zallavia.epa.common.dao.BackupActivityHistoryDAOImpl;
import com.zallavia.epa.common.service.backup.interfaces.CleanupInterface;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.common.stringliterals.BackupLiterals;
import com.zallavia.epa.core.adapter.pcb.MultiPartBackupAdapter;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.FileSystemUtility;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.to.BackupActivityTO;
import com.zallavia.epa.core.to.BackupPolicyTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.helper.utils.MD5Generator;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This threads job is to upload the files and report the status of execution to
 * Queue
 * 
 *
 */
public class MultipartUploadCallable implements Callable<BackupTO> {
	private static Logger logger = LoggerFactory.getLogger(MultipartUploadCallable.class);
	private long restartId;
	/**
	 * Entries to upload, in order; entries that fail are removed from this list before the success
	 * path runs, so only uploaded entries reach cleanup.
	 */
	List<BackupTO> chunkFileBatch;
	GatewayTO uploadGatewayTo;
	String requestURL;
	String backupBatchID;
	/**
	 * Running file count and byte total, incremented once per file on a 200 status; atomic types
	 * so several threads can add to the same counters.
	 */
	AtomicInteger uploadCount;
	AtomicLong totalUploadSize;
	/**
	 * Both field initializers run on every construction, before the constructor body, so each
	 * instance opens a DAO on the activity DB URL and reads the current status row.
	 */
	BackupActivityHistoryDAOImpl backupActivityHistoryDAOImpl = new BackupActivityHistoryDAOImpl(
			SettingHelper.getActivityDBUrl());
	BackupActivityTO backupActivityTO = backupActivityHistoryDAOImpl.getCurrentStatusFromBackupActivityHistoryTable();

	BackupPolicyTO backupPolicyTO;
	CleanupInterface<BackupTO> cleanupInterface;
	int priority;
	MultiPartBackupAdapter multiPartBackupAdapter = null;
	private RateLimiter rateLimiter;
	private static final String EXCEPTION_OCCURED = "Exception Occured";
	private static final String FALSE = "false";
	/**
	 * Last failure code, handed to `updateErrorCode` on cancel paths; stays 0 if the thread is
	 * interrupted before any failure sets it.
	 */
	private int errorCode;
	private boolean isFullBackup;
	/**
	 * Entries that could not be sent in this batch; reported through `updateBackupCrawlTable` and
	 * then cleared, either by `cancelUpload` or after `finish()`.
	 */
	private List<BackupTO> failedBackupTOs;
	/**
	 * Despite the name, holds the percentage of the current file read so far, not a count of
	 * chunks.
	 */
	private int uploadedChunkCount;
	private String isBackupManual;
	/**
	 * Start time and byte total are used only to log transfer speed and duration after a
	 * successful batch.
	 */
	private long startTime;
	private long fileUploadSize;

	public MultipartUploadCallable(List<BackupTO> chuckFileBatch, GatewayTO uploadGatewayTo, String backupBatchID,
			AtomicInteger uploadCount, BackupPolicyTO currentPolicyTO, CleanupInterface<BackupTO> cleanupInterface,
			String requestURL, RateLimiter rateLimiter, int priority, boolean isFullBackup,
			AtomicLong totalUploadSize, String isBackupManual, long startTime, long fileUploadSize) {
		// Starts from the globally stored restart id; on success it is replaced by the last batch
		// entry's id and stored through `updateRestartId`.
		restartId = NotificationHelper.getBackupRestartId();
		this.chunkFileBatch = chuckFileBatch;
		this.uploadGatewayTo = uploadGatewayTo;
		this.backupBatchID = backupBatchID;
		this.uploadCount = uploadCount;
		this.backupPolicyTO = currentPolicyTO;
		this.cleanupInterface = cleanupInterface;
		this.requestURL = requestURL;
		this.rateLimiter = rateLimiter;
		this.priority = priority;
		this.isFullBackup = isFullBackup;
		this.totalUploadSize = totalUploadSize;
		this.failedBackupTOs = new ArrayList<>();
		this.isBackupManual = isBackupManual;
		this.startTime = startTime;
		this.fileUploadSize = fileUploadSize;
	}

	/**
	 * Runs on the executor thread, so the priority set first applies to that worker thread for the
	 * rest of this task. If the adapter cannot be opened, the upload is cancelled and null is
	 * returned before any file is touched.
	 */
	@Override
	public BackupTO call() {
		Thread.currentThread().setPriority(priority);
		try {
			logger.debug("Before creating adapter connection");
			multiPartBackupAdapter = new MultiPartBackupAdapter(uploadGatewayTo.getGatewayName(), null, requestURL,
					SettingHelper.getCloudName(), SettingHelper.getKeystorePath());
			logger.info("rate limiter>>" + rateLimiter + SettingHelper.getKeystorePath());
			logger.debug("After creating adapter connection");
		} catch (IOException e1) {
			errorCode = BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE;
			logger.trace(e1 + "");
			logger.error("error in multipart backup adapter call" + e1.getMessage());
			cleanupInterface.updateErrorCode(errorCode);
			cancelUpload();
			return null;
		}
		// Every exit from this loop, whether normal or by `break`, leads to `finish()`; only the
		// interrupt checks return early without it.
		for (BackupTO fileToUpload : chunkFileBatch) {
			// Checked before each file so an interrupt from outside stops the batch between files.
			if (Thread.currentThread().isInterrupted()) {
				cleanupInterface.updateErrorCode(errorCode);
				cancelUpload();
				return null;
			}
			// A null chunk list selects a single whole-file part; any list, even empty, selects
			// the in-process chunking path.
			if (null == fileToUpload.getChunkFileList()) {
				try {
					logger.debug("chunk list is null so normal file backup fileName:" + fileToUpload.getFileName());
					File fileToBeSent = new File(fileToUpload.getClientData());
					String snapshotPathString = ObjectUtils
							.getFileSnapshotPath(fileToBeSent.getAbsolutePath());
					// The file is read from its snapshot copy, not the live path; a null or
					// missing snapshot marks the entry failed and moves on without sending
					// anything.
					if (null != snapshotPathString && ZallaviaFileSystemUtils.handleFileExist(snapshotPathString)) {
						// Progress is reset to 0 for this entry before its whole-file part is
						// added.
						cleanupInterface.updateChunkFileDetail(fileToUpload, 0);
						File fileToBeUploaded = new File(snapshotPathString);
						multiPartBackupAdapter.addFormField();
						logger.debug("Before adding header in req");
						addHeaderToMultipart(multiPartBackupAdapter, fileToUpload, uploadGatewayTo, fileToBeUploaded,
								restartId, backupBatchID);
						logger.debug("Before adding file part in req");
						multiPartBackupAdapter.addFilePart(fileToBeUploaded, rateLimiter);
						NotificationHelper.setBackupChunkFileDetails("");
						logger.debug("After adding file part in req");
					} else {
						failedBackupTOs.add(fileToUpload);
						logger.error((failedBackupTOs.size() + ">> " + "File is not accessible or not found.."
								+ fileToBeSent.getAbsolutePath()));
						continue;
					}
				} catch (CrawlAdapterException e) {
					failedBackupTOs.add(fileToUpload);
					logger.trace(e + "");
					logger.debug(EXCEPTION_OCCURED + e.getMessage());
					// A `CrawlAdapterException` whose message equals "IO EXCeption" (any case)
					// only fails this file. Any other message stops the batch: it sets the error,
					// interrupts and cancels, then breaks to `finish()`.
					if (!"IO EXCeption".equalsIgnoreCase(e.getMessage())) {
						errorCode = BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE;
						Thread.currentThread().interrupt();
						cancelUpload();
						break;
					}
				} catch (Exception e) {
					errorCode = BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE;
					failedBackupTOs.add(fileToUpload);
					logger.trace(e + "");
					logger.debug(EXCEPTION_OCCURED + e.getMessage());
					e.printStackTrace();
				}
			} else { // java chunking
				long totalBytesRead = 0, totalRead = 0;
				byte[] actualData = null;
				try {
					logger.debug("Inside chunking of file :" + fileToUpload.getFileName());
					InputStream inStream = null;
					int parsedChunkSize = 4;
					boolean enabledCompression = true;
					// 4 × 1024 × 1024 = 4194304 bytes per piece, and compression is always on
					// here, which matches the fixed `isCompressed` header.
					final int CHUNK_SIZE = parsedChunkSize * 1024 * 1024;
					logger.debug(
							"CHUNK_SIZE =" + CHUNK_SIZE + " chunk Size in Policy=" + parsedChunkSize);
					int BUFFER_SIZE = CHUNK_SIZE;
					String snapshotPath = ObjectUtils.getFileSnapshotPath(fileToUpload.getClientData());
					File file = new File(snapshotPath);
					long fileSize = file.length();
					int chunkName = 1;
					byte[] b = null;
					List<String> chunkNamesInList = new ArrayList<String>();
					if (ZallaviaFileSystemUtils.handleFileExist(snapshotPath)) {
						try (InputStream currentInStream = new BufferedInputStream(new FileInputStream(file));) {
							inStream = currentInStream;
							// Reads until the byte count reaches the file length taken before the
							// loop. For a 10 MiB file the buffer stays 4194304 for two reads, then
							// shrinks to the 2097152 remaining bytes for the third.
							while (totalBytesRead < fileSize) {
								// Checked per piece so a large file can be abandoned mid-way; this
								// path returns null without calling `finish()`.
								if (Thread.currentThread().isInterrupted()) {
									cleanupInterface.updateErrorCode(errorCode);
									cancelUpload();
									return null;
								}
								long remaining = fileSize - totalBytesRead;
								if (remaining < BUFFER_SIZE) {
									BUFFER_SIZE = Integer
											.parseInt(Long.toString(remaining));
									logger.debug("BUFFER SIZE: " + BUFFER_SIZE);
								}
								// A new array per piece, because each piece's bytes are wrapped in
								// a stream and handed to the adapter.
								b = new byte[BUFFER_SIZE];
								int tBytesRead = inStream.read(b, 0, BUFFER_SIZE);
								// A non-positive read (end of stream) adds nothing to the running
								// count.
								if (tBytesRead > 0) {
									totalBytesRead += tBytesRead;
								}
								// The helper gets the piece buffer and the running total; element
								// 0 of its result is the data sent for this piece and element 1
								// the new total, carried into the next call.
								Object[] obj = ZallaviaFileSystemUtils.writeOnStream(BUFFER_SIZE,
										enabledCompression, b, totalRead);
								actualData = (byte[]) obj[0];
								totalRead = (long) obj[1];
								// Progress is recorded after each read, before that piece's part
								// is added.
								updateChunkDetailForUI(fileToUpload, fileSize, totalBytesRead);
								logger.debug("Before adding file part in req" + totalRead);
								addChunkDetailsForMultipart(fileToUpload, chunkName, actualData,
										chunkNamesInList, file);
								chunkName++;
								logger.debug("Chunk Count :" + uploadedChunkCount + " and file Size " + fileSize);
								// Exits as soon as the whole length has been read, after that
								// final piece was added.
								if (totalBytesRead == fileSize) {
									logger.debug("finished writing file");
									break;
								}
							}
							logger.debug("Chunk file uploaded");
							// The name-list part is added only after every piece of the file; it
							// reaches here only if no exception was thrown during the pieces.
							uploadChunkNameListFile(fileToUpload, fileSize, chunkNamesInList, file);

						} catch (SecurityException se) {
							logger.debug("Access denied");
							logger.trace(se + "");
							failedBackupTOs.add(fileToUpload);
							logger.error((failedBackupTOs.size() + ">> " + "File is not accessible or not found.."
									+ file.getAbsolutePath()));
							continue;
						} catch (FileNotFoundException fe) {
							logger.debug("File not found");
							logger.trace(fe + "");
							failedBackupTOs.add(fileToUpload);
							logger.error((failedBackupTOs.size() + ">> " + "File is not accessible or not found.."
									+ file.getAbsolutePath()));
							continue;
						} catch (Exception e) {
							logger.trace("Exception" + e + "");
							e.printStackTrace();
							failedBackupTOs.add(fileToUpload);
							logger.error(
									(failedBackupTOs.size() + ">> " + "Exception accessing file : " + file.getAbsolutePath()));

							logger.debug(EXCEPTION_OCCURED + e.getMessage());
							errorCode = BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE;
							if (!"IO EXCeption".equalsIgnoreCase(e.getMessage())) {
								Thread.currentThread().interrupt();
								cancelUpload();
								break;
							}
							continue;
						}
					} else {
						// A missing snapshot skips the file before any part is added, so no
						// partial upload exists for it.
						failedBackupTOs.add(fileToUpload);
						logger.error((failedBackupTOs.size() + ">> " + "File is not accessible or not found.."
								+ snapshotPath));
						continue;
					}
				} catch (Exception e1) {
					logger.trace(e1 + "");
					logger.debug(EXCEPTION_OCCURED + e1.getMessage());
					errorCode = BackupLiterals.NETWORK_ERROR_WHILE_BKUP_CODE;
					if (!"IO EXCeption".equalsIgnoreCase(e1.getMessage())) {
						Thread.currentThread().interrupt();
						cancelUpload();
						break;
					}
				}
			} // java chunking
			// Catches interrupts raised during this entry, including by other threads, before the
			// next entry starts.
			if (Thread.currentThread().isInterrupted()) {
				cleanupInterface.updateErrorCode(errorCode);
				cancelUpload();
				Thread.currentThread().interrupt();
				return null;
			}
		}
		// Sends the request built from all added parts and returns the HTTP status used below.
		int status = multiPartBackupAdapter.finish();
		logger.debug("Batch finished and status is : " + status);

		// Failures are reported before the status is checked, so they reach the crawl table even
		// when the batch fails.
		if (!failedBackupTOs.isEmpty()) {

			cleanupInterface.updateBackupCrawlTable(failedBackupTOs);
			logger.debug("after  cleaning up database> 1111111>>>before removinf list<" + chunkFileBatch.size());
			removeFailedBackupTOs();
			logger.debug("After cleaning up database> 222222222>>>" + chunkFileBatch.size());
			failedBackupTOs.clear();
		}

		// On 200 every entry still in the batch counts as uploaded; if all entries failed, an
		// empty `BackupTO` is returned instead of an entry.
		if (status == 200) {
			logger.debug("chunk file batch list>>>>>" + chunkFileBatch.size());
			if (chunkFileBatch.isEmpty()) {
				return new BackupTO();
			}
			// The last surviving entry's restart id becomes the resume point.
			BackupTO requestedBackupTo = chunkFileBatch.get(chunkFileBatch.size() - 1);
			restartId = requestedBackupTo.getRestartId();
			cleanupInterface.updateRestartId(restartId);
			// Each file bumps the shared counters by one and by its size before its cleanup runs
			// with the status.
			for (BackupTO fileToUploadObj : chunkFileBatch) {
				cleanupInterface.updateUIWrapper(fileToUploadObj, uploadCount.addAndGet(1),
						totalUploadSize.addAndGet(fileToUploadObj.getFileSize()));
				cleanupInterface.runCleanup(fileToUploadObj, status);
			}
			cleanupInterface.updateTotalUploadSize();
			logger.debug("Batch finished returning backupTo to finished queue");
			// calculating file tranfer speed
			long endTime = System.currentTimeMillis() - startTime;
			long endTimeInSec = TimeUnit.MILLISECONDS.toSeconds(endTime) ;
			long fileUploadSizeInKB = fileUploadSize/1024;
			logger.debug("file uploaded speed...."
					+ (endTimeInSec > 0 ? fileUploadSizeInKB / endTimeInSec : fileUploadSizeInKB) + "kb/sec");
			logger.debug("Uploaded file size is ..."+formatFileSize(fileUploadSize));
			// Picks the largest unit the elapsed time exceeds: for example 90000 ms is over 60000
			// and logs as 1 min, while 3600000 exactly still logs in minutes.
			if (endTime > 3600000) {
				logger.debug("Time taken to upload the file....."+TimeUnit.MILLISECONDS.toHours(endTime)+" hrs");
			} else if (endTime > 60000) {
				logger.debug("Time taken to upload the file....."+TimeUnit.MILLISECONDS.toMinutes(endTime)+" min");
			} else {
				logger.debug("Time taken to upload the file....."+TimeUnit.MILLISECONDS.toSeconds(endTime)+" sec");
			}
			System.exit(0);
			return requestedBackupTo;
		} else {
			// Status 449 maps to the user-limit code and 502 to server overload; every other
			// non-200 status maps to the generic server failure code.
			if (status == 449) {
				errorCode = BackupLiterals.USER_LIMIT_EXCEED_BKUP_CODE;
			} else {
				if (status == 502) {
					errorCode = BackupLiterals.SERVER_OVERLOAD_ERROR_CODE;
				} else {
					errorCode = BackupLiterals.SERVER_ERROR_BKUP_FAIL_CODE;
				}
			}
			cleanupInterface.updateErrorCode(errorCode);
			cancelUpload();
			Thread.currentThread().interrupt();
			return null;
		}

	}

	/**
	 * Removes every batch entry whose restart id equals that of any failed entry, so entries
	 * sharing an id with a failed one are dropped too.
	 */
	private void removeFailedBackupTOs() {
		Iterator<BackupTO> iter = chunkFileBatch.iterator();
		while (iter.hasNext()) {
			BackupTO to = iter.next();
			for (BackupTO failedTo : failedBackupTOs) {
				if (to.getRestartId() == failedTo.getRestartId()) {
					iter.remove();
					break;
				}
			}
		}
	}

	/**
	 * Builds the list part for a chunked file: every piece name with its trailing comma, joined in
	 * read order. Its MD5 goes in `chunkFileMD5` under the name "chunkvalues", and `isAChunkFile`
	 * is false so it is not stored as a piece. Progress is set to the last percentage reached.
	 */
	private void uploadChunkNameListFile(BackupTO to, long fileSize, List<String> chunkNamesInList, File file)
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		StringBuilder chunkList = new StringBuilder();
		for (String names : chunkNamesInList) {
			chunkList.append(names);
		}
		cleanupInterface.updateChunkFileDetail(to, uploadedChunkCount);
		multiPartBackupAdapter.addFormField();
		logger.debug("Before adding header in req");
		addHeaderToMultipart(multiPartBackupAdapter, to, uploadGatewayTo, file, restartId, backupBatchID);
		logger.debug("Before adding chunk header in req");
		String md5 = MD5Generator.generateMD5ForByteArray(chunkList.toString().getBytes());
		addHeaderToMultipartforChunks(multiPartBackupAdapter, to, md5, "chunkvalues");
		multiPartBackupAdapter.addHeaderField("isAChunkFile", FALSE);
		multiPartBackupAdapter.addFilePart(new ByteArrayInputStream(chunkList.toString().getBytes()), rateLimiter);
		logger.debug(Thread.currentThread().getName() + "Upload chunk name list file completed");

	}

	/**
	 * Adds one piece as its own part with the full file headers, the chunk headers and
	 * `isAChunkFile` true. Its name is recorded so the list part can follow.
	 */
	private void addChunkDetailsForMultipart(BackupTO fileToUpload, int chunkName, byte[] actualData,
			List<String> chunkNamesInList, File file) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
		multiPartBackupAdapter.addFormField();
		addHeaderToMultipart(multiPartBackupAdapter, fileToUpload, uploadGatewayTo, file, restartId, backupBatchID);
		String md5 = MD5Generator.generateMD5ForByteArray(actualData);
		// Zero-pads the piece number to nine digits before the piece's MD5, so piece 1 is named
		// "part000000001." followed by its hash.
		String fileChunkNames = String.format("part%09d.%s", chunkName, md5);
		logger.debug("Chunk Name is :" + fileChunkNames + " for File Name is :" + fileToUpload.getFileName());
		addHeaderToMultipartforChunks(multiPartBackupAdapter, fileToUpload, md5, fileChunkNames);
		multiPartBackupAdapter.addHeaderField("isAChunkFile", "true");
		multiPartBackupAdapter.addFilePart(new ByteArrayInputStream(actualData), rateLimiter);
		chunkNamesInList.add(fileChunkNames + ",");
	}

	/**
	 * For 3145728 of 12582912 bytes read this gives 0.25 × 100 = 25; the double division keeps it
	 * from truncating to 0 before scaling.
	 */
	private void updateChunkDetailForUI(BackupTO fileToUpload, long fileSize, long totalBytesRead) {
		uploadedChunkCount = (int) ((double) totalBytesRead / (double) fileSize * 100);
		cleanupInterface.updateChunkFileDetail(fileToUpload, uploadedChunkCount);
	}

	/**
	 * Header fields added to every chunked part; `prevBackupId` carries the entry's current backup
	 * id.
	 */
	private void addHeaderToMultipartforChunks(MultiPartBackupAdapter multiPartBackupAdapter, BackupTO fileToUpload,
			String encryptedMD5, String chunkFileName) {
		multiPartBackupAdapter.addHeaderField("fileChunkNamesa", "");
		multiPartBackupAdapter.addHeaderField("prevBackupId", fileToUpload.getBackupId());
		multiPartBackupAdapter.addHeaderField("chunkFileMD5", encryptedMD5);
		multiPartBackupAdapter.addHeaderField("chunkFileName", chunkFileName);
		multiPartBackupAdapter.addHeaderField("isNormalFile", FALSE);
		multiPartBackupAdapter.addHeaderField("isCompressed", String.valueOf(true));
	}

	/**
	 * Header fields shared by whole-file parts, pieces and name-list parts. The restart id and
	 * batch id sent come from the entry and the batch argument; the `restartId` parameter is not
	 * read.
	 */
	private void addHeaderToMultipart(MultiPartBackupAdapter multiPartBackupAdapter, BackupTO fileToUpload,
			GatewayTO currentUploadGatewayToUse, File file, long restartId, String batchIdForBackup)
			throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {
		logger.debug(">>>>>>>>>>>" + fileToUpload.getAbstractFilePath() + "......" + fileToUpload.getFileName());
		multiPartBackupAdapter.addHeaderField("gatewayName", currentUploadGatewayToUse.getGatewayName());
		multiPartBackupAdapter.addHeaderField("fileMD5", fileToUpload.getMd5checksum()); 
		multiPartBackupAdapter.addHeaderField("dedupifiedBackupId", "");
		multiPartBackupAdapter.addHeaderField("maxVersions", String.valueOf(SettingHelper.getMaxVersionsToKeep()));
		multiPartBackupAdapter.addHeaderField("is-base-folder", String.valueOf(fileToUpload.isBaseFolder()));
		multiPartBackupAdapter.addHeaderField("is-folder", String.valueOf(fileToUpload.isFolder()));
		multiPartBackupAdapter.addHeaderField("is-exists", String.valueOf(true));
		multiPartBackupAdapter.addHeaderField("modified", String.valueOf(fileToUpload.getLastModifiedTimestamp()));
		// Access time and size are read from the file passed in, which is the snapshot copy for
		// every caller here.
		multiPartBackupAdapter.addHeaderField("accessTime", String.valueOf(FileSystemUtility.getFileAccessTime(file)));
		multiPartBackupAdapter.addHeaderField("backupBatchId", batchIdForBackup);
		multiPartBackupAdapter.addHeaderField("userUnderLegalHold", "false");
		multiPartBackupAdapter.addHeaderField("userName", SettingHelper.getUserName().toLowerCase());
		multiPartBackupAdapter.addHeaderField("deviceUUID", SettingHelper.getDeviceUUId());
		multiPartBackupAdapter.addHeaderField("file-path", fileToUpload.getAbstractFilePath());
		multiPartBackupAdapter.addHeaderField("file-name", fileToUpload.getFileName());
		multiPartBackupAdapter.addHeaderField("cloudName", SettingHelper.getCloudName());
		multiPartBackupAdapter.addHeaderField("prevGatewayName", "");
		multiPartBackupAdapter.addHeaderField("token", SettingHelper.readTokenFromFile());
		multiPartBackupAdapter.addHeaderField("osType", SettingHelper.getOsName());
		multiPartBackupAdapter.addHeaderField("file-size", String.valueOf(file.length()));
		multiPartBackupAdapter.addHeaderField("restartId", String.valueOf(fileToUpload.getRestartId()));
		multiPartBackupAdapter.addHeaderField("backupId", fileToUpload.getBackupId());
		multiPartBackupAdapter.addHeaderField("isFullBackup", Boolean.toString(isFullBackup));
		multiPartBackupAdapter.addHeaderField("gatewayType", currentUploadGatewayToUse.getType());
		multiPartBackupAdapter.addHeaderField("isBackupManual", isBackupManual);
	}

	/**
	 * Reports the failed entries collected so far, clears them so later reporting does not repeat
	 * them, then aborts the adapter's request. The adapter is null only when its constructor
	 * threw.
	 */
	public void cancelUpload() {
		cleanupInterface.updateBackupCrawlTable(failedBackupTOs);
		failedBackupTOs.clear();
		if (multiPartBackupAdapter != null) {
			logger.debug("Canceling upload>>>>>>>>");
			multiPartBackupAdapter.cancelUpload();
		} else {
			logger.debug("multiThreadBackupAdapter is null>>>>>>>>>>>>");
		}
	}

	/**
	 * Formats a byte count in the largest unit whose value is strictly over 1, with two decimals.
	 * 1536 gives "1.50 kB", while exactly 1024 is not over 1 kB and gives "1024.00B".
	 */
	public static String formatFileSize(long size) {
		double k = (double) size / 1024;
		double m = ((double) size / 1024) / 1024;
		double g = (((double) size / 1024) / 1024) / 1024;
		double t = ((((double) size / 1024) / 1024) / 1024) / 1024;
		String hrSize;
		DecimalFormat dec = new DecimalFormat("0.00");
		if (t > 1) {
			hrSize = dec.format(t).concat(" TB");
		} else if (g > 1) {
			hrSize = dec.format(g).concat(" GB");
		} else if (m > 1) {
			hrSize = dec.format(m).concat(" MB");
		} else if (k > 1) {
			hrSize = dec.format(k).concat(" kB");
		} else {
			hrSize = dec.format((double) size).concat("B");
		}
		return hrSize;
	}

}
