/*
 * Tests Beans.instantiate in three ways: building a bean from its class, reading it from a
 * serialized ".ser" resource found through the given class loader, and preparing an applet bean.
 * Serialized beans are written into a JUnit temporary directory laid out as a package folder, so a
 * URLClassLoader rooted there finds "beantest/warm.ser" under the bean name "beantest.warm". For
 * applets the test expects a stub and context to be in place before init and the applet to be
 * active afterwards. A further test reaches AWTEvent.convertTo10 through reflection and checks how
 * scrollbar adjustment types map to the old Event scroll ids.
 */
package beantest;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Event;
import java.awt.event.AdjustmentEvent;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BeansTest {

    /** Applet bean: init() checks that the stub and context are already in place. */
    public static class Gauge extends Applet {
        /**
         * Set by init; true only if the context already resolves back to this applet and the
         * applet is not yet active, which shows the stub came before init and activation came
         * after.
         */
        public boolean initialised;

        public void init() {
            initialised = getAppletContext().getApplet(null) == this && !isActive();
        }
    }

    /** Bean with a constrained property. */
    public static class Limit implements Serializable {
        /**
         * Read back after deserialization to check that the support object still accepts a
         * listener and fires a veto.
         */
        public final VetoableChangeSupport vetoes = new VetoableChangeSupport(this);
    }

    @Test
    void instantiatesFromClassAndFromSer(@TempDir Path dir) throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        // No Thermo.ser resource exists, so the class is constructed and the field default 0 is
        // expected.
        assertEquals(0, ((Thermo) Beans.instantiate(loader, "beantest.Thermo")).getTemperature());

        Thermo warm = new Thermo();
        warm.setTemperature(42);
        // The folder must exist so that the resource path matches the bean name, with dots turned
        // into slashes.
        Files.createDirectories(dir.resolve("beantest"));
        try (OutputStream os = Files.newOutputStream(dir.resolve("beantest/warm.ser"));
             ObjectOutputStream out = new ObjectOutputStream(os)) {
            out.writeObject(warm);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("beantest/limit.ser")))) {
            out.writeObject(new Limit());
        }
        // The test loader is the parent, so the deserialized objects use the same Thermo and Limit
        // classes that the casts name; the try closes the loader afterwards.
        try (URLClassLoader serLoader = new URLClassLoader(new URL[] { dir.toUri().toURL() }, loader)) {
            // 42 can only come from the file, since a new Thermo starts at 0.
            assertEquals(42, ((Thermo) Beans.instantiate(serLoader, "beantest.warm")).getTemperature());
            VetoableChangeSupport vetoes = ((Limit) Beans.instantiate(serLoader, "beantest.limit")).vetoes;
            // This listener vetoes every change, so the fire below must throw.
            vetoes.addVetoableChangeListener(e -> { throw new PropertyVetoException("no", e); });
            assertThrows(PropertyVetoException.class, () -> vetoes.fireVetoableChange("max", 1, 2));
        }
        // Neither a .ser resource nor a class exists under this name.
        assertThrows(ClassNotFoundException.class, () -> Beans.instantiate(loader, "beantest.Missing"));
    }

    @Test
    void serializedBeanResolvesItsClassThroughTheGivenLoader(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("beantest"));
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve("beantest/warm.ser")))) {
            out.writeObject(new Thermo());
        }
        // The location of the compiled test classes, so that beanLoader can load Thermo by itself.
        URL classes = Thermo.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent the loader does not delegate to the test loader, so assertSame holds
        // only if deserialization resolved Thermo through beanLoader.
        try (URLClassLoader beanLoader = new URLClassLoader(new URL[] { dir.toUri().toURL(), classes }, null)) {
            assertSame(beanLoader, Beans.instantiate(beanLoader, "beantest.warm").getClass().getClassLoader());
        }
    }

    @Test
    void appletGetsStubContextInitAndActivation() throws Exception {
        // The nested class is named by its binary name, with "$" before Gauge.
        Gauge gauge = (Gauge) Beans.instantiate(getClass().getClassLoader(), "beantest.BeansTest$Gauge");
        assertTrue(gauge.initialised);
        assertTrue(gauge.isActive());
        // Both bases are expected to be the root of the test classpath.
        URL base = getClass().getResource("/");
        assertEquals(base, gauge.getCodeBase());
        assertEquals(base, gauge.getDocumentBase());
        assertNull(gauge.getParameter("size"));
        // The context must still hand out a clip object, even though it plays nothing.
        assertNotNull(gauge.getAppletContext().getAudioClip(base));
    }

    @Test
    void scrollbarAdjustmentsConvertToTheOldScrollIds() throws Exception {
        // A proxy Adjustable serves as the event source; its handler answers null to every call.
        Adjustable bar = (Adjustable) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { Adjustable.class }, (proxy, method, args) -> null);
        Method convertTo10 = AWTEvent.class.getDeclaredMethod("convertTo10");
        convertTo10.setAccessible(true);
        // Each pair holds a new adjustment type and the old id it should become: decrements map to
        // up, increments to down.
        int[][] expected = {
            { AdjustmentEvent.UNIT_DECREMENT, Event.SCROLL_LINE_UP },
            { AdjustmentEvent.UNIT_INCREMENT, Event.SCROLL_LINE_DOWN },
            { AdjustmentEvent.BLOCK_DECREMENT, Event.SCROLL_PAGE_UP },
            { AdjustmentEvent.BLOCK_INCREMENT, Event.SCROLL_PAGE_DOWN },
        };
        for (int[] pair : expected) {
            AdjustmentEvent adjusted = new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, pair[0], 7);
            Event old = (Event) convertTo10.invoke(adjusted);
            assertEquals(pair[1], old.id, "adjustment type " + pair[0]);
            // The adjustment value 7 must be carried over as the old event's arg.
            assertEquals(7, old.arg);
        }
    }
}
