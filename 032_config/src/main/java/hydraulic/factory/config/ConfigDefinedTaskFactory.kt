/*
 * Turns config objects into BuildTask instances by resolving the class named in each object's "by"
 * key and calling its one-argument constructor with a ConfigDefinedTask. fromGroup walks the root
 * of a group config, checks each object key and hands it to from. from first treats "by" as a
 * fully qualified class name. If that fails, it turns the kebab-case name into a PascalCase
 * "...Task" class name and looks for it in every registered package. The package set is shared
 * state, so addScannedPackage must run before from for that package to be searched.
 */
package hydraulic.factory.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigObject
import com.typesafe.config.ConfigValueType

import hydraulic.factory.builds.Build
import hydraulic.factory.tasks.BuildTask
import hydraulic.kotlin.utils.text.CasingStyle
import hydraulic.kotlin.utils.text.fromKebabCaseTo
import hydraulic.utils.error.UserError

import java.lang.reflect.InvocationTargetException

import org.tinylog.kotlin.Logger

/** Creates [BuildTask]s from config, passing each one a [ConfigDefinedTask]. */
class ConfigDefinedTaskFactory @JvmOverloads constructor(private val build: Build, classLoader: ClassLoader? = null) {
    private val classLoader: ClassLoader = classLoader ?: javaClass.classLoader
    /**
     * A HashSet drops duplicate registrations, but its iteration order, and so the order in which
     * packages are searched, is not fixed.
     */
    private val packages = HashSet<Package>()

    init {
        // The built-in tasks package is registered as the package of one of its classes, which the given loader may
        // leave to a parent to define.
        val tasksPackage = "hydraulic.factory.config.tasks"
        packages.add(Class.forName("$tasksPackage.ExecTask", true, this.classLoader).`package`)
    }

    fun addScannedPackage(name: String) {
        // getDefinedPackage only sees packages defined by this loader itself, and only after one
        // of their classes has been loaded; otherwise this throws.
        packages.add(classLoader.getDefinedPackage(name) ?: throw IllegalArgumentException("Package $name not yet loaded."))
    }

    fun fromGroup(config: Config): List<BuildTask> {
        val result = ArrayList<BuildTask>()

        // Entries that are not objects, such as plain strings or numbers, are skipped without
        // error.
        config.root().forEach { (key, value) ->
            if (value.valueType() != ConfigValueType.OBJECT) {
                return@forEach
            }

            // A key such as "Processed things/" fails here because of its capital letter and its
            // space.
            if (key.contains(' ') || key.any(Char::isUpperCase)) {
                throw UserError("Task name $key isn't valid: should be all lower case and without spaces e.g. processed-things")
            }

            // A key must also end with a slash, e.g. "processed-things/".
            UserError.verify(key.endsWith("/"), "$key not a directory")

            result.add(from(key, (value as ConfigObject).toConfig()))
        }

        return result
    }

    fun from(cliName: String, config: Config): BuildTask {
        val taskType = config.getString("by")

        try {
            val taskClass = try {
                // asSubclass throws ClassCastException when the class is not a BuildTask; the
                // outer catch turns that into a UserError.
                Class.forName(taskType, true, classLoader).asSubclass(BuildTask::class.java)
            } catch (e: ClassNotFoundException) {
                // Tries again relative to our known packages, with the casing style rewritten (e.g.
                // java-target would become JavaTargetTask)
                val className = "$taskType-task".fromKebabCaseTo(CasingStyle.PASCAL_CASE)
                var result: Class<out BuildTask>? = null

                for (pkg in packages) {
                    val qualifiedName = "${pkg.name}.$className"

                    try {
                        result = Class.forName(qualifiedName, true, classLoader).asSubclass(BuildTask::class.java)
                        Logger.trace { "Resolved task $taskType to $qualifiedName" }
                    } catch (e: ClassNotFoundException) {
                        Logger.trace { "Task $taskType is not $qualifiedName" }
                        continue
                    }

                    // The first package holding the class wins; if two packages both hold it,
                    // which one is used depends on the set's order.
                    break
                }

                (result ?: throw UserError("Class name $className not found in any configured package (tried ${packages.joinToString()})"))
            }

            // Only public constructors are checked, and a parameter declared as ConfigDefinedTask
            // or any of its supertypes is accepted.
            val constructor = taskClass.constructors
                .firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isAssignableFrom(ConfigDefinedTask::class.java) }
                    ?: throw UserError("Task $taskType doesn't have a compatible constructor - not meant to be config defined?")

            return constructor.newInstance(ConfigDefinedTask(build, cliName, config)) as BuildTask
        } catch (e: InvocationTargetException) {
            // Rethrows whatever the task's constructor threw, so callers see the real error rather
            // than the reflection wrapper.
            throw e.cause!!
        } catch (e: ClassNotFoundException) {
            throw UserError("Class name $taskType for task $cliName could not be found.")
        } catch (e: ClassCastException) {
            // This also covers a class found in a scanned package that is not a BuildTask, because
            // the inner catch handles only ClassNotFoundException.
            throw UserError("Class $taskType is not a build task.")
        }
    }
}
