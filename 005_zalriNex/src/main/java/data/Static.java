package data;

/**
 * Program-wide state shared by the window, the worker thread and the config.
 */
public class Static {

	public static Config config;
	public static volatile boolean stop = false;

	private static String configFileName;
	private static String linkedInPassword;
	private static volatile String errorText;
	private static int additionalSleepTime;

	public static String getVersion() {
		return "0.9";
	}

	/**
	 * The program asks for one password only; it signs in to the status API as well.
	 */
	public static String getTwitPW() {
		return linkedInPassword;
	}

	public static String getConfigFileName() {
		return configFileName;
	}

	public static void setConfigFileName(String configFileName) {
		Static.configFileName = configFileName;
	}

	public static String getLinkedInPassword() {
		return linkedInPassword;
	}

	public static void setLinkedInPassword(String linkedInPassword) {
		Static.linkedInPassword = linkedInPassword;
	}

	public static String getErrorText() {
		return errorText;
	}

	public static void setErrorText(String errorText) {
		Static.errorText = errorText;
	}

	public static int getAdditionalSleepTime() {
		return additionalSleepTime;
	}

	public static void setAdditionalSleepTime(int additionalSleepTime) {
		Static.additionalSleepTime = additionalSleepTime;
	}
}
