package hydraulic.kotlin.utils.text

/**
 * Splits the text into words as a shell does: whitespace separates words, single quotes keep everything up to the
 * closing quote, double quotes keep everything but the backslash before `"`, `\`, `$` or a backtick, and a
 * backslash outside quotes keeps the next character. Quotes join with the text around them: `a"b c"` is `ab c`.
 */
fun String.splitQuoted(): Sequence<String> {
    val text = this
    return sequence {
        val word = StringBuilder()
        var inWord = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            when {
                c.isWhitespace() -> if (inWord) {
                    yield(word.toString())
                    word.clear()
                    inWord = false
                }
                c == '\'' -> {
                    val end = text.indexOf('\'', i + 1).takeIf { it >= 0 } ?: text.length
                    word.append(text, i + 1, end)
                    i = end
                }
                c == '"' -> {
                    i++
                    while (i < text.length && text[i] != '"') {
                        if (text[i] == '\\' && i + 1 < text.length && text[i + 1] in "\"\\$`") i++
                        word.append(text[i++])
                    }
                }
                c == '\\' && i + 1 < text.length -> word.append(text[++i])
                else -> word.append(c)
            }
            if (!c.isWhitespace()) inWord = true
            i++
        }
        if (inWord) yield(word.toString())
    }
}

/**
 * Joins the items into lines, each line being [prefix] followed by the item as [transform] gives it; lines are
 * separated by [separator], with none after the last.
 */
fun <T> Iterable<T>.joinToLines(prefix: String = "", separator: String = "\n", transform: (T) -> String = { it.toString() }): String =
    joinToString(separator) { prefix + transform(it) }

/**
 * The lines of the text, split at `\n`, `\r\n` or `\r`. A line end at the very end starts no further line, so
 * `"a\nb\n"` gives `a` and `b`, and an empty text gives no line.
 */
fun String.splitToLineSequence(): Sequence<String> = reader().buffered().lineSequence()

/** The lines of the text in ascending order, joined with `\n`. */
fun sortLines(text: String): String = text.splitToLineSequence().sorted().asIterable().joinToLines()

/**
 * Compares two texts line by line, whatever their line ends: the first pair of lines that differ decides, else
 * the text with fewer lines comes first.
 */
fun compareLines(text1: String, text2: String): Int {
    val lines1 = text1.splitToLineSequence().iterator()
    val lines2 = text2.splitToLineSequence().iterator()
    while (lines1.hasNext() && lines2.hasNext()) {
        val result = lines1.next().compareTo(lines2.next())
        if (result != 0) return result
    }
    return lines1.hasNext().compareTo(lines2.hasNext())
}

/** Joins the lines with `\n`, with none after the last. */
fun joinToLines(lines: Iterable<String>): String = lines.joinToLines()

/** Joins the lines with `\n`, with none after the last. */
fun joinToLines(lines: Sequence<String>): String = lines.asIterable().joinToLines()

/** The items one to a line, each after a bullet; the further lines of an item are indented under its first. */
fun List<String>.bulletedList(): String = joinToLines { "- " + it.replace("\n", "\n  ") }

/** How the words of a name are joined. */
enum class CasingStyle {
    /** Each word capitalised, no separator: `JavaTargetTask`. */
    PASCAL_CASE,
}

/** The kebab-case name (`java-target-task`) written in [style]. */
fun String.fromKebabCaseTo(style: CasingStyle): String = when (style) {
    CasingStyle.PASCAL_CASE -> split('-').joinToString("") { word -> word.replaceFirstChar { it.uppercaseChar() } }
}

/** The camel- or Pascal-case name in kebab case: `usesConsole` is `uses-console`. */
fun String.toKebabCase(): String = buildString {
    for ((i, c) in this@toKebabCase.withIndex()) {
        if (c.isUpperCase() && i > 0) append('-')
        append(c.lowercaseChar())
    }
}

/**
 * Splits `"source -> destination"` into its trimmed two sides; a spec without an arrow gives the spec and null.
 *
 * @throws IllegalArgumentException if the spec holds more than one arrow or a side is empty.
 */
fun splitArrow(spec: String): Pair<String, String?> {
    val parts = spec.split("->")
    require(parts.size <= 2) { "More than one -> in: $spec" }
    val from = parts[0].trim()
    val to = parts.getOrNull(1)?.trim()
    require(from.isNotEmpty() && to?.isEmpty() != true) { "Nothing on one side of -> in: $spec" }
    return from to to
}
