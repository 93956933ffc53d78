package org.eclipse.swt.browser.ie.dom;

import org.w3c.dom.DOMException;

public final class JDOMException extends DOMException {

	public JDOMException(short code, String message) {
		super(code, message);
	}

	// Wraps a failed COM result code
	public JDOMException(int ErrCode) {
		// Every COM failure maps to INVALID_STATE_ERR; the HRESULT survives only in the message
		// text.
		super(INVALID_STATE_ERR, "DOM Browser COM Exception Error# " + String.valueOf(ErrCode)+ " !!!"); //$NON-NLS-1$ //$NON-NLS-2$
		
	}

}
