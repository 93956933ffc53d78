package hydraulic.app.impl

import com.github.ajalt.mordant.rendering.AnsiLevel
import com.github.ajalt.mordant.terminal.Terminal

/**
 * The terminal that the program's console output goes to, shared by the log writer and all else that prints.
 */
object TerminalAccess {
    /** Detected from the environment at start; the program may put another one in its place. */
    var terminal: Terminal = Terminal()

    /** Whether the terminal is a styled, interactive one, which can show emoji. */
    val fancy: Boolean
        get() = terminal.info.ansiLevel != AnsiLevel.NONE && terminal.info.outputInteractive
}
