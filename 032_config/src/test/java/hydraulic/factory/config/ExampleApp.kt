package hydraulic.factory.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigOrigin
import hydraulic.config.BaseConfigView
import hydraulic.factory.builds.Build
import hydraulic.factory.tasks.BuildTask
import java.nio.file.Path
import picocli.CommandLine

/** The example program: a build tool whose build file has an `app` block. */
@CommandLine.Command(name = "example")
class ExampleApp(override val pathToConfiguration: Path) : ConfiguredBuildSystemApplication<ExampleApp.View>() {
    class View(config: Config, origin: ConfigOrigin) : BaseConfigView(config, "app", origin)

    override val configViewConverters = listOf(::View)

    val tasks: Set<BuildTask> get() = getInvokableTasks()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.exit(CommandLine(ExampleApp(Path.of("."))).execute(*args))
        }
    }
}

/** A task class that a build file names by its class name. */
class NoteTask(task: ConfigDefinedTask) : BuildTask by task {
    val note: String = task.config.getString("note")
}

/** A layout of the inputs a build file lists under `inputs`. */
class InputsLayoutTask(build: Build, private val inputs: List<InputDefinition>) : AbstractLayoutTreeTask(build, 1) {
    override val cliName = "layout/"
    override val usesConsole = false

    override fun summarize() = "layout"

    override fun calculateImports() = importFromInputDefinitions(inputs)
}
