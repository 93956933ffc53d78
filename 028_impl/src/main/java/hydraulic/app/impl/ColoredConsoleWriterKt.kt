/*
 * Returns the emoji with padding spaces when the terminal is fancy, otherwise the plain
 * alternative.
 */
@file:JvmName("ColoredConsoleWriterKt")

package hydraulic.app.impl

import hydraulic.utils.os.CurrentOperatingSystem

fun emoji(emoji: String, alternative: String, cellWidth: Int = 1): String {
	// For example, cellWidth 1 outside Windows gives two trailing spaces.
	val trailSpace = (if (cellWidth == 1) " " else "") + (if (!CurrentOperatingSystem.isRunningOnWindows()) " " else "")
	// U+FE0F requests emoji presentation of the preceding character
	return if(TerminalAccess.fancy) emoji + "\uFE0F" + trailSpace else alternative
}
