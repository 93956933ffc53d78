package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCharacterData;
import org.w3c.dom.CharacterData;

/**
 * Base of the text-holding nodes (text, comment, CDATA), over the native nsIDOMCharacterData.
 */
public abstract class JCharacterData extends JNode implements CharacterData {

	JCharacterData(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMCharacterData getCharacterData() {
		return (nsIDOMCharacterData) getDOMNode();
	}

	public String getData() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getCharacterData().GetData(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setData(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getCharacterData().SetData(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public int getLength() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getCharacterData().GetLength(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public String substringData(int arg0, int arg1) {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getCharacterData().SubstringData(arg0, arg1, retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void appendData(String arg0) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		int rc = getCharacterData().AppendData(arg0String.getAddress());
		arg0String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void insertData(int arg0, String arg1) {
		checkThreadAccess();
		DOMString arg1String = new DOMString(arg1);
		int rc = getCharacterData().InsertData(arg0, arg1String.getAddress());
		arg1String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void deleteData(int arg0, int arg1) {
		checkThreadAccess();
		int rc = getCharacterData().DeleteData(arg0, arg1);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public void replaceData(int arg0, int arg1, String arg2) {
		checkThreadAccess();
		DOMString arg2String = new DOMString(arg2);
		int rc = getCharacterData().ReplaceData(arg0, arg1, arg2String.getAddress());
		arg2String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
