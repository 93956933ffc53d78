/*
 * Builds the Boolean delegate for an optional config key named after the property. Leading
 * underscores are trimmed from the name, which is then passed through toKebabCase. With preread,
 * the value is read once when the delegate is provided; otherwise it is read on every access.
 */
package hydraulic.factory.config

import com.typesafe.config.Config
import hydraulic.config.read
import hydraulic.kotlin.utils.text.toKebabCase
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class OptDelegateProvider(
    private val preread: Boolean,
    private val thisOpt: Config
) : PropertyDelegateProvider<Any?, ReadOnlyProperty<Any?, Boolean?>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>) : ReadOnlyProperty<Any?, Boolean?> {
        val path = property.name
            .trimStart('_')
            .toKebabCase()
        //property 属性反射    它的名字属性 name 获取property属性的名字

        return if (preread) {
            OptValueDelegate(thisOpt.read<Boolean>(path))
        } else {
            OptReadDelegate(thisOpt, path)
        }
    }
}
