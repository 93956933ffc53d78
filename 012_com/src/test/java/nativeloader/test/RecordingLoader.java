/*
 * Answers INativeLoader with fixed values and appends a tag to a shared list on each call, so a
 * test can check which methods ran and in which order.
 */
package nativeloader.test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.ibm.rcp.dombrowser.INativeLoader;

/** The loader that the test bundle (target/test-classes) contributes; it records each call. */
public class RecordingLoader implements INativeLoader {

	/**
	 * Static and never cleared here, so entries from every instance accumulate.
	 */
	public static final List<String> calls = new ArrayList<>();

	public String getXULRunnerLibrary() {
		calls.add("library");
		return "libxul.dylib";
	}

	public void loadJNI() {
		calls.add("jni");
	}

	public void loadComponents() {
		calls.add("components");
	}

	public File getXULRunnerPath() {
		calls.add("path");
		return new File("/opt/xulrunner");
	}

	public String[] getPlugInPaths() {
		calls.add("plugins");
		return new String[] {"/opt/plugins"};
	}
}
