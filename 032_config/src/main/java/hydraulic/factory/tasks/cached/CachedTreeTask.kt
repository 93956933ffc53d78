package hydraulic.factory.tasks.cached

import hydraulic.factory.builds.Build
import hydraulic.shell.Shell
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.HexFormat

/**
 * A task that builds a tree of files once per [cacheKey]: the tree is kept in the build's cache directory, in an
 * entry named by a hash of the task's class, [version] and key, and later reads of [result] load it from there.
 */
abstract class CachedTreeTask(private val owner: Build, private val version: Int) : SummarizablePathTask {
    /** Text that changes whenever the tree would. */
    abstract val cacheKey: String

    /** Builds the tree in the shell's directory, which starts empty. */
    abstract fun build(shell: Shell)

    /** The result from a complete cache entry: the entry itself unless overridden. */
    open fun loadFrom(cacheEntry: Path): Path = cacheEntry

    override val result: Path by lazy {
        val digest = MessageDigest.getInstance("SHA-256").digest("${javaClass.name}\n$version\n$cacheKey".toByteArray())
        val entry = owner.cacheDirectory.resolve(HexFormat.of().formatHex(digest))
        if (!Files.isDirectory(entry)) {
            val building = Files.createTempDirectory(Files.createDirectories(owner.cacheDirectory), "building-")
            try {
                Shell(building).use { shell ->
                    shell.progressTracker = owner.progressTracker
                    build(shell)
                }
                Files.move(building, entry, StandardCopyOption.ATOMIC_MOVE)
            } finally {
                building.toFile().deleteRecursively()
            }
        }
        loadFrom(entry)
    }
}
