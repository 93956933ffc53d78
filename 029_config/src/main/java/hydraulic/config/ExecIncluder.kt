/*
 * Resolves Typesafe Config includes whose string starts with "#!" by running the rest as a shell
 * command, and passes every other include on to a fallback includer. The Mode setting decides
 * whether the command runs, raises Disabled, or yields an empty object. A "#!=key command" form
 * stores the output under key, either as a string or, for a key ending in "[]", as a list of
 * lines. Otherwise the output is parsed as config with this same includer, so the output can hold
 * nested hashbang includes. Each run is reported as an indeterminate progress task, and a
 * SubprocessFailed is turned into a UserError.
 */
package hydraulic.config

import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigIncludeContext
import com.typesafe.config.ConfigIncluder
import com.typesafe.config.ConfigObject
import com.typesafe.config.ConfigParseOptions
import com.typesafe.config.ConfigValue
import com.typesafe.config.ConfigValueFactory
import hydraulic.kotlin.utils.text.splitQuoted
import hydraulic.progress.IgnoreProgress
import hydraulic.progress.indeterminate
import hydraulic.shell.Shell
import hydraulic.shell.SubprocessFailed
import hydraulic.types.progress.Progress
import hydraulic.utils.error.UserError
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.exists
import org.tinylog.Logger

/** Builds a Config object by executing a command and capturing its output.  */
class ExecIncluder private constructor(
    var mode: Mode,
    private val fallback: ConfigIncluder? = null,
    private var progressTracker: Progress.Consumer = IgnoreProgress
) : ConfigIncluder, Progress.Trackable {

    /**
     * PROCESS runs the command, DISABLED throws Disabled with the include text, and IGNORE
     * replaces the include with an empty object.
     */
    enum class Mode {
        PROCESS,
        DISABLED,
        IGNORE
    }

    class Disabled(val command: String) : Exception("Includes that execute external programs are disabled.\n$command")

    constructor(mode: Mode = Mode.PROCESS) : this(mode, null, IgnoreProgress)

    override fun trackProgressWith(consumer: Progress.Consumer) = apply { progressTracker = consumer }

    /**
     * Builds a new includer that tries the existing fallback before the new one, and keeps this
     * includer's mode and progress consumer.
     */
    override fun withFallback(fallback: ConfigIncluder): ConfigIncluder {
        if (this.fallback == fallback) {
            return this
        }

        val wrapped = ExecIncluder(
            mode,
            this.fallback?.withFallback(fallback) ?: fallback,
            IgnoreProgress
        ).trackProgressWith(progressTracker)

        wrapped.mode = this.mode

        return wrapped
    }

    override fun include(context: ConfigIncludeContext, what: String): ConfigObject {
        if (!what.startsWith("#!")) {
            // Only hashbang includes are handled here, so any other include needs a fallback set
            // through withFallback; without one, the !! throws.
            return fallback!!.include(context, what)
        }

        when (mode) {
            Mode.DISABLED -> throw Disabled(what)
            Mode.IGNORE   -> return ConfigFactory.empty().root()
            Mode.PROCESS  -> {}
        }
        check(mode == Mode.PROCESS)

        // The shell's working directory comes from the origin of the context resolved relative to
        // "."; if that origin has no URL, the current directory is used.
        val origin = context.relativeTo(".").origin()
        val where = origin.url()?.toURI()?.let { path ->
            Paths.get(path).toAbsolutePath().normalize()
        }

        Shell(where ?: Path.of(".")).use { shell ->
            var command = what.substring(2).trim()

            UserError.verify(command.isNotBlank(), "A #! inclusion requires a command but none was specified.")

            var key: String? = null

            // For "#!=tags[] git tag", key becomes "tags[]" and command becomes "git tag"; a key
            // with no command after it fails the check below.
            if (command[0] == '=') {
                key = command.substringBefore(' ').drop(1)
                UserError.verify(!key.isBlank(), "You must specify a key name with a #!= include.")
                command = command.substringAfter(' ', "")

                UserError.verify(
                    command.isNotBlank(),
                    "A #!= inclusion requires a command but none was specified."
                )
            }

            // Leading NAME=value assignments are skipped when picking the program name.
            val program = Path.of(command.splitQuoted().dropWhile { "=" in it }.first()).fileName.toString()
            // Gives a readable name for progress messages, so "./gradlew build" is shown as
            // Gradle.
            val exec = program.let { name ->
                when (name) {
                    "gradlew", "gradle" -> "Gradle"
                    "mvnw", "mvn"       -> "Maven"
                    else                -> name
                }
            }

            Logger.trace { "Including output of command in directory ${shell.dir()}: $command" }
            val failMessage = "Hashbang inclusion '$command' didn't work."

            return try {
                indeterminate(
                    progressTracker,
                    key?.let { "Setting $it to the output of $exec" } ?: "Including config from $exec"
                ) {
                    val desc = "Output of $exec"

                    // A program file that exists in the shell's directory is called as
                    // "./command", so local wrapper scripts run instead of a lookup on the path.
                    if (shell.path(program).exists()) {
                        command = "./$command"
                    }

                    return@indeterminate if (key != null) {
                        // With a "[]" key, one output line gives a plain string rather than a
                        // one-element list, and the suffix is removed from the stored key.
                        val rhs = if (key.endsWith("[]")) {
                            val lines = shell.invoke("$command >log:trace".trimEnd() + " >return:lines") as List<String>
                            (lines.singleOrNull()?.let { ConfigValueFactory.fromAnyRef(it) }
                                ?: ConfigValueFactory.fromIterable(lines)) as ConfigValue
                        } else {
                            ConfigValueFactory.fromAnyRef(
                                shell.invoke("$command >log:trace".trimEnd() + " >return:string") as String
                            )
                        }

                        ConfigFactory.empty(desc).withValue(key.removeSuffix("[]"), rhs.withOrigin(origin)).root()
                    } else {
                        // The output is parsed with this includer, so hashbang includes inside it
                        // follow the same mode.
                        val str = shell.invoke("$command >log:trace".trimEnd() + " >return:string") as String

                        ConfigFactory.parseString(
                            str,
                            ConfigParseOptions.defaults().setIncluder(this).setOriginDescription(desc)
                        ).root()
                    }
                }
            } catch (e: UserError) {
                // UserErrors from the checks above pass through unchanged; only SubprocessFailed
                // is wrapped, using failMessage.
                throw e
            } catch (e: SubprocessFailed) {
                throw UserError(failMessage, e)
            }
        }
    }
}
