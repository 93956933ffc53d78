package sim;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.swing.JOptionPane;

import sim.credit.SplashWindow;
import sim.util.BubbleListener;
import sim.util.BubbleWaitThread;
import sim.util.SimBubble;

/**
 * The MainWindow is the parent of all other panels.
 */
public class MainWindow extends Frame
{
	/**
	 * STATIC CONSTANTS
	 */
	/*
	 * The program's name.
	 */
    public static final String PROGRAM_NAME = "ReTrO";
    /*
	 * The program's version
	 */
    public static final String VERSION = "V4.2";
	/*
	 * The workspace's directory.
	 */
    public static String WORKSPACE;
	/*
	 * The default file name. When no file name is given to
	 * setWorkspace, a file named "Untitle.toy" will
	 * be appeared on the title bar.
	 */
	public static final String DEFAULT_FILENAME = "Untitle.toy";
	/**
	 * Represents the ReTrO's icon shown on the 
	 * top-left of the program's window.
	 */
	public static Image ICON;
	/**
	 * All neccessary variables for other classes to have access from.
	 */
	public static MainWindow MAIN_WINDOW;
	public static WestPanel WEST_PANEL;
	public static CentralPanel CENTRAL_PANEL;
	public static SouthPanel SOUTH_PANEL;
	public static NorthPanel NORTH_PANEL;
	public static SimMenuBar MENU;
	public static Applet MASTER; // in case ReTrO is applet.
	public static OkWindow OK_WINDOW;
	public static Color BACKGROUND;
	
	/**
	 * Private constants.
	 */
    private static final Dimension INITIAL_SIZE = new Dimension(1000, 700);
    private static final int LOADING_TIME = 1000;
    
    /*
     * Is used to block the MainWindow until receiving a notification from the workspace window.
     * Consequently, a new workspace is properly created.
     */
    public static CountDownLatch WAIT_BLOCK = new CountDownLatch(1);
    
    /**
     * Returns the middle pointed coordinate of the window.
     * Is used to determine the window's location when appear.
     * @param c
     * @return Mid - the Point object.
     */
    public static Point getMiddleOfScreen(Component c)
    {
        Dimension screen = MAIN_WINDOW.getToolkit().getScreenSize();
        Dimension size = c.getSize();
        // Centres c on the screen; a 1000x700 window on a 1920x1080 screen lands at (460, 190).
        return new Point((screen.width - size.width)/2, (screen.height - size.height)/2);
    }
    
    /**
     * The constructor of the MainWindow class.
     * Initializes all necessary resources variables 
     * and different GUIs.
     * 
     * @param master The master applet which uses ReTrO.
     * @see #MASTER
     */
    public MainWindow(Applet master)
    {
    	
		try
		{
			MASTER = master;
			// Set first, because getMiddleOfScreen and other classes reach the window through
			// MAIN_WINDOW.
			MAIN_WINDOW = this;
			
			// pretend loading...
			SplashWindow splash = new SplashWindow();
			long startSplash = System.currentTimeMillis();
            // Busy loop for LOADING_TIME ms; after 500 of 1000 ms the splash shows 50.
            while ((System.currentTimeMillis() - startSplash) < LOADING_TIME)
            {
            	splash.progress((int)(100*(System.currentTimeMillis() - startSplash) / LOADING_TIME));
            }
            splash.dispose();
            
        	ICON = GuiFileLink.getImage("sim/images/Icon.gif");
	    	setIconImage(ICON);
            
			// initialize the bubble listener
			BubbleListener.WAIT_THREAD = new BubbleWaitThread();
			BubbleListener.WAIT_THREAD.start();
			BubbleWaitThread.BUBBLE_WINDOW = new SimBubble(this);
			
			// create the okay window
			OK_WINDOW = new OkWindow(this);
			OK_WINDOW.setTitle(PROGRAM_NAME);
			// prepare the parent panel
			setLayout(new BorderLayout(2, 2));
			
			// use a systemcolor as the background
	    	BACKGROUND = SystemColor.control;
	    	setBackground(BACKGROUND);
	    	
	    	// create the constituents panels
	    	SOUTH_PANEL = new SouthPanel();
			WEST_PANEL = new WestPanel();
			CENTRAL_PANEL = new CentralPanel();
			NORTH_PANEL = new NorthPanel();
			
			// add panels to the parent
			add(SOUTH_PANEL, "South");
	        add(WEST_PANEL, "West");
	        add(CENTRAL_PANEL, "Center");
	        add(NORTH_PANEL, "North");
			
			// add the menu bar
			setSize(INITIAL_SIZE);
			setLocation(getMiddleOfScreen(this));
			MENU = new SimMenuBar();
	        setMenuBar(MENU);
	        
	        addWindowListener(new WindowAdapter()
			{
	        	// when closed, the program asks the user
	        	// to save the file before exiting
	        	public void windowClosing(WindowEvent event)
				{
	        		exit();	        		
				}
	        	
	        	// when the user brings the main window to
	        	// the front, make sure the panels are enabled
	        	public void windowActivated(WindowEvent e)
	        	{
	        		// The west panel is re-enabled only while STOP is disabled, that is, when no
	        		// simulation is running.
	        		if(!SimMenuBar.STOP.isEnabled())
					{WEST_PANEL.realSetEnabled(true);}
	        		NORTH_PANEL.setEnabled(true);
	        	}
				
	        	public void windowDeactivated(WindowEvent e)
				{
	        		WEST_PANEL.realSetEnabled(false);
	        		NORTH_PANEL.setEnabled(false);
	        	}				
			});
	        
	        // A failed west panel setup only warns; startup continues.
	        try {WEST_PANEL.initialize();}
	        catch (SimException e)
			{
				OK_WINDOW.setDescription("Warning");
				OK_WINDOW.setMessage(e.getMessage());
				OK_WINDOW.setVisible(true);
			}
	        
	        // let the user choose a workspace and wait until it is done
	    	Workspace ws = new Workspace();
			ws.setVisible(true);
			// Blocks the constructor until the workspace window counts the latch down. The latch
			// starts at 1, so any later await returns at once.
			WAIT_BLOCK.await();

	    	// WORKSPACE is still null when no workspace was chosen, so the program exits instead
	    	// of showing the window.
	    	if(WORKSPACE == null) { exit(); return; }
	    	setVisible(true);
		}
		catch (InterruptedException e){}
    }
    
    /**
     * Starts the program in a window of its own.
     */
    public static void main(String[] args)
    {
    	new MainWindow(null);
    }
    
    /**
     * Set the current workspace of the program. <br>
     * By the purpose, set the main window's title progressing.
     * @param path The current workspace absoluate path.
     * @param fileName The current file name, or null for the default one.
     */
    public static void setWorkspace(String path, String fileName)
    {
    	if(path == null) { return; }
    	
    	WORKSPACE = path;
    	// path must be non-empty, or charAt(-1) throws. A separator is appended once; "work"
    	// becomes "work/" where the separator is '/'.
    	if (WORKSPACE.charAt(WORKSPACE.length() - 1) != File.separatorChar)
    		{ WORKSPACE += File.separator; }
    	
    	if(fileName == null)
    	{ MAIN_WINDOW.setTitle(PROGRAM_NAME + " " + VERSION + " - " + WORKSPACE + DEFAULT_FILENAME); }
    	else
    	{ MAIN_WINDOW.setTitle(PROGRAM_NAME + " " + VERSION + " - " + WORKSPACE + fileName); }
    	
    	// Later save and load dialogs start from the workspace.
    	SaveLoadShortcut.LASTPATH = WORKSPACE;
    }
    
    /**
     * Exit the program.
     * If the current workspace's file is modified, ask the
     * user whether or not to save. Otherwise go on exiting.
     */
    public void exit()
    {
    	// in case of applet
		if(MASTER != null) { MASTER.destroy(); }
		// if exits the current grid, ask the user to confirm to save.
		else if(CentralPanel.ACTIVE_GRID.isModified())
		{
			String title = "Confirm Exit";
			String msg = "Do you want to save the changes you made?";
			
			Object[] options = {"Save", "Don't Save", "Cancel"};
			int confirm = JOptionPane.showOptionDialog(null, msg, title,
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE,
					null, options, options[2]);

			// Save exits only if saving cleared the modified flag, so cancelling the save keeps
			// the program open. Cancel and a closed dialog (-1) do nothing.
			switch(confirm)
			{
			// if yes, save the current work
			case 0:
				NorthPanel.STORE_SHORTCUT.save();
				// if the user cancel the saving action, return
				if(!CentralPanel.ACTIVE_GRID.isModified())
				{	System.exit(0);	}
				break;
			case 1:
				System.exit(0);
				break;
			// cancel: do nothing
			default:
				break;
			}
		}
		// otherwise if it's not modified, exit the program
		else
		{	System.exit(0);	}
    }
}
