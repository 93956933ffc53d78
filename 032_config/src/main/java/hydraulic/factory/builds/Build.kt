package hydraulic.factory.builds

import hydraulic.factory.config.tasks.ExecTask
import hydraulic.factory.tasks.BuildTask
import hydraulic.factory.tasks.BuildTaskWithResult
import hydraulic.progress.IgnoreProgress
import hydraulic.shell.Shell
import hydraulic.types.progress.Progress
import hydraulic.utils.error.UserError
import java.nio.file.Files
import java.nio.file.Path

/**
 * One build: the directory of its build file, where exec tasks write ([outputDirectory]) and where results are
 * cached ([cacheDirectory]), and the tasks it knows.
 */
class Build(val originDirectory: Path, val outputDirectory: Path, val cacheDirectory: Path) {
    /** The tasks that paths can name, by their [BuildTask.cliName]. */
    val tasks = LinkedHashSet<BuildTask>()

    /** Receives the progress of the tasks' work. */
    var progressTracker: Progress.Consumer = IgnoreProgress

    /** Where a path in the build file points: a file, or if [task] isn't null, [pathInTask] inside that task's result. */
    data class ResolvedPath(val result: Path, val task: BuildTask?, val pathInTask: String?)

    /**
     * Resolves [spec], written in the build file for the task [from]: `ORIGIN/x` and other relative paths against
     * [originDirectory]; a path that starts with another task's name (`gen/`) names that task's output.
     */
    fun resolvePath(from: BuildTask, spec: String): ResolvedPath {
        if (spec.startsWith("ORIGIN/")) return ResolvedPath(originDirectory.resolve(spec.removePrefix("ORIGIN/")), null, null)
        val path = originDirectory.resolve(spec)
        val task = tasks.firstOrNull { it.cliName != from.cliName && (spec.startsWith(it.cliName) || spec == it.cliName.removeSuffix("/")) }
            ?: return ResolvedPath(path, null, null)
        return ResolvedPath(path, task, spec.removePrefix(task.cliName.removeSuffix("/")).removePrefix("/").ifEmpty { null })
    }

    /**
     * Makes [task]: a task with a result gives it (from the cache when it is there), an [ExecTask] runs its
     * commands below [outputDirectory]. Returns the result, or null for an exec task.
     */
    fun make(task: BuildTask): Any? = when (task) {
        is BuildTaskWithResult<*> -> task.result
        is ExecTask -> Shell(Files.createDirectories(outputDirectory)).use { shell ->
            shell.progressTracker = progressTracker
            task.build(shell)
            null
        }
        else -> throw UserError("Task ${task.cliName} can't be built on its own.")
    }
}
