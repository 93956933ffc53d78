package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLRenderStyle;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;

/**
 * The IE implementation of the DOM IHTMLRenderStyle interface.
 */
public final class JHTMLRenderStyle extends JDOMBase {

	/**
	 * Create a new JHTMLRenderStyle instance.
	 * 
	 * @param wrapper the IUnknown wrapper.
	 */
	JHTMLRenderStyle(IUnknownWrapper wrapper) {
		super(wrapper);

		return;
	}

	//
	// Private Methods
	//

	/**
	 * Get the IHTMLRenderStyle system interface from the base object.
	 * 
	 * @return the IHTMLRenderStyle interface, null if not found.
	 */
	private IHTMLRenderStyle getHTMLRenderStyle() {
		// On success the pointer carries a reference, and every caller releases it after its
		// single call.
		int pInterface[] = new int[1];
		int hresult = getIUnknown().QueryInterface(
				IHTMLRenderStyle.IIDIHTMLRenderStyle, pInterface);

		if (hresult == COM.S_OK) {
			return new IHTMLRenderStyle(pInterface[0]);
		}

		return null;
	}

	//
	// Attributes
	//

	/**
	 * Returns the default text selection as a string.
	 * 
	 * @return The default text selection as a string.
	 */
	public String getDefaultTextSelection() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		int result[] = new int[1];
		// The BSTR handle arrives in result[0].
		int hresult = htmlRenderStyle.getDefaultTextSelection(result);

		htmlRenderStyle.Release();

		// A zero handle means no string was returned, and it maps to null just like a failed call.
		if (hresult != COM.S_OK || 0 == result[0]) {
			return null;
		}

		// The caller owns the returned BSTR, so it is freed only after conversion. Freeing first
		// would leave StringFromBSTR reading released memory.
		String string = COMex.StringFromBSTR(result[0]);
		
		COM.SysFreeString(result[0]);

		return string;
	}

	/**
	 * Sets the default text selection.
	 * 
	 * @param textSelection Specifies the value for the textSelection attribute as a string.
	 */
	public void setDefaultTextSelection(String textSelection) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		// This method allocates the BSTR and keeps ownership across the call. It is freed once the
		// interface has been used, whatever the set returned.
		int text = COMex.BSTRFromString(textSelection);

		htmlRenderStyle.setDefaultTextSelection(text);

		htmlRenderStyle.Release();

		COM.SysFreeString(text);

		return;
	}

	/**
	 * Returns the rendering priority.
	 * 
	 * @return int
	 */
	public int getRenderingPriority() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		int result[] = new int[1];
		// A failed read reports 0, which callers cannot tell apart from a real priority of 0.
		int hresult = htmlRenderStyle.getRenderingPriority(result);

		htmlRenderStyle.Release();

		if (hresult != COM.S_OK) {
			return 0;
		}

		return result[0];
	}

	/**
	 * Sets the rendering priority.
	 * 
	 * @param priority The rendering priority.
	 */
	public void setRenderingPriority(int priority) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();

		// The HRESULT is discarded, so a rejected priority goes unnoticed.
		htmlRenderStyle.setRenderingPriority(priority);

		htmlRenderStyle.Release();

		return;
	}

	/**
	 * Returns the text background color.
	 * 
	 * @return Specifies the text background color.
	 */
	public Variant2 getTextBackgroundColor() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		VARIANT variant = new VARIANT();
		// The getter fills the native VARIANT through its pData pointer.
		int hresult = htmlRenderStyle.getTextBackgroundColor(variant.pData);

		htmlRenderStyle.Release();

		if (hresult != COM.S_OK) {
			// The empty VARIANT still owns native storage, so it is disposed before returning
			// null.
			variant.dispose();

			return null;
		}

		Variant2 color = new Variant2();
		
		// setData reads from the native VARIANT, so it has to run before dispose frees that
		// storage.
		color.setData(variant.pData);
		
		variant.dispose();
		
		return color;
	}

	/**
	 * Sets the text background color of the current element.
	 * 
	 * @param backgroundColor Specifies the color value used to render the text background.
	 */
	public void setTextBackgroundColor(Variant2 backgroundColor) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		// The Java value is wrapped in a native VARIANT only for this call. It is disposed
		// afterwards whether or not the set succeeded.
		VARIANT value = new VARIANT(backgroundColor);

		htmlRenderStyle.setTextBackgroundColor(value);

		htmlRenderStyle.Release();

		value.dispose();

		return;
	}

	/**
	 * Returns the text color.
	 * 
	 * @return Specifies the text color.
	 */
	public Variant2 getTextColor() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		VARIANT variant = new VARIANT();
		int hresult = htmlRenderStyle.getTextColor(variant.pData);

		htmlRenderStyle.Release();

		if (hresult != COM.S_OK) {
			variant.dispose();

			return null;
		}

		Variant2 color = new Variant2();
		
		// Read before dispose for the same reason as in getTextBackgroundColor.
		color.setData(variant.pData);
		
		variant.dispose();
		
		return color;
	}

	/**
	 * Sets the text color of the current element.
	 * 
	 * @param color Specifies the text color.
	 */
	public void setTextColor(Variant2 color) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		VARIANT value = new VARIANT(color);

		htmlRenderStyle.setTextColor(value);

		htmlRenderStyle.Release();

		value.dispose();

		return;
	}

	/**
	 * Returns the text decoration.
	 * 
	 * @return Specifies the text decoration as a string.
	 */
	public String getTextDecoration() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		int result[] = new int[1];
		int hresult = htmlRenderStyle.getTextDecoration(result);
		
		htmlRenderStyle.Release();

		// A null BSTR and a failed call both return null.
		if (hresult != COM.S_OK || 0 == result[0]) {
			return null;
		}

		// The returned BSTR is owned here and freed only after it has been converted.
		String string = COMex.StringFromBSTR(result[0]);
		
		COM.SysFreeString(result[0]);

		return string;
	}

	/**
	 * Sets the text decoration of the current element.
	 * 
	 * @param decoration Specifies the text decoration of the current element as a string.
	 */
	public void setTextDecoration(String decoration) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		// This method allocates the BSTR and frees it after the call.
		int bstr = COMex.BSTRFromString(decoration);

		htmlRenderStyle.setTextDecoration(bstr);

		htmlRenderStyle.Release();

		COM.SysFreeString(bstr);

		return;
	}

	/**
	 * Returns the text decoration color.
	 * 
	 * @return the text decoration color.
	 */
	public Variant2 getTextDecorationColor() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		VARIANT variant = new VARIANT();
		int hresult = htmlRenderStyle.getTextDecorationColor(variant.pData);

		htmlRenderStyle.Release();

		if (hresult != COM.S_OK) {
			variant.dispose();

			return null;
		}

		Variant2 color = new Variant2();
		
		// Read before dispose, because dispose releases the storage that setData reads.
		color.setData(variant.pData);
		
		variant.dispose();
		
		return color;
	}

	/**
	 * Sets the text decoration color of the current element.
	 * 
	 * @param decorationColor Specifies the text decoration color of the current element.
	 */
	public void setTextDecorationColor(Variant2 decorationColor) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		// Disposed after the call, whatever the set returned.
		VARIANT value = new VARIANT(decorationColor);

		htmlRenderStyle.setTextDecorationColor(value);

		htmlRenderStyle.Release();

		value.dispose();

		return;
	}

	/**
	 * Returns the line-through style.
	 * 
	 * @return Specifies the line-through style as a string.
	 */
	public String getTextLineThroughStyle() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		int result[] = new int[1];
		int hresult = htmlRenderStyle.getTextLineThroughStyle(result);

		htmlRenderStyle.Release();

		// As in getTextDecoration, a zero handle and a failed call both give null.
		if (hresult != COM.S_OK || 0 == result[0]) {
			return null;
		}

		String string = COMex.StringFromBSTR(result[0]);
		
		COM.SysFreeString(result[0]);

		return string;
	}

	/**
	 * Sets the line-through style for the element.
	 * 
	 * @param lineThroughStyle The line-through style.
	 */
	public void setTextLineThroughStyle(String lineThroughStyle) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		// The caller keeps ownership of this BSTR and frees it after the call.
		int bstr = COMex.BSTRFromString(lineThroughStyle);

		htmlRenderStyle.setTextLineThroughStyle(bstr);

		htmlRenderStyle.Release();

		COM.SysFreeString(bstr);

		return;
	}

	/**
	 * Returns the underline style.
	 * 
	 * @return Specifies the underline style as a string.
	 */
	public String getTextUnderlineStyle() {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		int result[] = new int[1];
		int hresult = htmlRenderStyle.getTextUnderlineStyle(result);

		htmlRenderStyle.Release();

		// As in getTextDecoration, a zero handle and a failed call both give null.
		if (hresult != COM.S_OK || 0 == result[0]) {
			return null;
		}

		String string = COMex.StringFromBSTR(result[0]);
		
		COM.SysFreeString(result[0]);

		return string;
	}

	/**
	 * Sets the underline style for the element.
	 * 
	 * @param textUnderlineStyle Specifies the formatting properties for the text underline.
	 */
	public void setTextUnderlineStyle(String textUnderlineStyle) {
		checkThreadAccess();

		IHTMLRenderStyle htmlRenderStyle = getHTMLRenderStyle();
		// The caller keeps ownership of this BSTR and frees it after the call.
		int bstr = COMex.BSTRFromString(textUnderlineStyle);

		htmlRenderStyle.setTextUnderlineStyle(bstr);

		htmlRenderStyle.Release();

		COM.SysFreeString(bstr);

		return;
	}
}
