/*
 * Declares the storage of image tables of files. Every method names the table it works on by a
 * string argument, so one implementation serves any number of image tables.
 * getNewlyCreatedFilesBetweenImageTables and getFilesModifilesBetweenImageTables compare a
 * previous table with a current one, while getDeletedFilesBetweenImageTables takes only the
 * current table.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.RenamedTO;
import java.util.List;

/**
 * Data access of ImageTableDAO (SQLite), implemented by ImageTableImpl.
 */
public interface ImageTableDAO {

	/**
	 * The list and single-file overloads store into the same named table.
	 */
	boolean storeImageInformation(List<FileTO> fileTOList, String imageTableName);

	boolean storeImageInformation(FileTO fileTO, String imageTableName);

	List<FileTO> getImageInformation(String imageTableName);

	List<FileTO> getDeletedFilesBetweenImageTables( String currentImageTableName, String cloudId);

	List<FileTO> getNewlyCreatedFilesBetweenImageTables( String previousImageTableName, String currentImageTableName, String cloudId);

	List<FileTO> getFilesModifilesBetweenImageTables( String previousImageTableName, String currentImageTableName, String miniCloudId);

	boolean addPreviousFilesFromPreviousImageTable( String previousImageTableName, String currentImageTableName, String deviceUserPath, String cloudId);

	/**
	 * Removals and updates driven by renames take RenamedTO lists; removals by file take FileTO
	 * lists.
	 */
	boolean removeFromTable(List<RenamedTO> renTOList, String imageTableName);

	boolean updateTable(List<RenamedTO> renTOList, String imageTableName);

	boolean removeFilTOListFromTable(List<FileTO> fileTOList, String imageTableName);

	/**
	 * Changes the stored checksum of one file in the named table.
	 */
	boolean updateMD5(String currentImageTable, FileTO file);

	List<FileTO> getImageInformationWithMiniCloudId( String imageTableName, String miniCloudId);
}
