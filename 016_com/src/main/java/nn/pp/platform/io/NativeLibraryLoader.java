/*
 * Loads a native library shipped as a class-loader resource by copying it to a temp file and
 * passing that file to System.load. loadLibrary checks a map from base name to file under a shared
 * lock, deletes old temp copies, and picks the resource for the current processor and OS. It then
 * extracts the resource and re-checks the map before loading and recording it. Each base name is
 * thus loaded at most once per class, and its temp copy is deleted when the JVM exits.
 */
package nn.pp.platform.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.HashMap;
import nn.pp.platform.PlatformCheck;

public class NativeLibraryLoader {
	/**
	 * Only the prefix checks in PlatformCheck decide this, so any Mac os.name maps to .dylib.
	 */
	static String getLibrarySuffix() throws IOException {
		if (PlatformCheck.isWindows()) {
			return ".dll";
		}
		if (PlatformCheck.isLinux()) {
			return ".so";
		}
		if (PlatformCheck.isMac()) {
			return ".dylib";
		}
		throw new IOException("Not supported by Operating System");
	}

	private static File extractToTempFile(final String baseName, final InputStream in) throws IOException {
		final StringBuilder sb = new StringBuilder();
		sb.append(baseName).append('-');

		final Calendar cal = Calendar.getInstance();
		final int year = cal.get(Calendar.YEAR);
		final int month = cal.get(Calendar.MONTH);
		final int day = cal.get(Calendar.DAY_OF_MONTH);
		final int hour = cal.get(Calendar.HOUR_OF_DAY);
		final int min = cal.get(Calendar.MINUTE);
		final int sec = cal.get(Calendar.SECOND);
		String timestamp = new String("");

		timestamp += year;
		// Each field below 10 gets a leading zero. For example, hour 9, minute 5 and second 30
		// give "090530".
		if (month < 10) {
			timestamp += '0';
		}
		timestamp += month;
		if (day < 10) {
			timestamp += '0';
		}
		timestamp += day;
		timestamp += '-';
		if (hour < 10) {
			timestamp += '0';
		}
		timestamp += hour;
		if (min < 10) {
			timestamp += '0';
		}
		timestamp += min;
		if (sec < 10) {
			timestamp += '0';
		}
		timestamp += sec;
		sb.append(timestamp).append('-');

		// createTempFile adds random characters between this prefix and the suffix, so repeated
		// extractions never reuse a name.
		final File file = File.createTempFile(sb.toString(), getLibrarySuffix());
		file.deleteOnExit();
		final FileOutputStream fos = new FileOutputStream(file);
		final byte[] buffer = new byte[4096];
		int bytes = 0;
		int size = 0;
		try {
			while ((bytes = in.read(buffer)) != -1) {
				fos.write(buffer, 0, bytes);
				size += bytes;
			}
		} finally {
			// The nested finally closes the input stream even if closing the output fails.
			try {
				fos.close();
			} finally {
				in.close();
			}
		}
		new StringBuilder("Downloaded ").append(size).append(" bytes of native code to ").append(file.getCanonicalPath())
				.append(".");
		
		return file;
	}

	public static synchronized void loadLibrary(final String baseName) throws IOException {
		final ClassLoader cl = NativeLibraryLoader.class.getClassLoader();

		synchronized (lock) {
			final File file = loadedLibraries.get(baseName);
			if (file != null) {
				return; // already loaded
			}
		}

		// remove copies of this library left in the temp directory
		final String tmpdir = System.getProperty("java.io.tmpdir");
		final File dir = new File(tmpdir);
		final File[] files = dir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(final File dir, final String filename) {
					try {
						// Matches files named with this base name, a hyphen and the library
						// suffix, as extractToTempFile creates them. Copies from earlier runs are
						// therefore cleared before a new one is made.
						if (filename.indexOf(baseName + '-') == 0 && filename.endsWith(getLibrarySuffix())) {
							return true;
						}
					} catch (final IOException e) {
						return false;
					}
					return false;
				}
			});
		for (int i = 0; i < files.length; ++i) {
			files[i].delete();
		}

		// The processor suffix picks the resource. For example, base "audio" on 64-bit Linux looks
		// up "audio_x64.so".
		String lib = baseName;
		if (PlatformCheck.isX86()) {
			lib += "_x86";
		} else if (PlatformCheck.isX86_64()) {
			lib += "_x64";
		} else if (PlatformCheck.isArm32()) {
			lib += "_arm";
		} else if (PlatformCheck.isArm64()) {
			lib += "_arm64";
		} else {
			throw new IOException("Not supported by Operating System");
		}

		final URL url = cl.getResource(lib + getLibrarySuffix());
		if (url == null) {
			throw new IOException("Library not found");
		}

		final URLConnection conn = url.openConnection();
		conn.connect();
		final File file = extractToTempFile(baseName, conn.getInputStream());

		// Re-checked under the lock; if the library is already recorded, this copy goes unused
		// and is removed at exit.
		synchronized (lock) {
			final File loadedFile = loadedLibraries.get(baseName);
			if (loadedFile == null) {
				try {
					// On failure the map is left unchanged, so a later call tries again; the error
					// is wrapped as an IOException.
					System.load(file.getCanonicalPath().trim()); // load the native library
				} catch (final Throwable t) {
					throw new IOException(t);
				}
				loadedLibraries.put(baseName, file);
			}
		}
	}

	private static Object lock = new Object();
	private static HashMap<String, File> loadedLibraries = new HashMap<String, File>();
}
