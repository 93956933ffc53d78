/*
 * Decides from static policy settings whether a backup candidate file is skipped, judged by
 * excluded folders, extension filter and maximum size. checkVariousPolicies runs these checks in
 * that order and stops at the first one that rejects the file. All checks read and write one
 * shared static flag, so the result of a check depends on the flag being reset just before it. The
 * settings fields are filled through setters or the policy loaders here and must be set before
 * checking, as the checks read them directly.
 */
package com.zallavia.epa.common.service.backup;

import com.zallavia.epa.common.service.settings.PolicyManagementServerHelper;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.to.BackupPolicyTO;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This class will check whether a file to be skipped or not as per policy.
 *
 */
public class FilesBeSkippedAsPerPolicy {
	
	/**
	 * Shared result flag written by every check; true means the file is skipped.
	 */
	private static boolean isFileTobeSkipped;
	/**
	 * Maximum size in megabytes; 0 skips every file and -1 means no limit.
	 */
	public static long allowedSize;
	public static String extensions;
	public static String filterType;
	private static boolean legalHoldEnabled = false;
	private static boolean backupSystemFilesEnabled = false;
	
	public static List<String> excludedFoldersFromPolicy;
	
	private FilesBeSkippedAsPerPolicy() {
		// do nothing
	}
	
	public static boolean checkVariousPolicies(File file) {
		// Each stage resets the flag to true first, so a file is kept only if every stage clears
		// it.
		isFileTobeSkipped = true;
		skipExcludedFolders(excludedFoldersFromPolicy, file.getAbsolutePath());
		if(!isFileTobeSkipped){
			isFileTobeSkipped = true;
			checkExtensions(file);
			if(!isFileTobeSkipped){
				isFileTobeSkipped = true;
				checkFileSize(file, allowedSize);
			}
		}

		return isFileTobeSkipped;
	}
	
	public static boolean checkExcludeFolders(File file) {
		isFileTobeSkipped = true;
		skipExcludedFolders(excludedFoldersFromPolicy, file.getAbsolutePath());
		return isFileTobeSkipped;
	}

	public static boolean skipExcludedFolders(List<String> excludedFoldersFromPolicy,String recivedFolderPath){
		
		isFileTobeSkipped = false;
		
		// On an OS name containing neither "win" nor "mac", the flag stays false and no folder is
		// excluded.
		if(SettingHelper.getOsName().toLowerCase().contains("win")){
			isFileTobeSkipped = isWindowsFileToSkip(excludedFoldersFromPolicy,recivedFolderPath);
		}else if(SettingHelper.getOsName().toLowerCase().contains("mac")){
			isFileTobeSkipped = isMacFileToSkip(excludedFoldersFromPolicy,recivedFolderPath);
		}
		
		return isFileTobeSkipped;
	}

	private static boolean isMacFileToSkip(
			List<String> excludedFoldersFromPolicy, String recivedFolderPath) {
		isFileTobeSkipped = false;
		String folderPath = recivedFolderPath;
		
		for (String excludedFolderFromPolicy : excludedFoldersFromPolicy) {
			File fileTobeExcluded = new File(excludedFolderFromPolicy);
			excludedFolderFromPolicy = fileTobeExcluded.getAbsolutePath();

			// Only the received path is normalised here; excluded entries are compared in absolute
			// form without trailing separators stripped.
			folderPath = checkForMacBasePath(folderPath);

			boolean sameFolder = folderPath.equalsIgnoreCase(excludedFolderFromPolicy);
			// Matches the excluded folder itself or anything beneath it, case-insensitively, by
			// prefix plus the separator constant.
			boolean childFolder = folderPath.toLowerCase().startsWith(excludedFolderFromPolicy.toLowerCase()+StringLiterals.FILE_SEPARATOR);
			
			if(sameFolder || childFolder){
				isFileTobeSkipped = true;
				return isFileTobeSkipped;
			}
		}
		
		return isFileTobeSkipped;
	}

	public static boolean isWindowsFileToSkip(List<String> excludedFoldersFromPolicy,String recivedFolderPath){
		isFileTobeSkipped = false;
        String folderPath = recivedFolderPath;
        for (String excludedFolderFromPolicy : excludedFoldersFromPolicy) {
            
                File fileTobeExcluded = new File(excludedFolderFromPolicy);
                excludedFolderFromPolicy = fileTobeExcluded.getAbsolutePath();
                
                // Trailing separators are stripped so that "C:\Temp\" and "C:\Temp" compare the
                // same.
                while(excludedFolderFromPolicy.endsWith("/") || excludedFolderFromPolicy.endsWith("\\")){
                    excludedFolderFromPolicy = excludedFolderFromPolicy.substring(0,excludedFolderFromPolicy.length()-1);
                }
                
                boolean sameFolder = folderPath.equalsIgnoreCase(excludedFolderFromPolicy);
                // Uses contains, so the excluded folder plus separator matches anywhere in the
                // path, not only as a prefix.
                boolean childFolder = folderPath.toLowerCase().contains(excludedFolderFromPolicy.toLowerCase()+StringLiterals.FILE_SEPARATOR);
                
                if(sameFolder || childFolder){
                    isFileTobeSkipped = true;
                    return isFileTobeSkipped;
                }
            
        }
        return isFileTobeSkipped;
	}
	
	public static boolean checkExtensions(File file) {
		String[] tmpExtensionCheck = null;
		boolean fileAllowedForBackup = true;
		isFileTobeSkipped = true;

		// An empty or null extensions setting leaves the flag true, so every file is skipped by
		// this check.
		if (!StringUtils.isEmpty(extensions)) {
			String delimiter = ",";
			tmpExtensionCheck = extensions.split(delimiter);
		}

		if (!StringUtils.isEmpty(extensions)) {
			
			
			// Any filterType other than "inclusion" is treated as an exclusion list.
			if(filterType.equalsIgnoreCase("inclusion")){
				fileAllowedForBackup = isExtensionAllowedForBackup(tmpExtensionCheck,file);
			}else{
				fileAllowedForBackup = isExtensionRestrictedForBackup(tmpExtensionCheck,file);
			}
			
			if (fileAllowedForBackup) {
				isFileTobeSkipped = false;
			}

		}
		return isFileTobeSkipped;
	}

	private static boolean isExtensionAllowedForBackup(
			String[] tmpExtensionCheck, File file) {
		String fileext;
		boolean fileAllowedForBackup;
		fileext = FilenameUtils.getExtension(file.getName());
		fileAllowedForBackup = false;
		for (String ext : tmpExtensionCheck) {
			ext = ext.trim();
			// An "ALL" entry in an inclusion list admits every extension.
			if("ALL".equalsIgnoreCase(ext)){
				fileAllowedForBackup = true;
				break;
			}
			if (ext.equalsIgnoreCase(fileext)) {
				fileAllowedForBackup = true;
				break;
			}
		}
		return fileAllowedForBackup;
	}
	
	private static boolean isExtensionRestrictedForBackup(
			String[] tmpExtensionCheck, File file) {
		String fileext;
		boolean fileAllowedForBackup;
		fileext = FilenameUtils.getExtension(file.getName());
		fileAllowedForBackup = true;
		for (String ext : tmpExtensionCheck) {
			ext = ext.trim();
			// A file with no extension yields "", which matches only an empty list entry such as
			// one left by ",,".
			if (ext.equalsIgnoreCase(fileext)) {
				fileAllowedForBackup = false;
				break;
			}
		}
		return fileAllowedForBackup;
	}
	
	
	private static void checkFileSize(File file, long allowedSize) {
		// With allowedSize 5 the limit is 5 * 1024 * 1024 = 5242880 bytes, so a 5000000-byte file
		// is kept and a 6000000-byte one stays skipped.
		if ((allowedSize != 0)&&(allowedSize != -1)) {
			long fileSizeinBytes = file.length();
			float fileSizeinMb = fileSizeinBytes / (1024.0f * 1024.0f);
			if (fileSizeinBytes <= allowedSize * 1024L * 1024L) {
				isFileTobeSkipped = false;
			}
		}else if(allowedSize == -1){
			isFileTobeSkipped = false;
		}
	}
	
	
	public static long getCurrentPolicyMaxSize(){
		BackupPolicyTO currentPolicy = PolicyManagementServerHelper.getCurrentBackupPolicy();
		if(currentPolicy != null){
			return currentPolicy.getMaxFileSize();
		}
		// Returns 0 when no current policy exists.
		return 0;
	}
	
	/**
	 * This method will set legal hold details if enabled
	 */
	public static void setLegalHoldDetails(){
		BackupPolicyTO currentPolicy = PolicyManagementServerHelper.getCurrentBackupPolicy();
		
		// Fields keep their previous values when the policy is absent or a value is empty; any
		// text other than "true", ignoring case, becomes false.
		if(currentPolicy != null && !StringUtils.isEmpty(currentPolicy.getLegalHoldEnabled())){
			setLegalHoldEnabled(Boolean.parseBoolean(currentPolicy.getLegalHoldEnabled()));
		}
		if(currentPolicy != null && !StringUtils.isEmpty(currentPolicy.getBackupSystemFilesEnabled())){
			setBackupSystemFilesEnabled(Boolean.parseBoolean(currentPolicy.getBackupSystemFilesEnabled()));
		}
	}
	
	/**
	 * This method will validate whether received file is with pst or ost extension or not.
	 */
	public static boolean checkPstExtension(File file) {
		boolean isFileBeskipped = false;
		String pstExtension = "pst";
		String ostExtension = "ost";
		
		// Works only from the name's extension, independent of the policy fields.
		String fileext = FilenameUtils.getExtension(file.getName());
		
		if (pstExtension.equalsIgnoreCase(fileext) || ostExtension.equalsIgnoreCase(fileext)) {
			isFileBeskipped = true;
		}
		
		return isFileBeskipped;
	}
	
	
	public static long getAllowedSize() {
		return allowedSize;
	}

	public static void setAllowedSize(long allowedSize) {
		FilesBeSkippedAsPerPolicy.allowedSize = allowedSize;
	}

	public static String getExtensions() {
		return extensions;
	}

	public static void setExtensions(String extensions) {
		FilesBeSkippedAsPerPolicy.extensions = extensions;
	}

	private static String checkForMacBasePath(
			String completeParentPath) {
		String mac = "Macintosh";
		
		if (completeParentPath.startsWith(mac + StringLiterals.FILE_SEPARATOR)) {
			// 9 is the length of "Macintosh", so the leading separator is kept and the result is
			// an absolute path.
			return completeParentPath.substring(9);
		}
		return completeParentPath;
	}

	public static boolean isLegalHoldEnabled() {
		return legalHoldEnabled;
	}

	public static void setLegalHoldEnabled(boolean legalHoldEnabled) {
		FilesBeSkippedAsPerPolicy.legalHoldEnabled = legalHoldEnabled;
	}

	public static boolean isBackupSystemFilesEnabled() {
		return backupSystemFilesEnabled;
	}

	public static void setBackupSystemFilesEnabled(boolean backupSystemFilesEnabled) {
		FilesBeSkippedAsPerPolicy.backupSystemFilesEnabled = backupSystemFilesEnabled;
	}
}
