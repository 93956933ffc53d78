/*
 * Collects the client's log files, reports their names, sizes and modification times to the cloud
 * as a support request, and can then upload them as one zip. sendNewSupportLogs drives the flow:
 * getLogFileInfo builds the metadata, the shared adapter sends the first message and gives back a
 * request id, compressLogs writes pblog.zip through addEntryToZip, and the adapter uploads that
 * zip before it is deleted. The static flag supportRequestInitiated is set when sendNewSupportLogs
 * starts and cleared before each of its returns. supportRequestId keeps the last id received.
 * checkDeviceBlocked separately asks the cloud whether this device is still among the user's
 * registered devices.
 */
package com.zallavia.epa.common.service.support;

import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.api.SupportAdapter;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.LogFileElementList;
import com.zallavia.epa.core.element.LogFileInfoElement;
import com.zallavia.epa.core.element.NewSupportElement;
import com.zallavia.epa.core.to.DisplayTo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SupportHelper {
	/**
	 * One adapter is built at class load and shared by every call; sendNewSupportLogs reads the
	 * request id from it right after sendSupportMessage succeeds, so those two calls must stay in
	 * that order.
	 */
	private static SupportAdapter supportAdapter = new SupportAdapter(SettingHelper.getKeystorePath());
	
	/**
	 * Lets other code, through isSupportRequestInitiated, see that a support send is in progress;
	 * it is true only while sendNewSupportLogs runs, unless the public setter changes it.
	 */
	private static boolean supportRequestInitiated = false;
	/**
	 * Set only when a request id is received and never cleared by this class, so after a failed
	 * attempt it still holds the previous id.
	 */
	private static String supportRequestId = null;
	
	private static Logger logger = LoggerFactory.getLogger(SupportHelper.class);
	
	private SupportHelper() {
		// Private Constructor
	}
	
	/**
	 * Returns 2 only when the zip upload succeeds and 1 in every other case: no request id,
	 * sendLogs false, no zip, or a failed upload. For example, with sendLogs false and an id
	 * received, the request is registered, the id is stored and the result is still 1.
	 */
	public static int sendNewSupportLogs(String cloudName, String userName, String deviceName, boolean sendLogs) {
		supportRequestInitiated = true;
		
		String requestId = null;
		NewSupportElement supportElement = new NewSupportElement();
		
		LogFileElementList logFileElementList = new LogFileElementList();
		
		List<LogFileInfoElement> list = getLogFileInfo();
		logFileElementList.setLogFiles(list);
		
		// Id and timestamp come from two separate clock reads, so they may differ by a
		// millisecond.
		supportElement.setId(String.valueOf(System.currentTimeMillis()));
		supportElement.setCloudName(cloudName);		
		supportElement.setDeviceName(deviceName);
		supportElement.setTimestamp(String.valueOf(System.currentTimeMillis()));		
		supportElement.setUserName(userName);
		supportElement.setFileElementList(logFileElementList);
		
		String token = null;
		// A failure to read the token is only logged, and the request goes ahead with a null
		// token.
		try {
			token = SettingHelper.readTokenFromFile();
		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("Exception geting token:" + e.getMessage());
		}
		
		logger.debug("Sending prelim request");
		
		if (supportAdapter.sendSupportMessage(cloudName, supportElement, SettingHelper.getCurrentCloudIpAddress(), token)) {
			requestId = supportAdapter.getRequestID();
		}
		
		// requestId stays null when sendSupportMessage returns false or the adapter yields no id.
		if (requestId == null) {
			logger.debug("Support Request ID is null");
			supportRequestInitiated = false;
			return 1;
		} else {
			supportRequestId = requestId;
		}
		
		// Metadata-only request: the id is already stored, so this exit still counts as a
		// registered request.
		if (sendLogs == false) {
			supportRequestInitiated = false;
			return 1;
		}
		
		logger.debug("Compressing Files");
		
		File file = compressLogs();
		
		if (file == null) {
			supportRequestInitiated = false;
			return 1;
		}
		
		logger.debug("Sending Support File");
		
		if (supportAdapter.sendSupportLogsNew(file, cloudName, userName, SettingHelper.getCurrentCloudIpAddress(), token, SettingHelper.getDeviceUUId())) {
			// The zip is deleted whether the upload succeeds or fails, so no archive stays behind
			// after the call.
			file.delete();
			supportRequestInitiated = false;
			return 2;
		}else{
			file.delete();
			supportRequestInitiated = false;
			return 1;
		} 		
	}

	/**
	 * Adds one element per expected log path whether or not the file exists; File.length and
	 * lastModified return 0 for a missing file, so absent logs are reported with size "0" and
	 * lastModified "0". That gives 9 elements on Windows and 4 elsewhere.
	 */
	private static List<LogFileInfoElement> getLogFileInfo() {
		List<LogFileInfoElement> listElements = new ArrayList<LogFileInfoElement>();
		String basePathforService = null;
		
		// Any OS name containing "win", in any letter case, takes the Windows branch.
		if (SettingHelper.getOsName().toLowerCase().contains("win")) {
			String basePath = SettingHelper.getZallaviaBlusyncAppDataFolderUrl();
			// On Windows the service logs live under the installation directory and the client
			// logs under the app-data folder, so two base paths are needed.
			basePathforService = SettingHelper.getInstallationDir() + StringLiterals.FILE_SEPARATOR
					+ "Blusync";
			File bluSyncDebug = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.debug");
			File bluSyncWarn = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.warn");
			File bluSyncError = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.error");
			File bluSyncInfo = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.info");
			
			File pblogServiceDebug = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.debug");
			File pblogServiceWarn = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.warn");
			File pblogServiceError = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.error");
			File pblogServiceInfo = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.info");
			
			File vssService = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "vssapiProvider.log");
			
			List<File> fileList = new ArrayList<File>();
			
			fileList.add(bluSyncDebug);
			fileList.add(bluSyncWarn);
			fileList.add(bluSyncError);
			fileList.add(bluSyncInfo);
			
			fileList.add(pblogServiceDebug);
			fileList.add(pblogServiceWarn);
			fileList.add(pblogServiceError);
			fileList.add(pblogServiceInfo);
			
			fileList.add(vssService);
			
			Iterator<File> fileListIterator = fileList.iterator();
			
			while (fileListIterator.hasNext()) {
				File file = fileListIterator.next();
				LogFileInfoElement element = new LogFileInfoElement();
				element.setFilename(file.getName());
				element.setSize(String.valueOf(file.length()));
				element.setLastModified(String.valueOf(file.lastModified()));
				listElements.add(element);
			}
		} else {
			// Other systems have only the four client logs, under
			// userHome/.ZallaVia/ZallaVia/Blusync.
			StringBuilder baseBuilder = new StringBuilder();
			baseBuilder.append(SettingHelper.getUserHome()).append(StringLiterals.FILE_SEPARATOR).append(".ZallaVia")
					.append(StringLiterals.FILE_SEPARATOR)
					.append("ZallaVia").append(StringLiterals.FILE_SEPARATOR).append("Blusync");
			String basePath = baseBuilder.toString();
			File bluSyncDebug = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.debug");
			File bluSyncWarn = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.warn");
			File bluSyncError = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.error");
			File bluSyncInfo = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.info");

			List<File> fileList = new ArrayList<File>();

			fileList.add(bluSyncDebug);
			fileList.add(bluSyncWarn);
			fileList.add(bluSyncError);
			fileList.add(bluSyncInfo);

			Iterator<File> fileListIterator = fileList.iterator();

			while (fileListIterator.hasNext()) {
				File file = fileListIterator.next();
				LogFileInfoElement element = new LogFileInfoElement();
				element.setFilename(file.getName());
				element.setSize(String.valueOf(file.length()));
				element.setLastModified(String.valueOf(file.lastModified()));
				listElements.add(element);
			}
		}
		return listElements;
	}

	/**
	 * Lists the same paths as getLogFileInfo, so a change to one list needs the same change to the
	 * other. The archive pblog.zip is written into the client-log folder and returned, or null is
	 * returned after an IOException.
	 */
	public static File compressLogs() {
		String basePathforService = null;
		if (SettingHelper.getOsName().toLowerCase().contains("win")) {
			String basePath = SettingHelper.getZallaviaBlusyncAppDataFolderUrl();
			basePathforService = SettingHelper.getInstallationDir() + StringLiterals.FILE_SEPARATOR
					+ "Blusync";
			File bluSyncDebug = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.debug");
			File bluSyncWarn = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.warn");
			File bluSyncError = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.error");
			File bluSyncInfo = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.info");

			File pS_Debug = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.debug");
			File pS_Warn = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.warn");
			File pS_Error = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.error");
			File pS_Info = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "ZallaviaService.info");
			File vssapiProvider_log = new File(basePathforService + StringLiterals.FILE_SEPARATOR
					+ "vssapiProvider.log");

			File logZip = new File(basePath + StringLiterals.FILE_SEPARATOR + "pblog.zip");

			// Removes the archive from any earlier run so the new zip starts empty.
			if (logZip.exists()) {
				logZip.delete();
			}
			try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(logZip))) {
				logZip.createNewFile();
				addEntryToZip(bluSyncDebug, zipOutputStream);
				addEntryToZip(bluSyncWarn, zipOutputStream);
				addEntryToZip(bluSyncError, zipOutputStream);
				addEntryToZip(bluSyncInfo, zipOutputStream);
				addEntryToZip(pS_Debug, zipOutputStream);
				addEntryToZip(pS_Warn, zipOutputStream);
				addEntryToZip(pS_Error, zipOutputStream);
				addEntryToZip(pS_Info, zipOutputStream);
				addEntryToZip(vssapiProvider_log, zipOutputStream);
				// Closing here writes the zip's central directory, so the returned file is
				// complete before the caller uploads it.
				zipOutputStream.close();
				return logZip;
			} catch (IOException e) {
				logger.error("IOException while entering to zip", e);
			}
		} else {
			
			StringBuilder baseBuilder = new StringBuilder();
			baseBuilder.append(SettingHelper.getUserHome()).append(StringLiterals.FILE_SEPARATOR).append(".ZallaVia")
					.append(StringLiterals.FILE_SEPARATOR)
					.append("ZallaVia").append(StringLiterals.FILE_SEPARATOR).append("Blusync");
			String basePath = baseBuilder.toString();
			
			File bluSyncDebug = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.debug");
			File bluSyncWarn = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.warn");
			File bluSyncError = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.error");
			File bluSyncInfo = new File(basePath + StringLiterals.FILE_SEPARATOR + "BluSync.info");
			File logZip = new File(basePath + StringLiterals.FILE_SEPARATOR + "pblog.zip");

			if (logZip.exists()) {
				logZip.delete();
			}
			// Same steps as the Windows branch, but with only the four client logs.
			try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(logZip))) {
				logZip.createNewFile();
				addEntryToZip(bluSyncDebug, zipOutputStream);
				addEntryToZip(bluSyncWarn, zipOutputStream);
				addEntryToZip(bluSyncError, zipOutputStream);
				addEntryToZip(bluSyncInfo, zipOutputStream);
				zipOutputStream.close();
				return logZip;
			} catch (IOException e) {
				logger.error("IOException while entering to zip", e);
			}
		}

		return null;
	}

	/**
	 * Files that do not exist are skipped without error, so the zip holds only the logs present.
	 * Each entry uses the bare file name, and the names added by compressLogs are all distinct,
	 * which avoids the ZipException that ZipOutputStream throws on a duplicate entry name.
	 */
	public static void addEntryToZip(File fileToBeZipped, ZipOutputStream zipOutputStream)
			throws IOException {
		if (fileToBeZipped.exists()) {
			ZipEntry entry = new ZipEntry(fileToBeZipped.getName());
			zipOutputStream.putNextEntry(entry);
			// The file's input stream is closed before the entry is closed; the zip stream itself
			// stays open for the next entry.
			try (FileInputStream fileInputStream = new FileInputStream(fileToBeZipped)) {
				IOUtils.copy(fileInputStream, zipOutputStream);
			}
			zipOutputStream.closeEntry();
		}
	}

	public static boolean isSupportRequestInitiated() {
		return supportRequestInitiated;
	}

	public static void setSupportRequestInitiated(boolean supportRequestInitiated) {
		SupportHelper.supportRequestInitiated = supportRequestInitiated;
	}

	public static String getSupportRequestId() {
		return supportRequestId;
	}

	public static void setSupportRequestId(String supportRequestId) {
		SupportHelper.supportRequestId = supportRequestId;
	}
	
	
	/**
	 * Returns true when this device's UUID matches, ignoring case, the device uid of any device
	 * registered to the user. It returns false when there is no match, the list is empty or any
	 * exception occurs. A new BackupAdapter is built on each call from the current cloud name.
	 */
	public static boolean checkDeviceBlocked(){
		
		logger.debug("check the selected device to restore is blocked or not");
		BackupAdapter backupAdapter = new BackupAdapter(SettingHelper.getCloudName(), SettingHelper.getKeystorePath());
		
		try{
			
			List<DisplayTo> listDevices = backupAdapter.getAllRegisteredDevicesByUser(
					SettingHelper.getCurrentCloudIpAddress(), null, SettingHelper.readTokenFromFile());
			
			Iterator<DisplayTo> deviceList = listDevices.iterator();
			
			if (deviceList != null)
			while(deviceList.hasNext()) {
				DisplayTo displayTo = deviceList.next();
				// The call is made on the local UUID, so an entry with a null device uid simply
				// does not match.
				if(SettingHelper.getDeviceUUId().equalsIgnoreCase(displayTo.getDeviceUid())){
					logger.debug("device is not blocked");
					return true;
				}
			}
			
		}catch(Exception exception){
			logger.debug(exception.toString());
			logger.trace("" + exception);
			logger.error("exception" + exception.getMessage());
			return false;
		}
		return false;
	}
}
