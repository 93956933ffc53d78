package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLScreen;

/**
 * The IE implementation of the DOM HTMLScreen interface.
 */
public final class JHTMLScreen extends JDOMBase {

	/**
	 * Create a new JHTMLScreen instance.
	 * 
	 * @param wrapper the IUnknown wrapper.
	 */
	JHTMLScreen(IUnknownWrapper wrapper) {
		super(wrapper);

		return;
	}

	//
	// Private Methods
	//

	/**
	 * Get the IHTMLScreen COM interface from the base object.
	 * 
	 * @return the IHTMLScreen COM interface, null if not found.
	 */
	private IHTMLScreen getHTMLScreen() {
		// On success the pointer carries a reference, and every caller releases it after its
		// single call.
		int pInterface[] = new int[1];
		int hresult = getIUnknown().QueryInterface(
				IHTMLScreen.IIDIHTMLScreen, pInterface);

		if (hresult == COM.S_OK) {
			return new IHTMLScreen(pInterface[0]);
		}

		return null;
	}

	//
	// Properties
	//

	/**
	 * Returns the available height of the screen.
	 * 
	 * @return int
	 */
	public int getAvailHeight() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getAvailHeight(result);

		// Release happens before the HRESULT check because the value is already in result.
		htmlScreen.Release();

		// A failed read reports 0, which callers cannot tell apart from a real zero.
		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Returns the available width of the screen.
	 * 
	 * @return int
	 */
	public int getAvailWidth() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getAvailWidth(result);

		htmlScreen.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Returns the bit depth of the client's buffer.
	 * 
	 * @return int
	 */
	public int getBufferDepth() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getBufferDepth(result);

		htmlScreen.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Sets the bit depth of the client's buffer.
	 * 
	 * @param bufferDepth The bit depth of the client's buffer.
	 */
	public void setBufferDepth(int bufferDepth) {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();

		// The HRESULT of the set is discarded, so a rejected depth goes unnoticed.
		htmlScreen.setBufferDepth(bufferDepth);

		htmlScreen.Release();

		return;
	}

	/**
	 * Returns the color depth of the user's screen.
	 * 
	 * @return int
	 */
	public int getColorDepth() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getColorDepth(result);

		htmlScreen.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Boolean indicating whether the user has font smoothing enabled.
	 * 
	 * @return boolean
	 */
	public boolean isFontSmoothingEnabled() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getFontSmoothingEnabled(result);

		htmlScreen.Release();

		// Failure reports false, the same as smoothing being off.
		if (hresult != COM.S_OK) {
			return false;
		}

		// Any nonzero value counts as enabled, so the VARIANT_BOOL true value of -1 maps to true.
		return result[0] != 0;
	}

	/**
	 * Returns the height of the screen.
	 * 
	 * @return int
	 */
	public int getHeight() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getHeight(result);

		htmlScreen.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Returns the width of the screen.
	 * 
	 * @return int
	 */
	public int getWidth() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getWidth(result);

		htmlScreen.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Returns the update interval for the screen.
	 * 
	 * @return int
	 */
	public int getUpdateInterval() {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();
		int result[] = new int[1];
		int hresult = htmlScreen.getUpdateInterval(result);

		htmlScreen.Release();

		// A failed read reports 0, which callers cannot tell apart from an interval of 0.
		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Sets the update interval for the screen.
	 * 
	 * @param updateInterval The update interval for the screen.
	 */
	public void setUpdateInterval(int updateInterval) {
		checkThreadAccess();

		IHTMLScreen htmlScreen = getHTMLScreen();

		// The HRESULT is discarded, so a rejected interval goes unnoticed.
		htmlScreen.setUpdateInterval(updateInterval);

		htmlScreen.Release();

		return;
	}
}
