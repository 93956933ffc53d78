package hydraulic.factory.tasks

import hydraulic.factory.builds.Summarizable
import hydraulic.factory.builds.TaskDependencies

/** A step of a build. */
interface BuildTask : Summarizable {
    /** The name that the build file and the command line give the task, such as `processed-things/`. */
    val cliName: String

    /** The tasks whose results this one uses. */
    val dependencies: TaskDependencies

    /** Whether the task talks to the user through the console while it runs. */
    val usesConsole: Boolean
}

/** A task that produces a value, made when first read. */
interface BuildTaskWithResult<T> : BuildTask {
    val result: T
}
