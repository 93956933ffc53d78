/*
 * Static wrappers over java.util.logging that look up a logger by name on every call and forward
 * to Logger.logp only when the level is enabled. The parameter named resourceBundleName is used
 * only as the logger name, never as a bundle.
 */
package org.eclipse.swt.browser;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Logging {

	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}

	public static void logp(Level level, String resourceBundleName,
			String sourceClass, String sourceMethod, String msg,
			Throwable thrown) {
		 // Logger.getLogger returns the existing logger for this name or creates it, so repeated
		 // calls share one instance.
		 Logger logger = Logger.getLogger(resourceBundleName);
		 if (logger != null && isLoggable(logger, level) ){
			 logger.logp(level, sourceClass, sourceMethod, msg, thrown);
		 }  
	}
	
	public static void logp(Level level, String resourceBundleName,
			String sourceClass, String sourceMethod, String msg) {
		 Logger logger = Logger.getLogger(resourceBundleName);
		 if (logger != null && isLoggable(logger, level)){
			 logger.logp(level, sourceClass, sourceMethod, msg);
		 } 
	}

	
	public static void logp(Level level, String resourceBundleName,
			String sourceClass, String sourceMethod, String msg, Object[] params) {
	    Logger logger = Logger.getLogger(resourceBundleName);
	    if (logger != null && isLoggable(logger, level)) {
			logger.logp(level, sourceClass, sourceMethod, msg, params);
	    }
	}
	
	
	
	/**
	 * Treats a null logger as not loggable instead of throwing.
	 */
	public static boolean isLoggable(Logger logger, Level level) {
		boolean loggable = false;
		if(logger != null){
			 loggable = logger.isLoggable(level);
		}
			 
		return loggable;
	}
	
}
