package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDocument2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDocument2 extends IHTMLDocument {

	static final int LAST_METHOD_ID = 115;

	public static final GUID IIDIHTMLDocument2 = COMex.IIDFromString("{332C4425-26CB-11D0-B483-00C04FD90119}"); //$NON-NLS-1$

	public IHTMLDocument2(int address) {
		super(address);
	}

	/* createElement(BSTR eTag, IHTMLElement **newElem) */
	public int createElement(int p0, int[] p1) {
		return COMex.VtblCall(72, getAddress(), p0, p1);
	}

	/* createStyleSheet(BSTR bstrHref, LONG lIndex, IHTMLStyleSheet **ppnewStyleSheet) */
	public int createStyleSheet(int p0, int p1, int[] p2) {
		return COMex.VtblCall(115, getAddress(), p0, p1, p2);
	}

	/* get_embeds(IHTMLElementCollection **p) */
	public int getEmbeds(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* get_styleSheets(IHTMLStyleSheetsCollection **p) */
	public int getStyleSheets(int[] p0) {
		return COMex.VtblCall(109, getAddress(), p0);
	}

	/* get_security(BSTR *p) */
	public int getSecurity(int[] p0) {
		return COMex.VtblCall(56, getAddress(), p0);
	}

	/* get_designMode(BSTR *p) */
	public int getDesignMode(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_designMode(BSTR v) */
	public int setDesignMode(int p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_expando(VARIANT_BOOL *p) */
	public int getExpando(int[] p0) {
		return COMex.VtblCall(46, getAddress(), p0);
	}

	/* put_expando(VARIANT_BOOL v) */
	public int setExpando(int p0) {
		return COMex.VtblCall(45, getAddress(), p0);
	}

	/* get_title(BSTR *p) */
	public int getTitle(int[] p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* put_title(BSTR v) */
	public int setTitle(int p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* get_readyState(BSTR *p) */
	public int getReadyState(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* get_referrer(BSTR *p) */
	public int getReferrer(int[] p0) {
		return COMex.VtblCall(36, getAddress(), p0);
	}

	/* get_domain(BSTR *p) */
	public int getDomain(int[] p0) {
		return COMex.VtblCall(42, getAddress(), p0);
	}

	/* put_domain(BSTR v) */
	public int setDomain(int p0) {
		return COMex.VtblCall(41, getAddress(), p0);
	}

	/* get_URL(BSTR *p) */
	public int getUrl(int[] p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* get_body(IHTMLElement **p) */
	public int getBody(int[] p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_images(IHTMLElementCollection **p) */
	public int getImages(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_applets(IHTMLElementCollection **p) */
	public int getApplets(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* get_links(IHTMLElementCollection **p) */
	public int getLinks(int[] p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_forms(IHTMLElementCollection **p) */
	public int getForms(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* get_plugins(IHTMLElementCollection **p) */
	public int getPlugins(int[] p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_scripts(IHTMLElementCollection **p) */
	public int getScripts(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* get_activeElement(IHTMLElement **p) */
	public int getActiveElement(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* get_all(IHTMLElementCollection **p) */
	public int getAll(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_anchors(IHTMLElementCollection **p) */
	public int getAnchors(int[] p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_alinkColor(VARIANT *p) */
	public int getAlinkColor(int p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

	/* put_alinkColor(VARIANT v) */
	public int setAlinkColor(VARIANT p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* get_vlinkColor(VARIANT *p) */
	public int getVlinkColor(int p0) {
		return COMex.VtblCall(35, getAddress(), p0);
	}

	/* put_vlinkColor(VARIANT v) */
	public int setVlinkColor(VARIANT p0) {
		return COMex.VtblCall(34, getAddress(), p0);
	}

	/* get_bgColor(VARIANT *p) */
	public int getBgColor(int p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* put_bgColor(VARIANT v) */
	public int setBgColor(VARIANT p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* get_fgColor(VARIANT *p) */
	public int getFgColor(int p0) {
		return COMex.VtblCall(31, getAddress(), p0);
	}

	/* put_fgColor(VARIANT v) */
	public int setFgColor(VARIANT p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* get_charset(BSTR *p) */
	public int getCharset(int[] p0) {
		return COMex.VtblCall(48, getAddress(), p0);
	}

	/* put_charset(BSTR v) */
	public int setCharset(int p0) {
		return COMex.VtblCall(47, getAddress(), p0);
	}

	/* get_cookie(BSTR *p) */
	public int getCookie(int[] p0) {
		return COMex.VtblCall(44, getAddress(), p0);
	}

	/* put_cookie(BSTR v) */
	public int setCookie(int p0) {
		return COMex.VtblCall(43, getAddress(), p0);
	}

	/* get_defaultCharset(BSTR *p) */
	public int getDefaultCharset(int[] p0) {
		return COMex.VtblCall(50, getAddress(), p0);
	}

	/* put_defaultCharset(BSTR v) */
	public int setDefaultCharset(int p0) {
		return COMex.VtblCall(49, getAddress(), p0);
	}

	/* get_fileCreatedDate(BSTR *p) */
	public int getFileCreatedDate(int[] p0) {
		return COMex.VtblCall(53, getAddress(), p0);
	}

	/* get_fileModifiedDate(BSTR *p) */
	public int getFileModifiedDate(int[] p0) {
		return COMex.VtblCall(54, getAddress(), p0);
	}

	/* get_fileSize(BSTR *p) */
	public int getFileSize(int[] p0) {
		return COMex.VtblCall(52, getAddress(), p0);
	}

	/* get_fileUpdatedDate(BSTR *p) */
	public int getFileUpdatedDate(int[] p0) {
		return COMex.VtblCall(55, getAddress(), p0);
	}

	/* get_frames(IHTMLFramesCollection2 **p) */
	public int getFrames(int[] p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_lastModified(BSTR *p) */
	public int getLastModified(int[] p0) {
		return COMex.VtblCall(38, getAddress(), p0);
	}

	/* get_linkColor(VARIANT *p) */
	public int getLinkColor(int p0) {
		return COMex.VtblCall(33, getAddress(), p0);
	}

	/* put_linkColor(VARIANT v) */
	public int setLinkColor(VARIANT p0) {
		return COMex.VtblCall(32, getAddress(), p0);
	}

	/* get_location(IHTMLLocation **p) */
	public int getLocation(int[] p0) {
		return COMex.VtblCall(37, getAddress(), p0);
	}

	/* get_mimeType(BSTR *p) */
	public int getMimeType(int[] p0) {
		return COMex.VtblCall(51, getAddress(), p0);
	}

	/* get_nameProp(BSTR *p) */
	public int getNameProp(int[] p0) {
		return COMex.VtblCall(58, getAddress(), p0);
	}

	/* get_protocol(BSTR *p) */
	public int getProtocol(int[] p0) {
		return COMex.VtblCall(57, getAddress(), p0);
	}

	/* open(BSTR url, VARIANT name, VARIANT features, VARIANT replace, IDispatch **pomWindowResult) */
	public int open(int p0, VARIANT p1, VARIANT p2, VARIANT p3, int[] p4) {
		return COMex.VtblCall(61, getAddress(), p0, p1, p2, p3, p4);
	}

	/* queryCommandEnabled(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandEnabled(int p0, int[] p1) {
		return COMex.VtblCall(65, getAddress(), p0, p1);
	}

	/* queryCommandIndeterm(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandIndeterm(int p0, int[] p1) {
		return COMex.VtblCall(67, getAddress(), p0, p1);
	}

	/* queryCommandState(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandState(int p0, int[] p1) {
		return COMex.VtblCall(66, getAddress(), p0, p1);
	}

	/* queryCommandSupported(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandSupported(int p0, int[] p1) {
		return COMex.VtblCall(64, getAddress(), p0, p1);
	}

	/* queryCommandText(BSTR cmdID, BSTR *pcmdText) */
	public int queryCommandText(int p0, int[] p1) {
		return COMex.VtblCall(68, getAddress(), p0, p1);
	}

	/* queryCommandValue(BSTR cmdID, VARIANT *pcmdValue) */
	public int queryCommandValue(int p0, int p1) {
		return COMex.VtblCall(69, getAddress(), p0, p1);
	}

	/* close() */
	public int close() {
		return COMex.VtblCall(62, getAddress());
	}

	/* write(SAFEARRAY *psarray) */
	public int write(int p0) {
		return COMex.VtblCall(59, getAddress(), p0);
	}

	/* writeln(SAFEARRAY *psarray) */
	public int writeln(int p0) {
		return COMex.VtblCall(60, getAddress(), p0);
	}

	/* get_parentWindow(IHTMLWindow2 **p) */
	public int getParentWindow(int[] p0) {
		return COMex.VtblCall(108, getAddress(), p0);
	}

	/* elementFromPoint(LONG x, LONG y, IHTMLElement **elementHit) */
	public int elementFromPoint(int p0, int p1, int[] p2) {
		return COMex.VtblCall(107, getAddress(), p0, p1, p2);
	}

	/* execCommand(BSTR cmdID, VARIANT_BOOL showUI, VARIANT value, VARIANT_BOOL *pfRet) */
	public int execCommand(int p0, int p1, VARIANT p2, int[] p3) {
		return COMex.VtblCall(70, getAddress(), p0, p1, p2, p3);
	}

	/* execCommandShowHelp(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int execCommandShowHelp(int p0, int[] p1) {
		return COMex.VtblCall(71, getAddress(), p0, p1);
	}

	/* get_selection(IHTMLSelectionObject **p) */
	public int getSelection(int[] p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

}
