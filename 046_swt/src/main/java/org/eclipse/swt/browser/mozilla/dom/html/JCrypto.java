package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCRMFObject;
import org.eclipse.swt.internal.mozilla.nsIDOMCrypto_1_8;

/**
 * Wraps nsIDOMCrypto_1_8. Each method maps to one native call, and a non-NS_OK result throws
 * JDOMException after any buffers are freed.
 */
public final class JCrypto extends JDOMBase {
	public JCrypto(final nsISupportsWrapper pWrapper) {
		super(pWrapper);
	}
	
	private nsIDOMCrypto_1_8 getCrypto() {
		return (nsIDOMCrypto_1_8)wrapper.getnsISupports();
	}

	public String getVersion() {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		int rc = getCrypto().GetVersion(arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	public JCRMFObject generateCRMFRequest() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getCrypto().GenerateCRMFRequest(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A pointer of 0 yields null. Otherwise the object is wrapped on a wrapper chained to this
		// one, and the temporary o is released.
		if (retVal[0] == 0) {
			return null;
		} else {
			nsIDOMCRMFObject o = new nsIDOMCRMFObject(retVal[0]);
			JCRMFObject ret = new JCRMFObject(new nsISupportsWrapper(wrapper, o));
			o.Release();
			return ret;
		}
	}

	public String importUserCertificates(final String pNickname, final String pCmmfResponse, final boolean pDoForcedBackup) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pNickname);
		DOMString arg02 = new DOMString(pCmmfResponse);
		DOMString arg03 = new DOMString();
		int rc = getCrypto().ImportUserCertificates(arg01.getAddress(), arg02.getAddress(), pDoForcedBackup, arg03.getAddress());
		// Input buffers are freed right after the call whatever its result. The output buffer
		// arg03 is freed after it is read, or before throwing.
		arg01.freeMemory();
		arg02.freeMemory();
		if (rc != XPCOM.NS_OK) {
			arg03.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg03.toString();
		arg03.freeMemory();
		return retVal;
	}

	public String popChallengeResponse(final String pChallenge) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pChallenge);
		DOMString arg02 = new DOMString();
		int rc = getCrypto().PopChallengeResponse(arg01.getAddress(), arg02.getAddress());
		// The challenge buffer is freed before the result check. arg02 is kept until it has been
		// read.
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) {
			arg02.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg02.toString();
		arg02.freeMemory();
		return retVal;
	}

	public String random(final int pNumBytes) {
		checkThreadAccess();
		DOMString arg01 = new DOMString();
		// pNumBytes is passed through unchanged. This method does not check for zero or negative
		// counts.
		int rc = getCrypto().Random(pNumBytes, arg01.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg01.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg01.toString();
		arg01.freeMemory();
		return retVal;
	}

	public String signText(final String pStringToSign, final String pCaOption) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pStringToSign);
		DOMString arg02 = new DOMString(pCaOption);
		DOMString arg03 = new DOMString();
		int rc = getCrypto().SignText(arg01.getAddress(), arg02.getAddress(), arg03.getAddress());
		// Both input buffers are released before the result check, and the signed output buffer
		// afterwards.
		arg01.freeMemory();
		arg02.freeMemory();
		if (rc != XPCOM.NS_OK) {
			arg03.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg03.toString();
		arg03.freeMemory();
		return retVal;
	}

	public void alert(final String pMessage) {
		checkThreadAccess();
		DOMString arg01 = new DOMString(pMessage);
		int rc = getCrypto().Alert(arg01.getAddress());
		arg01.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void logout() {
		checkThreadAccess();
		// No arguments to marshal, so only the result code is checked.
		int rc = getCrypto().Logout();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void disableRightClick() {
		checkThreadAccess();
		int rc = getCrypto().DisableRightClick();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
