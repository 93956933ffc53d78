/*
 * Adapts an LdapEntryList to a JFace table by reflection over the list's entry class. inputChanged
 * builds an LdapEntryReflector for that class; getColumns turns its describe methods into titles,
 * and the cell methods call its getter methods by column index. Getters named "get…" give cell
 * text, getters named "is…" give a checked or unchecked icon, and other getters in column 0 show a
 * row icon. As a change listener of its list, it forwards adds, edits, removals and refreshes to
 * the TableViewer. The cell methods need the reflector that inputChanged creates.
 */
package solvotec.datamodel.swt.providers;

import solvotec.datamodel.Entry;
import solvotec.datamodel.EntryListException;
import solvotec.datamodel.IEntryListAdapter;
import solvotec.datamodel.LdapEntry;
import solvotec.datamodel.LdapEntryList;
import solvotec.datamodel.LdapEntryReflector;
import solvotec.swt.extensions.ITableColumnProvider;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

/**
 * SWT content & label provider/adapter for the LDAP EntryList.
 */
public class LdapEntryListProvider extends LabelProvider implements
		ITableColumnProvider, ITableLabelProvider,
		IStructuredContentProvider,
		IEntryListAdapter {

	private TableViewer viewer;
	/**
	 * Replaced on every non-null input, so the columns follow the entry class of the latest
	 * non-null list.
	 */
	private LdapEntryReflector reflector;

	private static final String CHECKED_IMAGE   = "true";
	private static final String UNCHECKED_IMAGE = "false";
	private static final String ROW_IMAGE       = "row";
	/**
	 * Shared by all instances; the keys are "true", "false" and "row", so the string a
	 * boolean-style getter returns can be used directly as a key.
	 */
	private static ImageRegistry imageRegistry;
	static {
		String imageDefaultPath = "images/";
		imageRegistry = new ImageRegistry();
		imageRegistry.put(CHECKED_IMAGE,   
		ImageDescriptor.createFromFile(LdapEntryListProvider.class, imageDefaultPath + CHECKED_IMAGE + ".gif"));
		imageRegistry.put(UNCHECKED_IMAGE, 
		ImageDescriptor.createFromFile(LdapEntryListProvider.class, imageDefaultPath + UNCHECKED_IMAGE + ".gif"));
		imageRegistry.put(ROW_IMAGE,       
		ImageDescriptor.createFromFile(LdapEntryListProvider.class, imageDefaultPath + ROW_IMAGE + ".gif"));
	}

	// ITableColumnProvider
	public int[] getColumnsAlign() {
		// No alignments are given, so ExtendedTableViewer skips setAlignment and each column keeps
		// its default.
		return null;
	}

	// ITableColumnProvider
	public String[] getColumns() {
		if(reflector != null) {
			String columns[] = new String[reflector.getDescribeMethods().size()]; 
			for(int i = 0; i < columns.length; i++) {
				String describeMethodName = reflector.getDescribeMethods().get(i).toString();
				try {
					// Each describe method is invoked without an entry, and its string result
					// becomes the title. A failing call gives the title "Error: " plus the method
					// name instead of aborting the header row.
					columns[i] = reflector.invokeMethod(null, describeMethodName);
				} catch (Exception e) { 
					columns[i] = "Error: " + describeMethodName; 
				};
			}
			return columns;
		}
		return null;
	}

	// ITableLabelProvider
	public Image getColumnImage(Object element, int columnIndex) {
		String methodName;
		LdapEntry entry = (LdapEntry) element;
		
		// The getter order defines the column order and matches the titles from getColumns by
		// index. An "is…" getter takes precedence over the row icon, even in column 0. A result
		// that is not a registered key, or an exception, gives no image.
		methodName = reflector.getGetterMethods().get(columnIndex).toString();
		if(methodName.startsWith("is")) {
			// Boolean getters yield "true"/"false", which are image keys
			try {
				return imageRegistry.get(reflector.invokeMethod(entry, methodName));
			} catch (Exception e) { return null; }
		} else if(columnIndex==0) {
			return imageRegistry.get(ROW_IMAGE);
		} else {
			return null;			
		}
	}

	// ITableLabelProvider
	public String getColumnText(Object element, int columnIndex) {
		String methodName;
		LdapEntry entry = (LdapEntry) element;

		methodName = reflector.getGetterMethods().get(columnIndex).toString();
		// Only "get…" getters produce text; "is…" columns and any others get an empty string, so
		// the icon from getColumnImage is their only content.
		if(methodName.startsWith("get")) {
			try {
				return reflector.invokeMethod(entry, methodName);
			}
			catch (Exception e) {return new String("Error: "+methodName);}
		} else {
			return ""; 
		}
	}

	// IStructuredContentProvider
	public Object[] getElements(Object inputElement) {
		return ((LdapEntryList) inputElement).getEntries().toArray();
	}

	// IEntryListAdapter
	public void entryAdd(Entry entry) throws EntryListException {
		// The incremental calls touch only the affected row instead of rebuilding the table, and
		// each is skipped until a viewer is known.
		if(viewer != null)
			viewer.add(entry);		
	}

	// IEntryListAdapter
	public void entryEdit(Entry entry) throws EntryListException {
		if(viewer != null)
			viewer.update(entry, null);		
	}

	// IEntryListAdapter
	public void entryRemove(Entry entry) throws EntryListException {
		if(viewer != null)
			viewer.remove(entry);		
	}

	// IEntryListAdapter
	public void refresh() throws EntryListException {
		if(viewer != null)
			viewer.refresh();		
	}

	// IStructuredContentProvider
	public void inputChanged(Viewer inputViewer, Object oldInput, Object newInput) {
		this.viewer = (TableViewer) inputViewer;

		if(newInput != null) {
			((LdapEntryList) newInput).addChangeListener(this);
			// Both subscribing and building the reflector happen only for a non-null input, so
			// clearing the input keeps the old reflector and columns.
			this.reflector = new LdapEntryReflector(((LdapEntryList) newInput).getEntryClass());			
		}
		if (oldInput != null && oldInput != newInput) {
			((LdapEntryList) oldInput).removeChangeListener(this);
		}
	}
}
