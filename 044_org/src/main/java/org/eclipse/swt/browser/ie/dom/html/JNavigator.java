/*
 * Exposes the browser's navigator properties to Java by forwarding each getter to the navigator
 * COM interface. Every getter follows one pattern: check the calling thread, query a fresh
 * navigator interface from the wrapped object, call one accessor that fills a one-element out
 * array, release the interface, then convert the raw result. String results arrive as native BSTRs
 * that are copied into a Java String and freed; boolean results map any nonzero value to true;
 * object results are wrapped in new Java wrappers linked to this object's wrapper. A failed call
 * gives null for strings and objects and false for booleans.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IOmNavigator;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public final class JNavigator extends JDOMBase
{

    public JNavigator(final IUnknownWrapper wrapper)
    {
        super(wrapper);
    }

    /**
     * Queries the wrapped object for the navigator interface on every call, so the caller holds
     * the returned reference and must Release it; returns null when the query does not report
     * S_OK.
     */
    private IOmNavigator getOmNavigator()
    {
        int[] result = new int[1];
        int rc = getIUnknown().QueryInterface(IOmNavigator.IIDIOmNavigator, result);
        if (rc == COM.S_OK) {
            return new IOmNavigator(result[0]);
        }
        return null;
    }

    public String getAppCodeName()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        // The one-element array acts as the out parameter that receives the native string pointer.
        int [] bstr = new int[1];
        int rc = omNavigator.getAppCodeName(bstr);
        // Releasing right after the call, before the result is inspected, drops the interface
        // reference on the failure path as well as on success.
        omNavigator.Release();
        // A zero pointer means no string was handed back, so null is returned and there is nothing
        // to free.
        if (rc == COM.S_OK && 0 != bstr[0]) {
            // The text is copied into a Java String first, because SysFreeString releases the
            // native buffer it was read from.
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public String getAppMinorVersion()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getAppMinorVersion(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public String getAppName()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getAppName(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public String getAppVersion()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getAppVersion(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public String getBrowserLanguage()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getBrowserLanguage(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public String getLanguage()
    {
        checkThreadAccess();
        // Uses the same source as getBrowserLanguage, so both report the browser language rather
        // than the system or user language.
        return getBrowserLanguage();
    }

    public boolean isCookieEnabled()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        // Receives the native boolean; any nonzero value counts as true, and on failure the method
        // reports false, which callers cannot tell apart from a real false answer.
        int [] bool = new int[1];
        int rc = omNavigator.getCookieEnabled(bool);
        omNavigator.Release();
        if (rc == COM.S_OK) {
            return bool[0] != 0;
        }
        return false;
    }

    public String getCpuClass()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getCpuClass(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public boolean isJavaEnabled()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bool = new int[1];
        int rc = omNavigator.javaEnabled(bool);
        omNavigator.Release();
        if (rc == COM.S_OK) {
            return bool[0] != 0;
        }
        return false;
    }

    public JHTMLMimeTypesCollection getMimeTypes()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] mta = new int[1];
        // On success the out array holds a COM pointer to the collection, a separate reference
        // that stays usable after the navigator interface is released below.
        int rc = omNavigator.getMimeTypes(mta);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != mta[0]) {
            // The new wrapper takes the returned pointer and links it to this object's wrapper as
            // its parent.
            return new JHTMLMimeTypesCollection(new IUnknownWrapper(wrapper, new IUnknown(mta[0])));
        }
        return null;
    }

    public boolean isOnLine()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bool = new int[1];
        // Because failure also returns false, a false result may mean either offline or an
        // unanswered query.
        int rc = omNavigator.getOnLine(bool);
        omNavigator.Release();
        if (rc == COM.S_OK) {
            return bool[0] != 0;
        }
        return false;
    }

    /**
     * Reads the ops profile property; getUserProfile reads a different property but returns the
     * same wrapper type.
     */
    public JHTMLOpsProfile getOpsProfile()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] profile = new int[1];
        int rc = omNavigator.getOpsProfile(profile);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != profile[0]) {
            return new JHTMLOpsProfile(new IUnknownWrapper(wrapper, new IUnknown(profile[0])));
        }
        return null;
    }

    public String getPlatform()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getPlatform(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public JHTMLPluginsCollection getPlugins()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] plugins = new int[1];
        int rc = omNavigator.getPlugins(plugins);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != plugins[0]) {
            return new JHTMLPluginsCollection(new IUnknownWrapper(wrapper, new IUnknown(plugins[0])));
        }
        return null;
    }

    public String getSystemLanguage()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getSystemLanguage(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public boolean isTaintEnabled()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bool = new int[1];
        // taintEnabled, like javaEnabled, is a method on the interface rather than a property
        // getter, yet it is read through the same out-array pattern.
        int rc = omNavigator.taintEnabled(bool);
        omNavigator.Release();
        if (rc == COM.S_OK) {
            return bool[0] != 0;
        }
        return false;
    }

    /**
     * Overrides Object.toString with the navigator's own string form from COM, so it returns null
     * when that call fails and, like the other members, requires the owning thread.
     */
    public String toString()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.toString(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public String getUserAgent()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getUserAgent(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    public String getUserLanguage()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] bstr = new int[1];
        int rc = omNavigator.getUserLanguage(bstr);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != bstr[0]) {
            String retVal = COMex.StringFromBSTR(bstr[0]);
            COM.SysFreeString(bstr[0]);
            return retVal;
        }
        return null;
    }

    /**
     * Wraps the user profile object in the same type as getOpsProfile; a zero pointer or failed
     * call yields null.
     */
    public JHTMLOpsProfile getUserProfile()
    {
        checkThreadAccess();
        IOmNavigator omNavigator = getOmNavigator();
        int [] profile = new int[1];
        int rc = omNavigator.getUserProfile(profile);
        omNavigator.Release();
        if (rc == COM.S_OK && 0 != profile[0]) {
            return new JHTMLOpsProfile(new IUnknownWrapper(wrapper, new IUnknown(profile[0])));
        }
        return null;
    }
}
