/*
 * Checks PortRegistry lookups and removals over a list of ports that each hold targets, and checks
 * PortSettings built from stored values and from defaults. The registry gets a mutable list that
 * the test keeps, and the final size check expects removals to show in that same list. nextItem
 * walks the targets of all ports in order and wraps round, so the asserts after each removal also
 * check that the walk skips what was removed.
 */
package com.cydavik.kxusgui.portconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nn.pp.obmevex.ConsoleSettings;

import org.junit.jupiter.api.Test;

class PortConfigTest {
    @Test
    void registryFindsWalksAndRemoves() {
        Target a = new Target("a"), b = new Target("b"), c = new Target("c");
        // Port ids are strings; findPortById(7) below is expected to find the port made with "7".
        Port p1 = new Port("1", Arrays.asList(a, b));
        Port p2 = new Port("7", Arrays.asList(c));
        List<Port> ports = new ArrayList<Port>(Arrays.asList(p1, p2));
        PortRegistry registry = new PortRegistry(ports);

        assertSame(p2, registry.findPortById(7));
        assertSame(p1, registry.findPortForItem(b));
        assertSame(b, registry.nextItem(a));
        assertSame(c, registry.nextItem(b));
        assertSame(a, registry.nextItem(c));
        // With null the walk starts at the first target of the first port.
        assertSame(a, registry.nextItem(null));

        // Removing by a target's name is expected to drop only that target: the port list gets
        // down to one entry only after the port with id 7 is removed as well.
        registry.removePortByName("b");
        assertNull(registry.findPortByName("b"));
        assertSame(c, registry.nextItem(a));
        // Removal is given a different Port object with id "7" and no targets, so p2 is expected
        // to be found by matching rather than by being the same instance.
        registry.removePort(new Port("7", new ArrayList<Target>()));
        assertFalse(registry.hasPortId(7));
        assertEquals(1, ports.size());
        // c belonged to the removed port, so it can no longer be found by name.
        assertNull(registry.findPortByName("c"));
    }

    @Test
    void settingsFromStoredValues() {
        // Stored names are mapped to enum constants; a name with no match, such as "no such
        // depth", gives a null constant and an empty name.
        PortSettings s = new PortSettings(true, false, "G4", "4:2:2", false, "10 Mb", "no such depth", 3,
                null, "8 bit", "High", null, true, 16, 44100, 2, 4096, false, 16, 8000, 0, 0, true);
        assertEquals(ConsoleSettings.ConnectionType.G4, s.getPreferredConnectionType());
        assertEquals(ConsoleSettings.Subsampling.YCBCR422, s.getG4Subsampling());
        assertEquals(ConsoleSettings.ConnectionSpeed.LAN_10M, s.getG3ConnectionSpeed());
        assertNull(s.getG3ColorDepth());
        assertEquals("", s.getG3ColorDepthName());
        assertEquals(ConsoleSettings.Smoothing.HIGH, s.getG2Smoothing());
        assertEquals(44100, s.getPlaybackSampleRate());
        assertEquals(16, s.getPlaybackSampleSizeInBits());
        assertNull(s.getCaptureFormat());
        assertEquals(0, s.getCaptureSampleRate());
        assertTrue(s.isIncludeInPortScanner());

        // The no-argument constructor gives defaults, and the setters below change single fields,
        // the smoothing by its display name.
        PortSettings d = new PortSettings();
        assertEquals(-1, d.getNoiseFilter());
        assertTrue(d.isG4SubsamplingAuto());
        d.setIncludeInPortScanner(true);
        assertTrue(d.isIncludeInPortScanner());
        d.setG2SmoothingByName("Low");
        assertEquals("Low", d.getG2SmoothingName());
    }
}
