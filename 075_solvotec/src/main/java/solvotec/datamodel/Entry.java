package solvotec.datamodel;

/**
 * La classe <code>Entry</code> est la super classe de chaque entrée spécifique
 * d'une liste d'entrée (<code>EntryList</code>). Une entrée possède un <code>
 * IEntryAdapter</code> pour notifier la liste des changements effectués.
 *
 *@see EntryList
 *@see IEntryListAdapter
 */
public abstract class Entry {

	/**
	 * Implémentation <code>IEntryAdapter</code>.
	 */
	private IEntryAdapter adapter;

	
	/**
	 * Retire l'écouteur actuel de l'entrée.
	 */
	void removeChangeListener() {
		adapter = null;	
	}
	
	
	/**
	 * Détermine l'écouteur de l'entrée.
	 *
	 *@param a écouteur correspondant
	 */
	void addChangeListener(IEntryAdapter a) {
		// Replaces any earlier listener, so an entry reports to only one list.
		adapter = a;
	}
	
	
	/**
	 * Cette méthode doit être appelée par les classes filles pour renseigner l'écouteur d'un changement intervenu
	 * sur l'entrée.
	 */
	protected void change() throws EntryListException {	
		// Without a listener the change is silently dropped; an exception from the listener goes
		// back to the subclass that called change.
		if (adapter != null) {
			adapter.entryChanged(this);
		}
	}
	
	
}
