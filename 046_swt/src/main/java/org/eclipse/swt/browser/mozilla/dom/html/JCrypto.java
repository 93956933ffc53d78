/*
 * Gives Java access to a native crypto object through nsIDOMCrypto_1_8, with one method per native
 * call. Each method checks thread access first, passes string arguments as DOMString buffers, and
 * maps any result other than NS_OK to JDOMException. Input buffers are freed as soon as the call
 * returns, while output buffers are freed only after their text has been copied or just before
 * throwing. generateCRMFRequest returns its result as a JCRMFObject built from this object's
 * wrapper and the new native object.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCRMFObject;
import org.eclipse.swt.internal.mozilla.nsIDOMCrypto_1_8;

public final class JCrypto extends JDOMBase {
	public JCrypto(final nsISupportsWrapper pWrapper) {
		super(pWrapper);
	}
	
	private nsIDOMCrypto_1_8 getCrypto() {
		// Cast of the wrapped native object; every public method below goes through it.
		return (nsIDOMCrypto_1_8)wrapper.getnsISupports();
	}

	public String getVersion() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getCrypto().GetVersion(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public JCRMFObject generateCRMFRequest() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getCrypto().GenerateCRMFRequest(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A zero pointer means no request object was produced, and the method returns null instead
		// of a wrapper.
		if (retVal[0] == 0) {
			return null;
		} else {
			nsIDOMCRMFObject o = new nsIDOMCRMFObject(retVal[0]);
			JCRMFObject ret = new JCRMFObject(new nsISupportsWrapper(wrapper, o));
			// The getter's AddRef'ed reference is released after the JCRMFObject has been built
			// from it.
			o.Release();
			return ret;
		}
	}

	public String importUserCertificates(final String pNickname, final String pCmmfResponse, final boolean pDoForcedBackup) {
		checkThreadAccess();
		DOMString domNickname = new DOMString(pNickname);
		DOMString domCmmfResponse = new DOMString(pCmmfResponse);
		DOMString domResult = new DOMString();
		int rc = getCrypto().ImportUserCertificates(domNickname.getAddress(), domCmmfResponse.getAddress(), pDoForcedBackup, domResult.getAddress());
		// Input buffers are freed right after the call whatever its result. The output buffer
		// domResult is freed after it is read, or before throwing.
		domNickname.freeMemory();
		domCmmfResponse.freeMemory();
		if (rc != XPCOM.NS_OK) {
			domResult.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domResult.toString();
		domResult.freeMemory();
		return retVal;
	}

	public String popChallengeResponse(final String pChallenge) {
		checkThreadAccess();
		DOMString domChallenge = new DOMString(pChallenge);
		DOMString domResult = new DOMString();
		int rc = getCrypto().PopChallengeResponse(domChallenge.getAddress(), domResult.getAddress());
		// The challenge buffer is freed before the result check. domResult is kept until it has been
		// read.
		domChallenge.freeMemory();
		if (rc != XPCOM.NS_OK) {
			domResult.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domResult.toString();
		domResult.freeMemory();
		return retVal;
	}

	public String random(final int pNumBytes) {
		checkThreadAccess();
		DOMString domString = new DOMString();
		// pNumBytes is passed to native code without any check here; a result code other than
		// NS_OK becomes JDOMException.
		int rc = getCrypto().Random(pNumBytes, domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public String signText(final String pStringToSign, final String pCaOption) {
		checkThreadAccess();
		DOMString domStringToSign = new DOMString(pStringToSign);
		DOMString domCaOption = new DOMString(pCaOption);
		DOMString domResult = new DOMString();
		int rc = getCrypto().SignText(domStringToSign.getAddress(), domCaOption.getAddress(), domResult.getAddress());
		// Both input buffers are released before rc is inspected, so the early exit below has only
		// domResult left to free.
		domStringToSign.freeMemory();
		domCaOption.freeMemory();
		if (rc != XPCOM.NS_OK) {
			domResult.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domResult.toString();
		domResult.freeMemory();
		return retVal;
	}

	public void alert(final String pMessage) {
		checkThreadAccess();
		DOMString domString = new DOMString(pMessage);
		int rc = getCrypto().Alert(domString.getAddress());
		// The message buffer is freed before the result check, so a failure does not leak it.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void logout() {
		checkThreadAccess();
		// Calls with no arguments and no results need no buffers; only the result code is checked.
		int rc = getCrypto().Logout();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void disableRightClick() {
		checkThreadAccess();
		int rc = getCrypto().DisableRightClick();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
