/*
 * Supplies thread helpers: a factory that builds named, unstarted threads which report uncaught
 * errors to a handler, and a way to rename a thread for the length of one call.
 */
@file:JvmName("Threading")

package hydraulic.utils.concurrency

import java.util.concurrent.Callable
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.tinylog.kotlin.Logger

/**
 * The default error handler, which logs the throwable with the failing thread's name.
 */
private val logThreadError = Thread.UncaughtExceptionHandler { thread, throwable ->
    Logger.error(throwable, "Error in background thread ${thread.name}")
}

/**
 * Returns a thread factory that creates threads using the given parameters.
 */
fun threadFactory(
    name: String,
    isDaemon: Boolean = true,
    priority: Int = Thread.NORM_PRIORITY,
    onError: Thread.UncaughtExceptionHandler = logThreadError
): ThreadFactory {
    return object : ThreadFactory {
        /**
         * Each factory keeps its own counter, so threads are named "name 1", "name 2", and so on.
         */
        private val count = AtomicInteger()

        override fun newThread(r: Runnable): Thread {
            // The thread is created unstarted; the caller must start it.
            return thread(
                start = false,
                isDaemon = isDaemon,
                name = "$name ${count.incrementAndGet()}",
                priority = priority,
                block = r::run
            ).also { it.uncaughtExceptionHandler = onError }
        }
    }
}

inline fun <T> Thread.renameForScope(name: String, body: Callable<T>): T {
    val oldName = this.name
    this.name = name
    try {
        return body.call()
    } finally {
        this.name = oldName
    }
}
