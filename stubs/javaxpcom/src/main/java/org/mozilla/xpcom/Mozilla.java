/* Stand-in for JavaXPCOM's org.mozilla.xpcom.Mozilla (not served): the singleton and the AWT handle lookup; the
   component manager, service manager and registrar need Gecko and fail here.
   The native window of an AWT component is read from its X11 peer (needs
   --add-exports java.desktop/sun.awt=ALL-UNNAMED --add-exports java.desktop/sun.awt.X11=ALL-UNNAMED). */
package org.mozilla.xpcom;

import java.awt.Component;

import org.mozilla.interfaces.nsIComponentManager;
import org.mozilla.interfaces.nsIComponentRegistrar;
import org.mozilla.interfaces.nsIServiceManager;

public class Mozilla {
	private static final Mozilla instance = new Mozilla();

	public static Mozilla getInstance() {
		return instance;
	}

	/**
	 * Returns the native window handle of the AWT component (the X11 window of its peer); fails with an
	 * IllegalArgumentException when the object is no displayable heavyweight component or the peer has no window.
	 */
	public long getNativeHandleFromAWT(Object widget) {
		if (!(widget instanceof Component) || !((Component) widget).isDisplayable()) {
			throw new IllegalArgumentException("not a displayable AWT component: " + widget);
		}
		try {
			Object accessor = Class.forName("sun.awt.AWTAccessor").getMethod("getComponentAccessor").invoke(null);
			Object peer = Class.forName("sun.awt.AWTAccessor$ComponentAccessor")
					.getMethod("getPeer", Component.class).invoke(accessor, widget);
			long window = peer == null ? 0 : (Long) Class.forName("sun.awt.X11.XBaseWindow").getMethod("getWindow").invoke(peer);
			if (window != 0) return window;
		} catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
			throw new IllegalArgumentException("no native window for " + widget, e);
		}
		throw new IllegalArgumentException("no native window for " + widget);
	}

	public nsIComponentManager getComponentManager() {
		throw new UnsupportedOperationException("no Gecko behind the JavaXPCOM stand-in");
	}

	public nsIServiceManager getServiceManager() {
		throw new UnsupportedOperationException("no Gecko behind the JavaXPCOM stand-in");
	}

	public nsIComponentRegistrar getComponentRegistrar() {
		throw new UnsupportedOperationException("no Gecko behind the JavaXPCOM stand-in");
	}
}
