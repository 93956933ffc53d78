/*
 * An AWT properties panel for a module: a drop-down picks the display register, a text field edits
 * the module label, and a checkbox sets whether the value is shown as colour. The constructor
 * fills these from the caller's current values. Listeners record the register choice and read the
 * label on Enter or focus loss. The getters return the latest values, and the size fixed in
 * addNotify is reported as the preferred, minimum and maximum size.
 */
package sim.lib.others;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import sim.util.SimSeparator;

public class ModProperties extends Container implements ItemListener, ActionListener, FocusListener
{
	private TextField editLabel = new TextField(10);
	private Choice displayReg = new Choice();
	private Checkbox showColour = new Checkbox("Show Value as Colour");

	private String oldRegName;
	private String oldLabel;
	private boolean oldColour;


	private Label pins = new Label("Pins");

	public ModProperties(String[] pins, String[] regList, String regName, String modLabel, boolean colour)
	{
		setLayout(new BorderLayout(0,15));

		//Populate Choice list
		int z = 0;
		// Copies at most 50 entries and stops at the first null, so a 60-entry array adds 50 items
		// and a null at index 3 adds 3.
		while(z < regList.length && z < 50 && regList[z] != null)
		{
			displayReg.add(regList[z]);
			z++;
		}

		//Set current selected item to the name of the previously selected item
		displayReg.select(regName);

		//Add a item listener for the choice list
		displayReg.addItemListener(this);

		oldColour = colour;
		showColour.setState(colour);

		oldLabel = modLabel;
		editLabel.addActionListener(this);
		editLabel.addFocusListener(this);
		editLabel.setText(modLabel);

		Panel big = new Panel(new BorderLayout(0,15));
		Panel p = new Panel(new BorderLayout());
		GridBagConstraints c = new GridBagConstraints();

		p.add(this.pins, "West");
		p.add(new SimSeparator(),"Center");

		big.add(p,"North");

		p = new Panel(new GridBagLayout());

		//Initialise c - GridBagConstraints object
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0,0,0,0);

		c.gridy = 0;

		//Add widgets to container pane using c
		c.gridx = 0;
		p.add(new Label("Display Register"),c);

		c.gridx = 1;
		p.add(displayReg, c);

		c.gridy = 1;

		c.gridx = 0;
		p.add(new Label("Module Label"),c);
		c.gridx = 1;
		p.add(editLabel, c);

		c.gridy = 2;
		c.gridx = 0;
		p.add(showColour, c);

		big.add(p, "Center");
		c.gridx=0; c.gridy=0;
		c.insets=new Insets(0,0,15,0);
		c.fill=GridBagConstraints.HORIZONTAL;

		add(big, "Center");
	}

	public void addNotify()
	{
		super.addNotify();
		// getPreferredSize returns the current size, so with height 0 and a 20-pixel label this
		// gives 0*4 + 20*2 + 100 = 140.
		setSize(290, getPreferredSize().height * 4 + pins.getPreferredSize().height * 2+100);
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Remember the newly selected display register
		oldRegName = displayReg.getSelectedItem();
		System.out.println(oldRegName);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The cast holds because this listener is registered only on editLabel.
		if ((TextField) e.getSource() == editLabel)
		{
			getLabel();
		}
	}

	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
		if ((TextField) e.getSource() == editLabel)
		{
			getLabel();
		}
	}

	public void setRegName()
	{
		String newReg;
		newReg = displayReg.getSelectedItem();
		oldRegName = newReg;
		displayReg.select(oldRegName);
	}

	public String getRegName()
	{
		System.out.println(oldRegName);
		return oldRegName;
	}

	public String getLabel()
	{
		String newLabel;
		newLabel = editLabel.getText();
		oldLabel = newLabel;
		return oldLabel;
	}

	public boolean getColour()
	{
		// Reads the checkbox live, so the result is its state at call time rather than the stored
		// oldColour.
		if (showColour.getState())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * All three report the current size, so layouts keep the size set in addNotify.
	 */
	public Dimension getPreferredSize() {return getSize();}
	public Dimension getMinimumSize () {return getSize();}
	public Dimension getMaximumSize () {return getSize();}
}
