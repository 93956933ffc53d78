/*
 * Checks that SystemProxyHelper turns proxy preferences into BrowserProxyInfo and follows later
 * changes only while its listener is registered. A static setup starts an OSGi framework in
 * temporary configuration and instance areas. It registers a dynamic-proxy IPreferencesService
 * backed by one shared in-memory EclipsePreferences tree, then hands the context to
 * InternalPlatform. Both tests write under the same preference node and build a helper without a
 * browser. Because the tree is shared, a value one test leaves behind is visible to the other.
 */
package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;

import org.eclipse.core.internal.preferences.EclipsePreferences;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.prefs.Preferences;

/** The system proxy comes from the platform's preferences: here an OSGi framework with in-memory ones. */
class SystemProxyHelperTest {

	/**
	 * One tree serves the whole class: the proxy service reads from it and the tests write to it,
	 * so the helper sees writes without any saving.
	 */
	static final EclipsePreferences root = new EclipsePreferences();

	@BeforeAll
	static void startPlatform() throws Exception {
		// Temporary areas keep the framework from touching a real configuration or workspace.
		EclipseStarter.setInitialProperties(Map.of(
				"osgi.configuration.area", Files.createTempDirectory("osgi").toUri().toString(),
				"osgi.instance.area", Files.createTempDirectory("ws").toUri().toString()));
		BundleContext context = EclipseStarter.startup(new String[0], null);
		// Only three methods are answered. getRootNode returns the shared tree, and getString and
		// getInt read key args[1] under instance/args[0] with default args[2]. Any other call
		// throws UnsupportedOperationException, so a helper that calls anything else fails these
		// tests.
		IPreferencesService service = (IPreferencesService) Proxy.newProxyInstance(
				IPreferencesService.class.getClassLoader(), new Class<?>[] {IPreferencesService.class},
				(proxy, method, args) -> switch (method.getName()) {
					case "getRootNode" -> root;
					case "getString" -> root.node("instance/" + args[0]).get((String) args[1], (String) args[2]);
					case "getInt" -> root.node("instance/" + args[0]).getInt((String) args[1], (Integer) args[2]);
					default -> throw new UnsupportedOperationException(method.getName());
				});
		// The service is registered in the framework's context, which is then passed to
		// InternalPlatform.start.
		context.registerService(IPreferencesService.class, service, null);
		InternalPlatform.getDefault().start(context);
	}

	@AfterAll
	static void stopPlatform() throws Exception {
		EclipseStarter.shutdown();
	}

	@Test
	void mapsProxyPreferencesAndFollowsChanges() {
		Preferences prefs = root.node("instance/com.ibm.rcp.net.http");
		prefs.put("http.ProxyHost", "proxy.example");
		prefs.putInt("http.ProxyPort", 3128);
		prefs.put("http.nonProxyHosts", "localhost|*.local");
		// the browser (null) is told of changes after the helper took them
		SystemProxyHelper helper = new SystemProxyHelper(null);

		// initSysProxy returns true for these preferences. One host and port are then reported
		// alike for the generic, HTTP, SSL and SOCKS entries.
		assertTrue(helper.initSysProxy());
		BrowserProxyInfo info = helper.getProxyInfo();
		assertEquals(1, info.getProxyType());
		assertEquals("proxy.example:3128", info.getProxyServer() + ":" + info.getProxyPort());
		assertEquals("proxy.example:3128", info.getHTTPProxyServer() + ":" + info.getHTTPProxyPort());
		assertEquals("proxy.example:3128", info.getSSLProxyServer() + ":" + info.getSSLProxyPort());
		assertEquals("proxy.example:3128", info.getSocksProxyServer() + ":" + info.getSocksProxyPort());
		assertEquals("localhost|*.local", info.getProxyByPass());

		// From here on, preference changes reach the helper, so the next getProxyInfo shows the
		// new host and port without calling initSysProxy again.
		helper.addSysProxyPreferenceChangeListener();
		prefs.put("http.ProxyHost", "other.example");
		prefs.putInt("http.ProxyPort", 8080);
		info = helper.getProxyInfo();
		assertEquals("other.example:8080", info.getProxyServer() + ":" + info.getProxyPort());

		// After removal the helper keeps the last values it took, so third.example is never seen.
		helper.removeSysProxyPreferenceChangeListener();
		prefs.put("http.ProxyHost", "third.example");
		assertEquals("other.example", helper.getProxyInfo().getProxyServer());
	}

	@Test
	void changedHostAndRemovedPortReachEveryProtocol() {
		Preferences prefs = root.node("instance/com.ibm.rcp.net.http");
		prefs.put("http.ProxyHost", "proxy.example");
		prefs.putInt("http.ProxyPort", 3128);
		SystemProxyHelper helper = new SystemProxyHelper(null);
		assertTrue(helper.initSysProxy());
		helper.addSysProxyPreferenceChangeListener();

		prefs.put("http.ProxyHost", "other.example");
		BrowserProxyInfo info = helper.getProxyInfo();
		assertEquals("other.example:3128", info.getHTTPProxyServer() + ":" + info.getHTTPProxyPort());
		assertEquals("other.example:3128", info.getSSLProxyServer() + ":" + info.getSSLProxyPort());
		assertEquals("other.example:3128", info.getSocksProxyServer() + ":" + info.getSocksProxyPort());

		// without a port preference a host's port is 80, as at start
		prefs.remove("http.ProxyPort");
		// The removal is seen because the listener is still registered; it is removed only after
		// these checks.
		info = helper.getProxyInfo();
		assertEquals("other.example:80", info.getProxyServer() + ":" + info.getProxyPort());
		assertEquals("other.example:80", info.getHTTPProxyServer() + ":" + info.getHTTPProxyPort());
		helper.removeSysProxyPreferenceChangeListener();
	}
}
