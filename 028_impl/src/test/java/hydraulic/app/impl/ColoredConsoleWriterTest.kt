/*
 * Checks console output that goes through the shared terminal in TerminalAccess. Log lines written
 * to a recording terminal must come out in the expected styles, and errors must go to System.err
 * with the exception and its first stack frame. Emoji must fall back to plain text on a terminal
 * that isn't fancy. Each test first puts a fresh TerminalRecorder in that global slot.
 */
package hydraulic.app.impl

import com.github.ajalt.mordant.rendering.AnsiLevel
import com.github.ajalt.mordant.terminal.Terminal
import com.github.ajalt.mordant.terminal.TerminalRecorder
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.tinylog.kotlin.Logger

class ColoredConsoleWriterTest {
    /**
     * Output counts as interactive only when the ANSI level isn't NONE, so TerminalAccess.fancy
     * follows the level: true for TRUECOLOR, false for NONE.
     */
    private fun useTerminal(ansiLevel: AnsiLevel) =
        TerminalRecorder(ansiLevel, outputInteractive = ansiLevel != AnsiLevel.NONE).also { TerminalAccess.terminal = Terminal(it) }

    @Test
    fun `log lines come out styled, errors on stderr with their first frame`() {
        val recorder = useTerminal(AnsiLevel.TRUECOLOR)
        val err = ByteArrayOutputStream()
        val oldErr = System.err
        // Errors are expected on System.err rather than on the recorder, so it is captured here
        // and put back in the finally block even if a log call throws.
        System.setErr(PrintStream(err, true, Charsets.UTF_8))
        val failure = IllegalStateException("disk full")
        try {
            Logger.info("plain")
            Logger.warn("careful")
            Logger.trace("detail")
            Logger.error(failure, "failed")
        } finally {
            System.setErr(oldErr)
        }
        val lines = recorder.stdout().lines()
        assertEquals("❯ plain", lines[0])
        assertTrue(lines[1].startsWith("\u001B[") && "❯ careful" in lines[1], lines[1])
        assertEquals("\u001B[2m❯ detail\u001B[22m", lines[2])
        val nl = System.lineSeparator()
        // The expected error output is the styled message, then the exception's toString and its
        // first frame joined by " @ ", with each line ending in the platform line separator.
        assertEquals("\u001B[31m❯ failed\u001B[39m$nl$failure @ ${failure.stackTrace.first()}$nl", err.toString(Charsets.UTF_8))
    }

    @Test
    fun `emoji only on a fancy terminal`() {
        useTerminal(AnsiLevel.TRUECOLOR)
        assertEquals("✅\uFE0F  ", emoji("✅", "[ok]"))
        // With cellWidth 2 one space follows the emoji, where the default call leaves two.
        assertEquals("✅\uFE0F ", emoji("✅", "[ok]", cellWidth = 2))
        useTerminal(AnsiLevel.NONE)
        assertEquals("[ok]", emoji("✅", "[ok]"))
    }
}
