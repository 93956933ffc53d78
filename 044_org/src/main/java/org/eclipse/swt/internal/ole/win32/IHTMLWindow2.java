package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLWindow2 pointer. Its methods sit in the vtable right after those of
 * IHTMLFramesCollection2, so every slot is an offset from the parent's LAST_METHOD_ID and the
 * methods must keep the interface's declaration order. Each call hands back the HRESULT unchanged.
 */
public class IHTMLWindow2 extends IHTMLFramesCollection2 {

	/**
	 * Highest slot used here, taken by getExternal at parent + 68. A subclass numbers its own
	 * slots from this value, so adding or dropping a method here shifts all of them.
	 */
	static final int LAST_METHOD_ID = IHTMLFramesCollection2.LAST_METHOD_ID + 68;

	/**
	 * Interface ID to pass to QueryInterface when asking an object for this interface.
	 */
	public static final GUID IIDIHTMLWindow2 = COMex.IIDFromString("{332C4427-26CB-11D0-B483-00C04FD90119}");

public IHTMLWindow2(int /*long*/ address) {
	super(address);
}

/* [id, propget, helpstring(".")] HRESULT frames([retval][out] IHTMLFramesCollection2 **p); */
public int getFrames(int /*long*/[] p) {
	// If the parent's last slot is N, frames is slot N+1 and external is slot N+68. On success
	// p[0] receives the interface pointer, which the caller releases.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 1, getAddress(), p);
}

/* [id, propput, helpstring("method put_defaultStatus")] HRESULT defaultStatus(BSTR v); */
public int setDefaultStatus(int /*long*/ v) {
	// v is a BSTR pointer that is not freed here, so the caller keeps owning it.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 2, getAddress(), v);
}

/* [id, propget, helpstring("method get_defaultStatus")] HRESULT defaultStatus(BSTR *p); */
public int getDefaultStatus(int /*long*/[] p) {
	// p[0] receives a BSTR that the caller must free with SysFreeString.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 3, getAddress(), p);
}

/* [id, propput, helpstring("method put_status")] HRESULT status(BSTR v); */
public int setStatus(int /*long*/ v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 4, getAddress(), v);
}

/* [id, propget, helpstring("method get_status")] HRESULT status(BSTR *p); */
public int getStatus(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 5, getAddress(), p);
}

/* [id(DISPID_IHTMLWINDOW2_SETTIMEOUT), helpstring("method setTimeout")] HRESULT setTimeout(BSTR expression, LONG msec, VARIANT *language, [retval] LONG *timerID); */
public int setTimeout(int /*long*/ expression, int /*long*/ msec, int /*long*/ language, int[] timerID) {
	// msec is the delay in milliseconds and language is the address of a VARIANT. timerID[0]
	// receives the id that clearTimeout later takes back.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 6, getAddress(), expression, msec, language, timerID);
}

/* [id(DISPID_IHTMLWINDOW2_CLEARTIMEOUT), helpstring("method clearTimeout")] HRESULT clearTimeout(LONG timerID); */
public int clearTimeout(int /*long*/ timerID) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 7, getAddress(), timerID);
}

/* [id(DISPID_IHTMLWINDOW2_ALERT), helpstring("method alert")] HRESULT alert([in, defaultvalue()] BSTR message); */
public int alert(int /*long*/ message) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 8, getAddress(), message);
}

/* [id(DISPID_IHTMLWINDOW2_CONFIRM), helpstring("method confirm")] HRESULT confirm([in, defaultvalue()] BSTR message, [retval] VARIANT_BOOL *confirmed); */
public int confirm(int /*long*/ message, int /*long*/[] confirmed) {
	// confirmed[0] receives a VARIANT_BOOL, -1 for OK and 0 otherwise.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 9, getAddress(), message, confirmed);
}

/* [id(DISPID_IHTMLWINDOW2_PROMPT), helpstring("method prompt")] HRESULT prompt([in, defaultvalue()] BSTR message, [in, optional] VARIANT defstr, [retval] VARIANT* textdata); */
public int prompt(int /*long*/ message, int /*long*/ defstr, int /*long*/ textdata) {
	// defstr and textdata are VARIANT addresses, such as VARIANT.pData. The answer is written into
	// the memory textdata points at.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 10, getAddress(), message, defstr, textdata);
}

/* [id, propget, helpstring("method get_image")] HRESULT image(IHTMLImageElementFactory **p); */
public int getImage(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 11, getAddress(), p);
}

/* [id, propget, helpstring("method get_location")] HRESULT location(IHTMLLocation **p); */
public int getLocation(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 12, getAddress(), p);
}

/* [id, propget, helpstring("method get_history")] HRESULT history(IOmHistory **p); */
public int getHistory(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 13, getAddress(), p);
}

/* [id, helpstring("method close")] HRESULT close(); */
public int close() {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 14, getAddress());
}

/* [id, propputref, helpstring("method put_opener")] HRESULT opener(VARIANT v); */
public int setOpener(VARIANT v) {
	// The propputref setters for opener and for the handlers below take a VARIANT object. The
	// matching getters take the address of a VARIANT to fill.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 15, getAddress(), v);
}

/* [id, propget, helpstring("method get_opener")] HRESULT opener(VARIANT *p); */
public int getOpener(int /*long*/ p) {
	// p is the address of a caller-owned VARIANT block of VARIANT.sizeof bytes. Clear it
	// afterwards to release whatever value it receives.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 16, getAddress(), p);
}

/* [id, propget, helpstring("method get_navigator")] HRESULT navigator(IOmNavigator **p); */
public int getNavigator(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 17, getAddress(), p);
}

/* [id, propput, helpstring("method put_name")] HRESULT name(BSTR v); */
public int setName(int /*long*/ v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 18, getAddress(), v);
}

/* [id, propget, helpstring("method get_name")] HRESULT name(BSTR *p); */
public int getName(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 19, getAddress(), p);
}

/* [id, propget, helpstring("method get_parent")] HRESULT parent(IHTMLWindow2 **p); */
public int getParent(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 20, getAddress(), p);
}

/* [id, helpstring("method open")] HRESULT open(BSTR url, BSTR name, BSTR features, VARIANT_BOOL replace, [retval] IHTMLWindow2 **pomWindowResult); */
public int open(int /*long*/ url, int /*long*/ name, int /*long*/ features, int /*long*/ replace, int /*long*/[] pomWindowResult) {
	// replace is a VARIANT_BOOL passed by value, -1 for true and 0 for false. pomWindowResult[0]
	// receives the opened window.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 21, getAddress(), url, name, features, replace, pomWindowResult);
}

/* [id, propget, helpstring("method get_self")] HRESULT self(IHTMLWindow2 **p); */
public int getSelf(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 22, getAddress(), p);
}

/* [id, propget, helpstring("method get_top")] HRESULT top(IHTMLWindow2 **p); */
public int getTop(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 23, getAddress(), p);
}

/* [id, propget, helpstring("method get_window")] HRESULT window(IHTMLWindow2 **p); */
public int getWindow(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 24, getAddress(), p);
}

/* [id, helpstring("method navigate")] HRESULT navigate(BSTR url); */
public int navigate(int /*long*/ url) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 25, getAddress(), url);
}

/* [id, propputref, helpstring("method put_onfocus")] HRESULT onfocus(VARIANT v); */
public int setOnfocus(VARIANT v) {
	// From here to getOnscroll each handler takes two slots, put before get, so both must move
	// together.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 26, getAddress(), v);
}

/* [id, propget, helpstring("method get_onfocus")] HRESULT onfocus(VARIANT *p); */
public int getOnfocus(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 27, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onblur")] HRESULT onblur(VARIANT v); */
public int setOnblur(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 28, getAddress(), v);
}

/* [id, propget, helpstring("method get_onblur")] HRESULT onblur(VARIANT *p); */
public int getOnblur(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 29, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onload")] HRESULT onload(VARIANT v); */
public int setOnload(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 30, getAddress(), v);
}

/* [id, propget, helpstring("method get_onload")] HRESULT onload(VARIANT *p); */
public int getOnload(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 31, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onbeforeunload")] HRESULT onbeforeunload(VARIANT v); */
public int setOnbeforeunload(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 32, getAddress(), v);
}

/* [id, propget, helpstring("method get_onbeforeunload")] HRESULT onbeforeunload(VARIANT *p); */
public int getOnbeforeunload(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 33, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onunload")] HRESULT onunload(VARIANT v); */
public int setOnunload(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 34, getAddress(), v);
}

/* [id, propget, helpstring("method get_onunload")] HRESULT onunload(VARIANT *p); */
public int getOnunload(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 35, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onhelp")] HRESULT onhelp(VARIANT v); */
public int setOnhelp(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 36, getAddress(), v);
}

/* [id, propget, helpstring("method get_onhelp")] HRESULT onhelp(VARIANT *p); */
public int getOnhelp(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 37, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onerror")] HRESULT onerror(VARIANT v); */
public int setOnerror(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 38, getAddress(), v);
}

/* [id, propget, helpstring("method get_onerror")] HRESULT onerror(VARIANT *p); */
public int getOnerror(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 39, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onresize")] HRESULT onresize(VARIANT v); */
public int setOnresize(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 40, getAddress(), v);
}

/* [id, propget, helpstring("method get_onresize")] HRESULT onresize(VARIANT *p); */
public int getOnresize(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 41, getAddress(), p);
}

/* [id, propputref, helpstring("method put_onscroll")] HRESULT onscroll(VARIANT v); */
public int setOnscroll(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 42, getAddress(), v);
}

/* [id, propget, helpstring("method get_onscroll")] HRESULT onscroll(VARIANT *p); */
public int getOnscroll(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 43, getAddress(), p);
}

/* [id, propget, helpstring("method get_document")] HRESULT document(IHTMLDocument2 **p); */
public int getDocument(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 44, getAddress(), p);
}

/* [id, propget, helpstring("method get_event")] HRESULT event(IHTMLEventObj **p); */
public int getEvent(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 45, getAddress(), p);
}

/* [id(DISPID_NEWENUM), propget, helpstring("method get__newEnum")] HRESULT _newEnum([retval, out] IUnknown** pUnk); */
public int get_newEnum(int /*long*/[]ppUnk) {
	// ppUnk[0] receives an IUnknown enumerator that the caller must release.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 46, getAddress(), ppUnk);
}

/* [id, helpstring("method showModalDialog")] HRESULT showModalDialog(BSTR dialog, VARIANT* varArgIn, VARIANT* varOptions, VARIANT* varArgOut); */
public int showModalDialog(int /*long*/ dialog, int /*long*/ varArgIn, int /*long*/ varOptions, int /*long*/ varArgOut) {
	// varArgIn, varOptions and varArgOut are VARIANT addresses, and varArgOut receives the
	// dialog's return value.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 47, getAddress(), dialog, varArgIn, varOptions, varArgOut);
}

/* [id, helpstring("method showHelp")] HRESULT showHelp(BSTR helpURL, VARIANT helpArg, BSTR features); */
public int showHelp(int /*long*/ helpURL, VARIANT helpArg, int /*long*/ features) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 48, getAddress(), helpURL, helpArg, features);
}

/* [id, propget, helpstring("method get_screen")] HRESULT screen(IOmScreen **p); */
public int getScreen(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 49, getAddress(), p);
}

/* [id, propget, helpstring("method get_Option")] HRESULT Option(IHTMLOptionElementFactory **p); */
public int getOption(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 50, getAddress(), p);
}

/* [id, helpstring("method focus")] HRESULT focus(); */
public int focus() {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 51, getAddress());
}

/* [id, propget, helpstring("method get_closed")] HRESULT closed(VARIANT_BOOL *p); */
public int getClosed(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 52, getAddress(), p);
}

/* [id, helpstring("method blur")] HRESULT blur(); */
public int blur() {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 53, getAddress());
}

/* [id, helpstring("method scroll")] HRESULT scroll(LONG x, LONG y); */
public int scroll(int /*long*/ x, int /*long*/ y) {
	// scroll and scrollTo take absolute positions, while scrollBy, moveBy and resizeBy take
	// offsets from the current state.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 54, getAddress(), x, y);
}

/* [id, propget, helpstring("method get_clientInformation")] HRESULT clientInformation(IOmNavigator **p); */
public int getClientInformation(int /*long*/[] p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 55, getAddress(), p);
}

/* [id(DISPID_IHTMLWINDOW2_SETINTERVAL), helpstring("method setInterval")] HRESULT setInterval(BSTR expression, LONG msec, VARIANT* language, [retval] LONG* timerID); */
public int setInterval(int /*long*/ expression, int /*long*/ msec, int /*long*/ language, int /*long*/[] timerID) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 56, getAddress(), expression, msec, language, timerID);
}

/* [id(DISPID_IHTMLWINDOW2_CLEARINTERVAL), helpstring("method clearInterval")] HRESULT clearInterval(LONG timerID); */
public int clearInterval(int /*long*/ timerID) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 57, getAddress(), timerID);
}

/* [id, propput, helpstring("method put_offscreenBuffering")] HRESULT offscreenBuffering(VARIANT v); */
public int setOffscreenBuffering(VARIANT v) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 58, getAddress(), v);
}

/* [id, propget, helpstring("method get_offscreenBuffering")] HRESULT offscreenBuffering(VARIANT *p); */
public int getOffscreenBuffering(int /*long*/ p) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 59, getAddress(), p);
}

/* [id, helpstring("method execScript")] HRESULT execScript(BSTR code, BSTR language, VARIANT *pvRet); */
public int execScript(int /*long*/ code, int /*long*/ language, int /*long*/ pvRet) {
	// code and language are BSTRs, and pvRet is the address of a VARIANT that receives the result.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 60, getAddress(), code, language, pvRet);
}

/* [id, helpstring("method toString")] HRESULT toString(BSTR *String); */
public int toString(int /*long*/[] String) {
	// This overloads Object.toString by parameter list only. Printing or concatenating this object
	// therefore never reaches the native method.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 61, getAddress(), String);
}

/* [id, helpstring("method scrollBy")] HRESULT scrollBy(LONG x, LONG y); */
public int scrollBy(int /*long*/ x, int /*long*/ y) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 62, getAddress(), x, y);
}

/* [id, helpstring("method scrollTo")] HRESULT scrollTo(LONG x, LONG y); */
public int scrollTo(int /*long*/ x, int /*long*/ y) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 63, getAddress(), x, y);
}

/* [id, helpstring("method moveTo")] HRESULT moveTo(LONG x, LONG y); */
public int moveTo(int /*long*/ x, int /*long*/ y) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 64, getAddress(), x, y);
}

/* [id, helpstring("method moveBy")] HRESULT moveBy(LONG x, LONG y); */
public int moveBy(int /*long*/ x, int /*long*/ y) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 65, getAddress(), x, y);
}

/* [id, helpstring("method resizeTo")] HRESULT resizeTo(LONG x, LONG y); */
public int resizeTo(int /*long*/ x, int /*long*/ y) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 66, getAddress(), x, y);
}

/* [id, helpstring("method resizeBy")] HRESULT resizeBy(LONG x, LONG y); */
public int resizeBy(int /*long*/ x, int /*long*/ y) {
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 67, getAddress(), x, y);
}

/* [id, propget, helpstring("method get_external")] HRESULT external(IDispatch **p); */
public int getExternal(int /*long*/[] p) {
	// This is the last slot, so LAST_METHOD_ID must stay equal to this offset.
	return COMex.VtblCall(IHTMLFramesCollection2.LAST_METHOD_ID + 68, getAddress(), p);
}
}
