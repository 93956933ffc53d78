package hydraulic.shell

/** A command run by a [Shell] ended with an exit status other than 0. */
class SubprocessFailed(val command: String, val exitCode: Int) : Exception("Command failed with exit code $exitCode: $command")
