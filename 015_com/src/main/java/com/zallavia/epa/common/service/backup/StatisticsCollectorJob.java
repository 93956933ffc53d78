/*
 * Runs as a background thread that crawls each folder returned by the folder DAO, stages the found
 * paths in the crawl table, reads them back as backup records and sends them to the cloud server
 * as gzip request bytes in chunks of at most 5000 entries. run does nothing if a backup has
 * already started; otherwise it creates the tables, clears the crawl table and scans, reads the
 * crawl table, chunks and sends, then clears the crawl table again, and that order matters because
 * the send step reads what the scan wrote. The recursive scan shares crawledFileList as a buffer
 * and writes it to the crawl table whenever it grows past CRAWL_LIMIT. jobsucceeded records
 * whether the last full run finished without a caught exception.
 */
package com.zallavia.epa.common.service.backup;

import com.zallavia.epa.common.dao.BackUpFolderDAOImpl;
import com.zallavia.epa.common.dao.BackUpImageDAOImpl;
import com.zallavia.epa.common.dao.BackupCrawlDAOImpl;
import com.zallavia.epa.common.dao.BackupStatisticsDAOImpl;
import com.zallavia.epa.common.service.notification.NotificationHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.BackupElement;
import com.zallavia.epa.core.element.BackupValidationElement;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.element.FileListElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.helper.enumeration.BackupFoldersToBeSkipped;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.to.BackUpCrawlFileTO;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.helper.exceptions.BaseException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instance fields hold state across calls, so the crawl buffer, the write counter and the cached
 * Mac skip list live as long as the job object.
 */
public class StatisticsCollectorJob extends Thread {

	private Logger logger = LoggerFactory.getLogger(StatisticsCollectorJob.class);

	private BackUpFolderDAOImpl backUpFolderDAOImpl = null;

	private BackUpImageDAOImpl backUpImageDAOImpl = null;

	private BackupAdapter backupAdapter = null;

	boolean isFirstTimeCrawl = true;

	protected String currentIP = null;

	/**
	 * Set true at the end of a full run and false after any exception caught in run; the early
	 * return for a running backup leaves it unchanged.
	 */
	public boolean jobsucceeded = true;

	protected Integer currentPort = null;

	/**
	 * Shared by every level of the recursive scan; as a HashSet it holds each File once, so adding
	 * the same entries again changes nothing.
	 */
	Set<File> crawledFileList = new HashSet<>();;

	/**
	 * The test is "greater than", so each buffer write triggered by this limit stores at least
	 * 5001 paths; the 5000 used when chunking requests is a separate literal.
	 */
	private static final int CRAWL_LIMIT = 5000; // (Number of Files Written Per
													// Crawl)
	// Crawled files are written to the DB once more than CRAWL_LIMIT files
	// have been collected
	private int noOfDBWritesForCrawlFileLimit = 0; // Number of DB writes done
													// for the crawl limit

	BackupCrawlDAOImpl backupCrawlDAOImpl = new BackupCrawlDAOImpl(
			SettingHelper.getBackUpCrawlDbUrl());

	BackupStatisticsDAOImpl backupStatisticsDAOImpl = new BackupStatisticsDAOImpl(
			SettingHelper.getBackUpDbUrl());;

	private static final String FILES_TOBE_INSERTED = "Files to be inserted ";

	/**
	 * Built on the first Mac check and reused after that; see getMacFolderPathsToBeSkipped.
	 */
	private List<String> macBackupFoldersToBeSkippedList;

	/**
	 * Initializes the object
	 */
	public StatisticsCollectorJob() {
		// The folder and image DAOs share the backup database URL, while the crawl DAO uses the
		// crawl database URL.
		backUpFolderDAOImpl = new BackUpFolderDAOImpl(
				SettingHelper.getBackUpDbUrl());
		backUpImageDAOImpl = new BackUpImageDAOImpl(
				SettingHelper.getBackUpDbUrl());
		backupAdapter = new BackupAdapter(SettingHelper.getCloudName(),SettingHelper.getKeystorePath());
	}

	/**
	 * Collects backup statistics and sends them to the server
	 */
	@Override
	public void run() {

		try {
			// Skips the run entirely while a backup is in progress, so statistics never compete
			// with it.
			if (NotificationHelper.backUpStarted) {
				logger.debug(new StringBuilder("Back Up Started:")
						.append(NotificationHelper.backUpStarted).toString());
				return;
			}

			// Get all folders to backup
			List<BackupFolderTO> listOfFolder = backUpFolderDAOImpl
					.getAllFolderToBackUpFiles();
			Set<BackupTO> backUpSet = new HashSet<>();
			Set<BackupTO> deletedSet = new HashSet<>();

			// The tables must exist before scanFileSystem, whose first step clears the crawl
			// table.
			createTablesIfNotExist(); // Create Backup Table,Backup Image &
										// Backup_stat_crawl tables

			// Scan the File System
			scanFileSystem(listOfFolder);

			// Get files from backup_stat_crawl table
			List<BackUpCrawlFileTO> crawlFileTOs = backupCrawlDAOImpl
					.getBackupStatCrawlBackUpFiles();

			// deletedSet is never filled here, so each request sent by this run carries only files
			// to add.
			getFilesFromCrawlTable(backUpSet, crawlFileTOs);

			// chunk the Back Up files to 5000 files each and call for upload
			chunkBackupFilesAndCallForUpload(backUpSet, deletedSet);

			// Clear the Back Up Stat crawl table
			backupCrawlDAOImpl.clearEntireBackupStatCrawlTable();

			jobsucceeded = true;
			return;
		} catch (BaseException baseException) {
			logger.error("Base Exception ", baseException);
		} catch (Exception e) {
			logger.trace(new StringBuilder().append(e).toString());
			logger.error("Unkown Exception :", e.getMessage());
		}
		// jobsucceeded ends false after a caught exception.
		jobsucceeded = false;
		return;
	}

	/**
	 * Sends full chunks of 5000 additions, then full chunks of 5000 deletions, then one final
	 * request with whatever is left of both. The final call always happens, so a run with no files
	 * still sends one request with two empty lists. Example: 12000 additions and no deletions give
	 * requests of 5000 (first flag true), 5000 and 2000 (flag false).
	 */
	private void chunkBackupFilesAndCallForUpload(Set<BackupTO> backUpList,
			Set<BackupTO> deletedSet) throws CrawlAdapterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {

		Set<BackupTO> chunkBackupFilesTOSet = new HashSet<>();
		Set<BackupTO> chunkDeletedFilesTOSet = new HashSet<>();

		Iterator<BackupTO> iterator = backUpList.iterator();
		boolean requestAtFirstTime = true;
		while (iterator.hasNext()) {
			chunkBackupFilesTOSet.add(iterator.next());
			if (chunkBackupFilesTOSet.size() == 5000) {
				// The chunk is turned into elements before this call returns, so clearing it
				// afterwards does not affect the sent data.
				createAndSendRequestAndUpdatedatabase(chunkBackupFilesTOSet,
						new HashSet<>(), requestAtFirstTime);
				chunkBackupFilesTOSet.clear();
				// Only the first request of a run carries the first-time flag as true.
				requestAtFirstTime = false;
			}

		}

		iterator = deletedSet.iterator();
		while (iterator.hasNext()) {
			chunkDeletedFilesTOSet.add(iterator.next());
			if (chunkDeletedFilesTOSet.size() == 5000) {
				createAndSendRequestAndUpdatedatabase(new HashSet<>(),
						chunkDeletedFilesTOSet, requestAtFirstTime);
				chunkDeletedFilesTOSet.clear();
				requestAtFirstTime = false;
			}
		}
		// After iterating lists

		createAndSendRequestAndUpdatedatabase(chunkBackupFilesTOSet,
				chunkDeletedFilesTOSet, requestAtFirstTime);

		chunkBackupFilesTOSet.clear();
		logger.debug(new StringBuilder("Final Statistics list size:")
				.append(backUpList.size()).toString());
	}

	/**
	 * A null serialization result becomes a BaseException, which reaches run's BaseException
	 * handler and marks the job as failed.
	 */
	private void createAndSendRequestAndUpdatedatabase(
			Set<BackupTO> backUpList, Set<BackupTO> deletedSet,
			boolean requestAtFirstTime) throws CrawlAdapterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {

		byte[] bs = createWebRequest(backUpList, deletedSet);

		if (bs == null) {
			throw new BaseException("gzip byte array is null,serialization failed");
		}

		sendWebRequest(bs, requestAtFirstTime);

	}

	/**
	 * Wraps the two sets into an add list and a delete list inside one validation element, then
	 * gzip-serializes it; an empty set gives an empty list, not a missing one.
	 */
	private byte[] createWebRequest(Set<BackupTO> backUpList,
			Set<BackupTO> deletedSet) {
		List<FileElement> newBackupFileElements = new ArrayList<>();
		List<FileElement> deletedBackupFileElements = new ArrayList<>();

		// Populate FileElement list
		convertBackupTOListToBackupElementList(backUpList,
				newBackupFileElements);

		convertBackupTOListToBackupElementList(deletedSet,
				deletedBackupFileElements);

		FileListElement newBackupFileListElement = new FileListElement();
		FileListElement deletedBackupFileListElement = new FileListElement();

		// Create FileListElement
		newBackupFileListElement.setFileElementList(newBackupFileElements);
		deletedBackupFileListElement
				.setFileElementList(deletedBackupFileElements);

		BackupValidationElement backupValidationElement = new BackupValidationElement();

		// Create BackupValidationElement
		backupValidationElement
				.setFilesToAddList(newBackupFileListElement);
		backupValidationElement
				.setFilesToDeleteList(deletedBackupFileListElement);

		// Serialize BackupValidationElement
		return CreateXmlObject
				.createGzipByteArrayForValidateBackUpRequest(backupValidationElement);
	}

	/**
	 * Reads IP and port from settings on every request, so setting changes take effect between
	 * chunks.
	 */
	private void sendWebRequest(byte[] bs, boolean requestAtFirstTime)
			throws CrawlAdapterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		// Set Current IP & Port
		currentIP = SettingHelper.getCurrentCloudIpAddress();

		// With no HTTPS port setting, currentPort keeps whatever value it had before.
		if (SettingHelper.getCurrentHttpsPort() != null) {
			currentPort = Integer.valueOf(SettingHelper.getCurrentHttpsPort());
		}

		try {
			// Unless the setting equals "true" in any case, nothing is sent, yet no error is
			// raised, so the run still counts as a success.
			if ("true".equalsIgnoreCase(SettingHelper.getIsStatisticsEnabled())) {
				backupAdapter.sendBackupStatistics(bs, currentIP, null,
						requestAtFirstTime,SettingHelper.readTokenFromFile());
			}
		} catch (Exception e) {
			logger.trace(new StringBuilder().append(e).toString());
			logger.error(new StringBuilder("send statistics error.")
					.append(e.getMessage()).toString());
			// Any failure is turned into a CrawlAdapterException that carries no original message;
			// the cause is only in the log.
			throw new CrawlAdapterException(" Server Error: ");
		}
	}

	/**
	 * Adds one BackupElement per record, in the set's iteration order, to the caller's list.
	 */
	private void convertBackupTOListToBackupElementList(
			Set<BackupTO> fileTOList, List<FileElement> fileElementList) {
		for (BackupTO fileTO : fileTOList) {
			BackupElement fileElement = new BackupElement();
			ObjectUtils.copyBackupTOtoFileElement(fileTO, fileElement);
			fileElementList.add(fileElement);
		}

	}

	private void createTablesIfNotExist() {
		backUpFolderDAOImpl.createBackUpTable();
		backUpImageDAOImpl.createTable();
		backupCrawlDAOImpl.createBackUpStatisticsCrawlTable();
	}

	/**
	 * Method to scan the File System
	 * 
	 * @param files
	 * @throws InterruptedException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws UnsupportedEncodingException
	 */
	private void scanFileSystem(List<BackupFolderTO> files)
			throws InterruptedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		// Rows from an earlier scan are removed so only this scan's paths are read back later.
		backupCrawlDAOImpl.clearEntireBackupStatCrawlTable();

		// With no folders nothing is scanned and the crawl table stays empty, and run goes on to
		// send an empty request.
		if (!files.isEmpty()) {

			logger.debug(new StringBuilder(
					"Sending crawl statistic started ").append(System
					.currentTimeMillis()).toString());

			// Each folder has its own try, so a failing folder is logged and the loop moves on;
			// entries it buffered before failing stay in crawledFileList and are written after the
			// next folder.
			for (BackupFolderTO file : files) {
				// Scan File System By Type
				try {
					// The return value is ignored, because every found path already sits in
					// crawledFileList or in the crawl table; a null map turns off the
					// modification-time check, so every entry not skipped is collected.
					scanFileSystemByTypeAndStartUpload(file.getFolderPath(),
							null);

					// Writes whatever stays below the limit after each top-level folder, so by the
					// end of the loop every collected path is in the crawl table.
					if (!crawledFileList.isEmpty()) {
						noOfDBWritesForCrawlFileLimit++;

						logger.debug(new StringBuilder(
								FILES_TOBE_INSERTED).append(
								crawledFileList.size()).toString());

						List<File> fileList = new ArrayList<File>();

						logger.debug(new StringBuilder(
								FILES_TOBE_INSERTED).append(
								crawledFileList.size()).toString());

						fileList.addAll(crawledFileList);

						backupCrawlDAOImpl
								.insertListOfFileNamesIntoBackupStatCrawlTable(fileList);

						crawledFileList.clear();
						fileList.clear();

					}

				} catch (Exception e) {
					logger.trace(new StringBuilder().append(e).toString());
					logger.error(new StringBuilder(
							"exception while crawl").append(
							e.getMessage()).toString());
				}
			}

			logger.debug(new StringBuilder("Sending crawl statistic ended ").append(System.currentTimeMillis()).toString());

				logger.debug(new StringBuilder("Number Of DB writes for crawl file limit:## ")
						.append(noOfDBWritesForCrawlFileLimit).toString());
		}
	}

	/**
	 * Method to get files in backup_stat_crawl table
	 * 
	 * @param backupSet
	 * @param crawlFileTOs
	 */
	private void getFilesFromCrawlTable(Set<BackupTO> backupSet,
			List<BackUpCrawlFileTO> crawlFileTOs) {
		// The helper's result is checked for null before adding; duplicates collapse according to
		// BackupTO equality in the set.
		List<BackupTO> list = ObjectUtils
				.createBackupElementForFileNames(crawlFileTOs);

		if (list != null) {
			backupSet.addAll(list);
		}
	}

	/**
	 * Crawls the given folder recursively, writing the crawled files to the
	 * backup_stat_crawl table whenever the crawl limit is exceeded
	 * 
	 * @param completeParentPath
	 * @param fileHashMap
	 * @return
	 * @throws InterruptedException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws UnsupportedEncodingException
	 */
	private List<File> scanFileSystemByTypeAndStartUpload(
			String completeParentPath, Map<String, Long> fileHashMap)
			throws InterruptedException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		List<File> files = null;
		// Writes the buffer at the start of each directory as well as at its end, so deep trees
		// are written in pieces rather than held in memory whole.
		if (crawledFileList.size() > CRAWL_LIMIT) {

			logger.debug(new StringBuilder(
					FILES_TOBE_INSERTED).append(crawledFileList.size())
					.toString());

			noOfDBWritesForCrawlFileLimit++;

			List<File> fileList = new ArrayList<File>();

			fileList.addAll(crawledFileList);

			backupCrawlDAOImpl
					.insertListOfFileNamesIntoBackupStatCrawlTable(fileList);
			crawledFileList.clear();
			fileList.clear();
		}
		Boolean checkList = true;
		String recivedCompleteParentPath = checkForMacBasePath(completeParentPath);

		File currentFolder = new File(recivedCompleteParentPath);

		// List all child folders and files and store in a file array
		File[] childFileAndFolderNames = currentFolder.listFiles();

		// listFiles gives null when the path is not a readable directory; the caller then receives
		// null and adds nothing.
		if (childFileAndFolderNames == null) {
			return files;
		}

		// store the length of the array object
		int noOfChildFilesAndFolders = childFileAndFolderNames.length;

		// The modification-time check runs only with a non-null, non-empty map.
		if (fileHashMap != null) {
			if (fileHashMap.isEmpty()) {
				checkList = false;
			}
		} else {
			checkList = false;
		}

		for (int i = 0; i < noOfChildFilesAndFolders; i++) {
			File currentProcessingFile = childFileAndFolderNames[i];

			// Entries whose names start with ".pbsdn" are deleted from disk and never collected.
			if (currentProcessingFile.getName().startsWith(".pbsdn")) {
				currentProcessingFile.delete();
				continue;
			}

			boolean isfileHidden = currentProcessingFile.getName().equals(
					"CHUNK")
					|| currentProcessingFile.isHidden();
			boolean fileToBeSkipped = isFileToBeSkipped(currentProcessingFile
					.getAbsolutePath());

			boolean isFileToBeSkippedAsperPolicy = false;
			// Any of these excludes the entry, and for a directory its whole subtree, since the
			// recursion below is never reached.
			if (isfileHidden || fileToBeSkipped || isFileToBeSkippedAsperPolicy) {
				continue;
			}

			// Check whether the file is a folder
			boolean isFileADirectory = currentProcessingFile.isDirectory();
			String absPath = currentProcessingFile.getAbsolutePath();

			// Only files are compared, never directories. Example: the map holds 1000 for a path
			// and the file's lastModified is 1000, so it is skipped; with 1200 it is collected.
			if (checkList && !isFileADirectory) {
				Long prevModifiedValue = fileHashMap.get(absPath);
				if (prevModifiedValue != null) {
					if (prevModifiedValue.equals(currentProcessingFile
							.lastModified())) {
						continue;
					}
				}
			}

			// Directories are collected as entries too, before their contents are scanned.
			crawledFileList.add(currentProcessingFile);

			if (isFileADirectory) {
				List<File> currentFolderCrawlFileTOList = scanFileSystemByTypeAndStartUpload(
						currentProcessingFile.getAbsolutePath(), fileHashMap);
				// The list returned is a copy of the shared set, so adding it back changes
				// nothing.
				if (currentFolderCrawlFileTOList != null) {
					crawledFileList.addAll(currentFolderCrawlFileTOList);
				}
			}

		}

		// Example: with 5001 entries buffered after a directory's loop, they are written and the
		// buffer is cleared, so an empty list is returned.
		if (crawledFileList.size() > CRAWL_LIMIT) {
			noOfDBWritesForCrawlFileLimit++;

			List<File> fileList = new ArrayList<File>();

			fileList.addAll(crawledFileList);

			logger.debug(new StringBuilder(
					FILES_TOBE_INSERTED).append(crawledFileList.size())
					.toString());

			backupCrawlDAOImpl
					.insertListOfFileNamesIntoBackupStatCrawlTable(fileList);
			crawledFileList.clear();
		}
		// Returns a copy, so callers cannot change the shared buffer through it.
		List<File> fileList = new ArrayList<File>();
		fileList.addAll(crawledFileList);
		return fileList;
	}

	private boolean isFileToBeSkipped(String fileName) {

		// When system files are to be backed up, no path is skipped.
		if (FilesBeSkippedAsPerPolicy.isBackupSystemFilesEnabled()) {
			return false;
		}

		String rootDirectory = NewBackUpJob.rootDirectory().toLowerCase();
		// Any OS name without "win" takes the Mac branch.
		if (SettingHelper.getOsName().toLowerCase().contains("win")) {

			// The "program files" test sits inside this loop, so it applies only if the enum has
			// at least one value; both tests match anywhere in the lowercased path, not only at
			// its start.
			for (BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped beSkipped : BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped
					.values()) {

				String folderBeSkipped = new StringBuilder(rootDirectory)
						.append(beSkipped.value()).toString().toLowerCase();

				String currentFolder = fileName.toLowerCase();

				if (currentFolder.contains(folderBeSkipped)
						|| currentFolder.contains(new StringBuilder(
								rootDirectory).append("program files")
								.toString())) {
					return true;
				}
			}
		} else {
			getMacFolderPathsToBeSkipped(rootDirectory);
			// Unlike the Windows branch, Mac entries match only as a prefix of the lowercased
			// path.
			for (String beSkipped : macBackupFoldersToBeSkippedList) {

				String currentFolder = fileName.toLowerCase();

				logger.debug(new StringBuilder("currentFolder : ")
						.append(currentFolder).append(" beSkipped : ")
						.append(beSkipped).append(" Starts ? ")
						.append(currentFolder.toLowerCase().startsWith(beSkipped))
						.toString());

				if (currentFolder.toLowerCase().startsWith(beSkipped)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Strips the Macintosh volume prefix from a Mac OS X path
	 * 
	 * @param completeParentPath
	 * @return
	 */
	private String checkForMacBasePath(String completeParentPath) {
		// "Macintosh" is nine characters, so substring(9) removes only the volume name and keeps
		// the separator. Example, with "/" as separator: "Macintosh/Users/a" becomes "/Users/a".
		String mac = "Macintosh";
		if (completeParentPath.startsWith(mac+StringLiterals.FILE_SEPARATOR)) {
			return completeParentPath.substring(9);
		} else {
			return completeParentPath;
		}
	}

	/**
	 * Builds the list only when it is null or empty, so a list left empty after building is
	 * rebuilt on every call. The rootDirectory given here is used only on that build.
	 */
	private void getMacFolderPathsToBeSkipped(String rootDirectory) {
		if (macBackupFoldersToBeSkippedList == null
				|| macBackupFoldersToBeSkippedList.isEmpty()) {
			macBackupFoldersToBeSkippedList = new ArrayList<>();

			File usersFolder = new File(SettingHelper.getUserHome());

			// Lists the parent of the user home, so every sibling user folder is covered, not just
			// the current user.
			File[] usersFolders = new File(usersFolder.getParent())
					.listFiles();

			// Adds each skip value under each user folder. Example: two user folders and three
			// values give six entries.
			for (BackupFoldersToBeSkipped.MacBackupFoldersToBeSkipped beSkipped : BackupFoldersToBeSkipped.MacBackupFoldersToBeSkipped
					.values()) {

				for (File userFolder : usersFolders) {

					String userfolderBeSkipped = new StringBuilder(
							userFolder.getAbsolutePath()).append(
							beSkipped.value()).toString().toLowerCase();

					macBackupFoldersToBeSkippedList.add(userfolderBeSkipped);
				}
			}

			// Root-based entries are added once each, built from the given root directory.
			for (BackupFoldersToBeSkipped.MacBackupFoldersToBeSkippedFromRoot beSkipped : BackupFoldersToBeSkipped.MacBackupFoldersToBeSkippedFromRoot
					.values()) {
				String folderBeSkipped = new StringBuilder(rootDirectory)
						.append(beSkipped.value()).toString().toLowerCase();
				macBackupFoldersToBeSkippedList.add(folderBeSkipped);
			}
		}
	}

}
