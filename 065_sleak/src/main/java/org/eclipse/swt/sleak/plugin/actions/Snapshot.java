/*
 * Toolbar action that asks the ISLeak instance for a snapshot, refusing with an error dialog while
 * the display is not tracking.
 */
package org.eclipse.swt.sleak.plugin.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.sleak.core.ISLeak;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;

public class Snapshot extends Action {
	private final static ImageDescriptor imgSnapshot = SLeakPlugin.getPluginImage("icons/snapshot_cache.gif");
	private final ISLeak sleak;

	public Snapshot(ISLeak sleak) {
		super(I18N.ACTION_SNAPSHOT, imgSnapshot);
		this.sleak = sleak;
		setToolTipText(I18N.TOOLTIP_SNAPSHOT);
	}

	public void run() {
		if (!sleak.isDisplayTracking()) {
			// The dialog opens with a null parent shell, and no snapshot is taken in this case.
			MessageDialog.openError(null, I18N.TITLE_NOT_TRACKING, I18N.MSG_NOT_TRACKING);
			return;
		}
		sleak.takeSnapshot();
	}
}
