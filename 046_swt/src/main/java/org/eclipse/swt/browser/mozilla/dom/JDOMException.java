package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.internal.mozilla.XPCOM;
import org.w3c.dom.DOMException;

/**
 * A DOMException made from a failed XPCOM result. Results of the DOM error module (0x8053xxxx)
 * carry the DOM code in their low bits; an unimplemented call is NOT_SUPPORTED_ERR, a null or
 * invalid argument INVALID_ACCESS_ERR, any other failure INVALID_STATE_ERR.
 */
public class JDOMException extends DOMException {

	private static final long serialVersionUID = 1L;

	private static final int NS_ERROR_MODULE_DOM = 0x80530000;
	private static final int NS_ERROR_NULL_POINTER = 0x80004003;
	private static final int NS_ERROR_INVALID_ARG = 0x80070057;

	public JDOMException(int rc) {
		super(toCode(rc), "XPCOM error 0x" + Integer.toHexString(rc));
	}

	public JDOMException(short code, String message) {
		super(code, message);
	}

	static short toCode(int rc) {
		if ((rc & 0xFFFF0000) == NS_ERROR_MODULE_DOM && (rc & 0xFFFF) > 0 && (rc & 0xFFFF) <= VALIDATION_ERR) {
			return (short) (rc & 0xFFFF);
		}
		if (rc == XPCOM.NS_ERROR_NOT_IMPLEMENTED) return NOT_SUPPORTED_ERR;
		if (rc == NS_ERROR_NULL_POINTER || rc == NS_ERROR_INVALID_ARG) return INVALID_ACCESS_ERR;
		return INVALID_STATE_ERR;
	}
}
