package hydraulic.shell

import hydraulic.progress.IgnoreProgress
import hydraulic.types.progress.Progress
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.HexFormat
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import kotlin.io.path.invariantSeparatorsPathString
import org.tinylog.Level
import org.tinylog.kotlin.Logger

/**
 * Runs commands with bash in a directory. A command may end with redirections that say where its output goes:
 * `>log:LEVEL` logs each line of it at that tinylog level, `>return:string` returns its standard output without the
 * final line end, and `>return:lines` returns that output as a list of lines. Output that is neither logged nor
 * returned goes to this program's own standard output and error.
 */
class Shell(private var directory: Path) : AutoCloseable {
    /** Receives the progress of work run in this shell. */
    var progressTracker: Progress.Consumer = IgnoreProgress

    /** Which symbolic links [cp] and [unzip] copy as the files they point at; the others are copied as links. */
    enum class SymlinkFollowing {
        /** None: every link is copied as a link. */
        NEVER,

        /** Links that point outside the tree being copied. */
        FOLLOW_EXTERNAL,
    }

    /**
     * If set, the standard output and error of commands that neither log nor return them are appended to the files
     * `stdout` and `stderr` in this directory, instead of being shown.
     */
    var recordOutputIn: Path? = null

    private var symLinkFollowing = SymlinkFollowing.NEVER
    private var loggingLevel = Level.DEBUG

    fun setSymLinkFollowing(following: SymlinkFollowing) {
        symLinkFollowing = following
    }

    /** The level at which the commands and file operations are logged; [Level.OFF] logs none. */
    fun setLoggingLevel(level: Level) {
        loggingLevel = level
    }

    /** Settings of [cp]. */
    class CopyOptions {
        /** Renames and filters the copied files by their paths inside the tree; null copies all as they are. */
        var remapSpec: RemapSpec? = null
    }

    /** Settings of [unzip]. */
    class ExtractOptions {
        /** Whether the content of an archive that holds one directory alone is extracted without that directory. */
        var skipSingleRoot = false

        /** Renames and filters the extracted files by their paths inside the archive; null extracts all. */
        var remapSpec: RemapSpec? = null
    }

    val copyOptions = CopyOptions()
    val extractOptions = ExtractOptions()

    /** Moves into the directory [name], relative to the current one, creating it if need be. */
    fun cd(name: String) {
        directory = mkdir(directory.resolve(name).normalize())
    }

    /** Creates the directory [path] (relative to the current one) and its parents if missing, and returns it. */
    fun mkdir(path: Path): Path = Files.createDirectories(directory.resolve(path))

    operator fun Path.div(other: Path): Path = resolve(other)

    /**
     * A hex digest of the file or tree at [path]: with `fingerprint-metadata` of the relative names, sizes and
     * modification times of its files, else of their names and content with the [algorithm] that MessageDigest names.
     */
    fun hash(path: Path, algorithm: String): String {
        val root = directory.resolve(path)
        val metadataOnly = algorithm == "fingerprint-metadata"
        val digest = MessageDigest.getInstance(if (metadataOnly) "SHA-256" else algorithm)
        val files = Files.walk(root).use { paths -> paths.filter { Files.isRegularFile(it) }.sorted().toList() }
        for (file in files) {
            digest.update(root.relativize(file).invariantSeparatorsPathString.toByteArray())
            if (metadataOnly)
                digest.update("${Files.size(file)} ${Files.getLastModifiedTime(file).toMillis()}".toByteArray())
            else
                Files.newInputStream(file).use { input -> input.copyTo(DigestOutput(digest)) }
        }
        return HexFormat.of().formatHex(digest.digest())
    }

    @JvmName("hashOf")
    fun Path.hash(algorithm: String): String = hash(this, algorithm)

    /**
     * Copies a file, or the files of a directory tree, to [to]. A file goes into [to] if that is a directory, else
     * becomes [to]; a tree's files go below [to]. Paths in the tree pass through [CopyOptions.remapSpec].
     */
    fun cp(from: Path, to: Path) {
        val source = directory.resolve(from)
        val dest = directory.resolve(to)
        log(loggingLevel, "cp $source $dest")
        if (Files.isDirectory(source)) {
            copyTree(source, source, dest, copyOptions.remapSpec)
        } else if (Files.isDirectory(dest)) {
            val name = source.fileName.toString()
            val mapped = copyOptions.remapSpec.let { if (it == null) name else it.map(name) } ?: return
            copyFile(source, dest.resolve(mapped))
        } else {
            copyFile(source, dest)
        }
    }

    /**
     * Extracts the zip or tar archive [archive] below [to], as [extractOptions] say. A tar archive (by its name or
     * MIME type) is unpacked with the `tar` command, anything else is read as a zip.
     */
    fun unzip(archive: Path, to: Path) {
        val source = directory.resolve(archive)
        val dest = directory.resolve(to)
        log(loggingLevel, "unzip $source $dest")
        val unpacked = Files.createTempDirectory("unpacked")
        try {
            val name = source.fileName.toString()
            if (name.endsWith(".tar") || name.endsWith(".tar.gz") || name.endsWith(".tgz") || Files.probeContentType(source) == "application/x-tar") {
                val tar = ProcessBuilder("tar", "-xf", source.toString(), "-C", unpacked.toString()).inheritIO().start()
                if (tar.waitFor() != 0) throw SubprocessFailed("tar -xf $source", tar.exitValue())
            } else ZipInputStream(Files.newInputStream(source)).use { zip ->
                generateSequence { zip.nextEntry }.forEach { entry ->
                    val file = unpacked.resolve(entry.name).normalize()
                    require(file.startsWith(unpacked)) { "Zip entry outside the extraction directory: ${entry.name}" }
                    if (entry.isDirectory) Files.createDirectories(file)
                    else Files.createDirectories(file.parent).also { Files.copy(zip, file) }
                }
            }
            var root = unpacked
            val children = Files.list(root).use { it.toList() }
            if (extractOptions.skipSingleRoot && children.size == 1 && Files.isDirectory(children[0])) root = children[0]
            copyTree(root, root, dest, extractOptions.remapSpec)
        } finally {
            unpacked.toFile().deleteRecursively()
        }
    }

    private fun copyTree(root: Path, dir: Path, dest: Path, remapSpec: RemapSpec?) {
        val entries = Files.list(dir).use { it.sorted().toList() }
        for (entry in entries) {
            val link = Files.isSymbolicLink(entry)
            val external = link && Files.exists(entry) && !entry.toRealPath().startsWith(root.toRealPath())
            if (Files.isDirectory(entry, LinkOption.NOFOLLOW_LINKS) || (external && symLinkFollowing == SymlinkFollowing.FOLLOW_EXTERNAL && Files.isDirectory(entry))) {
                copyTree(root, entry, dest, remapSpec)
                continue
            }
            val name = root.relativize(entry).invariantSeparatorsPathString
            val target = dest.resolve((if (remapSpec == null) name else remapSpec.map(name)) ?: continue)
            if (link && !(external && symLinkFollowing == SymlinkFollowing.FOLLOW_EXTERNAL)) {
                Files.createDirectories(target.parent)
                Files.deleteIfExists(target)
                Files.createSymbolicLink(target, Files.readSymbolicLink(entry))
            } else {
                copyFile(entry, target)
            }
        }
    }

    private fun copyFile(source: Path, target: Path) {
        Files.createDirectories(target.toAbsolutePath().parent)
        Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }

    private class DigestOutput(private val digest: MessageDigest) : java.io.OutputStream() {
        override fun write(b: Int) = digest.update(b.toByte())
        override fun write(b: ByteArray, off: Int, len: Int) = digest.update(b, off, len)
    }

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

        log(loggingLevel, script)
        val builder = ProcessBuilder("bash", "-c", script).directory(directory.toFile())
        val record = recordOutputIn
        if (level == null) builder.redirectError(record?.let { ProcessBuilder.Redirect.appendTo(it.resolve("stderr").toFile()) } ?: ProcessBuilder.Redirect.INHERIT)
        if (level == null && returns == null) builder.redirectOutput(record?.let { ProcessBuilder.Redirect.appendTo(it.resolve("stdout").toFile()) } ?: ProcessBuilder.Redirect.INHERIT)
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

    companion object {
        private val REDIRECTION = Regex("""(?:^|\s)>(log|return):(\w+)$""")

        /** The file name endings of the archives that [unzip] reads. */
        val supportedArchiveExtensions = listOf(".zip", ".jar", ".tar", ".tar.gz", ".tgz")
    }
}
