/*
 * Compile-only stand-in for nsIPrintSettings of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Setters for page range, copies and frame type store nothing, and getters leave their arrays as
 * given, unlike Mozilla's settings, which keep what is set.
 */
public class nsIPrintSettings extends nsIPrintSettings_1_8 {

	static final int LAST_METHOD_ID = nsIPrintSettings_1_8.LAST_METHOD_ID;

	public nsIPrintSettings(int /*long*/ address) {
		super(address);
	}

	public static final int kPortraitOrientation = 0;

	public static final int kLandscapeOrientation = 1;

	public int GetPrinterName(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetPrinterName(char[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetStartPageRange(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetEndPageRange(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetPrintRange(short[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetPrintFrameType(short[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetNumCopies(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetPrintRange(short arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetStartPageRange(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetEndPageRange(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetNumCopies(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetPrintFrameType(short arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

}
