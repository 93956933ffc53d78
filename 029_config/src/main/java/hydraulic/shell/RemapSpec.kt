package hydraulic.shell

import hydraulic.kotlin.utils.text.splitArrow
import java.nio.file.FileSystems
import java.nio.file.Path

/**
 * Rules, one a line, that rename and filter the relative paths of files being copied or extracted. A rule is a glob
 * (`*` within a directory, `**` across directories), and the last rule that matches a path decides:
 * - `glob` keeps the path; once there is any such rule, paths that no rule keeps or moves are dropped;
 * - `-glob` drops it;
 * - `glob -> target` moves it to `target`; a `target/` ending in a slash keeps the path below `dir` of a glob ending in `dir` and `/` and `**`, or
 *   else the file name, below that directory.
 *
 * Blank lines and lines starting with `#` are ignored.
 */
class RemapSpec(spec: String) {
    private class Rule(val glob: String, val exclude: Boolean, val target: String?) {
        private val matcher = FileSystems.getDefault().getPathMatcher("glob:$glob")

        fun matches(path: String) = matcher.matches(Path.of(path))

        fun apply(path: String): String = when {
            target == null -> path
            !target.endsWith("/") -> target
            glob.endsWith("/**") -> target + path.removePrefix(glob.removeSuffix("**"))
            else -> target + path.substringAfterLast('/')
        }
    }

    private val rules = spec.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.map { line ->
        if (line.startsWith("-") && !line.startsWith("->")) Rule(line.drop(1).trim(), true, null)
        else splitArrow(line).let { (glob, target) -> Rule(glob, false, target) }
    }

    private val keepsOnlyMatches = rules.any { !it.exclude && it.target == null }

    /** The path that the rules give [path] (relative, `/`-separated), or null if they drop it. */
    fun map(path: String): String? {
        var result: String? = if (keepsOnlyMatches) null else path
        for (rule in rules) if (rule.matches(path)) result = if (rule.exclude) null else rule.apply(path)
        return result
    }

    override fun toString(): String = rules.joinToString("\n") { if (it.exclude) "-${it.glob}" else it.glob + (it.target?.let { t -> " -> $t" } ?: "") }
}
