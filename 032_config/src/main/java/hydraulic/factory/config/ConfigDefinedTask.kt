package hydraulic.factory.config

import com.typesafe.config.Config
import hydraulic.factory.builds.Build
import hydraulic.factory.builds.TaskDependencies
import hydraulic.factory.tasks.BuildTask

/** What a task made from the build file is given: the build, its name and its block of the file. */
open class ConfigDefinedTask(val build: Build, override val cliName: String, val config: Config) : BuildTask {
    override val dependencies = TaskDependencies(emptyList())
    override val usesConsole = false

    override fun summarize(): String = cliName

    override fun toString(): String = cliName
}
