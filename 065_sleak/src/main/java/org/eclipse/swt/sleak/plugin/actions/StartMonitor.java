/*
 * Toolbar action that starts monitoring through ISLeak, guarded by the same display-tracking check
 * as Snapshot, and enabled only while monitoring is off.
 */
package org.eclipse.swt.sleak.plugin.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.sleak.core.ISLeak;
import org.eclipse.swt.sleak.core.ISLeakEventListener;
import org.eclipse.swt.sleak.core.SLeakEvent;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;

public class StartMonitor extends Action implements ISLeakEventListener {

	private final static ImageDescriptor imgSnapshot = SLeakPlugin.getPluginImage("icons/start_monitor.gif");
	private final ISLeak sleak;

	public StartMonitor(ISLeak sleak) {
		super(I18N.ACTION_START_MONITOR, imgSnapshot);
		this.sleak = sleak;
		setToolTipText(I18N.TOOLTIP_START_MONITOR);
		// No initial setEnabled call, so unlike StopMonitor this action starts enabled until the
		// first monitor-state event.
		this.sleak.addSLeakListener(this);
	}

	public void doCachesUpdated(SLeakEvent event) {
	}

	public void doMonitorStateChanged(SLeakEvent event) {
		// Reads the state from the event's source rather than the field, so it reflects the
		// instance that fired.
		setEnabled(!event.getSource().isMonitoring());
	}

	public void run() {
		if (!sleak.isDisplayTracking()) {
			MessageDialog.openError(null, I18N.TITLE_NOT_TRACKING, I18N.MSG_NOT_TRACKING);
			return;
		}
		sleak.startMonitor();
	}
}
