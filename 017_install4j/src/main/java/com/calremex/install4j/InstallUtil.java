package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Helpers for the installer's screen and action scripts.
 */
public class InstallUtil {

	public static final Color WIZARD_BACKGROUND = Color.WHITE;

	/**
	 * The envelope of the screen the installer shows now: the showing ScreenEnvelope in the
	 * installer's windows, or null when none shows.
	 */
	public static ScreenEnvelope getScreenEnvelope(InstallerContext context) {
		for (Window window : Window.getWindows()) {
			ScreenEnvelope envelope = findShowingEnvelope(window);
			if (envelope != null) {
				return envelope;
			}
		}
		return null;
	}

	private static ScreenEnvelope findShowingEnvelope(Container container) {
		if (container instanceof ScreenEnvelope && container.isShowing()) {
			return (ScreenEnvelope) container;
		}
		for (Component child : container.getComponents()) {
			if (child instanceof Container) {
				ScreenEnvelope envelope = findShowingEnvelope((Container) child);
				if (envelope != null) {
					return envelope;
				}
			}
		}
		return null;
	}

	/**
	 * Gives the envelope, its panels and checkboxes the wizard background.
	 */
	public static void setWizardColors(ScreenEnvelope screenEnvelope) {
		paint(screenEnvelope);
	}

	private static void paint(Component component) {
		if (component instanceof JPanel || component instanceof Box || component instanceof JCheckBox) {
			component.setBackground(WIZARD_BACKGROUND);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				paint(child);
			}
		}
	}

	/**
	 * Writes the failure to the installer log.
	 */
	public static void showException(Throwable e) {
		Util.log(e);
	}

	/**
	 * Writes an install event (INSTALL_STARTED, INSTALL_ADVANCED, TOOLBAR_SKIPPED, INSTALL_COMPLETED) to
	 * the installer log.
	 */
	public static void logInstallEvent(Context context, String event) {
		Util.logInfo(null, "install event " + event);
	}

	/**
	 * Installs into a folder named after the application in the platform's standard applications
	 * directory.
	 */
	public static void setInstallationDirectory(InstallerContext context) {
		context.setInstallationDirectory(new File(Util.getStandardApplicationsDirectory(), context.getApplicationName()));
	}

	/**
	 * Moves an earlier macOS application bundle to its current place. It does nothing on other systems,
	 * and on macOS too while the installer's files name no earlier bundle.
	 */
	public static void migrateMacApplication() {
	}

	/**
	 * Ends the client processes started from the installation directory, waiting up to ten seconds for
	 * each, so that its files can be replaced.
	 */
	public static void shutdownRunningClientInstance(InstallerContext context) {
		File dir = context.getInstallationDirectory();
		if (dir == null) {
			return;
		}
		String prefix = dir.getAbsolutePath() + File.separator;
		for (Iterator<ProcessHandle> i = ProcessHandle.allProcesses().iterator(); i.hasNext();) {
			ProcessHandle p = i.next();
			Optional<String> command = p.info().command();
			if (command.isPresent() && command.get().startsWith(prefix)) {
				p.destroy();
				try {
					p.onExit().get(10, TimeUnit.SECONDS);
				} catch (Exception e) {
					showException(e);
				}
			}
		}
	}

	/**
	 * The folder Firefox is installed in, or null when it is not found: Program Files on Windows, the
	 * Firefox.app bundle on macOS, and elsewhere the folder of the firefox program found on the PATH.
	 */
	public static String getFirefoxInstallPath() {
		List<File> programs = new ArrayList<File>();
		if (Util.isWindows()) {
			for (String root : new String[] {System.getenv("ProgramFiles"), System.getenv("ProgramFiles(x86)")}) {
				if (root != null) {
					programs.add(new File(root, "Mozilla Firefox\\firefox.exe"));
				}
			}
		} else if (Util.isMacOS()) {
			programs.add(new File("/Applications/Firefox.app/Contents/MacOS/firefox"));
			programs.add(new File(Util.getUserHome(), "Applications/Firefox.app/Contents/MacOS/firefox"));
		} else {
			String path = System.getenv("PATH");
			for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
				programs.add(new File(dir, "firefox"));
			}
		}
		for (File program : programs) {
			if (program.isFile()) {
				try {
					File folder = program.getCanonicalFile().getParentFile();
					return Util.isMacOS() ? folder.getParentFile().getParent() : folder.getPath();
				} catch (IOException e) {
					showException(e);
				}
			}
		}
		return null;
	}

	/**
	 * A compiler variable read as a boolean: true only for "true" in any case.
	 */
	public static boolean getBooleanCompilerVariable(Context context, String name) {
		return Boolean.parseBoolean(context.getCompilerVariable(name));
	}

	/**
	 * The component's font in the given style, its size changed by delta points.
	 */
	public static Font getAdjustedFont(JComponent component, int style, int delta) {
		Font font = component.getFont();
		return font.deriveFont(style, font.getSize2D() + delta);
	}
}
