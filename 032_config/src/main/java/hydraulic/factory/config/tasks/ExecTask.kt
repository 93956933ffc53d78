/*
 * Turns the run entry of a config-defined task into one or more shell command lines and runs them
 * in order. Each Run splits its cmd on spaces, expands tokens that start with "..." from config
 * lists or objects, and passes every token through detectInTreePath. That sorts each token into a
 * plain argument, a resolved path, or a reference to another task's Path output. These kinds feed
 * dependencies, existingFilesInArguments and expandedCommand. build optionally changes into the
 * task's directory, then runs each expanded command through the shell.
 */
package hydraulic.factory.config.tasks

import com.typesafe.config.Config
import com.typesafe.config.ConfigException
import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigList
import com.typesafe.config.ConfigObject
import com.typesafe.config.ConfigValue
import com.typesafe.config.ConfigValueFactory
import com.typesafe.config.ConfigValueType
import hydraulic.config.optOr
import hydraulic.config.read
import hydraulic.config.req
import hydraulic.config.reqAndConvert
import hydraulic.factory.builds.Summarizable
import hydraulic.factory.builds.TaskDependencies
import hydraulic.factory.config.ConfigDefinedTask
import hydraulic.factory.tasks.BuildTask
import hydraulic.factory.tasks.BuildTaskWithResult
import hydraulic.kotlin.utils.text.joinToLines
import hydraulic.progress.withProgress
import hydraulic.shell.Shell
import hydraulic.shell.SubprocessFailed
import hydraulic.utils.error.UserError
import io.leangen.geantyref.GenericTypeReflector
import org.tinylog.kotlin.Logger
import java.io.File
import java.nio.file.Files
import java.nio.file.InvalidPathException
import java.nio.file.Path
import kotlin.reflect.jvm.javaMethod

/**
 * Members of BuildTask not overridden here are forwarded to delegate; dependencies, usesConsole
 * and toString are answered by this class.
 */
class ExecTask(private val delegate: ConfigDefinedTask, val redirectStdoutTo: String?, val redirectStderrTo: String?) : BuildTask by delegate, Summarizable {
	constructor(delegate: ConfigDefinedTask) : this(delegate, null, null)

	/**
	 * Detects whether an argument is an in-tree path. If it points into the output of another task, it returns an instance of
	 * [ArgumentWithDetectedDependency]; if it resolves to a plain path, an [ArgumentWithPossiblePath]; otherwise a [NormalArgument].
	 */
	internal fun detectInTreePath(argument: String): Argument {
		// Only the text after the first '=' is resolved, so for "--in=ORIGIN/a" the path part is
		// "ORIGIN/a"; equalsPos is kept so the "--in=" prefix can be rebuilt later.
		val equalsPos = argument.indexOf('=')
		val argumentIgnoringParams = if (equalsPos == -1) argument else argument.substring(equalsPos + 1)
		try {
			val (origPath, unevaluatable, path) = delegate.build.resolvePath(this, argumentIgnoringParams)
			// A non-null unevaluatable means the path names another task's output, which is only
			// known once that task has run.
			if (unevaluatable != null) {
				val foundTask = verifyTaskYieldsAPath(unevaluatable)
				Logger.debug {
					"Argument $origPath refers to the output of $unevaluatable ($foundTask), path inside task: $path"
				}
				// A null inner path means the whole output, and "." makes resolve return the
				// output root itself.
				return ArgumentWithDetectedDependency(argument, foundTask, path ?: ".", equalsPos)
			} else if (argumentIgnoringParams.startsWith("ORIGIN/")) {
				// For example "--in=ORIGIN/a" becomes "--in=" followed by the absolute form of the
				// resolved path, while the bare form "ORIGIN/a" becomes just that absolute path.
				val pathAbsolute = origPath.toAbsolutePath()
				val argumentAbsolute = if (equalsPos == -1)
					pathAbsolute.toString()
				else
					argument.substring(0, equalsPos + 1) + pathAbsolute
				Logger.trace {
					"Made argument $argument absolute: $argumentAbsolute"
				}
				return ArgumentWithPossiblePath(argumentAbsolute, pathAbsolute)
			} else {
				return ArgumentWithPossiblePath(argument, origPath)
			}
		} catch (ex: Exception) {
			// Any Exception during resolution makes the token a NormalArgument;
			// InvalidPathException is dropped without logging, while any other exception is
			// traced.
			if (ex !is InvalidPathException) {
				Logger.trace(ex) {
					"$argumentIgnoringParams could not be resolved as an in-tree path"
				}
			}
		}
		return NormalArgument(argument)
	}

	@Suppress("UNCHECKED_CAST")
	private fun verifyTaskYieldsAPath(foundTask: BuildTask): BuildTaskWithResult<Path> {
		if (foundTask !is BuildTaskWithResult<*>)
			throw InvalidDependency(foundTask)
		// Resolves the concrete return type of result for the runtime class, so a subclass that
		// fixes its type parameter to Path passes. The check is an exact match, so other types,
		// including subtypes of Path, are rejected.
		val resultType = GenericTypeReflector.getExactReturnType(BuildTaskWithResult<*>::result.getter.javaMethod!!, foundTask::class.java)
		if (resultType != Path::class.java) {
			throw InvalidDependency(foundTask)
		}
		// The unchecked cast rests on the reflection check above.
		return foundTask as BuildTaskWithResult<Path>
	}

	/**
	 * Missing key means false; each Run uses this as its own default for usesConsole.
	 */
	private val usesConsoleConfig: Boolean = delegate.config.read<Boolean>("uses-console") ?: false

	/**
	 * A single object or string gives one Run, and a list gives one Run per item; a string item
	 * becomes a Run whose config holds only cmd.
	 */
	private fun configValueToRunObject(configValue: ConfigValue): List<Run> {
		return when (configValue.valueType()) {
			ConfigValueType.OBJECT -> {
				return listOf(Run((configValue as ConfigObject).toConfig()))
			}
			ConfigValueType.LIST -> (configValue as ConfigList).map { value ->
				when (value.valueType()) {
					ConfigValueType.OBJECT -> Run((value as ConfigObject).toConfig())
					ConfigValueType.STRING -> Run(value.unwrapped() as String)
					else -> throw ConfigException.BadValue(delegate.config.origin(), "run", "The list items of a run key must be objects or strings.")
				}
			}
			ConfigValueType.STRING -> {
				return listOf(Run(configValue.unwrapped() as String))
			}
			else -> throw ConfigException.BadValue(delegate.config.origin(), "run", "The run key of an exec task must be an object, a string, or a list of objects/strings.")
		}
	}

	private val run: List<Run> by reqAndConvert(delegate.config) { configValue -> configValueToRunObject(configValue) }

	override val dependencies: TaskDependencies
		get() {
			// argumentsWithDependencies is a lazy Sequence, so each read of this property runs
			// detectInTreePath again for every token.
			val arguments = run.flatMap { it.argumentsWithDependencies }
			return arguments.filterIsInstance<ArgumentWithDetectedDependency>().map { it.task }.let { TaskDependencies(it) }
		}

	val existingFilesInArguments: List<Path>
		get() {
			val arguments = run.flatMap { it.argumentsWithDependencies }
			// Only paths that exist on disk at the moment of the call are returned, so the result
			// can change between calls.
			return arguments.filterIsInstance<ArgumentWithPossiblePath>().mapNotNull { if (Files.exists(it.possiblePath)) it.possiblePath else null }
		}

	override val usesConsole: Boolean
		get() = run.any { it.usesConsole }

	/**
	 * One line per Run. Reading expandedCommand substitutes detected dependencies, which reads
	 * those tasks' result values.
	 */
	override fun summarize(): String =
		run.joinToLines { it.expandedCommand }

	/**
	 * If set to true, the commands are run inside the directory named after the task.
	 */
	var changeWorkingDirectory = true

	fun build(shell: Shell) {
		if (changeWorkingDirectory) {
			shell.cd(cliName)
		}

		// Runs are executed one after another; the first failing command throws and the remaining
		// runs are skipped.
		for (currentRun in run.withProgress(shell.progressTracker)) {
			try {
				shell(currentRun.expandedCommand)
			} catch (e: SubprocessFailed) {
				// Prefixes the failure message with the task's CLI name so the user can tell which
				// task failed.
				throw UserError("${cliName}: ${e.message!!}")
			}
		}
	}

	override fun toString(): String = delegate.toString()
	abstract class Argument {
		abstract fun maybeSubstitute(): String
	}

	/**
	 * An argument that isn't noteworthy in any way
	 */
	private open class NormalArgument(val argument: String) : ExecTask.Argument() {
		override fun maybeSubstitute(): String = argument
	}

	/**
	 * An argument that doesn't have a detected dependency but we know it's a path
	 */
	private class ArgumentWithPossiblePath(argument: String, val possiblePath: Path) : NormalArgument(argument)

	/**
	 * With equalsPos of -1 the whole argument is replaced by the path; otherwise the text before
	 * '=' is kept.
	 */
	private class ArgumentWithDetectedDependency(private val argument: String, task: BuildTaskWithResult<out Path>, private val pathInsideTask: String, private val equalsPos: Int = -1) : Argument() {
		@Suppress("UNCHECKED_CAST")
		val task: BuildTaskWithResult<Path> = task as BuildTaskWithResult<Path>
		override fun maybeSubstitute(): String {
			// For example, if the result is /out/lib, pathInsideTask is "a.jar" and the argument
			// is "--x=…", the returned value is "--x=/out/lib/a.jar".
			val path = task.result.resolve(pathInsideTask).toString()
			return if (equalsPos == -1)
				path
			else
				argument.substring(0, equalsPos) + "=" + path
		}
	}

	/**
	 * A run of a CLI tool
	 */
	inner class Run(val config: Config) {

		/**
		 * The config holds only cmd, so every other setting takes its default, and any "...group"
		 * token fails because no group key exists.
		 */
		constructor(cmd: String) : this(ConfigFactory.empty().withValue("cmd", ConfigValueFactory.fromAnyRef(cmd)))

		/**
		 * The command (or path to an executable) to run
		 */
		val cmd by req<String>(config)

		/**
		 * Whether this run needs the console. Defaults to the task's `uses-console` setting.
		 */
		val usesConsole by optOr(true, config, usesConsoleConfig)

		/**
		 * Separator between an option and its value when expanding argument groups. A single space yields two separate arguments.
		 */
		val argSeparator by optOr(true, config, " ")

		/**
		 * Evaluated once per Run, so later changes to dependency results are not reflected.
		 */
		val expandedCommand: String by lazy {
			argumentsWithDependencies.joinToString(" ") { it.maybeSubstitute() }
		}

		// Tokens of the command, with `...group` tokens expanded, each checked for in-tree paths
		val argumentsWithDependencies: Sequence<Argument> by lazy {
			// Splits on single spaces and drops the empty tokens left by repeated spaces; quotes
			// are not treated specially.
			cmd.split(' ').asSequence()
				.filter { it.isNotEmpty() }
				.flatMap { token -> if (token.startsWith("...")) expandArgGroupToken(token, config).asSequence() else sequenceOf(token) }
				.map { this@ExecTask.detectInTreePath(it) }
		}

		fun expandArgGroupToken(token: String, config: Config): List<String> {
			val argumentGroupName = token.removePrefix("...")
			// A token that names no key in this Run's config is a configuration error.
			if (!config.hasPath(argumentGroupName))
				throw ConfigException.BadValue(config.origin(), "cmd", "Argument ...$argumentGroupName has no matching config object.")
			val configValue = config.getValue(argumentGroupName)
			val type = configValue.valueType()
			if (type == ConfigValueType.LIST) {
				// A list is used as is, one token per item.
				return config.read<List<String>>(argumentGroupName)!!
			} else if (type == ConfigValueType.OBJECT) {
				// An object maps each option to its values; an empty value list yields the option
				// alone as a flag.
				val commandLineOptions = config.read<Map<String, MutableList<String>>>(argumentGroupName)!!
				return commandLineOptions.flatMap { (key, valueList) ->
					if (valueList.isEmpty())
						listOf(key)
					else
						when (key) {
							"-cp", "--classpath", "--module-path", "--upgrade-module-path", "--class-path" -> valueList.joinToString(File.pathSeparator)
							else -> valueList.joinToString(",")
						}.let {
							// Backslashes are doubled before the value reaches the command string.
							if (it.contains('\\')) {
								it.replace("\\", "\\\\")
							} else
								it
						}.let {
							// For {"-cp": ["a","b"]} on a system whose path separator is ':', a
							// space separator yields ["-cp", "a:b"], while "=" yields ["-cp=a:b"].
							if (argSeparator == " ")
								listOf(key, it)
							else
								listOf(key + argSeparator + it)
						}
				}
			} else
				throw ConfigException.BadValue(config.origin(), "cmd", "Argument group $argumentGroupName must be an object or list.")
		}
	}
}
