package hydraulic.utils.concurrency

import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ForkJoinWorkerThread
import java.util.concurrent.locks.ReentrantLock

/**
 * A [ReentrantLock] that, when it has to wait on a fork/join worker thread, waits through
 * [ForkJoinPool.managedBlock], so the pool can start a spare worker instead of stalling.
 */
class ForkJoinCompatibleLock : ReentrantLock() {
    override fun lock() {
        if (Thread.currentThread() !is ForkJoinWorkerThread) return super.lock()
        ForkJoinPool.managedBlock(object : ForkJoinPool.ManagedBlocker {
            private var held = false

            override fun block(): Boolean {
                if (!held) super@ForkJoinCompatibleLock.lock()
                held = true
                return true
            }

            override fun isReleasable(): Boolean = held || tryLock().also { held = it }
        })
    }
}
