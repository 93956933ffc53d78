package hydraulic.factory.builds

import hydraulic.factory.tasks.BuildTask

/** The tasks whose results a task uses. */
data class TaskDependencies(val tasks: List<BuildTask>)
