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
 * The GuiEngineLink class is responsible for creating the peer parts
 * of the simulation given a description of the engine modules on a
 * grid.
 */

public class GuiEngineLink
{
  /**
   * Creates a new gui link from the grid
   */

  public GuiEngineLink(){}

  private static WaitDialog waitDialog = new WaitDialog();

  /**
   * Generate the linked peers and nodes from the modules placed onto
   * the grid using their overridden methods for creating peers and
   * nodes.
   *
   */

  public SimulationEngine createPeer()
  {
    waitDialog.setVisible(true);
    int wires=CentralPanel.ACTIVE_GRID.getNumberOfWires();
    int junctions=CentralPanel.ACTIVE_GRID.getNumberOfJunctions();
    int splitters=CentralPanel.ACTIVE_GRID.getNumberOfSplitters();
    int components=CentralPanel.ACTIVE_GRID.getNumberOfComponents();
    NodeList nodeList=new NodeList();
    EnginePeerList peerList=new EnginePeerList();
    int loop;
    // Grid indices run junctions, then wires, then splitters, then components. Every junction must
    // add its node before the splitter pass merges nodes.
    for(loop=0;loop<junctions;loop=loop+1){
      ((NodeModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).
	createNode(nodeList);
    }
    // Wires get no pass here; splitters start at index junctions+wires.
    int total=junctions+wires+splitters;
    for(loop=junctions+wires;loop<total;loop=loop+1){
      ((SplitterModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).
	mergeNodes(nodeList);
    }
    total=total+components;
    for(loop=junctions+wires+splitters;loop<total;loop=loop+1){
      // The match is on the exact class name, so only plain Module instances wait for the second
      // pass; subclasses of Module get their peer here like any other component.
      if(!((EngineModule)CentralPanel.
       ACTIVE_GRID.getComponent(loop)).getClass().toString().equals("class"+
       " sim.lib.others.Module")){
        ((EngineModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).createEnginePeer(peerList);
      }
    }
    Grid grid=CentralPanel.ACTIVE_GRID;
    // Holds the locations of Modules already given a peer, so a second Module at the same location
    // gets none. There are 100 slots; once they are full, a new location is neither recorded nor
    // matched, so each Module there is built.
    Point[] loaded=new Point[100];
    Point loc;
    Point p;
    int k;
    Boolean setup=true;
    Boolean mod=false;
    String gname="";
    for(loop=junctions+wires+splitters;loop<total;loop=loop+1){
      if(((EngineModule)grid.getComponent(loop)).getClass().toString().equals
       ("class sim.lib.others.Module")){
        setup=true;
        loc=((Module)grid.getComponent(loop)).getLocation();
        if(loaded[0]!=null){
          for(k=0;k<100;k=k+1){
            p=loaded[k];
            if(loc.equals(p)){
              setup=false;
              break;
            } else if ((p==null)&&setup){
              loaded[k]=loc;
              break;
            }
          }
        } else {
          loaded[0]=loc;
        }
        if(setup){
          // The grid is saved to temp.toym only once, before the first Module's createEnginePeer
          // runs, so the snapshot holds the grid as it was before any Module peer was made.
          if(!mod){
            try{
              BufferedWriter outStream=new
                BufferedWriter(new FileWriter("temp.toym"));
              SaveLoadShortcut.GUI_FILE_LINK.save(outStream,
                  CentralPanel.ACTIVE_GRID);
              outStream.close();
            } catch (SimException e){
              e.printStackTrace();
            } catch (IOException e){
              e.printStackTrace();
            }
          }
          // The title is kept so the rebuilt grid gets the same name.
          gname=MainWindow.MAIN_WINDOW.getTitle();
          ((Module)grid.getComponent(loop)).createEnginePeer(peerList,nodeList);
          mod=true;
        }
      }
    }
    // If any Module was expanded, the active grid is replaced by a fresh one loaded from the
    // snapshot. A load failure is only printed, and the new grid can be left empty or partly
    // filled.
    if(mod){
      String inFile="temp.toym";
      try{
        CentralPanel.ACTIVE_GRID=new Grid();
        MainWindow.CENTRAL_PANEL.createGrid(gname);
        MainWindow.CENTRAL_PANEL.setVisible(true);
        Reader inStream=new BufferedReader(new FileReader(inFile));
        SaveLoadShortcut.GUI_FILE_LINK.load(inStream,CentralPanel.ACTIVE_GRID);
        inStream.close();
      } catch (FileNotFoundException e){
        e.printStackTrace();
      } catch (SimException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    waitDialog.setVisible(false);
    SimulationEngine engine=new SimulationEngine(peerList,nodeList);
    return engine;
  }

  /**
   * Reset all modules to their original state
   */

  private void reset()
  {
    int wires=CentralPanel.ACTIVE_GRID.getNumberOfWires();
    int junctions=CentralPanel.ACTIVE_GRID.getNumberOfJunctions();
    int splitters=CentralPanel.ACTIVE_GRID.getNumberOfSplitters();
    int components=CentralPanel.ACTIVE_GRID.getNumberOfComponents();
    int loop;
    int total=junctions+wires+splitters+components;
    for(loop=0;loop<junctions;loop=loop+1){
      ((NodeModule)CentralPanel.ACTIVE_GRID.getComponent(loop)).
	reset();
    }
    // Wires and splitters are not reset; only junctions and the components that follow the
    // splitters are.
    for(loop=junctions+wires+splitters;loop<total;loop=loop+1){
      ((EngineModule)CentralPanel.
       ACTIVE_GRID.getComponent(loop)).reset();
    }
  }

  /**
   * The following are elements related to running the simulation,
   * dependent on a specific instance of the simulation engine. It
   * includes methods for running the simulation engine either
   * continuously or step wise.
   */

  private SimulationEngine peer=null;

  private PlayThread continuousPlay=null;

  private StepThread stepPlay;

  private SlowPlayThread timeStepPlay;

  /**
   * Logical time shown in the status box; stop and halt set it back to 0.
   */
  private double realTime=0;

  /**
   * Retrieve the logical time for the gui.
   */

  public double getRealTime()
  {
    return realTime;
  }

  /**
   * Retrieve the engine once it has been created.
   *
   */

  private SimulationEngine getSimulationPeer()
  {
    return peer;
  }

  /**
   * A thread for running the simulation step by step until interrupted.
   *
   */

  private class PlayThread extends Thread
  {
    private GuiEngineLink link;
    private boolean keepGoing;

    public PlayThread(GuiEngineLink engineLink)
    {
      link=engineLink;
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
      // Each pass moves logical time forward by STEP_SIZE, runs the engine up to it, then sleeps
      // SPEED milliseconds. The loop ends only when keepGoing is cleared, by pause or after an
      // exception.
      while(isGoing()){
	try{
	  link.incrementRealTime();
	  link.getSimulationPeer().playSlow(link.getRealTime());
	  try{
	    PlayThread.sleep(SimulationProperties.SPEED);
	  } catch (InterruptedException e){
	  }
	} catch (EngineException ex){
	  // Shared error path: flash the two affected parts, show the message, stop the flashing, then
	  // halt and leave the loop.
	  HighlightThread warning=new HighlightThread
	    (ex.getFirstAffected().getParentWrapper(),
	     ex.getSecondAffected().getParentWrapper());
	  warning.start();
	  MainWindow.OK_WINDOW.setDescription("Simulation exception");
	  MainWindow.OK_WINDOW.setMessage(ex.getMessage());
	  MainWindow.OK_WINDOW.setVisible(true);
	  // The busy wait lets the flashing thread end before cleanUp runs, so a late red repaint
	  // cannot follow the final black one.
	  warning.stop();
	  while(warning.isAlive()){}
	  warning.cleanUp();
	  NorthPanel.RUN_SHORTCUT.halt();
	  keepGoing=false;
	}
      }
    }
  }

  /**
   * Used to step the simulation once.
   *
   */

  private class StepThread extends Thread
  {
    private GuiEngineLink link;

    public StepThread(GuiEngineLink engineLink)
    {
      link=engineLink;
    }

    public void run()
    {
      try{
	link.getSimulationPeer().step();
	// Logical time only moves forward; a step that ends before the current logical time leaves it
	// unchanged.
	if(link.getSimulationPeer().getCurrentTime()>link.getRealTime()){
	  link.setRealTime(link.getSimulationPeer().getCurrentTime());
	}
      } catch (EngineException ex){
	HighlightThread warning=new HighlightThread
	  (ex.getFirstAffected().getParentWrapper(),
	   ex.getSecondAffected().getParentWrapper());
	warning.start();
	MainWindow.OK_WINDOW.setDescription("Simulation exception");
	MainWindow.OK_WINDOW.setMessage(ex.getMessage());
	MainWindow.OK_WINDOW.setVisible(true);
	warning.stop();
	while(warning.isAlive()){}
	warning.cleanUp();
	NorthPanel.RUN_SHORTCUT.halt();
      }
    }
  }

  /**
   * A thread that advances the simulation-time by one step and runs
   * the simulation up to that time.
   *
   */

  private class SlowPlayThread extends Thread
  {
    private GuiEngineLink link;

    public SlowPlayThread(GuiEngineLink engineLink)
    {
      link=engineLink;
    }

    public void run()
    {
      try{
	link.incrementRealTime();
	link.getSimulationPeer().playSlow(link.getRealTime());
      } catch (EngineException ex){
	HighlightThread warning=new HighlightThread
	  (ex.getFirstAffected().getParentWrapper(),
	   ex.getSecondAffected().getParentWrapper());
	warning.start();
	MainWindow.OK_WINDOW.setDescription("Simulation exception");
	MainWindow.OK_WINDOW.setMessage(ex.getMessage());
	MainWindow.OK_WINDOW.setVisible(true);
	warning.stop();
	while(warning.isAlive()){}
	warning.cleanUp();
	NorthPanel.RUN_SHORTCUT.halt();
      }
    }
  }

  /**
   * Used to increment the simulation-time variable.
   *
   */

  private void incrementRealTime()
  {
    // For example, with STEP_SIZE 0.5, three calls from 0 give 1.5, shown as "time = 1.5".
    realTime=realTime+SimulationProperties.STEP_SIZE;
    SouthPanel.STATUS_BOX.setComment("time = "+Double.toString(realTime));
  }

  /**
   * Set the simulation-time variable.
   *
   */

  public void setRealTime(double value)
  {
    realTime=value;
    SouthPanel.STATUS_BOX.setComment("time = "+Double.toString(realTime));
  }

  /**
   * Highlights the module which has caused an exception within the
   * simulation.
   *
   */

  private class HighlightThread extends Thread
  {
    private Wrapper affected1;
    private Wrapper affected2;

    public HighlightThread(Wrapper first,Wrapper second)
    {
      affected1=first;
      affected2=second;
    }

    public void run()
    {
      // Alternates red and black every 300 ms, a full cycle each 600 ms, and never ends by itself,
      // so the owner must stop it and then call cleanUp. When both wrappers are the same object,
      // it is painted once per phase.
      while(true){
	affected1.changeColor(Color.red);
	affected1.paint(affected1.getGraphics());
	if(affected1!=affected2){
	  affected2.changeColor(Color.red);
	  affected2.paint(affected2.getGraphics());
	}
	try{
	  sleep(300);
	} catch (InterruptedException e){
	}
	affected1.changeColor(Color.black);
	affected1.paint(affected1.getGraphics());
	if(affected1!=affected2){
	  affected2.changeColor(Color.black);
	  affected2.paint(affected2.getGraphics());
	}
	try{
	  sleep(300);
	} catch (InterruptedException e){
	}
      }
    }

    public void cleanUp()
    {
      affected1.changeColor(Color.black);
      affected1.paint(affected1.getGraphics());
      if(affected1!=affected2){
	affected2.changeColor(Color.black);
	affected2.paint(affected2.getGraphics());
      }
    }
  }

  /**
   * Creates a new simulation engine if needed and creates a new thread
   * to continually run the simulation.
   *
   */

  public void play()
  {
    // The engine is built once and reused until stop or halt clears peer.
    if(peer==null){
      peer=createPeer();
    }
    continuousPlay=new PlayThread(this);
    RunShortcut.PLAY_THREAD=continuousPlay;
    continuousPlay.start();
  }

  /**
   * Creates a new simulation engine if needed and steps the simulation
   * once.
   *
   */

  public void step()
  {
    if(peer==null){
      peer=createPeer();
    }
    // A new step starts only when no step thread is still running, so requests made during a step
    // are dropped.
    if(stepPlay==null){
      stepPlay=new StepThread(this);
      stepPlay.start();
    } else if (!stepPlay.isAlive()){
      stepPlay=new StepThread(this);
      stepPlay.start();
    }
  }

  /**
   * Creates a new simulation engine if needed and creates a new thread
   * to run the simulation up to the next time step.
   *
   */

  public void slowPlay()
  {
    if(peer==null){
      peer=createPeer();
    }
    // Requests made while the previous time step is still running are dropped.
    if(timeStepPlay==null){
      timeStepPlay=new SlowPlayThread(this);
      timeStepPlay.start();
    } else if (!timeStepPlay.isAlive()){
      timeStepPlay=new SlowPlayThread(this);
      timeStepPlay.start();
    }
  }

  /**
   * Pauses a running simulation.
   *
   */

  public void pause()
  {
    continuousPlay.pause();
  }

  /**
   * Deletes the existing simulation engine and cleans up the
   * temperary nodes
   *
   */

  public void stop()
  {
    if ((continuousPlay!=null)&&(continuousPlay.isAlive())){
      continuousPlay.stop();
      continuousPlay=null;
      RunShortcut.PLAY_THREAD=null;
    }
    // Clears the wire state held by every engine node before the engine is dropped; peer must not
    // be null here.
    for(int loop=0;loop<(peer.getNodes()).getSize();loop=loop+1){
      peer.getNodes().getItemAt(loop).getWires().reset();
    }
    realTime=0;
    // With peer cleared, the next play, step or slowPlay builds a new engine from the grid.
    peer=null;
    reset();
    CentralPanel.ACTIVE_GRID.paintAll();
  }

  /**
   * Deletes the existing simulation engine if interrupted with an
   * exception.
   *
   */

  public void halt()
  {
    // Same teardown as stop, but the play thread is not stopped here; after an exception
    // PlayThread ends its own loop by clearing keepGoing.
    for(int loop=0;loop<(peer.getNodes()).getSize();loop=loop+1){
      peer.getNodes().getItemAt(loop).getWires().reset();
    }
    realTime=0;
    peer=null;
    reset();
    CentralPanel.ACTIVE_GRID.paintAll();
    continuousPlay=null;
    RunShortcut.PLAY_THREAD=null;
  }
}
