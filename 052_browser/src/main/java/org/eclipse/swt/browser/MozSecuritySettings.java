/*
 * Exposes per-browser security switches by reading and writing flags on a native doc shell, which
 * it holds with its own count. setDocShell swaps the shell after releasing the old one, and
 * dispose releases it; after that, every plugin, script, redirect, subframe and image accessor
 * throws IllegalStateException. The popup setting is only a Java field and never reaches the doc
 * shell.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDocShell;

public class MozSecuritySettings implements SecuritySettings {
    private nsIDocShell docShell;
    /**
     * The default is true; the field is not tied to the doc shell, so it can still be read and
     * written after dispose.
     */
    private boolean enablePopups = true;
    
    MozSecuritySettings(nsIDocShell docShell) {
        setDocShell(docShell);
    }
    
    /**
     * dispose is called first so that replacing a shell drops the old count; passing null leaves
     * the settings disposed.
     */
    void setDocShell(nsIDocShell docShell) {
        dispose();
        this.docShell = docShell;
        
        if (docShell != null) {
            docShell.AddRef();
        }
    }
    
    /**
     * The shell is nulled after release, so repeated calls do nothing and the doc-shell accessors
     * throw from then on.
     */
    void dispose() {
        if (docShell != null) {
            docShell.Release();
            docShell = null;
        }
    }

    /**
     * Every doc-shell accessor checks for a disposed shell first, so use after dispose or after
     * setDocShell(null) throws IllegalStateException.
     */
    public boolean getAllowPlugins() {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        // The native call writes the flag into this one-element array, and a failed call makes the
        // getter report false rather than throw.
        boolean[] bAllow = new boolean[1];
        
        if (docShell.GetAllowPlugins(bAllow) != XPCOM.NS_OK) {
            return false;
        }
        
        return bAllow[0];
    }

    public void setAllowPlugins(boolean allowed) {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        docShell.SetAllowPlugins(allowed);
    }

    public void setEnablePopups(boolean enabled) {
        enablePopups = enabled;
    }

    public boolean getEnablePopups() {
        return enablePopups;
    }

    public boolean getAllowScript() {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        boolean[] bAllow = new boolean[1];
        
        // As with plugins, a failing native read makes the getter return false.
        if (docShell.GetAllowJavascript(bAllow) != XPCOM.NS_OK) {
            return false;
        }
        
        return bAllow[0];
    }

    public void setAllowScript(boolean allowed) {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        docShell.SetAllowJavascript(allowed);
    }

    public boolean getAllowMetaRedirects() {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        boolean[] bAllow = new boolean[1];
        
        if (docShell.GetAllowMetaRedirects(bAllow) != XPCOM.NS_OK) {
            return false;
        }
        
        return bAllow[0];
    }

    public void setAllowMetaRedirects(boolean allowed) {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        docShell.SetAllowMetaRedirects(allowed);
    }

    public boolean getAllowSubframes() {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        boolean[] bAllow = new boolean[1];
        
        if (docShell.GetAllowSubframes(bAllow) != XPCOM.NS_OK) {
            return false;
        }
        
        return bAllow[0];
    }

    public void setAllowSubframes(boolean allowed) {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        docShell.SetAllowSubframes(allowed);
    }

    public boolean getAllowImages() {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        boolean[] bAllow = new boolean[1];
        
        if (docShell.GetAllowImages(bAllow) != XPCOM.NS_OK) {
            return false;
        }
        
        return bAllow[0];
    }

    public void setAllowImages(boolean allowed) {
        if (docShell == null) {
            throw new IllegalStateException("Disposed Security Settings.");
        }
        
        docShell.SetAllowImages(allowed);
    }
}
