/*
 * Holds the GUIDs of MSHTML's outgoing event dispatch interfaces as constants, each parsed once
 * from its string form when the class is initialized. A JOleEventSink is built with one of them,
 * passes it to FindConnectionPoint on the target object, and also answers QueryInterface for it.
 * Which interface of a plain and "2" pair is chosen decides whether the sink gets the event object
 * as an argument or has to read the window's current event.
 */
package org.eclipse.swt.browser.ie.internal;

import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.GUID;

/**
 * The dispatch interfaces through which MSHTML fires element, document and window events (the values of
 * mshtml.h): the outgoing interface a JOleEventSink connects to. The plain ones deliver no arguments (the event
 * is read from window.event), the "2" ones hand the event object over as the only argument.
 */
public class EventGuids {

	/**
	 * Most kinds come as a pair. With the plain interface, JOleEventSink.Invoke receives no
	 * argument and falls back to the window's current event. With the "2" interface, it builds the
	 * event from the first argument.
	 */
	public static final GUID DIID_HTMLAnchorEvents = IIDFromString("{3050F29D-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLAnchorEvents2 = IIDFromString("{3050F610-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLAreaEvents = IIDFromString("{3050F366-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLAreaEvents2 = IIDFromString("{3050F611-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLButtonElementEvents = IIDFromString("{3050F2B3-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLButtonElementEvents2 = IIDFromString("{3050F617-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLControlElementEvents = IIDFromString("{3050F4EA-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLControlElementEvents2 = IIDFromString("{3050F612-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLDocumentEvents = IIDFromString("{3050F260-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLDocumentEvents2 = IIDFromString("{3050F613-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLElementEvents = IIDFromString("{3050F33C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLElementEvents2 = IIDFromString("{3050F60F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLFormElementEvents = IIDFromString("{3050F364-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLFormElementEvents2 = IIDFromString("{3050F614-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLImgEvents = IIDFromString("{3050F25B-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLImgEvents2 = IIDFromString("{3050F616-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLInputTextElementEvents = IIDFromString("{3050F2A7-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLInputTextElementEvents2 = IIDFromString("{3050F618-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLLinkElementEvents = IIDFromString("{3050F3CC-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLLinkElementEvents2 = IIDFromString("{3050F61D-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLMapEvents = IIDFromString("{3050F3BA-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLMapEvents2 = IIDFromString("{3050F61E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	/**
	 * No "2" counterpart is declared here for marquee events, so only the plain interface is
	 * available for them.
	 */
	public static final GUID DIID_HTMLMarqueeElementEvents = IIDFromString("{3050F2B8-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLObjectElementEvents = IIDFromString("{3050F3C4-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLObjectElementEvents2 = IIDFromString("{3050F620-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	/**
	 * Option button events likewise have only the plain interface here.
	 */
	public static final GUID DIID_HTMLOptionButtonElementEvents = IIDFromString("{3050F2BD-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLScriptEvents = IIDFromString("{3050F3E2-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLScriptEvents2 = IIDFromString("{3050F621-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLSelectElementEvents = IIDFromString("{3050F302-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLSelectElementEvents2 = IIDFromString("{3050F622-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLStyleElementEvents = IIDFromString("{3050F3CB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLStyleElementEvents2 = IIDFromString("{3050F615-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLTableEvents = IIDFromString("{3050F407-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLTableEvents2 = IIDFromString("{3050F623-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLTextContainerEvents = IIDFromString("{1FF6AA72-5842-11CF-A707-00AA00C0098D}"); //$NON-NLS-1$
	public static final GUID DIID_HTMLTextContainerEvents2 = IIDFromString("{3050F624-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$
	/**
	 * Window events are declared here only in the "2" form, with no plain counterpart.
	 */
	public static final GUID DIID_HTMLWindowEvents2 = IIDFromString("{3050F625-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	/** The GUID of "{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}", or null when the text is not one. */
	public static GUID IIDFromString(String lpsz) {
		// Delegates to the plain-Java parser in COMex, so initializing these constants calls no
		// native code. Text that is not a GUID gives null instead of throwing, so class
		// initialization still completes. The parser strips the braces, fills Data1, Data2 and
		// Data3 from the first three groups, and takes the last two groups as the eight Data4
		// bytes.
		return COMex.IIDFromString(lpsz);
	}
}
