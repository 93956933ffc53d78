/*
 * Dialog for picking a report from the shared procedures list and a date period, which then writes
 * an SQL statement for it into a text field owned by the caller. The dialog area stacks the report
 * table above two date fields filled in from the current date. OK stays disabled until a report
 * row is selected. On OK, the selected entry's two fields and both date strings are joined into
 * the caller's text before the dialog closes.
 */
package solvotec.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import solvotec.datamodel.EntryListException;
import solvotec.datamodel.JdbcEntry;
import solvotec.datamodel.swt.providers.JdbcEntryListProvider;
import solvotec.swt.extensions.ExtendedTableViewer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TrafficDialog extends Dialog {

	private ExtendedTableViewer viewer;
	private Text textBegin, textEnd, queryText;
	
	public TrafficDialog(Shell shell, Text query) {
		super(shell);
		// The caller's text widget gets the generated statement only when OK completes.
		queryText = query;
	}
	
	protected Control createDialogArea(Composite parent) {
		
		Composite dlgArea = (Composite)super.createDialogArea(parent);
		
		Composite comp = new Composite(dlgArea, SWT.NONE);
		comp.setLayout(new FormLayout());
		GridData gd = new GridData(GridData.FILL_BOTH);
		// The width hint sets the preferred width to 400 pixels, while FILL_BOTH still lets the
		// area grow.
		gd.widthHint = 400;
		comp.setLayoutData(gd);
		
		Composite c = new Composite(comp, SWT.NONE);
		c.setLayout(new GridLayout());
		FormData f = new FormData();
		// The offsets of +5 on bottom and right and -5 on top and left place the inner composite 5
		// pixels past each edge of comp.
		f.bottom = new FormAttachment(100,5);
		f.right = new FormAttachment(100,5);
		f.top = new FormAttachment(0,-5);
		f.left = new FormAttachment(0,-5);
		c.setLayoutData(f);
		
		// Calling these in this order puts the report group above the period group in the
		// one-column grid.
		setupReports(c);
		setupPeriod(c);
		
		return dlgArea;
	}
	
	private void setupPeriod(Composite comp) {
		
		Group gr = new Group(comp, SWT.NONE);
		gr.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		gl.marginWidth = gl.marginHeight = 7;
		gl.horizontalSpacing = 15;
		gr.setLayout(gl);
		gr.setText(SolvoTecWindow.translate("ui.dialog.traffic.period"));
		
		Label l = new Label(gr, SWT.NONE);
		l.setText(SolvoTecWindow.translate("ui.dialog.traffic.period.begin"));
		// Dates are written as day.month.year; the user may edit them, and the text is used in the
		// statement exactly as typed.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		Calendar c = Calendar.getInstance();
		// Begin is yesterday moved back one month; for example, day 15 of a month becomes day 14
		// of the month before.
		c.add(Calendar.DAY_OF_YEAR, -1);
		c.add(Calendar.MONTH, -1);
		textBegin = new Text(gr, SWT.BORDER);
		textBegin.setText(sdf.format(c.getTime()));

		l = new Label(gr, SWT.NONE);
		l.setText(SolvoTecWindow.translate("ui.dialog.traffic.period.end"));
		// End is yesterday, so the default period runs for one month up to yesterday.
		c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -1);
		textEnd = new Text(gr, SWT.BORDER);
		textEnd.setText(sdf.format(c.getTime()));
	}
	
	private void setupReports(Composite comp) {
		
		Group gr = new Group(comp, SWT.NONE);
		gr.setLayoutData(new GridData(GridData.FILL_BOTH));
		gr.setLayout(new GridLayout());
		gr.setText(SolvoTecWindow.translate("ui.dialog.traffic.reports"));
		
		// create viewer
		viewer = new ExtendedTableViewer(gr, SWT.FULL_SELECTION | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// The height hint asks for a table 100 pixels high.
		gd.heightHint = 100;
		viewer.getTable().setLayoutData(gd);
		
		setupReportsTable(viewer);
	}
	
	private void setupReportsTable(ExtendedTableViewer v) {
	
		// initialize modelview-controller
		JdbcEntryListProvider provider = new JdbcEntryListProvider();
		v.setContentProvider(provider);
		v.setColumnProvider(provider);
		v.setLabelProvider(provider); 
		v.setInput(SolvoTecWindow.proceduresList);
		
		v.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent e) {
				// By the time selections arrive, the button bar already exists, so getButton finds
				// OK. An empty selection disables OK again.
				getButton(IDialogConstants.OK_ID).setEnabled(!e.getSelection().isEmpty());
			}
		});
		
		// The list is reloaded only when the property is exactly "true". A failed reload is shown
		// and printed, and the dialog still opens with the list as it was.
		if ("true".equals(SolvoTecWindow.properties.getProperty("ui.view.traffic.translate"))) {

			try {
				SolvoTecWindow.proceduresList.refresh();
			} catch (EntryListException e) {
				MessageDialog.openError(getShell(), getShell().getText(), "[" + e.getClass().getName() + "] " + e.getLocalizedMessage());
				e.printStackTrace();
			}
		}
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// OK starts disabled; the table's selection listener enables it.
		createButton(parent, IDialogConstants.OK_ID, SolvoTecWindow.translate("ui.dialog.ok"), true).setEnabled(false);
		createButton(parent, IDialogConstants.CANCEL_ID, SolvoTecWindow.translate("ui.dialog.cancel"), false);
	}

	protected void okPressed() {
		
		try {
			// Only the first selected entry is used.
			JdbcEntry entry = (JdbcEntry)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			// For an entry with field 0 "RPT" and field 1 "Daily", and period texts B and E, this
			// gives "-- Daily", a line break, then "select * from rpt('B','E')".
			queryText.setText("-- " + entry.getField(1) + Text.DELIMITER + "select * from " + entry.getField(0).toLowerCase() + "('" + textBegin.getText() + "','" + textEnd.getText() + "')");
			super.okPressed();
		} catch (Exception e) {
			MessageDialog.openError(getShell(), getShell().getText(), "[" + e.getClass().getName() + "] " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}
	
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// The dialog caption comes from the translation bundle.
		shell.setText(SolvoTecWindow.translate("ui.dialog.traffic.caption"));
	}
}
