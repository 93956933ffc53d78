/*
 * Declares creating, altering, clearing, inserting into and reading the full backup info table,
 * with rows as FullBackupInfoTO.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.FullBackupInfoTO;
import java.util.List;

/**
 * Data access of FullBackupInfoTableDAO (SQLite), implemented by FullBackupInfoTableDAOImpl.
 */
public interface FullBackupInfoTableDAO {

	boolean alterTable();

	boolean clearEntireTable();

	boolean createBackupInfoTable();

	List<FullBackupInfoTO> getBackupInfoDetails();

	boolean insertIntoBackupInfoTable(FullBackupInfoTO fullBackupInfoTO);
}
