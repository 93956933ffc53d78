/*
 * Toolbar action that empties all caches held by the ISLeak instance, staying disabled until a
 * caches-updated event reports content.
 */
package org.eclipse.swt.sleak.plugin.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.sleak.core.ISLeak;
import org.eclipse.swt.sleak.core.ISLeakEventListener;
import org.eclipse.swt.sleak.core.SLeakEvent;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;

public class RemoveAllCaches extends Action implements ISLeakEventListener {
	private final static ImageDescriptor imgSnapshot = SLeakPlugin.getPluginImage("icons/remove_all_caches.gif");
	private final ISLeak sleak;

	public RemoveAllCaches(ISLeak sleak) {
		super(I18N.ACTION_REMOVE_ALL_CACHES, imgSnapshot);
		this.sleak = sleak;
		setToolTipText(I18N.TOOLTIP_REMOVE_ALL_CACHES);
		this.sleak.addSLeakListener(this);
		// Starts disabled because no caches-updated event has yet said there is anything to clear.
		setEnabled(false);
	}

	public void run() {
		sleak.clearCaches();
	}

	public void doCachesUpdated(SLeakEvent event) {
		// Re-evaluated on each cache change, so the enabled state follows whether the ISLeak holds
		// any caches.
		setEnabled(!sleak.isEmpty());
	}

	public void doMonitorStateChanged(SLeakEvent event) {
	}
}
