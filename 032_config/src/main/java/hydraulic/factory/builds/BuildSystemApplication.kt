package hydraulic.factory.builds

import hydraulic.progress.IgnoreProgress
import hydraulic.types.progress.Progress
import java.nio.file.Path
import picocli.CommandLine

/** Base of a command line build program: which build file it reads, and the [Build] that file makes. */
abstract class BuildSystemApplication {
    /** The directory of the program's own settings. */
    abstract val pathToConfiguration: Path

    @CommandLine.Option(names = ["-f", "--file"], paramLabel = "build.conf", description = ["The build file; build.conf in the current directory by default."])
    var buildFile: Path? = null

    val buildFilePathOrDefault: Path
        get() = (buildFile ?: Path.of("build.conf")).toAbsolutePath()

    @CommandLine.Option(names = ["--untrusted"], description = ["Don't run the programs that #! includes of the build file name."])
    var untrustedBuildFile: Boolean = false

    /** Receives the progress of loading and building. */
    var progressTracker: Progress.Consumer = IgnoreProgress

    /** The build of [buildFilePathOrDefault]: output in `output` and cache in `.cache` beside the file. */
    val build: Build by lazy {
        val origin = buildFilePathOrDefault.parent
        Build(origin, origin.resolve("output"), origin.resolve(".cache")).also { it.progressTracker = progressTracker }
    }
}
