package com.zallavia.epa.common.service.runnables;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zallavia.epa.core.helper.FileSizeBlockingQueue;
import com.zallavia.epa.core.to.BackupTO;

/**
 * Hands the files that are uploaded in chunks from the size-bounded queue to the upload queue,
 * where MultipartUploadCallable cuts them into chunks. It counts down the files handed on and
 * ends once the producer has finished and the queue is empty, or when the upload is
 * interrupted.
 */
public class ChunkRunnable implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(ChunkRunnable.class);

	private final AtomicInteger chunkedFiles;
	private final FileSizeBlockingQueue<BackupTO> fileSizeBlockingQueue;
	private final BlockingQueue<BackupTO> chunkFileQueue;
	private final AtomicBoolean loopFinished;
	private final AtomicBoolean interrupted;

	public ChunkRunnable(AtomicInteger chunkedFiles, FileSizeBlockingQueue<BackupTO> fileSizeBlockingQueue,
			BlockingQueue<BackupTO> chunkFileQueue, AtomicBoolean loopFinished, AtomicBoolean interrupted) {
		this.chunkedFiles = chunkedFiles;
		this.fileSizeBlockingQueue = fileSizeBlockingQueue;
		this.chunkFileQueue = chunkFileQueue;
		this.loopFinished = loopFinished;
		this.interrupted = interrupted;
	}

	@Override
	public void run() {
		try {
			while (!interrupted.get()) {
				// Read the flag before polling: an empty poll after the producer finished means
				// nothing more will come.
				boolean finished = loopFinished.get();
				BackupTO file = fileSizeBlockingQueue.poll(1, TimeUnit.SECONDS);
				if (file != null) {
					chunkFileQueue.put(file);
					chunkedFiles.decrementAndGet();
				} else if (finished) {
					break;
				}
			}
		} catch (InterruptedException e) {
			logger.debug("chunk delegate interrupted");
			interrupted.set(true);
			fileSizeBlockingQueue.clear();
		}
	}
}
