package hydraulic.factory.config

import hydraulic.app.printables.PrintUtils
import hydraulic.factory.builds.Build
import hydraulic.factory.builds.Summarizable
import hydraulic.factory.builds.TaskDependencies
import hydraulic.factory.tasks.cached.CachedTreeTask
import hydraulic.factory.tasks.cached.SummarizablePathTask
import hydraulic.factory.tasks.std.DownloadTask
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

/**
 * A build task that lays out a tree of files by copying or extracting the inputs registered in [calculateImports].
 */
@Suppress("LeakingThis")
abstract class AbstractLayoutTreeTask(
    protected val build: Build,
    version: Int
) : CachedTreeTask(build, version) {
    private val imports = LinkedList<Import>()
    private var hasCalculatedImports = false

    /**
     * Registers the inputs using [importTask], [importVolatileFile] or similar methods. Invoked lazily, at most once.
     */
    protected abstract fun calculateImports()


    /**
     * The tasks whose results are imported.
     */
    override val dependencies : TaskDependencies by lazy {
        maybeCalculateImports()
        // Only task imports become dependencies. Volatile files are tracked through their
        // fingerprint in the cache key instead.
        TaskDependencies(imports.filterIsInstance<Import.Task>().map { it.task })
    }

    private fun maybeCalculateImports() {
        if (hasCalculatedImports) return
        calculateImports()
        // The flag is set only after calculateImports returns. If it throws, the next access runs
        // it again, and anything it had already added stays registered.
        hasCalculatedImports = true
    }

    fun hasImports() : Boolean {
        maybeCalculateImports()
        return imports.size > 0
    }

    /**
     * Defines a file to be copied/extracted into the tree, by default into its root ".". The imported paths can
     * optionally be remapped.
     */
    @JvmOverloads
    protected fun importVolatileFile(
        path: Path,
        dest: Path = Path.of("."),
        remapSpec: List<String>? = null,
        extract: Boolean?
    ) {
        imports.add(Import.VolatileFile(path, dest, remapSpec, extract = extract))
    }

    /**
     * Imports the result of the given task (or, if it's a directory, [rootPathInTask] inside it) into the tree.
     */
    @JvmOverloads
    protected fun importTask(
        task: Callable<SummarizablePathTask>,
        dest: Path = Path.of("."),
        remapSpec: List<String>? = null,
        rootPathInTask: String? = null,
        extract: Boolean? = null
    ) {
        imports.add(Import.Task(task, dest, remapSpec, rootPathInTask ?: ".", extract))
    }

    override val cacheKey: String
        get() {
            maybeCalculateImports()
            // Registration order is kept in the key because a parallel stream's toList() preserves
            // encounter order. Reordering imports therefore changes the cache key.
            val container: List<String> = imports.parallelStream().map { it.toString() }.toList()
            return container.bulletedList()
        }

    override fun build(shell: Shell) {
        shell.setSymLinkFollowing(Shell.SymlinkFollowing.FOLLOW_EXTERNAL)
        shell.setLoggingLevel(Level.OFF)
        // Imports must already be calculated here, through dependencies, cacheKey or hasImports,
        // before the build runs.
        check(hasCalculatedImports)
        if (zeroImportsAreAnError) {
            UserError.verify(imports.isNotEmpty(), "You must have at least one input.")
        }
        var anyInputRead = false

        for (anImport in imports) {
            val path = anImport.getPath()
            // Unreadable inputs are warned about once and skipped. The build fails only when none
            // were readable and zeroImportsAreAnError is set.
            if (!Files.isReadable(path)) {
                val noSuchFile = ExtendedNoSuchFileException(path, null)
                PrintUtils.warnOnce("Input doesn't exist or isn't readable: $path" + (if (noSuchFile.mostSimilarFileName != null) "\nDid you mean: ${noSuchFile.mostSimilarFileName}" else ""))
                continue
            }
            anyInputRead = true
            val toPath: Path =
                if (anImport.dest.isAbsolute) {
                    val path =  anImport.dest.toString()
                    // An absolute dest is taken inside the tree by dropping its leading slash, so
                    // "/opt/app" becomes "opt/app" and the input never lands outside the tree.
                    // This holds only for paths whose text starts with '/'.
                    check(path[0] == '/')
                    shell.dir().resolve(path.drop(1))
                } else {
                    with(shell) { dir() / anImport.dest }
                }
            Logger.debug("Copy/extract input: ${path} -> ${toPath.relativeTo(shell.dir())}")
            // Only regular files can be extracted. Directories and unrecognised files fall through
            // to a plain copy.
            if (Files.isRegularFile(path) && maybeExtractArchive(shell, path, toPath, anImport)) {
                continue
            }
            // The shell's copy options are shared across iterations, so the remap spec is reset
            // for every import. A null spec here clears the previous import's rules.
            shell.copyOptions.remapSpec = remapSpecFromList(anImport.remapSpec)
            shell.cp(path, toPath)
        }
        if (zeroImportsAreAnError) {
            UserError.verify(anyInputRead, "You must have at least one readable input.")
        }
    }

    private fun remapSpecFromList(spec: List<String>?): RemapSpec? {
        return spec?.let { RemapSpec(it.joinToString("\n")) }
    }

    private fun maybeExtractArchive(
        shell: Shell,
        src: Path,
        toPath: Path,
        anImport: Import
    ): Boolean {
        if (anImport.extract == false) return false
        // Lazy, so the MIME type is probed only when extraction isn't forced and no archive
        // extension matches.
        val mime by lazy { Files.probeContentType(src) }
        // Extract if explicitly requested, or if the file name or MIME type indicates a supported archive.
        val isArchive = anImport.extract == true ||
                Shell.supportedArchiveExtensions.any { src.fileName.toString().endsWith(it) } ||
                mime == "application/x-tar" ||
                mime == "application/zip"
        if (!isArchive) return false
        if (anImport.extract == false) return false  // user said, definitely don't try to extract, ever

        // Ok, we detected an archive, now unpack it, stripping a single root directory if there is one.
        shell.mkdir(toPath)
        shell.extractOptions.skipSingleRoot = true

        // Apply any remapping of the archive contents.
        shell.extractOptions.remapSpec = remapSpecFromList(anImport.remapSpec)
        shell.unzip(src, toPath)
        return true
    }

    /**
     * Registers imports for the given input definitions. Definitions that point directly at a task are imported
     * from that task, the rest are expanded to URLs and imported via [importURL].
     */
    protected fun importFromInputDefinitions(inputs: List<InputDefinition>) {
        val list = inputs.toMutableList()
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val input = iterator.next()
            // Only specs without scheme separators or glob characters can refer to a task.
            val hasWildcard = input.originalSpec.any { ch -> ch == ':' || ch == '*' || ch == '?' || ch == '{' }
            if (!hasWildcard) {
                val result = build.resolvePath(this, input.originalSpec)
                val task = result.task
                if (task != null) {
                    UserError.verify(
                        task is SummarizablePathTask,
                        "The input path ${result.result} points at a task that isn't a SummarizablePathTask " +
                                "(${task::class.java.name})."
                    )

                    this.importTask(
                        { task as SummarizablePathTask },
                        Path.of(input.to),
                        input.remapSpec,
                        rootPathInTask = checkNotNull(result.pathInTask),
                        input.extract
                    )
                    // Task-backed definitions are removed from the copy so they aren't also
                    // expanded to URLs. The caller's list is left untouched.
                    iterator.remove()
                }
            }
        }

        // One definition may expand to several URLs, each imported with that definition's dest,
        // remap spec and extract flag.
        val toImport = list.flatMap { input -> input.expandToURLs(build.originDirectory).map { it to input } }
        for ((url, input) in toImport)
            importURL(url, input.to, input.remapSpec, extract = input.extract)
    }

    /**
     * Imports the given URL. `file` URLs are imported as volatile files relative to the build's origin directory,
     * other supported protocols are imported via a [DownloadTask].
     */
    protected open fun importURL(url: URI, dest: String = ".", remapSpec: List<String>? = null, mirrors: List<URI> = listOf(), tryInOrder: Boolean = false, extract: Boolean? = null) {
        if (url.scheme == "file") {
            val path = build.originDirectory.resolve(Paths.get(url).toString())
            importVolatileFile(path, Path.of(dest), remapSpec, extract = extract)
            return
        }

        if (DownloadTask.supportedProtocols.contains(url.scheme)) {
            val task = DownloadTask(build, url, mirrors = mirrors, tryInOrder = tryInOrder)
            importTask({ task}, Path.of(dest), remapSpec, extract = extract)
            return
        }
        // Schemes other than file and DownloadTask's supported protocols are rejected.
        throw UserError("Unsupported URL protocol `${url.scheme}`")
    }

    private abstract class Import private constructor(
        val dest: Path,
        val remapSpec: List<String>?,
        val extract: Boolean?
    ) : Summarizable {
        abstract fun getPath(): Path

        /**
         * This text is what the cache key is built from. A change in summary, path, extract flag
         * or remap rules alters the key.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append('[')
            sb.append(summarize())
            sb.append("] ").append(getPath())
            if (extract != null)
                sb.append(" ").append(if (extract) "(extract)" else "(don't extract)")
            if (remapSpec != null)
                sb.append('\n').append(remapSpec.joinToLines("  Remap rule: "))
            return sb.toString()
        }

        class VolatileFile(
            private val path: Path,
            dest: Path,
            remapSpec: List<String>?,
            extract: Boolean?
        ) : Import(dest, remapSpec, extract) {
            override fun getPath(): Path {
                return path
            }

            /**
             * Computed once per instance. A missing file gets a fixed marker so the cache key can
             * still be formed.
             */
            private val fingerprint : String by lazy {
                if (Files.notExists(path)) {
                    "non-existent"
                } else {
                    // Only the file's metadata is fingerprinted, not its contents.
                    Shell(Path.of(".")).use { sh -> sh.hash(path, "fingerprint-metadata") }
                }
            }

            override fun summarize(): String
                = "$fingerprint -> $dest"
        }

        class Task(
            private val taskLambda: Callable<SummarizablePathTask>,
            dest: Path,
            remapSpec: List<String>?,
            val rootPathInTask: String,
            extract: Boolean?
        ) : Import(dest, remapSpec, extract) {
            /**
             * The task lambda is called only on first access, and at most once.
             */
            val task: SummarizablePathTask by lazy {
                taskLambda.call()
            }

            override fun getPath(): Path {
                // rootPathInTask applies only when the task produced a directory. The default "."
                // resolves to that directory itself.
                val result = task.result as Path
                if (Files.isDirectory(result))
                    return result.resolve(rootPathInTask)
                else
                    return result
            }

            override fun summarize(): String = "${task.summarize()} -> $dest"
        }
    }

    /**
     * Set to false to let a build with no imports, or no readable inputs, succeed with an empty
     * tree.
     */
    var zeroImportsAreAnError = true
}
