package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMText;
import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

/**
 * Nodes containing the textual content of an element or attribute. 
 * Note that when comments are ignored in 
 * an element content model (the content type of most elements), 
 * adjacent Text nodes can be aggregated into a single Text node, 
 * as there is no other intervening information. If XInclude 
 * elements were expanded in an element content model, then adjacent Text 
 * nodes could also be aggregated.
 *
 */
public class JText extends JCharacterData implements Text {

	/**
	 * Built by JNode.CreateNode and by splitText. The wrapped object must answer nsIDOMText for
	 * getText to cast.
	 */
	JText(nsISupportsWrapper text){
		super(text);
	}

	private nsIDOMText getText(){
		return (nsIDOMText) getDOMNode();
	}

	/**
	 * 
	 * Breaks this node into two nodes at the specified offset,
     * keeping both in the tree as siblings.
     * 
     * After being split, this node will contain all the content 
     * up to the offset point. 
     * 
     * A new node of the same type, which contains all the 
     * content at and after the offset point, is returned. 
     * 
     * If the original node had a parent node, 
     * the new node is inserted as the next sibling of the original node. 
     * 
     * When the offset is equal to the length of this node, the new node has 
     * no data.
     * 
     * @param offset The 16-bit unit offset at which to split, starting from 0.
     * @return JText The new node, of the same type as this node.
     * 
	 * @throws DOMException
	 * INDEX_SIZE_ERR: Raised if the specified offset is negative or greater than the number of 16-bit units in data.
	 * NO_MODIFICATION_ALLOWED_ERR: Raised if this node is readonly.
	 */
	public Text splitText(int offset) throws DOMException{
		checkThreadAccess();
		int[] retVal = new int[1];
		// offset counts 16-bit units. A negative offset or one past the length makes the native
		// call fail, and that surfaces as JDOMException.
		int rc = getText().SplitText(offset,retVal);
	    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
	    if(retVal[0]==0) return null;
	    nsIDOMText e = new nsIDOMText(retVal[0]);
	    // The new half is always wrapped as JText directly rather than through CreateNode, so its
	    // Java class does not follow the native node type. For example, splitting "abcdef" at 2
	    // leaves "ab" here and returns "cdef".
	    Text res = new JText(new nsISupportsWrapper(wrapper,e));
	    e.Release();
	    return res;

	}
	public boolean isElementContentWhitespace(){
		//TODO: isElementContentWhitespace
		return false;
	}
	public String getWholeText(){
		//TODO: getWholeText
		return null;
	}
	public Text replaceWholeText(String content) throws DOMException{
		//TODO: replaceWholeText
		return null;
	}
}
