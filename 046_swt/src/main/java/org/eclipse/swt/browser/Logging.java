/*
 * Static helpers that look up a java.util.logging Logger by package name and forward a logp call
 * only when that logger accepts the level. The three logp overloads differ only in passing a
 * throwable, nothing, or message parameters.
 */
package org.eclipse.swt.browser;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Logging {

	 
	public static void logp( java.util.logging.Level level, String packageName, String clazz_name, String method, String msg, Throwable thrown ) {
		Logger logger = Logger.getLogger( packageName );
		if( logger != null ) {
			if( isLoggable( logger, level ) ) {
				logger.logp( level, clazz_name, method, msg, thrown );
			}
		}
	}
	 
	public static void logp( java.util.logging.Level level, String packageName, String clazz_name, String method, String msg ) {
		Logger logger = Logger.getLogger( packageName );
		if( logger != null ) {
			if( isLoggable( logger, level ) ) {
				logger.logp( level, clazz_name, method, msg );
			}
		}
	}
	 
	public static void logp( java.util.logging.Level level, String packageName, String clazz_name, String method, String msg, Object[] args ) {
		Logger logger = Logger.getLogger( packageName );
		if( logger != null ) {
			if( isLoggable( logger, level ) ) {
				logger.logp( level, clazz_name, method, msg, args );
			}
		}
	}

	/**
	 * A null logger yields false instead of an exception, so callers need no separate null check.
	 */
	public static boolean isLoggable( Logger logger, java.util.logging.Level level ) {
		if( logger != null ) {
			return logger.isLoggable( level );
		}
		return false;
	}
	
}
