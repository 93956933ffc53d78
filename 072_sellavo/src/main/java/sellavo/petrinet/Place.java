/*
 * Models a Petri-net place that holds a count of tokens for each token type and draws itself as a
 * circle on an SWT canvas. Tokens change through addToken, removeToken and setTokens.
 * startSimulation saves the current marking into a second array, and stopSimulation restores it
 * from there. toXML writes that saved starting marking while a simulation is running, and the live
 * marking otherwise. draw grows the circle and switches from coloured dots to per-type numbers
 * once a place holds seven or more tokens.
 */
package sellavo.petrinet;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Canvas;

import sellavo.dialogs.PlacePropertiesDialog;

public class Place extends Node {
	/**
	 * Offsets from the centre for up to six single-token dots, used one per token in order.
	 */
	private static final int[][] s_tokenDotPositions = {{-5,-5},{-5,-20},{-14,8},{6,8},{-20,-8},{10,-8}};
	/**
	 * Offsets for the number labels. These are stored as consecutive blocks of 1, 2, 3 and so on
	 * entries, where the block for k shown types has k entries.
	 */
	private static final int[][] s_tokenNumberPositions = {{-10,-8},{-10,-18},{-10,2},{-10,-22},{-10,-7},{-10,8},
	                                             		   {-10,-22},{-22,-7},{0,-7},{-10,8},{-10,-26},
		                                                   {-24,-10},{2,-10},{-24,6},{2,6},
		                                                   {-22,-22},{2,-22},{-22,-7},{2,-7},{-22,8},{2,8},
		                                                   {-24,-26},{2,-26},{-34,-7},{-10,-7},{14,-7},
		                                                   {-24,12},{2,12},
		                                                   {-24,-30},{2,-30},{-34,-7},{-10,-15},{-10,2},{14,-7},
		                                                   {-24,16},{2,16}};
	/**
	 * The start of the block for each count of shown types. For example, 3 types start at index 3
	 * and use entries 3, 4 and 5.
	 */
	private static final int[] s_positionIndexes = {0,1,3,6,10,15,21,28};
	private int[] m_iniTokens;
	private int[] m_currTokens;

	
	public Place(int x, int y) {
		this(x,y,null);
	}
	
	public Place(int x, int y, String id) {
		m_type = CType.CTYPE_PLACE;
		m_id = id;
		m_x = x;
		m_y = y;
		m_size = 50;
		m_iniTokens = new int[PetriNet.TOKEN_NUM_TYPES];
		m_currTokens = new int[PetriNet.TOKEN_NUM_TYPES];
	}	


	@Override
	public void draw(GC gc) {

		int tokenTypes = 0;
		int tokenAmount = 0;
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			if (m_currTokens[i] > 0) {
				tokenTypes++;
				tokenAmount += m_currTokens[i]; 
			}
		}
		
		// Size stays 50 below 7 tokens or below 5 types, is 65 for 5 or 6 types, and is 75 for 7
		// or more types.
		if (tokenAmount < 7 || tokenTypes < 5) {
			m_size = 50;
		} else if (tokenTypes < 7){
			m_size = 65;
		} else {
			m_size = 75;
		}
		gc.setLineWidth(2);
		gc.setBackground(s_componentColors[0]);
		
		if (m_isSelected) {
			gc.setForeground(s_componentColors[2]);
		} else {
			gc.setForeground(s_componentColors[1]);
		}
		gc.fillOval(m_x - m_size/2, m_y - m_size/2, m_size, m_size);
		gc.drawOval(m_x - m_size/2, m_y - m_size/2, m_size, m_size);
		
		// Below seven tokens, each token gets its own dot, so currToken never passes the six dot
		// positions.
		if (tokenAmount < 7) {
			int currToken = 0;
			for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
				gc.setBackground(s_tokenColors[i]);
				for (int j = 0; j < m_currTokens[i]; j++) {
					gc.fillOval(m_x + s_tokenDotPositions[currToken][0],
						    m_y + s_tokenDotPositions[currToken][1],
						    10,10);
					currToken++;
				}
			}
		} else {
			// The index comes from the number of types that have tokens, and it advances only for
			// those types.
			int posIndex = s_positionIndexes[tokenTypes-1];
			for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
				if (m_currTokens[i] > 0) {
					gc.setForeground(s_tokenColors[i]);
					gc.drawString(String.valueOf(m_currTokens[i]), m_x + s_tokenNumberPositions[posIndex][0], m_y + s_tokenNumberPositions[posIndex][1],true);
					posIndex++;
				}
			}
		}
		
		m_label.draw(gc);
	}

	@Override
	public void drag(int x, int y) {
		m_x = x;
		m_y = y;
	}
	
	public void addToken(int num, int type) {
		m_currTokens[type] += num;
	}
	
	/**
	 * A request for more tokens than are present is ignored and leaves the count unchanged.
	 */
	public void removeToken(int num, int type) {
		if (m_currTokens[type] < num) {
			return;
		}
		m_currTokens[type] -= num;
	}
	
	/**
	 * Copies the values element by element, so this place keeps its own array.
	 */
	public void setTokens(int[] tokens) {
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			m_currTokens[i] = tokens[i];
		}
	}
	
	public boolean isEmpty() {
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			if (m_currTokens[i] > 0) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public boolean checkSelect(int x, int y) {
		int dx = x - m_x;
		int dy = y - m_y;
		// Compares squared distance with the squared radius. For size 50 the limit is 625, so a
		// click at offset (15, 20) still selects the place.
		if (dx*dx+dy*dy > m_size*m_size/4) {
			return false;
		}
		return true;
	}

	@Override
	public void startSimulation() {
		super.startSimulation();
		
		// Snapshot of the marking, which stopSimulation restores and toXML writes while the
		// simulation runs.
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			m_iniTokens[i] = m_currTokens[i];
		}
	}

	@Override
	public void stopSimulation() {
		super.stopSimulation();
		
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			m_currTokens[i] = m_iniTokens[i];
		}
	}
	
	/**
	 * Returns the live array, so a caller's writes change this place's marking.
	 */
	public int[] getTokens() {
		return m_currTokens;
	}
	
	@Override
	public String toXML() {
		String xml = "<place id=\"" + m_id + "\">\n";
		xml += "<graphics>\n" + "<position x=\"" + m_x + "\" y =\"" + m_y + "\"/>\n" + "</graphics>\n";
		xml += m_label.toXML();
		xml += "<initialMarking>\n<value>";
		for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
			if (m_isSimulationRunning) {
				xml += new String(s_tokenIDs[i]) + "," + m_iniTokens[i] + "," ;
			} else {
				xml += new String(s_tokenIDs[i]) + "," + m_currTokens[i] + "," ;
			}
		}
		// Drops the trailing comma after the last type,count pair.
		xml = xml.substring(0, xml.length()-1);
		xml += "</value>\n</initialMarking>\n";
		xml += "</place>\n"; 
		return xml; 
	}
	
	@Override
	public boolean openPropertiesDialog(Canvas canvas) {
		PlacePropertiesDialog dia = new PlacePropertiesDialog(canvas.getShell(), this, m_petrinet.getUniverse());
		return dia.open();
	}
	
	@Override
	public void removeTokenType(int type) {
		m_currTokens[type] = 0;
	}	
	
	@Override
	public Node copy() {
		Place p = new Place(m_x,m_y,m_id);
		// setTokens copies the counts, so the copy does not share the token array.
		p.setTokens(getTokens());
		Label l = new Label(p);
		// The copy's label is offset by (5, 10) from the original's label.
		l.drag(m_label.getX() + 5, m_label.getY() + 10);
		l.setText(m_label.getText());
		return p;
	}
}
