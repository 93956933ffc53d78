package sellavo.petrinet;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * A component can be drawn, dragged, deleted, checked for selection and many more
 */
public abstract class Component {
	// the color of the component
	protected static final Color[] s_componentColors = new Color[]{
		SWTResourceManager.getColor(255, 255, 255),			// filling color
		SWTResourceManager.getColor(0, 	0, 	 0),			// outline color
		SWTResourceManager.getColor(150, 200, 255)			// selected color
	};
	
	/**
	 * The array index is the token color index. s_paletteData and the first eight s_tokenIDs use
	 * the same order, so reorder them together.
	 */
	public static final Color [] s_tokenColors = {
		SWTResourceManager.getColor(0, 		0, 	 0), 		// Black
		SWTResourceManager.getColor(255, 	0, 	 0), 		// Red 
		SWTResourceManager.getColor(0, 		200, 0), 		// Green
		SWTResourceManager.getColor(80, 	80,  255),		// Blue
		SWTResourceManager.getColor(255, 	150, 0),		// Orange
		SWTResourceManager.getColor(110, 	75,  0),		// Brown
		SWTResourceManager.getColor(140, 	50,  255),		// Purple
		SWTResourceManager.getColor(120, 	240, 240)		// Cyan
	};
	
	/**
	 * An indexed palette built in the same order, so pixel value i maps to s_tokenColors[i].
	 * Example: pixel 3 gives (80, 80, 255).
	 */
	public static final PaletteData s_paletteData = new PaletteData(new RGB[]{
			s_tokenColors[0].getRGB(),
			s_tokenColors[1].getRGB(),
			s_tokenColors[2].getRGB(),
			s_tokenColors[3].getRGB(),
			s_tokenColors[4].getRGB(),
			s_tokenColors[5].getRGB(),
			s_tokenColors[6].getRGB(),
			s_tokenColors[7].getRGB(),
	});
	
	/**
	 * The first eight entries name the colors at the same index. Entries 8 to 15 have no color in
	 * s_tokenColors or the palette. This array is not final and can be reassigned.
	 */
	public static String s_tokenIDs []  = {
		"Schwarz",
		"Rot",
		"Gr\u00fcn",
		"Blau",
		"Orange",
		"Braun",
		"Violett",
		"Cyan",
		"X",
		"Y",
		"A",
		"B",
		"U",
		"V",
		"S",
		"T",
	};
	
	protected int 	    	m_x,m_y;				// position
	protected boolean   	m_isSelected;   		// true if the component is currently selected
	protected boolean       m_isDeleted = false;	// true if the component is already deleted
	protected CType   		m_type;					// select the type of the component
	protected String		m_id;					// the ID of this component
	protected PetriNet		m_petrinet;				// the petri net it belongs to
	/**
	 * Changed here only by startSimulation and stopSimulation.
	 */
	protected boolean		m_isSimulationRunning = false;
	
	/**
	 * Stays null until setLabel is called.
	 */
	protected Label 		m_label;				// a link to the label of the component
	
	/**
	 * Returns the type of the component
	 * @return one of CType
	 */
	public CType getType() {
		// Null unless a subclass assigns m_type, since this class has no constructor.
		return m_type;
	}
	/**
	 * Returns the X coordinate of the model
	 * @return The X coordinate
	 */
	public int getX(){
		return m_x;
	}
	/**
	 * Returns the Y coordinate of the model
	 * @return The Y coordinate
	 */
	public int getY(){
		return m_y;
	}

	/**
	 * Serializes this component to XML
	 * @return The XML representation of this component
	 */
	public abstract String toXML();
	
	/**
	 * Draws this component using the graphics context gc
	 * @param gc The graphics context it will be painted on
	 */
	public abstract void draw(GC gc);

	/**
	 * Drags this component to the position given by X,Y
	 * @param X The target X coordinate
	 * @param Y The target Y coordinate
	 */
	public abstract void drag(int X, int Y);
	
	/**
	 * A component could be 'selected', this is indicated by a blue color 
	 */
	public void select(){
		// This only sets the flag; the caller must redraw for the selected color to show.
		m_isSelected=true;
	}

	/**
	 * Returns if the component is currently selected
	 * @return true if selected
	 */
	public boolean isSelected(){
		return m_isSelected;
	}
	
	/**
	 * Unselects the component 
	 */
	public void unselect(){
		m_isSelected=false;
	}
	
	/**
	 * Checks if the point X,Y is at the position of this component; e.g. it could
	 * belong to this component
	 * @param X	The X coordinate it checks for
	 * @param Y	The Y coordinate it checks for
	 * @return true if the point X,Y 'is' this component
	 */
	public abstract boolean checkSelect(int X, int Y);
	
	/**
	 * Checks if this component is a part of the given rectangle
	 * @param rect the rectangle as 'selection frame' 
	 * @return true if the component is a part of this rectangle
	 */
	public abstract boolean checkSelect(Rectangle rect);
	
	/**
	 * Opens the properties dialog of that component
	 * @param parent The canvas of the window, all dialogs need a start position
	 */
	public abstract boolean openPropertiesDialog(Canvas parent);
	
	/**
	 * If a component exists with more state than the petri net has, this function will 
	 * remove every state that is equal or greater than the given tokenType
	 * @param tokenType
	 */
	public abstract void removeTokenType(int tokenType);
	
	/**
	 * Deletes this component and may deletes some related components (arcs)
	 * @param pn The petri net it belongs to
	 */
	public abstract void delete(PetriNet pn);
	
	/**
	 * Starts the simulation for this component
	 */
	public void startSimulation() {
		m_isSimulationRunning = true;
	}
	
	/**
	 * Stops the simulation for this component (e.g. false)
	 */
	public void stopSimulation() {
		m_isSimulationRunning = false;
	}
	
	/**
	 * Sets the label for this component
	 * @param l The label for this component
	 */
	public void setLabel(Label l) {
		m_label = l;
	}
	
	/**
	 * Returns the label for this component
	 * @return The label for this component
	 */
	public Label getLabel() {
		return m_label;
	}
	
	/**
	 * Returns if this component has already deleted (true) or not (false)
	 * @return true if the components is already deleted
	 */
	public boolean isDeleted() {
		return m_isDeleted;
	}
	
	/**
	 * Returns the ID of this component (e.g. "P1")
	 * @return The ID of this component
	 */
	public String getID() {
		return m_id;
	}
	
	/**
	 * Sets the ID of this component  
	 * @param id The ID of this component
	 */
	public void setID(String id) {
		m_id = id;
	}
	
	/**
	 * This allows the component to access the petri net of this component
	 * @param net The petri net of this component
	 */
	public void registerPetriNet(PetriNet net) {
		// m_petrinet stays null until this is called, so subclasses using it need registration
		// first.
		m_petrinet = net;
	}
}
