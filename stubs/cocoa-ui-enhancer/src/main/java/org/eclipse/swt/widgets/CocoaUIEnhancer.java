// Stand-in for CocoaUIEnhancer, a macOS helper that no registry serves. It hooks the application menu through
// SWT's system menu: About and Preferences run the given actions, Quit goes to the given listener.
package org.eclipse.swt.widgets;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;

public class CocoaUIEnhancer {

	private final String appName;

	/** @param appName the name shown in the About item, or null to keep the system's */
	public CocoaUIEnhancer(String appName) {
		this.appName = appName;
	}

	public void hookApplicationMenu(Display display, Listener quitListener, IAction aboutAction,
			IAction preferencesAction) {
		Menu menu = display.getSystemMenu();
		if (menu == null) {
			return;
		}
		for (MenuItem item : menu.getItems()) {
			switch (item.getID()) {
			case SWT.ID_ABOUT:
				if (appName != null) {
					item.setText("About " + appName);
				}
				item.addListener(SWT.Selection, e -> aboutAction.run());
				break;
			case SWT.ID_PREFERENCES:
				item.addListener(SWT.Selection, e -> preferencesAction.run());
				break;
			case SWT.ID_QUIT:
				item.addListener(SWT.Selection, quitListener);
				break;
			default:
			}
		}
	}
}
