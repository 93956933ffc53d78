/*
 * Checks the Linux application folders that OperatingSystemPaths.current returns, once for a user
 * setup with a vendor and an app name and once for a service setup with no vendor. Before each
 * call the test points the user.home system property at a fixed directory. Expected paths follow
 * XDG_* and CACHE_DIRECTORY when they are set in the environment, so the assertions hold either
 * way.
 */
package hydraulic.utils.os

import java.nio.file.Path
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test

class OperatingSystemPathsTest {
    /**
     * Read when the test instance is built, before the test changes it. JUnit builds a new
     * instance for each test method by default, so restoreHome puts back the value seen before
     * that test.
     */
    private val home = System.getProperty("user.home")

    @AfterEach
    fun restoreHome() {
        System.setProperty("user.home", home)
    }

    @Test
    fun `linux app directories for a user and for a service`() {
        // Skips the test, rather than failing it, when not running on Linux.
        assumeTrue(CurrentOperatingSystem.isRunningOnLinux())
        // A directory variable set in the environment wins over the derived path; an XDG one is the base of the app's folder.
        fun expect(variable: String, path: String) = Path.of(System.getenv(variable) ?: path)
        fun xdg(variable: String, path: String) = System.getenv(variable)?.let { Path.of(it, "acme-corp", "my-app") } ?: Path.of(path)

        System.setProperty("user.home", "/home/alice")
        val user = OperatingSystemPaths.current("Acme Corp", "My App")
        // Cache and logs share one base folder and differ only in their last segment, cache or
        // logs.
        assertEquals(xdg("XDG_CACHE_HOME", "/home/alice/.cache/acme-corp/my-app").resolve("cache"), user.getLocalCache())
        assertEquals(xdg("XDG_CACHE_HOME", "/home/alice/.cache/acme-corp/my-app").resolve("logs"), user.getLogging())
        assertEquals(xdg("XDG_DATA_HOME", "/home/alice/.local/share/acme-corp/my-app"), user.getPersistent())
        assertEquals(xdg("XDG_CONFIG_HOME", "/home/alice/.config/acme-corp/my-app"), user.getConfiguration())

        System.setProperty("user.home", "/srv/app")
        // No vendor here. The test expects "My  App!" to become "my-app-": the double space gives
        // one hyphen and the trailing "!" gives another.
        val service = OperatingSystemPaths.current(null, "My  App!")
        assertEquals(expect("CACHE_DIRECTORY", "/var/cache/my-app-"), service.getLocalCache())
        // Unlike the cache path, this expected path does not depend on any environment variable.
        assertEquals(Path.of("/etc/my-app-"), service.getConfiguration())
    }
}
