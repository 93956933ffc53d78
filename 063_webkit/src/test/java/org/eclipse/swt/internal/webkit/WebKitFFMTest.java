package org.eclipse.swt.internal.webkit;

import static org.eclipse.swt.internal.webkit.WebKitFFM.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.foreign.MemorySegment;
import java.nio.charset.StandardCharsets;

import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

/**
 * Exercises the WebKitFFM bindings directly against the native library. The test creates a web
 * view, loads HTML and waits for its title. It then evaluates a script whose result arrives
 * through a native callback. ready is bound through a Callback taking three arguments and stores
 * its result in fields that the polling loop watches. The display is pumped so that both the load
 * and the callback get delivered.
 */
class WebKitFFMTest {

	private long value;
	private final long[] error = new long[1];

	/** GAsyncReadyCallback (source, result, user_data): the result is only valid while it runs. */
	long ready(long source, long result, long userData) {
		// The result handle is only valid during the callback, so the value is extracted here.
		value = webkit_web_view_evaluate_javascript_finish(source, result, error);
		return 0;
	}

	private static byte[] utf8(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		// Appends a zero byte so the array is a NUL-terminated C string.
		return java.util.Arrays.copyOf(b, b.length + 1);
	}

	private static String string(long p) {
		// The native pointer has no known size, so the segment is widened to Long.MAX_VALUE and
		// read up to the first NUL.
		return MemorySegment.ofAddress(p).reinterpret(Long.MAX_VALUE).getString(0);
	}

	private static void pump(Display display, java.util.function.BooleanSupplier done) {
		// Gives up after 30 seconds, so a stuck load fails the asserts instead of hanging the
		// test.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) Thread.onSpinWait();
		}
	}

	@Test
	void loadsHtmlAndEvaluatesScriptThroughTheBindings() {
		Display display = new Display();
		Callback callback = new Callback(this, "ready", 3);
		try {
			assertTrue(LibraryLoaded);
			assertEquals(2, webkit_get_major_version());
			assertTrue(webkit_get_minor_version() > 0);

			long view = webkit_web_view_new();
			assertNotEquals(0, view);
			webkit_web_view_load_html(view, utf8("<html><head><title>Hello FFM</title></head><body>x</body></html>"), null);
			pump(display, () -> webkit_web_view_get_title(view) != 0 && !string(webkit_web_view_get_title(view)).isEmpty());
			assertEquals("Hello FFM", string(webkit_web_view_get_title(view)));

			byte[] script = utf8("document.title.length + 32");
			// The length passed excludes the trailing zero. On the title "Hello FFM" the script
			// gives 9 + 32 = 41.
			webkit_web_view_evaluate_javascript(view, script, script.length - 1, 0, 0, 0, callback.getAddress(), 0);
			// Either a value or an error from ready ends the wait.
			pump(display, () -> value != 0 || error[0] != 0);
			assertEquals(0, error[0]);
			assertTrue(jsc_value_is_number(value));
			assertEquals(41, jsc_value_to_int32(value));
		} finally {
			callback.dispose();
			display.dispose();
		}
	}
}
