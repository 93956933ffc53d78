package hydraulic.utils.grabbag

import java.net.URI
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.invariantSeparatorsPathString

/** Turns what users type to name inputs into URIs. */
object UserInput {
    private val SCHEME = Regex("^[a-zA-Z][a-zA-Z0-9+.-]+:")
    private val GLOB_CHARS = "*?[{"

    /**
     * The URIs that [spec] names: a spec with a scheme (`https:`, `mvn:`, `data:` ...) is taken as it is, a path is
     * resolved against [base] (or the current directory) to a `file:` URI, and a path holding glob characters gives
     * the files that match it, in name order (none if nothing matches).
     */
    @JvmStatic
    fun lazyInputToURLs(base: Path?, spec: String): List<URI> {
        if (SCHEME.containsMatchIn(spec)) return listOf(URI(spec))
        val path = (base?.resolve(spec) ?: Path.of(spec)).toAbsolutePath().normalize()
        val text = path.invariantSeparatorsPathString
        val firstGlob = text.indexOfFirst { it in GLOB_CHARS }
        if (firstGlob == -1) return listOf(path.toUri())
        // Walks from the deepest directory that the pattern names before its first glob character.
        val root = Path.of(text.substring(0, text.lastIndexOf('/', firstGlob) + 1))
        if (!Files.isDirectory(root)) return emptyList()
        val matcher = FileSystems.getDefault().getPathMatcher("glob:$text")
        return Files.walk(root).use { paths -> paths.filter { matcher.matches(it) }.sorted().map { it.toUri() }.toList() }
    }
}
