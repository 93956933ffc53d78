/*
 * Keeps vetoable-change listeners for one source bean and delivers change events to them, so that
 * any listener can stop a change by throwing PropertyVetoException. Listeners live in two places:
 * a general list that hears every event, and a table that maps a property name to its own list.
 * Delivery goes to the general list first, then to the named list. Both collections are guarded by
 * the lock on allListeners, so initialize must have run before any other call. The Object-valued
 * fire method turns a veto into a revert event, sends it quietly to the same listeners, then
 * rethrows the veto.
 */
package java.beans;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class VetoableChangeSupport implements Serializable {
    static final long serialVersionUID = -5090210921595982017L;
    /**
     * Bean reported as the source of every event built from old and new values; the constructor
     * rejects null.
     */
    Object source;
    /**
     * Listeners with no property name. The field is transient, and initialize recreates it empty
     * after deserialization, so these listeners are not carried through serialization while the
     * children table is.
     */
    transient Vector allListeners;
    /**
     * Maps a property name to a Vector of listeners for that name only; a list is created on the
     * first add and stays in the table even when removals empty it.
     */
    Hashtable children;
    int vetoableChangeSupportSerializedDataVersion;

    public VetoableChangeSupport(Object sourceBean) {
        if (sourceBean == null) {
            throw new NullPointerException();
        }
        source = sourceBean;
        initialize();
    }

    public void addVetoableChangeListener(VetoableChangeListener vCListener) {
        // The lock on allListeners also guards children, so every method locks this same object.
        synchronized (allListeners) {
            allListeners.addElement(vCListener);
        }
    }

    public void addVetoableChangeListener(String property, VetoableChangeListener vCListener) {
        synchronized (allListeners) {
            if (property != null) {
                Vector v = (Vector) children.get(property);
                if (v == null) {
                    v = new Vector(10);
                    v.addElement(vCListener);
                    children.put(property, v);
                }
                else {
                    // The same listener may be added more than once and is then called once per
                    // entry.
                    v.addElement(vCListener);
                }
            }
            else {
                addVetoableChangeListener(vCListener);
            }
        }
    }

    public void fireVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        _fireVetoableChange(evt, false);
    }

    private void _fireVetoableChange(PropertyChangeEvent evt, boolean quiet) throws PropertyVetoException {
        if (evt == null) {
            return;
        }
        Object oldval = evt.getOldValue();
        Object newval = evt.getNewValue();
        // Equal non-null values on both sides count as no change, but two nulls still notify.
        if (oldval != null && oldval.equals(newval)) {
            return;
        }
        synchronized (allListeners) {
            // Iterating a clone lets a listener add or remove listeners during its callback
            // without disturbing this loop.
            Enumeration enumeration = ((Vector) allListeners.clone()).elements();
            while (enumeration.hasMoreElements()) {
                // Outside quiet mode, the first veto leaves this method and skips the remaining
                // listeners, including every per-property one.
                _vetoCallback(evt, enumeration, quiet);
            }
            // Events with a null property name reach only the general listeners.
            if (evt.getPropertyName() != null) {
                Vector v = (Vector) children.get(evt.getPropertyName());
                if (v == null) {
                    return;
                }
                enumeration = ((Vector) v.clone()).elements();
                while (enumeration.hasMoreElements()) {
                    _vetoCallback(evt, enumeration, quiet);
                }
            }
        }
    }

    private void _vetoCallback(PropertyChangeEvent evt, Enumeration enumeration, boolean quiet) throws PropertyVetoException {
        // Quiet mode drops a veto from this one listener so the remaining listeners still get the
        // event.
        if (quiet) {
            try {
                _primVetoCallback(evt, enumeration);
            }
            catch (PropertyVetoException ex) {
            }
            return;
        }
        _primVetoCallback(evt, enumeration);
    }

    private void _primVetoCallback(PropertyChangeEvent evt, Enumeration enumeration) throws PropertyVetoException {
        ((VetoableChangeListener) enumeration.nextElement()).vetoableChange(evt);
    }

    /**
     * As with the Object overload, a veto here sends a revert event before it is thrown.
     */
    public void fireVetoableChange(String pName, boolean oldVal, boolean newVal) throws PropertyVetoException {
        // Equal values fire nothing; different ones are boxed and go through the Object overload,
        // e.g. false to true fires with Boolean.FALSE and Boolean.TRUE.
        if (oldVal != newVal) {
            fireVetoableChange(pName, new Boolean(oldVal), new Boolean(newVal));
        }
    }

    public void fireVetoableChange(String pName, int oldVal, int newVal) throws PropertyVetoException {
        if (oldVal != newVal) {
            fireVetoableChange(pName, new Integer(oldVal), new Integer(newVal));
        }
    }

    public void fireVetoableChange(String pName, Object oldVal, Object newVal) throws PropertyVetoException {
        // A null on either side always fires; equal non-null values fire nothing.
        if (oldVal == null || newVal == null || !oldVal.equals(newVal)) {
            PropertyChangeEvent evt;
            try {
                evt = new PropertyChangeEvent(source, pName, oldVal, newVal);
                _fireVetoableChange(evt, false);
            }
            catch (PropertyVetoException ex) {
                // Tell the listeners the change was reverted, ignoring any further vetoes
                evt = new PropertyChangeEvent(source, pName, newVal, oldVal);
                // For example, a veto of a change from 1 to 2 sends an event from 2 back to 1 to
                // every listener, including ones already notified, and then rethrows the first
                // veto.
                _fireVetoableChange(evt, true);
                throw ex;
            }
        }
    }

    public boolean hasListeners(String pName) {
        synchronized (allListeners) {
            // Hashtable rejects a null key, so a null pName throws NullPointerException here.
            Vector v = (Vector) children.get(pName);
            // Listeners registered for this name and ones added without a property name both count,
            // since both get its events.
            return allListeners.size() > 0 || (v != null && v.size() > 0);
        }
    }

    public void removeVetoableChangeListener(VetoableChangeListener vCListener) {
        synchronized (allListeners) {
            allListeners.removeElement(vCListener);
        }
    }

    public void removeVetoableChangeListener(String property, VetoableChangeListener target) {
        synchronized (allListeners) {
            if (property != null) {
                Vector v = (Vector) children.get(property);
                if (v == null) {
                    return;
                }
                // Removes only the first matching entry; an unknown property or listener leaves
                // everything unchanged.
                v.removeElement(target);
            }
            else {
                removeVetoableChangeListener(target);
            }
        }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        // allListeners is transient: a bean read back from a stream sets it up again
        in.defaultReadObject();
        initialize();
    }

    private void initialize() {
        // Always a fresh empty list, while children is kept when deserialization has already
        // filled it.
        allListeners = new Vector(10);
        if (children == null) {
            children = new Hashtable(10);
        }
    }
}
