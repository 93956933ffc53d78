/*
 * An AWT property panel for a RAM component: it shows its name, memory-content file, data and
 * address bus widths and four propagation delays, seeded from the constructor arguments. Each text
 * field is checked when the user presses Enter in it or leaves it. A valid entry replaces the
 * matching "old" value, and an invalid one is overwritten with that kept value. The public getters
 * run the same check and return the kept value, so callers read the last accepted entry. The
 * Browse button fills the file field from a shared file dialog.
 */
package sim.lib.memory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileWriter;
import java.io.IOException;

import sim.MainWindow;
import sim.SaveLoadShortcut;
import sim.util.DialogButton;
import sim.util.SimSeparator;

public class RamProperties extends Container implements ActionListener, FocusListener {
	private DialogButton browse = new DialogButton("Browse...");
	private TextField editComponentName = new TextField();
	private TextField editFileName = new TextField();
	private TextField editBusSize = new TextField(5);
	private TextField editAddressSize = new TextField(5);
	private TextField editAddressLoadDelay = new TextField(5);
	private TextField editEnableDelay = new TextField(5);
	private TextField editMinWriteCycle = new TextField(5);
	private TextField editWriteToRead = new TextField(5);
	private Label componentName = new Label("Name"), content = new Label("Memory Content"),
			busSize = new Label("Bus Sizes"), delays = new Label("Propagation Delays");
	
	/**
	 * Last accepted values, one per field; each check falls back to these when the text is
	 * rejected.
	 */
	private String oldComponentName, oldName;
	private int oldBusSize, oldAddressSize;
	private double oldAddressLoadDelay;
	private double oldEnableDelay;
	private double oldMinWriteCycle;
	private double oldWriteToRead;
	
	private ScrollPane scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);

	public RamProperties(String file, String compName, int bus, int address, double addressLoadTime, double enableDelay, double minWriteCycle, double writeToReadDelay) {
		setLayout(new GridBagLayout());

		if (MainWindow.MASTER != null) {
			// don't allow changing the file name when a master is set
			editFileName.setEnabled(false);
			// Disabling browse also turns off the append check in getFileName, which tests
			// browse.isEnabled(), so with a master set the file name stays as passed in.
			browse.setEnabled(false);
		}

		oldComponentName = compName;
		oldName = file; oldBusSize = bus; oldAddressSize = address;
		oldAddressLoadDelay = addressLoadTime;
		oldEnableDelay = enableDelay;
		oldMinWriteCycle = minWriteCycle;
		oldWriteToRead = writeToReadDelay;

		editComponentName.setText(oldComponentName);
		editFileName.setText(oldName);
		editBusSize.setText(Integer.toString(oldBusSize));
		editAddressSize.setText(Integer.toString(oldAddressSize));
		editAddressLoadDelay.setText(Double.toString(oldAddressLoadDelay));
		editEnableDelay.setText(Double.toString(oldEnableDelay));
		editMinWriteCycle.setText(Double.toString(oldMinWriteCycle));
		editWriteToRead.setText(Double.toString(oldWriteToRead));
		
		// Action and focus listeners both route to the same per-field checks, so a value is
		// validated whether the user presses Enter or tabs away.
		editComponentName.addActionListener(this);
		browse.addActionListener(this);
		editFileName.addActionListener(this);
		editBusSize.addActionListener(this);
		editAddressSize.addActionListener(this);
		editAddressLoadDelay.addActionListener(this);
		editEnableDelay.addActionListener(this);
		editMinWriteCycle.addActionListener(this);
		editWriteToRead.addActionListener(this);

		editComponentName.addFocusListener(this);
		editFileName.addFocusListener(this);
		editBusSize.addFocusListener(this);
		editAddressSize.addFocusListener(this);
		editAddressLoadDelay.addFocusListener(this);
		editEnableDelay.addFocusListener(this);
		editMinWriteCycle.addFocusListener(this);
		editWriteToRead.addFocusListener(this);

		// Four sections fill rows 0 to 3 of this container's GridBagLayout, each a BorderLayout
		// panel with a heading (label plus separator) in NORTH and its content in CENTER. The
		// single GridBagConstraints c is reused, so any field a section does not set carries over
		// from the section before.
		Panel big = new Panel(new BorderLayout(0, 15));
		Panel p = new Panel(new BorderLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		// Edit name
		p.add(componentName, BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		big.add(p, BorderLayout.NORTH);
		p = new Panel(new GridBagLayout());
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		c.weightx = 1.0; c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		p.add(editComponentName, c);
		big.add(p, BorderLayout.CENTER);
		c.gridx = 0; c.gridy = 0; c.weightx = 1.0;
		c.insets = new Insets(0,0,15,0);
		c.fill = GridBagConstraints.HORIZONTAL;
		add(big, c);

		// Memory content
		big = new Panel(new BorderLayout(0, 15));
		p = new Panel(new BorderLayout());
		p.add(content, BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		big.add(p, BorderLayout.NORTH);
		// The content section shows the file name given to the constructor as a fixed label.
		Label memPath = new Label(oldName);
		big.add(memPath, BorderLayout.CENTER);
		c.gridx = 0; c.gridy = 1; c.weightx = 1.0;
		c.insets = new Insets(0,0,15,0);
		c.fill = GridBagConstraints.HORIZONTAL;
		add(big, c);

		// Sizes
		big = new Panel(new BorderLayout(0, 15));
		p = new Panel(new BorderLayout());
		p.add(busSize, BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		big.add(p, BorderLayout.NORTH);
		p = new Panel(new GridBagLayout());
		Panel p2 = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p2.add(new Label("Data"));
		p2.add(editBusSize);
		// fill NONE and zero insets let the data field keep its preferred width; gridx is still 0
		// and anchor still WEST from the name section, so Data sits left while Address goes to
		// column 1 anchored EAST.
		c.fill = GridBagConstraints.NONE; c.insets = new Insets(0,0,0,0);
		p.add(p2, c);
		p2 = new Panel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		p2.add(new Label("Address"));
		p2.add(editAddressSize);
		c.anchor = GridBagConstraints.EAST; c.gridx = 1;
		p.add(p2, c);
		
		big.add(p, BorderLayout.CENTER);
		c.gridx = 0; c.gridy = 2; c.insets = new Insets(0,0,15,0);
		c.fill = GridBagConstraints.HORIZONTAL;
		add(big, c);
		
		// Delays
		big = new Panel(new BorderLayout(0, 15));
		p = new Panel(new BorderLayout());
		p.add(delays, BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		big.add(p, BorderLayout.NORTH);
		p = new Panel(new GridBagLayout());
		// Labels go in column 0 and fields in column 1, rows 0 to 3; anchor EAST and fill NONE are
		// still left from the sizes section.
		c.insets = new Insets(2, 5, 2, 0);
		c.gridy = 0;
		p.add(new Label("address access delay"), c);
		c.gridx = 1; p.add(editAddressLoadDelay, c);
		c.gridy = 1; c.gridx = 0;
		p.add(new Label("chip/output enable delay"), c);
		c.gridx = 1; p.add(editEnableDelay, c);
		c.gridy = 2; c.gridx = 0;
		p.add(new Label("minimum write time"), c);
		c.gridx = 1; p.add(editMinWriteCycle, c);
		c.gridy = 3; c.gridx = 0;
		p.add(new Label("return to read mode after write"), c);
		c.gridx = 1; p.add(editWriteToRead, c);
		
		// Scroll steps are in pixels: 50 per page click, 25 per arrow click.
		scroller.getVAdjustable().setBlockIncrement(50);
		scroller.getVAdjustable().setUnitIncrement(25);
		scroller.add(p);
		big.add(scroller, BorderLayout.CENTER);
		c.gridx = 0; c.gridy = 3; c.insets = new Insets(0,0,0,0);
		add(big, c);
	}
	/**
	 * The size is fixed once the peer exists, because font metrics are needed: width 290, and
	 * height is five text-field heights plus three label heights plus 200. For example, 20-pixel
	 * fields and 15-pixel labels give 100 + 45 + 200 = 345. The scroller is validated so its panel
	 * is laid out at that size.
	 */
	public void addNotify() {
		super.addNotify();
		setSize(290, editBusSize.getPreferredSize().height*5
				+ delays.getPreferredSize().height*3 + 200);
		scroller.validate();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		if (source == editFileName) getFileName();
		else if (source ==  editBusSize)  getBusSize();
		else if (source ==  editAddressSize)  getAddressSize();
		else if (source ==  editAddressLoadDelay)  getAddressBeforeRead();
		else if (source ==  editEnableDelay)  getEnableDelay();
		else if (source ==  editMinWriteCycle)  getMinimumWriteCycle();
		else if (source ==  editWriteToRead)  getReturnToRead();
		else if (source == browse) {
			// FILEDIALOG is shared, so its title and file pattern are set on every use. A
			// FileDialog is modal, so setVisible(true) returns only after the user closes it, and
			// getFile() is null when the user cancels. A chosen path goes straight into oldName
			// without the append check in getFileName.
			SaveLoadShortcut.FILEDIALOG.setTitle("Open");
			SaveLoadShortcut.FILEDIALOG.setFile("*.mem");
			SaveLoadShortcut.FILEDIALOG.setVisible(true);
			String inFile = SaveLoadShortcut.FILEDIALOG.getFile();
			if (inFile != null) {
				oldName = SaveLoadShortcut.FILEDIALOG.getDirectory() + inFile;
				editFileName.setText(oldName);
			}
		}
	}

	@Override public void focusGained(FocusEvent e) {}
	@Override
	public void focusLost(FocusEvent e) {
		// The cast holds because focus listeners are added only to text fields.
		TextField source = (TextField) e.getSource();
		if (source == editFileName) getFileName();
		else if (source ==  editBusSize)  getBusSize();
		else if (source ==  editAddressSize)  getAddressSize();
		else if (source ==  editAddressLoadDelay)  getAddressBeforeRead();
		else if (source ==  editEnableDelay)  getEnableDelay();
		else if (source ==  editMinWriteCycle)  getMinimumWriteCycle();
		else if (source ==  editWriteToRead)  getReturnToRead();
		source.setText(source.getText());
	}
	
	/** get new bus size from TextField editBusSize */
	public int getBusSize() {
		try {
			int newBus = Integer.valueOf(editBusSize.getText());
			// Accepted widths are 2 to 32 inclusive. "1" or "33" resets the field to the kept
			// value, and "abc" or " 8" (with a space) throws NumberFormatException and does the
			// same.
			if ((newBus > 1) && (newBus <= 32)) oldBusSize = newBus;
			else editBusSize.setText(Integer.toString(oldBusSize));
		} catch (NumberFormatException nfe) {
			editBusSize.setText(Integer.toString(oldBusSize));
		}
		return oldBusSize;
	}
	
	/** get new address size from TextField editAddressSize */
	public int getAddressSize() {
		try {
			int newAddress = Integer.valueOf(editAddressSize.getText());
			// Address widths are limited to 2 to 8 inclusive, checked the same way as the data
			// width.
			if ((newAddress > 1) && (newAddress <= 8)) oldAddressSize = newAddress;
			else editAddressSize.setText(Integer.toString(oldAddressSize));
		} catch (NumberFormatException nfe) {
			editAddressSize.setText(Integer.toString(oldAddressSize));
		}
		return oldAddressSize;
	}

	public String getFileName() {
		String newName = editFileName.getText();
		// accept the name only if the file can be opened for appending
		if (browse.isEnabled()) try {
			// Opening in append mode creates a missing file but never truncates an existing one.
			// An empty name or a path in a missing directory throws, which restores the kept name.
			FileWriter f = new FileWriter(newName, true);
			f.close();
			oldName = newName;
		} catch (IOException ex) {
			editFileName.setText(oldName);
		}
		return oldName;
	}
	
	public double getAddressBeforeRead() {
		try {
			double newValue = Double.valueOf(editAddressLoadDelay.getText());
			// The four delay checks share this rule: any parseable value of zero or more is kept.
			// "-0.5" is rejected, and so is "NaN", because NaN >= 0 is false, while "2.5" is
			// accepted.
			if (newValue >= 0)	oldAddressLoadDelay = newValue;
			else editAddressLoadDelay.setText(Double.toString(oldAddressLoadDelay));
		} catch (NumberFormatException nfe) {
			editAddressLoadDelay.setText(Double.toString(oldAddressLoadDelay));
		}
		return oldAddressLoadDelay;
	}
	public double getEnableDelay() {
		try {
			double newValue = Double.valueOf(editEnableDelay.getText());
			if (newValue >= 0) oldEnableDelay = newValue;
			else editEnableDelay.setText(Double.toString(oldEnableDelay));
		} catch (NumberFormatException nfe) {
			editEnableDelay.setText(Double.toString(oldEnableDelay));
		}
		return oldEnableDelay;
	}
	public double getMinimumWriteCycle() {
		try {
			double newValue = Double.valueOf(editMinWriteCycle.getText());
			if (newValue >= 0) oldMinWriteCycle = newValue;
			else editMinWriteCycle.setText(Double.toString(oldMinWriteCycle));
		} catch (NumberFormatException nfe) {
			editMinWriteCycle.setText(Double.toString(oldMinWriteCycle));
		}
		return oldMinWriteCycle;
	}
	public double getReturnToRead() {
		try {
			double newValue = Double.valueOf(editWriteToRead.getText());
			if (newValue >= 0) oldWriteToRead = newValue;
			else editWriteToRead.setText(Double.toString(oldWriteToRead));
		} catch (NumberFormatException nfe) {
			editWriteToRead.setText(Double.toString(oldWriteToRead));
		}
		return oldWriteToRead;
	}
	
	public String getComponentName() {
		try {
			String newName = editComponentName.getText();
			// Any text is taken, including an empty string, and written back to the field.
			oldComponentName = newName;
		} catch (NumberFormatException e) {}
		editComponentName.setText(oldComponentName);
		return oldComponentName;
	}

	/**
	 * Preferred, minimum and maximum sizes all return the current size, so after addNotify a
	 * layout manager cannot stretch or shrink the panel.
	 */
	public Dimension getPreferredSize() { return getSize(); }
	public Dimension getMinimumSize() { return getSize(); }
	public Dimension getMaximumSize() { return getSize(); }
}
