/*
 * Test-only stand-in for SWT 3.3's GTK org.eclipse.swt.widgets.Display (its natives can't load in a 64-bit JVM):
 * a device with no screen whose default display only keeps what is posted to it with asyncExec. Child JVM of the
 * version check only.
 */
package org.eclipse.swt.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.graphics.GCData;

public class Display extends Device {
	private static Display defaultDisplay;
	/** What asyncExec posted; nothing runs it. */
	public final List<Runnable> posted = new ArrayList<>();

	public static synchronized Display getDefault() {
		if (defaultDisplay == null) defaultDisplay = new Display();
		return defaultDisplay;
	}

	public void asyncExec(Runnable runnable) {
		posted.add(runnable);
	}

	protected void create(DeviceData data) {
	}

	protected void init() {
	}

	public int internal_new_GC(GCData data) {
		return 0;
	}

	public void internal_dispose_GC(int gc, GCData data) {
	}
}
