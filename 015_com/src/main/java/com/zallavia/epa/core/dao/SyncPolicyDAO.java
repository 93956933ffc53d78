/*
 * Declares the sync policy tables: creating the policy and inclusions tables, altering and
 * clearing them, storing and reading SyncPolicyTo rows and deleting a policy with its child
 * details.
 */
package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.SyncPolicyTo;
import java.util.List;

/**
 * Data access of SyncPolicyDAO (SQLite), implemented by SyncPolicyDAOImpl.
 */
public interface SyncPolicyDAO {

	boolean alterTable();

	boolean clearTable();

	boolean createInclusionsTable();

	boolean createSyncPolicyTable();

	void deleteSyncPolicyAndChildDetails();

	List<SyncPolicyTo> getSyncPolicyDetails();

	boolean insertSyncPolicyDetailsToTable(SyncPolicyTo syncPolicyTo);
}
