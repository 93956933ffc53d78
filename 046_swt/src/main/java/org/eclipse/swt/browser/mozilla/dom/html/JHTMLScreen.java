/*
 * Reads screen metrics from the native nsIDOMScreen held by the wrapper: position, size, available
 * area, and pixel and color depth. Unlike the element classes, it extends JDOMBase directly, has a
 * public constructor and implements no W3C interface. Every getter is read-only and follows one
 * pattern: checkThreadAccess, a native call that fills a one-slot int array, then a JDOMException
 * for any nonzero return code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMScreen;

public final class JHTMLScreen extends JDOMBase {

public JHTMLScreen(nsISupportsWrapper wrapper) {
	super(wrapper);
}

/**
 * Casts the wrapper's native object on each call, so the wrapper must hold an nsIDOMScreen or the
 * cast throws ClassCastException.
 */
private nsIDOMScreen getHTMLScreen() {
	return (nsIDOMScreen)wrapper.getnsISupports();
}

public int getTop() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	// GetTop writes into result[0]; the array is read only when rc is zero, and otherwise the
	// exception is thrown first.
	rc = getHTMLScreen().GetTop(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getLeft() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetLeft(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getWidth() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetWidth(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getHeight() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetHeight(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getPixelDepth() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetPixelDepth(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getColorDepth() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetColorDepth(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getAvailWidth() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetAvailWidth(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getAvailHeight() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetAvailHeight(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getAvailLeft() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetAvailLeft(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public int getAvailTop() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLScreen().GetAvailTop(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

}
