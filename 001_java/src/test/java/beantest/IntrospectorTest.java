/*
 * Tests Introspector and the descriptor constructors against the Thermo and Switch beans. Some
 * tests get explicit bean info from ThermoBeanInfo, some reach TickListenerBeanInfo through the
 * search path, and some use reflection alone with IGNORE_ALL_BEANINFO. Several tests change global
 * state (the search path and the info cache); they restore it in finally or flush the cache so
 * that later tests start clean.
 */
package beantest;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class IntrospectorTest {

    /**
     * Collects descriptor names into a set, so order does not matter and duplicate names count
     * once.
     */
    static Set<String> names(FeatureDescriptor[] fds) {
        return Arrays.stream(fds).map(FeatureDescriptor::getName).collect(Collectors.toSet());
    }

    @Test
    void explicitBeanInfoWinsOverReflection() throws Exception {
        BeanInfo bi = Introspector.getBeanInfo(Thermo.class);
        // ThermoBeanInfo lists only temperature, so readings and class are hidden.
        assertEquals(Set.of("temperature"), names(bi.getPropertyDescriptors()));
        assertEquals(0, bi.getDefaultPropertyIndex());
        // ThermoBeanInfo gives no event sets, so these two come from Thermo's add and remove
        // listener methods.
        assertEquals(Set.of("propertyChange", "tick"), names(bi.getEventSetDescriptors()));
        assertSame(Thermo.class, bi.getBeanDescriptor().getBeanClass());
    }

    @Test
    void reflectionFindsPropertiesEventsAndMethods() throws Exception {
        // IGNORE_ALL_BEANINFO skips ThermoBeanInfo, so reflection alone decides.
        BeanInfo bi = Introspector.getBeanInfo(Thermo.class, Introspector.IGNORE_ALL_BEANINFO);
        PropertyDescriptor[] pds = bi.getPropertyDescriptors();
        // "class" comes from getClass; readings comes from the array getter and setter plus the
        // int-indexed pair.
        assertEquals(Set.of("temperature", "readings", "class"), names(pds));
        PropertyDescriptor readings = Arrays.stream(pds).filter(p -> p.getName().equals("readings")).findFirst().get();
        // The indexed accessors getReadings(int) and setReadings(int, int) make this an indexed
        // descriptor.
        assertTrue(readings instanceof IndexedPropertyDescriptor);
        EventSetDescriptor pc = Arrays.stream(bi.getEventSetDescriptors())
                .filter(e -> e.getName().equals("propertyChange")).findFirst().get();
        assertEquals("addPropertyChangeListener", pc.getAddListenerMethod().getName());
        assertTrue(Arrays.stream(bi.getMethodDescriptors()).anyMatch(m -> m.getMethod().getName().equals("setTemperature")));
        assertTrue(names(bi.getMethodDescriptors()).contains("setTemperature"));
        // The bean descriptor is named after the simple class name, without the package.
        assertEquals("Thermo", bi.getBeanDescriptor().getName());
    }

    @Test
    void searchPathSuppliesComponentBeanInfo() throws Exception {
        BeanInfo bi = Introspector.getBeanInfo(Component.class);
        // Only these six Component properties are expected, so bean info for Component must come
        // from the default search path.
        assertEquals(Set.of("name", "background", "foreground", "font", "enabled", "visible"),
                names(bi.getPropertyDescriptors()));
    }

    @Test
    void searchPathFindsApplicationBeanInfo() throws Exception {
        String[] path = Introspector.getBeanInfoSearchPath();
        Introspector.setBeanInfoSearchPath(new String[] { "beantest.info" });
        try {
            // TickListenerBeanInfo lists only tick, so one method descriptor is expected instead
            // of the interface's two.
            assertEquals(1, Introspector.getBeanInfo(TickListener.class).getMethodDescriptors().length);
        } finally {
            Introspector.setBeanInfoSearchPath(path);
            // Flushing after restoring the path keeps the info found here from being served from
            // the cache later.
            Introspector.flushCaches();
        }
    }

    @Test
    void cachesUntilFlushed() throws Exception {
        BeanInfo first = Introspector.getBeanInfo(Thermo.class);
        // A second lookup returns the cached object.
        assertSame(first, Introspector.getBeanInfo(Thermo.class));
        // Drops only Thermo's entry, so the next lookup builds new info.
        Introspector.flushFromCaches(Thermo.class);
        BeanInfo second = Introspector.getBeanInfo(Thermo.class);
        assertNotSame(first, second);
        Introspector.flushCaches();
        assertNotSame(second, Introspector.getBeanInfo(Thermo.class));
    }

    @Test
    void decapitalizeKeepsLeadingAcronyms() {
        // Only the first letter is lowered; a name whose first two letters are capitals, such as
        // "URL", is kept as it is.
        assertEquals("fooBar", Introspector.decapitalize("FooBar"));
        assertEquals("URL", Introspector.decapitalize("URL"));
    }

    @Test
    void descriptorsFindTheirMethods() throws Exception {
        // Given only the name, the descriptor finds getTemperature and setTemperature.
        PropertyDescriptor pd = new PropertyDescriptor("temperature", Thermo.class);
        assertEquals("setTemperature", pd.getWriteMethod().getName());
        assertEquals(int.class, pd.getPropertyType());

        IndexedPropertyDescriptor ipd = new IndexedPropertyDescriptor("readings", Thermo.class);
        assertEquals(int.class, ipd.getIndexedPropertyType());
        // The indexed getter takes an int index; the element type is int.
        assertEquals(int.class, ipd.getIndexedReadMethod().getParameterTypes()[0]);

        // This form derives addPropertyChangeListener and removePropertyChangeListener from the
        // listener type's name.
        EventSetDescriptor byName = new EventSetDescriptor(Thermo.class, "propertyChange",
                PropertyChangeListener.class, "propertyChange");
        assertEquals("removePropertyChangeListener", byName.getRemoveListenerMethod().getName());
        assertEquals("propertyChange", byName.getListenerMethods()[0].getName());

        EventSetDescriptor byNames = new EventSetDescriptor(Thermo.class, "tick", TickListener.class,
                new String[] { "tick", "tickWith" }, "addTickListener", "removeTickListener");
        // The methods follow the order of the names array, so index 1 is tickWith, with one int
        // parameter.
        assertEquals(1, byNames.getListenerMethods()[1].getParameterTypes().length);
        assertEquals("tickWith", byNames.getListenerMethodDescriptors()[1].getMethod().getName());
    }

    /** Bean with a boolean property read through an "is" getter. */
    public static class Switch {
        public boolean isOn() { return true; }
        public void setOn(boolean on) {}
    }

    @Test
    void descriptorByNameFindsIsGetter() throws Exception {
        PropertyDescriptor pd = new PropertyDescriptor("on", Switch.class);
        // A boolean property is read through isOn when no getOn exists.
        assertEquals("isOn", pd.getReadMethod().getName());
        assertEquals("setOn", pd.getWriteMethod().getName());
    }

    @Test
    void eventSetWithoutMatchingAddMethodIsRejected() {
        // Thermo has no addVetoableChangeListener, so the descriptor cannot be built.
        assertThrows(IntrospectionException.class, () -> new EventSetDescriptor(Thermo.class, "vetoableChange",
                java.beans.VetoableChangeListener.class, "vetoableChange"));
    }
}
