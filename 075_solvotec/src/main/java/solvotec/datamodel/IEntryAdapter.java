package solvotec.datamodel;

/**
 * Interface implémentée par la classe <code>EntryList</code> pour recevoir les événements de changement survenus
 * sur une entrée.
 */
public abstract interface IEntryAdapter {
    /**
     * Cette méthode est appelée à chaque changement d'une entrée.
     */
    public abstract void entryChanged(Entry e)
        throws EntryListException;
}
