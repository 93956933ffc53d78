// Stand-in for com.ibm.osg.util.LogTracker, an IBM OSGi utility that no registry serves.
package com.ibm.osg.util;

import java.io.PrintStream;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

/** Tracks the LogService and forwards to it; prints to the stream while none is registered. */
public class LogTracker extends ServiceTracker<LogService, LogService> implements LogService {
	private final PrintStream out;

	public LogTracker(BundleContext context, PrintStream out) {
		super(context, LogService.class, null);
		this.out = out;
		open();
	}

	public void log(int level, String message) {
		log(null, level, message, null);
	}

	public void log(int level, String message, Throwable exception) {
		log(null, level, message, exception);
	}

	public void log(ServiceReference sr, int level, String message) {
		log(sr, level, message, null);
	}

	public void log(ServiceReference sr, int level, String message, Throwable exception) {
		LogService service = getService();
		if (service != null) {
			service.log(sr, level, message, exception);
			return;
		}
		out.println("[" + level + "] " + message);
		if (exception != null) exception.printStackTrace(out);
	}
}
