/*
 * Returns a Boolean fixed at construction, possibly null, without touching any config.
 */
package hydraulic.factory.config

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class OptValueDelegate(private val value: Boolean?) : ReadOnlyProperty<Any?, Boolean?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean? {
        return value
    }
}
