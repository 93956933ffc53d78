/*
 * Builds the application's AWT menu bar of seven menus (File, Edit, Grid, Run, Control Center,
 * VHDL and Help) and sends each click to the static shortcut objects on NorthPanel or to a dialog.
 * The menu items are public static fields, so code outside this class can reach them, for example
 * to change their enabled state. The constructor attaches the listeners, sets the starting enabled
 * states and adds the items in display order. Each menu gets its own listener instance. The
 * listener tells its items apart by comparing the event source by reference against those fields,
 * or, for the angle and zoom submenus, by the item's label text.
 */
package sim;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

import javax.swing.JOptionPane;

import sim.credit.AboutWindow;

public class SimMenuBar extends MenuBar {
	public static MenuItem NEW = new MenuItem("New");
	public static MenuItem OPEN = new MenuItem("Open...");
	public static MenuItem SAVE = new MenuItem("Save");
	public static MenuItem SAVE_AS = new MenuItem("Save As...");
	private static MenuItem EXIT = new MenuItem("Exit");
	
	public static MenuItem DELETE = new MenuItem("Delete");
	public static MenuItem ROTATE_LEFT = new MenuItem("Rotate Left");
	public static MenuItem ROTATE_RIGHT = new MenuItem("Rotate Right");
	/**
	 * ANGLES is created in the constructor rather than here, so it is null until a SimMenuBar has
	 * been built.
	 */
	public static Menu ANGLES;
	public static MenuItem FLIP_HORIZONTAL = new MenuItem("Flip Horizontal");
	public static MenuItem FLIP_VERTICAL = new MenuItem("Flip Vertical");
	public static MenuItem PROPERTY = new MenuItem("Properties");
	
	/**
	 * Starts checked, so the grid is shown by default; GridMenuListener forwards each state change
	 * of this box.
	 */
	public static CheckboxMenuItem VIEW_GRID = new CheckboxMenuItem("Show grid", true);
	private static Menu ZOOM = new Menu ("Zoom...");
	public static MenuItem ATTRIBUTE = new MenuItem("Attributes");
	
	public static MenuItem RUN = new MenuItem("Run");
	public static MenuItem PAUSE = new MenuItem("Pause");
	public static MenuItem STOP = new MenuItem("Stop");
	public static MenuItem STEP = new MenuItem("Step");
	public static MenuItem TIME_STEP = new MenuItem("Time Step");
	public static MenuItem SIM_PROPERTY = new MenuItem("Simulation Properties");
	
	public static MenuItem CONTROL_CENTER = new MenuItem("Control Center");
	public static MenuItem VHDL = new MenuItem("Export to VHDL");
	
	private static MenuItem ABOUT = new MenuItem("About...");
	
	
	public SimMenuBar(){
		Menu temp = new Menu("File");
		ActionListener al = new FileMenuListener();
		
		// When MainWindow.MASTER is set, Save and Save As start disabled; the File listener is
		// still attached to them below.
		if(MainWindow.MASTER != null)
		{
			SimMenuBar.SAVE.setEnabled(false);
			SimMenuBar.SAVE_AS.setEnabled(false);
		}
			
		
		// init this menuitem and add action listener
		NEW.addActionListener(al);
		OPEN.addActionListener(al);		
		SAVE.addActionListener(al);
		SAVE_AS.addActionListener(al);
		EXIT.addActionListener(al);

		temp.add(NEW);
		temp.add(OPEN);
		temp.add(SAVE);
		temp.add(SAVE_AS);
		temp.addSeparator();
		temp.add(EXIT);
		super.add(temp);
		//add this temporary menu to the menubar, and use this temporary 
		//menu for the next similar loop
		

		temp = new Menu("Edit");
		
		// One AnglesMenuListener serves all four angle items and picks the angle from the label,
		// so these label strings and the ones compared in AnglesMenuListener must stay identical.
		al = new AnglesMenuListener();
		
		ANGLES = new Menu("Rotate to...");
		MenuItem mi = new MenuItem("0");
		mi.addActionListener(al);
		ANGLES.add(mi);
		mi = new MenuItem("90");
		mi.addActionListener(al);
		ANGLES.add(mi);
		mi = new MenuItem("180");
		mi.addActionListener(al);
		ANGLES.add(mi);
		mi = new MenuItem("270");
		mi.addActionListener(al);
		ANGLES.add(mi);
		
		
		al = new EditMenuListener();

		DELETE.addActionListener(al);
		ROTATE_LEFT.addActionListener(al);
		ROTATE_RIGHT.addActionListener(al);
		FLIP_HORIZONTAL.addActionListener(al);
		FLIP_VERTICAL.addActionListener(al);
		PROPERTY.addActionListener(al);

		// All Edit actions, the Rotate to... submenu included, start disabled; being public
		// static, they can be switched on from outside this class.
		DELETE.setEnabled(false);
		ANGLES.setEnabled(false);
		ROTATE_LEFT.setEnabled (false);
		ROTATE_RIGHT.setEnabled (false);
		FLIP_HORIZONTAL.setEnabled (false);
		FLIP_VERTICAL.setEnabled (false);
		PROPERTY.setEnabled (false);
		
		temp.add(DELETE);
		temp.addSeparator();
		temp.add(ROTATE_RIGHT);
		temp.add(ROTATE_LEFT);
		temp.add(ANGLES);
		temp.addSeparator();
		temp.add(FLIP_VERTICAL);
		temp.add(FLIP_HORIZONTAL);
		temp.addSeparator();
		temp.add(PROPERTY);
		super.add(temp);
		
		
		temp = new Menu("Grid");

		al = new GridMenuListener();

		// al is typed as ActionListener, so a cast is needed to register its ItemListener side;
		// the cast holds only because al is a GridMenuListener at this point.
		VIEW_GRID.addItemListener((ItemListener)al);
		ATTRIBUTE.addActionListener(al);
		// Zoom labels are passed verbatim to setZoom, so clicking "150%" sends the string "150%"
		// to GRID_SHORTCUT; relabelling an item changes the value sent.
		MenuItem sub = new MenuItem("50%");
		sub.addActionListener(al);
		ZOOM.add(sub);
		sub = new MenuItem("75%");
		sub.addActionListener(al);
		ZOOM.add(sub);
		sub = new MenuItem("100%");
		sub.addActionListener(al);
		ZOOM.add(sub);
		sub = new MenuItem("150%");
		sub.addActionListener(al);
		ZOOM.add(sub);
		sub = new MenuItem("200%");
		sub.addActionListener(al);
		ZOOM.add(sub);
		
		temp.add(VIEW_GRID);
		temp.add(ZOOM);
		temp.addSeparator();
		temp.add(ATTRIBUTE);
		super.add(temp);
		
		
		temp = new Menu("Run");

		al = new RunMenuListener();

		// Stop and Pause start disabled while Run, Step and Time Step start enabled.
		STOP.setEnabled(false);
		PAUSE.setEnabled(false);
				
		RUN.addActionListener(al);
		PAUSE.addActionListener(al);
		STOP.addActionListener(al);
		STEP.addActionListener(al);
		TIME_STEP.addActionListener(al);
		SIM_PROPERTY.addActionListener(al);

		temp.add(RUN);
		temp.add(PAUSE);
		temp.add(STOP);
		temp.add(STEP);
		temp.add(TIME_STEP);
		temp.addSeparator();
		temp.add(SIM_PROPERTY);
		super.add(temp);
		
		temp = new Menu("Control Center");
		
		al = new ControlMenuListener();

		CONTROL_CENTER.addActionListener(al);

		temp.add(CONTROL_CENTER);
		super.add(temp);
		
		temp = new Menu("VHDL");
		
		al = new VHDLMenuListener();

		VHDL.addActionListener(al);

		temp.add(VHDL);
		super.add(temp);
		
		temp = new Menu("Help");

		al = new HelpMenuListener();

		ABOUT.addActionListener(al);

		temp.add(ABOUT);
		super.add(temp);
		
	}
	
	private class FileMenuListener implements ActionListener {
		
		public FileMenuListener (){
			
		}
		
		public void actionPerformed (ActionEvent e){
			// The cast relies on this listener being registered only on MenuItems, which holds for
			// the five File items it is attached to.
			MenuItem source = (MenuItem) e.getSource();
			// Dispatch is by reference identity against the static fields; a source matching none
			// of them is ignored.
			if (source == NEW)
				NorthPanel.STORE_SHORTCUT.createNew();
			else if (source == OPEN)
				NorthPanel.STORE_SHORTCUT.load();
			else if (source == SAVE)
				NorthPanel.STORE_SHORTCUT.save();
			else if (source == SAVE_AS)
				NorthPanel.STORE_SHORTCUT.saveAs();
			else if (source == EXIT)
				MainWindow.MAIN_WINDOW.exit();
					
		}
	}
	
	private class EditMenuListener implements ActionListener {
		
		public EditMenuListener (){
			
		}
		
		public void actionPerformed (ActionEvent e){
			MenuItem source = (MenuItem) e.getSource();
			if (source == DELETE)
				NorthPanel.EDIT_SHORTCUT.deleteSelected();
			else if (source == ROTATE_LEFT)
				NorthPanel.EDIT_SHORTCUT.rotateLeft();
			else if (source == ROTATE_RIGHT)
				NorthPanel.EDIT_SHORTCUT.rotateRight();
			else if (source == FLIP_HORIZONTAL)
				NorthPanel.EDIT_SHORTCUT.flipHorizontal();
			else if (source == FLIP_VERTICAL)
				NorthPanel.EDIT_SHORTCUT.flipVertical();
			else if (source == PROPERTY)
				NorthPanel.EDIT_SHORTCUT.showProperties();
		}
	}
	
	private class AnglesMenuListener implements ActionListener{
		public void actionPerformed (ActionEvent e){
			MenuItem source = (MenuItem) e.getSource(); 
			// Matching is by label text because the four angle items are local to the constructor
			// and not kept in fields.
			if (source.getLabel().equals("0"))
				NorthPanel.EDIT_SHORTCUT.rotateTo(0);
			else if (source.getLabel().equals("90"))
				NorthPanel.EDIT_SHORTCUT.rotateTo(90);
			else if (source.getLabel().equals("180"))
				NorthPanel.EDIT_SHORTCUT.rotateTo(180);
			else if (source.getLabel().equals("270"))
				NorthPanel.EDIT_SHORTCUT.rotateTo(270);
		}
	}
	
	private class RunMenuListener implements ActionListener {
		            /**
		             * Built once in the constructor and reused, so every Simulation Properties
		             * click shows the same SimulationProperties dialog.
		             */
		            private SimulationProperties simDialog;
		
		public RunMenuListener (){
			simDialog = new SimulationProperties();
		}
		
		public void actionPerformed (ActionEvent e){
			MenuItem source = (MenuItem) e.getSource();
			if (source == RUN)
				NorthPanel.RUN_SHORTCUT.play();
			else if (source == PAUSE)
				NorthPanel.RUN_SHORTCUT.pause();
			else if (source == STOP)
				NorthPanel.RUN_SHORTCUT.stop();
			else if (source == STEP)
				NorthPanel.RUN_SHORTCUT.singleStep();
			else if (source == TIME_STEP)
				NorthPanel.RUN_SHORTCUT.timeStep();
			else if (source == SIM_PROPERTY){
				// The enabled state of PAUSE is the cue to call pause() before the properties
				// dialog is shown.
				if (PAUSE.isEnabled())
					NorthPanel.RUN_SHORTCUT.pause();
				simDialog.setVisible(true);
			}
		}		
	}
	
	private class GridMenuListener implements ActionListener, ItemListener {
		
		private GridAttributes gridDialog;
		
		public GridMenuListener (){
			// One GridAttributes dialog per listener, reused on each Attributes click.
			gridDialog =  new GridAttributes();
		}
				
		public void actionPerformed (ActionEvent e){
			MenuItem source = (MenuItem) e.getSource();
			if (source == ATTRIBUTE){  
				gridDialog.setVisible(true);
			}
			else {
				// Any source other than ATTRIBUTE is taken as a zoom item, since the zoom entries
				// are the only other items this listener receives actions from.
				NorthPanel.GRID_SHORTCUT.setZoom(source.getLabel());
			}
			
		}
		
		public void itemStateChanged (ItemEvent e){
			// Reads the checkbox's own state rather than the event, so the grid visibility follows
			// VIEW_GRID's current check mark.
			NorthPanel.GRID_SHORTCUT.setGridVisibility(VIEW_GRID.getState());
		}
	}
	
	private class ControlMenuListener implements ActionListener {
		
		/**
		 * Keeps only the most recent window, because each click builds a new ControlCenter.
		 */
		private ControlCenter control;
		
		public void actionPerformed(ActionEvent e){
			MenuItem source = (MenuItem) e.getSource();
			if (source == CONTROL_CENTER){
				control = new ControlCenter();
				control.setVisible(true);
			}
		}
	}
	
	private class VHDLMenuListener implements ActionListener {
		
		private VHDLExporter exporter;
		
		public void actionPerformed(ActionEvent e){
			MenuItem source = (MenuItem) e.getSource();
			if (source == VHDL){
				// A new exporter is built on every click, so no export state carries over between
				// clicks.
				exporter = new VHDLExporter();
				try {
					exporter.Export();
				} catch (IOException e1) {
					// An export failure is printed to the error stream and reported in a
					// message dialog.
					e1.printStackTrace();
					JOptionPane.showMessageDialog(null, "VHDL export failed: " + e1.getMessage(),
							"Export to VHDL", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
	
	private class HelpMenuListener implements ActionListener {
		private AboutWindow aboutDialog;
		
		public HelpMenuListener (){
			// The About window is built once, when the Help menu is set up, and reused on each
			// click.
			aboutDialog = new AboutWindow();
		}
				
		public void actionPerformed (ActionEvent e){
			// ABOUT is the only item this listener is attached to, so the source is not checked.
			aboutDialog.setVisible(true);
		}
	}
}
