package hydraulic.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigException
import com.typesafe.config.ConfigFactory
import com.typesafe.config.ConfigOrigin
import com.typesafe.config.ConfigParseOptions

import hydraulic.utils.error.UserError

import java.io.FileNotFoundException
import java.time.Duration

import org.tinylog.Logger

/**
 * Base class for views onto a config, merged with per-class defaults and validated against a per-class reference.
 */
abstract class BaseConfigView(initialConfig: Config, private val subPath: String? = null, protected val initialOrigin: ConfigOrigin = initialConfig.origin(), private val enhancer: ConfigEnhancer? = null) {
    /**
     * Properties initialise in declaration order, so staticDefaults and extras must stay above
     * resolved, which reads both. The resource is "<simple class name>.defaults.conf", e.g.
     * FooConfig.defaults.conf, looked up relative to the subclass's package.
     */
    private val staticDefaults: Config = load("defaults")

    /** The reference config that the resolved config is validated against */
    private val validationReference = load("validation").resolve()

    /** Extra values produced by the enhancer, used as a fallback below the initial config */
    private val extras = if (enhancer != null) {
        // The sub path has to be set before enhance() is called.
        enhancer.setSubPath(subPath)
        // Partially resolve the config together with the defaults, so the enhancer can make use of references
        val partializedConfig = initialConfig.withFallback(staticDefaults).partiallyResolved
        enhancer.enhance(partializedConfig)
    } else {
        ConfigFactory.empty()
    }

    /** A [Config] that is used as the main config - references to other parts of the file are resolved */
    val resolved = initialConfig
        .withFallback(extras)
        .withFallback(staticDefaults)
        .resolve()
        .also { it.checkValid(validationReference) }

    /** A [Config] that is restricted to the part being consumed right now */
    val config: Config = if (subPath != null) resolved.getConfig(subPath) else resolved

    /** A [Config] of the whole file - this is initialConfig + this [Config]'s values merged back in */
    val outerConfig = if (subPath != null) {
        // Only the sub-tree at subPath carries the merged defaults and extras; the rest of the
        // file stays as in initialConfig.
        initialConfig.withValue(subPath, config.root()).resolve()
    } else {
        config
    }

    private fun load(baseName: String): Config {
        val hoconPath = this::class.java.simpleName + ".$baseName.conf"
        val traceMessage = "Loading HOCON from $hoconPath"
        Logger.trace { "$traceMessage [starting]" }
        val start = System.nanoTime()
        try {
            return ConfigFactory.parseResources(this::class.java, hoconPath, ConfigParseOptions.defaults().setOriginDescription("Defaults"))
        } finally {
            // Runs in finally, so the time is logged even when parsing throws.
            val finished = "$traceMessage [finished, took ${Duration.ofNanos(System.nanoTime() - start).toMillis()} msec]"
            Logger.trace { finished }
        }
    }

    override fun toString(): String = outerConfig.json

    companion object {
        /**
         * @param fileName The name of the file being parsed (for use in error messages)
         * @param function The function to call, which might throw a [ConfigException]
         */
        fun <T> rethrowErrors(fileName: String, function: () -> T): T = try {
            function()
        } catch (e: UserError) {
            // The file name is prefixed, and the new error keeps the original cause rather than
            // the caught UserError.
            throw UserError("$fileName: ${e.message}", e.cause)
        } catch (e: ConfigException) {
            org.tinylog.kotlin.Logger.debug(e, "Config exception whilst parsing")
            // Handle ConfigExceptions that wrap other ConfigExceptions
            var inner = e as Throwable
            // Follow the cause chain to the innermost ConfigException, stopping at the first cause
            // that is not one.
            while (true) (inner.cause as? ConfigException)?.apply { inner = this } ?: break
            val message = e.message!!.removePrefix("${e.origin()?.description()}: ")
            val userVisibleException = Exception(message, e)
            // The innermost exception picks the error; NotResolved is rethrown unchanged rather
            // than turned into a UserError.
            when (inner) {
                is ConfigException.NotResolved -> throw inner
                is ConfigException.Missing -> throw UserError("$fileName is incomplete: $message")
                is ConfigException.IO -> {
                    when (inner.cause) {
                        is FileNotFoundException -> throw inner.cause!!
                        else -> throw UserError("Could not load a config file: ${inner.cause!!.message}")
                    }
                }
                is ConfigException.BadValue -> {
                    if (inner.cause is UserError)
                        throw inner.cause!!
                    else
                        throw UserError(message)
                }
                is ConfigException.WrongType -> {
                    when {
                        // This matches the library's own message text, so it depends on that
                        // wording staying the same.
                        e.message!!.contains("has type list of LIST rather than list of STRING") -> throw UserError("String list incorrectly contains another list: make sure to write `key += value` not `key += [value]`.", userVisibleException)
                        else -> throw UserError("There is a type error in $fileName.", e)
                    }
                }
                else -> throw UserError("There was a problem parsing $fileName.", e)
            }
        }
    }
}
