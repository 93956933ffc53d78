/*
 * Connects the grid editor to the simulation engine. createPeer walks the active grid's bands to
 * build a node list and an engine peer list, and the play, step and slow-play entry points build
 * that engine on first use and drive it from background threads. Real time moves forward by
 * STEP_SIZE per tick and is shown in the status box. An EngineException makes the two wrappers it
 * names blink while a dialog is shown, then the run is halted. stop and halt reset wires, nodes
 * and modules and drop the engine, so the next run rebuilds it.
 */
package sim;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import sim.engine.ComponentXComparator;
import sim.engine.ComponentYComparator;
import sim.engine.EngineException;
import sim.engine.EngineModule;
import sim.engine.EnginePeerList;
import sim.engine.NodeList;
import sim.engine.NodeModule;
import sim.engine.SimulationEngine;
import sim.lib.others.Module;
import sim.lib.wires.SplitterModule;
import sim.util.WaitDialog;

public class GuiEngineLink
{
    /**
     * One wait dialog shared by all instances, shown while createPeer builds the engine.
     */
    private static WaitDialog WD=new WaitDialog();
    public GuiEngineLink()
    {

    }

    public SimulationEngine createPeer()
    {
	WD.setVisible(true);
	int wires=CentralPanel.ACTIVE_GRID.getNumberOfWires();
	int junctions=CentralPanel.ACTIVE_GRID.getNumberOfJunctions();
	int splitters=CentralPanel.ACTIVE_GRID.getNumberOfSplitters();
	int components=CentralPanel.ACTIVE_GRID.getNumberOfComponents();
	
	NodeList nl=new NodeList();
	EnginePeerList epl=new EnginePeerList();

	// Order matters: junctions create nodes first, then splitters merge existing nodes; the wire
	// band, from junctions to junctions+wires, is never visited.
	for(int loop=0;loop<junctions;loop++)
	{
	    ((NodeModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).createNode(nl);
	}

	for(int loop=junctions+wires;loop<junctions+wires+splitters;loop++)
	{
	    ((SplitterModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).mergeNodes(nl);
	}

	ArrayList<Component> modules = new ArrayList<Component>();
	for(int loop=junctions+wires+splitters;loop<junctions+wires+splitters+components;loop++)
	{
	    // Only objects whose runtime class is exactly sim.lib.others.Module are deferred, because
	    // the class name is compared as a string; subclasses build their peers here at once.
	    if(!((EngineModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).getClass().toString().equals("class sim.lib.others.Module"))
		((EngineModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).createEnginePeer(epl);
	    else
		modules.add(CentralPanel.ACTIVE_GRID.getComponent(loop));
	}

	// List.sort is stable, so the second sort decides the order and the first only breaks its
	// ties.
	modules.sort(new ComponentXComparator());
	modules.sort(new ComponentYComparator());
	
	Grid grid = CentralPanel.ACTIVE_GRID;
	// Holds up to 100 distinct locations: modules at (10,10), (10,10) and (20,10) give peers to
	// the first and third only.
	Point[] loaded = new Point[100];
	Boolean setup = true;
	Boolean mod = false;
	boolean saved = false;
	String gname = "";
	
	// The counter restarts before any module peer is created, so numbering begins again on each
	// build.
	Module.nextID = 0;
	
	for(int loop = 0; loop < modules.size(); loop++)
	{
	    if((EngineModule)modules.get(loop) instanceof Module)
	    {
	    setup = true;

    	    	Point loc = ((Module)modules.get(loop)).getLocation();
    	    
    	    	// only the first module found at a location gets an engine peer
    	    	if(loaded[0] != null)
    	    	{
                    for(int k = 0; k < 100; k++)
                    {
            		Point p = loaded[k];
            		if(loc.equals(p))
            		{
            		    setup = false;
            		    break;
            		}
            		else if(p == null)
            		{
            		    if(setup)
            			loaded[k] = loc;
            		    break;
            		}
                    }
    	    	}
    	    	else
    	    	{	
    	    	    loaded[0] = loc;
    	    	}

            	if(setup)
            	{
            	    // save the grid once before the modules build their peers, it is reloaded afterwards
            	    if(mod == false)
            	    {
            		try
            		{
            		    // The file is written relative to the working directory. Any failure is
            		    // only printed, and the build continues without reloading the grid.
            		    try(BufferedWriter outStream=new BufferedWriter(new FileWriter("temp.toym")))
            		    {
                            SaveLoadShortcut.GUI_FILE_LINK.save(outStream,CentralPanel.ACTIVE_GRID);
            		    }
            		    saved = true;
            		}
            		catch(SimException e1)
            		{
            		    e1.printStackTrace();
            		}
            		catch(IOException e2)
            		{
            		    e2.printStackTrace();
            		}
            	    }
            	    // The window title is kept so the grid can be recreated under the same name
            	    // after the peers are built.
            	    gname = MainWindow.MAIN_WINDOW.getTitle();
        	    
            	    ((Module)modules.get(loop)).createEnginePeer(epl, nl);
        	    mod = true;
            	}
	    }
	}
	
	// The grid is reloaded only if a module peer was built and the temporary save succeeded.
	if(mod && saved)
	{
	    String inFile = "temp.toym";
	    
	    try
	    {
		System.out.println("Reinit main grid");
                // The grid captured before the loop is made active again before createGrid, and
                // the file is then loaded into whatever grid is active afterwards.
                CentralPanel.ACTIVE_GRID = grid;
                MainWindow.CENTRAL_PANEL.createGrid(gname);
                MainWindow.CENTRAL_PANEL.setVisible(true);
                
                // Editing listeners are detached and the status box shows that a simulation is
                // running.
                WestPanel.MODE_CONTROL.removeListeners();
        	SouthPanel.STATUS_BOX.setTitle("Simulating");
                
                try(Reader inStream=new BufferedReader(new FileReader(inFile)))
                {
            
                SaveLoadShortcut.GUI_FILE_LINK.load(inStream,CentralPanel.ACTIVE_GRID);

                }
	    }
	    catch(FileNotFoundException e)
	    {
		e.printStackTrace();
		reportReloadFailure(e, grid);
	    }
	    catch(SimException e)
	    {
		e.printStackTrace();
		reportReloadFailure(e, grid);
	    }
	    catch(IOException e)
	    {
		e.printStackTrace();
		reportReloadFailure(e, grid);
	    }
	}
	WD.setVisible(false);
	// Load errors are printed and shown to the user. The engine is built from the lists collected before reloading.
	return new SimulationEngine(epl,nl);
    }

    /**
     * Hides the wait dialog, shows the grid captured before the reload, and tells the user why the
     * reload failed.
     */
    private void reportReloadFailure(Exception e, Grid grid)
    {
	WD.setVisible(false);
	MainWindow.CENTRAL_PANEL.showGrid(grid);
	MainWindow.OK_WINDOW.setDescription("Reload error");
	MainWindow.OK_WINDOW.setMessage("The circuit could not be reloaded: " + e.getMessage());
	MainWindow.OK_WINDOW.setVisible(true);
    }

    /**
     * Resets junctions and the general module band; wires and splitters are skipped.
     */
    private void reset()
    {
	int wires=CentralPanel.ACTIVE_GRID.getNumberOfWires();
	int junctions=CentralPanel.ACTIVE_GRID.getNumberOfJunctions();
	int splitters=CentralPanel.ACTIVE_GRID.getNumberOfSplitters();
	int total=junctions+wires+splitters+CentralPanel.ACTIVE_GRID.getNumberOfComponents();

	for(int loop=0;loop<junctions;loop++)
	{
	    ((NodeModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).reset();
	}
	for(int loop=junctions+wires+splitters;loop<total;loop++)
	{
	    ((EngineModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).reset();
	}
    }

    /**
     * Null until a run entry point builds the engine; stop and halt set it back to null.
     */
    private SimulationEngine peer=null;
    private PlayThread continuousPlay=null;
    private StepThread stepPlay;
    private SlowPlayThread timeStepPlay;
    private double realTime=0.0;

    public double getRealTime()
    {
	return realTime;
    }

    private SimulationEngine getSimulationPeer()
    {
	return peer;
    }

    /**
     * Each tick adds STEP_SIZE: three ticks at 0.5 give 1.5.
     */
    private void incrementRealTime()
    {
	realTime+=SimulationProperties.STEP_SIZE;
	SouthPanel.STATUS_BOX.setComment(new StringBuilder("time = ").append(Double.toString(realTime)).toString());
    }

    public void setRealTime(double value)
    {
	realTime=value;
	SouthPanel.STATUS_BOX.setComment(new StringBuilder("time = ").append(Double.toString(realTime)).toString());
    }

    /**
     * Blinks one or two wrappers red and black every 300 ms without end, until the thread is
     * stopped from outside.
     */
    private class HighlightThread extends Thread
    {

	private Wrapper affected1;
	private Wrapper affected2;

	public HighlightThread(Wrapper w1,Wrapper w2)
	{
	    affected1=w1;
	    affected2=w2;
	}

	public void run()
	{
	    while(true)
	    {
		affected1.changeColor(Color.red);
		affected1.paint(affected1.getGraphics());
		// When both names point to the same wrapper it is painted only once per phase.
		if(affected1 != affected2)
		{
		    affected2.changeColor(Color.red);
		    affected2.paint(affected2.getGraphics());
		}

		try
		{
		    sleep(300);
		}
		catch(InterruptedException e)
		{
		}

		affected1.changeColor(Color.black);
		affected1.paint(affected1.getGraphics());
		if(affected1 != affected2)
		{
		    affected2.changeColor(Color.black);
		    affected2.paint(affected2.getGraphics());
		}

		try
		{
		    sleep(300);
		}
		catch(InterruptedException e)
		{
		}
	    }
	}

	public void cleanUp()
	{
	    affected1.changeColor(Color.black);
	    affected1.paint(affected1.getGraphics());
	    if(affected1 != affected2)
	    {
		affected2.changeColor(Color.black);
		affected2.paint(affected2.getGraphics());
	    }
	}
    }

    /**
     * Unlike step and slowPlay, each call starts a new PlayThread and replaces the reference
     * without checking for a running one.
     */
    public void play()
    {
	if(peer == null)
	{
	    peer=createPeer();
	}
	continuousPlay=new PlayThread(this);
	RunShortcut.PLAY_THREAD=continuousPlay;
	continuousPlay.start();
    }

    public void step()
    {
	if(peer == null)
	{
	    peer=createPeer();
	}
	// A new step thread starts only if none exists or the last one has finished, so repeated
	// requests during a step are ignored.
	if(stepPlay == null)
	{
	    stepPlay=new StepThread(this);
	    stepPlay.start();
	}
	else if(!stepPlay.isAlive())
	{
	    stepPlay=new StepThread(this);
	    stepPlay.start();
	}
    }

    public void slowPlay()
    {
	if(peer == null)
	{
	    peer=createPeer();
	}
	if(timeStepPlay == null)
	{
	    timeStepPlay=new SlowPlayThread(this);
	    timeStepPlay.start();
	}
	else if(!timeStepPlay.isAlive())
	{
	    timeStepPlay=new SlowPlayThread(this);
	    timeStepPlay.start();
	}
    }

    /**
     * Needs an earlier play, because continuousPlay is null otherwise; the loop exits after its
     * current tick and sleep.
     */
    public void pause()
    {
	continuousPlay.pause();
    }

    public void stop()
    {
	if(continuousPlay != null)
	{
	    if(continuousPlay.isAlive())
	    {
		continuousPlay.stop();
		continuousPlay=null;
		RunShortcut.PLAY_THREAD=null;
	    }
	}
	// peer must be non-null here; wires on each engine node are cleared before the modules are
	// reset.
	for(int loop=0;loop<peer.getNodes().getSize();loop++)
	{
	    peer.getNodes().getItemAt(loop).getWires().reset();
	}
	realTime=0.0;
	peer=null;
	reset();
	CentralPanel.ACTIVE_GRID.paintAll();
    }

    /**
     * Same cleanup as stop, but it does not stop the play thread; it only drops the references to
     * it.
     */
    public void halt()
    {
	for(int loop=0;loop<peer.getNodes().getSize();loop++)
	{
	    peer.getNodes().getItemAt(loop).getWires().reset();
	}
	realTime=0.0;
	peer=null;
	reset();
	CentralPanel.ACTIVE_GRID.paintAll();
	continuousPlay=null;
	RunShortcut.PLAY_THREAD=null;
    }

    private class StepThread extends Thread
    {
	private GuiEngineLink link;

	public StepThread(GuiEngineLink gel)
	{
	    link=gel;
	}

	public void run()
	{
	    try
	    {
		// Real time only moves forward to the engine's time and is never pulled back.
		link.getSimulationPeer().step();
		if(link.getSimulationPeer().getCurrentTime() > link.getRealTime())
		{
		    link.setRealTime(link.getSimulationPeer().getCurrentTime());
		}
	    }
	    catch(EngineException ex)
	    {
		// The blink runs while the dialog is shown; the thread is then stopped and busy-waited
		// until dead, so cleanUp's black paint cannot be overwritten by a last blink.
		HighlightThread warning=new HighlightThread(ex.getFirstAffected().getParentWrapper(),ex.getSecondAffected().getParentWrapper());
		warning.start();
		MainWindow.OK_WINDOW.setDescription("Simulation exception");
		MainWindow.OK_WINDOW.setMessage(ex.getMessage());
		MainWindow.OK_WINDOW.setVisible(true);
		warning.stop();
		while(warning.isAlive())
		{
		}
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
	    link=gel;
	}

	public void run()
	{
	    try
	    {
		// A single tick: advance real time, then let the engine play up to it.
		link.incrementRealTime();
		link.getSimulationPeer().playSlow(link.getRealTime());
	    }
	    catch(EngineException ex)
	    {
		HighlightThread warning=new HighlightThread(ex.getFirstAffected().getParentWrapper(),ex.getSecondAffected().getParentWrapper());
		warning.start();
		MainWindow.OK_WINDOW.setDescription("Simulation exception");
		MainWindow.OK_WINDOW.setMessage(ex.getMessage());
		MainWindow.OK_WINDOW.setVisible(true);
		warning.stop();
		while(warning.isAlive())
		{
		}
		warning.cleanUp();
		NorthPanel.RUN_SHORTCUT.halt();
	    }
	}
    }

    private class PlayThread extends Thread
    {
	private GuiEngineLink link;
	/**
	 * Volatile so that a pause called from another thread is seen by the run loop.
	 */
	private volatile boolean keepGoing;

	public PlayThread(GuiEngineLink gel)
	{
	    link=gel;
	    keepGoing=true;
	}

	public boolean isGoing()
	{
	    return keepGoing;
	}

	public void pause()
	{
	    keepGoing=false;
	}

	public void run()
	{
	    while(isGoing())
	    {
		try
		{
		    link.incrementRealTime();
		    link.getSimulationPeer().playSlow(link.getRealTime());
		    try
		    {
			// Sets the pace: with SPEED 100 ms and STEP_SIZE 0.1, about ten ticks per second
			// advance real time by about 1 per second, not counting engine work.
			sleep(SimulationProperties.SPEED);
		    }
		    catch(InterruptedException e)
		    {
		    }
		}
		catch(EngineException ex)
		{
		    HighlightThread warning=new HighlightThread(ex.getFirstAffected().getParentWrapper(),ex.getSecondAffected().getParentWrapper());
		    warning.start();
		    MainWindow.OK_WINDOW.setDescription("Simulation exception");
		    MainWindow.OK_WINDOW.setMessage(ex.getMessage());
		    MainWindow.OK_WINDOW.setVisible(true);
		    warning.stop();
		    while(warning.isAlive())
		    {
		    }
		    warning.cleanUp();
		    NorthPanel.RUN_SHORTCUT.halt();
		    // Ends the loop so no further ticks run after an engine error.
		    keepGoing=false;
		}
	    }
	}
    }
}
