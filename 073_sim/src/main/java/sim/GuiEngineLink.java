package sim;

import java.awt.Color;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;

import sim.engine.EngineException;
import sim.engine.EngineModule;
import sim.engine.EnginePeerList;
import sim.engine.NodeList;
import sim.engine.NodeModule;
import sim.engine.SimulationEngine;
import sim.lib.others.Module;
import sim.lib.wires.SplitterModule;
import sim.util.WaitDialog;

/**
 * The GuiEngineLink class represents the interface between the gui
 * and the simulation engine.
 * The link makes coding the gui much cleaner by hiding all the
 * details of using the engine.
 */
public class GuiEngineLink
{
	/**
	 * Creates a new gui link from the grid
	 */
	public GuiEngineLink(){}

	/**
	 * VARIABLE FOR CREATING PEER
	 */
	private static WaitDialog WD = new WaitDialog();
	
	/**
	 * 
	 * @return SimulationEngine
	 */
	public SimulationEngine createPeer()
	{
		WD.setVisible(true);
		
		// Grid components are indexed as junctions, then wires, then splitters, then components.
		// The loops below rely on these offsets and give wires no node or peer here.
		int wires = CentralPanel.ACTIVE_GRID.getNumberOfWires();
		int junctions = CentralPanel.ACTIVE_GRID.getNumberOfJunctions();
		int splitters = CentralPanel.ACTIVE_GRID.getNumberOfSplitters();
		int components = CentralPanel.ACTIVE_GRID.getNumberOfComponents();
		int loop;
		NodeList nl=new NodeList();
		EnginePeerList epl = new EnginePeerList();
		
		//create the nodes for each junction
		for (loop=0;loop<junctions;loop++)
		{
			((NodeModule)CentralPanel.ACTIVE_GRID.getComponent(loop)). createNode(nl);
		}
		
		//create the nodes or connect the nodes for each splitter
		for (loop = junctions+wires;
			loop<junctions+wires+splitters;
			loop++)
		{
			((SplitterModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).mergeNodes(nl);
		}
		
		//create the peers for each component
		for (loop = junctions+wires+splitters;
			loop<junctions+wires+splitters+components;
			loop++)
		{
			// CHECKING IF THE MODULE HAS ANY CIRCUIT IN IT
			// IF THERE IS ANY CIRCUIT IN THE MODULE THEN THE ENGINEPEER IS NOT CREATED IN THIS CIRCUIT'S ENGINE
            // BUT IS CREATED SEPARATELY TO MEET THE ENGINE
			if(!((EngineModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).getClass().toString().equals(("class sim.lib.others.Module")))			
				((EngineModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).createEnginePeer(epl);
			}
		// CREATING MODULE WITHIN MODULE	
			Grid grid = CentralPanel.ACTIVE_GRID;
			//this will store the module name which is to be saved in temp.toym;
			String gname = "";
			// loaded holds the location of each Module already given a peer, so a second Module at
			// an equal Point is skipped. At most 100 locations are recorded; once all slots are
			// full, further modules still get a peer, but their locations are not recorded.
			Point []loaded = new Point[100];
			Boolean setup=true;
			Boolean mod=false;
			boolean saved=false;
			for (loop = junctions+wires+splitters;
				loop<junctions+wires+splitters+components;
				loop++)
		    {
			if(((EngineModule)grid.getComponent(loop)).getClass().toString().equals(("class sim.lib.others.Module")))
			 {
			 setup=true;
			 Point loc = ((Module)grid.getComponent(loop)).getLocation();
			 // The first Module fills slot 0 directly. Later ones scan until the first equal
			 // location (skip) or the first empty slot (record and build).
			 if(loaded[0]!=null)
			  {for(int k=0;k<100;k++)
                {
                Point p=loaded[k];
          
                if(loc.equals(p))
                 {
                 setup=false;
                 break;
                 }
                if(p==null && setup)
                 {
                 loaded[k]=loc;
                 break;
                 }
				}
			}
	        else
	           {
	           loaded[0]=loc;
	           }
	        // The grid is written to temp.toym only before the first Module builds its peers. The
	        // file therefore holds the grid as it stood at that moment, and gname keeps the window
	        // title for the rebuild below.
	        if(setup==true)
	        {if (mod==false)
	          {try
		       {
		       //writing the current Grid into a temporary file
		       BufferedWriter outStream = new BufferedWriter(new FileWriter("temp.toym"));
		       try
		       {
		       SaveLoadShortcut.GUI_FILE_LINK.save(outStream,CentralPanel.ACTIVE_GRID);
		       }
		       finally
		       {
		       outStream.close();
		       }
		       saved=true;
		       }
	           catch (SimException simEx)
		       {
			   simEx.printStackTrace();
			   }
		       catch (java.io.IOException ioEx)
		       {
			   ioEx.printStackTrace();
			   } 
	          }
	          gname = MainWindow.MAIN_WINDOW.getTitle();
	          ((Module)grid.getComponent(loop)).createEnginePeer(epl,nl);
	          mod=true;
	          }
			 }
		   }
			
			// When any Module peer was built, ACTIVE_GRID is replaced by a fresh Grid loaded back
			// from temp.toym. When the file could not be written or read back, the grid the user
			// built is shown again instead.
			boolean reloaded=false;
			if(mod==true && saved)
			{
			 String inFile="temp.toym";
			 try
		     {
		     //create a new ACTIVE_GRID
		     CentralPanel.ACTIVE_GRID = new Grid();
		
		     //create the new CentralPanel
		     MainWindow.CENTRAL_PANEL.createGrid(gname);
		     MainWindow.CENTRAL_PANEL.setVisible(true);
		
		     //load the grid from the temporary file
		     Reader inStream= new BufferedReader(new FileReader(inFile));
		     try
		     {
		     SaveLoadShortcut.GUI_FILE_LINK.load(inStream,CentralPanel.ACTIVE_GRID);	
		     }
		     finally
		     {
		     inStream.close();
		     }
		     reloaded=true;
		     }
		     catch (FileNotFoundException fileNotFoundEx)
		     {
		     fileNotFoundEx.printStackTrace();
		     }
		     catch (SimException simEx)
		     {
		     simEx.printStackTrace();
		     }
			 catch (java.io.IOException ioEx)
		      {
		      ioEx.printStackTrace();
		      }
			}
			if(mod==true && !reloaded)
			{
			 MainWindow.CENTRAL_PANEL.showGrid(grid);
			}
		
	//hide the wait dialog
	WD.setVisible(false);
	
	// epl and nl were filled before the grid was replaced, so the reload does not change which
	// peers and nodes the engine receives.
	return new SimulationEngine(epl,nl);
	}
	
	/**
	 * This method is used to reset all the nodes and
	 * all the components
	 */
	private void reset()
	{
		int wires = CentralPanel.ACTIVE_GRID.getNumberOfWires();
		int junctions = CentralPanel.ACTIVE_GRID.getNumberOfJunctions();
		int splitters = CentralPanel.ACTIVE_GRID.getNumberOfSplitters();
		int components = CentralPanel.ACTIVE_GRID.getNumberOfComponents();
		int loop;
		
		//reset the nodes for each junction
		for (loop=0;loop<junctions;loop++)
		{
			((NodeModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).reset();
		}
		
		// Same offsets as createPeer; wires and splitters are not reset here.
		for (loop = junctions+wires+splitters;
			loop<junctions+wires+splitters+components;
			loop++)
		{
			((EngineModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).reset();
		}
		
	}
	
	/**
	 * PRIVATE VARIABLES
	 */
	private SimulationEngine peer = null;
	private PlayThread continuousPlay = null;
	private StepThread stepPlay;
	private SlowPlayThread timeStepPlay;
	
	private double realTime = 0.0;
	
	public double getRealTime() { return realTime; }
	
	private SimulationEngine getSimulationPeer() { return peer; }
	
	/**
	 * This method increments the real time.
	 * The possible paths to incremented the real time is :<br>
	 * 1) the play slow method - it increments the real time according the to
	 *					STEP_SIZE conatant defined in the SimulationProperties
	 */
	private void incrementRealTime() 
	{ 
		// Each call advances one STEP_SIZE; with a STEP_SIZE of 0.5, starting from 0 gives 0.5,
		// then 1.0.
		realTime += SimulationProperties.STEP_SIZE; 
		SouthPanel.STATUS_BOX.setComment("time = " + Double.toString(realTime));
	}
	
	public void setRealTime(double value)
	{
		realTime = value;
		SouthPanel.STATUS_BOX.setComment("time = " + Double.toString(realTime));
	}
	
	/**
	 * CLASS METHODS
	 */
	/**
	 * CONTROL BUTTON METHODS : STEP, PLAY AND PAUSE
	 */
	public void play()
	{
		if(continuousPlay != null && continuousPlay.isAlive() && continuousPlay.isGoing()) { return; }
		// The engine is built on the first play, step or slow play. It is reused until stop or
		// halt sets peer to null.
		if(peer == null) { peer = createPeer(); }
		
		continuousPlay = new PlayThread(this);
		RunShortcut.PLAY_THREAD = continuousPlay;
		continuousPlay.start();
	}
	
	public void step()
	{
		if(peer == null) { peer = createPeer(); }
		// A new step starts only when no step thread exists or the last one has finished. Clicks
		// while a step runs are ignored.
		if(stepPlay == null) 
		{
			stepPlay = new StepThread(this);
			stepPlay.start(); 
		}
		else
		{
			if(!stepPlay.isAlive())
			{
				stepPlay = new StepThread(this);
				stepPlay.start(); 
			}
		}
	}
	
	public void slowPlay()
	{
		if(peer == null) { peer = createPeer(); }
		if(timeStepPlay == null)
		{
			timeStepPlay = new SlowPlayThread(this);
			timeStepPlay.start(); 
		}
		else
		{
			if(!timeStepPlay.isAlive())
			{
				timeStepPlay = new SlowPlayThread(this);
				timeStepPlay.start(); 
			}
		}
	}
	
	public void pause()
	{
		// Only clears the loop flag, so the current iteration still finishes. play must have run
		// first, otherwise continuousPlay is null.
		continuousPlay.pause();
	}
	
	public void stop()
	{
		if(continuousPlay != null && continuousPlay.isAlive()) 
		{ 
			continuousPlay.stop(); 
			continuousPlay = null;
			RunShortcut.PLAY_THREAD = null;
		}
		
		// wipe out all charge of each node;
		if(peer != null)
		{
			for(int loop = 0; loop < peer.getNodes().getSize(); loop++)
			{
				peer.getNodes().getItemAt(loop).getWires().reset();
			}
		}
		realTime = 0;
		peer = null;
		reset();
		CentralPanel.ACTIVE_GRID.paintAll();
	}
	
	/**
	 * Called from the simulation threads after an EngineException. Unlike stop, it does not stop
	 * the play thread; that thread ends through its own keepGoing flag.
	 */
	public void halt()
	{
		for(int loop = 0; loop < peer.getNodes().getSize(); loop++)
		{
			peer.getNodes().getItemAt(loop).getWires().reset();
		}
		realTime = 0;
		peer = null;
		reset();
		CentralPanel.ACTIVE_GRID.paintAll();
		continuousPlay = null;
		RunShortcut.PLAY_THREAD = null;
	}
		
	/**
	 * INNER CLASSES
	 */
	/**
	 * This class creates a thread that is used to run
	 * a single step of the simulation engine.
	 */
	private class StepThread extends Thread
	{
		private GuiEngineLink link;
		
		public StepThread(GuiEngineLink gel)
		{
			link = gel;
		}
		
		public void run()
		{
			try
			{
				link.getSimulationPeer().step();
				
				// Real time never moves backwards; it follows the engine only when the engine is
				// ahead.
				if(link.getSimulationPeer().getCurrentTime() > link.getRealTime())
				{
					link.setRealTime(link.getSimulationPeer().getCurrentTime());
				}
			}
			catch(EngineException ex)
			{
				HighlightThread warning = new HighlightThread(ex.getFirstAffected().getParentWrapper(),ex.getSecondAffected().getParentWrapper());
				warning.start();
				
				// warn the user trough a message
				MainWindow.OK_WINDOW.setDescription("Simulation exception");
				MainWindow.OK_WINDOW.setMessage(ex.getMessage());
				MainWindow.OK_WINDOW.setVisible(true);
				
				// The highlight flashes until the message window call returns. The busy wait lets
				// the flashing thread end before cleanUp sets black, so it cannot repaint red
				// afterwards.
				warning.stop();
				while(warning.isAlive())
				{}
				warning.cleanUp();
				NorthPanel.RUN_SHORTCUT.halt();
			}
		}
	}
	
	private class SlowPlayThread extends Thread
	{
		private GuiEngineLink link;
		
		public SlowPlayThread(GuiEngineLink gel)
		{
			link = gel;
		}
		
		public void run()
		{
			try
			{
				// One slow-play click advances one STEP_SIZE and runs the engine up to that time.
				link.incrementRealTime();
				link.getSimulationPeer().playSlow(link.getRealTime());
			}
			catch(EngineException ex)
			{
				HighlightThread warning = new HighlightThread(ex.getFirstAffected().getParentWrapper(),ex.getSecondAffected().getParentWrapper());
				warning.start();
				
				// warn the user trough a message
				MainWindow.OK_WINDOW.setDescription("Simulation exception");
				MainWindow.OK_WINDOW.setMessage(ex.getMessage());
				MainWindow.OK_WINDOW.setVisible(true);
				
				warning.stop();
				while(warning.isAlive())
				{}
				warning.cleanUp();
				NorthPanel.RUN_SHORTCUT.halt();
			}
		}
	}
	
	/**
	 * This class creates a thread that is used to run
	 * the simulation continuously, sleeping SPEED milliseconds
	 * in between time steps of the simulation engine.
	 */
	private class PlayThread extends Thread
	{
		private GuiEngineLink link;
		private volatile boolean keepGoing;
		
		public PlayThread(GuiEngineLink gel)
		{
			link = gel;
			keepGoing = true;
		}

		public boolean isGoing() { return keepGoing; }
		
		public void pause()
		{
			keepGoing = false;
		}
		
		public void run()
		{
			while(isGoing())
			{
				try
				{
					link.incrementRealTime();
					link.getSimulationPeer().playSlow(link.getRealTime());
					// An interrupt only shortens the pause between steps.
					try {sleep(SimulationProperties.SPEED);}
					catch (InterruptedException e) {}
				}
				catch(EngineException ex)
				{
					HighlightThread warning = new HighlightThread(ex.getFirstAffected().getParentWrapper(),ex.getSecondAffected().getParentWrapper());
					warning.start();
					
					// warn the user trough a message
					MainWindow.OK_WINDOW.setDescription("Simulation exception");
					MainWindow.OK_WINDOW.setMessage(ex.getMessage());
					MainWindow.OK_WINDOW.setVisible(true);
					
					warning.stop();
					while(warning.isAlive())
					{}
					warning.cleanUp();
					NorthPanel.RUN_SHORTCUT.halt();
					// halt has nulled the peer, so the loop must end here instead of calling
					// playSlow again.
					keepGoing = false;
				}	
			}
		}
	}
	
	/**
	 * This class highlights the two paramatized wrapper graphic components
	 * by changing their colors between black and red.
	 */
	private class HighlightThread extends Thread
	{
		private Wrapper affected1;
		private Wrapper affected2;
 		
		public HighlightThread(Wrapper w1, Wrapper w2)
		{
			affected1 = w1;
			affected2 = w2;
		}
		
		public void run()
		{
			// Flashes 300 ms red, 300 ms black, until stopped from outside. The identity checks
			// avoid painting the same wrapper twice.
			while(true)
			{
				affected1.changeColor(Color.red);
				affected1.paint(affected1.getGraphics());
				if (affected1 != affected2)
				{
					affected2.changeColor(Color.red);
					affected2.paint(affected2.getGraphics());
				}
				
				try {sleep(300);}
				catch (InterruptedException e) {}
				
				affected1.changeColor(Color.black);
				affected1.paint(affected1.getGraphics());
				if (affected1 != affected2)
				{
					affected2.changeColor(Color.black);
					affected2.paint(affected2.getGraphics());
				}
				
				try {sleep(300);}
				catch (InterruptedException e) {}
			}
		}
		
		public void cleanUp()
		{
			affected1.changeColor(Color.black);
			affected1.paint(affected1.getGraphics());
			if (affected1 != affected2)
			{
				affected2.changeColor(Color.black);
				affected2.paint(affected2.getGraphics());
			}
		}
	}
}
