package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLRect;

/**
 * The IE implementation of the DOM's HTMLRect interface.
 */
public final class JHTMLRect extends JDOMBase {

	/**
	 * Create a JHTMLRect instance.
	 * 
	 * @param wrapper the wrapped IUnknown.
	 */
	JHTMLRect(IUnknownWrapper wrapper) {
		super(wrapper);

		return;
	}

	//
	// Private Methods
	//

	/**
	 * Get the IHTMLRect COM interface from the base object.
	 * 
	 * @return the IHTMLRect COM interface, null if not found.
	 */
	private IHTMLRect getHTMLRect() {
		// QueryInterface writes the interface pointer into this one-slot array. On success COM has
		// already added a reference, so every caller must Release the wrapper it gets back.
		int pInterface[] = new int[1];
		int hresult = getIUnknown().QueryInterface(IHTMLRect.IIDIHTMLRect,
				pInterface);

		if (hresult == COM.S_OK) {
			return new IHTMLRect(pInterface[0]);
		}

		// Any failing HRESULT ends here, so callers get null rather than an exception.
		return null;
	}

	//
	// Properties
	//

	/**
	 * Returns the bottom position of the rectangle.
	 * 
	 * @return int
	 */
	public int getBottom() {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();
		int result[] = new int[1];
		int hresult = htmlRect.getBottom(result);

		// Release comes before the HRESULT check because the value is already in result. The
		// interface is therefore freed on both the success and the failure path.
		htmlRect.Release();

		// A failed read reports 0, which callers cannot tell apart from a real zero coordinate.
		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Sets the bottom position of the rectangle.
	 * 
	 * @param bottom The bottom position of the rectangle.
	 */
	public void setBottom(int bottom) {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();

		// The HRESULT of the set is discarded, so a rejected value goes unnoticed.
		htmlRect.setBottom(bottom);

		htmlRect.Release();

		return;
	}

	/**
	 * Returns the left position of the rectangle.
	 * 
	 * @return int
	 */
	public int getLeft() {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();
		int result[] = new int[1];
		int hresult = htmlRect.getLeft(result);

		htmlRect.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Sets the left position of the rectangle.
	 * 
	 * @param left The left position of the rectangle.
	 */
	public void setLeft(int left) {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();

		htmlRect.setLeft(left);

		htmlRect.Release();

		return;
	}

	/**
	 * Returns the right position of the rectangle.
	 * 
	 * @return int
	 */
	public int getRight() {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();
		int result[] = new int[1];
		int hresult = htmlRect.getRight(result);

		htmlRect.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Sets the right position of the rectangle.
	 * 
	 * @param right The right position of the rectangle.
	 */
	public void setRight(int right) {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();

		htmlRect.setRight(right);

		htmlRect.Release();

		return;
	}

	/**
	 * Returns the top position of the rectangle.
	 * 
	 * @return int
	 */
	public int getTop() {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();
		int result[] = new int[1];
		int hresult = htmlRect.getTop(result);

		htmlRect.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Sets the top position of the rectangle.
	 * 
	 * @param top The top position of the rectangle.
	 */
	public void setTop(int top) {
		checkThreadAccess();

		IHTMLRect htmlRect = getHTMLRect();

		htmlRect.setTop(top);

		htmlRect.Release();

		return;
	}
}
