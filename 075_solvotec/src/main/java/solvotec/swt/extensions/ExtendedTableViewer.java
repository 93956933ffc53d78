package solvotec.swt.extensions;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Extended Table Viewer. 
 */
public class ExtendedTableViewer extends TableViewer {

	/**
	 * While this is null, refreshes never rebuild the columns.
	 */
	private ITableColumnProvider provider;

	/** 
	 * Extended Table Viewer constructor.
	 * @param parent
	 */
	public ExtendedTableViewer(Composite parent) {
		super(parent);
	}

	/** 
	 * Extended Table Viewer constructor.
	 * @param parent
	 * @param style
	 */
	public ExtendedTableViewer(Composite parent, int style) {
		super(parent, style);
	}

	/** 
	 * Extended Table Viewer constructor.
	 * @param table
	 */
	public ExtendedTableViewer(Table table) {
		super(table);
	}

	/** Column provider setter. */
	public void setColumnProvider(ITableColumnProvider columnProvider) {
		this.provider = columnProvider;
	}

	/** Redefined for internal super method to Refresh event invocation. */
	protected void internalRefresh(Object element) {
		// Columns are rebuilt before the rows are refreshed, so the labels are produced for the
		// new column set. pack() then sizes the columns to the new content.
		if(provider != null) 
			columnsFill();
		super.internalRefresh(element);
		pack();
	}

	/** Redefined internal super method to inputChanged event invocation. */
	protected void inputChanged(Object input, Object oldInput) {
		// The provider gets the new input before the base viewer handles it. A null input is not
		// forwarded, so the provider stays registered on the old list.
		if(input != null && provider != null)			
			provider.inputChanged(this, oldInput, input);		
		super.inputChanged(input, oldInput);
		pack();
	}

	/** Fills columns headers from column provider. */
	protected void columnsFill() {
		String titles[] = provider.getColumns();
		int aligns[]    = provider.getColumnsAlign();
		TableColumn column;

		// A null title array leaves the existing columns untouched.
		if(titles != null) {
			// Remove old column headers
			int columnsCount = getTable().getColumnCount();
			// Index 0 is disposed each time because the remaining columns shift down. The count is
			// taken beforehand.
			for(int i=0; i<columnsCount; i++) {
				getTable().getColumn(0).dispose();
			}

			// Create new table headers
			for(int i=0; i<titles.length; i++) {
				column = new TableColumn(getTable(), SWT.NONE);
				column.setText(titles[i]);
				// If given, the alignment array must be at least as long as titles.
				if(aligns != null)
					column.setAlignment(aligns[i]);
			}

			setColumnProperties(titles);
		}
	}

	/** Pack all table columns according its text data. */
	public void pack() {
		for(int i = 0; i < getTable().getColumnCount(); i++)
			getTable().getColumn(i).pack();
	}
}
