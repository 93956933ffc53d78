/*
 * Adapts a browser comment node to the W3C Comment interface by forwarding each character-data
 * operation to IHTMLCommentElement2, obtained from the wrapped IUnknown. Every method checks the
 * thread, queries the interface, makes a single call and releases the interface before looking at
 * the HRESULT. Java strings passed in become BSTRs that are freed after the call, and BSTRs handed
 * back are copied and then freed. Failures throw a DOMException carrying the HRESULT, except in
 * getLength, which reports 0.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLCommentElement2;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;

public final class JComment extends JNode implements Comment {
	/**
	 * Returns null when the object does not answer the comment interface. A non-null result holds
	 * a reference that the caller releases once its single call is done.
	 */
	private IHTMLCommentElement2 getHTMLCommentElement2() {
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLCommentElement2.IIDIHTMLCommentElement2, ppDispatch)) {
			return new IHTMLCommentElement2(ppDispatch[0]);
		}
		return null;
	}
	
	public JComment(IUnknownWrapper wrapper) {
		super(wrapper);
	}


	public void appendData(String arg) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		int pbstrArg = COMex.BSTRFromString(arg);
		// The argument BSTR is freed only after the interface is released, and on both outcomes,
		// so no path leaks it.
		int hHR = commentElement.appendData(pbstrArg);
		commentElement.Release();
		COM.SysFreeString(pbstrArg);
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
	}

	public void deleteData(int offset, int count) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		// No bounds check is made here. An out-of-range offset or count fails only if the
		// browser's call returns an error HRESULT, which then becomes the DOMException.
		int hHR = commentElement.deleteData(offset, count);
		commentElement.Release();
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
	}

	public String getData() throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		int[] pbstrData = new int[1];
		int hHR = commentElement.getData(pbstrData);
		commentElement.Release();
		
		// Unlike JAttr.getValue, a failed call throws here. A successful call that returns a null
		// BSTR still yields null rather than an empty string.
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
		if (0 == pbstrData[0]) return null;
		
		String data = COMex.StringFromBSTR(pbstrData[0]);
		COM.SysFreeString(pbstrData[0]);
		return data;
	}

	public int getLength() {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		int[] pcbData = new int[1];
		int hHR = commentElement.getLength(pcbData);
		commentElement.Release();
		// A failed call cannot be told apart from an empty comment, because both give 0.
		if (hHR != COM.S_OK) return 0;
		return pcbData[0];
	}

	public void insertData(int offset, String arg) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		int pbstrArg = COMex.BSTRFromString(arg);
		int hHR = commentElement.insertData(offset, pbstrArg);
		commentElement.Release();
		COM.SysFreeString(pbstrArg);
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
	}

	public void replaceData(int offset, int count, String arg) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		int pbstrArg = COMex.BSTRFromString(arg);
		int hHR = commentElement.replaceData(offset, count, pbstrArg);
		commentElement.Release();
		COM.SysFreeString(pbstrArg);
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
	}

	public void setData(String data) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		int pbstrData = COMex.BSTRFromString(data);
		int hHR = commentElement.setData(pbstrData);
		commentElement.Release();
		COM.SysFreeString(pbstrData);
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
	}

	public String substringData(int offset, int count) throws DOMException {
		checkThreadAccess();
		IHTMLCommentElement2 commentElement = getHTMLCommentElement2();
		int[] pbstrData = new int[1];
		// The substring arrives as a newly allocated BSTR that is copied and then freed. As with
		// getData, a failure throws and a null BSTR gives null.
		int hHR = commentElement.substringData(offset, count, pbstrData);
		commentElement.Release();
		
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
		if (0 == pbstrData[0]) return null;
		
		String data = COMex.StringFromBSTR(pbstrData[0]);
		COM.SysFreeString(pbstrData[0]);
		return data;
	}

}
