/*
 * Wraps a native element behavior object so its detach, init and notify calls can be made from
 * Java. Each public method checks thread access, asks the wrapped IUnknown for IElementBehavior
 * again, makes one call and releases that interface, so no interface reference outlives a call.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IElementBehavior;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;

public final class JElementBehavior extends JDOMBase {

	public JElementBehavior(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new reference that the caller must Release, or null when QueryInterface fails.
	 */
	private IElementBehavior getElementBehavior() {
		final int[] rc = new int[1];
		final int result = getIUnknown().QueryInterface(IElementBehavior.IIDIElementBehavior, rc);
		if (result == COM.S_OK) {
			return new IElementBehavior(rc[0]);
		} else {
			return null;
		}
	}

	public void detach() {
		checkThreadAccess();
		final IElementBehavior elementBehavior = getElementBehavior();
		elementBehavior.Detach();
		elementBehavior.Release();
	}

	public void init(final JElementBehaviorSite site) {
		checkThreadAccess();
		final IElementBehavior elementBehavior = getElementBehavior();
		// Passes the raw address of the site's IUnknown, so the site wrapper must still be alive
		// while this call runs.
		elementBehavior.Init(site.getIUnknown().getAddress());
		elementBehavior.Release();
	}

	public Variant2 Notify(final int lEvent) {
		checkThreadAccess();
		final IElementBehavior elementBehavior = getElementBehavior();
		final VARIANT pVar = new VARIANT();
		final int result = elementBehavior.Notify(lEvent,pVar.pData);
		elementBehavior.Release();
		if (result != COM.S_OK) {
			// The native VARIANT is disposed on both paths; on success this happens only after
			// setData has read it.
			pVar.dispose();
			return null;
		}
		final Variant2 variant = new Variant2();
		variant.setData(pVar.pData);
		pVar.dispose();
		return variant;
	}

}
