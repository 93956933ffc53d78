/*
 * Exposes a doc shell's plugin, script, meta-redirect, subframe and image permissions through
 * SecuritySettings getters and setters. The object holds its own reference to the doc shell until
 * dispose or a replacing setDocShell. After that, every doc shell accessor throws
 * IllegalStateException. The popup flag is kept only in a Java field.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDocShell_1_8;

public class MozSecuritySettings implements SecuritySettings {

	private nsIDocShell_1_8 docShell;	
	private boolean enablePopups = true;
	
	MozSecuritySettings( nsIDocShell_1_8 docShell ) {
		setDocShell( docShell );
	}
	
	/**
	 * Releases any previous doc shell before taking the new one and adds a reference, so this
	 * object owns one count. Passing null leaves it disposed.
	 */
	void setDocShell( nsIDocShell_1_8 docShell ) {
		dispose();
		
		this.docShell = docShell;
		if( docShell != null ) {
			docShell.AddRef();
		}
	}
	
	/**
	 * Safe to call repeatedly: the null check and reset make a second call a no-op.
	 */
	void dispose() {
		if( docShell != null ) {
			docShell.Release();
			docShell = null;
		}
	}
	
	/**
	 * A failing native call reads as false rather than raising an error.
	 */
	public boolean getAllowPlugins() {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		boolean[] retval = new boolean[1];
		int rc = docShell.GetAllowPlugins( retval );
		if( rc != XPCOM.NS_OK ) return false;
		return retval[0];		
	}

	/**
	 * The native return code is ignored, so a failed set goes unreported.
	 */
	public void setAllowPlugins(boolean value) {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}		
		docShell.SetAllowPlugins( value );
	}

	
	/**
	 * Stored only here with a default of true; it is never passed to the doc shell.
	 */
	public void setEnablePopups( boolean enable ) {
		enablePopups = enable;
	}
	
	public boolean getEnablePopups() {
		return enablePopups;
	}
	
	public boolean getAllowScript() {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		boolean[] retval = new boolean[1];
		int rc = docShell.GetAllowJavascript( retval );
		if( rc != XPCOM.NS_OK ) return false;
		return retval[0];
	}

	public void setAllowScript( boolean value ) {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		docShell.SetAllowJavascript( value );
	}

	public boolean getAllowMetaRedirects() {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		boolean[] retval = new boolean[1];
		int rc = docShell.GetAllowMetaRedirects( retval );
		if( rc != XPCOM.NS_OK ) return false;
		return retval[0];
	}

	public void setAllowMetaRedirects(boolean value) {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		docShell.SetAllowMetaRedirects( value );
	}

	public boolean getAllowSubframes() {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		boolean[] retval = new boolean[1];
		int rc = docShell.GetAllowSubframes( retval );
		if( rc != XPCOM.NS_OK ) return false;
		return retval[0];
	}

	public void setAllowSubframes(boolean value) {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		docShell.SetAllowSubframes( value );
	}

	public boolean getAllowImages() {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		boolean[] retval = new boolean[1];
		int rc = docShell.GetAllowImages( retval );
		if( rc != XPCOM.NS_OK ) return false;
		return retval[0];
	}

	public void setAllowImages(boolean value) {
		if(docShell == null) {
		    throw new IllegalStateException("Disposed Security Settings.");
		}
		docShell.SetAllowImages( value );
	}
	
}
