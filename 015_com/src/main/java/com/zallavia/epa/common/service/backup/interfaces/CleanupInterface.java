package com.zallavia.epa.common.service.backup.interfaces;

import java.util.List;

/**
 * Callbacks of a multi-threaded upload to the job that started it: per-file results, restart
 * point, error codes and progress.
 *
 * @param <T> the transfer object of one uploaded file
 */
public interface CleanupInterface<T> {

	void runCleanup(T fileTO, int status);

	void updateBackupCrawlTable(List<T> failedFiles);

	void updateChunkFileDetail(T fileTO, int uploadedChunkCount);

	void updateErrorCode(int errorCode);

	void updateRestartId(long restartId);

	void updateTooltipNotification(int errorCode);

	void updateTotalUploadSize();

	void updateUIWrapper(T fileTO, int uploadCount, long totalUploadSize);
}
