package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDOMNode pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDOMNode extends IDispatch {

	static final int LAST_METHOD_ID = 26;

	public static final GUID IIDIHTMLDOMNode = COMex.IIDFromString("{3050F5DA-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDOMNode(int address) {
		super(address);
	}

	/* get_nodeName(BSTR *p) */
	public int getNodeName(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* get_nodeValue(VARIANT *p) */
	public int getNodeValue(int p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_nodeValue(VARIANT v) */
	public int setNodeValue(VARIANT p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_nodeType(LONG *p) */
	public int getNodeType(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_parentNode(IHTMLDOMNode **p) */
	public int getParentNode(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_childNodes(IDispatch **p) */
	public int getChildNodes(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* get_firstChild(IHTMLDOMNode **p) */
	public int getFirstChild(int[] p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_lastChild(IHTMLDOMNode **p) */
	public int getLastChild(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* get_previousSibling(IHTMLDOMNode **p) */
	public int getPreviousSibling(int[] p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_nextSibling(IHTMLDOMNode **p) */
	public int getNextSibling(int[] p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* get_attributes(IDispatch **p) */
	public int getAttributes(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* insertBefore(IHTMLDOMNode *newChild, VARIANT refChild, IHTMLDOMNode **node) */
	public int insertBefore(int p0, VARIANT p1, int[] p2) {
		return COMex.VtblCall(12, getAddress(), p0, p1, p2);
	}

	/* replaceChild(IHTMLDOMNode *newChild, IHTMLDOMNode *oldChild, IHTMLDOMNode **node) */
	public int replaceChild(int p0, int p1, int[] p2) {
		return COMex.VtblCall(14, getAddress(), p0, p1, p2);
	}

	/* removeChild(IHTMLDOMNode *oldChild, IHTMLDOMNode **node) */
	public int removeChild(int p0, int[] p1) {
		return COMex.VtblCall(13, getAddress(), p0, p1);
	}

	/* appendChild(IHTMLDOMNode *newChild, IHTMLDOMNode **node) */
	public int appendChild(int p0, int[] p1) {
		return COMex.VtblCall(19, getAddress(), p0, p1);
	}

	/* hasChildNodes(VARIANT_BOOL *fChildren) */
	public int hasChildNodes(int[] p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* replaceNode(IHTMLDOMNode *replacement, IHTMLDOMNode **replaced) */
	public int replaceNode(int p0, int[] p1) {
		return COMex.VtblCall(18, getAddress(), p0, p1);
	}

	/* removeNode(VARIANT_BOOL fDeep, IHTMLDOMNode **removed) */
	public int removeNode(int p0, int[] p1) {
		return COMex.VtblCall(16, getAddress(), p0, p1);
	}

	/* cloneNode(VARIANT_BOOL fDeep, IHTMLDOMNode **clonedNode) */
	public int cloneNode(int p0, int[] p1) {
		return COMex.VtblCall(15, getAddress(), p0, p1);
	}

	/* swapNode(IHTMLDOMNode *otherNode, IHTMLDOMNode **swappedNode) */
	public int swapNode(int p0, int[] p1) {
		return COMex.VtblCall(17, getAddress(), p0, p1);
	}

}
