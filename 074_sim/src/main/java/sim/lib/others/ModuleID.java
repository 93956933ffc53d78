/*
 * Places a constant source on the circuit grid: a small "ID" symbol whose bus output carries a
 * fixed module ID number. Dropping the symbol creates the output junction for the current rotation
 * and flip. createEnginePeer later drives each bus pin from the ID's binary digits, so a drop must
 * come before simulation. Bus size and ID are edited through ModuleIDProperties, saved as two text
 * parameters and read back by loadWrapper. oldBusSize keeps the bus size from before a properties
 * session, so restoreOriginalProperties can undo it until the next drop.
 */
package sim.lib.others;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.RotatableFlippableWrapperPainted;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.Data;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.engine.Signal;
import sim.lib.wires.Junction;

public class ModuleID extends RotatableFlippableWrapperPainted implements EngineModule 
{
	/**
	 * Loaded once for the class and shared by every instance.
	 */
	private static Image ICON = GuiFileLink.getImage("sim/lib/others/ModuleID.gif");
	/**
	 * The properties panel encodes an incremental starting ID as a negative number, so a negative
	 * value here is how that mode arrives through respondToChanges.
	 */
	private int ModID;
	private int busSize;
	/**
	 * Number of hex digits needed to show the largest value on the bus; set only by setBusSize.
	 */
	private int valueLenght; 
	private int incremental;
	
    public Image getIcon ()
    {
    	return ICON; 
    }
    /**
     * New wrappers copy only the bus size; the ID starts at 0 from the constructor.
     */
    public Wrapper createWrapper()
    {
    	ModuleID result = new ModuleID();
    	result.setBusSize(busSize);
        return result;
    }
    public Wrapper createWrapper(Point gridPosition)
    {
    	ModuleID result = new ModuleID();
    	result.setBusSize(busSize);
    	result.setGridLocation(gridPosition);
    	return result;
    }  
    public String getBubbleHelp()
    {
    	return "Module ID";
    }  
	public ModuleID()
	{
		ModID = 0;
		setBusSize(8);
	}

    /**
     * Unlike createWrapper, copies the ID, incremental field, position, size, angle and flip;
     * incremental has no setter, so it is assigned directly.
     */
    protected Wrapper getCopy()
    {
        ModuleID result = new ModuleID();

        result.setBusSize(getBusSize());
        result.setModID(getModID());
        result.incremental = this.incremental;
        result.setGridLocation(getGridLocation());
        result.setGridSize(getGridSize());
        result.setAngle(getAngle());
        result.setFlipped(isFlipped());
        return result;
    }  
    
    public void initializeGridSize()
    {
        setGridSize(4, 4);
    }
    
    public void scale()
    {
        CentralPanel.ACTIVE_GRID.getCurrentGridGap();  
        getSize(); 
    }
    
    public void setBusSize (int size)
    {
		busSize = size;
		// The digit count comes from the largest bus value in hex: 8 bits gives FF, so 2 digits;
		// 10 bits gives 3FF, so 3 digits.
		String max = Integer.toHexString((int)Math.pow(2,busSize)-1).toUpperCase();
		valueLenght = max.length();
    }
    
    public void setModID (int id)
    {
		ModID = id;
    }
    
    public int getModID()
    {
    	return ModID;
    }
    
    public void addNotify()
    {
        super.addNotify();
        scale();
    }
    
    public int getBusSize()
    {
		return busSize;
    }
    
    /**
     * Pads the hex ID with leading zeros up to valueLenght; ID 10 on an 8-bit bus gives A, then
     * 0A.
     */
    public String getConstantValue()
    {
    	String result = Integer.toHexString(ModID);
    	for (int index=result.length(); index < valueLenght; index++)
    		result = "0"+result;
    	
    	return result.toUpperCase();
    }
    
    private Junction output = null; 
    
    /**
     * Detaches the output junction while the symbol is selected and shows it green;
     * checkAfterSelected then checks that same junction again.
     */
    public void selected()
    {
        output.removePin();
        changeColor(Color.green);
    }
    
    
    public void checkAfterSelected()
    {
        Wrapper.checkPin(output);
    }
    
    private EnginePeer peer = null;
    
    /****************************
     * EngineModule
     **************************/
    public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
    {
    }

    /**
     * Reads output, so it relies on a droped method having created the junction first. The peer
     * has no inputs and busSize outputs, each bound to the matching node of the junction.
     */
    public void createEnginePeer(EnginePeerList epl)
    {
        peer = new EnginePeer(0, busSize, this);
        
        String binary = getBinaryValue();
        for (int index=0; index<busSize; index++)
        	peer.setOutputPin(index, output.getNodes().getItemAt(index));
        // The binary string is most significant first and only its last busSize characters are
        // used, so character index of those drives pin busSize-index-1. ModID 5 on a 4-bit bus
        // gives 0101, which sets pins 0 and 2 high.
        for (int index=0; index<busSize; index++)
        	peer.normalTransaction(busSize-index-1, new Signal(binary.charAt(binary.length()-busSize+index)=='1', 0, false, peer, busSize-index-1));
        
        epl.insertItem(peer);
    }    
    
    public void reset()
    {
        peer = null;
    }
    public Wrapper getParentWrapper()
    {
        return this;
    }
    /**
     * Pads the binary ID with zeros on the left up to busSize characters; ID 5 on a 4-bit bus
     * gives 101, then 0101. Longer strings are not trimmed.
     */
    private String getBinaryValue()
    {
    	String result = Integer.toBinaryString(ModID);
    	for (int index=result.length(); index < busSize; index++)
    		result = "0"+result;
    	
    	return result;
    }
    /*****************
     * Parameters -- loading and saving
     **************************/
    
    public String getSpecificParameters()
    {
        // Writes the bus size, then the ID, each followed by the separator; loadWrapper reads them
        // back in that order.
        return Integer.toString(busSize) + Wrapper.SEPARATOR +
               Integer.toString(ModID)+ Wrapper.SEPARATOR;
    }
    
    public void loadWrapper(String [] specificParameters) throws SimException
    {
        // Exactly two values must arrive; any other count, or text that is not an integer, raises
        // SimException. The bus size is set before the ID is parsed, so a bad ID after a good bus
        // size still leaves the new bus size in place.
        if (specificParameters.length == getNumberOfSpecificParameters())
        {
            try
            {
                setBusSize(Integer.valueOf(specificParameters[0]).intValue());
                setModID(Integer.valueOf(specificParameters[1]).intValue());

            }
            catch (NumberFormatException e)
            {
                throw new SimException ("incorrect parameter type");
            }
        }
        else
        {
            throw new SimException ("incorrect number of parameters");
        }
    }
    
    public int getNumberOfSpecificParameters()
    {
        return 2;
    }
    
    
    
    public void respondToChanges()
    {
    	CentralPanel.ACTIVE_GRID.paintComponent(this);    
    }
    
    public void escape()
    {
    	CentralPanel.ACTIVE_GRID.paintComponent(this);     
    }
	
	protected void paintNormal_0(Graphics g)
	{
	    // All sizes scale with the grid gap. The circle is one gap across, and the bus stub is 3
	    // pixels thick, or 1 pixel for a single-bit bus.
	    int gridGap      = CentralPanel.ACTIVE_GRID.getCurrentGridGap(); 
	    int width        = gridSize.width*gridGap;
	    int buswidth     = 3;
	    if (busSize < 2)
	        buswidth     = 1;
	    
	    g.setColor(WrapperPainted.BACKGROUND);
	    
	    int offsetY = 3*gridGap/2;
	    int offsetX = 2*gridGap;
	    
	    g.setColor(brush);
	    // The circle sits one gap in from the left, and the stub extends to its right toward the
	    // pin at column 3.
	    g.fillArc(gridGap,offsetY,gridGap,gridGap, 0, 360);
	    g.fillRect(2*gridGap,offsetX-1,gridGap,buswidth);
	    
	    g.setFont(new Font (FONT_NAME, Font.BOLD,3*gridGap/5));
	    g.setColor(Color.WHITE);
	    g.drawString("ID",gridGap+3,offsetX+3);   
	    
	   
	}
	
	protected void paintNormal_90(Graphics g)
	{
	    int gridGap      = CentralPanel.ACTIVE_GRID.getCurrentGridGap(); 
	    int width        = gridSize.width*gridGap;
	    int buswidth     = 3;
	    if (busSize < 2)
	        buswidth     = 1;
	    
	    g.setColor(WrapperPainted.BACKGROUND);
	    
	    int offsetY = 3*gridGap/2;
	    int offsetX = 2*gridGap;
	    
	    g.setColor(brush);
	    // At 90 degrees the circle moves down and the stub runs upward toward the pin at row 1.
	    g.fillArc(3*gridGap/2,offsetX,gridGap,gridGap, 0, 360);
	    g.fillRect(offsetX-1,gridGap,buswidth,gridGap);
	    
	    g.setFont(new Font (FONT_NAME, Font.BOLD,3*gridGap/5));
	    g.setColor(Color.WHITE);
	    g.drawString("ID",gridGap+3,offsetX+3);   
        
	}
	
	protected void paintNormal_180(Graphics g)
	{
	    int gridGap      = CentralPanel.ACTIVE_GRID.getCurrentGridGap(); 
	    int width        = gridSize.width*gridGap;
	    int buswidth     = 3;
	    if (busSize < 2)
	        buswidth     = 1;
	    
	    g.setColor(WrapperPainted.BACKGROUND);
	    
	    int offsetY = 3*gridGap/2;
	    int offsetX = 2*gridGap;
	    
	    g.setColor(brush);
	    // At 180 degrees the circle shifts right and the stub points left toward the pin at column
	    // 1.
	    g.fillArc(2*gridGap,offsetY,gridGap,gridGap, 0, 360);
	    g.fillRect(gridGap,offsetX-1,gridGap,buswidth);
	    
	    g.setFont(new Font (FONT_NAME, Font.BOLD,3*gridGap/5));
	    g.setColor(Color.WHITE);
	    g.drawString("ID",gridGap+3,offsetX+3);   
        
	}
	
	protected void paintNormal_270(Graphics g)
	{
	    int gridGap      = CentralPanel.ACTIVE_GRID.getCurrentGridGap(); 
	    int width        = gridSize.width*gridGap;
	    int buswidth     = 3;
	    if (busSize < 2)
	        buswidth     = 1;
	    
	    g.setColor(WrapperPainted.BACKGROUND);
	    
	    int offsetY = 3*gridGap/2;
	    int offsetX = 2*gridGap;
	    
	    g.setColor(brush);
	    // At 270 degrees the circle sits near the top and the stub runs down toward the pin at row
	    // 3.
	    g.fillArc(3*gridGap/2,gridGap,gridGap,gridGap, 0, 360);
	    g.fillRect(offsetX-1,2*gridGap,buswidth,gridGap);
	    
	    g.setFont(new Font (FONT_NAME, Font.BOLD,3*gridGap/5));
	    g.setColor(Color.WHITE);
	    g.drawString("ID",gridGap+3,offsetX+3);   
        
	}
    
    
    protected void paintFlipped_0(Graphics g)
    {
    	// At 0 and 180 degrees flipping draws the same as normal, while flipped 90 and 270 each
    	// use the opposite rotation; canDrop and droped follow the same mapping.
    	paintNormal_0(g);
    }
    
    protected void paintFlipped_90(Graphics g)
    {
    	paintNormal_270(g);
    }
    
    protected void paintFlipped_180(Graphics g)
    {
    	paintNormal_180(g);
    }
    
    protected void paintFlipped_270(Graphics g)
    {
    	paintNormal_90(g);
    }    
    
	protected boolean canDropNormal_0()
	{
		// Checks whether a junction of busSize wires can go at this orientation's output position,
		// measured from the grid location.
		return Wrapper.canDropJuncion(gridLocation.x+gridSize.width,gridLocation.y+2,busSize);
	}

	protected boolean canDropNormal_90()
	{
		return Wrapper.canDropJuncion(gridLocation.x+gridSize.width/2,gridLocation.y,busSize);
	}

	protected boolean canDropNormal_180()
	{
		return Wrapper.canDropJuncion(gridLocation.x,gridLocation.y+2,busSize);
	}

	protected boolean canDropNormal_270()
	{
		return Wrapper.canDropJuncion(gridLocation.x+gridSize.width/2,gridLocation.y+4,busSize);
	}
	
    protected boolean canDropFlipped_0()
    {
    	return canDropNormal_0();
    }

    protected boolean canDropFlipped_90()
    {
    	return canDropNormal_270();
    }

    protected boolean canDropFlipped_180()
    {
    	return canDropNormal_180();
    }

    protected boolean canDropFlipped_270()
    {
    	return canDropNormal_90();
    }    
    
	protected void dropedNormal_0()
	{
		// Each drop creates the output junction at the pin for its orientation, shows the symbol
		// black and clears oldBusSize. After that, restoreOriginalProperties can no longer undo
		// property changes made before the drop.
		output = Wrapper.setPinAt(gridLocation.x+3,gridLocation.y+2,busSize);
		changeColor (Color.black);		
		oldBusSize = 0;
	}
	protected void dropedNormal_90()
	{
		output = Wrapper.setPinAt(gridLocation.x+2,gridLocation.y+1,busSize);
		changeColor (Color.black);	
		oldBusSize = 0;
	}
	protected void dropedNormal_180()
	{
		output = Wrapper.setPinAt(gridLocation.x+1,gridLocation.y+2,busSize);
		changeColor (Color.black);		
		oldBusSize = 0;
	}
	protected void dropedNormal_270()
	{
		output = Wrapper.setPinAt(gridLocation.x+2,gridLocation.y+3,busSize);
		changeColor (Color.black);		
		oldBusSize = 0;
	}

    protected void dropedFlipped_0()
    {
    	dropedNormal_0();
    }

    protected void dropedFlipped_90()
    {
    	dropedNormal_270();
    }

    protected void dropedFlipped_180()
    {
    	dropedNormal_180();
    }

    protected void dropedFlipped_270()
    {
    	dropedNormal_90();
    }    

	protected void adjustToChanges()
	{}
    /*********************
     * Properties
     ************************************/
	private int oldBusSize = 0;
    public boolean hasProperties()
    {
        return true;
    }
    
    /**
     * Builds a fresh panel from the current values each time; edits stay in the panel until
     * respondToChanges reads them back.
     */
    public Component getPropertyWindow()
    {
        return new ModuleIDProperties(busSize, ModID);
    }
    
    public void respondToChanges(Component property)
    {
        // Only the first change after a drop records the bus size, so repeated changes still
        // restore to the value from before the first one.
        if (oldBusSize == 0)
            oldBusSize = busSize;
        
		// Erasing before the bus size changes removes the symbol as drawn at its old size; it is
		// repainted after the new size is set.
		CentralPanel.ACTIVE_GRID.eraseComponent(this);  
		
        setBusSize(((ModuleIDProperties)property).getBusSize());
        CentralPanel.ACTIVE_GRID.paintComponent(this); 
    	setModID(((ModuleIDProperties)property).getID());
        
    }
    
    /**
     * Only the bus size is restored; the ID keeps whatever respondToChanges set.
     */
    public void restoreOriginalProperties()
    {
        if (oldBusSize != 0)
        {
            setBusSize(oldBusSize);
            oldBusSize = 0;
        }
    }

	public void writeVHDLEntity(String path)
	{
	}
	
	
	public String getVHDLName()
	{
		return null;
	}
}
