/*
 * Toolbar action that stops monitoring through ISLeak; it begins disabled and each monitor-state
 * event enables it exactly while monitoring is on, opposite to StartMonitor.
 */
package org.eclipse.swt.sleak.plugin.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.sleak.core.ISLeak;
import org.eclipse.swt.sleak.core.ISLeakEventListener;
import org.eclipse.swt.sleak.core.SLeakEvent;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;

public class StopMonitor extends Action implements ISLeakEventListener {
	private final static ImageDescriptor imgSnapshot = SLeakPlugin.getPluginImage("icons/stop_monitor.gif");
	private final ISLeak sleak;

	public StopMonitor(ISLeak sleak) {
		super(I18N.ACTION_STOP_MONITOR, imgSnapshot);
		this.sleak = sleak;
		setEnabled(false);
		setToolTipText(I18N.TOOLTIP_STOP_MONITOR);
		this.sleak.addSLeakListener(this);
	}

	public void doCachesUpdated(SLeakEvent event) {
	}

	public void doMonitorStateChanged(SLeakEvent event) {
		setEnabled(event.getSource().isMonitoring());
	}

	public void run() {
		// Unlike StartMonitor, no display-tracking check runs before this call.
		sleak.stopMonitor();
	}
}
