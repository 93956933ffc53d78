/*
 * A Mozilla-backed DOMBrowser. It reports itself as Mozilla and not MSIE, and returns itself for
 * both getBrowser and getBrowserWidget. Before each navigation call it leaves print preview and
 * then delegates to the superclass. It turns DOM key events into SWT key Events, and stopEvent and
 * releaseDocument do nothing.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.mozilla.dom.events.JKeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.w3c.dom.events.EventTarget;

/**
 * Mozilla-based DOMBrowser. Implements "makeSWTEvent", which reads
 * keycode/ctrlkey/altkey/shiftkey from a Mozilla key event and builds
 * an SWT event from them.
 */

class WebDOMBrowser extends DOMBrowser
{
    /**
     * The name argument is not passed on. The superclass is built first, so initMozilla runs on a
     * fully constructed widget.
     */
    public WebDOMBrowser(String name, Composite parent, int style)
    {
        super(parent, style);
        initMozilla();
    }
    private void initMozilla() {
        // Sets a JVM-wide system property, so it affects more than this instance.
        System.setProperty("org.eclipse.swt.browser.internal.flash", "1");  //$NON-NLS-1$
        super.setPreferenceAcceptLanguages();
    }
    public DOMBrowser getBrowser()
    {
        return this;
    }
    public boolean isMSIE()
    {
        return false;
    }
    public boolean isMozilla()
    {
        return true;
    }
    public Browser getBrowserWidget()
    {
        return this;
    }
    public boolean setUrl(String url) {
        // A null or empty URL loads about:blank instead.
        if (url == null || "".equals(url)) //$NON-NLS-1$
		{
			url = "about:blank"; //$NON-NLS-1$
		}
        // Print preview is exited before each of setUrl, back, forward, stop and refresh hands off
        // to the superclass.
        super.exitPrintPreview();
        return super.setUrl(url);
    }
    public boolean back() {
        super.exitPrintPreview();
        return super.back();
    }
    public boolean forward() {
        super.exitPrintPreview();
        return super.forward();
    }
    public void stop() {
        super.exitPrintPreview();
        super.stop();
    }
    public void refresh() {
        super.exitPrintPreview();
        super.refresh();
    }
    public void pageSetup() {
        super.showPageSetupDialog();
    }
    public Event makeSWTEvent(org.w3c.dom.events.Event domEvent)
    {
    	int keycode = 0;
    	boolean altkey = false;
		boolean ctrlkey = false;
		boolean shiftkey = false;
		
		//Get Key information
		JKeyEvent event_Moz = (JKeyEvent)domEvent;
		// The cast needs a JKeyEvent; any other DOM event type throws ClassCastException.
		keycode = event_Moz.getKeyCode();		
		altkey = event_Moz.getAltKey();
		ctrlkey = event_Moz.getCtrlKey();
		shiftkey = event_Moz.getShiftKey();
		
		//Map the keycode to an SWT key code
		int swtkey = keycode;		
		// Each modifier ORs its own bit into the state, so Alt with Shift gives SWT.ALT |
		// SWT.SHIFT.
		int swtstate = 0;
		
		if (altkey)
		{
			swtstate |= SWT.ALT;
		}

		if (ctrlkey)
		{
			swtstate |= SWT.CONTROL;
		}

		if (shiftkey)
		{
			swtstate |= SWT.SHIFT;
		}
		
		// Only the listed codes are replaced by SWT constants; any other code, such as 65, passes
		// through as the keyCode. Both 127 and 46 map to SWT.DEL, and both 155 and 45 map to
		// SWT.INSERT.
		switch (keycode)
		{
			case 8: swtkey = SWT.BS; break;
			case 9: swtkey = SWT.TAB; break;
			case 13: swtkey = SWT.CR; break;
			case 27: swtkey = SWT.ESC; break;
			case 33: swtkey = SWT.PAGE_UP; break;
			case 34: swtkey = SWT.PAGE_DOWN; break;
			case 35: swtkey = SWT.END; break;
			case 36: swtkey = SWT.HOME; break;
			case 37: swtkey = SWT.ARROW_LEFT; break;
			case 38: swtkey = SWT.ARROW_UP; break;
			case 39: swtkey = SWT.ARROW_RIGHT; break;
			case 40: swtkey = SWT.ARROW_DOWN; break;
			case 112: swtkey = SWT.F1; break;
			case 113: swtkey = SWT.F2; break;
			case 114: swtkey = SWT.F3; break;
			case 115: swtkey = SWT.F4; break;
			case 116: swtkey = SWT.F5; break;
			case 117: swtkey = SWT.F6; break;
			case 118: swtkey = SWT.F7; break;
			case 119: swtkey = SWT.F8; break;
			case 120: swtkey = SWT.F9; break;
			case 121: swtkey = SWT.F10; break;
			case 123: swtkey = SWT.F12; break;
			case 127: swtkey = SWT.DEL; break;
			case 155: swtkey = SWT.INSERT; break;
			case 46: swtkey = SWT.DEL; break;
			case 45: swtkey = SWT.INSERT; break;
			case 122: swtkey = SWT.F11; break;
			default: break;
		}	
    
        Event swtEvent = new Event();
        swtEvent.stateMask = swtstate;
        swtEvent.keyCode = swtkey;
        // The character carries the raw DOM code, not the mapped one, so for 37 keyCode is
        // SWT.ARROW_LEFT while character still holds 37.
        swtEvent.character = (char)keycode;
        // The text is the same fixed string for every key.
        swtEvent.text = "KeyText";
        swtEvent.widget = this;
        return swtEvent;
    }
    public void stopEvent(org.w3c.dom.events.Event domEvent) {
    } //not need stop event 
    /**
     * Does nothing for this browser.
     */
    public void releaseDocument(EventTarget htmldoc)
    {
    }
}
