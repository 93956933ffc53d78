/*
 * Downloads the entries listed in a local download table from a sync gateway into the device
 * folder devPath, keeping progress, table rows and a global sync-error flag up to date. run reads
 * the table into downloadList and splits off folder entries. It then sends the remaining file
 * entries as XML in a single multipart request and parses the response, which writes each file
 * body to a temp file, moves it into place and hands each file's closing part to doPostchanges for
 * bookkeeping. Folder entries are then created one by one through downloadFile, stopping early
 * when isTerminated is set. A local file modified after timeStamp is kept under a conflict name
 * instead of being overwritten.
 */
package com.zallavia.epa.common.service.sync;

import com.zallavia.epa.common.dao.ActivityHistoryImpl;
import com.zallavia.epa.common.dao.DownloadTableImpl;
import com.zallavia.epa.common.dao.ImageTableImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.GetPrivacyGateway;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.SyncAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.DatabaseException;
import com.zallavia.epa.core.helper.FileSystemUtility;
import com.zallavia.epa.core.service.network.NetworkHelper;
import com.zallavia.epa.core.service.sync.BaseJob;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.to.ActivityTO;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.helper.exceptions.BaseException;
import com.zallavia.epa.helper.utils.ConflictFileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.nio.channels.InterruptedByTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.MultipartStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SyncDownloadJob extends BaseJob {
	private Logger logger = LoggerFactory.getLogger(SyncDownloadJob.class);
	/**
	 * Name of the temp file created inside each target folder; the body is written there first and
	 * only then moved to the final name, so a partial body never replaces the real file.
	 */
	private static final String TMP_DOWNLOAD_NAME = ".pbsdn.tmp";
	/**
	 * Filled by readFromDownloadTable; after run removes the folders it holds only file entries,
	 * which doPostchanges searches to match each response part.
	 */
	private List<FileTO> downloadList = null;
	/**
	 * Gateway address used by handleHttpRequests; replaced by that method when a retry succeeds
	 * against a refreshed address.
	 */
	private String downloadIP;
	private final String downloadTableURL;
	private final String cloudName;
	private Integer port;
	private final String devPath;
	private final String imagedbUrl;
	/**
	 * Parsed with Long.valueOf and compared with File.lastModified, so it must be a number in
	 * milliseconds; a non-numeric value throws NumberFormatException wherever it is compared.
	 */
	private final String timeStamp;
	private final String baseUrl;
	private final String curTableName;

	private SyncAdapter downloadAdapter = null;
	/**
	 * Number of finished entries, shown as the numerator of the "count/totalsize" progress text.
	 */
	private int downloadCount = 0;
	/**
	 * Number of non-folder entries in this run, used as the progress denominator; for 10 entries
	 * with 3 folders it is 7.
	 */
	private int totalsize = 0;
	private final String token;
	/**
	 * Gateway for the multipart request; when null, run sets the error flag and returns before any
	 * network call.
	 */
	private String downloadIPForGateway;
	private ActivityHistoryImpl activityHistory = null;
	private String batchId = "";
	private final static String IO_EXCEPTION = "IOexception";
	private final static String ERROR_IN_PARSING_THE_FILE_SO_SKIPPING_THE_FILE_AND_MOVINGON = "Error in parsing the file so skipping the file and movingon";
	/**
	 * Regex character class for CR and LF, stripped from header values before they are stored or
	 * parsed.
	 */
	private final static String NEW_LINE_CHAR = "[\n\r]";

	/******************************************************
	 * Constructor for SyncDownload
	 * 
	 * @param iP
	 * @param port
	 * @param cn
	 * @param setTableURL
	 * @param devicePath
	 * @param setImagedbUrl
	 * @param timeStamp
	 ******************************************************/
	public SyncDownloadJob(final String iP, final Integer port, final String cn,
			final String setTableURL, final String devicePath,
			final String setImagedbUrl, final String timeStamp,
			final String baseUrl, final String curImageTableName,
			final String token, String keyStorePath, String gatewayIp) {

		// Only stores settings and builds the adapter and the activity history accessor; nothing
		// is read or fetched until run.
		this.downloadIP = iP;
		this.cloudName = cn;
		this.downloadTableURL = setTableURL;
		this.devPath = devicePath;
		this.imagedbUrl = setImagedbUrl;
		this.timeStamp = timeStamp;
		this.baseUrl = baseUrl;
		this.curTableName = curImageTableName;
		this.downloadIPForGateway = gatewayIp;
		this.downloadAdapter = new SyncAdapter(cloudName, keyStorePath);
		this.token = token;
		this.port = port;
		this.activityHistory = new ActivityHistoryImpl(
				SettingHelper.getActivityDBUrl());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */

	@Override
	public void run() {

		// Any exception is caught and logged below, so run never throws; only the explicit steps
		// in this method and its helpers set the sync-error flag.
		try {
			logger.debug("Starting Download");

			// A fresh list for each run, so entries from an earlier run are not processed again.
			downloadList = new ArrayList<FileTO>();

			// Cleared first so that, after run, the flag tells whether this pass hit an error.
			SettingHelper.setErrorOccuredDuringSync(false);
			ImageTableImpl imtble = new ImageTableImpl(imagedbUrl, baseUrl);
			// An empty table and a database read error both return false, so both end the run with
			// progress reset to zero and the error flag left clear.
			boolean readFromTable = readFromDownloadTable();
			if (!readFromTable) {
				logger.debug("No records in Download Table");
				updateUI(0, null);
				Thread.sleep(100);
				return;
			}

			logger.debug("Gateway IP to download is: " + downloadIPForGateway);

			if (downloadIPForGateway == null) {
				SettingHelper.setErrorOccuredDuringSync(true);
				return;
			}

			logger.debug("download List size>>>: " + downloadList.size() + "###");
			List<FileTO> folderList = this.fileterFolderListFromDwnldList(downloadList);
			logger.debug("folder List size>>>: " + folderList.size() + "###");
			// With 10 entries of which 3 are folders, totalsize becomes 7 and, after removeAll,
			// downloadList holds the 7 file entries.
			this.totalsize = downloadList.size() - folderList.size();
			logger.debug("total size>>>: " + folderList.size() + "###");
			// Read before the request so the batch id of the latest activity row travels with it;
			// empty when there is none.
			this.batchId = this.getBatchId();
			downloadList.removeAll(folderList);

			logger.debug("FolderList size>>>>>>>" + folderList.size());

			String downloadListXmlString = CreateXmlObject
					.createXmlForDownloadListElement(downloadList);

			// The serializer returns null on failure; the BaseException is caught below and only
			// logged.
			if (downloadListXmlString == null) {
				throw new BaseException("Bean utils or Simple Xml Exception occcurred; bytes = null");
			}

			// One request carries the whole file list, and the returned stream carries every file
			// body.
			InputStream in = downloadAdapter.downloadFileUsingMultiPart(
					downloadListXmlString, downloadIPForGateway, this.port,
					false, SettingHelper.getDeviceUUId(), this.batchId);
			try {
				// 4 means the response was parsed to its end or stopped on a non-IO error; 2 means
				// a malformed stream or an IO error, which marks the sync as failed.
				if (parseResponseEntityAndDownloadFileToTempFolder1(in, imtble) != 4) {
					SettingHelper.setErrorOccuredDuringSync(true);
				}
			} finally {
				// Runs even when parsing throws, so the response stream is always released.
				IOUtils.closeQuietly(in);
			}

			// Folder entries are handled after all files; isTerminated is inherited and is set in
			// handleHttpRequests on license, blocked-device and 1008 responses.
			for (FileTO tempDownloadFileTO : folderList) {

				if (isTerminated) {
					logger.debug("Terminated while download: "
							+ tempDownloadFileTO.getFileName());
					break;
				}
				logger.debug("Starting file Download  "
						+ tempDownloadFileTO.getFileName());
				// Image information is stored only for entries that downloadFile reports as done.
				if (downloadFile(tempDownloadFileTO)) {
					imtble.storeImageInformation(tempDownloadFileTO,
							curTableName);

				}
			}

			// Final progress push once all entries are handled.
			updateUI(downloadCount, null);

			downloadList = null;
		} catch (BaseException e) {
			logger.error("Base Exception: " + e);
		} catch (InterruptedException e) {
			logger.error("Interrupted probably because of disconnection of account");
		} catch (Exception e) {
			logger.error("Exception: ", e);
		}
	}

	/**
	 * Returns the empty string when the activity table has no current row.
	 */
	private String getBatchId() {
		String currentBatchId = "";

		ActivityTO activityTO = this.activityHistory
				.getCurrentStatusFromActivityHistoryTable();
		if (activityTO != null) {
			currentBatchId = activityTO.getBatchId();
		}

		return currentBatchId;
	}

	/**
	 * Returns a new list of the folder entries in their original order; the input list is left
	 * unchanged.
	 */
	private List<FileTO> fileterFolderListFromDwnldList(
			List<FileTO> downloadList2) {
		List<FileTO> folderList = new ArrayList<FileTO>();
		for (FileTO fileTO : downloadList2) {
			if (fileTO.isFolder()) {
				folderList.add(fileTO);
			}
		}

		return folderList;

	}

	/**
	 * Walks the multipart stream part by part. A part whose isAChunkFile header is missing or true
	 * carries file bytes, which are written to the folder's temp file and moved to the final path.
	 * A part with isAChunkFile false closes a file: doPostchanges is called with the combined
	 * result of the earlier data parts and the part's downloadStatus. Returns 4 when the loop
	 * ends, or after any exception that is not an IOException or a malformed stream; those two
	 * give 2.
	 */
	private int parseResponseEntityAndDownloadFileToTempFolder1(
			InputStream inStream, ImageTableImpl imtble) {
		// The bytes must match the delimiter the server writes between parts; MultipartStream adds
		// its own CRLF-- prefix before them.
		String boundary = "--PARABLUEOF";
		byte[] bryBytes = boundary.getBytes();
		int response = 4;
		// True until the body part of a file fails to be written; the file's closing part then
		// reports it failed, as it does for a failed download status.
		boolean downloadSuccess = true;
		InputStream in;

		try {
			in = inStream;
		} catch (Exception e) {
			logger.error("FILE_DOWNLOAD_INTERNAL_ERROR:  " + e);
			response = 3;
			return response;
		}

		MultipartStream multipartStream;
		try {
			multipartStream = new MultipartStream(in, bryBytes);

			// False when the stream holds no part, in which case the loop never runs and 4 is
			// returned.
			boolean nextPart = multipartStream.skipPreamble();
			int i = 1;
			// Declared outside the loop so the catch blocks can delete the temp file of the part
			// being handled; before the first data part it is null, which deleteTempFile ignores.
			File oldTempFile = null;
			while (nextPart) {
				try {
					String fileName;
					String filePath;
					String md5ofDownloadedFile;
					String isChunkFile;
					String downloadStatus;

					String header = multipartStream.readHeaders();
					logger.debug(new StringBuilder(String.valueOf(header)).append(" header:")
							.append(i++).toString());
					Map<String, String> headerMap = parseHeader(header);
					fileName = headerMap.get("fileName");
					filePath = headerMap.get("filePath");
					md5ofDownloadedFile = headerMap
							.get("md5Checksum");
					isChunkFile = headerMap
							.get("isAChunkFile");
					downloadStatus = headerMap
							.get("downloadStatus");
					// A non-numeric accessTime throws NumberFormatException here, which the
					// per-part catch turns into a failed file.
					long accessTime = getAccessTime(headerMap);
					logger.debug("access time>>>>"
							+ headerMap.get("accessTime") + ","
							+ accessTime);
					// A missing downloadStatus is treated as 0, the status of a download that worked.
					int downloadStatusCode = 0;
					// A non-numeric status also throws, and the part is then marked failed by the
					// generic catch.
					if (!StringUtils.isEmpty(downloadStatus)) {
						downloadStatusCode = Integer.parseInt(downloadStatus);
					}
					// Closing part: the file counts as downloaded only if no data part failed
					// since the last closing part and the status is 0; for example a failed body
					// write followed by status 0 still reports failure. The flag is then reset for
					// the next file. The body of this part is not read, so the next boundary is
					// read directly, and continue skips the readBoundary at the end of the loop so
					// it is not read twice.
					if (!StringUtils.isEmpty(isChunkFile)) {
						boolean chunk = Boolean.parseBoolean(isChunkFile);
						if (!chunk) {
							doPostchanges(downloadSuccess && downloadStatusCode == 0, fileName, filePath,
									imtble, downloadStatusCode);
							downloadSuccess = true;
							nextPart = multipartStream.readBoundary();
							logger.debug("next part insidde chunk false>>>>>>>>>"
									+ nextPart);
							continue;
						}

					}
					// Each data part starts as successful; a failure below sets the flag false so
					// the closing part that follows reports it.
					downloadSuccess = true;

					// With devPath "/sync", filePath "docs" and fileName "a.txt", and "/" as both
					// separators, this gives "/sync/docs/a.txt" and the temp path
					// "/sync/docs/.pbsdn.tmp". Backslashes are converted so server paths in either
					// form work.
					String realFilePath = new StringBuffer()
							.append(devPath)
							.append(StringLiterals.FILE_SEPARATOR)
							.append(filePath)
							.append(StringLiterals.FILE_SEPARATOR)
							.append(fileName).toString();
					realFilePath = realFilePath.replace(
							"\\",
							StringLiterals.CONSTANTS_FILE_SEPARATOR);

					String path = new StringBuffer().append(devPath)
							.append(StringLiterals.FILE_SEPARATOR)
							.append(filePath)
							.append(StringLiterals.FILE_SEPARATOR)
							.append(TMP_DOWNLOAD_NAME).toString();

					path = path.replace("\\",
							StringLiterals.CONSTANTS_FILE_SEPARATOR);

					logger.debug("path >>>>>>>>>>>>>>>> "
							+ path);
					String restoreFilePath = path;
					logger.debug("Restore File path:" + restoreFilePath);

					// Both paths are checked after canonical resolution, so a header path with
					// ".." or a link that resolves outside devPath is rejected. Its body is
					// discarded, the file is marked failed, and continue skips the second
					// readBoundary. An IOException from the check lands in the per-part catch.
					if (!isWithinDevPath(new File(realFilePath))
							|| !isWithinDevPath(new File(path))) {
						logger.error("Skipping file outside sync folder: " + fileName);
						downloadSuccess = false;
						multipartStream.discardBodyData();
						nextPart = multipartStream.readBoundary();
						continue;
					}

					// One temp name per folder, so parts must be handled strictly one after
					// another; createTempFile removes any leftover temp first.
					oldTempFile = new File(path);

					createTempFile(oldTempFile);

					OutputStream restoreFileOutput = new FileOutputStream(oldTempFile);
					// The stream is closed in finally so the file handle is released even when
					// reading the body fails.
					try {
						logger.debug("before read data >>>>");
						multipartStream.readBodyData(restoreFileOutput);
						logger.debug("after read data >>>>");
						restoreFileOutput.flush();
					} finally {
						restoreFileOutput.close();
					}

					logger.debug("Md5 from server>>>>" + md5ofDownloadedFile);

					File newFile = new File(realFilePath);

					// Example: with timeStamp "1000", a local file last modified at 1500 is
					// renamed to a conflict name and kept, while one modified at 800 is deleted
					// and replaced. The results of renameTo and delete are not checked; if the
					// target still exists, FileUtils.moveFile throws and the catch below marks the
					// file failed.
					if (newFile.exists()) {
						if (newFile.lastModified() > Long.valueOf(timeStamp)) {
							String oldFileName = fileName;
							String renamedFileName = ConflictFileNameGenerator
									.generateConflictFileName(oldFileName);
							String renamedFilePath = new StringBuilder(
									String.valueOf(newFile.getParent()))
									.append(StringLiterals.FILE_SEPARATOR)
									.append(renamedFileName).toString();
							File renamedFile = new File(renamedFilePath);
							newFile.renameTo(renamedFile);
							logger.debug("Renaming due to conflict:"
									+ renamedFile.getAbsolutePath());
						} else {
							newFile.delete();
						}
					}

					File parentOfFile = newFile.getParentFile();
					logger.debug("The parent folder for this file/folder to be downloaded is "
							+ parentOfFile.getAbsolutePath());
					logger.debug("The file/folder  downloading is "
							+ newFile.getAbsolutePath());

					// Missing parent folders are created so the move has a destination.
					if (!parentOfFile.exists()) {
						parentOfFile.mkdirs();
					}

					if (oldTempFile.exists()) {
						try {
							FileUtils.moveFile(oldTempFile, newFile);

							// An access time of 0 means the header was missing or blank, so the
							// file's access time is left as it is.
							if(accessTime!=0)
								FileSystemUtility.setFileAccessTime(newFile, accessTime);
							else 
								logger.debug("File access time is zero");
						}catch (IOException e) {
							logger.debug("IOException "+e);
							logger.error("IOException " + e.getMessage());
							deleteTempFile(oldTempFile);
							downloadSuccess = false;
						}
					}
				} catch (InterruptedByTimeoutException e) {
					logger.debug("InterruptedByTimeoutException "+e);
					logger.error("InterruptedByTimeoutException "+e.getMessage());
					throw new InterruptedByTimeoutException();
				} catch (InterruptedIOException e) {
					logger.debug("InterruptedIOException "+e);
					logger.error("InterruptedIOException "+e.getMessage());
					throw new InterruptedIOException();
				} catch (SocketException e) {
					logger.debug("SocketException "+e);
					logger.error("SocketException "+e.getMessage());
					throw new SocketException();
				}	catch (IOException e) {
					logger.debug(ERROR_IN_PARSING_THE_FILE_SO_SKIPPING_THE_FILE_AND_MOVINGON+ e.getMessage());
					logger.error(ERROR_IN_PARSING_THE_FILE_SO_SKIPPING_THE_FILE_AND_MOVINGON+ e);
					deleteTempFile(oldTempFile);
					downloadSuccess = false;
				} catch (Exception e) {
					logger.debug(ERROR_IN_PARSING_THE_FILE_SO_SKIPPING_THE_FILE_AND_MOVINGON + e.getMessage());
					logger.error(ERROR_IN_PARSING_THE_FILE_SO_SKIPPING_THE_FILE_AND_MOVINGON + e);
					deleteTempFile(oldTempFile);
					downloadSuccess = false;
				}
				// readBoundary returns false at the final boundary, which ends the loop.
				nextPart = multipartStream.readBoundary();
				logger.debug("next part>>>>>>>>>" + nextPart);
			}
		} catch (MultipartStream.MalformedStreamException e) {
			logger.trace(""+e);
			logger.error("malformed stream exception"+ e.getMessage());
			response = 2;// STREAM_IOEXCEPTION if any IO error occurrs
		} catch (InterruptedByTimeoutException e) {
			logger.trace(""+e);
			logger.error(IO_EXCEPTION+ e.getMessage());
			response = 2;// STREAM_IOEXCEPTION if any IO error occurrs
		} catch (InterruptedIOException e) {
			logger.trace(""+e);
			logger.error(IO_EXCEPTION+ e.getMessage());
			response = 2;// STREAM_IOEXCEPTION if any IO error occurrs
		} catch (SocketException se) {
			logger.trace("" + se);
			logger.error(IO_EXCEPTION + se.getMessage());
			response = 2;// STREAM_IOEXCEPTION if any IO error occurrs
		} catch (IOException ex) {
			logger.trace(""+ex);
			logger.error(IO_EXCEPTION+ ex.getMessage());
			response = 2;// STREAM_IOEXCEPTION if any IO error occurrs
		} catch (Exception e) {
			logger.trace(""+e);
			logger.error("malformed stream exception"+ e.getMessage());
		}
		return response;
	}

	/**
	 * Walks up the parents of the canonical file until it reaches the canonical devPath. Example:
	 * devPath "/sync" and "/sync/docs/../../etc/x" resolve to "/etc/x", whose parents "/etc" and
	 * "/" never equal "/sync", so the result is false. Canonical resolution can throw IOException.
	 */
	private boolean isWithinDevPath(File file) throws IOException {
		File base = new File(devPath + StringLiterals.FILE_SEPARATOR).getCanonicalFile();
		File current = file.getCanonicalFile();
		while (current != null) {
			if (current.equals(base)) {
				return true;
			}
			current = current.getParentFile();
		}
		return false;
	}

	/**
	 * Returns 0 when the header is missing or blank. Otherwise CR and LF are stripped and the
	 * value is parsed; Long.valueOf rejects spaces and non-digits with NumberFormatException.
	 */
	private long getAccessTime(Map<String, String> headerMap) {
		long accessTime=0;

		String accessTimeString=headerMap.get("accessTime");

		if(!StringUtils.isBlank(accessTimeString)){
			accessTimeString=accessTimeString.replaceAll(NEW_LINE_CHAR, "");
			accessTime=Long.valueOf(accessTimeString);
		}

		return accessTime;
	}

	/**
	 * Safe to call with null or with a file that is already gone; the result of delete is not
	 * checked.
	 */
	private void deleteTempFile(File oldTempFile) {
		if(oldTempFile!=null && oldTempFile.exists())
			oldTempFile.delete();			
	}

	/**
	 * Finds the downloadList entry whose name and path match the closing part, ignoring case and
	 * treating "/" and "\" alike, so "docs/sub" matches "docs\sub"; when several match, the last
	 * one wins. A null filePath throws NullPointerException here, which the caller's per-part
	 * catch handles. When no entry matches, nothing is recorded.
	 */
	private void doPostchanges(boolean downloadSuccess, String fileName,
			String filePath, ImageTableImpl imtble, int downloadStatusCode) {
		String processingFilePath = filePath;
		FileTO downloadedFileTO = null;
		processingFilePath = processingFilePath.replace("/", "\\");
		for (FileTO fileTO : downloadList) {
			String filePathFromList = fileTO.getAbstractFilePath()
					.replace("/", "\\");
			if (fileTO.getFileName().equalsIgnoreCase(fileName)
					&& filePathFromList.equalsIgnoreCase(processingFilePath)) {
				downloadedFileTO = fileTO;
			}
		}

		if (downloadedFileTO != null) {
			// Shows the file name before the count changes, so the UI names the file even when it
			// fails.
			updateUI(downloadCount, downloadedFileTO.getFileName());
			if (!downloadedFileTO.isFolder()) {
				// A successful file leaves the download table, is counted and is stored in the
				// image table below.
				if (downloadSuccess) {
					removeFromDownloadTable(downloadedFileTO);

					downloadCount++;
					updateUI(downloadCount, downloadedFileTO.getFileName());
				} else {
					// Status 507 drops the entry from the download table without setting the error
					// flag or counting it. Any other failure sets the flag and removes the entry
					// from the current image table, leaving it in the download table.
					if (downloadStatusCode != 507) {
						SettingHelper.setErrorOccuredDuringSync(true);

						logger.debug("Error occured during sync");
						removeFromCurrentImageTable(downloadedFileTO);

						logger.debug("File to Download handle returned false for:"
								+ downloadedFileTO.getFileName());
					} else if (downloadStatusCode == 507) {
						removeFromDownloadTable(downloadedFileTO);
					}

				}
			} else {
				downloadCount++;
				logger.debug("Download count: " + downloadCount);
				String folderPath = new StringBuilder(String.valueOf(devPath))
						.append(StringLiterals.FILE_SEPARATOR)
						.append(downloadedFileTO.getAbstractFilePath())
						.append(StringLiterals.FILE_SEPARATOR)
						.append(downloadedFileTO.getFileName()).toString();
				File folderToCreate = new File(folderPath);
				logger.debug("Folder to be Created: "
						+ folderToCreate.getName());
				if (!folderToCreate.exists()) {

					folderToCreate.mkdirs();
				}
				removeFromDownloadTable(downloadedFileTO);
				updateUI(downloadCount, downloadedFileTO.getFileName());

			}

			// Stored only on success, so a failed file gets no image-table row from this call.
			if (downloadSuccess) {
				imtble.storeImageInformation(downloadedFileTO, curTableName);
			}

		} else {
			logger.debug("File TO is null>>>>>>>>>$$$$$$$$$$$$$$");
		}

	}

	/******************************************************
	 * Called to parse the header given by the server
	 * 
	 * @param header
	 * @return
	 ******************************************************/
	private static Map<String, String> parseHeader(final String header) {
		// Splits the header into lines and each line at its first colon only, so a value that
		// contains colons stays whole. Lines without a colon are skipped, keys are not trimmed,
		// and a repeated key keeps its last value.
		Map<String, String> headerMap = new HashMap<String, String>();
		for (String s : header.split("\n")) {
			String[] keyValues = s.split(":", 2);
			if (keyValues.length > 1) {
				headerMap.put(keyValues[0], keyValues[1].replaceAll(
						NEW_LINE_CHAR, ""));
			}
		}
		return headerMap;
	}

	/******************************************************
	 * Read from Download Table and fill into download List
	 * 
	 * @return boolean
	 ******************************************************/
	private boolean readFromDownloadTable() {
		// Appends to downloadList, so run must create the list before calling this. A database
		// error returns false, which run treats the same as an empty table.
		try {
			final DownloadTableImpl download = new DownloadTableImpl(
					downloadTableURL);
			downloadList.addAll(download.selectSortedListFromTable());

			if (downloadList.isEmpty()) {
				return false;
			}
			return true;
		} catch (DatabaseException e) {
			logger.error("Exception while Read From Download Table: " + e);
			return false;
		}
	}

	/*********************************************************************************
	 * Handle a Single File Download
	 * 
	 * @param fileToDownload
	 * @return boolean
	 *********************************************************************************/
	private boolean downloadFile(FileTO fileToDownload) {

		// Returns false only when a non-folder entry fails in handleHttpRequests; a folder entry
		// always returns true after its directory is created and its row removed.
		updateUI(downloadCount, fileToDownload.getFileName());

		if (!fileToDownload.isFolder()) {
			if (!handleHttpRequests(fileToDownload)) {
				SettingHelper.setErrorOccuredDuringSync(true);

				logger.debug("Error occured during sync");
				removeFromCurrentImageTable(fileToDownload);

				logger.debug("File to Download handle returned false for:"
						+ fileToDownload.getFileName());
				return false;
			}

			removeFromDownloadTable(fileToDownload);

			downloadCount++;
			updateUI(downloadCount, fileToDownload.getFileName());
		} else {
			logger.debug("Download count: " + downloadCount);
			String folderPath = new StringBuilder(String.valueOf(devPath))
					.append(StringLiterals.FILE_SEPARATOR)
					.append(fileToDownload.getAbstractFilePath())
					.append(StringLiterals.FILE_SEPARATOR)
					.append(fileToDownload.getFileName()).toString();
			File folderToCreate = new File(folderPath);
			logger.debug("Folder to be Created: " + folderToCreate.getName());
			if (!folderToCreate.exists()) {

				folderToCreate.mkdirs();
			}
			removeFromDownloadTable(fileToDownload);
			updateUI(downloadCount, fileToDownload.getFileName());

		}

		return true;
	}

	/******************************************************
	 * Called to remove a file from the current image table when connection to a
	 * server is broken while download
	 * 
	 * @param fileToDownload
	 * 
	 ******************************************************/
	private void removeFromCurrentImageTable(FileTO fileToDownload) {
		// Builds its own accessor from the base database URL and the table name instead of using
		// the one run created.
		ImageTableImpl imageTableHandler = new ImageTableImpl(
				new StringBuilder(String.valueOf(SettingHelper.getBaseDBUrl()))
						.append(StringLiterals.CONSTANTS_FILE_SEPARATOR)
						.append(curTableName).toString(),
				SettingHelper.getBaseDBUrl());
		imageTableHandler.removeFilTOFromTable(fileToDownload, curTableName);
	}

	/*********************************************************************************
	 * Updating current file and current count to UI
	 * 
	 * @param count
	 * @param fileName
	 * @return boolean
	 *********************************************************************************/
	private boolean updateUI(int count, String fileName) {
		// Always returns false. It publishes the count twice, as a number and as text such as
		// "3/7"; a null fileName leaves the name shown before unchanged.
		NotificationHelper.setTotalDownloadCount(count);

		NotificationHelper.setDowloadCount(new StringBuilder(
				String.valueOf(String.valueOf(count))).append("/")
				.append(totalsize).toString());

		if (fileName != null) {
			NotificationHelper.setFileBeingDownloaded(fileName);
		}

		return false;
	}

	/*********************************************************************************
	 * To handle the HTTP requests .
	 * 
	 * @param fileToDownload
	 * @return boolean
	 *********************************************************************************/
	private boolean handleHttpRequests(final FileTO fileToDownload) {

		// Downloads one entry into the folder's temp file and moves it to its final path using the
		// same conflict rule as the multipart parser. The loop repeats only after a
		// CrawlAdapterException and runs at most two attempts. On the first failure retrycount
		// becomes 1, the gateway is refreshed after a 60 second wait and the loop runs again; a
		// second failure makes retrycount 2, which ends the loop with false. IO and interrupt
		// errors end the loop after one attempt.
		boolean dodEnabled = false;
		boolean retry;
		int retrycount = 0;
		final int gaeLocal = 0;
		final int gaePublic = 1;
		String currentUploadIPToUse = this.downloadIP;
		String iPForGateway = this.downloadIPForGateway;
		String userName = SettingHelper.getUserName();

		String realFilePath = new StringBuffer().append(devPath)
				.append(StringLiterals.FILE_SEPARATOR)
				.append(fileToDownload.getAbstractFilePath())
				.append(StringLiterals.FILE_SEPARATOR)
				.append(fileToDownload.getFileName()).toString();
		realFilePath = realFilePath.replace(
				"\\",
				StringLiterals.CONSTANTS_FILE_SEPARATOR);

		String path = new StringBuffer().append(devPath)
				.append(StringLiterals.FILE_SEPARATOR)
				.append(fileToDownload.getAbstractFilePath())
				.append(StringLiterals.FILE_SEPARATOR)
				.append(TMP_DOWNLOAD_NAME).toString();
		path = path.replace("\\",
				StringLiterals.CONSTANTS_FILE_SEPARATOR);
		File oldTempFile = new File(path);

		do {
			retry = false;
			try {
				createTempFile(oldTempFile);
				logger.debug(new StringBuilder(
						String.valueOf(fileToDownload.getFileName())).append(
						"Temp Folder").append(oldTempFile.getName()).toString());
				int response;
				// Folder entries go through downloadFile1 with downloadIP, while files use the
				// current gateway and the user name.
				if (fileToDownload.isFolder()) {
					response = downloadAdapter.downloadFile1(
							this.downloadIP, fileToDownload, port, oldTempFile,
							dodEnabled, token);
				} else {
					response = downloadAdapter.downloadFile(iPForGateway,
							fileToDownload, port, oldTempFile, dodEnabled,
							token, userName);
				}

				if (response == 4) {
					File newFile = new File(realFilePath);
					if (newFile.exists()) {
						if (newFile.lastModified() > Long.valueOf(timeStamp)) {
							String oldFileName = fileToDownload.getFileName();
							String renamedFileName = ConflictFileNameGenerator
									.generateConflictFileName(oldFileName);
							String renamedFilePath = new StringBuilder(
									String.valueOf(newFile.getParent()))
									.append(StringLiterals.FILE_SEPARATOR)
									.append(renamedFileName).toString();
							File renamedFile = new File(renamedFilePath);
							newFile.renameTo(renamedFile);
							logger.debug("Renaming due to conflict:"
									+ renamedFile.getAbsolutePath());
						} else {
							newFile.delete();
						}
					}

					File parentOfFile = newFile.getParentFile();
					logger.debug("The parent folder for this file/folder to be downloaded is "
							+ parentOfFile.getAbsolutePath());
					logger.debug("The file/folder  downloading is "
							+ newFile.getAbsolutePath());

					if (!parentOfFile.exists())
						parentOfFile.mkdirs();

					FileUtils.moveFile(oldTempFile, newFile);
					// When a refresh changed the address and this attempt succeeded, the new
					// address is kept for later downloads.
					if (!currentUploadIPToUse.equals(this.downloadIP)) {
						this.downloadIP = currentUploadIPToUse;
					}
					return true;
				} else {
					logger.debug("Response while download file"+ response);
					// 1005, 1009 and 1008 stop the job through isTerminated, the first two also
					// recording license or device state. 1010 removes the row and then deletes the
					// temp file. 5 removes the row and returns without deleting the temp file. Any
					// other code deletes the temp file. Every one of these returns false.
					if (response == 1005) {
						SettingHelper.setLicenseActive(false);
						isTerminated = true;
						return false;
					} else if (response == 1009) {
						SettingHelper.setDeviceBlocked(true);
						isTerminated = true;
						return false;
					} else if (response == 1010) {
						this.removeFromDownloadTable(fileToDownload);
					} else if (response == 1008) {
						isTerminated = true;
						return false;
					}
					else if (response == 5) {
						this.removeFromDownloadTable(fileToDownload);
						return false;
					}
					deleteTempFile(oldTempFile);
					return false;
				}
			} catch (IOException e) {
				logger.error("IOException while Downloading" +e);				
			} catch (CrawlAdapterException e) {
				logger.error("CrawlAdapterException while Downloading" + e);
				retry = true;
				retrycount++;
				iPForGateway = sleepAndGetNearestGateway(
						currentUploadIPToUse, iPForGateway);
			} catch (InterruptedException e) {
				logger.trace(""+e);
				logger.error("InterruptedException while Downloading"+ e.getMessage());
			}
			// Reached only after an exception, since every response path returns. When the
			// refreshed list has neither of its first two addresses, the method gives up. A first
			// address that differs from the current one is taken; one that matches it switches to
			// the second, public entry.
			String[] ipToUse = new String[3];
			String[] ports = new String[2];

			NetworkHelper.updateGaeIpFromServer(cloudName, SettingHelper.getKeystorePath(), ipToUse, ports);
			if (ipToUse[0] == null && ipToUse[1] == null) {
				return false;
			} else if (ipToUse[0] != null
					&& !ipToUse[0].equals(currentUploadIPToUse)) {
				currentUploadIPToUse = ipToUse[gaeLocal];
			} else if (ipToUse[0] != null) {
				currentUploadIPToUse = ipToUse[gaePublic];
			} 

		} while (retry && retrycount < 2);
		return false;
	}

	/**
	 * Waits 60 seconds, then pings the given address; any reply other than 200 switches to the
	 * privacy gateway. An interrupt or any error keeps the gateway that was passed in.
	 */
	private String sleepAndGetNearestGateway(String currentUploadIPToUse,
			String ipPForGateway) {
		String ipTouse = ipPForGateway;
		try {
			Thread.sleep(60000);
			int responseForPing = this.downloadAdapter
					.pingGatewayIP(currentUploadIPToUse);
			if (responseForPing != 200) {
				ipTouse = GetPrivacyGateway.getPrivacyGatewayIP();
				logger.debug("the pGGateway IP in catch" + ipTouse);
			}
		} catch (InterruptedException ex) {
			logger.trace(""+ex);
			logger.error("Exception in upload file via gateway"+ ex.getMessage());
		} catch (Exception ex) {
			logger.trace(""+ex);
			logger.error("Error in get privacy gatewayip"+ ex.getMessage());
		}
		return ipTouse;

	}

	/*********************************************************************************
	 * To Create a Temp File
	 * 
	 * @param oldTempFile
	 * @throws IOException
	 * @throws InterruptedException
	 *********************************************************************************/
	private void createTempFile(File oldTempFile) throws IOException,
	InterruptedException {
		// Creates the parent folders when missing and replaces any earlier temp file with an empty
		// one. deleteOnExit removes a leftover temp file when the JVM exits.
		if (!oldTempFile.getParentFile().exists()) {
			oldTempFile.getParentFile().mkdirs();
		}
		deleteTempFile(oldTempFile);
		oldTempFile.createNewFile();
		oldTempFile.deleteOnExit();
	}

	/*********************************************************************************
	 * To remove from download table
	 * 
	 * @param fileToRemove
	 * @return boolean
	 *********************************************************************************/
	private boolean removeFromDownloadTable(FileTO fileToRemove) {
		// Always returns false whatever the removal did, and opens a new table accessor on each
		// call.
		boolean success = false;
		final DownloadTableImpl download = new DownloadTableImpl(
				downloadTableURL);
		download.removeFromTable(fileToRemove);
		return success;
	}

	/*********************************************************************************
	 * To cancel the download
	 * 
	 *********************************************************************************/

	public void abortDownloadProcesses() {

		// Cancels the adapter's HTTP request and can be called from another thread while run is
		// blocked on the network; it does not set isTerminated itself.
		if (downloadAdapter != null) {
			downloadAdapter.cancelHttpget();
		}
	}
}
