/*
 * Toolbar action that clears the one cache selected in a tree viewer; it listens to that viewer's
 * selection and is enabled only while the first selected element is an IDeviceDataCache.
 */
package org.eclipse.swt.sleak.plugin.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.sleak.core.IDeviceDataCache;
import org.eclipse.swt.sleak.core.ISLeak;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;

public class RemoveCache extends Action implements ISelectionChangedListener {
	private final static ImageDescriptor imgSnapshot = SLeakPlugin.getPluginImage("icons/remove_cache.gif");
	private final ISLeak sleak;
	private final TreeViewer cacheTree;

	public RemoveCache(ISLeak sleak, TreeViewer cacheTree) {
		super(I18N.ACTION_REMOVE_CACHE, imgSnapshot);
		this.sleak = sleak;
		this.cacheTree = cacheTree;
		this.cacheTree.addSelectionChangedListener(this);
		setToolTipText(I18N.TOOLTIP_REMOVE_CACHE);
		// Disabled until the first selection change, since nothing is selected when the action is
		// built.
		setEnabled(false);
	}

	public void run() {
		final IStructuredSelection selection = (IStructuredSelection) cacheTree.getSelection();
		// Only the first element is cleared even when several are selected; enabling depends on
		// that element alone.
		final Object selected = selection.getFirstElement();
		sleak.clearCache((IDeviceDataCache) selected);
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// This listener is registered only on cacheTree, so any other source breaks that rule and
		// raises AssertionError.
		if (event.getSource() == cacheTree) {
			final IStructuredSelection selection = (IStructuredSelection) cacheTree.getSelection();
			if (selection.isEmpty()) {
				setEnabled(false);
				return;
			}

			final Object selected = selection.getFirstElement();
			if (!(selected instanceof IDeviceDataCache)) {
				setEnabled(false);
				return;
			}

			setEnabled(true);

		} else {
			throw new AssertionError();
		}
	}

}
