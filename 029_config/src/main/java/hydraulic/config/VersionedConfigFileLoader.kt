package hydraulic.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigException
import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigOrigin
import com.typesafe.config.ConfigParseOptions
import com.typesafe.config.ConfigValueFactory
import hydraulic.progress.IgnoreProgress
import hydraulic.types.progress.Progress
import java.nio.file.Files
import java.nio.file.Path

/**
 * Loads a HOCON build file into a view: the file, over its defaults file, under keys given on the command line. The
 * [converters] are the views of the file's successive versions; the first one that accepts the file makes the view.
 */
class VersionedConfigFileLoader<C : BaseConfigView>(private val converters: List<(Config, ConfigOrigin) -> C>) {
    /** Whether the file may not run programs through `#!` includes. */
    var untrusted = false

    /** Path expressions and values that override the file's. */
    val extraKeys: MutableMap<String, String> = LinkedHashMap()

    /** Receives the progress of `#!` includes. */
    var tracker: Progress.Consumer = IgnoreProgress

    /** A loaded file: its view, and the whole file with references resolved. */
    class Result<C : BaseConfigView>(val view: C, val config: Config) {
        /** [config] with the values of keys whose names tell of secrets replaced. */
        val redactedConfig: Config
            get() = config.entrySet().filter { SECRET.containsMatchIn(it.key.substringAfterLast('.')) }
                .fold(config) { redacted, entry -> redacted.withValue(entry.key, ConfigValueFactory.fromAnyRef("<redacted>")) }
    }

    fun load(buildFile: Path, defaults: Path): Result<C> {
        val mode = if (untrusted) ExecIncluder.Mode.DISABLED else ExecIncluder.Mode.PROCESS
        val options = ConfigParseOptions.defaults().setIncluder(ExecIncluder(mode).trackProgressWith(tracker) as ExecIncluder)
        val file = ConfigFactory.parseFile(buildFile.toFile(), options.setAllowMissing(false))
        val defaultValues = if (Files.exists(defaults)) ConfigFactory.parseFile(defaults.toFile(), options) else ConfigFactory.empty()
        val config = ConfigFactory.parseMap(extraKeys, "command line").withFallback(file).withFallback(defaultValues)
        return BaseConfigView.rethrowErrors(buildFile.toString()) {
            var error: ConfigException? = null
            for (converter in converters) {
                try {
                    val view = converter(config, file.origin())
                    return@rethrowErrors Result(view, view.outerConfig)
                } catch (e: ConfigException) {
                    error = error ?: e
                }
            }
            throw error ?: IllegalStateException("No config views to read $buildFile with")
        }
    }

    private companion object {
        val SECRET = Regex("password|secret|token", RegexOption.IGNORE_CASE)
    }
}
