/*
 * Reads the HTTP proxy host, port and bypass list from the Eclipse preference service, keeps them
 * in fields, and turns them into a BrowserProxyInfo for the DOMBrowser. initSysProxy loads the
 * values once. addSysProxyPreferenceChangeListener attaches a listener to the instance-scope node,
 * so later edits to those keys update the fields and push a new proxy through browser.setProxy.
 * The single general host and port are copied into the HTTP, SSL and SOCKS fields, so every
 * protocol gets the same proxy.
 */
package org.eclipse.swt.browser;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IEclipsePreferences.IPreferenceChangeListener;
import org.eclipse.core.runtime.preferences.IEclipsePreferences.PreferenceChangeEvent;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.osgi.service.prefs.Preferences;

class SystemProxyHelper
{
  private String _proxyServer;
  private String _proxyHttpServer;
  private String _proxySslServer;
  private String _proxySocksServer;
  private int _proxyPort;
  private int _proxyHttpPort;
  private int _proxySslPort;
  private int _proxySocksPort;
  private String _proxyByPass;

  /**
   * Receives setProxy from the preference listener whenever a change event arrives.
   */
  private DOMBrowser browser;

  public SystemProxyHelper(DOMBrowser browser)
  {
    this.browser = browser;
  }

  private final String NET_HTTP_BUNDLE_NAME = "com.ibm.rcp.net.http"; //$NON-NLS-N$

  @SuppressWarnings("deprecation")
  public boolean initSysProxy()
  {
    // The default is null and no lookup contexts are given, so an absent key leaves _proxyServer
    // null.
    _proxyServer = Platform.getPreferencesService().getString(NET_HTTP_BUNDLE_NAME, //$NON-NLS-N$
                                                              "http.ProxyHost", null, null); //$NON-NLS-N$
    // The default port depends on the host just read. A host with no port key gives 80, and no
    // host gives 0.
    _proxyPort = Platform.getPreferencesService().getInt(NET_HTTP_BUNDLE_NAME, //$NON-NLS-N$
                                                         "http.ProxyPort", (_proxyServer == null ? 0 : 80), //$NON-NLS-N$
                                                         null);

    // A host made only of whitespace counts as absent, so the per-protocol fields are filled only
    // for a real host and otherwise keep their earlier values.
    if ((_proxyServer != null) && (_proxyServer.trim().length() != 0))
    {
      _proxyHttpServer = _proxyServer;
      _proxyHttpPort = _proxyPort;

      _proxySslServer = _proxyServer;
      _proxySslPort = _proxyPort;

      _proxySocksServer = _proxyServer;
      _proxySocksPort = _proxyPort;
    }

    _proxyByPass = Platform.getPreferencesService().getString(NET_HTTP_BUNDLE_NAME, //$NON-NLS-N$
                                                              "http.nonProxyHosts", null, null); //$NON-NLS-N$

    // Returns true only for a non-blank host; the bypass list above is read in either case.
    if ((_proxyServer == null) || (_proxyServer.trim().length() == 0))
    {
      return false;
    }

    return true;
  }

  /**
   * Unlike initSysProxy, this clears the per-protocol hosts to null when the general host is null
   * or blank, while the port is still copied to all three.
   */
  private void copyProxyToProtocols()
  {
    boolean hasHost = (_proxyServer != null) && (_proxyServer.trim().length() != 0);
    _proxyHttpServer = hasHost ? _proxyServer : null;
    _proxyHttpPort = _proxyPort;
    _proxySslServer = hasHost ? _proxyServer : null;
    _proxySslPort = _proxyPort;
    _proxySocksServer = hasHost ? _proxyServer : null;
    _proxySocksPort = _proxyPort;
  }

  /**
   * Created lazily and kept in the field, so that removal passes the same instance that was added.
   */
  private IPreferenceChangeListener proxyPrefListener = null;

  @SuppressWarnings("deprecation")
  private IEclipsePreferences getSysProxyPrefNode()
  {
    IPreferencesService service = Platform.getPreferencesService();
    IEclipsePreferences root = service.getRootNode();

    // Uses the instance scope of the bundle's preferences; a node that is not an
    // IEclipsePreferences yields null, and callers then skip listener work.
    Preferences pPref = root.node("instance").node(NET_HTTP_BUNDLE_NAME); //$NON-NLS-N$
    if (pPref instanceof IEclipsePreferences)
    {
      return ((IEclipsePreferences)pPref);
    }

    return null;
  }

  public void addSysProxyPreferenceChangeListener()
  {
    if (proxyPrefListener == null)
    {
      proxyPrefListener = new SysProxyPreferenceChangeListener();
    }

    IEclipsePreferences pPref = getSysProxyPrefNode();
    if (pPref != null)
    {
      pPref.addPreferenceChangeListener(proxyPrefListener);
    }
  }

  /**
   * Does nothing if no listener was ever created; the field is kept, so a later add reuses the
   * same listener.
   */
  public void removeSysProxyPreferenceChangeListener()
  {
    if (proxyPrefListener != null)
    {
      IEclipsePreferences pPref = getSysProxyPrefNode();
      if (pPref != null)
      {
        pPref.removePreferenceChangeListener(proxyPrefListener);
      }
    }
  }

  private class SysProxyPreferenceChangeListener implements IEclipsePreferences.IPreferenceChangeListener
  {
    public void preferenceChange(PreferenceChangeEvent event)
    {
      String prop = event.getKey();
      // Old or new values are null when a key is added or removed; both are mapped to "" so the
      // comparison below never sees null.
      String oldValue = (String)event.getOldValue();
      String newValue = (String)event.getNewValue();
      if (oldValue == null)
      {
        oldValue = "";
      }
      if (newValue == null)
      {
        newValue = "";
      }

      // An unchanged value skips the field updates, but the proxy is still rebuilt and pushed
      // below.
      if (oldValue.compareTo(newValue) != 0)
      {
        // The general host and port are updated here and copied to the per-protocol fields.
        if (prop.compareTo("http.ProxyHost") == 0) //$NON-NLS-N$
        {
          // A removed host arrives here as "", which copyProxyToProtocols treats as no host.
          _proxyServer = newValue;
          copyProxyToProtocols();
        }
        else if (prop.compareTo("http.ProxyPort") == 0) //$NON-NLS-N$
        {
          // A non-numeric value, or the empty string a removed key is mapped to, falls back to
          // the same default port that initSysProxy uses.
          try
          {
            // For example, "8080" sets the port to 8080 for all three protocols after the copy
            // below.
            _proxyPort = Integer.parseInt(newValue);
          }
          catch (NumberFormatException e)
          {
            _proxyPort = (_proxyServer == null ? 0 : 80);
          }
          copyProxyToProtocols();
        }
        else if (prop.compareTo("http.nonProxyHosts") == 0) //$NON-NLS-N$
        {
          // The bypass list is stored as given and is not copied anywhere else.
          _proxyByPass = newValue;
        }
      }

      // Runs for every event, including keys this listener does not handle; a null result means no
      // proxy is pushed.
      BrowserProxyInfo proxyInfo = getProxyInfo();
      if (proxyInfo != null)
      {
        browser.setProxy(proxyInfo, false);
      }
    }
  }

  /**
   * Builds a new object on each call. Each non-null host field adds its entry and sets proxy type
   * 1.
   */
  public BrowserProxyInfo getProxyInfo()
  {
    BrowserProxyInfo info = new BrowserProxyInfo();

    if (_proxyServer != null)
    {
      info.setProxyType(1);
      info.setProxy(_proxyServer, _proxyPort);
    }

    if (_proxyHttpServer != null)
    {
      info.setProxyType(1);
      info.setHTTPPorxy(_proxyHttpServer, _proxyHttpPort);
    }

    if (_proxySslServer != null)
    {
      info.setProxyType(1);
      info.setSSLProxy(_proxySslServer, _proxySslPort);
    }

    if (_proxySocksServer != null)
    {
      info.setProxyType(1);
      info.setSocksProxy(_proxySocksServer, _proxySocksPort);
    }

    // The bypass list alone does not set a proxy type, so with no host the null return below still
    // applies.
    if (_proxyByPass != null)
    {
      info.setProxyByPass(_proxyByPass);
    }

    // no proxy type was set, so there is no proxy to apply
    if (info.getProxyType() == 0)
    {
      return null;
    }

    return info;
  }

}
