/*
 * Models an edge-triggered D flip flop as a placeable grid part. It draws its symbol, claims four
 * pins when dropped, and feeds a simulation engine peer that latches D into Q and its complement
 * on the active clock edge. Two flags are shared by drawing, simulation, saved parameters, the
 * property panel and VHDL output: invertCLK picks a falling rather than rising edge, and invertD
 * stores the complement of D. droped() must place the pins before createEnginePeer() reads their
 * nodes, and selected() releases them while the part moves. Edits in the property panel only take
 * effect when respondToChanges copies them back.
 */
package sim.lib.memory;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Scanner;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.Data;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;
import sim.util.SimSeparator;

public class Dflipflop extends WrapperPainted implements EngineModule {

	/** Creates new Dflipflop */
	public Dflipflop() {
	}

	public Image getIcon() {
		return ICON;
	}

	public Wrapper createWrapper() {
		return getCopy();
	}

	public Wrapper createWrapper(Point gridPosition) {
		Dflipflop result = getCopy();
		result.setGridLocation(gridPosition);
		return result;
	}

	public String getBubbleHelp() {
		return "D flip flop";
	}

	/**
	 * Copies delay and both invert flags into a fresh instance; the pin fields stay null in the
	 * copy until it is dropped.
	 */
	private Dflipflop getCopy() {
		Dflipflop result = new Dflipflop();
		result.changeDelay(delay);
		result.setInvertD(invertD);
		result.setInvertCLK(invertCLK);
		return result;
	}

	public void initializeGridSize() {
		// Seven cells wide and six high. Input pins sit on the left edge at rows 1 and 3 and
		// outputs on column 7 at rows 1 and 5, matching canDrop, droped and paint.
		setGridSize(7, 6);
	}

	public void paint(Graphics g) {
		if (isVisible()) {
			int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
			// Worked sizes for a gap of 16: increment 4, bubble diameter 8, body left edge end 28,
			// body 68 wide and 80 high from y 8. Input lines fall at y 16 and 48, and output lines
			// run from x 96 to 112 at y 16 and 80, meeting pin rows 1, 3 and 5.
			int increment = gridGap / 4;
			int diameter = 2 * increment;
			int tripple = 3 * gridGap;
			int four = 4 * gridGap;
			int five = 5 * gridGap;
			int end = 2 * gridGap - increment;
			g.setColor(brush);
			g.drawRect(end, diameter, four + increment, five);
			g.drawLine(6 * gridGap, gridGap, 7 * gridGap, gridGap);
			g.drawLine(6 * gridGap, five, 7 * gridGap, five);
			// input d
			if (invertD) {
				// An inverted input line stops where the bubble starts; the bubble spans
				// end-diameter-1 to end-1 (19 to 27 at gap 16), so it touches the body edge.
				g.drawLine(0, gridGap, end - diameter - 1, gridGap);
				g.drawOval(end - diameter - 1, gridGap - increment, diameter, diameter);
			} else {
				g.drawLine(0, gridGap, end, gridGap);
			}
			// input clk
			if (invertCLK) {
				g.drawLine(0, tripple, end - diameter - 1, tripple);
				g.drawOval(end - diameter - 1, tripple - increment, diameter, diameter);
			} else {
				g.drawLine(0, tripple, end, tripple);
			}
			// clk
			g.drawLine(end, tripple + diameter, end + diameter, tripple);
			g.drawLine(end, tripple - diameter, end + diameter, tripple);
			// letters
			g.setFont(new Font(Wrapper.FONT_NAME, Font.PLAIN, 3 * increment));
			g.drawString("D", 2 * gridGap + increment, gridGap + diameter);
			g.drawString("Q", five, gridGap + diameter);
			// increment is reused as the font ascent so the bar is drawn just above the lower Q,
			// marking it as the complemented output.
			increment = g.getFontMetrics(g.getFont()).getAscent();
			g.drawLine(five, five - increment, five + g.getFontMetrics(g.getFont()).stringWidth("Q"), five - increment);
			g.drawString("Q", five, five);
		}
	}

	private Junction inputD = null;
	private Junction outputQ = null;
	private Junction outputNotQ = null;
	private Junction clock = null;
	private boolean invertD = false;
	private boolean invertCLK = false;

	public void setInvertD(boolean invert) {
		invertD = invert;
	}

	public void setInvertCLK(boolean invert) {
		invertCLK = invert;
	}

	public boolean canDrop() {
		// Each pin spot must take one junction; the checks stop at the first failure. These
		// offsets must match droped() and paint().
		boolean result = Wrapper.canDropJuncion(gridLocation.x, gridLocation.y + 1, 1);
		result = result && Wrapper.canDropJuncion(gridLocation.x, gridLocation.y + 3, 1);
		result = result && Wrapper.canDropJuncion(gridLocation.x + 7, gridLocation.y + 1, 1);
		result = result && Wrapper.canDropJuncion(gridLocation.x + 7, gridLocation.y + 5, 1);
		return result;
	}

	public void droped() {
		inputD = Wrapper.setPinAt(gridLocation.x, gridLocation.y + 1, 1);
		clock = Wrapper.setPinAt(gridLocation.x, gridLocation.y + 3, 1);
		outputQ = Wrapper.setPinAt(gridLocation.x + 7, gridLocation.y + 1, 1);
		outputNotQ = Wrapper.setPinAt(gridLocation.x + 7, gridLocation.y + 5, 1);
		this.changeColor(Color.black);
	}

	public void selected() {
		// Releases the pins so the part can be moved; droped() must have run first, or these
		// junction fields are still null.
		inputD.removePin();
		clock.removePin();
		outputQ.removePin();
		outputNotQ.removePin();
		this.changeColor(Color.green);
	}

	public void checkAfterSelected() {
		Wrapper.checkPin(inputD);
		Wrapper.checkPin(clock);
		Wrapper.checkPin(outputQ);
		Wrapper.checkPin(outputNotQ);
	}

	protected double delay = 1.0;
	// <editor-fold defaultstate="collapsed" desc=" Engine part ">
	protected boolean pastClock;
	/**
	 * Latched state: 1 or 0, or -1 after clocking in an undefined D.
	 */
	protected int valueQ;

	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer) {
		// Outputs change delay time units after the input event that caused them.
		double time = delay + currentTime;
		if (!currentInputs[0].isUndefined()) {
			// Any change from the previous level counts as an edge here; the next test keeps only
			// the active one. With invertCLK false only 0 to 1 passes (false XOR true); with
			// invertCLK true only 1 to 0 passes (true XOR false).
			if ( pastClock ^ currentInputs[0].getValue() ) {
				if ( invertCLK ^ currentInputs[0].getValue() ) {
					if (currentInputs[1].isUndefined()) {
						valueQ = -1;
						peer.setOutputPinUndefined(0, time);
						peer.setOutputPinUndefined(1, time);
					} else {
						// Q takes D, or its complement when invertD is set: D 1 with invertD true
						// gives Q 0 and notQ 1.
						if ( currentInputs[1].getValue() ^ invertD ) {
							valueQ = 1;
							peer.setOutputPinValue(0, true, time);
							peer.setOutputPinValue(1, false, time);
						} else {
							valueQ = 0;
							peer.setOutputPinValue(0, false, time);
							peer.setOutputPinValue(1, true, time);
						}
					}
				}
			}
			// Recorded after every defined clock input, whether or not it latched.
			pastClock = currentInputs[0].getValue();
		} else {
			// An undefined clock leaves Q unchanged and parks pastClock at the active level, so
			// the clock must leave that level and come back before it latches again.
			pastClock = !invertCLK;
		}
	}

	public void createEnginePeer(EnginePeerList epl) {
		// Pin order fixes the indices evaluateOutput uses: input 0 is the clock, input 1 is D,
		// output 0 is Q, output 1 is notQ. Each junction's first node is the one connected.
		EnginePeer ep = new EnginePeer(2, 2, this);
		pastClock = !invertCLK;
		ep.setInputPin(0, clock.getNodes().getItemAt(0));
		ep.setInputPin(1, inputD.getNodes().getItemAt(0));
		ep.setOutputPin(0, outputQ.getNodes().getItemAt(0));
		ep.setOutputPin(1, outputNotQ.getNodes().getItemAt(0));
		// Every run starts with Q high and notQ low at time 0, before any clock edge.
		valueQ = 1;
		ep.setOutputPinValue(0, true, 0);
		ep.setOutputPinValue(1, false, 0);
		epl.insertItem(ep);
	}

	// </editor-fold>
	public void reset() {
	}

	public Wrapper getParentWrapper() {
		return this;
	}

	public double getDelay() {
		return delay;
	}

	public void changeDelay(double newValue) {
		delay = newValue;
	}

	public String getSpecificParameters() {
		// Three fields in the order loadWrapper reads them, each followed by SEPARATOR.
		return Double.toString(delay) + SEPARATOR
				+ invertD + SEPARATOR + invertCLK + SEPARATOR;
	}

	public void loadWrapper(String[] specificParameters) throws SimException {
		if (specificParameters.length == getNumberOfSpecificParameters()) {
			try {
				// Only the delay can raise NumberFormatException; Boolean.valueOf gives false for
				// any text other than true in any letter case.
				delay = Double.valueOf(specificParameters[0]);
				setInvertD(Boolean.valueOf(specificParameters[1]));
				setInvertCLK(Boolean.valueOf(specificParameters[2]));
			} catch (NumberFormatException e) {
				throw new SimException("incorrect parameter type");
			}
		} else {
			throw new SimException("incorrect number of parameters");
		}
	}

	public int getNumberOfSpecificParameters() {
		return 3;
	}

	public boolean hasProperties() {
		return true;
	}

	public Component getPropertyWindow() {
		// The panel works on copies of the current settings; this part changes only when
		// respondToChanges reads them back.
		return new Dproperties(delay, invertD, invertCLK);
	}

	// <editor-fold desc=" Class Dproperties ">
	private class Dproperties extends Container implements ActionListener, FocusListener {

		public Dproperties(double initial, boolean invertD, boolean invertCLK) {
			setLayout(new BorderLayout(0, 15));
			editD.setState(invertD);
			editCLK.setState(invertCLK);
			old = initial;
			editDelay.addActionListener(this);
			editDelay.addFocusListener(this);
			editDelay.setText(Double.toString(initial));
			Panel big = new Panel(new BorderLayout(0, 15));
			Panel p = new Panel(new BorderLayout());
			p.add(pins, BorderLayout.WEST);
			p.add(new SimSeparator(), BorderLayout.CENTER);
			big.add(p, BorderLayout.NORTH);
			p = new Panel(new GridLayout(1, 2));
			p.add(editD);
			p.add(editCLK);
			big.add(p, BorderLayout.CENTER);
			add(big, BorderLayout.NORTH);
			big = new Panel(new BorderLayout(0, 15));
			p = new Panel(new BorderLayout());
			p.add(simulation, BorderLayout.WEST);
			p.add(new SimSeparator(), BorderLayout.CENTER);
			big.add(p, BorderLayout.NORTH);
			p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			p.add(new Label("Propagation Delay"));
			p.add(editDelay);
			big.add(p, BorderLayout.CENTER);
			add(big, BorderLayout.CENTER);
		}

		public void addNotify() {
			super.addNotify();
			// Fixes a 290 pixel width and a height from the checkbox, the text field and two
			// section labels, plus 45 for gaps. The size overrides below report this size to
			// layouts.
			setSize( 290, editD.getPreferredSize().height + editDelay.getPreferredSize().height
					+ pins.getPreferredSize().height * 2 + 45 );
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Enter commits a non-negative delay into old; a negative or unparseable entry is
				// replaced by the last accepted value.
				double newDelay = Double.valueOf(editDelay.getText());
				if (newDelay < 0) {
					editDelay.setText(Double.toString(old));
				} else {
					old = newDelay;
				}
			} catch (NumberFormatException nfe) {
				editDelay.setText(Double.toString(old));
			}
		}

		public void focusGained(FocusEvent e) {
		}

		public void focusLost(FocusEvent e) {
			try {
				// Same check as actionPerformed, run when the field loses focus.
				double newDelay = Double.valueOf(editDelay.getText());
				if (newDelay < 0) {
					editDelay.setText(Double.toString(old));
				} else {
					old = newDelay;
					editDelay.setText(editDelay.getText());
				}
			} catch (NumberFormatException nfe) {
				editDelay.setText(Double.toString(old));
			}
		}

		public double getDelay() {
			try {
				// Takes the typed delay if it parses and is not negative, so a pending edit counts
				// even if neither event fired; otherwise it returns the last accepted value.
				double newDelay = Double.valueOf(editDelay.getText());
				if (newDelay >= 0) {
					old = newDelay;
				}
			} catch (NumberFormatException e) {
			}
			return old;
		}

		public boolean getInvertD() {
			return editD.getState();
		}

		public boolean getInvertCLK() {
			return editCLK.getState();
		}

		public Dimension getPreferredSize() {
			return getSize();
		}

		public Dimension getMinimumSize() {
			return getSize();
		}

		public Dimension getMaximumSize() {
			return getSize();
		}
		// <editor-fold defaultstate="collapsed" desc=" attributes ">
		private TextField editDelay = new TextField(10);
		private Checkbox editD = new Checkbox("Invert D");
		private Checkbox editCLK = new Checkbox("Invert Clock");
		private double old;
		private Label pins = new Label("Pins");
		private Label simulation = new Label("Simulation");// </editor-fold>
	}
	// </editor-fold>

	public void respondToChanges(Component property) {
		// Erases with the old flags before they change, because the drawing depends on invertD and
		// invertCLK, then repaints with the new ones.
		CentralPanel.ACTIVE_GRID.eraseComponent(this, false);
		Dproperties x = (Dproperties) property;
		delay = x.getDelay();
		invertD = x.getInvertD();
		invertCLK = x.getInvertCLK();
		CentralPanel.ACTIVE_GRID.paintComponent(this);
	}

	public void writeVHDLEntity(String path) {
		String fileName = "gates.vhd";
		// Appends this entity to gates.vhd in the given folder only when no line there already
		// declares the entity name. A missing file leaves written false, and the appending writer
		// then creates it.
		File file = new File(path + File.separator + fileName);
		boolean written = false;
		try {
			Scanner scanner = new Scanner(file);
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				// Matches the exact declaration text written below, so each name variant from
				// getVHDLName is not appended again once present.
				if (line.contains("entity " + getVHDLName() + " is")) {
					written = true;
				}
			}
			scanner.close();
		} catch (FileNotFoundException e1) {
		  e1.printStackTrace();
		}
		if (!written) {
			Writer writer = null;
			try {
				writer = new FileWriter(path + File.separator + fileName, true);
				writer.write("\nlibrary IEEE;\n");
				writer.write("use IEEE.STD_LOGIC_1164.ALL;\n");
				writer.write("\nentity " + getVHDLName() + " is\n");
				writer.write("port( clk: in std_logic;\n");
				writer.write("d : in std_logic;\n");
				writer.write("q : out std_logic;\n");
				writer.write("notq : out std_logic);\n");
				writer.write("end " + getVHDLName() + ";\n\n");
				writer.write("architecture behav of " + getVHDLName() + " is\n");
				writer.write("begin\n");
				writer.write("process (clk) is\n");
				writer.write("begin\n");
				// invertCLK selects the falling edge, matching the simulation; invertD swaps which
				// output gets d.
				if (invertCLK) {
					writer.write("if falling_edge(clk) then\n");
				} else {
					writer.write("if rising_edge(clk) then\n");
				}
				if (invertD) {
					writer.write("q <= not d;");
					writer.write("notq <= d;");
				} else {
					writer.write("q <= d;");
					writer.write("notq <= not d;");
				}
				writer.write("end if;");
				writer.write("end process;");
				writer.write("end behav;\n");
				writer.close();
			} catch (Exception e) {
			  e.printStackTrace();
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}

	public String getVHDLName() {
		// The name holds the clock edge and D polarity, so each setting gets its own entity.
		return "Dflipflop" + (invertCLK ? "_NCLK" : "") + (invertD ? "_ND" : "");
	}
	// <editor-fold desc=" attribute ">
	private static Image ICON = GuiFileLink.getImage("sim/lib/memory/DIcon.gif");// </editor-fold>
}
