/*
 * Wraps a native element behavior factory so Java code can look up a behavior by name and URL for
 * a given behavior site. FindBehavior queries IElementBehaviorFactory on each call and passes both
 * names as BSTRs. It returns the result as a JElementBehavior whose wrapper is chained to this
 * object's wrapper.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IElementBehaviorFactory;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public final class JElementBehaviorFactory extends JDOMBase {

	public JElementBehaviorFactory(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new reference the caller must Release, or null if the object does not support the
	 * interface.
	 */
	private IElementBehaviorFactory getElementBehaviorFactory() {
		final int[] rc = new int[1];
		final int result = getIUnknown().QueryInterface(IElementBehaviorFactory.IIDIElementBehaviorFactory, rc);
		if (result == COM.S_OK) {
			return new IElementBehaviorFactory(rc[0]);
		} else {
			return null;
		}
	}

	public JElementBehavior FindBehavior(final String bstrBehavior, final String bstrBehaviorUrl, final JElementBehaviorSite pSite) {
		checkThreadAccess();
		final IElementBehaviorFactory elementBehaviorFactory = getElementBehaviorFactory();
		final int behavior = COMex.BSTRFromString(bstrBehavior);
		final int behaviorUrl = COMex.BSTRFromString(bstrBehaviorUrl);
		final int[] rc = new int[1];
		final int result = elementBehaviorFactory.FindBehavior(behavior, behaviorUrl, pSite.getIUnknown().getAddress(), rc);
		elementBehaviorFactory.Release();
		// Both BSTRs are freed whatever the result, because the factory call has already returned
		// and no longer reads them.
		COM.SysFreeString(behavior);
		COM.SysFreeString(behaviorUrl);
		if (result == COM.S_OK && rc[0] != 0) {
			// the returned reference is handed over to the wrapper
			return new JElementBehavior(new IUnknownWrapper(wrapper, new IUnknown(rc[0])));
		} else {
			return null;
		}
	}

}
