package org.eclipse.swt.browser;

import org.eclipse.swt.browser.mozilla.dom.html.JHTMLWindow;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIWebProgress;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.html.HTMLDocument;

/**
 * This class is used to deliver events when the page is completely loaded
 * with the DocumentCompleteListener
 */
public class MozDocumentCompleteEvent extends TypedEvent implements DocumentCompleteEvent {
	int aWebProgress;

	MozDocumentCompleteEvent( Widget w, int aWebProgress ) {
		super( w );
		this.aWebProgress = aWebProgress;
	}

	/**
	 * Returns a new AddRef'd reference on every call, which the caller must Release. Returns null
	 * when no web progress was given.
	 */
	public nsIWebProgress getWebProgress() {
		if( aWebProgress == 0 ) return null;
		nsIWebProgress wp = new nsIWebProgress( aWebProgress );
		wp.AddRef();
		return wp;
	}

	/**
	 * Returns null when there is no web progress or no DOM window. Both native references taken
	 * here are released before returning.
	 */
	public JHTMLWindow getHTMLWindow() {
		nsIWebProgress wp = getWebProgress();
		if( wp == null ) return null;
		
		JHTMLWindow win = null;
		int[] retval = new int[1];
		if( wp.GetDOMWindow( retval ) == XPCOM.NS_OK
				&& retval[0] != 0 ) {
			nsIDOMWindow dw = new nsIDOMWindow( retval[0] );
			/* 
			 * Wrap the nsIDOMWindow through the browser's weak reference manager
			 * so that the JHTMLWindow does not hold a strong reference to it.
			 */
			nsISupportsWrapper wrapper = new nsISupportsWrapper( 
					((DOMBrowser)getSource()).getWeakReferenceManager(), dw );
			
			dw.Release();
			win = new JHTMLWindow( wrapper );
		}
		wp.Release();
		return win;
	}
	
	public HTMLDocument getDocument() {
		JHTMLWindow win = getHTMLWindow();
		if( win == null ) return null;
		return win.getDocument();
	}

	/**
	 * True only when the progress's DOM window is its own top window, meaning the top-level
	 * document finished loading.
	 */
	public boolean isFinalComplete() {
		/* 
		 * If nsIDOMWindow is the same as the top level nsIDOMWindow,
		 * it is a final document complete event.
		 */
		boolean ret = false;
		
		nsIWebProgress wp = getWebProgress();
		if( wp != null ) {
			int[] retval = new int[1];
			if( wp.GetDOMWindow( retval ) == XPCOM.NS_OK
					&& retval[0] != 0 ) {
				nsIDOMWindow domWindow = new nsIDOMWindow( retval[0] );
				int addr = domWindow.getAddress();
				
				retval[0] = 0;
				if( domWindow.GetTop( retval ) == XPCOM.NS_OK
						&& retval[0] != 0 ) {
					nsIDOMWindow topDomWindow = new nsIDOMWindow( retval[0] );
					int topAddr = topDomWindow.getAddress();
					topDomWindow.Release();
					
					// Only the addresses are compared, so releasing the top window before this
					// check does not matter.
					if( addr == topAddr ) {
						ret = true;
					}
				}
				domWindow.Release();
			}
			
			wp.Release();
		}
		
		return ret;
	}
	
}
