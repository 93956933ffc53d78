package hydraulic.utils.concurrency

import java.io.Flushable
import java.time.Duration
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

/**
 * A single-thread executor whose thread is started on demand and exits once idle for the timeout.
 * Commands submitted from the loop thread itself run immediately.
 */
class MessageLoop(threadTimeout: Duration, private val factory: ThreadFactory) : Executor, Flushable {
    private val lock = ForkJoinCompatibleLock()
    private val condition = lock.newCondition()
    /**
     * Holds queued Runnables and flush latches, consumed in submission order.
     */
    private val q = LinkedList<Any?>()
    private var thread: Thread? = null
    private val threadTimeoutMsec = threadTimeout.toMillis()

    fun inLoop(): Boolean = lock.withLock {
        Thread.currentThread() === thread
    }

    override fun execute(command: Runnable) {
        val sent = lock.withLock {
            if (Thread.currentThread() !== thread) {
                send(command)
                true
            } else {
                false
            }
        }
        // Runs after the lock is released, so the command never runs while holding it.
        if (!sent) command.run()
    }

    /**
     * Caller must hold the lock. Starts the loop thread lazily if none is running, then wakes a
     * waiting dispatcher.
     */
    private fun <T> send(command: T): T {
        check(lock.isHeldByCurrentThread)
        q.add(command)
        if (thread == null) {
            thread = factory.newThread(Dispatcher()).also { it.start() }
        }
        condition.signal()
        return command
    }

    /**
     * On the loop thread, waiting would block the very thread that must count the latch down, so
     * flush returns at once.
     */
    override fun flush() {
        lock.withLock {
            if (thread === Thread.currentThread()) {
                null
            } else {
                send(CountDownLatch(1))
            }
        }?.await()
    }

    private inner class Dispatcher : Runnable {
        override fun run() {
            while (true) {
                val action = lock.withLock {
                    when {
                        q.isNotEmpty() -> q.removeFirst()
                        // A false result means the timeout passed; an item queued meanwhile is still taken.
                        // A spurious wake-up leaves the queue empty and gives null, which the loop skips.
                        condition.await(threadTimeoutMsec, TimeUnit.MILLISECONDS) || q.isNotEmpty() -> q.pollFirst()
                        else -> {
                            // Cleared under the lock, so the next send starts a fresh thread.
                            thread = null
                            return
                        }
                    }
                }
                // Runs outside the lock so other threads can keep submitting meanwhile.
                when (action) {
                    is Runnable -> action.run()
                    is CountDownLatch -> action.countDown()
                }
            }
        }
    }
}
