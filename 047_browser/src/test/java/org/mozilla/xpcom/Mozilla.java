/* Test-only engine for 047's tests, ahead of stubs/javaxpcom's Mozilla on the test class path: one web browser that
   keeps its container window and the native window it was embedded in, a registrar that keeps the factory given, and
   services that are a window watcher giving that container window for any page window and a prompt service (the one
   registered before 047's) that does nothing. */
package org.mozilla.xpcom;

import java.lang.reflect.Proxy;

import org.mozilla.interfaces.nsIBaseWindow;
import org.mozilla.interfaces.nsIComponentManager;
import org.mozilla.interfaces.nsIComponentRegistrar;
import org.mozilla.interfaces.nsIFactory;
import org.mozilla.interfaces.nsIPromptService;
import org.mozilla.interfaces.nsIServiceManager;
import org.mozilla.interfaces.nsIWebBrowser;
import org.mozilla.interfaces.nsIWebBrowserChrome;
import org.mozilla.interfaces.nsIWindowWatcher;

public class Mozilla {
	public static nsIFactory factory;
	public static nsIWebBrowserChrome chrome;
	public static long parentWindow;

	public static Mozilla getInstance() {
		return new Mozilla();
	}

	static Object engine(Class<?>... interfaces) {
		return Proxy.newProxyInstance(Mozilla.class.getClassLoader(), interfaces, (proxy, method, args) -> {
			switch (method.getName()) {
			case "registerFactory": factory = (nsIFactory) args[3]; return null;
			case "createInstanceByContractID": return engine(nsIWebBrowser.class, nsIBaseWindow.class);
			case "getServiceByContractID": return engine(nsIWindowWatcher.class, nsIPromptService.class);
			case "setContainerWindow": chrome = (nsIWebBrowserChrome) args[0]; return null;
			case "initWindow": parentWindow = (Long) args[0]; return null;
			case "getChrome": return chrome;
			case "queryInterface": return proxy;
			default: return null;
			}
		});
	}

	public nsIComponentRegistrar getComponentRegistrar() {
		return (nsIComponentRegistrar) engine(nsIComponentRegistrar.class);
	}

	public nsIComponentManager getComponentManager() {
		return (nsIComponentManager) engine(nsIComponentManager.class);
	}

	public nsIServiceManager getServiceManager() {
		return (nsIServiceManager) engine(nsIServiceManager.class);
	}
}
