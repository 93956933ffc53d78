/*
 * Declares the table work on FileTO rows: create, drop, clear, insert, look up and remove, each
 * singly or by list.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.FileTO;
import java.util.List;

/**
 * Data access of DodTableDAO (SQLite), implemented by DodTableImpl.
 */
public interface DodTableDAO {

	/**
	 * Single-file overload; the list form follows below.
	 */
	boolean insertListToTable(FileTO file);

	void clearTable();

	boolean createDodTable();

	void dropTable();

	List<FileTO> getDodListFromTable(List<FileTO> fileList);

	boolean insertListToTable(List<FileTO> fileList);

	boolean removeListFromTable(List<FileTO> fileList);

	FileTO getDodFile(FileTO file);

	boolean removeFromTable(FileTO file);
}
