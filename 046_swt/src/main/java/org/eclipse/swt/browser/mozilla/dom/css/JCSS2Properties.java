/*
 * Exposes the style properties of a native Mozilla style object to Java through the W3C
 * CSS2Properties interface, with one getter and one setter per property, each crossing into XPCOM.
 * Standard properties go through getCSS2Properties, which casts the wrapper's native object to
 * nsIDOMCSS2Properties_1_8. The Moz-prefixed properties first get a second interface,
 * nsIDOMNSCSS2Properties_1_8, from getDOMNSCSS2Properties through QueryInterface, and release it
 * after their single native call. Values cross the boundary in DOMString buffers that each method
 * allocates, passes by address and frees once the native call has returned. A return code other
 * than NS_OK becomes a JDOMException carrying that code, and a few properties throw
 * NS_ERROR_NOT_IMPLEMENTED without calling native code.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCSS2Properties_1_8;
import org.eclipse.swt.internal.mozilla.nsIDOMNSCSS2Properties_1_8;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.css.CSS2Properties;

/**
 * Declares no fields of its own. The native object lives in the wrapper inherited from JDOMBase,
 * and each accessor fetches it again from there instead of caching an interface pointer, so the
 * class keeps no per-call state between accesses.
 */
public final class JCSS2Properties extends JDOMBase implements CSS2Properties {

	/**
	 * Hands the wrapper to JDOMBase. wrapper.getnsISupports must return an
	 * nsIDOMCSS2Properties_1_8 instance; otherwise the cast in getCSS2Properties throws
	 * ClassCastException on the first standard property access, not here.
	 */
	public JCSS2Properties(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Uses a Java cast rather than QueryInterface, so no native call or reference count is
	 * involved and callers have nothing to Release. getDOMNSCSS2Properties is different: each of
	 * its callers releases what it returns.
	 */
	private nsIDOMCSS2Properties_1_8 getCSS2Properties() {
		return (nsIDOMCSS2Properties_1_8) wrapper.getnsISupports();
	}

	/**
	 * Reads azimuth as text, and sets the pattern every standard getter below repeats: run the
	 * thread check, allocate an empty DOMString, let the native getter fill it through its
	 * address, then copy the result out and free the buffer.
	 */
	public String getAzimuth() {
		// Runs before the DOMString is allocated, so a failed check throws without leaving a
		// buffer to free.
		checkThreadAccess();
		// The no-argument DOMString is an output buffer. The native getter writes the property
		// text into it through the address passed on the next line.
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetAzimuth(domString.getAddress());
		// On a failure code the buffer is freed before the throw, because once JDOMException
		// propagates nothing else holds a reference to free it. The code itself reaches the caller
		// inside the exception.
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied into an immutable Java String before the buffer is freed, so the
		// returned value does not depend on the DOMString afterwards.
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes azimuth, and sets the pattern every standard setter below repeats: copy the argument
	 * into a DOMString, hand its address to the native setter, free the buffer, then act on the
	 * return code.
	 */
	public void setAzimuth(String azimuth) {
		checkThreadAccess();
		DOMString domString = new DOMString(azimuth);
		int rc = getCSS2Properties().SetAzimuth(domString.getAddress());
		// Freed straight after the native call and before the code is checked, so the buffer is
		// released whether the setter then returns normally or throws.
		domString.freeMemory();
		// Nothing is rolled back on a failure code because this class stored nothing. The
		// JDOMException only carries the native code to the caller.
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Returns the background shorthand as a single string. A failure code from GetBackground is
	 * thrown only after the output buffer has been freed.
	 */
	public String getBackground() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBackground(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Passes the whole background shorthand text to SetBackground in one DOMString. The buffer is
	 * released before any exception for a failure code is raised.
	 */
	public void setBackground(String background) {
		checkThreadAccess();
		DOMString domString = new DOMString(background);
		int rc = getCSS2Properties().SetBackground(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Fetches backgroundAttachment through GetBackgroundAttachment, using the fill, copy and free
	 * order described at getAzimuth.
	 */
	public String getBackgroundAttachment() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBackgroundAttachment(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Sends the backgroundAttachment text to native code. Release of the buffer happens before rc
	 * is examined, so a throw cannot strand it.
	 */
	public void setBackgroundAttachment(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBackgroundAttachment(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads backgroundColor. The returned string is whatever text GetBackgroundColor wrote; this
	 * class does no parsing or normalising of its own.
	 */
	public String getBackgroundColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBackgroundColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Forwards the color text unchanged to SetBackgroundColor. Any interpretation of the value
	 * happens on the native side, and any refusal surfaces as JDOMException.
	 */
	public void setBackgroundColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBackgroundColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads backgroundImage. When the native code is not NS_OK, the buffer is freed and that exact
	 * code is thrown, with no fallback value returned.
	 */
	public String getBackgroundImage() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBackgroundImage(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes backgroundImage through SetBackgroundImage, using the same free-before-check order as
	 * setAzimuth.
	 */
	public void setBackgroundImage(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBackgroundImage(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Returns backgroundPosition as raw text. A position with two values comes back as the one
	 * string the native getter wrote.
	 */
	public String getBackgroundPosition() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBackgroundPosition(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Hands the backgroundPosition text to the native setter. The DOMString is freed whatever rc
	 * holds.
	 */
	public void setBackgroundPosition(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBackgroundPosition(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Fetches backgroundRepeat. The thread check comes first, then the empty buffer, then
	 * GetBackgroundRepeat.
	 */
	public String getBackgroundRepeat() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBackgroundRepeat(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Sets backgroundRepeat. The error path throws after the buffer is gone, leaving no native
	 * allocation behind.
	 */
	public void setBackgroundRepeat(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBackgroundRepeat(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the border shorthand. A getter for a shorthand uses the same single DOMString exchange
	 * as a getter for one longhand.
	 */
	public String getBorder() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorder(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes the border shorthand in one call. Any split into per-side values is left to native
	 * code; Java passes only the string.
	 */
	public void setBorder(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorder(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderCollapse via GetBorderCollapse, copying the text out before freeing.
	 */
	public String getBorderCollapse() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderCollapse(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderCollapse. Success and failure both free the DOMString before the result code is
	 * inspected.
	 */
	public void setBorderCollapse(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderCollapse(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Returns the borderColor shorthand text. A failure code frees the buffer first and is then
	 * thrown as JDOMException.
	 */
	public String getBorderColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Sets borderColor through SetBorderColor, using the order shown in setAzimuth.
	 */
	public void setBorderColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderSpacing. The value stays a plain string; lengths are not converted to numbers
	 * here.
	 */
	public String getBorderSpacing() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderSpacing(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Sends borderSpacing text to the native setter and turns any code other than NS_OK into
	 * JDOMException.
	 */
	public void setBorderSpacing(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderSpacing(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Returns the borderStyle shorthand covering all four sides, as the text GetBorderStyle
	 * produced.
	 */
	public String getBorderStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderStyle. The buffer is freed right after SetBorderStyle, before the result is
	 * judged.
	 */
	public void setBorderStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the borderTop shorthand for the top edge only.
	 */
	public String getBorderTop() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderTop(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderTop. The value crosses as one DOMString, freed immediately after the native
	 * call.
	 */
	public void setBorderTop(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderTop(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderRight with the same fill, copy and free sequence.
	 */
	public String getBorderRight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderRight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderRight and throws the native code unchanged when it is not NS_OK.
	 */
	public void setBorderRight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderRight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderBottom. Failure frees the buffer before the exception leaves the method.
	 */
	public String getBorderBottom() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderBottom(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderBottom through SetBorderBottom. The buffer is released before the rc test.
	 */
	public void setBorderBottom(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderBottom(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderLeft. The thread check precedes any allocation, as in every accessor here that
	 * calls native code.
	 */
	public String getBorderLeft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderLeft(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderLeft. No Java-side validation happens; the native setter alone decides whether
	 * the text is accepted.
	 */
	public void setBorderLeft(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderLeft(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderTopColor, one of four per-side color getters that differ only in the native
	 * method they call.
	 */
	public String getBorderTopColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderTopColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderTopColor. The order is free, then check, the same as the other setters.
	 */
	public void setBorderTopColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderTopColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderRightColor through GetBorderRightColor.
	 */
	public String getBorderRightColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderRightColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderRightColor. On a failure code the DOMString is already freed when JDOMException
	 * is thrown.
	 */
	public void setBorderRightColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderRightColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderBottomColor. The text is copied before the DOMString is released.
	 */
	public String getBorderBottomColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderBottomColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderBottomColor via SetBorderBottomColor.
	 */
	public void setBorderBottomColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderBottomColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderLeftColor, completing the four per-side color getters.
	 */
	public String getBorderLeftColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderLeftColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderLeftColor. The argument is wrapped in a fresh DOMString for this call only.
	 */
	public void setBorderLeftColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderLeftColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderTopStyle, the first of four per-side style getters that share one body shape.
	 */
	public String getBorderTopStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderTopStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderTopStyle and frees the buffer before raising any error.
	 */
	public void setBorderTopStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderTopStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderRightStyle through GetBorderRightStyle.
	 */
	public String getBorderRightStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderRightStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderRightStyle. A code other than NS_OK is rethrown as is, inside JDOMException.
	 */
	public void setBorderRightStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderRightStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderBottomStyle. On error the buffer is freed, then the exception is thrown.
	 */
	public String getBorderBottomStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderBottomStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderBottomStyle through SetBorderBottomStyle.
	 */
	public void setBorderBottomStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderBottomStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderLeftStyle with the fill, copy and free order.
	 */
	public String getBorderLeftStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderLeftStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderLeftStyle. The DOMString never outlives the call, whichever way rc turns out.
	 */
	public void setBorderLeftStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderLeftStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderTopWidth as text, for example a length with its unit, exactly as the native
	 * getter wrote it.
	 */
	public String getBorderTopWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderTopWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderTopWidth. Units stay inside the string; nothing is parsed on the Java side.
	 */
	public void setBorderTopWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderTopWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderRightWidth through GetBorderRightWidth.
	 */
	public String getBorderRightWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderRightWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderRightWidth, freeing the buffer before the rc test.
	 */
	public void setBorderRightWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderRightWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderBottomWidth. The copy to a Java String comes before the buffer is released.
	 */
	public String getBorderBottomWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderBottomWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderBottomWidth via SetBorderBottomWidth.
	 */
	public void setBorderBottomWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderBottomWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads borderLeftWidth. Failure frees the output buffer first, then throws the native code.
	 */
	public String getBorderLeftWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderLeftWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes borderLeftWidth and propagates any code other than NS_OK as JDOMException.
	 */
	public void setBorderLeftWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderLeftWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the borderWidth shorthand that groups the four per-side widths above.
	 */
	public String getBorderWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBorderWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes the borderWidth shorthand in a single native call.
	 */
	public void setBorderWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBorderWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads bottom, the offset property, not a border edge.
	 */
	public String getBottom() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetBottom(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes bottom. The buffer is freed before the result code is examined.
	 */
	public void setBottom(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetBottom(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads captionSide via GetCaptionSide.
	 */
	public String getCaptionSide() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCaptionSide(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes captionSide. An error leaves no allocated DOMString behind.
	 */
	public void setCaptionSide(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCaptionSide(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads clear. A failure code is thrown only once the buffer has been freed.
	 */
	public String getClear() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetClear(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes clear through SetClear.
	 */
	public void setClear(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetClear(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads clip as the raw text GetClip produces.
	 */
	public String getClip() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetClip(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes clip. The whole value, however many parts it has, crosses as one string.
	 */
	public void setClip(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetClip(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads color, the foreground color, as distinct from backgroundColor above.
	 */
	public String getColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes color through SetColor and frees the buffer first.
	 */
	public void setColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads content via GetContent; quoted strings inside the value come back as part of the text.
	 */
	public String getContent() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetContent(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes content. Any quoting the value needs must already be in the argument; this method
	 * adds none.
	 */
	public void setContent(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetContent(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads counterIncrement through the standard interface. The Moz-prefixed counterpart further
	 * down does not call native code.
	 */
	public String getCounterIncrement() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCounterIncrement(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes counterIncrement. The DOMString is freed before rc decides between returning and
	 * throwing.
	 */
	public void setCounterIncrement(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCounterIncrement(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads counterReset through the standard interface.
	 */
	public String getCounterReset() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCounterReset(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes counterReset via SetCounterReset.
	 */
	public void setCounterReset(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCounterReset(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the aural shorthand cue.
	 */
	public String getCue() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCue(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes cue. The same free-then-check order applies to aural properties as to visual ones.
	 */
	public void setCue(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCue(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads cueAfter through GetCueAfter.
	 */
	public String getCueAfter() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCueAfter(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes cueAfter and throws the native code unchanged when it is not NS_OK.
	 */
	public void setCueAfter(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCueAfter(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads cueBefore. The thread check runs before allocation.
	 */
	public String getCueBefore() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCueBefore(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes cueBefore via SetCueBefore.
	 */
	public void setCueBefore(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCueBefore(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads cursor. The text is copied before the buffer is freed.
	 */
	public String getCursor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCursor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes cursor; the native setter decides whether the text is valid.
	 */
	public void setCursor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCursor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads direction through GetDirection.
	 */
	public String getDirection() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetDirection(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes direction. The buffer is released on both outcomes before any throw.
	 */
	public void setDirection(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetDirection(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads display. A failure code frees the buffer and is then raised.
	 */
	public String getDisplay() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetDisplay(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes display through SetDisplay.
	 */
	public void setDisplay(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetDisplay(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the aural elevation property as text.
	 */
	public String getElevation() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetElevation(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes elevation, freeing the DOMString right after the native call.
	 */
	public void setElevation(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetElevation(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads emptyCells via GetEmptyCells.
	 */
	public String getEmptyCells() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetEmptyCells(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes emptyCells. Any code other than NS_OK becomes JDOMException after the free.
	 */
	public void setEmptyCells(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetEmptyCells(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the CSS float property. The DOM interface calls it cssFloat because float is a
	 * reserved word in Java and in script bindings.
	 */
	public String getCssFloat() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetCssFloat(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes float through SetCssFloat. Naming the attribute cssFloat avoids the reserved word;
	 * the value text is the ordinary float value.
	 */
	public void setCssFloat(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetCssFloat(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the font shorthand as one string.
	 */
	public String getFont() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFont(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes the font shorthand. Java passes the text through unchanged.
	 */
	public void setFont(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFont(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads fontFamily. A list of family names comes back as a single string, not a split list.
	 */
	public String getFontFamily() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFontFamily(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes fontFamily. Family names that need quotes must carry them in the argument.
	 */
	public void setFontFamily(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFontFamily(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads fontSize through GetFontSize.
	 */
	public String getFontSize() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFontSize(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes fontSize and frees the buffer before the rc test.
	 */
	public void setFontSize(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFontSize(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads fontSizeAdjust, a number carried as text.
	 */
	public String getFontSizeAdjust() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFontSizeAdjust(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes fontSizeAdjust. The number is passed as a string, as the interface types it.
	 */
	public void setFontSizeAdjust(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFontSizeAdjust(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads fontStretch via GetFontStretch.
	 */
	public String getFontStretch() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFontStretch(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes fontStretch. No buffer is left allocated on the error path.
	 */
	public void setFontStretch(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFontStretch(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads fontStyle through GetFontStyle.
	 */
	public String getFontStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFontStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes fontStyle via SetFontStyle.
	 */
	public void setFontStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFontStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads fontVariant. The copy is taken before the free.
	 */
	public String getFontVariant() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFontVariant(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes fontVariant and propagates any non-NS_OK code.
	 */
	public void setFontVariant(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFontVariant(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads fontWeight. Numeric weights are returned as text like every other value here.
	 */
	public String getFontWeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetFontWeight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes fontWeight. A numeric weight must be passed as its string form.
	 */
	public void setFontWeight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetFontWeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads height via GetHeight.
	 */
	public String getHeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetHeight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes height. The DOMString is freed before the result code is examined.
	 */
	public void setHeight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetHeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads left, the offset property.
	 */
	public String getLeft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetLeft(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes left through SetLeft.
	 */
	public void setLeft(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetLeft(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads letterSpacing. A failure frees the buffer first, then throws.
	 */
	public String getLetterSpacing() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetLetterSpacing(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes letterSpacing via SetLetterSpacing.
	 */
	public void setLetterSpacing(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetLetterSpacing(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads lineHeight. A unitless number and a length both arrive as plain text.
	 */
	public String getLineHeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetLineHeight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes lineHeight, freeing the buffer before checking rc.
	 */
	public void setLineHeight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetLineHeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the listStyle shorthand.
	 */
	public String getListStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetListStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes the listStyle shorthand in a single native call.
	 */
	public void setListStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetListStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads listStyleImage via GetListStyleImage.
	 */
	public String getListStyleImage() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetListStyleImage(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes listStyleImage. The value text is passed through unchanged.
	 */
	public void setListStyleImage(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetListStyleImage(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads listStylePosition through GetListStylePosition.
	 */
	public String getListStylePosition() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetListStylePosition(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes listStylePosition. Error codes become JDOMException after the free.
	 */
	public void setListStylePosition(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetListStylePosition(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads listStyleType. The copy comes before the release.
	 */
	public String getListStyleType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetListStyleType(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes listStyleType via SetListStyleType.
	 */
	public void setListStyleType(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetListStyleType(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the margin shorthand for all four sides.
	 */
	public String getMargin() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMargin(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes the margin shorthand. One to four values travel in the single string.
	 */
	public void setMargin(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMargin(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads marginTop via GetMarginTop.
	 */
	public String getMarginTop() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMarginTop(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes marginTop and frees the buffer before any throw.
	 */
	public void setMarginTop(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMarginTop(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads marginRight through GetMarginRight.
	 */
	public String getMarginRight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMarginRight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes marginRight. The native code is thrown unchanged on failure.
	 */
	public void setMarginRight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMarginRight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads marginBottom with the usual sequence.
	 */
	public String getMarginBottom() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMarginBottom(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes marginBottom via SetMarginBottom.
	 */
	public void setMarginBottom(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMarginBottom(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads marginLeft. The thread check precedes allocation.
	 */
	public String getMarginLeft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMarginLeft(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes marginLeft, completing the four per-side margin setters.
	 */
	public void setMarginLeft(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMarginLeft(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads markerOffset through GetMarkerOffset.
	 */
	public String getMarkerOffset() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMarkerOffset(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes markerOffset. The buffer is released before rc is tested.
	 */
	public void setMarkerOffset(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMarkerOffset(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads marks, the page property, via GetMarks.
	 */
	public String getMarks() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMarks(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes marks. A failure code surfaces as JDOMException.
	 */
	public void setMarks(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMarks(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads maxHeight through GetMaxHeight.
	 */
	public String getMaxHeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMaxHeight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes maxHeight, freeing the DOMString first.
	 */
	public void setMaxHeight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMaxHeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads maxWidth. The text is copied out before the free.
	 */
	public String getMaxWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMaxWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes maxWidth via SetMaxWidth.
	 */
	public void setMaxWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMaxWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads minHeight through GetMinHeight.
	 */
	public String getMinHeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMinHeight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes minHeight. No buffer survives the call.
	 */
	public void setMinHeight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMinHeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads minWidth. Failure frees the buffer, then throws.
	 */
	public String getMinWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetMinWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes minWidth via SetMinWidth.
	 */
	public void setMinWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetMinWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads orphans. Although the value is an integer in CSS, it comes back as a String here.
	 */
	public String getOrphans() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetOrphans(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes orphans. The integer must be passed in its text form.
	 */
	public void setOrphans(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetOrphans(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the outline shorthand through the standard interface. A separate Moz-prefixed outline
	 * appears further down.
	 */
	public String getOutline() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetOutline(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes outline through SetOutline on the standard interface, not the Moz-specific one.
	 */
	public void setOutline(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetOutline(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads outlineColor via GetOutlineColor.
	 */
	public String getOutlineColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetOutlineColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes outlineColor and frees the buffer before the rc test.
	 */
	public void setOutlineColor(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetOutlineColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads outlineStyle through GetOutlineStyle.
	 */
	public String getOutlineStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetOutlineStyle(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes outlineStyle. A failure code is rethrown inside JDOMException.
	 */
	public void setOutlineStyle(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetOutlineStyle(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads outlineWidth. The copy is taken before the buffer is freed.
	 */
	public String getOutlineWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetOutlineWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes outlineWidth via SetOutlineWidth.
	 */
	public void setOutlineWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetOutlineWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads overflow through GetOverflow.
	 */
	public String getOverflow() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetOverflow(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes overflow. The DOMString is freed on both outcomes.
	 */
	public void setOverflow(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetOverflow(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the padding shorthand.
	 */
	public String getPadding() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPadding(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes the padding shorthand as a single string.
	 */
	public void setPadding(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPadding(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads paddingTop via GetPaddingTop.
	 */
	public String getPaddingTop() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPaddingTop(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes paddingTop, freeing the buffer before the result check.
	 */
	public void setPaddingTop(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPaddingTop(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads paddingRight through GetPaddingRight.
	 */
	public String getPaddingRight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPaddingRight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes paddingRight. A code other than NS_OK is thrown after the free.
	 */
	public void setPaddingRight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPaddingRight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads paddingBottom with the same order.
	 */
	public String getPaddingBottom() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPaddingBottom(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes paddingBottom via SetPaddingBottom.
	 */
	public void setPaddingBottom(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPaddingBottom(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads paddingLeft. The thread check runs first.
	 */
	public String getPaddingLeft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPaddingLeft(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes paddingLeft, the last of the four padding setters.
	 */
	public void setPaddingLeft(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPaddingLeft(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads page via GetPage.
	 */
	public String getPage() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPage(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes page. The buffer is released before rc is judged.
	 */
	public void setPage(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPage(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads pageBreakAfter through GetPageBreakAfter.
	 */
	public String getPageBreakAfter() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPageBreakAfter(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pageBreakAfter, turning any failure code into JDOMException.
	 */
	public void setPageBreakAfter(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPageBreakAfter(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads pageBreakBefore. On error the buffer is freed before the throw.
	 */
	public String getPageBreakBefore() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPageBreakBefore(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pageBreakBefore via SetPageBreakBefore.
	 */
	public void setPageBreakBefore(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPageBreakBefore(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads pageBreakInside through GetPageBreakInside.
	 */
	public String getPageBreakInside() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPageBreakInside(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pageBreakInside, freeing the DOMString first.
	 */
	public void setPageBreakInside(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPageBreakInside(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the aural pause shorthand.
	 */
	public String getPause() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPause(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pause. The whole shorthand crosses as one string.
	 */
	public void setPause(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPause(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads pauseAfter via GetPauseAfter.
	 */
	public String getPauseAfter() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPauseAfter(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pauseAfter. No buffer is left over on failure.
	 */
	public void setPauseAfter(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPauseAfter(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads pauseBefore through GetPauseBefore.
	 */
	public String getPauseBefore() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPauseBefore(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pauseBefore and rethrows the native code when it is not NS_OK.
	 */
	public void setPauseBefore(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPauseBefore(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads pitch. The copy is made before the release.
	 */
	public String getPitch() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPitch(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pitch via SetPitch.
	 */
	public void setPitch(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPitch(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads pitchRange, a number carried as text.
	 */
	public String getPitchRange() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPitchRange(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes pitchRange. The number goes through in its string form.
	 */
	public void setPitchRange(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPitchRange(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Throws NS_ERROR_NOT_IMPLEMENTED on every call, with no thread check and no native call, so
	 * playDuring can never be read through this class.
	 */
	public String getPlayDuring() {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Rejects every write of playDuring with NS_ERROR_NOT_IMPLEMENTED and ignores the argument.
	 */
	public void setPlayDuring(String value) {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Reads position via GetPosition.
	 */
	public String getPosition() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetPosition(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes position. The buffer is freed before rc is checked.
	 */
	public void setPosition(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetPosition(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads quotes. Pairs of quote strings come back as one text value.
	 */
	public String getQuotes() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetQuotes(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes quotes. The argument must hold the already quoted pairs.
	 */
	public void setQuotes(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetQuotes(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads richness through GetRichness.
	 */
	public String getRichness() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetRichness(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes richness, freeing the DOMString first.
	 */
	public void setRichness(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetRichness(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads right, the offset property.
	 */
	public String getRight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetRight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes right via SetRight.
	 */
	public void setRight(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetRight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads size, the page size property.
	 */
	public String getSize() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetSize(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes size. A failure code surfaces after the free.
	 */
	public void setSize(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetSize(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads speak via GetSpeak.
	 */
	public String getSpeak() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetSpeak(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes speak and frees the buffer before any throw.
	 */
	public void setSpeak(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetSpeak(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads speakHeader through GetSpeakHeader.
	 */
	public String getSpeakHeader() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetSpeakHeader(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes speakHeader. The native code is passed on unchanged on error.
	 */
	public void setSpeakHeader(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetSpeakHeader(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads speakNumeral, copying the text before the free.
	 */
	public String getSpeakNumeral() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetSpeakNumeral(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes speakNumeral via SetSpeakNumeral.
	 */
	public void setSpeakNumeral(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetSpeakNumeral(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads speakPunctuation through GetSpeakPunctuation.
	 */
	public String getSpeakPunctuation() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetSpeakPunctuation(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes speakPunctuation. The buffer does not outlive the call.
	 */
	public void setSpeakPunctuation(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetSpeakPunctuation(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads speechRate. Failure frees the buffer, then throws.
	 */
	public String getSpeechRate() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetSpeechRate(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes speechRate via SetSpeechRate.
	 */
	public void setSpeechRate(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetSpeechRate(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads stress through GetStress.
	 */
	public String getStress() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetStress(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes stress, releasing the DOMString before the rc test.
	 */
	public void setStress(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetStress(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads tableLayout via GetTableLayout.
	 */
	public String getTableLayout() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetTableLayout(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes tableLayout. Any failure code becomes JDOMException.
	 */
	public void setTableLayout(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetTableLayout(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads textAlign through GetTextAlign.
	 */
	public String getTextAlign() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetTextAlign(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes textAlign, freeing first and then checking rc.
	 */
	public void setTextAlign(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetTextAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads textDecoration. Several keywords come back as one string.
	 */
	public String getTextDecoration() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetTextDecoration(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes textDecoration; combined keywords go in the one argument.
	 */
	public void setTextDecoration(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetTextDecoration(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads textIndent via GetTextIndent.
	 */
	public String getTextIndent() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetTextIndent(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes textIndent. No buffer remains on the error path.
	 */
	public void setTextIndent(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetTextIndent(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads textShadow. A list of shadows comes back as a single string.
	 */
	public String getTextShadow() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetTextShadow(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes textShadow via SetTextShadow.
	 */
	public void setTextShadow(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetTextShadow(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads textTransform through GetTextTransform.
	 */
	public String getTextTransform() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetTextTransform(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes textTransform and propagates non-NS_OK codes.
	 */
	public void setTextTransform(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetTextTransform(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads top, the offset property.
	 */
	public String getTop() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetTop(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes top. The buffer is freed before the result code decides the outcome.
	 */
	public void setTop(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetTop(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads unicodeBidi via GetUnicodeBidi.
	 */
	public String getUnicodeBidi() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetUnicodeBidi(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes unicodeBidi through SetUnicodeBidi.
	 */
	public void setUnicodeBidi(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetUnicodeBidi(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads verticalAlign. The copy precedes the free.
	 */
	public String getVerticalAlign() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetVerticalAlign(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes verticalAlign, freeing the DOMString before any throw.
	 */
	public void setVerticalAlign(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetVerticalAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads visibility through GetVisibility.
	 */
	public String getVisibility() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetVisibility(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes visibility. A failure code is rethrown inside JDOMException.
	 */
	public void setVisibility(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetVisibility(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads voiceFamily. Several voice names come back as one string.
	 */
	public String getVoiceFamily() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetVoiceFamily(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes voiceFamily via SetVoiceFamily.
	 */
	public void setVoiceFamily(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetVoiceFamily(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads volume through GetVolume.
	 */
	public String getVolume() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetVolume(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes volume, releasing the buffer first.
	 */
	public void setVolume(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetVolume(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads whiteSpace via GetWhiteSpace.
	 */
	public String getWhiteSpace() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetWhiteSpace(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes whiteSpace. The buffer is gone before the error check.
	 */
	public void setWhiteSpace(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetWhiteSpace(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads widows. Like orphans, an integer in CSS carried as a String.
	 */
	public String getWidows() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetWidows(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes widows; the integer must be given as text.
	 */
	public void setWidows(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetWidows(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads width through GetWidth.
	 */
	public String getWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes width via SetWidth, freeing before the rc test.
	 */
	public void setWidth(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads wordSpacing. On error the buffer is freed before the throw.
	 */
	public String getWordSpacing() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetWordSpacing(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes wordSpacing through SetWordSpacing.
	 */
	public void setWordSpacing(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetWordSpacing(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads zIndex. The stacking order comes back as text, for example a number or a keyword, not
	 * as an int.
	 */
	public String getZIndex() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCSS2Properties().GetZIndex(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes zIndex, the last standard setter. A numeric level must be passed as its string form.
	 */
	public void setZIndex(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getCSS2Properties().SetZIndex(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Gets the Mozilla-specific style interface from the same native object by QueryInterface with
	 * NS_IDOMNSCSS2PROPERTIES_IID. The result is fetched afresh on every call and never cached. A
	 * failure code throws, a zero pointer gives null, and any other pointer is wrapped and
	 * returned. The caller owns the reference QueryInterface produced and must drop it with
	 * Release.
	 */
	private nsIDOMNSCSS2Properties_1_8 getDOMNSCSS2Properties() {
		checkThreadAccess();
		// A one-slot array acts as the out parameter: QueryInterface writes the single interface
		// pointer into element 0, and 0 there means no pointer came back.
		int[] retVal = new int[1];
		int rc = getCSS2Properties().QueryInterface(nsIDOMNSCSS2Properties_1_8.NS_IDOMNSCSS2PROPERTIES_IID, retVal);
		// Checked before the pointer is read, so a failed QueryInterface throws its own code
		// instead of reaching the null or wrap branches.
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) {
			return null;
		}
		// The raw pointer is wrapped as nsISupports first, and that wrapper's address is used to
		// build the nsIDOMNSCSS2Properties_1_8 object the callers invoke.
		nsISupports nsIsupports = new nsISupports(retVal[0]);
		return new nsIDOMNSCSS2Properties_1_8(nsIsupports.getAddress());
	}

	/**
	 * Reads MozAppearance through the Mozilla-specific interface, and sets the pattern every Moz
	 * getter below repeats: allocate the buffer, get the interface, make one native call, Release
	 * the interface, then handle rc.
	 */
	public String getMozAppearance() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozAppearance(domString.getAddress());
		// Release runs before rc is inspected, so the reference taken by QueryInterface is dropped
		// whether GetMozAppearance succeeded or failed.
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// Copied only after the interface is released. The text lives in the DOMString, not in the
		// interface, so the release does not affect it.
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozAppearance. Every Moz setter below uses this order: get the interface, wrap the
	 * value, call, free the DOMString, Release the interface, and only then throw on a failure
	 * code, so both native resources are let go first.
	 */
	public void setMozAppearance(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozAppearance(domString.getAddress());
		domString.freeMemory();
		// Placed after freeMemory and before the rc check, so a rejected value still returns the
		// interface reference before JDOMException is thrown.
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBackgroundClip. Each call performs its own QueryInterface and Release.
	 */
	public String getMozBackgroundClip() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBackgroundClip(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBackgroundClip. The buffer and the interface are both released before rc is acted
	 * on.
	 */
	public void setMozBackgroundClip(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBackgroundClip(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBackgroundInlinePolicy through the queried interface, released immediately after
	 * the native getter.
	 */
	public String getMozBackgroundInlinePolicy() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBackgroundInlinePolicy(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBackgroundInlinePolicy in the setter order shown at setMozAppearance.
	 */
	public void setMozBackgroundInlinePolicy(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBackgroundInlinePolicy(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBackgroundOrigin. The interface reference is gone before the error check.
	 */
	public String getMozBackgroundOrigin() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBackgroundOrigin(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBackgroundOrigin. The DOMString is freed, then the interface is released, then rc
	 * is tested.
	 */
	public void setMozBackgroundOrigin(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBackgroundOrigin(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBinding. The value text is copied out after the interface is released.
	 */
	public String getMozBinding() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBinding(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBinding through SetMozBinding on the queried interface.
	 */
	public void setMozBinding(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBinding(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderBottomColors. A list of colors comes back as one string.
	 */
	public String getMozBorderBottomColors() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderBottomColors(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderBottomColors, releasing the interface before any throw.
	 */
	public void setMozBorderBottomColors(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderBottomColors(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderLeftColors through a freshly queried interface.
	 */
	public String getMozBorderLeftColors() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderLeftColors(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderLeftColors; the buffer and the interface are both freed on each outcome once
	 * the native call returns.
	 */
	public void setMozBorderLeftColors(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderLeftColors(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderRightColors. Release precedes the rc check.
	 */
	public String getMozBorderRightColors() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderRightColors(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderRightColors via SetMozBorderRightColors.
	 */
	public void setMozBorderRightColors(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderRightColors(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderTopColors, the last of four per-side color lists.
	 */
	public String getMozBorderTopColors() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderTopColors(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderTopColors. Failure codes surface only after both releases.
	 */
	public void setMozBorderTopColors(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderTopColors(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the MozBorderRadius shorthand through the Mozilla-specific interface.
	 */
	public String getMozBorderRadius() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderRadius(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderRadius in a single call on the queried interface.
	 */
	public void setMozBorderRadius(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderRadius(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderRadiusTopleft. The corner names are written here as Topleft, matching the
	 * native method names.
	 */
	public String getMozBorderRadiusTopleft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderRadiusTopleft(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderRadiusTopleft, freeing the buffer and releasing the interface before the rc
	 * test.
	 */
	public void setMozBorderRadiusTopleft(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderRadiusTopleft(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderRadiusTopright through GetMozBorderRadiusTopright.
	 */
	public String getMozBorderRadiusTopright() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderRadiusTopright(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderRadiusTopright. The native code is thrown unchanged on failure.
	 */
	public void setMozBorderRadiusTopright(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderRadiusTopright(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderRadiusBottomleft. The interface is released right after the call.
	 */
	public String getMozBorderRadiusBottomleft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderRadiusBottomleft(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderRadiusBottomleft via the queried interface.
	 */
	public void setMozBorderRadiusBottomleft(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderRadiusBottomleft(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBorderRadiusBottomright, the last corner getter.
	 */
	public String getMozBorderRadiusBottomright() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBorderRadiusBottomright(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBorderRadiusBottomright. Both releases happen before any exception.
	 */
	public void setMozBorderRadiusBottomright(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBorderRadiusBottomright(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBoxAlign. Each box property getter queries and releases the interface on its own.
	 */
	public String getMozBoxAlign() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBoxAlign(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBoxAlign through SetMozBoxAlign.
	 */
	public void setMozBoxAlign(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBoxAlign(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBoxDirection; Release runs ahead of the rc check.
	 */
	public String getMozBoxDirection() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBoxDirection(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBoxDirection, with the buffer freed before the interface is released.
	 */
	public void setMozBoxDirection(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBoxDirection(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBoxFlex. The flex factor is returned as text.
	 */
	public String getMozBoxFlex() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBoxFlex(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBoxFlex; a numeric factor must be given as a string.
	 */
	public void setMozBoxFlex(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBoxFlex(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBoxOrient through a fresh QueryInterface.
	 */
	public String getMozBoxOrient() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBoxOrient(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBoxOrient. Failure is thrown only after cleanup.
	 */
	public void setMozBoxOrient(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBoxOrient(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBoxOrdinalGroup, an integer delivered as text.
	 */
	public String getMozBoxOrdinalGroup() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBoxOrdinalGroup(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBoxOrdinalGroup; the integer travels in its string form.
	 */
	public void setMozBoxOrdinalGroup(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBoxOrdinalGroup(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBoxPack via GetMozBoxPack.
	 */
	public String getMozBoxPack() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBoxPack(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBoxPack, releasing both native resources before the result check.
	 */
	public void setMozBoxPack(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBoxPack(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozBoxSizing. The interface reference is dropped before the rc test.
	 */
	public String getMozBoxSizing() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozBoxSizing(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozBoxSizing through the queried interface.
	 */
	public void setMozBoxSizing(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozBoxSizing(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Throws NS_ERROR_NOT_IMPLEMENTED without calling native code. The standard
	 * getCounterIncrement above does reach GetCounterIncrement.
	 */
	public String getMozCounterIncrement() {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Rejects MozCounterIncrement writes with NS_ERROR_NOT_IMPLEMENTED; setCounterIncrement is the
	 * working path.
	 */
	public void setMozCounterIncrement(String value) {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Throws NS_ERROR_NOT_IMPLEMENTED, while the standard getCounterReset above does call native
	 * code.
	 */
	public String getMozCounterReset() {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Rejects MozCounterReset writes with NS_ERROR_NOT_IMPLEMENTED, ignoring the argument.
	 */
	public void setMozCounterReset(String value) {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Reads MozFloatEdge. The interface is released before the rc check.
	 */
	public String getMozFloatEdge() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozFloatEdge(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozFloatEdge via SetMozFloatEdge.
	 */
	public void setMozFloatEdge(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozFloatEdge(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozForceBrokenImageIcon as text through the queried interface.
	 */
	public String getMozForceBrokenImageIcon() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozForceBrokenImageIcon(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozForceBrokenImageIcon. The buffer and the interface are freed before any throw.
	 */
	public void setMozForceBrokenImageIcon(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozForceBrokenImageIcon(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozImageRegion. The copy is taken after the release and before the free.
	 */
	public String getMozImageRegion() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozImageRegion(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozImageRegion through SetMozImageRegion.
	 */
	public void setMozImageRegion(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozImageRegion(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOpacity. The opacity number comes back as a string.
	 */
	public String getMozOpacity() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOpacity(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOpacity; the number must be given as text.
	 */
	public void setMozOpacity(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOpacity(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutline through the Mozilla-specific interface, separate from the standard
	 * getOutline above.
	 */
	public String getMozOutline() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutline(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutline via SetMozOutline on the queried interface.
	 */
	public void setMozOutline(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutline(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutlineColor. Release precedes error handling.
	 */
	public String getMozOutlineColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineColor(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineColor, with both releases done before rc is acted on.
	 */
	public void setMozOutlineColor(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineColor(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the MozOutlineRadius shorthand.
	 */
	public String getMozOutlineRadius() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineRadius(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineRadius in a single native call.
	 */
	public void setMozOutlineRadius(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineRadius(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutlineRadiusTopleft through a freshly queried interface.
	 */
	public String getMozOutlineRadiusTopleft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineRadiusTopleft(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineRadiusTopleft. Failure surfaces after cleanup.
	 */
	public void setMozOutlineRadiusTopleft(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineRadiusTopleft(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutlineRadiusTopright via GetMozOutlineRadiusTopright.
	 */
	public String getMozOutlineRadiusTopright() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineRadiusTopright(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineRadiusTopright, freeing and releasing first.
	 */
	public void setMozOutlineRadiusTopright(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineRadiusTopright(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutlineRadiusBottomleft. The interface is released straight after the call.
	 */
	public String getMozOutlineRadiusBottomleft() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineRadiusBottomleft(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineRadiusBottomleft via the queried interface.
	 */
	public void setMozOutlineRadiusBottomleft(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineRadiusBottomleft(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutlineRadiusBottomright, the last outline corner getter.
	 */
	public String getMozOutlineRadiusBottomright() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineRadiusBottomright(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineRadiusBottomright. Both native resources are let go before any throw.
	 */
	public void setMozOutlineRadiusBottomright(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineRadiusBottomright(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutlineStyle through GetMozOutlineStyle.
	 */
	public String getMozOutlineStyle() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineStyle(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineStyle, with Release placed before the rc check.
	 */
	public void setMozOutlineStyle(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineStyle(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozOutlineWidth. The text is copied once the interface is released.
	 */
	public String getMozOutlineWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozOutlineWidth(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozOutlineWidth via SetMozOutlineWidth.
	 */
	public void setMozOutlineWidth(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozOutlineWidth(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Throws NS_ERROR_NOT_IMPLEMENTED; no interface is queried and no thread check runs.
	 */
	public String getMozResizer() {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Rejects every MozResizer write with NS_ERROR_NOT_IMPLEMENTED.
	 */
	public void setMozResizer(String value) {
		throw new JDOMException(XPCOM.NS_ERROR_NOT_IMPLEMENTED);
	}

	/**
	 * Reads MozUserFocus through the queried interface, released before the rc test.
	 */
	public String getMozUserFocus() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozUserFocus(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozUserFocus. The buffer is freed, then the interface released, then rc examined.
	 */
	public void setMozUserFocus(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozUserFocus(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozUserInput via GetMozUserInput.
	 */
	public String getMozUserInput() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozUserInput(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozUserInput, throwing the native code after both releases.
	 */
	public void setMozUserInput(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozUserInput(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozUserModify. Each call performs its own QueryInterface and Release.
	 */
	public String getMozUserModify() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozUserModify(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozUserModify via SetMozUserModify.
	 */
	public void setMozUserModify(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozUserModify(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads MozUserSelect, the last Moz getter, with the same release-then-check order.
	 */
	public String getMozUserSelect() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		int rc = props.GetMozUserSelect(domString.getAddress());
		props.Release();
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Writes MozUserSelect. Cleanup of the DOMString and the interface comes before any
	 * JDOMException.
	 */
	public void setMozUserSelect(String value) {
		checkThreadAccess();
		nsIDOMNSCSS2Properties_1_8 props = getDOMNSCSS2Properties();
		DOMString domString = new DOMString(value);
		int rc = props.SetMozUserSelect(domString.getAddress());
		domString.freeMemory();
		props.Release();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

}
