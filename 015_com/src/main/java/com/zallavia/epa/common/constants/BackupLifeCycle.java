/*
 * Declares five backup lifecycle states as plain constants with no fields or behavior.
 */
package com.zallavia.epa.common.constants;

public enum BackupLifeCycle {
	STARTED,FAILED,INTERRUPTED,STOPPED,COMPLETED;

}
