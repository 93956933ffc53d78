package hydraulic.utils.os

/**
 * The operating system this JVM runs on, as told by the `os.name` system property.
 */
object CurrentOperatingSystem {
    private val name = System.getProperty("os.name").lowercase()

    fun isRunningOnWindows(): Boolean = name.startsWith("windows")

    fun isRunningOnMac(): Boolean = name.startsWith("mac")

    fun isRunningOnLinux(): Boolean = name.startsWith("linux")
}
