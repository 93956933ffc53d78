/*
 * Exposes a native document range through the W3C Range interface. Each method checks thread
 * access, calls the matching native method and turns any result other than NS_OK into a
 * JDOMException. Boundary nodes going in are unwrapped to native addresses through
 * JNode.getDOMNode, with null sent as address 0. Nodes, fragments and ranges coming out are
 * wrapped with this range's wrapper as parent. Nothing is cached, so every boundary read reflects
 * the native range at the moment of the call.
 */
package org.eclipse.swt.browser.mozilla.dom.range;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JDocumentFragment;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMRange;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.ranges.Range;

/**
 * A range of a document, over the native nsIDOMRange.
 */
public class JRange extends JDOMBase implements Range {

	public JRange(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Public so that other code can reach the native range. compareBoundaryPoints uses it to get
	 * the address of the other range.
	 */
	public nsIDOMRange getDOMRange() {
		return (nsIDOMRange) wrapper.getnsISupports();
	}

	/**
	 * A zero address means no container and gives null. Otherwise JNode.CreateNode chooses the
	 * Java node type, after which Release balances the native getter's reference. getEndContainer
	 * and getCommonAncestorContainer work the same way.
	 */
	public Node getStartContainer() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().GetStartContainer(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * The offset is counted inside the start container, as the native range reports it. It is read
	 * only after NS_OK.
	 */
	public int getStartOffset() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().GetStartOffset(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public Node getEndContainer() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().GetEndContainer(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, e);
		e.Release();
		return res;
	}

	public int getEndOffset() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().GetEndOffset(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * True when the start and end boundaries coincide, as reported through the boolean out array.
	 */
	public boolean getCollapsed() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getDOMRange().GetCollapsed(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public Node getCommonAncestorContainer() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().GetCommonAncestorContainer(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * refNode must be a JNode, because the cast throws ClassCastException for any other Node
	 * implementation before the native call. null is sent as address 0 and left to the native
	 * range. Every method here that takes a node uses this conversion.
	 */
	public void setStart(Node refNode, int offset) {
		checkThreadAccess();
		int rc = getDOMRange().Start(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress(), offset);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void setEnd(Node refNode, int offset) {
		checkThreadAccess();
		int rc = getDOMRange().End(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress(), offset);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void setStartBefore(Node refNode) {
		checkThreadAccess();
		int rc = getDOMRange().SetStartBefore(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void setStartAfter(Node refNode) {
		checkThreadAccess();
		int rc = getDOMRange().SetStartAfter(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void setEndBefore(Node refNode) {
		checkThreadAccess();
		int rc = getDOMRange().SetEndBefore(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void setEndAfter(Node refNode) {
		checkThreadAccess();
		int rc = getDOMRange().SetEndAfter(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * toStart true moves the end onto the start; false moves the start onto the end.
	 */
	public void collapse(boolean toStart) {
		checkThreadAccess();
		int rc = getDOMRange().Collapse(toStart);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void selectNode(Node refNode) {
		checkThreadAccess();
		int rc = getDOMRange().SelectNode(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void selectNodeContents(Node refNode) {
		checkThreadAccess();
		int rc = getDOMRange().SelectNodeContents(refNode == null ? 0 : ((JNode) refNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Unlike the node arguments, sourceRange has no null check: null gives NullPointerException
	 * and a non-JRange gives ClassCastException. how is passed unchanged, and the native short
	 * result is returned as is.
	 */
	public short compareBoundaryPoints(short how, Range sourceRange) {
		checkThreadAccess();
		short[] retVal = new short[1];
		int rc = getDOMRange().CompareBoundaryPoints(how, ((JRange) sourceRange).getDOMRange().getAddress(), retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public void deleteContents() {
		checkThreadAccess();
		int rc = getDOMRange().DeleteContents();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * Removes the range's content from the document and returns it as a fragment. cloneContents
	 * below builds the same wrapper but leaves the document unchanged. A zero address gives null.
	 */
	public DocumentFragment extractContents() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().ExtractContents(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMDocumentFragment e = new nsIDOMDocumentFragment(retVal[0]);
		DocumentFragment res = new JDocumentFragment(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public DocumentFragment cloneContents() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().CloneContents(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMDocumentFragment e = new nsIDOMDocumentFragment(retVal[0]);
		DocumentFragment res = new JDocumentFragment(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Inserts at the range's start, as the native range does. null is passed as address 0.
	 */
	public void insertNode(Node newNode) {
		checkThreadAccess();
		int rc = getDOMRange().InsertNode(newNode == null ? 0 : ((JNode) newNode).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void surroundContents(Node newParent) {
		checkThreadAccess();
		int rc = getDOMRange().SurroundContents(newParent == null ? 0 : ((JNode) newParent).getDOMNode().getAddress());
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	/**
	 * The copy is a new JRange over a separate native range, so moving its boundaries does not
	 * move this one. Its wrapper is chained to this range's wrapper.
	 */
	public Range cloneRange() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDOMRange().CloneRange(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMRange e = new nsIDOMRange(retVal[0]);
		Range res = new JRange(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Overrides Object.toString. String concatenation, or a debugger displaying this object,
	 * therefore makes a native call that needs thread access and can throw JDOMException. The
	 * native text buffer is freed on both paths.
	 */
	public String toString() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getDOMRange().ToString(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void detach() {
		checkThreadAccess();
		int rc = getDOMRange().Detach();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
