/*
 * Wraps an ExecTask as a cached tree task: building runs the delegate's commands and records their
 * output into the shell's directory, and a cache hit replays that saved output instead of
 * rerunning. The cache key joins config-listed entries, fingerprinted when they name existing
 * paths, with the exec task's command summary.
 */
package hydraulic.factory.config.tasks

import hydraulic.config.optOr
import hydraulic.factory.config.ConfigDefinedTask
import hydraulic.factory.tasks.BuildTask
import hydraulic.factory.tasks.cached.CachedTreeTask
import hydraulic.shell.Shell

import java.nio.file.Path
import java.nio.file.Paths

import kotlin.io.path.exists
import kotlin.io.path.readText

class CachedExecTask private constructor(private val delegate: ConfigDefinedTask, private val execTask: ExecTask) : CachedTreeTask(delegate.build, 1), BuildTask by execTask {

    constructor(delegate: ConfigDefinedTask) : this(delegate, ExecTask(delegate, null, null))

    init {
        execTask.changeWorkingDirectory = false
    }

    /**
     * Defaults to a single "auto" entry when the config omits it; an empty list drops the whole
     * config-derived section from the key.
     */
    val key: List<String> by delegate.config.optOr(listOf("auto"))

    override fun build(shell: Shell) {
        // The output is kept in the cache entry, for loadFrom to show.
        shell.recordOutputIn = shell.dir()
        execTask.build(shell)
    }

    /**
     * Missing stdout or stderr files are skipped silently, and the entry directory itself serves
     * as the cached tree.
     */
    override fun loadFrom(cacheEntry: Path): Path {
        val stdout = cacheEntry.resolve("stdout")
        if (stdout.exists()) println(stdout.readText())
        val stderr = cacheEntry.resolve("stderr")
        if (stderr.exists()) System.err.println(stderr.readText())

        return cacheEntry
    }

    override val cacheKey: String by lazy {
        // Rooting the shell at the config file's directory makes relative key entries resolve
        // against it.
        Shell(Paths.get(delegate.config.origin().filename()).parent).use {
            with(it) {
                val sb = StringBuilder()
                if (key.isNotEmpty()) {
                    sb.appendLine()

                    sb.appendLine("## Config-derived cache key")
                    sb.appendLine()
                    // "auto" stands for the absolute paths of the existing files named in the command arguments.
                    key
                        .flatMap { h -> if (h == "auto") execTask.existingFilesInArguments.map { it.toAbsolutePath().toString() } else listOf(h) }
                        .parallelStream()
                        .map { h ->
                            runCatching {
                                val path = this.path(h)
                                // Entries that fail to resolve or hash fall back to their raw
                                // text, and toList keeps the original order despite the parallel
                                // stream.
                                if (path.exists()) "$h [${path.hash("fingerprint-metadata")}]" else h
                            }.getOrNull() ?: h
                        }
                        .toList()
                        .forEach(sb::appendLine)
                    sb.appendLine()
                }
                sb.appendLine("## Commands")
                sb.appendLine()
                // The summary is always included, so changed commands alter the key even when the
                // key list is empty.
                sb.append(execTask.summarize())
                sb.toString()
            }
        }
    }

    override fun toString(): String = delegate.toString()
}
