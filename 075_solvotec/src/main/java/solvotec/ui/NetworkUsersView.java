package solvotec.ui;

import javax.xml.transform.sax.SAXSource;

import solvotec.datamodel.EntryListException;
import solvotec.datamodel.LdapUserEntry;
import solvotec.datamodel.sax.LdapEntryListInputSource;
import solvotec.datamodel.sax.LdapEntryListXMLReader;
import solvotec.datamodel.swt.dialogs.EntryDialog;
import solvotec.datamodel.swt.providers.LdapEntryListProvider;
import solvotec.swt.extensions.ExtendedTableViewer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Menu;

/**
 * Tab listing user entries from the shared SolvoTecWindow.users list.
 */
public class NetworkUsersView extends CTabItem implements ISolvoTecView {
	
	private SolvoTecWindow window;
	private ExtendedTableViewer viewer;
	
	private void setActionsEnabled() {
		window.setActionsEnabled();
	}
	
	public NetworkUsersView(SolvoTecWindow w, Menu menu) {
		// Passing the window's folder appends this item as a new tab.
		super(w.tabFolder, SWT.NONE);
		
		window = w;
		
		// set tab image and caption
		setImage(ImageDescriptor.createFromFile(this.getClass(),"images/users.gif").createImage());
		setText(SolvoTecWindow.translate("ui.view.users.caption"));
		
		// create viewer
		viewer = new ExtendedTableViewer(w.tabFolder, SWT.FULL_SELECTION | SWT.BORDER);
		// Edit and remove depend on whether a row is selected, so every selection change updates
		// the window's actions.
		viewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				setActionsEnabled();
			}
		});
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		
		// The menu is optional; without one the table has no context menu.
		if (menu != null) viewer.getTable().setMenu(menu);
		
		// initialize modelview-controller
		LdapEntryListProvider provider = new LdapEntryListProvider(); 
		// One provider object serves as content, column and label provider.
		viewer.setContentProvider(provider);
		viewer.setColumnProvider(provider);
		viewer.setLabelProvider(provider); 
		viewer.setSorter(new ViewerSorter());
		
		// Binds to the list object held at construction time.
		viewer.setInput(SolvoTecWindow.users);

		setControl(viewer.getControl());
	}
	
	public SAXSource export() {
        // The tab caption is passed along with the list to the SAX input source.
        return new SAXSource(new LdapEntryListXMLReader(),new LdapEntryListInputSource(SolvoTecWindow.translate("ui.view.users.caption"),SolvoTecWindow.users));
	}

	/**
	 * Refresh errors are shown to the user.
	 */
	public void refresh() {
		try {
			SolvoTecWindow.users.refresh();
		} catch (EntryListException e) {
			MessageDialog.openError(window.getShell(),window.getShell().getText(),"Refresh error: " + e);
		}
	}
	
	public void add() {
		// A null entry tells the dialog to create a new entry.
		new EntryDialog(window.getShell(), SolvoTecWindow.users, null).open();
	}
	
	public void edit() {
		// The table has no SWT.MULTI, so the selection holds at most one entry.
		LdapUserEntry entry = (LdapUserEntry)((IStructuredSelection)viewer.getSelection()).getFirstElement();
		new EntryDialog(window.getShell(),SolvoTecWindow.users, entry).open();
	}
	
	public void query() {
		
	}
	
	/**
	 * Like refresh, remove errors are shown to the user.
	 */
	public void remove() {
		try {
			LdapUserEntry entry = (LdapUserEntry)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			SolvoTecWindow.users.remove(entry);
		} catch (EntryListException e) {
			MessageDialog.openError(window.getShell(),window.getShell().getText(),"Remove error: " + e);
		}
	}
	
	public boolean isAddEnabled() {
		return true;
	}
	
	/**
	 * Edit and remove are enabled only with a selection, so their actions never run on an empty
	 * one.
	 */
	public boolean isEditEnabled() {
		return !((IStructuredSelection)viewer.getSelection()).isEmpty();
	}
	
	public boolean isQueryEnabled() {
		return false;
	}
	
	public boolean isRemoveEnabled() {
		return !((IStructuredSelection)viewer.getSelection()).isEmpty();
	}
}
