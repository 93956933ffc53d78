package com.zallavia.epa.core.helper;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import com.zallavia.epa.core.to.FileTO;

/**
 * Blocking queue of files bounded both by the number of files and by their total size, so that
 * the files waiting to be chunked never hold more than the given number of bytes. A single file
 * larger than the byte bound is still let in when the queue is empty.
 *
 * @param <E> the file transfer object
 */
public class FileSizeBlockingQueue<E extends FileTO> {

	private final int capacity;
	private final long maxTotalSize;
	private final LinkedList<E> items = new LinkedList<E>();
	private long totalSize;
	private final ReentrantLock lock = new ReentrantLock();
	private final Condition notFull = lock.newCondition();
	private final Condition notEmpty = lock.newCondition();

	public FileSizeBlockingQueue(int capacity, long maxTotalSize) {
		this.capacity = capacity;
		this.maxTotalSize = maxTotalSize;
	}

	/**
	 * Waits until the file fits, then adds it.
	 */
	public void put(E file) throws InterruptedException {
		long size = Math.max(0, file.getFileSize());
		lock.lockInterruptibly();
		try {
			while (items.size() >= capacity || (!items.isEmpty() && totalSize + size > maxTotalSize)) {
				notFull.await();
			}
			items.addLast(file);
			totalSize += size;
			notEmpty.signal();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Takes the oldest file, waiting up to the given time; null when none came.
	 */
	public E poll(long timeout, TimeUnit unit) throws InterruptedException {
		long nanos = unit.toNanos(timeout);
		lock.lockInterruptibly();
		try {
			while (items.isEmpty()) {
				if (nanos <= 0) {
					return null;
				}
				nanos = notEmpty.awaitNanos(nanos);
			}
			E file = items.removeFirst();
			totalSize -= Math.max(0, file.getFileSize());
			notFull.signalAll();
			return file;
		} finally {
			lock.unlock();
		}
	}

	public int size() {
		lock.lock();
		try {
			return items.size();
		} finally {
			lock.unlock();
		}
	}

	public void clear() {
		lock.lock();
		try {
			items.clear();
			totalSize = 0;
			notFull.signalAll();
		} finally {
			lock.unlock();
		}
	}
}
