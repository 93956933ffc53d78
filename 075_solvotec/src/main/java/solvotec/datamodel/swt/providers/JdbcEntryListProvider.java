/*
 * Adapts a JdbcEntryList to a JFace table: it supplies the rows, each cell's text by field index,
 * and a row icon in the first column. It also supplies column titles and alignments from the
 * list's field names and types. inputChanged stores the viewer and the list and subscribes to the
 * new list's change events, which later drive refresh. getColumns and getColumnsAlign return null
 * until inputChanged has set list. getElements casts the stored viewer to TableViewer, so the
 * viewer must be one.
 */
package solvotec.datamodel.swt.providers;

import java.util.ArrayList;

import solvotec.datamodel.Entry;
import solvotec.datamodel.EntryListException;
import solvotec.datamodel.IEntryListAdapter;
import solvotec.datamodel.JdbcEntry;
import solvotec.datamodel.JdbcEntryList;
import solvotec.swt.extensions.ITableColumnProvider;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;

/**
 * SWT content & label table providers/adapters for the JDBC data EntryList.
 */
public class JdbcEntryListProvider extends LabelProvider implements
		ITableColumnProvider, ITableLabelProvider,
		IStructuredContentProvider, 
		IEntryListAdapter {

	/**
	 * Set on each inputChanged call; getElements and refresh both read it.
	 */
	private Viewer viewer;	
	private JdbcEntryList list;
	
	private static final String ROW_IMAGE  = "row";
	private static ImageRegistry imageRegistry;
	static {
		// One registry is shared by every instance; the row icon is loaded relative to the
		// LdapEntryListProvider class, which lies in this package.
		imageRegistry = new ImageRegistry();
		imageRegistry.put(ROW_IMAGE, ImageDescriptor.createFromFile(LdapEntryListProvider.class, "images/"+ROW_IMAGE+".gif"));
	}

	// ITableColumnProvider
	public int[] getColumnsAlign() {
		if(list != null && list.getFieldNames() != null) {
			// One alignment per field name, looked up at the same index in the field types: a type
			// whose string is "NUMERIC" is right-aligned and any other gets SWT.NONE. For example,
			// types [VARCHAR, NUMERIC] give [NONE, RIGHT].
			int aligns[] = new int[list.getFieldNames().size()]; 
			for(int i = 0; i < aligns.length; i++)
				aligns[i] = (list.getFieldTypes().get(i).toString().equals("NUMERIC")) ? SWT.RIGHT : SWT.NONE;
			return aligns;
		}
		return null;
	}

	// ITableColumnProvider
	public String[] getColumns() {
		if(list != null && list.getFieldNames() != null) {
			String titles[] = new String[list.getFieldNames().size()]; 
			for(int i = 0; i < titles.length; i++)
				titles[i] = list.getFieldNames().get(i).toString();
			return titles;
		}
		return null;
	}

	// ITableLabelProvider
	public Image getColumnImage(Object element, int columnIndex) {
		if(columnIndex==0)
			return imageRegistry.get(ROW_IMAGE);
		else 
			return null;
	}

	// ITableLabelProvider
	public String getColumnText(Object element, int columnIndex) {
		// The column index is passed straight to the entry as its field index, so cells follow the
		// order of getColumns.
		return ((JdbcEntry) element).getField(columnIndex);
	}

	// IStructuredContentProvider
	public Object[] getElements(Object inputElement) {
		// The header row and grid lines are shown only while there is at least one entry, and are
		// hidden again when the list becomes empty.
		ArrayList data = ((JdbcEntryList) inputElement).getEntries();

		// Ensure table headers drawing
		if(data.size() > 0) {
			((TableViewer)viewer).getTable().setHeaderVisible(true);
			((TableViewer)viewer).getTable().setLinesVisible(true);
		} else {
			((TableViewer)viewer).getTable().setHeaderVisible(false);
			((TableViewer)viewer).getTable().setLinesVisible(false);
		}
		return data.toArray();
	}

	// IEntryListAdapter
	public void entryAdd(Entry entry) throws EntryListException {
	}

	// IEntryListAdapter
	public void entryEdit(Entry entry) throws EntryListException {
	}

	// IEntryListAdapter
	public void entryRemove(Entry entry) throws EntryListException {
	}

	// IEntryListAdapter
	public void refresh() throws EntryListException {
		// Called by the list as its change listener; nothing happens until inputChanged has
		// supplied a viewer.
		if(viewer != null)
			viewer.refresh();
	}

	// IStructuredContentProvider
	public void inputChanged(Viewer inputViewer, Object oldInput, Object newInput) {
		this.viewer = inputViewer;

		if(newInput != null) {
			this.list = (JdbcEntryList) newInput;
			((JdbcEntryList) newInput).addChangeListener(this);
		}
		// The listener is dropped from the old list only when the input really changed, so setting
		// the same list again keeps the subscription just added. With a null newInput, list keeps
		// its previous value.
		if (oldInput != null && oldInput != newInput) {
			((JdbcEntryList) oldInput).removeChangeListener(this);
		}
	}
}
