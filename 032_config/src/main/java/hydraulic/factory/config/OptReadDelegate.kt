/*
 * Reads an optional Boolean at a fixed path each time the property is read, so config errors
 * surface on access rather than earlier.
 */
package hydraulic.factory.config

import com.typesafe.config.Config
import hydraulic.config.read
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class OptReadDelegate(private val thisOpt: Config, private val path: String) : ReadOnlyProperty<Any?, Boolean?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean? =
        thisOpt.read<Boolean>(path)
}
