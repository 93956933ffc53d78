/*
 * Declares the media folder table: creating and clearing it, reading every folder, and inserting
 * or removing folders singly or as a list.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.MediaFolderTO;
import java.util.List;

/**
 * Data access of MediaTableDAO (SQLite), implemented by MediaFolderDAOImpl.
 */
public interface MediaTableDAO {

	boolean clearTable();

	boolean createMediaTable();

	List<MediaFolderTO> getAllFolderToBackUpFiles();

	/**
	 * The single-folder insert and remove take MediaFolderTO, while the list forms take
	 * BackupFolderTO.
	 */
	boolean insertAParentFolder(MediaFolderTO file);

	boolean insertListOfParentFoldersToTable(List<BackupFolderTO> files);

	boolean removeAParentFolder(MediaFolderTO file);

	boolean removeListOfFolderFromTable(List<BackupFolderTO> files);

	/**
	 * Returns nothing, so unlike the other writes it reports no outcome to its caller.
	 */
	void updateAll(List<BackupFolderTO> files);
}
