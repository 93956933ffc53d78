package solvotec.datamodel;

/**
 * Interface contenant les méthodes receveurs des événements relatifs à une liste d'entrée.
 */
public interface IEntryListAdapter {
	
	/**
	 * Cette méthode est appelée lors de l'ajout d'une entrée à la liste.
	 */
	void entryAdd(Entry e) throws EntryListException;


	/**
	 * Cette méthode est appelée à chaque édition d'une entrée.
	 */
	void entryEdit(Entry e) throws EntryListException;
	
	
	/**
	 * Cette méthode est appelée lors du retrait d'une entrée de la liste.
	 */
	void entryRemove(Entry e) throws EntryListException;

	
	/**
	 * Cette méthode est appelée lors du rafraîchissement de la liste.
	 */
	public void refresh() throws EntryListException;
}
