package com.zallavia.epa.helper.about;

import java.lang.management.ManagementFactory;

/**
 * Load of this machine: idle processor and used memory, in percent.
 */
public class SystemInfo {

	private final com.sun.management.OperatingSystemMXBean os = (com.sun.management.OperatingSystemMXBean) ManagementFactory
			.getOperatingSystemMXBean();

	/**
	 * Percentage of processor time that is idle; 100 when the load can't be read.
	 */
	public double getCPUIdlePerc() {
		double load = os.getCpuLoad();
		return load < 0 ? 100 : 100 - load * 100;
	}

	/**
	 * Percentage of the physical memory in use.
	 */
	public double getSystemMemory() {
		long total = os.getTotalMemorySize();
		if (total <= 0) {
			return 0;
		}
		return (total - os.getFreeMemorySize()) * 100.0 / total;
	}
}
