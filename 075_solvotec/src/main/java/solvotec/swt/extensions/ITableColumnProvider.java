package solvotec.swt.extensions;

import org.eclipse.jface.viewers.Viewer;

/**
 * SWT table headers & column alignment provider interface.
 */
public interface ITableColumnProvider {

	/**
	 * Returning null from either method keeps the table's current columns or default alignment.
	 */
	public String[] getColumns();
	public int[] getColumnsAlign();
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput);
	
}
