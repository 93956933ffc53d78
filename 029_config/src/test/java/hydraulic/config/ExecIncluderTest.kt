/*
 * Tests ExecIncluder, which lets a HOCON file include the output of a command written after "#!"
 * in an include. Each test writes app.conf into a fresh temporary directory and parses it with the
 * includer in a given mode. The checks are that commands run in that directory and that IGNORE
 * skips them while ordinary includes still work. They also check that DISABLED fails and that a
 * failing command becomes a UserError.
 */
package hydraulic.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigParseOptions
import hydraulic.shell.SubprocessFailed
import hydraulic.utils.error.UserError
import java.nio.file.Path
import kotlin.io.path.writeText
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

class ExecIncluderTest {
    @TempDir
    lateinit var dir: Path

    private fun load(text: String, mode: ExecIncluder.Mode = ExecIncluder.Mode.PROCESS): Config {
        val file = dir.resolve("app.conf").also { it.writeText(text) }
        return ConfigFactory.parseFile(file.toFile(), ConfigParseOptions.defaults().setIncluder(ExecIncluder(mode))).resolve()
    }

    @Test
    fun `hashbang includes run in the file's directory in each mode`() {
        dir.resolve("other.conf").writeText("plain = yes")
        dir.resolve("gen.sh").writeText("#!/bin/sh\necho generated = true\n")
        dir.resolve("gen.sh").toFile().setExecutable(true)
        // As the assertions below show, plain "#!cmd" output is parsed as HOCON, "#!=key cmd" sets
        // key to the output as a string, and "#!=key[] cmd" sets key to its lines as a list.
        val text = """
            include "#!echo a = 1"
            include "#!=where pwd"
            include "#!=files[] printf 'x\\ny\\n'"
            include "#!=one[] echo only"
            include "#!gen.sh"
            include "other.conf"
        """
        val config = load(text)
        assertEquals(1, config.getInt("a"))
        assertEquals(dir.toAbsolutePath().normalize(), Path.of(config.getString("where")))
        // The doubled backslash survives the Kotlin raw string, and HOCON's quoted string turns it
        // into one, so printf receives \n and prints two lines.
        assertEquals(listOf("x", "y"), config.getStringList("files"))
        assertEquals("only", config.getString("one"))
        assertTrue(config.getBoolean("generated"))
        assertEquals("yes", config.getString("plain"))

        val ignored = load(text, ExecIncluder.Mode.IGNORE)
        assertFalse(ignored.hasPath("a"))
        assertEquals("yes", ignored.getString("plain"))

        val disabled = assertThrows<Exception> { load(text, ExecIncluder.Mode.DISABLED) }
        // The parser may wrap the includer's exception, so the whole cause chain is searched for
        // Disabled.
        assertTrue(generateSequence<Throwable>(disabled) { it.cause }.any { it is ExecIncluder.Disabled }, disabled.toString())

        val failed = assertThrows<UserError> { load("include \"#!exit 3\"") }
        assertEquals("Hashbang inclusion 'exit 3' didn't work.", failed.message)
        // The command's exit status stays available through the SubprocessFailed cause.
        assertEquals(3, (failed.cause as SubprocessFailed).exitCode)
    }

    @Test
    fun `a build wrapper in the file's directory is run from there`() {
        dir.resolve("gradlew").writeText("#!/bin/sh\necho 8.5\n")
        dir.resolve("gradlew").toFile().setExecutable(true)
        // gradlew is named without a path, yet it is found and run in the file's directory.
        assertEquals("8.5", load("include \"#!=version gradlew\"").getString("version"))
    }
}
