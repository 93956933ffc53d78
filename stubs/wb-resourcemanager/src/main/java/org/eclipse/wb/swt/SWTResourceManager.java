// Stand-in for WindowBuilder's org.eclipse.wb.swt.SWTResourceManager (not served by any registry):
// only the colour cache that 072_sellavo calls.
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {
	private static final Map<RGB, Color> s_colors = new HashMap<RGB, Color>();

	/** The system colour of the current display, e.g. SWT.COLOR_WIDGET_LIGHT_SHADOW. */
	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}

	/** One shared colour per RGB value; it needs no display. */
	public static synchronized Color getColor(int r, int g, int b) {
		return s_colors.computeIfAbsent(new RGB(r, g, b), rgb -> new Color(rgb));
	}
}
