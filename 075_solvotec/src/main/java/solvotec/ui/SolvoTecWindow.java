/*
 * Builds the main window: a menu bar, a cool bar holding one tool bar, a status line, and a tab
 * folder with user, host and traffic views. main loads properties from a file and shows a
 * connection dialog. It opens the window only if that dialog ends with OK, then writes the
 * properties back. Eight actions are shared by the menu, the tool bar and the popup menus. When
 * run, each casts the selected tab to ISolvoTecView and hands the work to it, and
 * setActionsEnabled asks that same tab which of add, edit, remove and query to enable. Static
 * fields hold the data lists and properties that the views and dialogs read.
 */
package solvotec.ui;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.xml.transform.sax.SAXSource;

import solvotec.datamodel.JdbcEntryList;
import solvotec.datamodel.LdapHostEntryList;
import solvotec.datamodel.LdapUserEntryList;
import solvotec.datamodel.swt.dialogs.ExportDialog;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Main window with three tabs, each an ISolvoTecView; the shared actions always work on
 * whichever tab is selected.
 */
public class SolvoTecWindow extends ApplicationWindow {

	/**
	 * Lists shared with the views and dialogs through static access; nothing in this class assigns
	 * them.
	 */
	static LdapHostEntryList hosts;
	static LdapUserEntryList users;
	static JdbcEntryList queryList;
	static JdbcEntryList proceduresList;
	/**
	 * Loaded in main before any dialog or window opens, and written back by saveProperties.
	 */
	public static Properties properties;
	
	/**
	 * Package-visible so the views can add themselves as tabs and the actions can read its
	 * selected tab.
	 */
	CTabFolder tabFolder;
	private CTabItem tabHostsView;
	private CTabItem tabUsersView;
	private CTabItem tabTrafficView;

	/**
	 * Each action constructor calls translate, so the translation bundle must be available when
	 * the window object is created.
	 */
	private RefreshAction refreshAction = new RefreshAction(this, this);
	private ExportAction exportAction = new ExportAction(this, this);
	private ExitAction exitAction = new ExitAction(this,this);
	private AboutAction aboutAction = new AboutAction(this,this);
	private AddAction addAction = new AddAction(this,this);
	private RemoveAction removeAction = new RemoveAction(this,this);
	private EditAction editAction = new EditAction(this,this);
	private QueryAction queryAction = new QueryAction(this,this);
	
	
	public SolvoTecWindow() {
		// A null parent shell makes this a top-level window.
		super(null);
		
		// ApplicationWindow builds the menu and cool bar managers during these calls. Field
		// initializers run before this constructor body, so the action fields are already set by
		// then.
		addMenuBar();
		addCoolBar(SWT.FLAT | SWT.WRAP);
		addStatusLine();
	}
	
	protected CoolBarManager createCoolBarManager(int style) {
		CoolBarManager cbm = new CoolBarManager(style);
		// The cool bar has a single item: the tool bar, built with the same style bits.
		cbm.add(createToolBarManager(style));
		return cbm;
	}

	protected ToolBarManager createToolBarManager(int style) {
		ToolBarManager tbm = new ToolBarManager(style);
		
		// Separators split the tool bar into groups: exit; export and refresh; the entry commands
		// and query; about.
		tbm.add(exitAction);
		tbm.add(new Separator());
		tbm.add(exportAction);
		tbm.add(refreshAction);
		tbm.add(new Separator());
		tbm.add(addAction);
		tbm.add(editAction);
		tbm.add(removeAction);
		tbm.add(queryAction);
		tbm.add(new Separator());
		tbm.add(aboutAction);
		
		return tbm;
	}

	//create menubar (main)
	protected MenuManager createMenuManager() {
		
		MenuManager mm = new MenuManager();

		// The same action objects also sit in the tool bar and the popup menus, so enabling or
		// disabling one updates every place it appears.
		MenuManager file = new MenuManager(translate("ui.menu.file"));
		MenuManager edit = new MenuManager(translate("ui.menu.edit"));
		MenuManager help = new MenuManager(translate("ui.menu.help"));
		
		mm.add(file);
		mm.add(edit);
		mm.add(help);

		file.add(refreshAction);
		file.add(exportAction);
		file.add(new Separator());
		file.add(exitAction);
		
		edit.add(addAction);
		edit.add(editAction);
		edit.add(removeAction);
		edit.add(new Separator());
		edit.add(queryAction);
		
		help.add(aboutAction);
		
		return mm;
	}
	
	//create popup-menu
	protected MenuManager createContextMenuManager() {
		
		// Holds only add, edit and remove. It is called once per view, so each view's table gets
		// its own Menu.
		MenuManager mm = new MenuManager();

		mm.add(addAction);
		mm.add(editAction);
		mm.add(removeAction);
		
		return mm;
	}
	
	protected Control createContents(Composite parent) {

		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new FillLayout());
		
		tabFolder = new CTabFolder(comp, SWT.BORDER | SWT.BOTTOM);
		// The selected tab uses the folder's own background, so its colour does not set it apart.
		tabFolder.setSelectionBackground(tabFolder.getBackground());
		// Switching tabs makes the newly selected view decide which entry commands are enabled.
		tabFolder.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				setActionsEnabled();
			}
		});
		
		// Views add themselves to tabFolder in their constructors, so the tab order is users,
		// hosts, traffic, the order they are created here.
		tabUsersView = new NetworkUsersView(this,createContextMenuManager().createContextMenu(comp));
		tabHostsView = new NetworkHostsView(this,createContextMenuManager().createContextMenu(comp));
		
		// The traffic view gets no popup menu.
		tabTrafficView = new NetworkTrafficView(this);
		
		tabFolder.setFocus();
		
		return comp;
	}
	
	/**
	 * Needs a selected tab, and every tab item must implement ISolvoTecView for the cast to
	 * hold. Views also call this when their own selection changes.
	 */
	public void setActionsEnabled() {
		addAction.setEnabled(((ISolvoTecView)tabFolder.getSelection()).isAddEnabled());
		editAction.setEnabled(((ISolvoTecView)tabFolder.getSelection()).isEditEnabled());
		removeAction.setEnabled(((ISolvoTecView)tabFolder.getSelection()).isRemoveEnabled());
		queryAction.setEnabled(((ISolvoTecView)tabFolder.getSelection()).isQueryEnabled());
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);

		shell.setText(translate("ui.caption"));
		shell.setImage(ImageDescriptor.createFromFile(this.getClass(),"images/console.gif").createImage());
	}
	
	public static void main(String[] args) throws IOException {
		
		// This shell is never opened; it only parents the connection dialog, and its display is
		// disposed at the end of main.
		Shell shell = new Shell();
		
		properties = new Properties();
		// The path is relative to the working directory. A missing file throws out of main before
		// the connection dialog appears.
		FileInputStream in = new FileInputStream("solvotec.properties");
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		
		ConnectionDialog dlg = new ConnectionDialog(shell);
		// Cancelling the connection dialog skips the main window, but the properties are still
		// saved below.
		if (dlg.open() == IDialogConstants.OK_ID) {
			SolvoTecWindow w = new SolvoTecWindow();
			// With blocking on, open() runs the event loop until the window closes, so the lines
			// below run only after that.
			w.setBlockOnOpen(true);
			w.open();
		}

		// Runs whether or not the main window was shown, writing out any changes made to the
		// properties while the program ran.
		saveProperties();
		shell.getDisplay().dispose();
		shell.dispose();
	}
	
	public static String translate(String key) {
		// getBundle caches loaded bundles; a missing key throws MissingResourceException, so every
		// key used here must exist in the bundle.
		return ResourceBundle.getBundle("solvotec/ui/translation").getString(key);
	}
	
	public static void saveProperties() throws IOException {
		FileOutputStream out = new FileOutputStream("solvotec.properties");
		try {
			// Rewrites the whole file with every current entry, under a one-line header comment.
			properties.store(out, "Network Console Properties");
		} finally {
			out.close();
		}
	}

	/**
	 * Every action constructor takes the window twice and keeps only the second argument.
	 */
	private static class ExportAction extends Action {
		SolvoTecWindow window;

		public ExportAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.export");
			
			// JFace reads the text after '@' as the accelerator, so F6 becomes the shortcut, and
			// the tooltip uses the plain label.
			setText(s + "@F6");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/export.gif"));

		}

		public void run() {
			// The view decides what is exported. The dialog gets the shared properties, which are
			// saved as soon as it closes; a write failure is only printed.
			SAXSource is = ((ISolvoTecView)window.tabFolder.getSelection()).export();
			new ExportDialog(window.getShell(),is,properties).open();
			try {
				saveProperties();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static class RefreshAction extends Action {
		SolvoTecWindow window;

		public RefreshAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.refresh");
			
			setText(s + "@F5");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/refresh.gif"));

		}

		/**
		 * Like the other delegating actions, this casts the selected tab to ISolvoTecView, so
		 * every tab made in createContents must implement it.
		 */
		public void run() {
			((ISolvoTecView)window.tabFolder.getSelection()).refresh();
		}
	}
	
	private static class ExitAction extends Action {
		SolvoTecWindow window;

		public ExitAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.exit");
			
			setText(s + "@Alt+X");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/close.gif"));

		}

		public void run() {
			// Ends the JVM at once, so main never reaches its saveProperties call on this path.
			System.exit(0);
		}
	}
	
	private static class AboutAction extends Action {
		SolvoTecWindow window;

		public AboutAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.about");
			
			setText(s + "@Ctrl+?");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/info.gif"));

		}

		public void run() {
			// The dialog title is the window caption, and the text comes from the bundle.
			MessageDialog.openInformation(window.getShell(),window.getShell().getText(),translate("ui.actions.about.text"));
		}
	}	
	
	private static class AddAction extends Action {
		SolvoTecWindow window;

		public AddAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.add");
			
			setText(s + "@Ctrl+A");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/add.gif"));

		}

		public void run() {
			((ISolvoTecView)window.tabFolder.getSelection()).add();
		}
	}

	private static class RemoveAction extends Action {
		SolvoTecWindow window;

		public RemoveAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.remove");
			
			setText(s + "@Ctrl+R");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/remove.gif"));

		}

		public void run() {
			
			// The buttons are Yes then No, and index 1 is the default, so Enter picks No; the
			// return code is the index of the pressed button.
			MessageDialog w = new MessageDialog(window.getShell(),window.getShell().getText(),null,translate("ui.actions.remove.warning"),MessageDialog.WARNING,new String[]{translate("ui.dialog.yes"),translate("ui.dialog.no")},1);
			w.open();
			
			// Only 0, meaning Yes, removes; any other return code keeps the entry.
			if (w.getReturnCode() == 0) {
				((ISolvoTecView)window.tabFolder.getSelection()).remove();
			}
		}
	}

	private static class EditAction extends Action {
		SolvoTecWindow window;

		public EditAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.edit");
			
			setText(s + "@Ctrl+E");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/edit.gif"));

		}

		public void run() {
			((ISolvoTecView)window.tabFolder.getSelection()).edit();
		}
	}
	
	private static class QueryAction extends Action {
		SolvoTecWindow window;

		public QueryAction(SolvoTecWindow w, SolvoTecWindow ww) {
			super();
			
			window = ww;
			
			String s = translate("ui.actions.query");
			
			setText(s + "@F10");
			setToolTipText(s);
			setImageDescriptor(ImageDescriptor.createFromFile(getClass(),"images/query.gif"));

		}

		/**
		 * The query command does whatever the selected view defines; the hosts view does nothing
		 * and keeps the action disabled.
		 */
		public void run() {
			((ISolvoTecView)window.tabFolder.getSelection()).query();
		}
	}
}
