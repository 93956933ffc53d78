/*
 * Runs a system tray application that plays saved playlists in an embedded web player hosted
 * inside a borderless popup shell. The constructor loads the playlist map from user preferences,
 * builds the tray icon and menu, fills the playlist submenu, and then runs the SWT event loop
 * until the shell is disposed. Picking a playlist writes an HTML embed for its path into the
 * browser. The play/pause and next-song menu actions show the popup and post synthetic mouse
 * events onto fixed points in it. The playlist map is shared state: each public mutator saves it
 * to preferences and rebuilds the submenu.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;

/**
 * Freezer main class. 
 *
 */
public class Freezer {
	private Display display;
	
	private Tray tray;
	private TrayItem trayItem;
	private Image trayIcon;
	private Menu trayMenu;
	private Menu playlistMenu;
	
	private Browser browser;
	
	private Shell shell;
	private Shell trayPopup;
		
	/**
	 * Maps each playlist's display name, used as the menu label and item data, to the path
	 * substituted into the player embed.
	 */
	private HashMap<String,String> playlistsPaths;	
	private String currentPlaylist = null;
	private String baseTooltip = "Freezer - %s";
	private String versionString = "0.02";
		
	/**
	 * HTML template with two %s placeholders, both filled with the same playlist path by
	 * changePlaylist.
	 */
	private String deezerURL ="<object width=\"300\" height=\"250\"><param name=\"movie\" value=\"http://www.deezer.com/embed/player?pid=%s&ap=1&ln=en&sl=1\"></param><param name=\"allowFullScreen\" value=\"true\"></param><param name=\"allowscriptaccess\" value=\"always\"></param><embed src=\"http://www.deezer.com/embed/player?pid=%s&ap=1&ln=en&sl=1\" type=\"application/x-shockwave-flash\" allowscriptaccess=\"always\" allowfullscreen=\"true\" width=\"300\" height=\"250\"></embed></object>";

	private Preferences preferences;
	private String prefPlaylistKey="freezer::playlists";
	
	private PlaylistManager playlistManager;
	
	/**
	 * Yields "Freezer - No playlist" until changePlaylist sets currentPlaylist, and then "Freezer
	 * - " followed by that name.
	 */
	private String getToolTip(){
		if(currentPlaylist == null){
			return String.format(baseTooltip, "No playlist");
		}
		return String.format(baseTooltip, currentPlaylist);
	}
	
	/**
	 * Popup size in pixels, used both to size trayPopup and to keep it on screen in
	 * adjustLocation.
	 */
	private int WIDTH = 315;
	private int HEIGHT = 270;
		
	/**
	 * An empty URL is taken to mean no player has been loaded, so the popup is not shown and no
	 * clicks are posted.
	 */
	private boolean browserActive(){
		if (browser.getUrl().equals("")){
			return false;
		}
		return true;
	}
	
	/**
	 * Places the popup 5 px from the cursor, flipping the vertical offset upward once the cursor
	 * is below y=200, and clamping to the client area minus a 10 px margin. Example with a
	 * 1280x1024 client area and cursor (1200,1000): the limits are 1270 and 1014, hshift becomes
	 * -5, y is clamped to 1014-270=744 and x to 1270-315=955, so the result is (960,739). Negative
	 * coordinates are clamped to 0 before the shift is added.
	 */
	private Point adjustLocation(Point cursorLocation){
		int wshift=5; 
		int hshift=5;
		int w=cursorLocation.x; 
		int h=cursorLocation.y;
		if(h > 200){
			hshift=-hshift;
		}
		int screenWidth = Display.getCurrent().getClientArea().width-10;
		int screenHeight = Display.getCurrent().getClientArea().height-10;
		if((cursorLocation.y + HEIGHT) > screenHeight+hshift){
			h=screenHeight-HEIGHT;
		} 
		if((cursorLocation.x + WIDTH) > screenWidth-wshift){
			w=screenWidth-WIDTH;			
		}
		if(cursorLocation.y < 0){
			h=0;
		}
		if(cursorLocation.x < 0){
			w=0;
		}
		w+=wshift;
		h+=hshift;
		return new Point(w,h);
	}
	
	private void updatePlaylistMenu(){
		// The count is taken before any item is removed, and index 0 is used because the remaining
		// items move down after each dispose.
		int count = playlistMenu.getItemCount();
		for(int i=0;i<count;i++){
			MenuItem item=playlistMenu.getItem(0);
			item.dispose();;
		}
		// Items follow HashMap iteration order, not insertion order.
		Iterator<String> pliter = playlistsPaths.keySet().iterator();
		while(pliter.hasNext()){
			String key = pliter.next();
			MenuItem plitem = new MenuItem(playlistMenu, SWT.PUSH);
			plitem.setText(key);
			// The key is stored as item data so that one shared listener shape can read it back
			// from event.widget.
			plitem.setData(key);
			plitem.addListener(SWT.Selection,new Listener(){
				public void handleEvent(Event event) {
					MenuItem source = (MenuItem)event.widget;
					changePlaylist((String)source.getData());
				}
			});
		}
	}
	
	private void showManagePlaylists(){
		// A new manager is built on each call and populated with the current keys only, not with
		// their paths.
		playlistManager= new PlaylistManager(this,display);
		playlistManager.populate(playlistsPaths.keySet());
		playlistManager.show();
	}
	
	private void showAbout(){
		MessageBox aboutBox = new MessageBox(shell,SWT.OK | SWT.ICON_INFORMATION);
		aboutBox.setText("About Freezer");
		aboutBox.setMessage(String.format("Freezer %s\n\n" +
		"A tray icon for Deezer\n\n" + 
		"Copyright (C) 2007 Jane Doe <jane.doe@mail.example>\n\n" + 
		"This program is free software: you can redistribute it and/or modify it under the terms of the GNU General Public License as published by the Free Software Foundation, either version 3 of the License, or (at your option) any later version.\n\n"+
		"This program is distributed in the hope that it will be useful, but WITHOUT ANY WARRANTY; without even the implied warranty of MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the GNU General Public License for more details.\n\n" +
		"You should have received a copy of the GNU General Public License along with this program.  If not, see \n"+
		"<http://www.gnu.org/licenses/>.\n", versionString));
		aboutBox.open();
	}
		
	private void playPause(Event ev){
		if (!browserActive()){
			return;
		}
		// The cursor position is captured first so that the pointer can be moved back after the
		// synthetic click.
		Point p = display.getCursorLocation();
		final int oX = p.x;
		final int oY = p.y;
		trayPopup.getDisplay().syncExec(new Runnable() {
			public void run(){
				trayPopup.setLocation(adjustLocation(new Point(oX,oY)));
				trayPopup.setVisible(true);
			}
		});		
		trayPopup.getDisplay().syncExec(new Runnable() {
			public void run() {
				Event event = new Event ();
				event.type = SWT.MouseMove;
				// The fixed point (158,115) is in popup client coordinates and is converted to
				// display coordinates because Display.post expects screen positions.
				event.x = trayPopup.toDisplay(158, 115).x;
				event.y= trayPopup.toDisplay(158, 115).y;
				trayPopup.getDisplay().post (event);
				event = new Event ();
				event.type = SWT.MouseDown;
				event.button=1;
				trayPopup.getDisplay().post (event);
				event = new Event ();
				event.type = SWT.MouseUp;
				event.button=1;
				trayPopup.getDisplay().post (event);	
				// Scheduled on a timer rather than run here, so the click is dispatched before the
				// popup is hidden 2.5 s later.
				trayPopup.getDisplay().timerExec(2500, new Runnable(){
					public void run(){
						trayPopup.setVisible(false);
					}
				});
				// The pointer is returned to where it was, so the user's cursor ends up where it
				// started.
				event=new Event();
				event.type=SWT.MouseMove;
				event.x=oX;
				event.y=oY;
				trayPopup.getDisplay().post(event);
			}	
		});
	}

	
	/**
	 * Same sequence as playPause, except that the synthetic click lands at (198,115) in the popup.
	 */
	private void nextSong(Event ev){
		if (!browserActive()){
			return;
		}
		Point p = display.getCursorLocation();
		final int oX = p.x;
		final int oY = p.y;
		trayPopup.getDisplay().syncExec(new Runnable() {
			public void run(){
				trayPopup.setLocation(adjustLocation(new Point(oX,oY)));
				trayPopup.setVisible(true);
			}
		});
		trayPopup.getDisplay().syncExec(new Runnable() {
			public void run() {
				Event event = new Event ();
				event.type = SWT.MouseMove;
				event.x = trayPopup.toDisplay(198, 115).x;
				event.y= trayPopup.toDisplay(198, 115).y;
				trayPopup.getDisplay().post (event);
				event = new Event ();
				event.type = SWT.MouseDown;
				event.button=1;
				trayPopup.getDisplay().post (event);
				event = new Event ();
				event.type = SWT.MouseUp;
				event.button=1;
				trayPopup.getDisplay().post (event);	
				trayPopup.getDisplay().timerExec(2500, new Runnable(){
					public void run(){
						trayPopup.setVisible(false);
					}
				});
				event=new Event();
				event.type=SWT.MouseMove;
				event.x=oX;
				event.y=oY;
				trayPopup.getDisplay().post(event);
			}
		});
	}
	
	/**
	 * On success, replaces the shell made by the constructor; the event loop and the Exit item
	 * both use this new shell.
	 */
	public void initTray(){
		shell = new Shell(display);
		trayPopup = new Shell(shell,SWT.ON_TOP | SWT.NO_TRIM);
		trayPopup.setLayout(new FillLayout());
		trayPopup.setSize(WIDTH, HEIGHT);		
		trayPopup.setVisible(false);
		try{
			browser = new Browser(trayPopup,SWT.NONE);
		}catch(SWTError e){
			// Returning early leaves browser null and the menus uncreated; the constructor checks
			// browser and disposes the display.
			System.out.println("Could not instantiate Browser: " + e.getMessage());
			return;
		}
		trayMenu = new Menu(shell,SWT.POP_UP);
		MenuItem playpause = new MenuItem(trayMenu,SWT.PUSH);
		playpause.setText("&Play/Pause");
		playpause.addListener(SWT.Selection,new Listener() {
			public void handleEvent(Event event) {
				playPause(event);
			}
		});
		MenuItem nextSong = new MenuItem(trayMenu,SWT.PUSH);
		nextSong.setText("&Next song");
		nextSong.addListener(SWT.Selection,new Listener() {
			public void handleEvent(Event event) {
				nextSong(event);
			}
		});
		new MenuItem(trayMenu,SWT.SEPARATOR);
		MenuItem plitem = new MenuItem(trayMenu,SWT.CASCADE);
		plitem.setText("&Playlists..."); 
		playlistMenu = new Menu(trayMenu);
		plitem.setMenu(playlistMenu);
		// The playlist cascade is the default item, so it is drawn emphasized in the menu.
		trayMenu.setDefaultItem(plitem);
		new MenuItem(trayMenu,SWT.SEPARATOR);
		MenuItem plmanage = new MenuItem(trayMenu,SWT.PUSH);
		plmanage.setText("&Manage playlists");
		plmanage.addListener(SWT.Selection,new Listener() {
			public void handleEvent(Event event) {
				showManagePlaylists();
			}
		});
		new MenuItem(trayMenu,SWT.SEPARATOR);
		MenuItem about = new MenuItem(trayMenu,SWT.PUSH);
		about.setText("&About");
		about.addListener(SWT.Selection,new Listener(){
			public void handleEvent(Event event) {
				showAbout();	
			}
		});
		new MenuItem(trayMenu,SWT.SEPARATOR);
		MenuItem closeApp = new MenuItem(trayMenu, SWT.PUSH);
		closeApp.setText("E&xit");
		closeApp.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				// Disposing the shell ends the constructor's event loop, which then frees the icon
				// and display.
				browser.stop();
				browser.dispose();
				shell.dispose();
			}
		});
		trayIcon = new Image(shell.getDisplay(),Freezer.class.getResourceAsStream("freezer.png"));	
		tray = display.getSystemTray();
		// Without a tray the app still runs its event loop, but no icon or menu is reachable.
		if (tray == null){
			System.out.println("Freezer: tray not available");
		} else {
			trayItem = new TrayItem(tray,SWT.NONE);
			trayItem.setToolTipText(getToolTip());
			trayItem.setImage(trayIcon);
			trayItem.addListener(SWT.Selection, new Listener(){
				public void handleEvent(Event event) {
					// Clicking the icon toggles the popup only when a player is loaded; otherwise
					// it hides the popup and, if no playlists exist, opens the manager.
					if(browserActive()){
						trayPopup.setLocation(adjustLocation(tray.getDisplay().getCursorLocation()));
						trayPopup.setVisible(!trayPopup.getVisible());
					} else {
						trayPopup.setVisible(false);
						if(playlistsPaths.size() == 0){
							showManagePlaylists();
						}
					}
				}
			});
			trayItem.addListener(SWT.MenuDetect, new Listener(){
				public void handleEvent(Event event) {
					trayMenu.setVisible(true);
				}
			});
		}
	}
	
	/**
	 * Unknown keys are ignored, leaving the current playlist and tooltip unchanged.
	 */
	private void changePlaylist(String key){
		String path=playlistsPaths.get(key);
		if(path != null){
			currentPlaylist  = key;
			trayItem.setToolTipText(getToolTip());
			browser.setText(String.format(deezerURL, path, path));
		} 		
	}
	public void savePlaylists(){
		//Remove any value stored under the plain "playlists" key
		preferences.remove("playlists");
		// The whole map is serialized into one string and stored under prefPlaylistKey; sync
		// flushes it to the backing store, and any failure raises the error dialog.
		ByteArrayOutputStream out= new ByteArrayOutputStream();
		Serializer ser=new Serializer(out);
		try{
			ser.print(playlistsPaths);
			preferences.put(prefPlaylistKey,out.toString());
			preferences.sync();
		}catch(Exception e){
			e.printStackTrace();
			savePrefErrorDialog();
		} finally{
			// Both streams are closed whether or not serialization succeeded.
			ser.close();
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void savePrefErrorDialog(){
		MessageBox errorBox = new MessageBox(shell, SWT.OK | SWT.ICON_ERROR);
		errorBox.setText("Error");
		errorBox.setMessage("Cannot save the playlist information");
		errorBox.open();
	}
	
	private void readPrefErrorDialog(){
		MessageBox errorBox = new MessageBox(shell, SWT.OK | SWT.ICON_ERROR);
		errorBox.setText("Error");
		errorBox.setMessage("Cannot read the playlist information");
		errorBox.open();
	}
	
	@SuppressWarnings("unchecked")
	public void loadPlaylists(){
		// When the key is missing, the default is "", so the deserializer reads an empty stream.
		String value=preferences.get(prefPlaylistKey, "");
		ByteArrayInputStream bais = new ByteArrayInputStream(value.getBytes());
		DeSerializer ds;
		try {
			ds=new DeSerializer(bais);
			HashMap<String,String> data=(HashMap<String,String>)ds.get();
			// A null result keeps the existing map, which the constructor starts as empty.
			if(data != null){
				playlistsPaths = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
			readPrefErrorDialog();
			try {
				// On a read failure the whole preferences node is cleared, not only the playlist
				// key, so that the next start begins empty.
				preferences.clear();
				preferences.sync();
			} catch (BackingStoreException e1) {
				e1.printStackTrace();
			}
		}
		
	}
	
	public Freezer() {
		display = new Display();
		shell = new Shell(display);
		preferences = Preferences.userNodeForPackage(getClass());		
		playlistsPaths = new HashMap<String, String>();
		// Playlists are loaded before initTray, so the tray click handler sees the saved count.
		loadPlaylists();
		initTray();
		if (browser == null) {
			display.dispose();
			return;
		}
		// Called only after the browser check, because playlistMenu exists only when initTray
		// completes.
		updatePlaylistMenu();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		trayIcon.dispose();
		display.dispose();
	}

	/**
	 * Replaces the map without saving it or rebuilding the menu; call savePlaylists and
	 * updatePlaylistMenu afterwards if needed.
	 */
	public void setPlaylistsPaths(HashMap<String,String> paths){
		playlistsPaths=paths;
	}
	
	public static void main(String[] args) {
		@SuppressWarnings("unused")
		Freezer f=new Freezer();
	}

	/**
	 * Returns the live map, so changes made through it bypass saving and menu updates.
	 */
	public HashMap<String,String> getPlaylistsPaths(){
		return playlistsPaths;
	}
	/**
	 * An absent key yields "" rather than null.
	 */
	public String getPlaylistPath(String key){
		if(playlistsPaths.containsKey(key)){
			return playlistsPaths.get(key);
		}
		return "";
	}
	
	/**
	 * Removes the entry, saves the map, then rebuilds the menu.
	 */
	public void removePlaylist(String key){
		// An absent key causes no save and no menu rebuild.
		if(playlistsPaths.containsKey(key)){
			playlistsPaths.remove(key);
			savePlaylists();
			updatePlaylistMenu();
		}
	}

	public boolean existPlaylist(String key){
		return playlistsPaths.containsKey(key);
	}
		
	/**
	 * An existing key is overwritten, so renaming requires removing the old key separately.
	 */
	public void setPath(String key,String path){
		playlistsPaths.put(key,path);
		savePlaylists();
		updatePlaylistMenu();
	}
	
	/**
	 * Behaves like getPlaylistPath, returning "" for a key that is not present.
	 */
	public String getPath(String key){
		if(existPlaylist(key)){
			return playlistsPaths.get(key);
		} else {
			return "";
		}
	}
}
