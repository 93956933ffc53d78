package hydraulic.types.progress

/**
 * How far a piece of work has got: what it is, and the fraction of it done, or null while that can't be told.
 */
class Progress(val description: String, val fractionDone: Double?) {
    /** Receives progress reports. */
    fun interface Consumer {
        fun report(progress: Progress)
    }

    /** Work that reports its progress to the [Consumer] it is given. */
    interface Trackable {
        fun trackProgressWith(consumer: Consumer): Trackable
    }
}
