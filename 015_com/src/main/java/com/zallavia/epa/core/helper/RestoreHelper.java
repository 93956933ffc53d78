/*
 * Works out where a restored file should be written on the local machine. restoreToExistingPath
 * keeps the file's own path when its leading drive or root folder exists here. Otherwise
 * restoreToDefaultPath rebuilds the path under the user's Downloads restore folder, and its shape
 * depends on whether the RestoreElement describes a device, folder or file restore. checkForDrive
 * then creates the chosen directory and falls back to the restore folder when that path cannot be
 * made.
 */
package com.zallavia.epa.core.helper;

import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.RestoreElement;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestoreHelper {

    /**
     * Read once when the class loads and matched case-insensitively with contains, so any OS name
     * that mentions neither "linux" nor "windows" makes restoreToExistingPath return null.
     */
    static String osType = System.getProperty("os.name");
    private static Logger logger = LoggerFactory.getLogger(RestoreHelper.class);
    private static final String USER_HOME_DIR = "user.home";
    private static final String FILESEPARATOR = StringLiterals.FILE_SEPARATOR;
    /**
     * Starts with the user.home value, so restore targets for all restore kinds sit under the
     * user's own Downloads folder.
     */
    private static final String DEFAULT_RESTORE_PATH = System.getProperty(USER_HOME_DIR)
            +FILESEPARATOR+"/Downloads/Zallavia_Restore/";
    
    public static boolean licenseExpired = false;
    public static boolean deviceBlocked =  false;
    public static boolean sessionExpired = false;
    public static boolean serviceUnavailable = false;
    
    /**
     * Both branches need filePath to have at least 3 characters for the first substring, and the
     * Linux branch also needs at least 5; fileName is always appended after a separator.
     */
    public String restoreToExistingPath(String filePath, String fileName,RestoreElement restoreElement) {
        String filePathTemp = filePath;
        if (osType.toLowerCase().contains("linux")) {
            logger.debug("inside linux restore");
            String checkRootInSystem = filePathTemp.substring(0, 3);
            if (!checkRootInSystem.contains(":")) {
                 // Example: "/abc/home/user/docs" gives "/ab" (no colon), then "home/user/docs",
                 // whose first segment "home" is compared to each entry of "/".
                 checkRootInSystem = filePathTemp.substring(5);
                String[] checkRoot = checkRootInSystem.split("/", 2);
                File rootDir = new File("/");
                File[] list = rootDir.listFiles();
                for (File rootName : list) {
                    String listDir = rootName.getName();
                    if (listDir.equalsIgnoreCase(checkRoot[0])) {
                        // Dropping the first 4 characters turns "/abc/home/user/docs" into
                        // "/home/user/docs", and the file name is then appended to that.
                        filePathTemp = filePathTemp.substring(4, filePathTemp.length());
                        String destinationPath = filePathTemp+FILESEPARATOR + fileName;
                        logger.debug("restore existing file path:"+destinationPath);
                        return destinationPath;
                    }
                }
                
            }
            return restoreToDefaultPath(restoreElement, fileName, filePathTemp);
        }else if (osType.toLowerCase().contains("windows")) {
            logger.debug("inside windows restore");
            File[] systemDir = File.listRoots();
            // The first three characters, such as "C:/", become "C:\" and are compared ignoring
            // case with each filesystem root, such as "c:\".
            String responseDir = filePathTemp.substring(0, 3);
            for (File dir : systemDir) {
                String sysDir = dir.getAbsolutePath().toLowerCase();
                String resDir = responseDir.replace("/", "\\");
                if (sysDir.equalsIgnoreCase(resDir)) {
                    String path = filePathTemp+FILESEPARATOR + fileName;
                    File finalPath = new File(path);
                    return finalPath.getAbsolutePath().replace("/", "\\");
    
                }
            }
            return  restoreToDefaultPath(restoreElement, fileName, filePathTemp);
        }
        return null;
    }


    private String restoreToDefaultPath(RestoreElement restoreElement, String fileName, String filePathTemp) {
        File defaultPath = new File(DEFAULT_RESTORE_PATH);
        String downloadFolder = defaultPath.toString();
        File restoreData = null;
        // Chooses the restore kind from which RestoreElement fields are set; an empty device path
        // with a non-empty file name matches no case, so only the restore folder itself is
        // returned.
        if (StringUtils.isEmpty(restoreElement.getDevicePath()) && StringUtils.isEmpty(restoreElement.getFileName())) {
            logger.debug("device level restore");
            restoreData = new File(filePathTemp+FILESEPARATOR + fileName);
        } else if (!StringUtils.isEmpty(restoreElement.getDevicePath()) && StringUtils.isEmpty(restoreElement.getFileName())) {
            logger.debug("folder level restore");
            String devicePath = restoreElement.getDevicePath();
            String folderName = devicePath.substring(devicePath.lastIndexOf('/') + 1, devicePath.length());
            // Assumes filePathTemp begins with devicePath: for devicePath "C:/data/photos" and
            // path "C:/data/photos/2019" this gives "photos" plus "/2019".
            String subFolders = filePathTemp.substring(devicePath.length());
            String folders = folderName + subFolders;
            restoreData = new File(folders+FILESEPARATOR + fileName);
        } else if (!StringUtils.isEmpty(restoreElement.getDevicePath()) && !StringUtils.isEmpty(restoreElement.getFileName())) {
            logger.debug("file level restore");
            restoreData = new File(fileName);
        }
        String restorePath = "";
        if (restoreData != null) {
            // Colons cannot appear inside a folder name, so "C:/Users/a/x.txt" is stored as
            // "C_DRIVE/Users/a/x.txt" beneath the restore folder.
            restorePath = restoreData.toString().replace(":", "_DRIVE");
        }
        String addPath = downloadFolder.concat(FILESEPARATOR + restorePath);
        String destinationPath = addPath.replace("/", "\\");
        logger.debug("destination path:"+destinationPath);
        return destinationPath;
    }

    /**
     * Returns destinationPath (with separators turned into the platform's own) if that directory
     * exists after mkdirs, otherwise the default restore folder.
     */
    public String checkForDrive(String destinationPath){
        String destinationPathTemp = destinationPath;
        String downloadFolder;
        if (osType.toLowerCase().contains("windows")) {
            destinationPathTemp = destinationPathTemp.replace("/", "\\");
            downloadFolder = System.getProperty(USER_HOME_DIR)+"\\Downloads\\Zallavia_restore";
            // On Windows a path with no drive letter is not created at all and the restore folder
            // is returned at once.
            if (!destinationPathTemp.contains(":")) {
                return downloadFolder;
            }
        } else {
            destinationPathTemp = destinationPathTemp.replace("\\", "/");
            // DEFAULT_RESTORE_PATH already starts with the user's home directory
            downloadFolder = DEFAULT_RESTORE_PATH;
        }
        File checkDir = new File(destinationPathTemp);
        String absPath = checkDir.getAbsolutePath();
        File makeDir = new File (absPath);
        // The mkdirs result is ignored; whether the directory now exists is what decides the
        // return value.
        makeDir.mkdirs();
        if (checkDir.exists()) {
          return destinationPathTemp;  
        }else{
            return downloadFolder;
        }
    }
    
    
}
