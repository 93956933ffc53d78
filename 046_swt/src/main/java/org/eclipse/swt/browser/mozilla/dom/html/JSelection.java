package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.mozilla.dom.range.JRange;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMRange;
import org.eclipse.swt.internal.mozilla.nsISelection;
import org.w3c.dom.Node;

/**
 * <code>JSelection</code> is the Java Mirror class for the
 * <code>nsISelection</code> interface.
 * 
 */
public final class JSelection extends JDOMBase {
	/**
	 * Constructor
	 * 
	 * @param wrapper the <code>nsISupports</code> wrapper to this object.
	 */
	public JSelection(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns the <code>nsISelection</code> mirrored by this class.
	 * 
	 * @return the <code>nsISelection</code> mirrored by this class.
	 */
	private nsISelection getSelection() {
		// The wrapper must hold an nsISelection; any other interface fails here with a
		// ClassCastException.
		return (nsISelection) wrapper.getnsISupports();
	}

	/**
	 * Returns the node in which this selection begins.
	 * 
	 * @return the node in which this selection begins.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public Node getAnchorNode() {
		checkThreadAccess();
		// One-slot out-parameter that receives a raw node pointer.
		int[] retVal = new int[1];
		int rc = getSelection().GetAnchorNode(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A zero pointer means there is no anchor node, reported as null.
		if (retVal[0] == 0) return null;
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		// The Java node mirror is built from this selection's wrapper while the local reference is
		// still held.
		Node res = JNode.CreateNode(wrapper, node);
		// Drop the local reference only after CreateNode has returned.
		node.Release();
		return res;
	}

	/**
	 * Returns the <code>anchorOffset</code> of the selection.
	 * 
	 * @return the <code>anchorOffset</code> of the selection.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int getAnchorOffset() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getSelection().GetAnchorOffset(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Returns the node in which the selection focus lies.
	 * 
	 * @return the node in which the selection focus lies.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public Node getFocusNode() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getSelection().GetFocusNode(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A zero pointer means there is no focus node, reported as null.
		if (retVal[0] == 0) return null;
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, node);
		// Release after the mirror is built; releasing first could free the node being wrapped.
		node.Release();
		return res;
	}

	/**
	 * Returns the <code>focusOffset</code> of the selection.
	 * 
	 * @return the <code>focusOffset</code> of the selection.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int getFocusOffset() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getSelection().GetFocusOffset(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Checks whether or not the selection is collapsed.
	 * 
	 * @return is <code>true</code> when the selection is currently collapsed,
	 *         <code>false</code> otherwise.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean getIsCollapsed() {
		checkThreadAccess();
		// Boolean out-parameter, read only after the call reports NS_OK.
		boolean[] retVal = new boolean[1];
		int rc = getSelection().GetIsCollapsed(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Returns the number of ranges in the <code>nsISelection</code>.
	 * 
	 * @return the number of ranges in the <code>nsISelection</code>.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public int getRangeCount() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getSelection().GetRangeCount(retVal);
		// This count is the bound for the index passed to getRangeAt.
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Returns the range at a supplied <code>index</code>.
	 * <code>index</code> has to be less than the range count.
	 * 
	 * @param index the range at index to get
	 * @return the range at a supplied <code>index</code>, or <code>null</code>
	 *         if none is returned.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public JRange getRangeAt(int index) {
		checkThreadAccess();
		int[] retVal = new int[1];
		// An index outside 0 to count-1 is left to the native call; any failure code it returns
		// becomes a JDOMException.
		int rc = getSelection().GetRangeAt(index, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMRange range = new nsIDOMRange(retVal[0]);
		JRange jrange = new JRange(new nsISupportsWrapper(wrapper, range));
		// Release after the JRange is built so the range stays alive while it is wrapped.
		range.Release();
		return jrange;
	}

	/**
	 * This method collapses the current selection to a single point. Nothing
	 * happens if <code>parentNode</code> is not a Mozilla node.
	 * 
	 * @param parentNode the parent node where the selection is being collapsed to.
	 * @param offset where in the parent to place the collapsed selection.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void collapse(Node parentNode, int offset) {
		checkThreadAccess();
		// Only a JNode carries a native node; any other Node, including null, is ignored silently
		// with no exception.
		if (!(parentNode instanceof JNode)) return;
		int rc = getSelection().Collapse(((JNode) parentNode).getDOMNode().getAddress(), offset);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * This method extends the current selection. Nothing happens if
	 * <code>parentNode</code> is not a Mozilla node.
	 * 
	 * @param parentNode the parent node where the selection is being extended to.
	 * @param offset where in the parent to place the extended selection.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void extend(Node parentNode, int offset) {
		checkThreadAccess();
		// Same silent no-op as collapse for a non-JNode or null argument.
		if (!(parentNode instanceof JNode)) return;
		int rc = getSelection().Extend(((JNode) parentNode).getDOMNode().getAddress(), offset);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Collapses the selection to the start of the first range in the selection.
	 * 
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void collapseToStart() {
		checkThreadAccess();
		int rc = getSelection().CollapseToStart();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Collapses the selection to the end of the last range in the selection.
	 * 
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void collapseToEnd() {
		checkThreadAccess();
		int rc = getSelection().CollapseToEnd();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Indicates if the <code>node</code> is part of the selection.
	 * 
	 * @param node the node to check if it is part of the selection.
	 * @param entirelyContained true if the node has to be entirely contained in
	 *            the selection, false if partial containment is enough.
	 * @return <code>true</code> if the <code>node</code> is part of the
	 *         selection, <code>false</code> otherwise or if <code>node</code>
	 *         is not a Mozilla node.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public boolean containsNode(Node node, boolean entirelyContained) {
		checkThreadAccess();
		// A non-JNode or null yields false instead of an exception, so false does not prove the
		// node lies outside the selection.
		if (!(node instanceof JNode)) return false;
		boolean[] retVal = new boolean[1];
		// entirelyContained is passed straight through; false accepts partial overlap.
		int rc = getSelection().ContainsNode(((JNode) node).getDOMNode().getAddress(),
				entirelyContained, retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Adds all the children of the specified node to the selection.
	 * 
	 * @param parentNode the parent node
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void selectAllChildren(Node parentNode) {
		checkThreadAccess();
		// A non-JNode or null argument leaves the selection unchanged.
		if (!(parentNode instanceof JNode)) return;
		int rc = getSelection().SelectAllChildren(((JNode) parentNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Adds a range to the current selection.
	 * 
	 * @param range the range to add to the selection.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void addRange(JRange range) {
		checkThreadAccess();
		// There is no instanceof guard here: range must be non-null or a NullPointerException is
		// thrown before any native call.
		int rc = getSelection().AddRange(range.getDOMRange().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Removes a range from the current selection.
	 * 
	 * @param range the range to remove from the selection.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void removeRange(JRange range) {
		checkThreadAccess();
		// range must be non-null; unlike the Node methods, nothing is skipped silently.
		int rc = getSelection().RemoveRange(range.getDOMRange().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * This method removes all the ranges in the selection.
	 * 
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void removeAllRanges() {
		checkThreadAccess();
		int rc = getSelection().RemoveAllRanges();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Deletes the document content that is within the selection.
	 * 
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void deleteFromDocument() {
		checkThreadAccess();
		int rc = getSelection().DeleteFromDocument();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Notifies the selection of a change of the language direction.
	 * 
	 * @param langRTL specify the new value of the language-RTL boolean.
	 * @exception JDOMException
	 *                the operation threw an exception. The code may be any of
	 *                NS_ERROR_DOM_* codes.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public void selectionLanguageChange(boolean langRTL) {
		checkThreadAccess();
		// The flag is passed through unchanged; a non-OK result throws.
		int rc = getSelection().SelectionLanguageChange(langRTL);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * @see java.lang.Object#toString()
	 * 
	 * @return the string representation of this object.
	 * @exception IllegalStateException
	 *                if the current thread is not the thread that embedded Mozilla.
	 */
	public String toString() {
		checkThreadAccess();
		// The text comes from the nsISelection object's own toString; this mirror adds nothing,
		// but still enforces the owning thread.
		return getSelection().toString();
	}
}
