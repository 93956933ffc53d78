/*
 * Builds each workbench window's menu bar. The workbench calls makeActions first, which creates
 * the view shortlist item and the Preferences action for the window. It then calls fillMenuBar,
 * which places them under a Window menu with a Show View submenu.
 */
package org.eclipse.iconexplorer.internal;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/** The window's menu bar: Window, with Show View (the views the installed plug-ins contribute) and Preferences. */
public class IconExplorerActionBarAdvisor extends ActionBarAdvisor {

	private IContributionItem views;
	private IWorkbenchAction preferences;

	public IconExplorerActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	@Override
	protected void makeActions(IWorkbenchWindow window) {
		views = ContributionItemFactory.VIEWS_SHORTLIST.create(window);
		preferences = ActionFactory.PREFERENCES.create(window);
		// Registering the action lets the advisor bind its key binding and dispose it when the
		// window closes.
		register(preferences);
	}

	@Override
	protected void fillMenuBar(IMenuManager menuBar) {
		// The M_WINDOW id lets other contributions find this menu by its standard path.
		MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
		MenuManager showView = new MenuManager("Show &View");
		showView.add(views);
		windowMenu.add(showView);
		windowMenu.add(preferences);
		menuBar.add(windowMenu);
	}
}
