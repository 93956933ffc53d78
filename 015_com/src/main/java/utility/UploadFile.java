/*
 * Uploads one local file, described by a properties file whose path is the first argument. The
 * directory holding that properties file becomes the base path for the keystore, settings, install
 * directory and log4j setup. The file's name, size, timestamp and parent folder go into a
 * BackupTO, which is handed to MultiThreadBackupUpload and started. Any exception prints its stack
 * trace and exits with status 1.
 */
package utility;

import com.zallavia.epa.common.service.backup.MultiThreadBackupUpload;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang.IncompleteArgumentException;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.PropertyConfigurator;

public class UploadFile {
	public static void main(String[] args) {
		try {
			PropertiesConfiguration propertiesConf = null;
			// A missing argument or an absent key (toString on null) lands in the catch below, so
			// the empty check further down only covers keys present with an empty value.
			propertiesConf = new PropertiesConfiguration(args[0]);
			String cloudID = propertiesConf.getProperty("cloudName").toString();
			String serverURL = propertiesConf.getProperty("IP").toString();
			String deviceUUID = propertiesConf.getProperty("deviceUUID").toString();
			String userUUID = propertiesConf.getProperty("userName").toString();
			String fileName = propertiesConf.getProperty("filePath").toString();
			String deviceName=propertiesConf.getProperty("deviceName").toString();
			String batchId=propertiesConf.getProperty("batchId").toString();
			
			String basePath = args[0];
			// Strips the properties file's own name to leave its directory, e.g.
			// "conf/upload.properties" becomes "conf/"; a bare file name leaves an empty string,
			// replaced by "./".
			basePath = basePath.substring(0, basePath.length() - (propertiesConf.getFile().getName().length()));
			if (basePath.isEmpty()) {
				basePath = "." + StringLiterals.FILE_SEPARATOR;
			}
			
			String keyStorePath = basePath;
			keyStorePath+=StringLiterals.FILE_SEPARATOR+"keystore.jks";
			System.out.println(keyStorePath);
			
			SettingHelper.setBasePath(basePath);
			ZallaviaFileSystemUtils.setInstallationDir(basePath);
			// Set before configuring log4j so the properties file loaded next can substitute this
			// path.
			System.setProperty("Zallavia.log4j.path", basePath);
			System.out.println("#############After setting..."+"property"+System.getProperty("Zallavia.log4j.path"));
			String logFilePath = basePath;
			PropertyConfigurator.configure(logFilePath + StringLiterals.FILE_SEPARATOR + "ZallaVia-log4j.properties");
		
			// Runs after logging is configured, so an empty setting exits with status 1 only after
			// log4j is set up.
			if (checkEmptyContent(fileName) || checkEmptyContent(cloudID) || checkEmptyContent(serverURL) || checkEmptyContent(deviceUUID) || checkEmptyContent(userUUID)||checkEmptyContent(deviceName)||checkEmptyContent(batchId)) {
				throw new IncompleteArgumentException("PROPERTY");
			}
			
			File fileToUpload = new File(fileName);
			BackupTO backupTO = new BackupTO();
			backupTO.setBaseFolder(false);
			backupTO.setClientData(fileToUpload.getAbsolutePath());
			backupTO.setFileName(fileToUpload.getName());
			backupTO.setLastModifiedTimestamp(fileToUpload.lastModified());
			backupTO.setFileSize(fileToUpload.length());
			// parent directory of the file, without the trailing separator
			String abstractFilePath  = fileToUpload.getAbsolutePath(); 
			// Removes the name plus one separator character, e.g. "/data/a.txt" becomes "/data".
			abstractFilePath = abstractFilePath.substring(0, abstractFilePath.length() - (fileToUpload.getName().length()+1));
			backupTO.setAbstractFilePath(abstractFilePath);			
			
			MultiThreadBackupUpload  mt = new MultiThreadBackupUpload(serverURL, cloudID, "", keyStorePath, false, 1L, deviceUUID, userUUID, backupTO,batchId,deviceName,System.currentTimeMillis());
			// Main returns once start is called.
			mt.start();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
	private static boolean checkEmptyContent(String fileName) {
		return StringUtils.isEmpty(fileName);
	}
}
