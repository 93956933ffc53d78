package solvotec.ui;

import javax.xml.transform.sax.SAXSource;

import solvotec.datamodel.EntryListException;
import solvotec.datamodel.sax.JdbcEntryListInputSource;
import solvotec.datamodel.sax.JdbcEntryListXMLReader;
import solvotec.datamodel.swt.providers.JdbcEntryListProvider;
import solvotec.swt.extensions.ExtendedTableViewer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Tab with an SQL query text over the table of its result, from the shared
 * SolvoTecWindow.queryList list. Refresh runs the query text; Query lets the TrafficDialog write
 * a report procedure call into it, then runs it.
 */
public class NetworkTrafficView extends CTabItem implements ISolvoTecView {

	private SolvoTecWindow window;
	private ExtendedTableViewer viewer;
	private Text queryText;

	public NetworkTrafficView(SolvoTecWindow w) {
		super(w.tabFolder, SWT.NONE);

		window = w;

		setImage(ImageDescriptor.createFromFile(this.getClass(),"images/table.gif").createImage());
		setText(SolvoTecWindow.translate("ui.view.traffic.caption"));

		Composite comp = new Composite(w.tabFolder, SWT.NONE);
		comp.setLayout(new GridLayout());

		queryText = new Text(comp, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 40;
		queryText.setLayoutData(gd);
		queryText.setText(SolvoTecWindow.queryList.getSql());

		viewer = new ExtendedTableViewer(comp, SWT.FULL_SELECTION | SWT.BORDER);
		viewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));

		JdbcEntryListProvider provider = new JdbcEntryListProvider();
		viewer.setContentProvider(provider);
		viewer.setColumnProvider(provider);
		viewer.setLabelProvider(provider);
		viewer.setInput(SolvoTecWindow.queryList);

		setControl(comp);
	}

	public SAXSource export() {
		return new SAXSource(new JdbcEntryListXMLReader(), new JdbcEntryListInputSource(SolvoTecWindow.translate("ui.view.traffic.caption"), SolvoTecWindow.queryList));
	}

	/**
	 * Runs the query text; an error is shown to the user.
	 */
	public void refresh() {
		try {
			SolvoTecWindow.queryList.setSql(queryText.getText());
		} catch (EntryListException e) {
			MessageDialog.openError(window.getShell(), window.getShell().getText(), "Query error: " + e.getMessage());
		}
	}

	public void query() {
		if (new TrafficDialog(window.getShell(), queryText).open() == IDialogConstants.OK_ID) {
			refresh();
		}
	}

	public void add() {
	}

	public void edit() {
	}

	public void remove() {
	}

	/**
	 * The list is read-only.
	 */
	public boolean isAddEnabled() {
		return false;
	}

	public boolean isEditEnabled() {
		return false;
	}

	public boolean isRemoveEnabled() {
		return false;
	}

	/**
	 * The report procedures are listed only when translation is on.
	 */
	public boolean isQueryEnabled() {
		return SolvoTecWindow.proceduresList != null;
	}
}
