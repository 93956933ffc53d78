/*
 * Declares the operations on the activity history table: creating, adding, updating, reading,
 * clearing and dropping it, each row carried as an ActivityTO.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.ActivityTO;
import java.util.List;

/**
 * Data access of ActivityHistoryDAO (SQLite), implemented by ActivityHistoryImpl.
 */
public interface ActivityHistoryDAO {

	boolean createActivityHistoryDB();

	/**
	 * Returns a long where the other writes of this interface return a boolean.
	 */
	long addEventToActivityHistoryTable(ActivityTO activity);

	ActivityTO getCurrentStatusFromActivityHistoryTable();

	boolean cleanActivityHistoryTable();

	boolean dropActivityHistoryTable();

	List<ActivityTO> getAllHistoryActivityHistoryTable();

	List<ActivityTO> getSelectRecordsFromHistoryActivityHistoryTable(boolean order, long firstIndex, long lastIndex);

	boolean updateEventToActivityHistoryTable(ActivityTO activity);

	ActivityTO getlastSuccessfullEntryFromActivityHistoryTable();
}
