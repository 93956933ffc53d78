// Stand-in for WindowBuilder's SWTResourceManager as 041_e4 places it in org.eclipse.gef.e4 (not
// served by any registry): only the system colour lookup that ASM_2 calls.
package org.eclipse.gef.e4;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	/** The system colour of the current display, e.g. SWT.COLOR_WIDGET_BACKGROUND. */
	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}
}
