/*
 * Builds a modal SWT window that lists playlist names and lets the user add, delete and change the
 * path of each one, keeping the list widget and the Freezer store in step. The text of each list
 * item is used directly as the Freezer key, so populate should fill the list with the names the
 * store knows. Each button calls one private method. A successful add selects the new entry and
 * chains straight into the path dialog through modifySelected. The main window and each dialog run
 * their own event loop until their shell is disposed, so these calls block their caller until that
 * window closes.
 */
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PlaylistManager {
	private Shell shell;
	/**
	 * Fixed window size, used both for setSize and to centre the shell on the screen.
	 */
	private int WIDTH = 480;
	private int HEIGHT = 320;
	/**
	 * Holds playlist names only; an item's text is the key passed to every Freezer call.
	 */
	private List pllist;
	private Freezer freezer;
	
	/**
	 * Builds the window without opening it; callers are expected to fill it with populate and then
	 * block in show.
	 */
	public PlaylistManager(Freezer fr, Display display){
		freezer = fr;
		
		shell = new Shell(display, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		
		shell.setSize(WIDTH, HEIGHT);
		shell.setText("Manage playlists");
		
		int screenWidth = Display.getCurrent().getClientArea().width;
		int screenHeight = Display.getCurrent().getClientArea().height;
		
		// Centres on the display's client area; for example, 1920x1080 gives x = 960 - 240 = 720
		// and y = 540 - 160 = 380.
		int x = screenWidth/2-WIDTH/2;
		int y = screenHeight/2-HEIGHT/2;
		shell.setLocation(x, y);
		
		GridLayout gridLayout = new GridLayout();
		// Four columns let the four buttons share one row, while the label and list span all four.
		gridLayout.numColumns = 4;
		gridLayout.makeColumnsEqualWidth = false;
		shell.setLayout(gridLayout);
		
		Label label = new Label(shell, SWT.WRAP);
		label.setText("Playlists:");
		{
			GridData labelgridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
			labelgridData.horizontalSpan = 4;
			labelgridData.horizontalAlignment = GridData.FILL;
			label.setLayoutData(labelgridData);
		}
		
		pllist = new List(shell, SWT.V_SCROLL | SWT.BORDER);
		pllist.setSize(pllist.getSize().x, 200);
		
		{
			GridData pllistgridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
			pllistgridData.horizontalSpan = 4;
			// Grabbing and filling both ways makes the list take all the height the buttons and
			// label leave in the 320-pixel window.
			pllistgridData.grabExcessVerticalSpace = true;
			pllistgridData.grabExcessHorizontalSpace = true;
			pllistgridData.horizontalAlignment = GridData.FILL;
			pllistgridData.verticalAlignment = GridData.FILL;
			pllist.setLayoutData(pllistgridData);
		}

		
		Button addBtn = new Button(shell, SWT.PUSH);
		addBtn.setText("New playlist");
		addBtn.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		addBtn.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				addNew();
			}
			
		});
		
		Button removeBtn = new Button(shell, SWT.PUSH);
		removeBtn.setText("Delete selected");
		removeBtn.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		removeBtn.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				removeSelected();
			}
			
		});
		
		Button modifyBtn = new Button(shell, SWT.PUSH);
		modifyBtn.setText("Modify path");
		modifyBtn.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		modifyBtn.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				modifySelected();
			}
			
		});
		
		Button closeBtn = new Button(shell, SWT.PUSH);
		closeBtn.setText("Close");
		closeBtn.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		closeBtn.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disposing the shell is what ends the event loop in show, so show returns after
				// this.
				shell.dispose();
			}
			
		});		
	}
	
	/**
	 * Opens a child modal dialog asking for a name and does not return until that dialog is
	 * disposed.
	 */
	private void addNew(){
		final Shell addDialog = new Shell(shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		// A minimum width of 320 with height 0 lets pack pick the height while keeping the text
		// field wide.
		addDialog.setMinimumSize(320, 0);
		addDialog.setLayout(new GridLayout(2,false));
		addDialog.setText("Add new playlist");
		
		Label label = new Label(addDialog, SWT.NONE);
		label.setText("Playlist name:");
		{
			GridData labeldata = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			labeldata.horizontalSpan = 2;
			labeldata.grabExcessVerticalSpace = false;
			labeldata.grabExcessHorizontalSpace = true;
			labeldata.horizontalAlignment = GridData.FILL;
			labeldata.verticalAlignment = GridData.FILL;
			label.setLayoutData(labeldata);
		}
		
		final Text name = new Text(addDialog, SWT.BORDER | SWT.SINGLE);
		{
			GridData namedata = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			namedata.horizontalSpan = 2;
			namedata.grabExcessVerticalSpace = false;
			namedata.grabExcessHorizontalSpace = true;
			namedata.horizontalAlignment = GridData.FILL;
			namedata.verticalAlignment = GridData.FILL;
			name.setLayoutData(namedata);
		}
		
		Button doAdd = new Button(addDialog, SWT.PUSH);
		doAdd.setText("Add");
		doAdd.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		
		Button doCancel = new Button(addDialog, SWT.PUSH);
		doCancel.setText("Cancel");
		doCancel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		
		doAdd.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event event) {
				// The name is trimmed, so surrounding spaces never become part of a key.
				String plname = name.getText().trim();
				
				// A new playlist starts with an empty path, then opens the path editor
				if(!freezer.existPlaylist(plname)){
					pllist.add(plname);
					freezer.setPath(plname, "");
					// The name dialog is disposed before the path dialog opens, so only one child
					// dialog is up at a time. This also lets the loop in addNew end once
					// modifySelected returns.
					addDialog.dispose();
					// The new item was appended, so indexOf finds it at the last position;
					// selecting it is what lets modifySelected pick it up.
					pllist.select(pllist.indexOf(plname));
					modifySelected();
				}
			}
			
		});
		
		doCancel.addListener(SWT.Selection, new Listener(){
			@Override
			public void handleEvent(Event event) {
				addDialog.dispose();
			}
		});
		
		// Escape arrives as a traverse event on the shell; disposing here works like Cancel.
		addDialog.addListener(SWT.Traverse, new Listener(){
			@Override
			public void handleEvent(Event event) {
				if(event.detail == SWT.TRAVERSE_ESCAPE)
					addDialog.dispose();
			}
			
		});
    	
    	// Packing first makes getSize report the final size, which the centring below depends on.
    	addDialog.pack();
    	
    	int screenWidth = Display.getCurrent().getClientArea().width;
		int screenHeight = Display.getCurrent().getClientArea().height;
		
		int x = screenWidth/2-addDialog.getSize().x/2;
		int y = screenHeight/2-addDialog.getSize().y/2;
		addDialog.setLocation(x, y);
    	addDialog.open();
        
        Display display = shell.getDisplay();
        
        // This nested loop keeps dispatching events for the whole application while the dialog is
        // open.
        while (!addDialog.isDisposed()) {
        	if (!display.readAndDispatch())
        		display.sleep();
       }
	}
	
	/**
	 * Does nothing when no item is selected, because getSelectionIndex then returns -1.
	 */
	private void removeSelected(){
		int selected = pllist.getSelectionIndex();
		
		if(selected >= 0){
			String key = pllist.getItem(selected);
			// The key is read from the item before it is removed, because the index no longer
			// refers to it afterwards.
			freezer.removePlaylist(key);
			pllist.remove(selected);
		}
	}
	
	/**
	 * Edits the path of the selected playlist in a blocking dialog; with no selection it returns
	 * at once without opening anything.
	 */
	private void modifySelected(){
		final int selected = pllist.getSelectionIndex();
		
		if(selected >= 0){
			final String key = pllist.getItem(selected);
			String currentPath = freezer.getPath(key);
			
			final Shell modifyDialog = new Shell(shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
			modifyDialog.setMinimumSize(320, 0);
			modifyDialog.setLayout(new GridLayout(2,false));
			modifyDialog.setText(String.format("Modify playlist %s", key));
			
			Label label = new Label(modifyDialog, SWT.NONE);
			label.setText("Deezer path:");
			{
				GridData labeldata = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
				labeldata.horizontalSpan = 2;
				labeldata.grabExcessVerticalSpace = false;
				labeldata.grabExcessHorizontalSpace = true;
				labeldata.horizontalAlignment = GridData.FILL;
				labeldata.verticalAlignment = GridData.FILL;
				label.setLayoutData(labeldata);
			}
			
			final Text path = new Text(modifyDialog, SWT.BORDER | SWT.SINGLE);
			// Pre-fills the field with the stored path, so saving unchanged text writes back the
			// same value.
			path.setText(currentPath);
			{
				GridData pathdata = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
				pathdata.horizontalSpan = 2;
				pathdata.grabExcessVerticalSpace = false;
				pathdata.grabExcessHorizontalSpace = true;
				pathdata.horizontalAlignment = GridData.FILL;
				pathdata.verticalAlignment = GridData.FILL;
				path.setLayoutData(pathdata);
			}
			
			Button doModify = new Button(modifyDialog, SWT.PUSH);
			doModify.setText("Save");
			doModify.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
			
			Button doCancel = new Button(modifyDialog, SWT.PUSH);
			doCancel.setText("Cancel");
			
			doModify.addListener(SWT.Selection, new Listener(){
				@Override
				public void handleEvent(Event event) {
					// The path is stored exactly as typed, without the trim that addNew applies to
					// names.
					freezer.setPath(key, path.getText());
					modifyDialog.dispose();
				}
				
			});
			
			doCancel.addListener(SWT.Selection, new Listener(){
				@Override
				public void handleEvent(Event event) {
					modifyDialog.dispose();
				}				
			});
			
			// Escape closes without saving, the same as Cancel.
			modifyDialog.addListener(SWT.Traverse, new Listener(){
				@Override
				public void handleEvent(Event event) {
					if(event.detail == SWT.TRAVERSE_ESCAPE)
						modifyDialog.dispose();
				}
				
			});
	    	
	    	modifyDialog.pack();
	    	
	    	int screenWidth = Display.getCurrent().getClientArea().width;
			int screenHeight = Display.getCurrent().getClientArea().height;
			
			int x = screenWidth/2-modifyDialog.getSize().x/2;
			int y = screenHeight/2-modifyDialog.getSize().y/2;
			modifyDialog.setLocation(x, y);
	    	modifyDialog.open();
	        
	        Display display = shell.getDisplay();
	        
	        while (!modifyDialog.isDisposed()) {
	        	if (!display.readAndDispatch())
	        		display.sleep();
	       }
		}
	}
	
	/**
	 * Replaces the whole list, so calling it again does not duplicate entries; items appear in the
	 * set's iteration order.
	 */
	public void populate(Set<String> playlists){
		pllist.removeAll();
		Iterator<String> iter = playlists.iterator();
		
		while(iter.hasNext()){
			pllist.add(iter.next());
		}
	}
	
	public void setVisible(boolean b){
		shell.setVisible(b);
	}
	
	/**
	 * Blocks until the shell is disposed by the Close button; after that the same instance cannot
	 * be shown again.
	 */
	public void show(){
		shell.setVisible(true);
		shell.open();
        
        Display display = shell.getDisplay();
        
        while (!shell.isDisposed()) {
        	if (!display.readAndDispatch())
        		display.sleep();
       }
	}
}
