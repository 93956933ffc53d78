/*
 * Runs the simulation controls: the buttons and the menu items call play, pause, stop, singleStep,
 * timeStep and halt, each of which forwards to a GuiEngineLink and switches which SimMenuBar items
 * are enabled. Those enabled flags act as the state: each public action except halt returns at
 * once unless its own item is enabled, so a repeated or out-of-order click does nothing.
 * simulating() and stopped() hold the shared transitions between editing and running.
 */
package sim;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Run, pause, stop, step and time step. While a simulation exists the parts can not be edited.
 */
public class RunShortcut extends Panel
{
	public static Thread PLAY_THREAD;

	private GuiEngineLink link = new GuiEngineLink();

	public RunShortcut()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
		NorthPanel.addButton(this, "Run", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { play(); }
		});
		NorthPanel.addButton(this, "Pause", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { pause(); }
		});
		NorthPanel.addButton(this, "Stop", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { stop(); }
		});
		NorthPanel.addButton(this, "Step", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { singleStep(); }
		});
	}

	public void play()
	{
		// While a run is going Run is disabled, so a second click returns here.
		if(!SimMenuBar.RUN.isEnabled()) { return; }
		simulating();
		SimMenuBar.RUN.setEnabled(false);
		// Step and time step stay locked until pause or stop enables them again.
		SimMenuBar.STEP.setEnabled(false);
		SimMenuBar.TIME_STEP.setEnabled(false);
		SimMenuBar.PAUSE.setEnabled(true);
		link.play();
	}

	public void pause()
	{
		if(!SimMenuBar.PAUSE.isEnabled()) { return; }
		link.pause();
		SimMenuBar.PAUSE.setEnabled(false);
		SimMenuBar.RUN.setEnabled(true);
		SimMenuBar.STEP.setEnabled(true);
		SimMenuBar.TIME_STEP.setEnabled(true);
	}

	public void stop()
	{
		// Only simulating() enables Stop, so this does nothing before a run, step or time step has
		// begun.
		if(!SimMenuBar.STOP.isEnabled()) { return; }
		link.stop();
		stopped();
	}

	public void singleStep()
	{
		if(!SimMenuBar.STEP.isEnabled()) { return; }
		// Unlike play, this leaves Run and Step enabled, so further steps or a later run stay
		// possible.
		simulating();
		link.step();
	}

	public void timeStep()
	{
		if(!SimMenuBar.TIME_STEP.isEnabled()) { return; }
		simulating();
		link.slowPlay();
	}

	/** Ends the simulation after an engine fault. */
	public void halt()
	{
		// No guard, so halt ends the simulation in any menu state.
		link.halt();
		stopped();
	}

	private void simulating()
	{
		// Clearing the selection first means no part stays highlighted while the west panel is
		// disabled.
		WestPanel.MODE_CONTROL.deselect();
		SimMenuBar.STOP.setEnabled(true);
		MainWindow.WEST_PANEL.realSetEnabled(false);
		SouthPanel.STATUS_BOX.setTitle("Simulating");
	}

	private void stopped()
	{
		SimMenuBar.RUN.setEnabled(true);
		SimMenuBar.STEP.setEnabled(true);
		SimMenuBar.TIME_STEP.setEnabled(true);
		SimMenuBar.PAUSE.setEnabled(false);
		SimMenuBar.STOP.setEnabled(false);
		MainWindow.WEST_PANEL.realSetEnabled(true);
		SouthPanel.STATUS_BOX.setTitle("Ready");
		SouthPanel.STATUS_BOX.setComment("");
	}
}
