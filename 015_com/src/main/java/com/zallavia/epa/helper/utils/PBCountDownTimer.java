package com.zallavia.epa.helper.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts down the minutes until a backup is retried, for the status text.
 */
public class PBCountDownTimer {

	private static volatile int remainingMinutes;

	private static Timer activeTimer;

	/**
	 * Starts counting down from the given minutes, one a minute, on a daemon timer.
	 */
	public void startCountDownTimer(int minutes) {
		synchronized (PBCountDownTimer.class) {
		if (activeTimer != null) {
			activeTimer.cancel();
		}
		remainingMinutes = minutes;
		final Timer timer = new Timer("backup-countdown", true);
		activeTimer = timer;
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (--remainingMinutes <= 0) {
					remainingMinutes = 0;
					timer.cancel();
				}
			}
		}, 60000L, 60000L);
		}
	}

	public static int getRemainingMinutes() {
		return remainingMinutes;
	}
}
