/*
 * Builds the left panel: the edit button and, once initialize reads the library resource through
 * GUI_FILE_LINK, the library buttons. realSetEnabled greys all of it out during a simulation. The
 * nested ModeControl is the mouse listener added to grids and holds the editing state: the active
 * button, the selected part, the press point and the part's start location. Mouse events are
 * ignored while Stop is enabled. Otherwise a release acts according to whether the edit button, a
 * wire button or another part's button is active. select and deselect keep the highlight and the
 * part menu items in step with the selection.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import sim.lib.others.Module;
import sim.lib.wires.Junction;
import sim.lib.wires.Wire;

/**
 * The module panel: the edit button and the buttons of the component library.
 */
public class WestPanel extends Panel
{
	/** The component library on the class path. */
	public static final String LIBRARY_FILE = "sim/lib/Library.rlb";

	public static ModeControl MODE_CONTROL;

	private Panel column = new Panel(new BorderLayout(0, 4));

	public WestPanel()
	{
		setLayout(new BorderLayout());
		MODE_CONTROL = new ModeControl();
		column.add(MODE_CONTROL.getEditButton(), BorderLayout.NORTH);
		add(column, BorderLayout.NORTH);
	}

	/** Loads the component library into the panel. */
	public void initialize() throws SimException
	{
		// The context class loader finds the file on the class path and returns null when it is
		// missing.
		InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(LIBRARY_FILE);
		if(stream == null) { throw new SimException("component library " + LIBRARY_FILE + " not found"); }
		try
		{
			// ISO-8859-1 maps every byte to one character, so no byte sequence is rejected while
			// decoding.
			Reader in = new InputStreamReader(stream, StandardCharsets.ISO_8859_1);
			column.add(SaveLoadShortcut.GUI_FILE_LINK.loadLibrary(in), BorderLayout.CENTER);
			validate();
			in.close();
		}
		catch(IOException e)
		{
			throw new SimException("can not read the component library");
		}
	}

	/** Enables or disables every button of the panel. */
	public void realSetEnabled(boolean enabled)
	{
		setAll(this, enabled);
	}

	/**
	 * Walks the whole component tree depth first, so buttons nested inside the library panels are
	 * reached too; each child is repainted to show its new state at once.
	 */
	private static void setAll(Container c, boolean enabled)
	{
		for(Component child : c.getComponents())
		{
			child.setEnabled(enabled);
			child.repaint();
			if(child instanceof Container) { setAll((Container)child, enabled); }
		}
	}

	/**
	 * Turns mouse actions on the active grid into editing: in edit mode a press selects the part
	 * under the mouse, a drag moves it; with a part's button active a click places a new part
	 * there, and a drag draws wires (horizontal, then vertical).
	 */
	public static class ModeControl extends MouseAdapter implements MouseMotionListener
	{
		/**
		 * The edit button has no module; active == edit means edit mode.
		 */
		private ModuleButton edit = new ModuleButton(null);
		private ModuleButton active = edit;
		private Wrapper selected = null;
		/**
		 * Null when no press is pending, and mouseReleased then returns without acting.
		 */
		private Point pressed = null;
		/**
		 * The selected part's grid place at the press; null outside a drag, which makes
		 * mouseDragged do nothing.
		 */
		private Point startLocation = null;

		public ModuleButton getEditButton()
		{
			return edit;
		}

		public ModuleButton getCurrnetActive()
		{
			return active;
		}

		public Wrapper getSelected()
		{
			return selected;
		}

		/** A button was pressed. A module first needs its file. */
		public void choose(ModuleButton button)
		{
			if(button.getModule() instanceof Module)
			{
				String file = SaveLoadShortcut.choose(FileDialog.LOAD, "Load Module", "*.toym");
				// A cancelled file choice leaves the active button as it was.
				if(file == null) { return; }
				((Module)button.getModule()).setPath(file);
			}
			changeStructure(button);
		}

		public void changeStructure(ModuleButton button)
		{
			deselect();
			ModuleButton old = active;
			active = button;
			// Both buttons are repainted so each can redraw for the new active state.
			old.repaint();
			button.repaint();
		}

		public void addListeners(Grid grid)
		{
			grid.addMouseListener(this);
			grid.addMouseMotionListener(this);
		}

		public void removeListeners(Grid grid)
		{
			grid.removeMouseListener(this);
			grid.removeMouseMotionListener(this);
		}

		public void select(Wrapper w)
		{
			deselect();
			selected = w;
			w.changeColor(Color.green);
			CentralPanel.ACTIVE_GRID.paintComponent(w);
			boolean turns = w instanceof RotatableFlippableWrapperPainted;
			SimMenuBar.DELETE.setEnabled(true);
			SimMenuBar.ROTATE_LEFT.setEnabled(turns);
			SimMenuBar.ROTATE_RIGHT.setEnabled(turns);
			SimMenuBar.ANGLES.setEnabled(turns);
			SimMenuBar.FLIP_HORIZONTAL.setEnabled(turns);
			SimMenuBar.FLIP_VERTICAL.setEnabled(turns);
			SimMenuBar.PROPERTY.setEnabled(w.hasProperties());
		}

		public void deselect()
		{
			// A part already removed from the grid has no parent and is not repainted, but the
			// selection is still cleared.
			if(selected != null && selected.getParent() != null)
			{
				selected.changeColor(Color.black);
				CentralPanel.ACTIVE_GRID.paintComponent(selected);
			}
			selected = null;
			SimMenuBar.DELETE.setEnabled(false);
			SimMenuBar.ROTATE_LEFT.setEnabled(false);
			SimMenuBar.ROTATE_RIGHT.setEnabled(false);
			SimMenuBar.ANGLES.setEnabled(false);
			SimMenuBar.FLIP_HORIZONTAL.setEnabled(false);
			SimMenuBar.FLIP_VERTICAL.setEnabled(false);
			SimMenuBar.PROPERTY.setEnabled(false);
		}

		/** The nearest grid point. */
		private static Point nearest(Grid grid, Point p)
		{
			int gap = grid.getCurrentGridGap();
			// Half a gap is added to each coordinate before converting; for example, with gap 10
			// the point (14, 26) is passed as (19, 31).
			return grid.convertToGrid(p.x + gap / 2, p.y + gap / 2);
		}

		/** The part under a point: a component before a wire. */
		private static Wrapper wrapperAt(Grid grid, Point p)
		{
			int first = grid.getNumberOfJunctions();
			int end = first + grid.getNumberOfWires() + grid.getNumberOfSplitters() + grid.getNumberOfComponents();
			Wrapper found = null;
			for(int index = first; index < end; index++)
			{
				Component c = grid.getComponent(index);
				// A hit replaces found only while found is null or a wire. So the first non-wire
				// part in index order wins, and when only wires are hit, the last one wins.
				if(c.isVisible() && c.getBounds().contains(p) && (found == null || found instanceof Wire)) { found = (Wrapper)c; }
			}
			return found;
		}

		private static boolean simulating()
		{
			// Stop is enabled only during a simulation, so its flag marks that state.
			return SimMenuBar.STOP.isEnabled();
		}

		public void mousePressed(MouseEvent e)
		{
			if(simulating()) { return; }
			Grid grid = (Grid)e.getSource();
			// Recorded in every mode, because wire drawing and part placing on release use the
			// press point.
			pressed = e.getPoint();
			if(active != edit) { return; }
			Wrapper w = wrapperAt(grid, e.getPoint());
			if(w == null) { deselect(); return; }
			select(w);
			startLocation = w.getGridLocation();
			w.selected();
			w.checkAfterSelected();
		}

		public void mouseDragged(MouseEvent e)
		{
			if(simulating() || active != edit || selected == null || startLocation == null) { return; }
			Grid grid = (Grid)e.getSource();
			int gap = grid.getCurrentGridGap();
			// Example: gap 10, start (3, 4), mouse 26 px right and 4 px up: round(2.6) = 3 and
			// round(-0.4) = 0, giving (6, 4).
			Point to = new Point(startLocation.x + Math.round((e.getX() - pressed.x) / (float)gap),
					startLocation.y + Math.round((e.getY() - pressed.y) / (float)gap));
			grid.moveToFree(selected, to);
		}

		public void mouseMoved(MouseEvent e)
		{
		}

		public void mouseReleased(MouseEvent e)
		{
			if(simulating() || pressed == null) { return; }
			Grid grid = (Grid)e.getSource();
			if(active == edit)
			{
				if(selected != null && startLocation != null)
				{
					// A part that can not be dropped goes back to its start; the grid is marked
					// modified only when the part really moved.
					if(!selected.canDrop()) { grid.moveToFree(selected, startLocation); }
					else if(!startLocation.equals(selected.getGridLocation())) { grid.setMod(); }
					selected.droped();
					selected.changeColor(Color.green);
					grid.paintComponent(selected);
				}
				startLocation = null;
			}
			else if(active.getModule() instanceof Wire)
			{
				Point from = nearest(grid, pressed);
				Point to = nearest(grid, e.getPoint());
				// The corner makes the path horizontal then vertical. From (2, 3) to (5, 7) the
				// corner is (5, 3), giving wires (2, 3)-(5, 3) and (5, 3)-(5, 7); a straight line
				// gives one wire, and the same point gives none.
				Point corner = new Point(to.x, from.y);
				Junction j = Wrapper.getJunctionAt(from.x, from.y);
				// The new wires take the bus size of the junction at the start point, or 1 if
				// there is none.
				int bus = j == null ? 1 : j.getBusSize();
				if(!from.equals(corner)) { placeWire(grid, from, corner, bus); }
				if(!corner.equals(to)) { placeWire(grid, corner, to, bus); }
			}
			else
			{
				// The part goes at the press point, not at the release point.
				place(grid, active.getModule().createWrapper(grid.convertToGrid(pressed)));
			}
			pressed = null;
		}

		private static void placeWire(Grid grid, Point from, Point to, int bus)
		{
			Wire wire = (Wire)new Wire().createWrapper(from);
			wire.setBusSize(bus);
			wire.setEnd(to);
			place(grid, wire);
		}

		/** Adds a new part where it can be dropped. */
		private static void place(Grid grid, Wrapper w)
		{
			// Added first and then tested, so the grid keeps the part only when canDrop accepts it
			// in place.
			grid.addModule(w);
			if(w.canDrop())
			{
				w.droped();
				grid.paintComponent(w);
			}
			else
			{
				grid.removeModule(w);
			}
		}
	}
}
