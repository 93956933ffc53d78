package hydraulic.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigValue
import hydraulic.kotlin.utils.text.toKebabCase
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * The value at [path] as a [T], or null if the path is missing or null. [T] may be String, Boolean, Int, Long,
 * Double, Config, ConfigValue, or a List or Map (with String keys) of those.
 *
 * @throws com.typesafe.config.ConfigException.WrongType if the value can't be read as a [T].
 */
inline fun <reified T> Config.read(path: String): T? = if (hasPath(path)) readValue(this, path, typeOf<T>()) as T? else null

/** Reads the value at [path], which must be present, as the type [type] that [read] describes. */
@PublishedApi
internal fun readValue(config: Config, path: String, type: KType): Any? = when (type.classifier) {
    String::class -> config.getString(path)
    Boolean::class -> config.getBoolean(path)
    Int::class -> config.getInt(path)
    Long::class -> config.getLong(path)
    Double::class -> config.getDouble(path)
    Config::class -> config.getConfig(path)
    ConfigValue::class -> config.getValue(path)
    List::class -> type.arguments.single().type!!.let { element ->
        if (element.classifier == ConfigValue::class) config.getList(path).toMutableList()
        else config.getList(path).map { readValue(it.atKey("item"), "item", element) }.toMutableList()
    }
    Map::class -> config.getObject(path).mapValuesTo(LinkedHashMap()) { (_, value) -> readValue(value.atKey("item"), "item", type.arguments[1].type!!) }
    else -> throw IllegalArgumentException("Config values can't be read as $type")
}

/** The key that a property reads: its name in kebab case, so `usesConsole` reads `uses-console`. */
@PublishedApi
internal val kotlin.reflect.KProperty<*>.configKey: String get() = name.toKebabCase()

/**
 * A property holding the value of the key named after it, or null if the key is missing: read once when the
 * property is set up if [preread], else on every access.
 */
inline fun <reified T> Config.opt(preread: Boolean = true): PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, T?>> {
    val config = this
    return PropertyDelegateProvider { _, property ->
        val key = property.configKey
        if (preread) read<T>(key).let { value -> ReadOnlyProperty { _, _ -> value } }
        else ReadOnlyProperty { _, _ -> config.read<T>(key) }
    }
}

/** Like [opt] read once, with [default] for a missing key. */
inline fun <reified T : Any> Config.optOr(default: T): PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, T>> =
    optOr(true, this, default)

/** Like [opt], with [default] for a missing key. */
inline fun <reified T : Any> optOr(preread: Boolean, config: Config, default: T): PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, T>> =
    PropertyDelegateProvider { _, property ->
        val key = property.configKey
        if (preread) (config.read<T>(key) ?: default).let { value -> ReadOnlyProperty { _, _ -> value } }
        else ReadOnlyProperty { _, _ -> config.read<T>(key) ?: default }
    }

/**
 * A property holding the value of the key named after it, read when the property is set up.
 *
 * @throws com.typesafe.config.ConfigException.Missing if the key is missing.
 */
inline fun <reified T : Any> req(config: Config): PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, T>> =
    PropertyDelegateProvider { _, property ->
        val value = readValue(config, property.configKey, typeOf<T>()) as T
        ReadOnlyProperty { _, _ -> value }
    }

/** Like [req], turning the key's value into the property's with [convert]. */
fun <T> reqAndConvert(config: Config, convert: (ConfigValue) -> T): PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, T>> =
    PropertyDelegateProvider { _, property ->
        val value = convert(config.getValue(property.configKey))
        ReadOnlyProperty { _, _ -> value }
    }
