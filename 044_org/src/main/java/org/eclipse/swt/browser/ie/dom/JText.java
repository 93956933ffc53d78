/*
 * Gives the W3C Text interface over the browser's IHTMLDOMTextNode. getData, setData, getLength
 * and splitText each get the interface, make one call and release it before they look at the
 * HRESULT. substringData, appendData, insertData, deleteData and replaceData read the whole text
 * through getData, edit it as a Java string and write the result back with setData. The three
 * remaining Text methods throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMTextNode;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

/**
 * Text node backed by IHTMLDOMTextNode. The browser reads and writes the whole text and splits it; the
 * other character data edits are made on that text and written back.
 */
public final class JText extends JNode implements Text {
	/**
	 * Null when the interface is not exposed. The caller releases a non-null result.
	 */
	private IHTMLDOMTextNode getHTMLDOMTextNode() {
		// QueryInterface returns 0 (S_OK) on success and puts the interface pointer in ppDispatch.
		// The new wrapper owns that reference.
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDOMTextNode.IIDIHTMLDOMTextNode, ppDispatch)) {
			return new IHTMLDOMTextNode(ppDispatch[0]);
		}
		return null;
	}

	public JText(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	public String getData() throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode textNode = getHTMLDOMTextNode();
		int[] pbstrData = new int[1];
		int hHR = textNode.getData(pbstrData);
		// The interface is released before the HRESULT check, so it is not held when an exception
		// is thrown.
		textNode.Release();
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
		// A zero BSTR means the node has no data. Callers get null here, which text() turns into
		// "".
		if (0 == pbstrData[0]) return null;
		String data = COMex.StringFromBSTR(pbstrData[0]);
		// The BSTR the browser returned belongs to the caller and is freed once it has been copied
		// into a Java string.
		COM.SysFreeString(pbstrData[0]);
		return data;
	}

	public void setData(String data) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode textNode = getHTMLDOMTextNode();
		int pbstrData = COMex.BSTRFromString(data);
		int hHR = textNode.setData(pbstrData);
		textNode.Release();
		// The BSTR built from data is freed whether or not setData succeeded, before the failure
		// is thrown.
		COM.SysFreeString(pbstrData);
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
	}

	public int getLength() {
		checkThreadAccess();
		IHTMLDOMTextNode textNode = getHTMLDOMTextNode();
		int[] pcbData = new int[1];
		int hHR = textNode.getLength(pcbData);
		textNode.Release();
		// As in JComment, a failure gives 0.
		if (hHR != COM.S_OK) return 0;
		return pcbData[0];
	}

	private String text() {
		String data = getData();
		return data == null ? "" : data; //$NON-NLS-1$
	}

	private static void checkRange(String data, int offset, int count) {
		// An offset equal to the length is allowed, and a count past the end is cut later. For
		// "hello", offset 5 with count 3 passes, while offset 6 throws INDEX_SIZE_ERR.
		if (offset < 0 || offset > data.length() || count < 0) {
			throw new JDOMException(DOMException.INDEX_SIZE_ERR, "index out of range"); //$NON-NLS-1$
		}
	}

	public String substringData(int offset, int count) throws DOMException {
		String data = text();
		checkRange(data, offset, count);
		// The end is capped at the text's length. For "hello", substringData(3, 10) gives "lo".
		return data.substring(offset, Math.min(data.length(), offset + count));
	}

	public void appendData(String arg) throws DOMException {
		setData(text() + arg);
	}

	public void insertData(int offset, String arg) throws DOMException {
		String data = text();
		// Only the offset needs checking, so a count of 0 is passed.
		checkRange(data, offset, 0);
		setData(data.substring(0, offset) + arg + data.substring(offset));
	}

	public void deleteData(int offset, int count) throws DOMException {
		replaceData(offset, count, ""); //$NON-NLS-1$
	}

	public void replaceData(int offset, int count, String arg) throws DOMException {
		String data = text();
		checkRange(data, offset, count);
		// For "hello", replaceData(1, 3, "EY") writes "h" + "EY" + "o", which is "hEYo".
		setData(data.substring(0, offset) + arg + data.substring(Math.min(data.length(), offset + count)));
	}

	/** The browser splits the node; the new node holds the text from offset on. */
	public Text splitText(int offset) throws DOMException {
		checkThreadAccess();
		IHTMLDOMTextNode textNode = getHTMLDOMTextNode();
		int[] ppNode = new int[1];
		int hHR = textNode.splitText(offset, ppNode);
		textNode.Release();
		if (hHR != COM.S_OK) throw new JDOMException(hHR);
		if (0 == ppNode[0]) return null;
		IUnknown node = new IUnknown(ppNode[0]);
		JText result = new JText(new IUnknownWrapper(wrapper, node));
		// As in JCSSRuleList.item, the local reference is released after wrapping, and the new
		// wrapper keeps its own.
		node.Release();
		return result;
	}

	public boolean isElementContentWhitespace() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getWholeText() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Text replaceWholeText(String content) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}
}
