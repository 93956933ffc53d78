/*
 * Classifies the running JVM's operating system by the prefix of the os.name property, and its
 * processor by exact os.arch values. Each call reads the properties afresh.
 */
package nn.pp.platform;

public final class PlatformCheck {
	public static boolean isMac() {
		// Matches any os.name starting with "Mac", so it is also true wherever isMacOsX is true.
		return System.getProperty("os.name").startsWith("Mac");
	}

	public static boolean isMacOsX() {
		return System.getProperty("os.name").startsWith("Mac OS X");
	}

	public static boolean isSolaris() {
		return System.getProperty("os.name").startsWith("Sun");
	}

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	public static boolean isLinux() {
		return System.getProperty("os.name").startsWith("Linux");
	}

	public static boolean isX86_64() {
		if (!"amd64".equals(System.getProperty("os.arch")) && !"x86_64".equals(System.getProperty("os.arch"))) {
			return false;
		}
		return true;
	}

	public static boolean isX86() {
		if (!"x86".equals(System.getProperty("os.arch")) && !"i386".equals(System.getProperty("os.arch"))) {
			return false;
		}
		return true;
	}

	public static boolean isArm32() {
		if (!"armv71".equals(System.getProperty("os.arch")) && !"aarch32".equals(System.getProperty("os.arch"))) {
			// A bare "arm" counts only when sun.arch.data.model reports 32 bits; isArm64 applies
			// the same test with 64.
			if (!"arm".equals(System.getProperty("os.arch")) || !"32".equals(System.getProperty("sun.arch.data.model"))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isArm64() {
		if (!"armv81".equals(System.getProperty("os.arch")) && !"aarch64".equals(System.getProperty("os.arch"))) {
			if (!"arm".equals(System.getProperty("os.arch")) || !"64".equals(System.getProperty("sun.arch.data.model"))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isDesktop() {
		// True only for Windows, Linux and Mac OS X; other systems, including older Mac ones, give
		// false.
		if (!isWindows() && !isLinux() && !isMacOsX()) {
			return false;
		}
		return true;
	}
}
