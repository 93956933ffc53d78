/*
 * Wraps a native element behavior site and exposes the element it hosts as a DOM HTMLElement.
 * GetElement queries IElementBehaviorSite on each call, releases it right after, and returns null
 * when the call fails or yields no element.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IElementBehaviorSite;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.html.HTMLElement;

public final class JElementBehaviorSite extends JDOMBase {

	public JElementBehaviorSite(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IElementBehaviorSite getElementBehaviorSite() {
		final int[] rc = new int[1];
		final int result = getIUnknown().QueryInterface(IElementBehaviorSite.IIDIElementBehaviorSite, rc);
		if (result == COM.S_OK) {
			return new IElementBehaviorSite(rc[0]);
		} else {
			return null;
		}
	}

	public HTMLElement GetElement() {
		checkThreadAccess();
		final IElementBehaviorSite elementBehaviorSite = getElementBehaviorSite();
		final int[] rc = new int[1];
		final int result = elementBehaviorSite.GetElement(rc);
		elementBehaviorSite.Release();
		if (result == COM.S_OK && rc[0] != 0) {
			final IUnknown pElement = new IUnknown(rc[0]);
			final JHTMLElement element = JHTMLElement.createHTMLElement(wrapper, pElement);
			// Released because the out-parameter reference belongs to this method, and
			// createHTMLElement has already built the wrapper from it.
			pElement.Release();
			return element;
		} else {
			return null;
		}
	}

}
