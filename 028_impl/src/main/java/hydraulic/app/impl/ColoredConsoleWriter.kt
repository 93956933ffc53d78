/*
 * Formats tinylog entries as styled terminal text and prints them. ERROR entries go to standard
 * error and all others go to the shared terminal. renderPaddedMessage prefixes the message with a
 * marker, colors it by level and, except for TRACE, appends the exception. OFF yields null, so
 * write prints nothing.
 */
package hydraulic.app.impl

import com.github.ajalt.mordant.rendering.TextColors
import com.github.ajalt.mordant.rendering.TextStyles
import com.github.ajalt.mordant.terminal.Terminal

import java.util.EnumSet

import org.tinylog.Level
import org.tinylog.core.LogEntry
import org.tinylog.core.LogEntryValue
import org.tinylog.writers.Writer

class ColoredConsoleWriter(properties: Map<String, String>) : Writer {

	override fun write(logEntry: LogEntry) {
		val renderedMessage: String = renderPaddedMessage(logEntry.exception, logEntry.level, logEntry.message) ?: return
		if(logEntry.level == Level.ERROR) {
			System.err.println(renderedMessage)
		} else {
			TerminalAccess.terminal.println(renderedMessage)
		}
	}

	/**
	 * tinylog fills only these values, so other entry fields are not populated for this writer.
	 */
	override fun getRequiredLogEntryValues(): MutableCollection<LogEntryValue> =
		EnumSet.of(LogEntryValue.LEVEL, LogEntryValue.MESSAGE, LogEntryValue.EXCEPTION)

	override fun flush() {
		System.out.flush()
	}

	override fun close() {}

	companion object {
		private const val symbol = "❯ "

		internal fun renderPaddedMessage(exception: Throwable?, level: Level, loggedMessage: String?): String? {
			val terminal = TerminalAccess.terminal
			// If there is no logged message, the exception's message is used; if neither exists, a
			// placeholder is used.
			val msg: String = loggedMessage ?: exception?.message ?: "<no message>"
			return terminal.render(when(level) {
				Level.ERROR -> addException(exception, TextColors.red(symbol + msg))
				Level.WARN -> addException(exception, terminal.theme.warning(symbol + msg))
				Level.INFO -> addException(exception, symbol + msg)
				Level.DEBUG -> addException(exception, symbol + msg)
				// TRACE output is only dimmed and ignores any exception.
				Level.TRACE -> TextStyles.dim(symbol + msg)
				Level.OFF -> return null
			})
		}

		private fun addException(e: Throwable?, s: String): String {
			// The exception's string form plus only its first stack frame, on a new line.
			val suffix = e?.let { System.lineSeparator() + "$e @ ${it.stackTrace.first()}" } ?: ""
			return s + suffix
		}
	}
}
