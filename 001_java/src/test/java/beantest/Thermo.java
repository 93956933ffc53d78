/*
 * Test bean for the bean tests, with ThermoBeanInfo beside it. It has a bound temperature that
 * fires changes through its own support object, a two-element readings array with whole and
 * indexed accessors, and add/remove methods for property change and tick listeners; the tick pair
 * does nothing.
 */
package beantest;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/** Test bean: a plain, an indexed and a bound property, and two listener kinds. */
public class Thermo implements Serializable {
    private int temperature;
    private int[] readings = new int[2];
    /**
     * Serialized along with the bean, so listeners that can be serialized travel with it.
     */
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public int getTemperature() { return temperature; }
    public void setTemperature(int t) {
        int old = temperature;
        temperature = t;
        // Sent as boxed ints; setting the same value again sends no event.
        changes.firePropertyChange("temperature", old, t);
    }
    public int[] getReadings() { return readings; }
    public void setReadings(int[] r) { readings = r; }
    /**
     * Indexes outside 0..1 throw ArrayIndexOutOfBoundsException while readings has its two
     * starting elements.
     */
    public int getReadings(int i) { return readings[i]; }
    public void setReadings(int i, int v) { readings[i] = v; }
    public void addPropertyChangeListener(PropertyChangeListener l) { changes.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { changes.removePropertyChangeListener(l); }
    public void addTickListener(TickListener l) {}
    public void removeTickListener(TickListener l) {}
}
