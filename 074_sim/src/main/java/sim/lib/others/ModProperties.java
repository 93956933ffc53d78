/*
 * Builds an AWT property panel for a module: a display register choice, a label field, a colour
 * checkbox, and an initial register choice with a value field. The constructor fills and
 * preselects the controls from the caller's values. Listeners then copy edits into the cached old*
 * fields when a choice changes, Enter is pressed or a text field loses focus. Most getters return
 * those cached values rather than the live controls, so a getter shows only edits already
 * captured. The panel keeps a fixed size, set when it is added to a displayed hierarchy.
 */
package sim.lib.others;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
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
    private Choice initialReg = new Choice();
    private TextField initialValue = new TextField(5); 
    private Checkbox showColour = new Checkbox("Show Value as Colour");

    /**
     * Holds the last captured display register; stays null until itemStateChanged or setRegName
     * runs, even when the constructor preselected a register.
     */
    private String oldRegName;
    private String oldLabel;
    private boolean oldColour;
    private String oldInitRegName;
    private String oldInitRegValue;
    private Label pins = new Label("Pins");
    
    public ModProperties (String [] pins,String[] regList, String regName, String modLabel, boolean colour, String inRegName, String inRegValue)
    {
        this.setLayout(new BorderLayout(0,15));

        //display available registers
    	initialReg.add("");
    	// Both choices get an empty first entry so that no register can be selected.
    	displayReg.add("");
        // Copies at most 50 registers and stops early at the first null entry, so a list padded
        // with nulls after its names is accepted.
        for (int z = 0; z < 50 && z < regList.length && regList[z] != null; z++) 
        {
            displayReg.add(regList[z]);
            initialReg.add(regList[z]);
        }
        displayReg.select(regName);
        displayReg.addItemListener(this);
        
        // display colour option
        oldColour = colour;
        showColour.setState(colour);
        
        //display module label
        oldLabel = modLabel;
        editLabel.addActionListener(this);
        editLabel.addFocusListener (this);
        editLabel.setText(modLabel);

        // display initial register values
        initialReg.select(inRegName);
        initialReg.addItemListener(this);
        oldInitRegValue = inRegValue;
        initialValue.setText(inRegValue);
        initialValue.addActionListener(this);
        initialValue.addFocusListener (this);
        
        Panel big = new Panel(new BorderLayout(0,15));
        Panel p = new Panel(new BorderLayout(0,15));
        GridBagConstraints c = new GridBagConstraints();
        p.add(this.pins,     BorderLayout.WEST);
        p.add(new SimSeparator(),   BorderLayout.CENTER);
        big.add(p, BorderLayout.NORTH);
        p = new Panel(new GridBagLayout());
        
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0,0,0,0);
        c.gridy = 0;
        c.gridx = 0;
        c.insets = new Insets(0,0,5,0);
        c.anchor = GridBagConstraints.NORTHWEST;
        
        p.add(new Label("Display Register"), c);
        c.gridx = 1;
        p.add(displayReg, c);
        
        c.gridy = 1;
        c.gridx = 0;
        c.insets = new Insets(0,0,5,0);
        p.add(new Label("Module Label"), c);
        c.gridx = 1;        
        p.add(editLabel, c);        
        
        c.gridy = 2;
        c.gridx = 0;
        c.insets = new Insets(0,0,5,0);
        p.add(showColour, c);
        
        c.gridy = 4;
        c.gridx = 0;
        c.insets = new Insets(0,0,5,0);
        p.add(new Label("Register Inital Values"), c);         
        c.insets = new Insets(0,0,0,0);
        c.gridy = 5;
        c.gridx = 0;
        p.add(initialReg, c);
        c.gridx = 1;
        p.add(initialValue, c);
        
        
        big.add(p, BorderLayout.CENTER);
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0,0,15,0);
        c.fill = GridBagConstraints.HORIZONTAL;
        
        this.add(big,BorderLayout.CENTER);        
    }
    
    public void addNotify()
    {
        super.addNotify();
        // Because getPreferredSize returns the current size, the height builds on whatever height
        // the container has at this moment; from height 0 with a 20-pixel pins label this gives
        // 0*4 + 40 + 150 = 190.
        this.setSize(350, 
                     this.getPreferredSize().height*4 
                     + pins.getPreferredSize().height*2
                     + 150);
    }   

    /**
     * A change in either choice recaptures both selections, so after any item event both
     * getRegName and getInitRegName are current.
     */
    public void itemStateChanged(ItemEvent e)
    {
    	oldRegName = displayReg.getSelectedItem();
    	oldInitRegName = initialReg.getSelectedItem();
    }
    public void actionPerformed(ActionEvent e)
    {
        // Only the two text fields register this listener, so the cast holds. Enter in the label
        // field refreshes the cached label, and Enter in the value field refreshes the cached
        // initial value.
        if ((TextField) e.getSource() ==  editLabel)
           getLabel();
        if ((TextField) e.getSource() == initialValue)
           setInitRegValue();      
    }
    public void focusGained(FocusEvent e){}
    /**
     * Losing focus captures the same fields as Enter, so text typed and left without pressing
     * Enter is still kept.
     */
    public void focusLost(FocusEvent e)
    {
        if ((TextField) e.getSource() ==  editLabel)
            getLabel();
         if ((TextField) e.getSource() ==  initialValue)
            setInitRegValue(); 
    }   
    /**
     * Captures the current display register selection for later getRegName calls.
     */
    public void setRegName()
    {
    	String newReg = displayReg.getSelectedItem();
    	oldRegName = newReg;
    	displayReg.select(oldRegName);
    }
    
    public String getRegName()
    {
    	return oldRegName;
    }
    
    public String getInitRegName()
    {
    	return oldInitRegName;
    }
    
    public void setInitRegName()
    {
    	String newInitRegName = initialReg.getSelectedItem();
    	oldInitRegName = newInitRegName;
    	initialReg.select(oldInitRegName);
    }
    
    public String getInitRegValue()
    {
    	return oldInitRegValue;
    }
    
    public void setInitRegValue()
    {
    	String newInitRegValue = initialValue.getText();
    	oldInitRegValue = newInitRegValue;
    	initialValue.setText(oldInitRegValue);
    }
    /**
     * Reads the live text, unlike the other cached getters, and stores it as the new label.
     */
    public String getLabel()
    {
    	String newLabel = editLabel.getText();
    	oldLabel = newLabel;
    	return oldLabel;
    }
    /**
     * Reads the checkbox directly; oldColour keeps the constructor's value and is not updated
     * here.
     */
    public boolean getColour()
    {
    	return showColour.getState();
    }
    /**
     * Preferred, minimum and maximum size all equal the current size, so a layout manager keeps
     * the size set in addNotify.
     */
    public java.awt.Dimension getPreferredSize()
    {
        return getSize();
    }
    public java.awt.Dimension getMinimumSize()
    {
        return getSize();
    }
    public java.awt.Dimension getMaximumSize()
    {
        return getSize();
    }
}
