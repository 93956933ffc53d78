package com.cydavik.kxusgui.kvm;

import com.cydavik.kxusgui.kvm.action.SessionAction;
import com.cydavik.kxusgui.res.ResourceLoader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * A toolbar on a session shell whose items and menu items run session actions. Item images are
 * loaded from the resources and disposed with their items.
 */
public abstract class BaseToolbar {
	protected final Display display;
	protected final Shell shell;
	protected final ToolBar toolBar;

	protected BaseToolbar(Shell shell) {
		this.shell = shell;
		this.display = shell.getDisplay();
		this.toolBar = new ToolBar(shell, SWT.HORIZONTAL | SWT.FLAT | SWT.RIGHT);
		toolBar.addListener(SWT.MouseDown, e -> activateSession());
	}

	/** The session becomes the active one when its toolbar is used. */
	protected abstract void activateSession();

	/** The toolbar and the controls it hosts; entries may be null. */
	protected abstract Control[] getControls();

	protected final void beginRebuild() {
		toolBar.setRedraw(false);
	}

	protected final void endRebuild() {
		toolBar.setRedraw(true);
	}

	protected final ToolItem createItem(String image, String toolTip) {
		return newItem(toolBar, image, toolTip);
	}

	protected final ToolItem createTextItem(String image, String text, String toolTip) {
		ToolItem item = newItem(toolBar, image, toolTip);
		item.setText(text);
		return item;
	}

	/** A window button, in the last toolbar among the controls other than the main one. */
	protected final ToolItem createDecorationItem(String image) {
		ToolBar parent = toolBar;
		for (Control c : getControls()) {
			if (c instanceof ToolBar && c != toolBar && !c.isDisposed()) {
				parent = (ToolBar) c;
			}
		}
		return newItem(parent, image, null);
	}

	private ToolItem newItem(ToolBar parent, String image, String toolTip) {
		ToolItem item = new ToolItem(parent, SWT.PUSH);
		item.setImage(ResourceLoader.loadImage(display, image));
		item.setToolTipText(toolTip);
		// the LED item swaps its image, so the current one is disposed
		item.addDisposeListener(e -> {
			if (item.getImage() != null) {
				item.getImage().dispose();
			}
		});
		return item;
	}

	protected final void bindToolItem(SessionAction action, ToolItem item) {
		item.setEnabled(action.isEnabled());
		item.addListener(SWT.Selection, e -> {
			activateSession();
			action.run();
		});
	}

	/** Check and radio items show the action's state each time their menu opens. */
	protected final void bindMenuItem(SessionAction action, MenuItem item) {
		item.setEnabled(action.isEnabled());
		item.setSelection(action.isChecked());
		item.getParent().addListener(SWT.Show, e -> {
			if (!item.isDisposed()) {
				item.setSelection(action.isChecked());
			}
		});
		item.addListener(SWT.Selection, e -> {
			// a radio group sends a deselection to the item that was on
			if ((item.getStyle() & SWT.RADIO) != 0 && !item.getSelection()) {
				return;
			}
			action.run();
		});
	}

	protected final void attachMenu(ToolItem item, Menu menu) {
		attachDynamicMenu(item, menu, null);
	}

	/** Clicking the item opens the menu below it, filled first by fill if given. */
	protected final void attachDynamicMenu(ToolItem item, Menu menu, Runnable fill) {
		item.setData("menu", menu);
		item.setEnabled(true);
		item.addDisposeListener(e -> menu.dispose());
		item.addListener(SWT.Selection, e -> {
			if (fill != null) {
				fill.run();
			}
			Rectangle r = item.getBounds();
			menu.setLocation(item.getParent().toDisplay(r.x, r.y + r.height));
			menu.setVisible(true);
		});
	}

	public void setVisible(boolean visible) {
		toolBar.setVisible(visible);
	}

	/** Centres the toolbar at the top of a shell of that client width. */
	protected void updatePosition(int shellWidth) {
		org.eclipse.swt.graphics.Point size = toolBar.getSize();
		toolBar.setLocation(Math.max((shellWidth - size.x) / 2, 0), 0);
	}

	public ToolBar getToolBar() {
		return toolBar;
	}
}
