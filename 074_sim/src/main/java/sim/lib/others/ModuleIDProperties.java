/*
 * Builds an AWT panel for editing a module ID: a bus size field, an incremental checkbox with a
 * starting ID field, and a manual ID field. The checkbox enables one of the two ID fields and
 * disables the other. IDs travel in and out as one int: a value of zero or more is a manual ID,
 * and a negative value -n means incremental mode starting at n. The getters parse the live text
 * and fall back to the last accepted value when it is out of range.
 */
package sim.lib.others;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;

import sim.util.SimSeparator;

public class ModuleIDProperties extends Container implements ActionListener, ItemListener
{
    private TextField editBus = new TextField(10);
    private Checkbox incremental = new Checkbox();
    private TextField startID = new TextField(10);
    private TextField manualID = new TextField(10);
    private Label pins = new Label("Pins");
    /**
     * Last accepted bus size, starting from the constructor's value.
     */
    private int old;
    /**
     * Last accepted ID in the signed encoding, returned when typed ID text is out of range.
     */
    private int oldid;
    
    public ModuleIDProperties (int initial, int initid)
    {
    	this.setLayout(new BorderLayout(0,15));
    	old = initial;
    	oldid = initid;
    	Panel p = new Panel (new BorderLayout ());
        p.add(pins, BorderLayout.WEST);
        p.add(new SimSeparator(), BorderLayout.CENTER);
        this.add(p, BorderLayout.NORTH);    	
		p = new Panel();
    	Panel p2 = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
    	p2.add(new Label("Bus Size"));
    	p2.add(editBus);
        p.add(p2);
    	p2 = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
    	p2.add(new Label("Incremental ID"));
    	p2.add(incremental);
        startID.setEnabled(false);
        p2.add(new Label ("Starting ID (incremental)"));
        p2.add(startID);
        p.add(p2);
        p2 = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
        p2.add(new Label("Manual ID"));
        p2.add(manualID);
        p.add(p2);
        // The BoxLayout is set after the rows are added and stacks them vertically.
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        this.add(p, BorderLayout.CENTER);
        
        editBus.addActionListener(this);
        editBus.setText(Integer.toString(initial));
        
        incremental.addItemListener(this);
        
        // A negative ID opens in incremental mode and shows its magnitude, so -5 shows 5 as the
        // starting ID; zero or more opens in manual mode.
        if (initid < 0)
        {
        	incremental.setState(true);
        	startID.setText(Integer.toString(-initid));
        	startID.setEnabled(true);
        	manualID.setEnabled(false);
        }
        else
        {
        	incremental.setState(false);
        	manualID.setText(Integer.toString(initid));
        	startID.setEnabled(false);
        	manualID.setEnabled(true);        	
        }
    }
    
    public void addNotify()
    {
        super.addNotify();
        // Fixed 500-pixel width and a height of seven text field rows; the size methods below
        // return this size so layouts keep it.
        this.setSize(500,
                     editBus.getPreferredSize().height*7);
    }
    
    /**
     * Enables only the field that matches the checkbox state.
     */
    public void itemStateChanged(ItemEvent e)
    {
    	if (incremental.getState())
    	{
    		startID.setEnabled(true);
    		manualID.setEnabled(false);
    	}
    	else
    	{
    		startID.setEnabled(false);
    		manualID.setEnabled(true);    		
    	}
    }
    
    /**
     * Registered only on the bus size field. A bus size below 2 puts the last accepted size back
     * into the field. Any parse failure in the try, whether from the bus text or the ID text, also
     * resets the bus field.
     */
    public void actionPerformed(ActionEvent e)
    {
    	try
        {
            int newBus = Integer.valueOf(editBus.getText()).intValue();
            if (newBus < 2)
                editBus.setText(Integer.toString(old));
            else
                old = newBus;  
            if (incremental.getState())
            {
            	if (startID.getText().length()>0)
            	{
            		int newStartID = Integer.valueOf(startID.getText()).intValue();
            		// A start of 7 is stored as -7; a start of zero or less is ignored.
            		if (newStartID > 0)
            			oldid = -newStartID;
            	}
            }
            else
            {
            	int newManualID = Integer.valueOf(manualID.getText()).intValue();
            	if (newManualID >= 0)
            		oldid = newManualID;
            }
        }
        catch (NumberFormatException nfe)
        {	
        	editBus.setText(Integer.toString(old));
        }     	
    }
    
    /**
     * Sizes below 2, or text that does not parse, return the last accepted size without changing
     * the field.
     */
    public int getBusSize()
    {
		try
		{
		    int newBus = Integer.valueOf(editBus.getText()).intValue();
		    if (newBus < 2)
		        //do nothing
		        ;
		    else
		        old = newBus; 
		}
		catch (NumberFormatException nfe)
		{	}        
		return old;
    }
    
    /**
     * Same as getBusSize, but accepts a size of 1.
     */
    public int getPinBusSize()
    {
		try
		{
		    int newBus = Integer.valueOf(editBus.getText()).intValue();
		    if (newBus < 1)
		        //do nothing
		        ;
		    else
		        old = newBus; 
		}
		catch (NumberFormatException nfe)
		{	}        
		return old;
    }    
    
    
    /**
     * An incremental start of 7 returns -7. An empty start field returns 0, as does unparsable
     * text in either mode. Out-of-range values return oldid.
     */
    public int getID()
    {
    	try
    	{
    	   if (incremental.getState())
    	   {
    		   if (startID.getText().length()>0)
    		   {
    			   int newStartID = Integer.valueOf(startID.getText()).intValue();
    			   if (newStartID <= 0)
    				   return oldid;
    			   return -newStartID;
    		   }
    		   else
    			   return 0;
    	   }
    	   else
    	   {
    		   int newManualID = Integer.valueOf(manualID.getText()).intValue();
    		   if (newManualID < 0)
    			   return oldid;
    		   return newManualID;
    	   }
    	}
    	catch (NumberFormatException nfe)
    	{	
    		return 0;
    	}        	
    	
    	
    }
    
    public boolean getIncremental()
    {
    	return incremental.getState();
    }
    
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
