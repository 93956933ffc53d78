/*
 * On start, this bundle activator creates a log tracker that writes to standard output and loads
 * the bundle's trace.properties entry into shared static fields. Static accessors hand these to
 * other code. The log service falls back to a console printer while no tracker exists, and the
 * properties accessor supplies an empty set when none is loaded. Stop closes the tracker and
 * clears both fields.
 */
package com.ibm.pvc.ras;

import com.ibm.osg.util.LogTracker;

import java.io.InputStream;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

public class RasActivator implements BundleActivator {
	static LogTracker logTracker;
	static Properties traceProps;
	/**
	 * Used before start or after stop. It prints level-prefixed messages to standard output and
	 * silently drops levels other than error, warning and info.
	 */
	private static final LogService LOGSERVICE_DUMMY = new LogService() {
		public void log(int level, String message) {
			switch (level) {
				case LogService.LOG_ERROR:
					System.out.print(new StringBuffer(Messages.getString("RasActivator.ERROR")).append(message).toString()); //$NON-NLS-1$
					break;
				case LogService.LOG_WARNING:
					System.out.print(new StringBuffer(Messages.getString("RasActivator.WARNING")).append(message).toString()); //$NON-NLS-1$
					break;
				case LogService.LOG_INFO:
					System.out.print(new StringBuffer(Messages.getString("RasActivator.INFO")).append(message).toString()); //$NON-NLS-1$
					break;
			}
		}
		
		public void log(int level, String message, Throwable exception) {
			log(level, message);
			exception.printStackTrace(System.out);
		}
		
		public void log(ServiceReference service, int level, String message) {
			throw new RuntimeException("Never called"); //$NON-NLS-1$
		}
		
		public void log(ServiceReference service, int level, String message, Throwable exception) {
			throw new RuntimeException("Never called"); //$NON-NLS-1$
		}
	};

	public void start(BundleContext context) throws Exception {
		logTracker = new LogTracker(context,System.out);
		// A missing or unreadable trace.properties is reported to standard error, and start still
		// succeeds with whatever was loaded, possibly nothing.
		try {
			traceProps = new Properties();
			InputStream in = context.getBundle().getEntry("trace.properties").openStream(); //$NON-NLS-1$
			try {
				traceProps.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			System.err.println("Could not load trace properties");
			e.printStackTrace();
		}
	}
	public void stop(BundleContext context) throws Exception {
		if (logTracker != null) logTracker.close();
		traceProps = null;
		logTracker = null;
	}
	
	public static LogService getLogService() {
		if (logTracker==null) return LOGSERVICE_DUMMY;
		else return logTracker;
	}
	
	public static Properties getProperties() {
		// Covers calls made before start or after stop has cleared the field.
		if (traceProps==null) traceProps = new Properties();
		return traceProps;
	}
}
