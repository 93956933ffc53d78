package hydraulic.factory.config.tasks

import hydraulic.factory.tasks.BuildTask

/** An argument names the output of a task that yields no path. */
class InvalidDependency(val task: BuildTask) : Exception("Task $task doesn't produce a file or directory, so its output can't be used here.")
