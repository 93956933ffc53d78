package hydraulic.progress

import hydraulic.types.progress.Progress

/** A [Progress.Consumer] that drops every report. */
object IgnoreProgress : Progress.Consumer {
    override fun report(progress: Progress) {}
}

/**
 * Runs [body] as work of unknown length named [description], reporting to [consumer] that it started and, if it
 * returns, that it is done.
 */
inline fun <T> indeterminate(consumer: Progress.Consumer, description: String, body: () -> T): T {
    consumer.report(Progress(description, null))
    return body().also { consumer.report(Progress(description, 1.0)) }
}

/** The items, reporting to [consumer] how many of them have been gone through after each one. */
fun <T> Iterable<T>.withProgress(consumer: Progress.Consumer): Iterable<T> {
    val items = toList()
    return Iterable {
        iterator {
            for ((i, item) in items.withIndex()) {
                yield(item)
                consumer.report(Progress("${i + 1} of ${items.size}", (i + 1).toDouble() / items.size))
            }
        }
    }
}
