package hydraulic.utils.os

import java.nio.file.FileSystem
import java.nio.file.FileSystems
import java.nio.file.Path
import kotlin.io.path.div

/**
 * Resolver for common target OS paths.
 */
public interface OperatingSystemPaths {

    /**
     * The user's **home directory**.
     *
     * - For Windows, it returns something like the following, based on the user: *C:\Users\JohnDoe*
     * - For Unix-like systems: *\/home/John_doe*
     */
    public fun getHomeDirectory(): Path {
        // A "user.home" of "?" or "/" is treated as unusable, so HOME and then USERPROFILE are
        // tried; if neither is set this throws.
        val home = System.getProperty("user.home")
            .takeIf { it != "?" && it != "/" }
            ?: System.getenv("HOME")
            ?: System.getenv("USERPROFILE")
        ?: error("Could not read a home directory, neither \$HOME nor %USERPROFILE% are set.")

        // Built through fs so a swapped FileSystem gets the same paths. A home that equals a
        // filesystem root, such as HOME="/", fails the check below.
        return fs.getPath(home).also { path ->
            check(fs.rootDirectories.none { it == path }) { "Could not establish the user's home directory - got a root path (user.home = ${System.getProperty("user.home")})" }
        }
    }

    /**
     * Points to the app's **cache**.
     */
    public fun getLocalCache(): Path

    /**
     * Points to the app's **persistent data storage**.
     */
    public fun getPersistent(): Path

    /**
     * Points to the directory where logs are stored.
     */
    public fun getLogging(): Path

    /**
     * Points to the app's **user configuration**.
     */
    public fun getConfiguration(): Path

    /**
     * Unix paths
     */
    class Linux(vendor: String?, appName: String): OperatingSystemPaths {
        /**
         * Vendor "Acme Corp" and app "My App" give "acme-corp/my-app", so the vendor becomes a
         * parent directory.
         */
        private val appDir =
            if (vendor != null) pathify(vendor) + "/" + pathify(appName)
            else pathify(appName)

        /**
         * When the variable is set, the app directory is appended to its value.
         */
        private val xdgDataHome = envPath("XDG_DATA_HOME")?.let { it / appDir }
            ?: (getHomeDirectory() / ".local" / "share" / appDir)

        private val xdgCacheHome = envPath("XDG_CACHE_HOME")?.let { it / appDir }
            ?: (getHomeDirectory() / ".cache" / appDir)

        /**
         * Cache and logs share one base, e.g. ~/.cache/acme-corp/my-app/cache and
         * ~/.cache/acme-corp/my-app/logs.
         */
        private val xdgCache = xdgCacheHome / "cache"

        private val xdgLogs = xdgCacheHome / "logs"

        private val xdgConfiguration = envPath("XDG_CONFIG_HOME")?.let { it / appDir }
            ?: (getHomeDirectory() / ".config" / appDir )

        /**
         * Service paths prefer the directory variables a service manager may set, falling back to
         * the fixed system locations.
         */
        private val serviceData = envPath("STATE_DIRECTORY")
            ?: fs.getPath("/var/lib/$appDir")

        private val serviceCache = envPath("CACHE_DIRECTORY")
            ?: fs.getPath("/var/cache/$appDir")

        private val serviceLogs = envPath("LOGS_DIRECTORY")
            ?: fs.getPath("/var/log/$appDir")

        private val serviceConfig = fs.getPath("/etc/$appDir")

        // Anything not running from a home directory is treated as a system service
        private val isService = !getHomeDirectory().startsWith("/home/")

        private fun envPath(name: String): Path? = System.getenv(name)?.let(fs::getPath)

        /**
         * All of these paths are built in the constructor, so a missing home directory fails at
         * construction, not here.
         */
        override fun getLocalCache() = if (isService) serviceCache else xdgCache

        override fun getPersistent(): Path = if (isService) serviceData else xdgDataHome

        override fun getLogging(): Path = if (isService) serviceLogs else xdgLogs

        override fun getConfiguration(): Path = if (isService) serviceConfig else xdgConfiguration

        override fun toString() = str(this)
    }

    /**
     * macOS paths
     */
    class MacOS(vendor: String?, appName: String): OperatingSystemPaths {
        private val library = getHomeDirectory() / "Library"

        private val caches = libPath(library, vendor, appName, "Caches")

        private val appPersistent = libPath(library, vendor, appName, "Application Support")

        private val logs = libPath(library, vendor, appName, "Logs")

        private val preferences = libPath(library, vendor, appName, "Preferences")

        /**
         * A null vendor adds a "." segment, so the path still names the app directly under dir.
         * Names are used unchanged here, without pathify.
         */
        private fun libPath(library: Path, vendor: String?, appName: String, dir: String): Path =
            library / dir / (vendor ?: ".") / appName

        override fun getLocalCache(): Path = caches

        override fun getPersistent(): Path = appPersistent

        override fun getLogging(): Path = logs

        override fun getConfiguration(): Path = preferences

        override fun toString() = str(this)
    }

    /**
     * Windows paths
     */
    class Windows(vendor: String?, appName: String): OperatingSystemPaths {
        /**
         * The constructor throws if LOCALAPPDATA or APPDATA is unset.
         */
        private val localAppData =
            (System.getenv("LOCALAPPDATA") ?: error("%LOCALAPPDATA% environment variable not found."))
                .let(fs::getPath)

        private val roamingAppData =
            (System.getenv("APPDATA") ?: error("%APPDATA% environment variable not found.")).let(fs::getPath)

        private fun localApp(vendor: String, appName: String) = localAppData / vendor / appName

        private fun roamingApp(vendor: String, appName: String) = roamingAppData / vendor / appName

        /**
         * normalize() drops the "." added for a null vendor, e.g. %LOCALAPPDATA%\MyApp\Cache.
         */
        private val localCache: Path =
            (localApp(vendor ?: ".", appName) / "Cache").normalize()

        private val persistent: Path =
            roamingApp(vendor ?: ".", appName).normalize()

        private val logging: Path =
            (localApp(vendor ?: ".", appName) / "Logs").normalize()

        /**
         * Configuration lives under the home directory, not under APPDATA.
         */
        private val configuration: Path =
            (getHomeDirectory() / (vendor ?: ".") / appName).normalize()

        override fun getLocalCache(): Path = localCache

        override fun getPersistent(): Path = persistent

        override fun getLogging(): Path = logging

        override fun getConfiguration(): Path = configuration

        override fun toString() = str(this)
    }

    /**
     * The collection of determinable [OperatingSystemPaths] for the current [CurrentOperatingSystem].
     */
    public companion object {
        /**
         * The [FileSystem] used to build paths; defaults to [FileSystems.getDefault].
         */
        internal var fs: FileSystem = FileSystems.getDefault()

        private val acceptablePathChars = setOf('-', '_', '.')

        /**
         * Determines the current [OperatingSystemPaths] by checking [CurrentOperatingSystem].
         *
         * @param vendor The name of your vendor, or null.
         * @param appName The name of the target app.
         */
        @JvmStatic
        public fun current(vendor: String?, appName: String): OperatingSystemPaths = when {
            CurrentOperatingSystem.isRunningOnWindows() -> Windows(vendor, appName)
            CurrentOperatingSystem.isRunningOnMac() -> MacOS(vendor, appName)
            CurrentOperatingSystem.isRunningOnLinux() -> Linux(vendor, appName)
            else -> throw UnsupportedOperationException("Unknown OS: ${System.getProperty("os.name")}")
        }

        /**
         * Returns a [String] consisting of acceptable filesystem characters only.
         *
         * @param name The string to turn into a path
         */
        @JvmStatic
        public fun pathify(name: String): String = buildString {
            // Whitespace is trimmed first, so it never becomes a leading or trailing dash.
            name.trim().forEach { char ->
                if (char in acceptablePathChars || char.isLetterOrDigit()) {
                    append(char.lowercaseChar())
                } else {
                    // Runs of rejected characters collapse to one dash: "My  App!" gives
                    // "my-app-". A literal '-' is accepted as is, so "a--b" stays "a--b".
                    if (lastOrNull() == '-') return@forEach
                    append('-')
                }
            }
        }

        /**
         * trimIndent() relies on every line of the template sharing the same indentation.
         */
        @Suppress("detekt:indentation")
        private fun str(paths: OperatingSystemPaths) = """
            ${paths.javaClass.simpleName} Paths:
            - Cache: ${paths.getLocalCache()}
            - Persistent: ${paths.getPersistent()}
            - Logging: ${paths.getLogging()}
            - User settings: ${paths.getConfiguration()}
            """.trimIndent()
    }
}
