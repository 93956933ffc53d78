package hydraulic.factory.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigOrigin
import hydraulic.config.BaseConfigView
import hydraulic.config.VersionedConfigFileLoader
import hydraulic.factory.builds.Build
import hydraulic.factory.tasks.BuildTask
import java.nio.file.Path

/**
 * A build file read into a view, with the loader set up by [configure]. Its `tasks` block defines tasks such as
 * `"gen/" { by = exec, run = "..." }`.
 */
class BuildConfigFile<C : BaseConfigView>(
    buildFile: Path,
    defaults: Path,
    converters: List<(Config, ConfigOrigin) -> C>,
    configure: VersionedConfigFileLoader<C>.() -> Unit
) {
    val result: VersionedConfigFileLoader.Result<C> = VersionedConfigFileLoader(converters).apply(configure).load(buildFile, defaults)

    val view: C get() = result.view

    /** Makes the tasks of the `tasks` block, looking up `by` names in [packages] too, and registers them with [build]. */
    fun constructConfigDefinedTasks(build: Build, packages: Set<String>): Set<BuildTask> {
        val factory = ConfigDefinedTaskFactory(build)
        packages.forEach(factory::addScannedPackage)
        val tasks = if (result.config.hasPath("tasks")) factory.fromGroup(result.config.getConfig("tasks")) else emptyList()
        build.tasks += tasks
        return tasks.toCollection(LinkedHashSet())
    }
}
