package solvotec.datamodel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * La classe <code>EntryList</code> est la super classe des listes d'entrées (LDAP, JDBC). Elle
 * écoute les changements de ses entrées (<code>IEntryAdapter</code>) et renseigne ses écouteurs
 * (<code>IEntryListAdapter</code>) des ajouts, éditions, retraits et rafraîchissements.
 *
 *@see Entry
 *@see IEntryListAdapter
 */
public abstract class EntryList implements IEntryAdapter {

	/**
	 * Entrées de la liste.
	 */
	protected ArrayList entries = new ArrayList();

	/**
	 * Ecouteurs de la liste.
	 */
	private ArrayList listeners = new ArrayList();


	/**
	 * Charge les entrées de la source de données.
	 */
	protected abstract void load() throws EntryListException;


	/**
	 * Libère la source de données.
	 */
	public abstract void dispose() throws EntryListException;


	public ArrayList getEntries() {
		return entries;
	}


	/**
	 * Ajoute une entrée chargée, sans prévenir les écouteurs; une entrée nulle est ignorée.
	 */
	protected void innerAdd(Entry e) {
		if (e != null) {
			entries.add(e);
			e.addChangeListener(this);
		}
	}


	/**
	 * Vide la liste, sans prévenir les écouteurs.
	 */
	protected void innerClear() {
		entries.clear();
	}


	public void add(Entry e) throws EntryListException {
		innerAdd(e);
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((IEntryListAdapter) i.next()).entryAdd(e);
		}
	}


	protected void edit(Entry e) throws EntryListException {
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((IEntryListAdapter) i.next()).entryEdit(e);
		}
	}


	public void remove(Entry e) throws EntryListException {
		entries.remove(e);
		e.removeChangeListener();
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((IEntryListAdapter) i.next()).entryRemove(e);
		}
	}


	/**
	 * Recharge la liste de la source de données puis prévient les écouteurs.
	 */
	public void refresh() throws EntryListException {
		innerClear();
		load();
		for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
			((IEntryListAdapter) i.next()).refresh();
		}
	}


	public void addChangeListener(IEntryListAdapter a) {
		if (!listeners.contains(a)) {
			listeners.add(a);
		}
	}


	public void removeChangeListener(IEntryListAdapter a) {
		listeners.remove(a);
	}

}
