/*
 * An SWT editor and simulator for Petri nets. A radio tool bar chooses what a left click on the
 * canvas does: select and drag, delete, add a place or transition, draw an arc, or fire a
 * transition. Menus handle files, simulation and token colours, and a run log records fired
 * transitions. m_petriNet is the shared model: mouse, key and menu handlers change it and redraw,
 * and paint draws it plus the selection frame and the arc being drawn. selectTool moves the net
 * between editing, manual and automatic simulation; each auto-simulation run gets a new id, so
 * progress from an older thread is ignored.
 */
package sellavo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import sellavo.dialogs.ErrorDialog;
import sellavo.petrinet.Component;
import sellavo.petrinet.Node;
import sellavo.petrinet.PNState;
import sellavo.petrinet.PetriNet;
import sellavo.petrinet.Place;
import sellavo.petrinet.Transition;

/**
 * The main window: the tool palette, the canvas with the net, the run log, and the steps, delay
 * and progress of the auto-simulation
 */
public class Sellavo {
	/**
	 * Indexed by Tool ordinal, so its order must follow the declaration order of Tool.
	 */
	private static final String[] TOOL_NAMES = {"Select", "Delete", "Place", "Transition", "Arc", "Simulate", "Auto-simulate"};

	Shell			m_shell;
	Canvas			m_canvas;
	RunLog			m_runLog;
	ProgressBar		m_progressBar;
	Spinner			m_steps, m_delay;
	/**
	 * One radio item per Tool, indexed by ordinal.
	 */
	ToolItem[]		m_toolItems = new ToolItem[Tool.values().length];
	/**
	 * Replaced on New and Open, so handlers read the field each time instead of keeping the old
	 * net.
	 */
	PetriNet		m_petriNet = new PetriNet("net");
	Tool			m_tool = Tool.TOOLS_SELECT;
	private String		m_fileName;
	private PetriNet	m_clipboard;
	/**
	 * Incremented for each auto-simulation run; updateProgressBar drops reports that carry an
	 * older id.
	 */
	private int			m_autoSimID;

	// mouse state: the dragged component, the selection frame, the start of a new arc
	private Component	m_dragged;
	/**
	 * Non-null only while a selection frame is being dragged; its width and height go negative
	 * when dragging up or left.
	 */
	private Rectangle	m_frame;
	/**
	 * The node an arc is being drawn from; null when no arc is in progress.
	 */
	private Node		m_arcSource;
	/**
	 * The last pointer position, used as the loose end of the arc preview.
	 */
	private int			m_mouseX, m_mouseY;

	public static void main(String[] args) {
		Display display = new Display();
		Sellavo sellavo = new Sellavo(display);
		// An optional first argument is opened as a net file before the shell is shown.
		if (args.length > 0) {
			sellavo.open(args[0]);
		}
		sellavo.m_shell.open();
		while (!sellavo.m_shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	public Sellavo(Display display) {
		m_shell = new Shell(display);
		m_shell.setText("Sellavo");
		m_shell.setSize(900, 650);
		m_shell.setLayout(new GridLayout(1, false));
		// Ends any simulation on the current net when the shell is disposed.
		m_shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				m_petriNet.stopSimulation();
			}
		});
		createMenus();

		ToolBar toolBar = new ToolBar(m_shell, SWT.FLAT | SWT.RIGHT);
		Tool[] tools = Tool.values();
		for (int i = 0; i < tools.length; i++) {
			Tool t = tools[i];
			ToolItem item = new ToolItem(toolBar, SWT.RADIO);
			item.setText(TOOL_NAMES[t.ordinal()]);
			item.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event e) {
					// A radio item fires Selection both when turned off and when turned on, so
					// only the newly selected item switches the tool.
					if (item.getSelection()) {
						selectTool(t);
					}
				}
			});
			m_toolItems[t.ordinal()] = item;
		}
		// The first item is named Select by TOOL_NAMES, which matches the initial m_tool.
		m_toolItems[0].setSelection(true);

		Composite main = new Composite(m_shell, SWT.NONE);
		main.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayout mainLayout = new GridLayout(2, false);
		mainLayout.marginWidth = mainLayout.marginHeight = 0;
		main.setLayout(mainLayout);
		// Double buffered because the whole net is redrawn on every mouse move.
		m_canvas = new Canvas(main, SWT.BORDER | SWT.DOUBLE_BUFFERED);
		m_canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		m_canvas.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
		m_runLog = new RunLog(main, SWT.NONE);
		GridData logData = new GridData(SWT.FILL, SWT.FILL, false, true);
		logData.widthHint = 120;
		m_runLog.setLayoutData(logData);

		Composite status = new Composite(m_shell, SWT.NONE);
		status.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		status.setLayout(new GridLayout(5, false));
		new Label(status, SWT.NONE).setText("Steps");
		m_steps = new Spinner(status, SWT.BORDER);
		// Arguments are selection, minimum, maximum, digits, increment and page increment: 100
		// steps, from 1 to 100000.
		m_steps.setValues(100, 1, 100000, 0, 1, 10);
		new Label(status, SWT.NONE).setText("Delay (ms)");
		m_delay = new Spinner(status, SWT.BORDER);
		// A 200 ms default delay, from 0 to 10000 in steps of 50.
		m_delay.setValues(200, 0, 10000, 0, 50, 500);
		m_progressBar = new ProgressBar(status, SWT.HORIZONTAL);
		m_progressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		m_canvas.addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event e) {
				paint(e.gc);
			}
		});
		Listener mouse = new Listener() {
			public void handleEvent(Event e) {
				mouse(e);
			}
		};
		m_canvas.addListener(SWT.MouseDown, mouse);
		m_canvas.addListener(SWT.MouseMove, mouse);
		m_canvas.addListener(SWT.MouseUp, mouse);
		m_canvas.addListener(SWT.MouseDoubleClick, mouse);
		m_canvas.addListener(SWT.KeyDown, new Listener() {
			public void handleEvent(Event e) {
				key(e);
			}
		});
	}

	private MenuItem addItem(Menu menu, int style, String text, Listener listener) {
		MenuItem item = new MenuItem(menu, style);
		item.setText(text);
		if (listener != null) {
			item.addListener(SWT.Selection, listener);
		}
		return item;
	}

	private Menu addMenu(Menu bar, String text) {
		Menu menu = new Menu(m_shell, SWT.DROP_DOWN);
		// A cascade item without a listener, carrying the drop-down menu.
		addItem(bar, SWT.CASCADE, text, null).setMenu(menu);
		return menu;
	}

	private void createMenus() {
		Menu bar = new Menu(m_shell, SWT.BAR);
		m_shell.setMenuBar(bar);

		Menu file = addMenu(bar, "&File");
		addItem(file, SWT.PUSH, "&New", new Listener() {
			public void handleEvent(Event e) {
				selectTool(Tool.TOOLS_SELECT);
				// selectTool runs first, so any simulation on the old net ends before the net is
				// replaced.
				m_petriNet = new PetriNet("net");
				setFileName(null);
			}
		});
		addItem(file, SWT.PUSH, "&Open...", new Listener() {
			public void handleEvent(Event e) {
				String name = chooseFile(SWT.OPEN);
				if (name != null) {
					open(name);
				}
			}
		});
		addItem(file, SWT.PUSH, "&Save", new Listener() {
			public void handleEvent(Event e) {
				// With no file name yet, save asks for one, as Save As does.
				save(m_fileName);
			}
		});
		addItem(file, SWT.PUSH, "Save &As...", new Listener() {
			public void handleEvent(Event e) {
				save(null);
			}
		});
		addItem(file, SWT.PUSH, "&Import Sub-net...", new Listener() {
			public void handleEvent(Event e) {
				String name = chooseFile(SWT.OPEN);
				if (name == null) {
					return;
				}
				selectTool(Tool.TOOLS_SELECT);
				try {
					m_petriNet.unselect();
					// The file is parsed before addSubNet, so a file that fails to parse adds
					// nothing; any failure shows an error dialog.
					m_petriNet.addSubNet(new SellavoFile(name).parsePetriNet());
				} catch (Exception ex) {
					new ErrorDialog(m_shell, "Cannot import " + name, ex);
				}
				m_canvas.redraw();
			}
		});
		new MenuItem(file, SWT.SEPARATOR);
		addItem(file, SWT.PUSH, "E&xit", new Listener() {
			public void handleEvent(Event e) {
				m_shell.close();
			}
		});

		Menu sim = addMenu(bar, "&Simulation");
		addItem(sim, SWT.PUSH, "&Simulate", new Listener() {
			public void handleEvent(Event e) {
				selectTool(Tool.TOOLS_MANUAL_SIM);
			}
		});
		addItem(sim, SWT.PUSH, "&Auto-simulate", new Listener() {
			public void handleEvent(Event e) {
				selectTool(Tool.TOOLS_AUTO_SIM);
			}
		});
		addItem(sim, SWT.PUSH, "S&top", new Listener() {
			public void handleEvent(Event e) {
				selectTool(Tool.TOOLS_SELECT);
			}
		});
		new MenuItem(sim, SWT.SEPARATOR);
		Menu colours = new Menu(m_shell, SWT.DROP_DOWN);
		addItem(sim, SWT.CASCADE, "Token &colours", null).setMenu(colours);
		// Item i is labelled s_tokenIDs[i]; the Show listener relies on this index order.
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			int type = i;
			addItem(colours, SWT.CHECK, Component.s_tokenIDs[i], new Listener() {
				public void handleEvent(Event e) {
					// Works on a clone and hands it back through setUniverse, so the change goes
					// through the setter.
					boolean[] universe = m_petriNet.getUniverse().clone();
					universe[type] = ((MenuItem) e.widget).getSelection();
					m_petriNet.setUniverse(universe);
					m_canvas.redraw();
				}
			});
		}
		// Syncs the check marks on every show, since New or Open may have replaced the net.
		colours.addListener(SWT.Show, new Listener() {
			public void handleEvent(Event e) {
				for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
					colours.getItem(i).setSelection(m_petriNet.getUniverse()[i]);
				}
			}
		});

		Menu log = addMenu(bar, "&Run Log");
		MenuItem show = addItem(log, SWT.CHECK, "&Show Run Log", new Listener() {
			public void handleEvent(Event e) {
				boolean visible = ((MenuItem) e.widget).getSelection();
				m_runLog.setVisible(visible);
				((GridData) m_runLog.getLayoutData()).exclude = !visible;
				m_runLog.getParent().layout();
			}
		});
		// Starts checked to match the log, which is visible at first.
		show.setSelection(true);
	}

	/**
	 * Switches to a tool: an editing tool ends a simulation (and restores the marking), a simulation
	 * tool starts one, the auto-simulation tool starts its thread
	 */
	void selectTool(Tool tool) {
		boolean simulate = tool == Tool.TOOLS_MANUAL_SIM || tool == Tool.TOOLS_AUTO_SIM;
		// A running auto-simulation is stopped first in every case, so even choosing Auto-simulate
		// again ends the old run before a new one starts.
		if (m_petriNet.getState() == PNState.PN_STATE_AUTO_SIM) {
			m_petriNet.stopAutoSimulation();
		}
		// Example: choosing Select during a simulation stops it, and choosing Simulate while
		// editing starts one. Choosing Simulate again during a manual simulation does neither.
		if (!simulate && m_petriNet.getState() != PNState.PN_STATE_EDIT) {
			m_petriNet.stopSimulation();
		} else if (simulate && m_petriNet.getState() == PNState.PN_STATE_EDIT) {
			m_petriNet.startSimulation();
		}
		if (tool == Tool.TOOLS_AUTO_SIM) {
			m_petriNet.startAutoSimulation();
			m_progressBar.setSelection(0);
			// The thread gets this run's new id, the steps and delay read now, and this window for
			// progress reports. As a daemon, it does not keep the JVM alive after the window
			// closes.
			Thread thread = new Thread(new AutoSimulation(m_canvas, m_runLog, m_petriNet, m_steps.getSelection(),
				m_delay.getSelection(), this, ++m_autoSimID), "auto-simulation");
			thread.setDaemon(true);
			thread.start();
		}
		m_tool = tool;
		Tool[] tools = Tool.values();
		for (int i = 0; i < tools.length; i++) {
			Tool t = tools[i];
			// Syncs the radio items, which matters when the tool was chosen from a menu.
			m_toolItems[t.ordinal()].setSelection(t == tool);
		}
		m_canvas.redraw();
	}

	/**
	 * Shows the progress of the auto-simulation; progress of an earlier run is ignored
	 * @param id The number of the run
	 * @param n Transitions fired so far
	 * @param num Transitions to fire
	 */
	public void updateProgressBar(int id, int n, int num) {
		// Example: if run 3 reports 40 of 100 after run 4 has started, the bar is left unchanged.
		// Reports that arrive after the bar is disposed are dropped as well.
		if (id == m_autoSimID && !m_progressBar.isDisposed()) {
			m_progressBar.setMaximum(num);
			m_progressBar.setSelection(n);
		}
	}

	/** Asks for a file name to open (SWT.OPEN) or save (SWT.SAVE) */
	protected String chooseFile(int style) {
		FileDialog dialog = new FileDialog(m_shell, style);
		dialog.setFilterExtensions(new String[] {"*.xml", "*"});
		// In a save dialog, this asks for confirmation before an existing file is replaced.
		dialog.setOverwrite(true);
		// null when the dialog is cancelled; callers then do nothing.
		return dialog.open();
	}

	void open(String fileName) {
		// Ends any simulation on the old net before it is replaced.
		selectTool(Tool.TOOLS_SELECT);
		try {
			// On failure, the old net and file name stay as they were.
			m_petriNet = new SellavoFile(fileName).parsePetriNet();
			setFileName(fileName);
		} catch (Exception e) {
			new ErrorDialog(m_shell, "Cannot open " + fileName, e);
		}
		m_canvas.redraw();
	}

	private void save(String fileName) {
		if (fileName == null) {
			fileName = chooseFile(SWT.SAVE);
			// Cancelling the dialog saves nothing.
			if (fileName == null) {
				return;
			}
		}
		try {
			new SellavoFile(m_petriNet).write(fileName);
			// The name is recorded only after a successful write, so Save keeps using it.
			setFileName(fileName);
		} catch (Exception e) {
			new ErrorDialog(m_shell, "Cannot save " + fileName, e);
		}
	}

	private void setFileName(String fileName) {
		m_fileName = fileName;
		m_shell.setText(fileName == null ? "Sellavo" : "Sellavo - " + fileName);
		m_canvas.redraw();
	}

	private void paint(GC gc) {
		// The net is drawn first, so the frame and the arc preview appear on top of it.
		m_petriNet.draw(gc);
		gc.setLineWidth(1);
		gc.setForeground(m_canvas.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		if (m_frame != null) {
			gc.setLineStyle(SWT.LINE_DOT);
			gc.drawRectangle(m_frame);
			gc.setLineStyle(SWT.LINE_SOLID);
		}
		if (m_arcSource != null) {
			// The arc preview runs from the source node to the pointer.
			gc.drawLine(m_arcSource.getX(), m_arcSource.getY(), m_mouseX, m_mouseY);
		}
	}

	private void mouse(Event e) {
		// Editing tools act only while the net is in the edit state; during a simulation, only
		// firing works.
		boolean edit = m_petriNet.getState() == PNState.PN_STATE_EDIT;
		Component c;
		switch (e.type) {
		case SWT.MouseDown:
			// Only the left button acts; other buttons return without a redraw.
			if (e.button != 1) {
				return;
			}
			m_mouseX = e.x;
			m_mouseY = e.y;
			// The component under the pointer, or null.
			c = m_petriNet.checkSelect(e.x, e.y);
			if (m_tool == Tool.TOOLS_SELECT && edit) {
				if (c == null) {
					m_petriNet.unselect();
					m_frame = new Rectangle(e.x, e.y, 0, 0);
				} else if ((e.stateMask & SWT.MOD1) != 0) {
					m_petriNet.toggleSelection(c);
				} else {
					// Clicking an unselected component makes it the only selection. Clicking a
					// selected one keeps the group, so all selected components are dragged
					// together.
					if (!c.isSelected()) {
						m_petriNet.unselect();
						m_petriNet.toggleSelection(c);
					}
					m_dragged = c;
				}
			} else if (m_tool == Tool.TOOL_DELETE && edit) {
				m_petriNet.unselect();
				m_petriNet.deleteComponent(c);
			} else if (m_tool == Tool.TOOLS_PLACE && edit) {
				Place p = new Place(e.x, e.y);
				new sellavo.petrinet.Label(p);
				m_petriNet.addComponent(p, false);
			} else if (m_tool == Tool.TOOLS_TRANS && edit) {
				Transition t = new Transition(e.x, e.y);
				new sellavo.petrinet.Label(t);
				m_petriNet.addComponent(t, false);
			} else if (m_tool == Tool.TOOLS_ARCS && edit) {
				// Only a Node can start an arc; a click elsewhere starts none.
				m_arcSource = c instanceof Node ? (Node) c : null;
			} else if (m_tool == Tool.TOOLS_MANUAL_SIM && c instanceof Transition && ((Transition) c).isEnabled()) {
				try {
					((Transition) c).fire();
					m_runLog.log(c.getLabel().getText());
				} catch (Exception ex) {
					new ErrorDialog(m_shell, ex.getMessage(), ex);
				}
			}
			break;
		case SWT.MouseMove:
			m_mouseX = e.x;
			m_mouseY = e.y;
			// In order of precedence: a drag moves the selection, otherwise the frame grows,
			// otherwise the arc preview follows. With none of these in progress, the return skips
			// the redraw.
			if (m_dragged != null) {
				m_petriNet.dragSelected(e.x, e.y, m_dragged);
			} else if (m_frame != null) {
				m_frame.width = e.x - m_frame.x;
				m_frame.height = e.y - m_frame.y;
			} else if (m_arcSource == null) {
				return;
			}
			break;
		case SWT.MouseUp:
			if (m_frame != null) {
				// Normalises a frame dragged up or left. Example: a drag from (100, 80) released
				// at (60, 120) gives x 60, y 80, width 40 and height 40.
				Rectangle r = new Rectangle(Math.min(m_frame.x, e.x), Math.min(m_frame.y, e.y),
					Math.abs(e.x - m_frame.x), Math.abs(e.y - m_frame.y));
				m_petriNet.selectComponents(r);
			}
			c = m_petriNet.checkSelect(e.x, e.y);
			// An arc is made only when the button is released over a node; a null from
			// constructArc adds nothing.
			if (m_arcSource != null && c instanceof Node) {
				sellavo.petrinet.Arc a = m_petriNet.constructArc(m_arcSource.getID(), c.getID());
				if (a != null) {
					m_petriNet.addComponent(a, false);
				}
			}
			// Releasing the button ends every gesture.
			m_dragged = null;
			m_frame = null;
			m_arcSource = null;
			break;
		case SWT.MouseDoubleClick:
			// The MouseDown that precedes a double click may have started a drag; clearing it
			// keeps the next move from dragging.
			m_dragged = null;
			c = m_petriNet.checkSelect(e.x, e.y);
			if (c != null && edit && m_tool == Tool.TOOLS_SELECT) {
				c.openPropertiesDialog(m_canvas);
			}
			break;
		}
		// Every event that reaches this point ends with a full redraw.
		m_canvas.redraw();
	}

	/** Del deletes the selection, Ctrl+C copies it, Ctrl+V pastes the copy a little further down */
	private void key(Event e) {
		// Keys do nothing during a simulation.
		if (m_petriNet.getState() != PNState.PN_STATE_EDIT) {
			return;
		}
		if (e.keyCode == SWT.DEL) {
			m_petriNet.deleteSelected();
		} else if ((e.stateMask & SWT.MOD1) != 0 && e.keyCode == 'c') {
			m_clipboard = m_petriNet.copySelected();
		} else if ((e.stateMask & SWT.MOD1) != 0 && e.keyCode == 'v' && m_clipboard != null) {
			// Each paste shifts the copy by 20 more in both directions: the first paste lands 20
			// right and down of the original, the second 40.
			m_clipboard.translate(20, 20);
			m_petriNet.unselect();
			try {
				m_petriNet.addSubNet(m_clipboard);
			} catch (Exception ex) {
				new ErrorDialog(m_shell, "Cannot paste", ex);
			}
		}
		m_canvas.redraw();
	}
}
