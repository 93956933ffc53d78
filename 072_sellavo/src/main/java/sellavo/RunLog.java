/*
 * Shows a bordered panel whose two-column table (step number and transition ID) fills it via
 * GroupLayout. Each log call appends one row. Rows are numbered by a running counter, so they show
 * the order in which transitions were logged.
 */
package sellavo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.wb.swt.SWTResourceManager;
import org.eclipse.wb.swt.layout.grouplayout.GroupLayout;

public class RunLog extends Composite {
	private Table m_log;
	private int m_step;

	public RunLog(Composite parent, int style) {
		super(parent, SWT.BORDER);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		
		// V_SCROLL lets the table grow past its visible height as rows are appended.
		m_log = new Table(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		m_log.setHeaderVisible(true);
		m_log.setLinesVisible(true);
		
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(GroupLayout.LEADING)
				.add(m_log, GroupLayout.DEFAULT_SIZE, 108, 32767)
		);
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(GroupLayout.LEADING)
				.add(m_log, GroupLayout.DEFAULT_SIZE, 96, 32767)
		);

		TableColumn tblclmnNumber = new TableColumn(m_log, SWT.CENTER);
		tblclmnNumber.setWidth(30);
		tblclmnNumber.setText("#");
		
		TableColumn tblclmnTransition = new TableColumn(m_log, SWT.BORDER);
		tblclmnTransition.setWidth(60);
		tblclmnTransition.setText("Transition");

		setLayout(groupLayout);

		
		// Counter starts at zero and is pre-incremented in log, so the first row is numbered 1.
		m_step = 0;
	}
	
	public synchronized void log(String transition) {
		// A null transition adds no row and does not advance the step counter.
		if (transition == null) return;
		
		// If the table is already disposed, no row is added and the counter keeps its value.
		if (!m_log.isDisposed()) {
			TableItem tableItem = new TableItem(m_log, SWT.NONE);
			tableItem.setText(0, ++m_step + "");
			tableItem.setText(1, transition);
		}
	}
	
	public synchronized void redraw() {
		super.redraw();
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
