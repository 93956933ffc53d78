/*
 * Explicit bean info for Thermo, found by its class name. It exposes only temperature and makes it
 * the default at index 0. The other parts are left to SimpleBeanInfo, so the Introspector builds
 * them by reflection.
 */
package beantest;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** Explicit bean info for Thermo: shows the temperature alone. */
public class ThermoBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            return new PropertyDescriptor[] { new PropertyDescriptor("temperature", Thermo.class) };
        } catch (IntrospectionException e) {
            // IntrospectionException is checked, and the overridden method cannot declare it, so
            // it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public int getDefaultPropertyIndex() { return 0; }
}
