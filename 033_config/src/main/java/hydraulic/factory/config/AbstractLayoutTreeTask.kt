/*
 * Builds a directory tree by copying or unpacking a list of imports into the shell's working
 * directory. Imports are local files or the results of other tasks. Subclasses fill the list in
 * calculateImports by calling importVolatileFile, importTask, importURL or
 * importFromInputDefinitions. The list is worked out once, on first use by hasImports,
 * dependencies or cacheKey. Task imports become the dependencies, and the text form of every
 * import makes up the cache key. build expects the list to be ready already and copies each
 * readable input to its destination.
 */
package hydraulic.factory.config

import hydraulic.app.printables.PrintUtils
import hydraulic.factory.builds.Build
import hydraulic.factory.builds.Summarizable
import hydraulic.factory.builds.TaskDependencies
import hydraulic.factory.tasks.CachedTreeTask
import hydraulic.factory.tasks.DownloadTask
import hydraulic.factory.tasks.SummarizablePathTask
import hydraulic.kotlin.utils.text.bulletedList
import hydraulic.kotlin.utils.text.joinToLines
import hydraulic.shell.RemapSpec
import hydraulic.shell.Shell
import hydraulic.utils.error.ExtendedNoSuchFileException
import hydraulic.utils.error.UserError
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.LinkedList
import java.util.concurrent.Callable
import kotlin.io.path.relativeTo
import org.tinylog.Level
import org.tinylog.kotlin.Logger

abstract class AbstractLayoutTreeTask(
    protected val build: Build,
    version: Int
) : CachedTreeTask(build, version) {
    /**
     * Holds a destination and optional remap rules for one import. toString gives that import's
     * part of the cache key: the summary in brackets, then the source path, then each remap rule
     * on its own line.
     */
    private sealed class Import(val dest: Path, val remapSpec: List<String>?) : Summarizable {
        abstract val path: Path
        override fun toString(): String = buildString {
            append('[')
            append(summarize())
            append("] ")
            append(path)
            if (remapSpec != null) {
                append('\n')
                append(remapSpec.joinToLines("  Remap rule: "))
            }
        }

        class VolatileFile(override val path: Path, dest: Path, remapSpec: List<String>?) : Import(dest, remapSpec) {
            /**
             * Worked out once per object and kept for its lifetime. A missing path gives
             * "non-existent"; otherwise the value is a metadata hash made by a shell rooted at
             * ".".
             */
            private val fingerprint by lazy {
                when {
                    Files.notExists(path) -> "non-existent"
                    else -> Shell(Path.of(".")).use { it.hash(path, "fingerprint-metadata") }
                }
            }

            override fun summarize(): String = fingerprint + " -> " + dest
        }

        class Task(
            private val taskLambda: Callable<SummarizablePathTask>,
            dest: Path,
            remapSpec: List<String>?,
            val rootPathInTask: String
        ) : Import(dest, remapSpec) {
            /**
             * The callable runs only when the task is first read, from dependencies, cacheKey,
             * summarize or path, and its result is reused after that.
             */
            val task by lazy { taskLambda.call() }
            /**
             * A directory result is narrowed to rootPathInTask, so a result /out/app with "lib"
             * gives /out/app/lib. A file result is used as is, and rootPathInTask is ignored.
             */
            override val path: Path
                get() = task.result.let {
                    if (Files.isDirectory(it)) it.resolve(rootPathInTask) else it
                }

            override fun summarize(): String = task.summarize() + " -> " + dest
        }
    }

    private val imports = LinkedList<Import>()
    private var hasCalculatedImports = false

    protected abstract fun calculateImports()

    /**
     * The flag is set only after calculateImports returns, so if it throws, the next call runs it
     * again.
     */
    private fun maybeCalculateImports() {
        if (hasCalculatedImports) return
        calculateImports()
        hasCalculatedImports = true
    }

    fun hasImports(): Boolean {
        maybeCalculateImports()
        return imports.isNotEmpty()
    }

    /**
     * Only Task imports count as dependencies. Reading each `task` here runs its callable.
     */
    override val dependencies: TaskDependencies by lazy {
        maybeCalculateImports()
        TaskDependencies(imports.filterIsInstance<Import.Task>().map { it.task })
    }

    @JvmOverloads
    protected fun importVolatileFile(path: Path, dest: Path = Path.of("."), remapSpec: List<String>? = null) {
        imports.add(Import.VolatileFile(path, dest, remapSpec))
    }

    /**
     * Imports the output of a task.
     *
     * @param rootPathInTask is the path within the task's result directory to start importing from.
     */
    @JvmOverloads
    protected fun importTask(
        callable: Callable<SummarizablePathTask>,
        dest: Path = Path.of("."),
        remapSpec: List<String>? = null,
        rootPathInTask: String? = null
    ) {
        // A null root becomes ".", which takes the whole result directory.
        imports.add(Import.Task(callable, dest, remapSpec, rootPathInTask ?: "."))
    }

    override val cacheKey: String
        get() {
            maybeCalculateImports()
            // The parallel stream may compute fingerprints and task summaries at the same time.
            // toList keeps the encounter order, so the key follows the order in which imports were
            // added.
            val importKeys = imports.parallelStream().map { it.toString() }.toList()
            return importKeys.bulletedList()
        }

    /**
     * When true, building fails if there are no inputs at all or none of them are readable.
     *
     * For some tasks an empty input is valid. Those tasks can set this to `false`.
     */
    var zeroImportsAreAnError: Boolean = true

    override fun build(shell: Shell) {
        shell.symLinkFollowing = Shell.SymlinkFollowing.FOLLOW_EXTERNAL
        shell.loggingLevel = Level.OFF

        // build does not calculate imports itself. An earlier call to cacheKey, dependencies or
        // hasImports must have done it, or this check throws IllegalStateException.
        check(hasCalculatedImports)

        var hasAtLeastOneInput = false

        if (zeroImportsAreAnError) {
            UserError.verify(imports.isNotEmpty(), "You must have at least one input.")
        }

        for (import in imports) {
            val importPath = import.path
            // An unreadable input is skipped with a warning, plus a similar file name if one is
            // found. It fails the build only through the final check when zeroImportsAreAnError is
            // true.
            if (!Files.isReadable(importPath)) {
                val alt = ExtendedNoSuchFileException(importPath, null).mostSimilarFileName
                PrintUtils.warnOnce("Input doesn't exist or isn't readable: " + importPath + if (alt != null) "\nDid you mean: ${alt}" else "")
                continue
            }

            hasAtLeastOneInput = true
            // An absolute destination such as /opt/x becomes <shell dir>/opt/x. A relative one is
            // resolved under the shell directory with the div operator.
            val dest = if (import.dest.isAbsolute) {
                // Absolute destinations are placed relative to the shell directory.
                val destString = import.dest.toString()
                check(destString[0] == '/')
                shell.dir().resolve(destString.drop(1))
            } else {
                with(shell) { dir() / import.dest }
            }

            Logger.debug("Copy/extract input: $importPath -> ${dest.relativeTo(shell.dir())}")
            // Only regular files are tested as archives; directories always go to cp.
            if (Files.isRegularFile(importPath)) {
                if (maybeExtractArchive(shell, importPath, dest, import)) {
                    // Successfully extracted archive.
                    continue
                }
            }

            // Otherwise we just copy the file verbatim.
            shell.copyOptions.remapSpec = remapSpecFromList(import.remapSpec)
            // The remap spec on the line above is set again for every copy, even to null, so one
            // import's rules do not carry over to the next.
            shell.cp(importPath, dest)
        }

        if (zeroImportsAreAnError) {
            UserError.verify(hasAtLeastOneInput, "You must have at least one readable input.")
        }
    }

    /**
     * Joins the rules with newlines into a single RemapSpec; a null list gives null.
     */
    private fun remapSpecFromList(list: List<String>?) = list?.joinToString("\n")?.let { RemapSpec(it) }

    private fun maybeExtractArchive(shell: Shell, importPath: Path, dest: Path, import: AbstractLayoutTreeTask.Import): Boolean {
        // Because of the short-circuit ||, the content type is probed only when no supported
        // archive extension matches.
        val mime by lazy { Files.probeContentType(importPath) }
        val isArchive =
            Shell.supportedArchiveExtensions.any { importPath.fileName.toString().endsWith(it) }
                    || (mime == "application/x-tar") || (mime == "application/zip")
        if (!isArchive) return false
        shell.mkdir(dest)
        // Auto-detect and strip roots, if possible.
        shell.extractOptions.skipSingleRoot = true
        // The extract options are set again for each archive before unzip, so each import's rules
        // apply to its own extraction.
        shell.extractOptions.remapSpec = remapSpecFromList(import.remapSpec)
        shell.unzip(importPath, dest)
        return true
    }

    protected fun importFromInputDefinitions(inputs: List<InputDefinition>) {
        // Sort out any tasks to start/wait on.
        val remaining = inputs.toMutableList()
        // First pass: a spec with none of ':', '*', '?' or '{' is resolved through the build. If a
        // task owns it, it becomes a task import and is removed from the list. Everything else is
        // left for the URL pass below.
        remaining.listIterator().apply {
            while (hasNext()) {
                val input = next()

                val hasSpecial = input.originalSpec.any { it in ":*?{" }
                if (hasSpecial) continue

                val resolved = build.resolvePath(this@AbstractLayoutTreeTask, input.originalSpec)
                // Paths with no owning task stay in `remaining`.
                val requiredTask = resolved.task ?: continue
                UserError.verify(
                    requiredTask is SummarizablePathTask,
                    "The input path ${resolved.result} points at a task that isn't a SummarizablePathTask (${requiredTask::class.java.name})."
                )
                importTask(
                    { requiredTask as SummarizablePathTask },
                    Path.of(input.to),
                    input.remapSpec,
                    checkNotNull(resolved.pathInTask)
                )
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping.
                remove()
            }
        }

        // Identify direct input URLs.
        val explicitURLs = remaining.flatMap { input -> input.expandToURLs(build.originDirectory).map { it to input } }
        // Verify we have no duplicates
        explicitURLs.groupBy { it.first }.mapValues {
            // Two definitions that expand to the same URL throw a UserError naming the first
            // URL-to-input pair. Otherwise each URL keeps its single definition.
            if (it.value.size > 1) throw UserError("Duplicate input: ${it.value.first()}")

            it.value.single().second
        }.forEach {
            importURL(it.key, it.value.to, it.value.remapSpec)
        }
    }

    protected open fun importURL(url: URI, dest: String = ".", remapSpec: List<String>? = null, mirrors: List<URI> = listOf(), tryInOrder: Boolean = false) {
        // File URLs are resolved against the origin directory and become volatile files. Any other
        // scheme must be listed in DownloadTask.supportedProtocols. The DownloadTask is created
        // right away, and the callable just hands it back.
        if (url.scheme == "file") {
            importVolatileFile(
                build.originDirectory.resolve(Paths.get(url).toString()),
                Path.of(dest),
                remapSpec
            )
        } else {
            if (!DownloadTask.supportedProtocols.contains(url.scheme))
                throw UserError("Unsupported URL protocol `${url.scheme}`")
            val downloadTask = DownloadTask(build, url, mirrors, tryInOrder)
            importTask({ downloadTask }, Path.of(dest), remapSpec)
        }
    }
}
