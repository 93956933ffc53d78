/*
 * Tests dispatch in PropertyChangeSupport and VetoableChangeSupport. Each listener records what it
 * receives in a list, and the test compares that list with the expected order. The cases covered
 * are general listeners before named ones, skipping changes whose old and new values are equal, a
 * listener that removes itself during dispatch, and the revert event sent to every listener after
 * a veto.
 */
package beantest;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChangeSupportTest {

    @Test
    void propertyChangeGoesToGeneralThenNamedListeners() {
        PropertyChangeSupport changes = new PropertyChangeSupport(this);
        List<String> seen = new ArrayList<>();
        changes.addPropertyChangeListener(e -> seen.add("all " + e.getNewValue()));
        changes.addPropertyChangeListener("size", e -> seen.add("size " + e.getNewValue()));
        // Reaches the general listener, then the "size" listener.
        changes.firePropertyChange("size", 1, 2);
        // Old and new values are equal, so no event is sent.
        changes.firePropertyChange("size", "same", "same");
        // No listener is named "colour", so only the general one sees it.
        changes.firePropertyChange("colour", "red", "blue");
        assertEquals(List.of("all 2", "size 2", "all blue"), seen);
        assertTrue(changes.hasListeners("size"));
        // True although nothing was added under "colour", because a general listener counts for
        // every name.
        assertTrue(changes.hasListeners("colour"));
    }

    @Test
    void listenerRemovingItselfDoesNotSkipTheNext() {
        PropertyChangeSupport changes = new PropertyChangeSupport(this);
        List<String> seen = new ArrayList<>();
        changes.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                // Removing itself during dispatch must not make the support skip the listener
                // after it.
                changes.removePropertyChangeListener(this);
            }
        });
        changes.addPropertyChangeListener(e -> seen.add("second " + e.getNewValue()));
        changes.firePropertyChange("size", 1, 2);
        assertEquals(List.of("second 2"), seen);
    }

    @Test
    void vetoRevertsForEveryListenerThenRethrows() throws Exception {
        VetoableChangeSupport vetoes = new VetoableChangeSupport(this);
        List<String> seen = new ArrayList<>();
        vetoes.addVetoableChangeListener(e -> {
            seen.add("all " + e.getOldValue() + ">" + e.getNewValue());
            if ("big".equals(e.getNewValue())) {
                throw new PropertyVetoException("too big", e);
            }
        });
        vetoes.addVetoableChangeListener("size", e -> seen.add("size " + e.getOldValue() + ">" + e.getNewValue()));
        // Neither listener objects, so both record small>medium.
        vetoes.fireVetoableChange("size", "small", "medium");
        // The general listener vetoes "big", so the named listener never gets the forward event.
        assertThrows(PropertyVetoException.class, () -> vetoes.fireVetoableChange("size", "medium", "big"));
        // the size listener never saw the vetoed change, yet it is told of the revert too
        assertEquals(List.of("all small>medium", "size small>medium",
                "all medium>big", "all big>medium", "size big>medium"), seen);
    }

    @Test
    void vetoThroughTheIntOverloadRevertsToo() {
        VetoableChangeSupport vetoes = new VetoableChangeSupport(this);
        List<String> seen = new ArrayList<>();
        // Records every event, so the revert shows up as 9>1 after the forward 1>9.
        vetoes.addVetoableChangeListener(e -> seen.add(e.getOldValue() + ">" + e.getNewValue()));
        vetoes.addVetoableChangeListener(e -> {
            if (Integer.valueOf(9).equals(e.getNewValue())) {
                throw new PropertyVetoException("too many", e);
            }
        });
        // The int overload boxes 1 and 9, and the second listener matches the boxed 9.
        assertThrows(PropertyVetoException.class, () -> vetoes.fireVetoableChange("count", 1, 9));
        assertEquals(List.of("1>9", "9>1"), seen);
    }
}
