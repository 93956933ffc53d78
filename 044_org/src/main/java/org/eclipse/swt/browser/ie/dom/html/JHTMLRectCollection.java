package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLRectCollection;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Node;

/**
 * The IE implementation of the DOM HTMLRectCollection interface.
 */
public final class JHTMLRectCollection extends JDOMBase {

	/**
	 * Create a new JHTMLRectCollection instance.
	 * 
	 * @param wrapper the IUnknown wrapper.
	 */
	JHTMLRectCollection(IUnknownWrapper wrapper) {
		super(wrapper);

		return;
	}

	//
	// Private Methods
	//

	/**
	 * Get the IHTMLRectCollection system interface from the base class.
	 * 
	 * @return the IHTMLRectCollection interface, null if not found.
	 */
	private IHTMLRectCollection getHTMLRectCollection() {
		// On success the pointer carries a reference, and each caller releases it once it is done.
		int pInterface[] = new int[1];
		int hresult = getIUnknown().QueryInterface(
				IHTMLRectCollection.IIDIHTMLRectCollection, pInterface);

		if (hresult == COM.S_OK) {
			return new IHTMLRectCollection(pInterface[0]);
		}

		return null;
	}

	//
	// DOM Access Methods
	//

	/**
	 * Returns the number of rectangles within the collection.
	 * 
	 * @return int
	 */
	public int getLength() {
		checkThreadAccess();

		IHTMLRectCollection htmlRectCollection = getHTMLRectCollection();
		int result[] = new int[1];
		int hresult = htmlRectCollection.getLength(result);

		htmlRectCollection.Release();

		// A failed call reports 0, the same as an empty collection.
		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Returns a rectangle object from a specified position in the collection.
	 * 
	 * @param index The index of the rectangle object in the collection.
	 * 
	 * @return The returned rectangle.
	 */
	public Node item(int index) {
		checkThreadAccess();

		IHTMLRectCollection htmlRectCollection = getHTMLRectCollection();
		// The index travels as a VARIANT because item takes VARIANT arguments. namedItem uses this
		// same item call with a string VARIANT.
		VARIANT vItem = new VARIANT(index);
		VARIANT result = new VARIANT();
		int hresult = htmlRectCollection.item(vItem.pData, result.pData);

		htmlRectCollection.Release();

		// Both VARIANTs hold native storage. The argument is freed here, and the result is freed
		// on each exit path below.
		vItem.dispose();

		if (hresult != COM.S_OK) {
			result.dispose();

			return null;
		}

		Variant2 value = new Variant2();

		// The native result is read before dispose releases its storage further down.
		value.setData(result.pData);

		Node node = null;

		// Only a dispatch result becomes a Node. Any other variant type yields null even though
		// the call succeeded.
		if (value.getType() == COM.VT_DISPATCH) {
			node = JNode.createNode(wrapper, value.getDispatch());
		}

		result.dispose();

		return node;
	}

	/**
	 * Returns a rectangle object from its name.
	 * 
	 * @param name The name of the rectangle object as a string.
	 * 
	 * @return The returned rectangle.
	 */
	public Node namedItem(String name) {
		checkThreadAccess();

		IHTMLRectCollection htmlRectCollection = getHTMLRectCollection();
		// Passing a string VARIANT selects by name, through the same item method that index lookup
		// uses.
		VARIANT vItem = new VARIANT(name);
		VARIANT result = new VARIANT();
		int hresult = htmlRectCollection.item(vItem.pData, result.pData);

		htmlRectCollection.Release();

		vItem.dispose();

		if (hresult != COM.S_OK) {
			result.dispose();

			return null;
		}

		Variant2 value = new Variant2();

		value.setData(result.pData);

		Node node = null;

		if (value.getType() == COM.VT_DISPATCH) {
			node = JNode.createNode(wrapper, value.getDispatch());
		}

		result.dispose();

		return node;
	}
}
