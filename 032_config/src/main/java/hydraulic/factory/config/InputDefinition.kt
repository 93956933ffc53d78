/*
 * Turns entries of an inputs list in a HOCON config into InputDefinition values, then expands them
 * into checked URIs. fromConfig reads the list, and fromConfigValue splits string entries on an
 * optional arrow into source and destination. Object entries go to fromConfigObject, which turns
 * inline content into a data: URL. expandToURLs resolves the spec against the config file's
 * directory or a fallback path, and rejects schemes outside the supported set.
 */
package hydraulic.factory.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigException
import com.typesafe.config.ConfigObject
import com.typesafe.config.ConfigOrigin
import com.typesafe.config.ConfigValue
import com.typesafe.config.ConfigValueType
import hydraulic.config.opt
import hydraulic.config.read
import hydraulic.kotlin.utils.text.splitArrow
import hydraulic.utils.error.UserError
import hydraulic.utils.grabbag.UserInput
import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Base64
import org.tinylog.kotlin.Logger

/**
 * 输入定义
 * @param originalSpec 允许 HOCON 字符串中 -> 在它左边的字符串作为输入值，右边的字符串作为目标文件名字
 */
data class InputDefinition(
    val originalSpec: String,  //作为输入值
    val origin: ConfigOrigin,
    val to: String = "",  //目标文件名字
    val remapSpec: List<String>? = null,
    val extract: Boolean? = null,
) {
    /**
     * Renders the spec, any arrow target and the origin on one line, then each remap entry on its
     * own line below.
     */
    override fun toString() : String {
        return buildString {
            append(originalSpec)
            if (to.isNotBlank()) append(" -> $to")
            append(" ($origin)")
            if (remapSpec != null && remapSpec.isNotEmpty()) {
                appendLine()
                remapSpec.forEach { appendLine(it) }
            }
        }
    }

    /**
     * Expansion errors are logged with both origins and the spec, then rethrown unchanged. If the
     * origin has no usable file name, alternateOrigin is passed on even when it is null.
     */
    fun expandToURLs(alternateOrigin: Path?): List<URI> {
        val results = try {
            // Resolve relative specs against the directory of the config file, unless the origin is a merge.
            val parentDirActual = origin.filename()?.takeIf { !it.startsWith("merge of") }?.let { Paths.get(it).parent }

            UserInput.lazyInputToURLs(parentDirActual ?: alternateOrigin, originalSpec)
        } catch (e: Exception) {
            Logger.error {
                "Unable to expand URI list to URLs.\n" +
                        "origin: $origin\n" +
                        "alternateOrigin: $alternateOrigin\n" +  //alternateOrigin 替代、备选来源
                        "originalSpec: $originalSpec"
            }
            throw e   //throw e 保留原始调用栈,throw IllegalStateException丢失原始栈
        }

        // Every URL must use a scheme from SUPPORTED_URL_SCHEMES. A data: URL also needs a
        // destination, because nothing in it names the file.
        results.forEach { url ->
            UserError.verify(SUPPORTED_URL_SCHEMES.contains(url.scheme),
                "URL scheme ${url.scheme} isn't in the supported set: " +
                        SUPPORTED_URL_SCHEMES.joinToString()
                //将SUPPORTED_URL_SCHEMES转换成 集合的所有元素拼接成tag1, tag2, tag3
            )

            if (url.scheme == "data") {
                UserError.verify(to != "",
                    "A data: URL must specify the destination file, as no file name can be inferred."
                )
            }
        }

        return results
    }

    companion object {
        @JvmField val SUPPORTED_URL_SCHEMES = setOf("http", "https", "mvn", "file", "jrt", "data", "task")

        fun fromConfigValues(values: List<ConfigValue>): List<InputDefinition> =
            values.mapNotNull(::fromConfigValue)

        /**
         * A path that reads as null yields an empty list, and fromConfigValues drops entries that
         * come back null.
         */
        fun fromConfig(path: String, config: Config): List<InputDefinition> =
            config.read<List<ConfigValue>>(path)?.let(::fromConfigValues).orEmpty()

        fun fromConfigValue(it: ConfigValue): InputDefinition? {
            return if (it.valueType() == ConfigValueType.STRING) {
                val spec = it.unwrapped() as String
                // UserError is caught first so it passes through unwrapped, even if it is also an
                // IllegalArgumentException. Any other argument error is wrapped in a UserError.
                val arrow = try {
                    splitArrow(spec)
                } catch (e: UserError) {
                    throw e
                } catch (e: IllegalArgumentException) {
                    throw UserError("Couldn't parse arrow syntax in input", e)
                }
                val originalSpec = arrow.first
                val to = arrow.second

                // A leading slash on the destination is dropped, so '/lib/a.jar' is stored as
                // 'lib/a.jar'. Without an arrow, the whole string is the spec and the destination
                // stays empty.
                if (to != null) {
                    InputDefinition(
                        originalSpec,
                        it.origin(),
                        if (to.startsWith("/")) to.drop(1)
                        else to
                    )
                }
                else InputDefinition(spec, it.origin())
            }
            else if (it.valueType() == ConfigValueType.OBJECT) {
                fromConfigObject(it)
            }
            else if (it.valueType() == ConfigValueType.NULL) {
                null
            }
            else {
                // Any other type is rejected here, such as a nested list written as 'inputs +=
                // [...]'.
                throw UserError("Inputs must be either strings or objects. If using '+=' make sure you don't write " +
                        "'inputs += [\"foo.com\"]', as that would try to add a list inside another list.")
            }
        }

        private fun fromConfigObject(value: ConfigValue): InputDefinition {
            class InputConfigView(config: Config) {
                val from: String? by config.opt()
                val to: String? by config.opt()
                val remap: List<String>? by config.opt()
                /**
                 * extract is read while InputConfigView is built, so a bad value fails at
                 * construction. content is read only when accessed below.
                 */
                val extract: Boolean? by OptDelegateProvider(true, config)
                val content: String? by config.opt(preread = false)
            }

            val obj = (value as ConfigObject).toConfig()
            val options = InputConfigView(obj)
            // An unresolved content reference yields the fixed text below, which then goes through
            // the same 'to' check and encoding as any other content.
            val inline = try {
                options.content
            } catch (e: ConfigException.NotResolved) {
                "<unresolved>" // Placeholder for content that can't be resolved yet
            }

            val from = options.from
            // from takes precedence when both from and content are set.
            val target = if (from != null) {
                from
            } else if (inline != null) {
                if (options.to == null)
                    throw UserError("An input object with explicit content must have a 'to' field giving the file name.")

                // Inline content is passed on as a data: URL.
                "data:${Base64.getUrlEncoder().encodeToString(inline.toByteArray())}"
            } else {
                throw UserError("An input object must have either a 'from' or 'content' key.")
            }

            // A missing to becomes an empty string, while remap and extract stay null when absent.
            return InputDefinition(target, value.origin(), options.to.orEmpty(), options.remap, options.extract)
        }
    }
}
