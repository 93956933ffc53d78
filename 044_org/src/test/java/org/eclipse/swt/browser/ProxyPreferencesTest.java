/*
 * Exercises the browser's message bundle and SystemProxyHelper, which reads proxy preferences from
 * the instance-scope node com.ibm.rcp.net.http of the running test platform. Each proxy test
 * writes preferences, calls initSysProxy and reads the BrowserProxyInfo the helper builds. Nothing
 * clears the node, so values one test writes stay visible to the next.
 */
package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.service.prefs.Preferences;

/** The browser's messages, and the system proxy preferences turned into the proxy DOMBrowser.setProxy applies. */
class ProxyPreferencesTest {

	@BeforeAll
	static void platform() throws Exception {
		TestPlatform.start();
	}

	private static Preferences netHttp() {
		return Platform.getPreferencesService().getRootNode().node("instance").node("com.ibm.rcp.net.http");
	}

	@Test
	void everyMessageIsLoaded() throws Exception {
		// Every public static String field of DOMBrowserNLS must hold a loaded message; a null or
		// a value starting with the NLS missing-message text fails, and the field name is
		// reported.
		for (Field field : DOMBrowserNLS.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				String message = (String) field.get(null);
				assertTrue(message != null && !message.startsWith("NLS missing message"), field.getName());
			}
		}
		// Binding fills the single placeholder of Logining_To with the URL.
		assertEquals("Logging in to http://portal.example/...",
				NLS.bind(DOMBrowserNLS.Logining_To, "http://portal.example/"));
	}

	@Test
	void manualAndAutoConfiguredProxies() throws Exception {
		Preferences prefs = netHttp();
		prefs.putBoolean("http.browserSettingsEnabled", false);
		prefs.putBoolean("http.manualProxyEnabled", true);
		prefs.put("http.ProxyHost", "proxy.example");
		prefs.putInt("http.ProxyPort", 8080);
		prefs.put("http.nonProxyHosts", "localhost|*.intra");
		// The helper gets null as its constructor argument; after each preference change below,
		// initSysProxy is called again before the info is read.
		SystemProxyHelper helper = new SystemProxyHelper(null);
		helper.initSysProxy();
		BrowserProxyInfo manual = helper.getProxyInfo();
		// Manual settings give type 1, with host and port joined as host:port for the general,
		// HTTP and SSL proxy, and the bypass list kept as written.
		assertEquals(1, manual.getProxyType());
		assertEquals("proxy.example:8080", manual.getProxy());
		assertEquals("proxy.example:8080", manual.getHTTPProxy());
		assertEquals("proxy.example:8080", manual.getSSLProxy());
		assertEquals("localhost|*.intra", manual.getProxyByPass());

		// Turning on automatic configuration while manual stays enabled is expected to give type 2
		// with no host:port proxy.
		prefs.putBoolean("http.autoProxyEnabled", true);
		prefs.put("http.AutoProxyURL", "http://config.example/proxy.pac");
		helper.initSysProxy();
		BrowserProxyInfo auto = helper.getProxyInfo();
		assertEquals(2, auto.getProxyType());
		assertEquals("http://config.example/proxy.pac", auto.getAutoConfigURL());
		assertNull(auto.getProxy());

		// A value that isn't a URL leaves the automatic configuration URL null.
		prefs.put("http.AutoProxyURL", "not a url");
		helper.initSysProxy();
		assertNull(helper.getProxyInfo().getAutoConfigURL());

		// Using the browser's own settings wins over both, giving type 4.
		prefs.putBoolean("http.browserSettingsEnabled", true);
		helper.initSysProxy();
		assertEquals(4, helper.getProxyInfo().getProxyType());
	}

	@Test
	void manualProxyChangedWhileListening() throws Exception {
		Preferences prefs = netHttp();
		prefs.putBoolean("http.browserSettingsEnabled", false);
		prefs.putBoolean("http.autoProxyEnabled", false);
		prefs.putBoolean("http.manualProxyEnabled", true);
		prefs.put("http.ProxyHost", "first.example");
		prefs.putInt("http.ProxyPort", 3128);
		SystemProxyHelper helper = new SystemProxyHelper(null);
		helper.initSysProxy();
		// Both writes happen while the listener is registered; the finally block removes it even
		// if a write throws.
		helper.addSysProxyPreferenceChangeListener();
		try {
			prefs.put("http.ProxyHost", "second.example");
			prefs.putInt("http.ProxyPort", 8081);
		} finally {
			helper.removeSysProxyPreferenceChangeListener();
		}
		// initSysProxy isn't called again, so the new host and port can only have come through the
		// listener.
		BrowserProxyInfo manual = helper.getProxyInfo();
		assertEquals("second.example:8081", manual.getProxy());
		assertEquals("second.example:8081", manual.getHTTPProxy());
		assertEquals("second.example:8081", manual.getSSLProxy());
	}
}
