/*
 * Models a Petri-net transition drawn as a filled square. It checks whether it may fire and then
 * fires through its input and output arcs. isEnabled rebuilds the list of variable bindings
 * ("modes") that every input arc with variable labelings accepts. fire then picks one of those
 * modes and passes it to every input arc and then every output arc. fire reads the modes left by
 * the latest isEnabled call, so isEnabled must run first. While a simulation runs, draw calls
 * isEnabled and so refreshes them.
 */
package sellavo.petrinet;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.wb.swt.SWTResourceManager;

import sellavo.dialogs.TransitionPropertiesDialog;

public class Transition extends Node {
	private Color m_colorEnabled;
	private ArrayList<ArrayList<int[]>> m_arcModes;
	private ArrayList<int[]> m_possibleModes;
	
	public Transition(int x, int y) {
		this(x,y,null);
	}
	
	public Transition(int x, int y, String id) {
		m_type = CType.CTYPE_TRANS;
		m_id = id;
		m_x = x;
		m_y = y;
		m_size = 20;
		m_colorEnabled = SWTResourceManager.getColor(50, 180, 50);
	}

	@Override
	public void draw(GC gc) {
		
		// Green marks an enabled transition during simulation, and selection is shown only outside
		// simulation.
		if (m_isSimulationRunning && isEnabled()) {
			gc.setBackground(m_colorEnabled);
		} else if (!m_isSimulationRunning && m_isSelected) {
			gc.setBackground(s_componentColors[2]);
		} else {
			gc.setBackground(s_componentColors[1]);
		}
		gc.fillRectangle(m_x - m_size/2, m_y - m_size/2, m_size, m_size);
		
		m_label.draw(gc);
	}

	@Override
	public void drag(int x, int y) {
		m_x = x;
		m_y = y;
	}
	
	@Override
	public boolean checkSelect(int x, int y) {
		// Inclusive square hit test. For size 20 a point is inside when it lies within 10 of the
		// centre on both axes.
		if (x < m_x - m_size/2) {
			return false;
		}

		if (x > m_x + m_size/2) {
			return false;
		}
		
		if (y < m_y - m_size/2) {
			return false;
		}

		if (y > m_y + m_size/2) {
			return false;
		}
		return true;
	}
	
	public synchronized boolean isEnabled() {
		// Both lists are rebuilt on every call, so they always reflect the current marking.
		m_arcModes = new ArrayList<ArrayList<int[]>>();
		m_possibleModes = new ArrayList<int[]>();
		
		if (m_inArcs.isEmpty()) {
			return true;
		}
		
		Iterator<Arc> itInArcs = m_inArcs.iterator();
		while(itInArcs.hasNext()) {
			Arc arc = itInArcs.next();
			ArrayList<int[]> arcModes = arc.isFulfilled();
			if(arcModes == null) {
				return false;
			} else if (arc.hasVariableArcLabelings()) {
				m_arcModes.add(arcModes);
			}
		}
		
		if (m_arcModes.isEmpty()) {
			return true;
		} else if (m_arcModes.size() > 1) {
			int i = 0;
			for (int j = 0; j < m_arcModes.get(0).size(); j++) {
				getPossibleModes(i,j,null);
			}
			return !m_possibleModes.isEmpty();
		} else {
			// With a single variable arc, its modes need no merging.
			m_possibleModes = m_arcModes.get(0);
			return true;
		}
	}
	
	/**
	 * Depth-first merge across arcs, where i is the arc and j is a mode of that arc. Negative
	 * entries are unbound. A bound entry that disagrees ends the branch. For example, {2,-1,-1,-1}
	 * merged with {-1,3,-1,-1} gives {2,3,-1,-1}, while merging with {1,...} drops the branch.
	 * Clones keep sibling branches from sharing an array.
	 */
	private void getPossibleModes(int i, int j, int[] curMode) {
		if (i != 0) {
			int[] mode = m_arcModes.get(i).get(j);
			for (int k = 0; k < 4; k++) {
				if (curMode[k] < 0) {
					curMode[k] = mode[k];
				} else if (mode[k] > -1 && curMode[k] != mode[k]) {
					return;
				}
			}
		} else {
			curMode = m_arcModes.get(i).get(j).clone();
		}
		
		if (i != (m_arcModes.size() - 1)) {
			for (int k = 0; k < m_arcModes.get(i+1).size(); k++) {
				getPossibleModes(i+1, k, curMode.clone());
			}
		} else {
			m_possibleModes.add(curMode.clone());
		}
	}
	
	public synchronized void fire() throws Exception {
		int[] mode = null;
		if (!m_possibleModes.isEmpty()) {
			mode = m_possibleModes.get((int)(Math.random() * m_possibleModes.size())).clone();
			for (int i = 0; i < mode.length; i++) {
				int binding;
				do {
					// Retries until it draws a type whose universe entry is true. Only unbound
					// (negative) entries take the drawn value.
					binding = (int)(Math.random() * PetriNet.TOKEN_NUM_TYPES);
				} while (!m_petrinet.getUniverse()[binding]);
				if (mode[i] < 0) {
					mode[i] = binding;
				}
			}
			System.out.println("Possible Modes:");
			Iterator<int[]> itModes = m_possibleModes.iterator();
			while(itModes.hasNext()){
				int[] dMode = itModes.next();
				for (int i = 0; i < dMode.length; i++) {
					System.out.print(" " + dMode[i]);
				}
				System.out.println();
			}
			System.out.println("Selected mode:");
			for (int i = 0; i < mode.length; i++) {
				System.out.print(" " + mode[i]);
			}
			System.out.println();
		} else {
			// With no stored modes, variables on output arcs still need values, so each position
			// gets a random type from the universe. Otherwise the mode stays null.
			boolean outVars = false;
			Iterator<Arc> itOutArcs = m_outArcs.iterator();
			while(itOutArcs.hasNext()) {
				if(itOutArcs.next().hasVariableArcLabelings()) {
					outVars = true;
					break;
				}
			}
			if (outVars) {
				//modes for output arcs with variable arc labellings need to be selected randomly
				mode = new int[PetriNet.TOKEN_NUM_TYPES];
				ArrayList<Integer> bindings = new ArrayList<Integer>();
				for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
					if (m_petrinet.getUniverse()[i]) {
						bindings.add(i);
					}
				}
				for (int i = 0; i < PetriNet.TOKEN_NUM_TYPES; i++) {
					mode[i] = bindings.get((int)(Math.random() * bindings.size()));
				}
			}
		}
		
		// The same mode goes to every arc, so a variable is bound to the same type throughout one
		// firing.
		Iterator<Arc> itArc = m_inArcs.iterator();
		while(itArc.hasNext()) {
			itArc.next().fire(mode);
		}
		
		itArc = m_outArcs.iterator();
		while(itArc.hasNext()) {
			itArc.next().fire(mode);
		}
		
	}
	
	@Override
	public String toXML() {
		String xml = "<transition id=\"" + m_id + "\">\n";
		xml += "<graphics>\n" + "<position x=\"" + m_x + "\" y=\"" + m_y + "\"/>\n" + "</graphics>\n";
		xml += m_label.toXML();
		xml += "</transition>\n";
		return xml;
	}
	
	@Override
	public boolean openPropertiesDialog(Canvas canvas) {
		TransitionPropertiesDialog dia = new TransitionPropertiesDialog(canvas.getShell(), this);
		return dia.open();
	}

	@Override
	public void removeTokenType(int type) {
		// A transition holds no token counts, so there is nothing to clear.
		return;
	}	
	
	@Override
	public int getSize() {
		// Reports two more than the drawn side, which is 22 for the default size of 20.
		return (m_size+2);
	}

	@Override
	public Node copy() {
		Transition t = new Transition(m_x,m_y,m_id);
		Label l = new Label(t);
		l.drag(m_label.getX() + 5, m_label.getY() + 10);
		l.setText(m_label.getText());
		return t;
	}

}
