/*
 * Lays out circuit parts on a grid of square cells and keeps the container's children in fixed
 * bands by index: junctions first, then wires, then splitters, then other modules, and after them
 * non-module items such as the background. Four counters record the band sizes, so insertion
 * indices and the ranges walked by zooming, resizing and engine building come from them and must
 * match the children. Cell positions map to pixels through a gap of SIZE*zoom/100. A modified flag
 * tracks edits, and nine grid and simulation settings are written to and read back from a
 * separator-joined string.
 */
package sim;

import gjt.BulletinLayout;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;

import sim.lib.wires.Junction;
import sim.lib.wires.SplitterModule;
import sim.lib.wires.Wire;
import sim.util.BufferedContainer;

public class Grid extends BufferedContainer
{
    /**
     * Cell edge in pixels at 100% zoom, so 16.
     */
    public final static int SIZE=0x10;
    /**
     * Measured in cells, not pixels: 50x50 cells is 800x800 pixels at 100% zoom.
     */
    public final static Dimension INITIAL_SIZE=new Dimension(50,50);

    private int zoom=100;
    /**
     * Copied rather than shared, because changeGridSize writes into this object's fields and must
     * not alter INITIAL_SIZE.
     */
    private Dimension gridSize=new Dimension(INITIAL_SIZE);
    private GridBackground back;
    private ScrollCanvas scroller;
    /**
     * The four band sizes; each add and remove updates one of them, and every index computation in
     * this class depends on them matching the children.
     */
    private int wires;
    private int components;
    private int junctions;
    private int splitters;
    private boolean isMod;

    /**
     * Only this constructor registers the grid as CentralPanel.ACTIVE_GRID and stores a scroller;
     * changeZoom and changeGridSize use the scroller, so they need a grid built here.
     */
    public Grid(ScrollCanvas sp,String fileName)
    {
	setLayout(new BulletinLayout());
	setSize(getCurrentSize());
	CentralPanel.ACTIVE_GRID=this;
	back=new GridBackground();
	scroller=sp;
	wires=components=junctions=splitters=0;
	setName(fileName);
	setUnMod();
    }

    public Grid()
    {
	setLayout(new BulletinLayout());
	setSize(getCurrentSize());
	back=new GridBackground();
	wires=components=junctions=splitters=0;
	setUnMod();
    }

    public ScrollPane getScroller()
    {
	return scroller;
    }

    public GridBackground getGridBackground()
    {
	return back;
    }

    public void addModule(Wrapper comp)
    {
	addModule(comp,true);
    }

    /**
     * Same banding as addModule(Wrapper,boolean), but it clears the modified flag instead of
     * setting it and always paints, passing update through.
     */
    public void addModuleAndPaint(Wrapper comp,boolean update)
    {
	setUnMod();
	if(comp instanceof Junction)
	{
	    super.add(comp,0);
	    junctions++;
	}
	else if(comp instanceof Wire)
	{
	    super.add(comp,junctions);
	    wires++;
	}
	else if(comp instanceof SplitterModule)
	{
	    super.add(comp,wires+junctions);
	    splitters++;
	}
	else
	{
	    super.add(comp,wires+junctions+splitters);
	    components++;
	}
	paintComponent(comp,update);
    }
 
    public void addModule(Wrapper comp,boolean paint)
    {
	setMod();
	// Each kind goes to the end of its band: with 2 junctions, 3 wires and 1 splitter, a new wire
	// goes in at index 2 and a gate at index 6.
	if(comp instanceof Junction)
	{
	    super.add(comp,0);
	    junctions++;
	}
	else if(comp instanceof Wire)
	{
	    super.add(comp,junctions);
	    wires++;
	}
	else if(comp instanceof SplitterModule)
	{
	    super.add(comp,wires+junctions);
	    splitters++;
	}
	else
	{
	    super.add(comp,wires+junctions+splitters);
	    components++;
	}
	if(paint)
	{
	    paintComponent(comp);
	}
    }

    /**
     * Non-modules go after every module band and are not counted, so loops bounded by the four
     * counters never reach them.
     */
    public void addNonModule(Wrapper comp,boolean update)
    {
	super.add(comp,wires+components+junctions+splitters);
	if(update)
	{
	    paintComponent(comp);
	}
    }

    public void addNonModule(Wrapper comp)
    {
	addNonModule(comp,true);
    }

    public int getNumberOfWires()
    {
	return wires;
    }

    public int getNumberOfComponents()
    {
	return components;
    }

    public int getNumberOfJunctions()
    {
	return junctions;
    }

    public int getNumberOfSplitters()
    {
	return splitters;
    }

    /**
     * The instanceof order must match the one used when adding, or a counter would drop for the
     * wrong band.
     */
    public void removeModuleAndPaint(Wrapper comp,boolean update)
    {
	if(comp instanceof Junction)
	{
	    junctions--;
	}
	else if(comp instanceof Wire)
	{
	    wires--;
	}
	else if(comp instanceof SplitterModule)
	{
	    splitters--;
	}
	else
	{
	    components--;
	}
	super.remove(comp);
	eraseComponent(comp,update);
    }

    public void removeModule(Wrapper comp,boolean paint)
    {
	if(comp instanceof Junction)
	{
	    junctions--;
	}
	else if(comp instanceof Wire)
	{
	    wires--;
	}
	else if(comp instanceof SplitterModule)
	{
	    splitters--;
	}
	else
	{
	    components--;
	}
	super.remove(comp);
	if(paint)
	{
	    eraseComponent(comp);
	}
    }

    public void removeModule(Wrapper comp)
    {
	removeModule(comp,true);
    }

    /**
     * Erases before removing, the reverse of removeModule's order.
     */
    public void removeNonModule(Wrapper comp)
    {
	eraseComponent(comp);
	super.remove(comp);
    }

    public Dimension getCurrentSize()
    {
	int currentGap=getCurrentGridGap();
	return new Dimension(gridSize.width*currentGap,gridSize.height*currentGap);
    }

    public Dimension getGridSize()
    {
	return gridSize;
    }

    /**
     * Integer arithmetic truncates: zoom 150 gives 24, zoom 50 gives 8, zoom 33 gives 528/100 = 5.
     */
    public int getCurrentGridGap()
    {
	return (SIZE*zoom/100);
    }

    /**
     * Redraws only when the cell changes; the move is drawn off-screen, then the union of the old
     * and new bounds is copied to the screen in one blit.
     */
    public void moveToFree(Wrapper comp,Point gridPosition)
    {
	if(comp.getGridLocation().x!=gridPosition.x || comp.getGridLocation().y!=gridPosition.y)
	{
	    Rectangle oldBounds=comp.getBounds();
	    super.eraseComponent(comp,false);
	    comp.setGridLocation(gridPosition);
	    super.paintComponent(comp,false);
	    blitWorkplaceToScreen(oldBounds.union(comp.getBounds()));
	}
    }

    /**
     * The background is added once the native peer exists, landing after all module bands.
     */
    public void addNotify()
    {
	super.addNotify();
	addNonModule(back);
    }

    /**
     * Division truncates: pixel x 40 at gap 16 gives cell 2, and negative pixels truncate toward
     * zero.
     */
    public Point convertToGrid(int x,int y)
    {
	int gridGap=getCurrentGridGap();
	return new Point(x/gridGap,y/gridGap);
    }

    public Point convertToGrid(Point position)
    {
	return convertToGrid(position.x,position.y);
    }

    public Point convertToNormal(int gridX,int gridY)
    {
	int gridGap=getCurrentGridGap();
	return new Point(gridX*gridGap,gridY*gridGap);
    }

    public Point convertToNormal(Point gridPosition)
    {
	return convertToNormal(gridPosition.x,gridPosition.y);
    }

    public void blitWorkplaceToScreen(Rectangle clip)
    {
	buffers.blitWorkplaceToScreen(clip);
    }

    public void paintAll()
    {
	eraseComponent(back);
    }

    public int getZoom()
    {
	return zoom;
    }

    /**
     * Any Throwable, such as failing to allocate the larger buffers, restores the old zoom and
     * container size and is rethrown as SimException.
     */
    public void changeZoom(int scale)throws SimException
    {
	if(scale==zoom)
	{
	    return;
	}
	int oldZoom=zoom;
	try
	{
	    zoom=scale;
	    setSize(getCurrentSize());
	    updateBuffers();
	    // Walks only the module bands; re-setting each wrapper's own grid location and size
	    // recomputes its pixel bounds at the new gap before scale() runs.
	    int end=junctions+wires+components+splitters;
	    for(int loop=0;loop<end;loop++)
	    {
		Wrapper w=(Wrapper)getComponent(loop);
		w.setGridLocation(w.getGridLocation());
		w.setGridSize(w.getGridSize());
		w.scale();
	    }
	    // The background lies outside the walked range, so it is rescaled and redrawn separately.
	    back.setGridSize(getGridSize());
	    back.scale();
	    paintComponent(back,false);
	    eraseComponent(back,false);
	    scroller.validate();
	    ModuleButton active=WestPanel.MODE_CONTROL.getCurrnetActive();
	    // A non-edit mode is re-applied so its structures are rebuilt for the rescaled layout.
	    if(active!=WestPanel.MODE_CONTROL.getEditButton())
	    {
		WestPanel.MODE_CONTROL.changeStructure(active);
	    }
	    scroller.realUpdate();
	    System.gc();
	}
	catch(Throwable err)
	{
	    zoom=oldZoom;
	    setSize(getCurrentSize());
	    throw new SimException("fail to allocate memory for screen buffering");
	}
    }

    public void changeGridVisibility(boolean hide)
    {
	back.setHide(hide);
	paintComponent(back);
	eraseComponent(back);
    }

    public void changeGridSize(int newWidth,int newHeight)throws SimException
    {
	int oldWidth=gridSize.width;
	int oldHeight=gridSize.height;
	// The new size is stored first, so the canDrop checks below test against it.
	gridSize.width=newWidth;
	gridSize.height=newHeight;
	boolean proceed=true;
	int end=junctions+wires+components+splitters;
	// Starts at index junctions, so junctions are not checked; the loop stops at the first wrapper
	// that refuses.
	int index=junctions;
	while(index<end && proceed)
	{
	    proceed=((Wrapper)getComponent(index)).canDrop();
	    index++;
	}
	if(proceed)
	{
	    try
	    {
		back.setGridSize(newWidth,newHeight);
		setSize(getCurrentSize());
		updateBuffers();
		paintComponent(back);
		eraseComponent(back);
		scroller.validate();
		scroller.realUpdate();
	    }
	    catch(Throwable err)
	    {
		// On allocation failure the size, background and container size all go back to their old
		// values.
		gridSize.width=oldWidth;
		gridSize.height=oldHeight;
		back.setGridSize(oldWidth,oldHeight);
		setSize(getCurrentSize());
		throw new SimException("fail to allocate memory for screen buffering");
	    }
	}
	else
	{
	    gridSize.width=oldWidth;
	    gridSize.height=oldHeight;
	    throw new SimException("some components will be out of specified bounds");
	}
    }

    public boolean isModified()
    {
	return isMod;
    }

    public void setMod()
    {
	isMod=true;
    }

    public void setUnMod()
    {
	isMod=false;
    }

    public String getParameters()
    {
	// Nine fields, each followed by SEPARATOR, in the order loadGrid reads them: width, height,
	// zoom, hidden flag, step size, speed, show-flow flag, one-color name, zero-color name.
	String result=new StringBuilder(String.valueOf(Integer.toString(gridSize.width))).append(Wrapper.SEPARATOR).append(Integer.toString(gridSize.height)).append(Wrapper.SEPARATOR).toString();
	result=new StringBuilder(String.valueOf(result)).append(Integer.toString(zoom)).append(Wrapper.SEPARATOR).toString();
	result=new StringBuilder(String.valueOf(result)).append(back.isHidden()).append(Wrapper.SEPARATOR).toString();
	result=new StringBuilder(String.valueOf(result)).append(SimulationProperties.STEP_SIZE).append(Wrapper.SEPARATOR).append(SimulationProperties.SPEED).append(Wrapper.SEPARATOR).toString();
	result=new StringBuilder(String.valueOf(result)).append(SimulationProperties.SHOW_FLOW).append(Wrapper.SEPARATOR).append(SimulationProperties.getColorName(SimulationProperties.ONE_COLOR)).append(Wrapper.SEPARATOR).append(SimulationProperties.getColorName(SimulationProperties.ZERO_COLOR)).append(Wrapper.SEPARATOR).toString();
	return result;
    }

    public int getNumberOfParameters()
    {
	return 9;
    }

    public void loadGrid(String []parameters)throws SimException
    {
	// Nine must agree with getNumberOfParameters and with the fields written by getParameters.
	if(parameters.length==9)
	{
	    try
	    {
		int width=(int)getGridSize().getWidth();
		int height=(int)getGridSize().getHeight();

		int newWidth=Integer.valueOf(parameters[0]).intValue();
		int newHeight=Integer.valueOf(parameters[1]).intValue();
		// The grid only grows: current 50x50 with saved 40x80 gives 50x80.
		if(newWidth>width)
		{
		    width=newWidth;
		}
		if(newHeight>height)
		{
		    height=newHeight;
		}
		changeGridSize(width,height);

		// Zoom goes through the toolbar as text, so 150 becomes "150%".
		NorthPanel.GRID_SHORTCUT.setZoom(new StringBuilder(String.valueOf(parameters[2])).append("%").toString());

		// Stored as hidden, while the shortcut takes visibility, hence the negation.
		NorthPanel.GRID_SHORTCUT.setGridVisibility(!Boolean.valueOf(parameters[3]).booleanValue());

		SimulationProperties.STEP_SIZE=Double.valueOf(parameters[4]).doubleValue();

		SimulationProperties.SPEED=Long.valueOf(parameters[5]).longValue();

		// Boolean.valueOf never throws; any text other than "true" (case ignored) gives false.
		SimulationProperties.SHOW_FLOW=Boolean.valueOf(parameters[6]).booleanValue();

		SimulationProperties.ONE_COLOR=SimulationProperties.getColor(parameters[7]);
		SimulationProperties.ZERO_COLOR=SimulationProperties.getColor(parameters[8]);
	    }
	    catch(NumberFormatException e)
	    {
		throw new SimException("incorrect parameter type");
	    }
	}
	else
	{
	    throw new SimException("incorrect number of parameters");
	}

    }
}
