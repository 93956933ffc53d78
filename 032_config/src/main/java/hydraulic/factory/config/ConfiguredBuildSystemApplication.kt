/*
 * Base for build applications whose tasks and settings come from a build config file. A subclass
 * supplies converters that turn the loaded config into its view type C, plus any extra task
 * packages. The config file is built lazily on first use by getConfig or the task set. By then the
 * -K extra keys must already be parsed, since later changes are not seen. json instead builds a
 * fresh, uncached file on every call.
 */
package hydraulic.factory.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigOrigin

import hydraulic.config.BaseConfigView
import hydraulic.config.ConfigUtilities
import hydraulic.config.VersionedConfigFileLoader
import hydraulic.factory.builds.BuildSystemApplication
import hydraulic.factory.tasks.BuildTask
import hydraulic.progress.IgnoreProgress

import java.nio.file.Path

import picocli.CommandLine

abstract class ConfiguredBuildSystemApplication<C: BaseConfigView>: BuildSystemApplication() {
    protected abstract val configViewConverters: List<(Config, ConfigOrigin) -> C>

    protected open val configDefinedTaskPackages: Set<String> = emptySet()

    /** The path of the defaults file. Defaults to `<configpath>/defaults.conf`. */
    open fun getDefaultsPath(): Path = pathToConfiguration.resolve("defaults.conf")

    /**
     * Created once, on first access, with progress tracking on.
     */
    private val buildConfigFile: BuildConfigFile<C> by lazy { createBuildConfigFile(true) }

    /** Lets subclasses adjust the config loader before the build file is read. */
    protected open fun VersionedConfigFileLoader<C>.customizeConfigLoader() {}

    protected open fun createBuildConfigFile(track: Boolean): BuildConfigFile<C> = BuildConfigFile(
        buildFilePathOrDefault,
        getDefaultsPath(),
        configViewConverters,
        {
            untrusted = untrustedBuildFile
            // Inside the loader block, this is the loader, so the qualified this is needed to
            // reach the application's map.
            extraKeys += this@ConfiguredBuildSystemApplication.extraKeys
            tracker = if (track) progressTracker else IgnoreProgress

            customizeConfigLoader()
        }
    )

    /**
     * Tasks are built only once, from the cached config file, with the subclass's extra packages.
     */
    private val configDefinedTasks: Set<BuildTask> by lazy { buildConfigFile.constructConfigDefinedTasks(build, configDefinedTaskPackages) }

    protected open fun getInvokableTasks(): Set<BuildTask> = configDefinedTasks

    @CommandLine.Option(names = ["-K", "--key"], paramLabel = "key=value", description = ["Adds additional keys to the build file that override those in the file."], hideParamSyntax = true)
    var extraKeys: MutableMap<String, String> = mutableMapOf()

    fun getConfig(): C = buildConfigFile.view

    @CommandLine.Command(name = "json", description = ["Render the configuration to plain JSON."])
    fun json() {
        // Progress tracking is on only when a console is attached, and the redacted config is
        // printed.
        println(ConfigUtilities.getJson(createBuildConfigFile(System.console() != null).result.redactedConfig))
    }
}
