package com.zallavia.epa.core.helper.enumeration;

/**
 * Folder names that are skipped during backup.
 */

public class BackupFoldersToBeSkipped {
	/*
	 * It contains folders which will be ignored for windows backup
	 */
	public enum WindowsBackupFoldersToBeSkipped {
		WINDOWS("Windows"), PROGRAM_FILES("Program Files"), PROGRAMDATA(
				"ProgramData");

		private String value;

		WindowsBackupFoldersToBeSkipped(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}

	}

	/*
	 * It contains folders which will be ignored for mac backup specific
	 */
	public enum MacBackupFoldersToBeSkipped {
		LIBRARY("Library"), APPLICATIONS("Applications"), SYSTEM("System"), TRASH(
				"Trash"),ZALLAVIA(".ZallaVia");
		private String value;

		MacBackupFoldersToBeSkipped(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}
	
	/*
	 * MacBackupFoldersToBeSkippedFromRoot contains folders from root level which will be ignored for backup 
	 */
	public enum MacBackupFoldersToBeSkippedFromRoot {
		LIBRARY("Library"),
		APPLICATIONS("Applications"),
		SYSTEM("System"),
		BIN("bin"),
		SBIN("sbin"),
		VOLUMES("Volumes"),
		USR("usr"),
		PRIVATE("private"),
		CORES("cores"),
		OPT("opt"),
		ETC("etc"),
		DEV("dev"),
		TMP("tmp"),
		VAR("var");
		private String value;
		MacBackupFoldersToBeSkippedFromRoot(String value) {
			this.value = value;
		}
		public String value(){
			return value;
		}
		
	}

}
