package hydraulic.factory.tasks.cached

import hydraulic.factory.tasks.BuildTaskWithResult
import java.nio.file.Path

/** A task whose result is a file or directory. */
interface SummarizablePathTask : BuildTaskWithResult<Path>
