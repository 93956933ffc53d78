package hydraulic.conveyor.app

/** The text with `&`, `<`, `>`, `"` and `'` written as XML entities, fit for an attribute value or element text. */
fun String.xmlEscapeForAttribute(): String = buildString {
    for (c in this@xmlEscapeForAttribute) when (c) {
        '&' -> append("&amp;")
        '<' -> append("&lt;")
        '>' -> append("&gt;")
        '"' -> append("&quot;")
        '\'' -> append("&apos;")
        else -> append(c)
    }
}
