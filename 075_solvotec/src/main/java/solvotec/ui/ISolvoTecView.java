/*
 * Operations a view offers: refresh, export as a SAXSource, and add, edit, remove and query, each
 * paired with an enabled check.
 */
package solvotec.ui;

import javax.xml.transform.sax.SAXSource;

/**
 * View content interface.
 */
public interface ISolvoTecView {

	public void refresh();	
	public SAXSource export();
	public void add();
	public boolean isAddEnabled();
	public void edit();
	public boolean isEditEnabled();
	public void remove();
	public boolean isRemoveEnabled();
	public void query();
	public boolean isQueryEnabled();
	
}
