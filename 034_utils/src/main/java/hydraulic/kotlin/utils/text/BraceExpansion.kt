package hydraulic.kotlin.utils.text

/**
 * Expands braces as a shell does: `a{b,c}d` gives `abd` and `acd`. Groups nest and multiply (`{a,b}{1,2}` gives
 * `a1`, `a2`, `b1`, `b2`), braces without a comma at their own level stay as written (`{x}`), and a backslash keeps
 * the next character as it is (`\{`, `\,`, `\\`).
 */
fun braceExpandToSequence(text: String): Sequence<String> {
    val group = firstGroup(text) ?: return sequenceOf(unescape(text))
    val prefix = unescape(text.substring(0, group.first()))
    val alternatives = group.zipWithNext { from, to -> text.substring(from + 1, to) }
    val suffix = text.substring(group.last() + 1)
    return alternatives.asSequence().flatMap { alternative ->
        braceExpandToSequence(alternative).flatMap { middle -> braceExpandToSequence(suffix).map { prefix + middle + it } }
    }
}

/**
 * The reverse of [braceExpandToSequence]: strings that begin alike are joined into one brace expression, their
 * common end taken out too, so `ab` and `ac` give `a{b,c}` and `x.txt`, `xy.txt` give `x{,y}.txt`. Strings that
 * begin differently stay apart. Expanding each result gives the distinct strings again, in their order within
 * each result.
 */
fun braceCollapse(strings: Iterable<String>): List<String> =
    strings.distinct().groupBy { if (it.isEmpty()) -1 else it.codePointAt(0) }.values.map { group ->
        if (group.size == 1) return@map escape(group[0])
        val prefix = group.reduce { a, b -> a.commonPrefixWith(b) }
        val rests = group.map { it.substring(prefix.length) }
        val suffix = rests.reduce { a, b -> a.commonSuffixWith(b) }
        val middles = braceCollapse(rests.map { it.substring(0, it.length - suffix.length) })
        escape(prefix) + middles.joinToString(",", "{", "}") + escape(suffix)
    }

/**
 * The positions of the opening brace, the commas at its level and the closing brace of the first group that has
 * such a comma, or null if there is none.
 */
private fun firstGroup(text: String): List<Int>? {
    var start = 0
    while (start < text.length) {
        when (text[start]) {
            '\\' -> start++
            '{' -> {
                val positions = mutableListOf(start)
                var depth = 0
                var i = start
                while (i < text.length) {
                    when (text[i]) {
                        '\\' -> i++
                        '{' -> depth++
                        ',' -> if (depth == 1) positions += i
                        '}' -> if (--depth == 0) break
                    }
                    i++
                }
                if (i < text.length && positions.size > 1) return positions + i
            }
        }
        start++
    }
    return null
}

private fun unescape(text: String): String = text.replace(Regex("""\\(.)""")) { it.groupValues[1] }

private fun escape(text: String): String = text.replace(Regex("""[\\{},]""")) { "\\" + it.value }
