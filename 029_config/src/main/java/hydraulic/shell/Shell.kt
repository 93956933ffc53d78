package hydraulic.shell

import java.nio.file.Path
import kotlin.concurrent.thread
import org.tinylog.Level
import org.tinylog.kotlin.Logger

/**
 * Runs commands with bash in a directory. A command may end with redirections that say where its output goes:
 * `>log:LEVEL` logs each line of it at that tinylog level, `>return:string` returns its standard output without the
 * final line end, and `>return:lines` returns that output as a list of lines. Output that is neither logged nor
 * returned goes to this program's own standard output and error.
 */
class Shell(private val directory: Path) : AutoCloseable {
    /** The directory that commands run in. */
    fun dir(): Path = directory

    /** The path of [name] relative to the directory. */
    fun path(name: String): Path = directory.resolve(name)

    /**
     * Runs [command] to its end and returns its output as the redirections ask, else null.
     *
     * @throws SubprocessFailed if it exits with a status other than 0.
     */
    operator fun invoke(command: String): Any? {
        var script = command.trim()
        var level: Level? = null
        var returns: String? = null
        while (true) {
            val redirection = REDIRECTION.find(script) ?: break
            val (kind, value) = redirection.destructured
            if (kind == "log") level = Level.valueOf(value.uppercase()) else returns = value
            script = script.substring(0, redirection.range.first).trimEnd()
        }
        require(returns == null || returns == "string" || returns == "lines") { "Unknown redirection >return:$returns" }

        val builder = ProcessBuilder("bash", "-c", script).directory(directory.toFile())
        if (level == null) builder.redirectError(ProcessBuilder.Redirect.INHERIT)
        if (level == null && returns == null) builder.redirectOutput(ProcessBuilder.Redirect.INHERIT)
        val process = builder.start()
        process.outputStream.close()
        val errors = level?.let { thread { process.errorStream.bufferedReader().forEachLine { line -> log(it, line) } } }
        val output = if (level != null || returns != null) process.inputStream.bufferedReader().readText() else ""
        errors?.join()
        val exitCode = process.waitFor()
        if (level != null) output.lineSequence().filter { it.isNotEmpty() }.forEach { log(level, it) }
        if (exitCode != 0) throw SubprocessFailed(script, exitCode)
        return when (returns) {
            "string" -> output.trimEnd('\r', '\n')
            "lines" -> output.lines().dropLastWhile { it.isEmpty() }
            else -> null
        }
    }

    private fun log(level: Level, line: String) = when (level) {
        Level.TRACE -> Logger.trace(line)
        Level.DEBUG -> Logger.debug(line)
        Level.INFO -> Logger.info(line)
        Level.WARN -> Logger.warn(line)
        Level.ERROR -> Logger.error(line)
        Level.OFF -> Unit
    }

    /** Holds nothing open: each command has ended when [invoke] returns. */
    override fun close() {}

    private companion object {
        val REDIRECTION = Regex("""(?:^|\s)>(log|return):(\w+)$""")
    }
}
