package sim.lib.others;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

import javax.swing.JOptionPane;

import sim.CentralPanel;
import sim.Grid;
import sim.GuiFileLink;
import sim.MainWindow;
import sim.SaveLoadShortcut;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.Data;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.engine.Node;
import sim.engine.NodeList;
import sim.engine.NodeModule;
import sim.lib.memory.Register;
import sim.lib.memory.ShiftRegister;
import sim.lib.outputs.Pin;
import sim.lib.wires.Junction;
import sim.lib.wires.SplitterModule;
import sim.lib.wires.Wire;

public class Module extends WrapperPainted implements EngineModule
{	
	//Constant for painting
	private static Image ICON = GuiFileLink.getImage("sim/lib/others/Module.gif");
	private String value = null;
	//Bus size of the component
	private int busSize;
	//number of hex figures of the maximum value for the bus size
	private int valueLenght;
	//path of the module file
	private String modpath = null;
	//number of pin 
	private int numPin;
	//is there a pin 99
	private boolean pin99 = false;
	//Label of the pins
	private String[] labels = new String[100];
	//Label of the module
	private String modLabel = null;
	
	public static String lastPath;
	
	private static boolean loadError = false;
	//Bus size of the pins
	private int[] busSizes = new int[100];
	private static loadedModule[] loaded = new loadedModule[50];
	
	
	private String regName;
	private Object regOut = null;
	private String[] regList = new String[50];
	private boolean colour = false;
	/**
	 * Constructor of the class that doesn't require parameters
	 */
	public Module()
	{
		//Calls the method that sets the bus size
		setBusSize(8);
	}
	
	public Module getCopy()
	{
		Module result = new Module();
		// The copy reads this module's file, or the most recently loaded module file when no
		// path is set yet.
		result.setPath(modpath != null ? modpath : lastPath);
		result.setRName(regName);

		result.defaultLabel();

		return result;
		
	}
	
	public void defaultLabel()
	{
		if(modpath != null)
		{
			// The regex matches a backslash or a slash, so paths of either kind are split.
			// The last four characters are dropped as the extension, e.g. "lib\adder.mod" gives
			// "adder", so the file name must be at least four characters long.
			String[] parts = modpath.split("[\\\\/]");

			String name = parts[parts.length -1];
			name = name.substring(0,name.length() -4);
			modLabel = name;
		}
	}
	
	public String getLabel()
	{
		return modLabel;
	}
	
	public void setLabel(String label)
	{
		modLabel = label;
	}
	
	public void setRName(String reg)
	{
		regName = reg;
	}
	
	public void setRegOut(Object r)
	{
		regOut = r;
	}

	public String getPath()
	{
		return modpath;
	}
	
	/**
	 * Scans a saved circuit file without building it, to learn the module's pins and registers.
	 * The file holds a parameter line, the grid parameters and a component count. After that, each
	 * component has its class name, instance number, basic and specific parameters, and every
	 * block follows a blank line.
	 */
	public void setPath(String file)
	{
		modpath = file;
		numPin = 0;
		
		Grid g = new Grid();
		
		int z = 0;
		BufferedReader inStream = null;
		
		try
		{
			//Read File
			inStream = new BufferedReader(new FileReader(file));
			//Skips the first parameter line
			SaveLoadShortcut.GUI_FILE_LINK.extractParameter(inStream);			
			//Skips blank line
			SaveLoadShortcut.GUI_FILE_LINK.readBlank(inStream);
			
			//Skips the grid parameters
			SaveLoadShortcut.GUI_FILE_LINK.extractParameters(g.getNumberOfParameters(), inStream);			
			//Skips blank line
			SaveLoadShortcut.GUI_FILE_LINK.readBlank(inStream);						

			//Reads the first line of the components flux and gets the number of components in the grid
			
			int size = Integer.valueOf(SaveLoadShortcut.GUI_FILE_LINK.extractParameter(inStream)).intValue();
			
			//Reads all the components of the grid
			for(int index = 0; index < size; index++)
			{									
				//Jump blank Line
				SaveLoadShortcut.GUI_FILE_LINK.readBlank(inStream);
				//Reads the class name of the component
				String className = SaveLoadShortcut.GUI_FILE_LINK.extractParameter(inStream);
				//Jumps instance number
				SaveLoadShortcut.GUI_FILE_LINK.extractParameter(inStream);
				Wrapper created = SaveLoadShortcut.GUI_FILE_LINK.getWrapper(className);
				//Reads the basic parameters
				SaveLoadShortcut.GUI_FILE_LINK.extractParameters(created.getNumberOfBasicParameters(), inStream);
				String[] specifics = SaveLoadShortcut.GUI_FILE_LINK.extractParameters(
						created.getNumberOfSpecificParameters(), inStream);
				//Records the pins and registers of the module
				if(className.equals("sim.lib.outputs.Pin"))
				{
					// For a Pin the specifics are bus size, pin number and label. Pin numbers
					// index arrays of 100, so they must be 1 to 100; pin 99 sets a flag and is not
					// counted in numPin.
					if(Integer.valueOf(specifics[1]).intValue() == 99)
						pin99 = true;
					else
						numPin++;
					busSizes[Integer.valueOf(specifics[1]).intValue() - 1] = Integer.valueOf(specifics[0]);
					
					labels[Integer.valueOf(specifics[1]).intValue() - 1] = specifics[2];
				}
				else if(className.equals("sim.lib.memory.Register") || className.equals("sim.lib.memory.ShiftRegister"))
				{
					// Register names, at most 50, are offered in the properties window.
					regList[z] = specifics[2];
					z++;
				}
			}					
			
			//Saves the location of the last module added so it can be added in other graphs
			lastPath = file;
			inStream.close();
		}
		catch(Exception e)
		{
			if(inStream != null)
				try { inStream.close(); } catch(IOException ex) {}
			//Shows a message saying the file could not be loaded
			if(loadError == false)
			{
				// Any failure ends the scan with only the pins counted so far. The dialog appears
				// once per run, because loadError is static and never cleared.
				JOptionPane.showMessageDialog(null, "Error loading module file, please correct file paths in Control Center",
						"ERROR", JOptionPane.ERROR_MESSAGE);
				loadError = true;
			}
		}	
	}
	
	public String[] getRegList()
	{
		return regList;
	}
	
	/**
	 * Sets the grid size of the component
	 */
	public void initializeGridSize()
	{


		setGridSize(6,7);
	}

	/**
	 * Sets the bus size of the component
	 */
	public void setBusSize(int size)
	{
		//Sets the bus size
		busSize = size;
		

				
		//Calculates the maximum hex value that can be accepted for the bus size
		String max = Integer.toHexString((int)Math.pow(2,busSize) - 1).toUpperCase();

		getFontMetrics(new Font(FONT_NAME, Font.PLAIN, 12));

		// For busSize 8 the maximum is FF, so valueLenght is 2.
		valueLenght = max.length();
	}
	
	/**
	 * Returns the actual bus size of the component
	 */
	public int getBusSize()
	{
		return busSize;
	}
	
	public void paintValue(Graphics g)
	{
		if(!isVisible())
			return;
		
		//gets the grid gap size to calculate the size of the graphs to be painted
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
		int increment = gridGap/4;
		int offset = 2*gridGap;
		
		String val = "";
		if(regOut != null)
		{
			if(regOut instanceof Register)
				val = ((Register)regOut).getValue();
			else if(regOut instanceof ShiftRegister)
				val = ((ShiftRegister)regOut).getValue();
			g.setFont(new Font(FONT_NAME, Font.BOLD, gridGap));
		}
		
		

		if(colour)
		{
	        // Colour mode draws the register value as a grey level; values above FF are white.
	        // regOut must be set, since "0x" alone cannot be decoded.
	        int col = Math.min(Integer.decode("0x" + val), 255);
	        g.setColor(new Color(col,col,col));
			g.fillRect(2*gridGap + increment/2, 2*gridGap + increment/2, offset - increment + 1, offset - increment + 1);
		}
		else
			g.drawString(val, 2*gridGap + increment + 1 , gridGap*2 + 5*increment);


	}
	/**
	 * Paints the component in a graph
	 */
	public void paint(Graphics g)
	{
		if(!isVisible())
			return;
		
		//gets the grid gap size to calculate the size of the graphs to be painted
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
		int increment = gridGap/4;
		int offset = 2*gridGap;
		
		//Paints rectangles with white background
		g.setColor(Color.WHITE);
		g.fillRect(2*gridGap + increment/2, 2*gridGap + increment/2, offset - increment, offset - increment);				
		g.setColor(brush);
		
		g.drawRect(2*gridGap, 2*gridGap, offset, offset);	
		g.drawRect(2*gridGap + increment/2, 2*gridGap + increment/2, offset - increment, offset - increment);	
		
		int start = 3*gridGap;
		int end = 5*gridGap;	
		offset = 2*gridGap;
		
		
		
		g.setFont(new Font(FONT_NAME, Font.BOLD, gridGap * 2/3));
		Font f = new Font(FONT_NAME, Font.PLAIN, 3*increment);
		String name;
		// The label is derived from the path once and cached in modLabel.
		if(modLabel == null)
		{
			String[] parts = modpath.split("[\\\\/]");

			name = parts[parts.length -1];
			name = name.substring(0,name.length() -4);
			modLabel = name;
		}
		else
			name = modLabel;
		
		int col = 0;
		if(regOut != null)
		{
			if(regOut instanceof Register)
			{
				name = ((Register)regOut).getValue();
				col = Integer.decode("0x" + name);
			}
			else if(regOut instanceof ShiftRegister)
			{
				name = ((ShiftRegister)regOut).getValue();
				col = Integer.decode("0x" + name);
			}
			// In colour mode the text is blanked and the inner box is filled with the register's
			// grey level.
			if(colour)
			{
		        col = Math.min(col, 255);
		        g.setColor(new Color(col,col,col));
				g.fillRect(2*gridGap + increment/2, 2*gridGap + increment/2, offset - increment, offset - increment);
				name = "";
				g.setColor(Color.BLACK);
			}
			else
				g.setFont(new Font(FONT_NAME, Font.BOLD, gridGap));

		}
		g.drawString(name, 2*gridGap + increment + 1 , gridGap*2 + 5*increment);
		
		offset = offset + gridGap;
		
		g.setFont(new Font(FONT_NAME, Font.PLAIN, gridGap * 2/3));		
		// Pin 99 is the short diagonal at the top right. Pins 1 to 4 sit left, top, right and
		// bottom, and the triple diagonal at the bottom left stands for all pins from 5 up.
		if(pin99)
			g.drawLine(4*gridGap,2*gridGap,5*gridGap,1*gridGap);
		
		if(numPin > 0)
		{
			// Labels are cut to five characters.
			g.drawString(labels[0].substring(0, Math.min(5,labels[0].length())), gridGap/8, gridGap*5/2 + increment);
			g.fillRect(0, 3*gridGap-1, 2*gridGap, 3);
		}
		if(numPin > 1)
		{
			AffineTransform at = f.getTransform();
			at = new AffineTransform();
			// Top and bottom labels use a font rotated a quarter turn counterclockwise.
			at.rotate(-Math.PI*0.5);
			Font tf = f.deriveFont(at);
			g.setFont(tf.deriveFont((float)(gridGap * 2/3)));
			g.drawString(labels[1].substring(0, Math.min(5,labels[1].length())), gridGap*11/4, gridGap*2 - gridGap/8);
			g.fillRect(3*gridGap-1, 0, 3, 2*gridGap);
		}
		if(numPin > 2)
		{
			g.setFont(new Font(FONT_NAME, Font.PLAIN, gridGap * 2/3));
			g.drawString(labels[2].substring(0, Math.min(5,labels[2].length())), gridGap*4 + gridGap/8, gridGap*5/2 + increment);
			g.fillRect(4*gridGap, 3*gridGap-1, 2*gridGap, 3);
		}
		if(numPin > 3)
		{
			AffineTransform at = f.getTransform();
			at = new AffineTransform();
			at.rotate(-Math.PI*0.5);
			Font tf = f.deriveFont(at);
			g.setFont(tf.deriveFont((float)(gridGap * 2/3)));
			g.drawString(labels[3].substring(0, Math.min(5,labels[3].length())), gridGap*7/2 + gridGap/8, gridGap*6 - gridGap/8);
			g.fillRect(3*gridGap-1, 4*gridGap, 3, 2*gridGap);
		}
		if(numPin > 4)
		{
			g.drawLine(gridGap, 5*gridGap,2*gridGap,4*gridGap);
			g.drawLine(gridGap, 5*gridGap-1,2*gridGap,4*gridGap-1);
			g.drawLine(gridGap, 5*gridGap+1,2*gridGap,4*gridGap+1);
		}
	}
	
	//portA left, portB top, portC right, portD bottom, portE diagonal bottom left, portF diagonal top right
	private Junction portA = null;
	private Junction portB = null;
	private Junction portC = null;
	private Junction portD = null;
	private Junction portE = null;	
	private Junction portF = null;
	/**
	 * Checks if the part can be droped in the actual position of the wrapper
	 */
	public boolean canDrop()
	{
		// Starting from false means a module with no pins and no pin 99 can never be dropped.
		boolean result = false;
		if(numPin > 0)
			result = Wrapper.canDropJuncion(gridLocation.x, gridLocation.y + 3, busSizes[0]);
		if(numPin > 1)
			result = result && Wrapper.canDropJuncion(gridLocation.x + 3, gridLocation.y, busSizes[1]);
		if(numPin > 2)
			result = result && Wrapper.canDropJuncion(gridLocation.x + 6, gridLocation.y +3, busSizes[2]);
		if(numPin > 3)
			result = result && Wrapper.canDropJuncion(gridLocation.x + 3, gridLocation.y+ 6, busSizes[3]);
		if(numPin > 4)
		{
			
			int totalbus = 0;
			for(int i = 4; i < busSizes.length - 5; i++)
				totalbus = totalbus + busSizes[i];
			result = result && Wrapper.canDropJuncion(gridLocation.x + 1, gridLocation.y + 5, totalbus);
		}
		if(pin99)
			result = result && Wrapper.canDropJuncion(gridLocation.x + 5, gridLocation.y + 1, 1);
			
		return result;
	}
	
	/**
	 * Replaces the junctions of the canJunction by component junctions
	 */
	public void droped()
	{
		if(numPin > 0)
			portA = Wrapper.setPinAt(gridLocation.x, gridLocation.y + 3, busSizes[0]);
		if(numPin > 1)
			portB = Wrapper.setPinAt(gridLocation.x + 3, gridLocation.y, busSizes[1]);
		if(numPin > 2)
			portC = Wrapper.setPinAt(gridLocation.x + 6, gridLocation.y +3, busSizes[2]);
		if(numPin > 3)
			portD = Wrapper.setPinAt(gridLocation.x + 3, gridLocation.y + 6, busSizes[3]);
		if(numPin > 4)
		{	
			int totalbus = 0;
			for(int i = 4; i < busSizes.length - 5; i++)
				totalbus = totalbus + busSizes[i];
			// Port E is one bus carrying the bits of all pins from 5 up, in pin order.
			portE = Wrapper.setPinAt(gridLocation.x + 1, gridLocation.y + 5, totalbus);			
		}
		if(pin99)
			portF = Wrapper.setPinAt(gridLocation.x + 5, gridLocation.y + 1, 1);
		
		changeColor(Color.black);
		
	}
	
	/**
	 * Changes all junctions to can junctions
	 */
	public void selected()
	{
		// Needs droped() to have run with the same pin counts, otherwise the port is null.
		if(numPin > 0)
			portA.removePin();
		if(numPin > 1)
			portB.removePin();
		if(numPin > 2)
			portC.removePin();
		if(numPin > 3)
			portD.removePin();
		if(numPin > 4)
			portE.removePin();
		if(pin99)
			portF.removePin();
		changeColor(Color.green);		
	}
	
	/**
	 * Checks all the pins of the component after it was selected
	 */
	public void checkAfterSelected()
	{
		if(numPin > 0)
			Wrapper.checkPin(portA);
		if(numPin > 1)
			Wrapper.checkPin(portB);
		if(numPin > 2)
			Wrapper.checkPin(portC);
		if(numPin > 3)
			Wrapper.checkPin(portD);	
		if(numPin > 4)
			Wrapper.checkPin(portE);
		if(pin99)
			Wrapper.checkPin(portF);	
	}
	
	/**
	 * Only repaints the element
	 */
	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
	{
		// No outputs are computed; the peer only triggers a repaint so the shown register value
		// stays current.
		CentralPanel.ACTIVE_GRID.paintComponent(this);
	}
	
	public void createEnginePeer(EnginePeerList epl)
	{
	}
	
	/**
	 * Builds the module file as a hidden grid named "MODULE" and returns {peer list, node list}.
	 * Load errors are only printed, and whatever the grid then holds is used.
	 */
	private Object[] loadModule(String fname)
	{
		String inFile = fname;
		
		MainWindow.CENTRAL_PANEL.createGrid("");
		CentralPanel.ACTIVE_GRID = new Grid();
		
	    try {

	    	MainWindow.CENTRAL_PANEL.createGrid("MODULE");
			MainWindow.CENTRAL_PANEL.setVisible(false);
	    	Reader inStream = new BufferedReader(new FileReader(inFile));	    	
			try {
				SaveLoadShortcut.GUI_FILE_LINK.loadMod(inStream, CentralPanel.ACTIVE_GRID);
			} finally {
				inStream.close();
			}
			

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SimException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    // The index ranges rely on the grid ordering junctions, then wires, then splitters, then
	    // the rest. Nodes must exist before splitters merge them and before peers are created.
	    Grid g = CentralPanel.ACTIVE_GRID;
	    int wires = g.getNumberOfWires();
	    int junctions = g.getNumberOfJunctions();
	    int splitters = g.getNumberOfSplitters();
	    int components = g.getNumberOfComponents();
		NodeList tempnl = new NodeList();
		EnginePeerList tempepl = new EnginePeerList();
		int loop;
		for(loop = 0; loop < junctions; loop++)
		{
			((NodeModule)g.getComponent(loop)).createNode(tempnl);													
		}	 
		int total = junctions+wires+splitters;
		for(loop = junctions + wires; loop < total; loop++)
		{
			((SplitterModule)g.getComponent(loop)).mergeNodes(tempnl);								
		}	
		total = total+components;
		for(loop = junctions + wires +splitters; loop < total; loop++)
		{
			((EngineModule)g.getComponent(loop)).createEnginePeer(tempepl);								
		}	
		
		
		Object[] out = new Object[2];
		out[0] = tempepl;
		out[1] = tempnl;
		return out;
	}
	
	
	/**
	 * Load the content of the module file into the engine
	 */
	public void createEnginePeer(EnginePeerList epl, NodeList nl)
	{
		busSize = 8;

		// Flattens the module into the outer circuit. The file is built as its own engine, every
		// inner peer except Pins is moved into epl, and each inner link to a Pin is rewired to the
		// matching node of this module's port junction. droped() must have run so the ports exist.
		Object[] tmp = loadModule(modpath);
		EnginePeerList tempepl = (EnginePeerList)tmp[0];
		NodeList tempnl = (NodeList)tmp[1];

		
		// pinpos[n-1] is the next bit of pin n to hand out; it is indexed by pin number minus one,
		// like busSizes.
		int[] pinpos=new int[busSizes.length];
		
		//Adds all the components of the module
		for(Object o: tempepl)
		{	
			EnginePeer ept = (EnginePeer)o;
			
			// Inner Pins are not copied; the outer port junctions take their place.
			if(!ept.getParent().getClass().toString().equals("class sim.lib.outputs.Pin"))
			{
				//first check the inputs of the engine peer from the module file
				//each input pin
				for(int k = 0; k < ept.getInputPins().getSize(); k++)
				{
					//for each input pin, get the connected module engine peer list
					int i = 0;
					//start again from 0 once a new module engine peer is found to make sure all connections are checked
					for(;i<ept.getInputPins().getItemAt(k).getConnection().getSize(); i++)
					{
												
						EnginePeer eptt = ept.getInputPins().getItemAt(k).getConnection().getItemAt(i);
						
						if(eptt.getParent().getClass().toString().equals("class sim.lib.outputs.Pin"))
						{
						
							int n = ((Pin)eptt.getParent()).getNumber();
							
							// Bit order follows the inner Pin's node list. The index of the
							// connected node among that Pin's inputs is searched from 0 whenever
							// the cached index is out of range or does not match, so peers visited
							// in any order still get the right bit.
							if(pinpos[n-1] >= eptt.getInputPins().size())
								pinpos[n-1] = 0;
							
							if(!ept.getInputPins().getItemAt(k).equals(eptt.getInputPins().getItemAt(pinpos[n-1])))
							{
								pinpos[n-1] = 0;
								while(!ept.getInputPins().getItemAt(k).equals(eptt.getInputPins().getItemAt(pinpos[n-1])))
								{
									pinpos[n-1]++;
								}
							}
							
							// Pins 1 to 4 map to ports A to D, pin 99 to F, and every other number
							// to port E.
							switch(n)
							{
							case 1: ept.setInputPin(k, portA.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
							case 2: ept.setInputPin(k, portB.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
							case 3: ept.setInputPin(k, portC.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
							case 4: ept.setInputPin(k, portD.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
							case 99: ept.setInputPin(k, portF.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
							default:
								// Pins from 5 up share port E, and each takes the slice after the
								// bits of the earlier ones. For example, pin 7 with pins 5 and 6
								// of 4 and 2 bits starts at base 6.
								int base = 0;
								for(int j = 4; j <= n-2; j++)
									base = base + busSizes[j];
								int address = base+pinpos[n-1];
								System.out.println(k+","+address);
								ept.setInputPin(k, portE.getNodes().getItemAt(base+pinpos[n-1]));
								pinpos[n-1]++;
								break;
							}
							
							
							// Only the first Pin found on this input is used before moving to the
							// next input.
							break;
						}			
					}
				}
				
				// Output matching restarts from bit 0 for each peer.
				Arrays.fill(pinpos, 0);
				
				if(ept.getOutputPins() != null)
				{				
					//first check the outputs of the engine peer from the module file
					//each output pin
					for(int k = 0; k < ept.getOutputPins().getSize(); k++)
					{
						//for each output pin, get the connected module engine peer list
						int i = 0;					
						//start again from 0 once a new module engine peer is found to make sure all connections are checked
						for(;i<ept.getOutputPins().getItemAt(k).getConnection().getSize(); i++)
						{
													
							EnginePeer eptt = ept.getOutputPins().getItemAt(k).getConnection().getItemAt(i);
	
							if(eptt.getParent().getClass().toString().equals("class sim.lib.outputs.Pin"))
							{
							
								int n = ((Pin)eptt.getParent()).getNumber();
								
								if(pinpos[n-1] >= eptt.getInputPins().getSize())
									pinpos[n-1] = 0;
								
								if(!ept.getOutputPins().getItemAt(k).equals(eptt.getInputPins().getItemAt(pinpos[n-1])))
								{
									pinpos[n-1] = 0;
									while(!ept.getOutputPins().getItemAt(k).equals(eptt.getInputPins().getItemAt(pinpos[n-1])))
										pinpos[n-1]++;
								}
							
								switch(n)
								{
								case 1: ept.setOutputPin(k, portA.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
								case 2: ept.setOutputPin(k, portB.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
								case 3: ept.setOutputPin(k, portC.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
								case 4: ept.setOutputPin(k, portD.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
								case 99: ept.setOutputPin(k, portF.getNodes().getItemAt(pinpos[n-1])); pinpos[n-1]++; break;
								default:
									int base = 0;
									for(int j = 4; j <= n-2; j++)
										base = base + busSizes[j];										
									ept.setOutputPin(k, portE.getNodes().getItemAt(base+pinpos[n-1]));
									pinpos[n-1]++;
									break;

								}
								
								
								break;
							}			
						}
					}
				}
				
				epl.insertItem(ept);
			
				// The register named in the properties is kept so paint() can show its value.
				if(ept.getParent() instanceof Register && ((Register)ept.getParent()).getRegName().equals(regName))
				{
					regOut = (Register)ept.getParent();
				}
				if(ept.getParent() instanceof ShiftRegister && ((ShiftRegister)ept.getParent()).getRegName().equals(regName))
				{
					regOut = (ShiftRegister)ept.getParent();
				}
			}
			
		}
		
		// A peer for the module itself keeps it in the engine, so evaluateOutput repaints it on
		// each step.
		EnginePeer ep = new EnginePeer(0,0,this);
		epl.insertItem(ep);
		
		// Inner nodes join the outer list, and the module grid's wires and components are hidden
		// so they are not drawn.
		for(Object n : tempnl)
		{			
			for(Object j : ((Node)n).getJunctiions())
			{
			}
			for(Object w : ((Node)n).getWires())
				((Wire)w).setVisible(false);
			EnginePeerList epltemp = ((Node)n).getConnection();
			for(Object c : epltemp)
			{
				((EnginePeer)c).getParent().getParentWrapper().setVisible(false);
			}			
			nl.insertItem((Node)n);
		}
	}
	
	/**
	 * Nothing to be reset
	 */
	public void reset()
	{
		
	}
	
	/**
	 * Returns the parent wrapper (in this case the object itself allowing inheritage)
	 */
	public Wrapper getParentWrapper()
	{
		return this;
	}
	
	/**
	 * Returns the identifier of the specific parameters
	 */
	public String getSpecificParameters()
	{
		// Field order must match loadWrapper: path, register name, label, colour.
		return modpath + Wrapper.SEPARATOR + regName + Wrapper.SEPARATOR + modLabel + Wrapper.SEPARATOR + colour + Wrapper.SEPARATOR;
	}
	
	/**
	 * Sets the specific parameters of the module from a String
	 */
	public void loadWrapper(String[] specificParameters) throws SimException
	{
		if(specificParameters.length == getNumberOfSpecificParameters())
		try
		{	
			// setPath runs first; it resets numPin and rescans the file, so the pins come from the
			// file as it is now.
			setPath(specificParameters[0]);
			regName = specificParameters[1];
			modLabel = specificParameters[2];
			// Only the exact text "true" turns colour mode on.
			colour = specificParameters[3].equals("true");
			

			
		}
		catch(NumberFormatException e)
		{
			throw new SimException("incorrect parameter type");
		}
		else
			throw new SimException("incorrect number of parameters");
	}
	
	/**
	 * Returns the number of specific parameters
	 */
	public int getNumberOfSpecificParameters()
	{
		return 4;
	}
	
	/**
	 * No need to be calculated so it doesn't do anything
	 */
	protected void adjustToChanges()
	{
		
	}

	private int oldBusSize = 0;
	
	public boolean hasProperties()
	{
		return true;
	}
	
	public Component getPropertyWindow()
	{
		return new ModProperties(new String[5], regList, regName, modLabel, colour);
	}
	
	public void respondToChanges(Component property)
	{
		// The component is erased before its label or colour changes so the old drawing is
		// removed, then painted again with the new values.
		CentralPanel.ACTIVE_GRID.eraseComponent(this, false);
		ModProperties mp = (ModProperties)property;
		regName = mp.getRegName();
		modLabel = mp.getLabel();
		colour = mp.getColour();
		CentralPanel.ACTIVE_GRID.paintComponent(this);	
	}
	
	public void restoreOriginalProperties()
	{
		if(oldBusSize != 0)
		{
			setBusSize(oldBusSize);
			oldBusSize = 0;
		}
	}
	
	public void writeVHDLEntity(String path)
	{
		
	}

	public Wrapper createWrapper(){
		return getCopy();}

	public Wrapper createWrapper(Point point) {
		Module result = getCopy();
		result.setGridLocation(point);
		return result;
	}

	public String getBubbleHelp() {
		return "Module";
	}
	public Image getIcon() {
		return ICON;
	}


	@Override
	public String getVHDLName() {
		// nothing to do
		return null;
	}

}
