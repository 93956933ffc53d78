/*
 * Declares the restore activity history store: creating it, adding and updating RestoreActivityTO
 * events, and reading back the current status.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.RestoreActivityTO;

public interface RestoreActivityDAO {
    public boolean createRestoreActivityHistoryDB() ;
    public boolean addEventToRestoreActivity(RestoreActivityTO restoreEvent) ;
    public boolean updateEventToRestoreActivityHistoryTable(RestoreActivityTO restoreEvent) ;
    public RestoreActivityTO getCurrentStatusFromRestoreActivityHistoryTable() ;
}
