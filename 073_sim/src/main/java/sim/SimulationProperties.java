/*
 * Modal dialog that edits static settings read elsewhere: STEP_SIZE, SPEED, SHOW_FLOW and the
 * colors of 1 and 0. Each time it opens, setVisible(true) copies the current values into the
 * fields. OK runs apply, which copies back only the valid numbers and marks the active grid
 * modified. Cancel and the close box just hide it, so edits made before them are dropped at the
 * next opening. Colors are stored as Color objects and mapped to the names in the two Choice lists
 * through the parallel NAMES and COLORS arrays.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.util.DialogButton;

/**
 * Run > Simulation Properties: the time step, the pause between steps while running (ms),
 * and whether single wires show their level in color. The values are saved with each grid.
 */
public class SimulationProperties extends Dialog
{
	public static double STEP_SIZE = 1.0;
	public static long SPEED = 100;
	public static boolean SHOW_FLOW = true;
	public static Color ONE_COLOR = Color.red;
	public static Color ZERO_COLOR = Color.blue;

	/**
	 * NAMES and COLORS are matched by index, so both must change together and in the same order.
	 */
	private static final String[] NAMES = {"black", "blue", "cyan", "gray", "green", "magenta", "orange", "pink", "red", "yellow"};
	private static final Color[] COLORS = {Color.black, Color.blue, Color.cyan, Color.gray, Color.green, Color.magenta, Color.orange, Color.pink, Color.red, Color.yellow};

	public static Color getColor(String name)
	{
		for(int loop = 0; loop < NAMES.length; loop++)
		{
			if(NAMES[loop].equals(name)) { return COLORS[loop]; }
		}
		// An unknown or null name gives black.
		return Color.black;
	}

	public static String getColorName(Color color)
	{
		for(int loop = 0; loop < COLORS.length; loop++)
		{
			if(COLORS[loop].equals(color)) { return NAMES[loop]; }
		}
		// A color not in the table, such as a custom RGB value, maps to "black", and the Choice
		// then shows black for it.
		return NAMES[0];
	}

	private TextField step = new TextField(8);
	private TextField speed = new TextField(8);
	private Checkbox flow = new Checkbox("Show flow");
	private Choice one = new Choice();
	private Choice zero = new Choice();

	public SimulationProperties()
	{
		super(MainWindow.MAIN_WINDOW, "Simulation Properties", true);
		for(String name : NAMES) { one.add(name); zero.add(name); }
		// Five rows of two: the checkbox fills the first cell of the last row and the second is
		// left empty.
		Panel p = new Panel(new GridLayout(5, 2, 4, 4));
		p.add(new Label("Time step"));
		p.add(step);
		p.add(new Label("Pause between steps (ms)"));
		p.add(speed);
		p.add(new Label("Color of 1"));
		p.add(one);
		p.add(new Label("Color of 0"));
		p.add(zero);
		p.add(flow);
		add(p, BorderLayout.CENTER);
		Panel buttons = new Panel();
		DialogButton ok = new DialogButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { apply(); setVisible(false); }
		});
		DialogButton cancel = new DialogButton("Cancel");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { setVisible(false); }
		});
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { setVisible(false); }
		});
		pack();
	}

	/** Takes the valid values of the fields; the grid is then modified. */
	private void apply()
	{
		// Example: "0.5" sets STEP_SIZE to 0.5, while "0", "-1" or "abc" keep the old value
		// without any message.
		try { double value = Double.parseDouble(step.getText().trim()); if(value > 0) { STEP_SIZE = value; } } catch(NumberFormatException e) {}
		// Zero is accepted here, unlike for the time step; a negative or non-numeric entry keeps
		// the old pause.
		try { long value = Long.parseLong(speed.getText().trim()); if(value >= 0) { SPEED = value; } } catch(NumberFormatException e) {}
		SHOW_FLOW = flow.getState();
		ONE_COLOR = getColor(one.getSelectedItem());
		ZERO_COLOR = getColor(zero.getSelectedItem());
		// The grid is marked modified even when nothing changed, because these values are saved
		// with it.
		CentralPanel.ACTIVE_GRID.setMod();
	}

	public void setVisible(boolean visible)
	{
		if(visible)
		{
			// Refilled on every opening, so the fields always show the values now in force.
			step.setText(Double.toString(STEP_SIZE));
			speed.setText(Long.toString(SPEED));
			flow.setState(SHOW_FLOW);
			one.select(getColorName(ONE_COLOR));
			zero.select(getColorName(ZERO_COLOR));
			setLocation(MainWindow.getMiddleOfScreen(this));
		}
		super.setVisible(visible);
	}
}
