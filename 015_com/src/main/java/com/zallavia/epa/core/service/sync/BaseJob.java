package com.zallavia.epa.core.service.sync;

/**
 * Base of the backup and sync jobs: the flags a run leaves behind for its caller (success,
 * licence expired, device blocked, session expired, termination) and the tray notification
 * that the agent program implements.
 */
public abstract class BaseJob implements Runnable {

	protected volatile boolean jobSucceded = true;
	protected volatile boolean licenseExpired = false;
	protected volatile boolean deviceBlocked = false;
	protected volatile boolean sessionExpired = false;
	protected volatile boolean isTerminated = false;
	protected int jobStatusCode;

	/**
	 * Shows a notification (title, text) in the agent's tray.
	 */
	public abstract void updateSystrayToolTipNotification(String title, String message);
}
