package hydraulic.app.printables

import java.util.concurrent.ConcurrentHashMap
import org.tinylog.kotlin.Logger

/** Messages for the user. */
object PrintUtils {
    private val warned = ConcurrentHashMap.newKeySet<String>()

    /** Logs [message] as a warning unless it has been already. */
    @JvmStatic
    fun warnOnce(message: String) {
        if (warned.add(message)) Logger.warn(message)
    }
}
