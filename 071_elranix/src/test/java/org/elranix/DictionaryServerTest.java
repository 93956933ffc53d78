/*
 * Starts a real DictionaryServer on the indexed test dictionary and a free port, then checks it
 * over HTTP. It covers the definition page with its font style, a static file with content type
 * and last-modified time, a 304 for an unchanged file and a 404 for a missing one. It also checks
 * that a request with a malformed percent escape leaves its only worker able to answer the next
 * request.
 */
package org.elranix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.elranix.dictionary.DictionaryServer;
import org.elranix.preference.ElraNixPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DictionaryServerTest {

	@Test
	void servesDefinitionsAndFiles(@TempDir Path data) throws Exception {
		Display.getDefault();
		ElraNixPreferenceStore preferences = Fixtures.preferences(data);
		// A fixed font lets the page's font style be asserted exactly.
		PreferenceConverter.setValue(preferences, "browser.font", new FontData("Serif", 12, SWT.NORMAL));
		Files.createDirectories(data.resolve("html"));
		Files.writeString(data.resolve("html/style.css"), "h3 {}");
		DictionaryServer server = new DictionaryServer(preferences);
		server.start();
		try {
			// The preferences ask for port 0, so getPort supplies the port actually bound.
			String base = "http://localhost:" + server.getPort() + "/";

			HttpURLConnection page = get(base + "apple.dic");
			assertEquals(200, page.getResponseCode());
			String html = new String(page.getInputStream().readAllBytes());
			assertTrue(html.contains("<h3>apple</h3>"), html);
			assertTrue(html.contains("A round fruit of a rose-family tree."), html);
			assertTrue(html.contains("font-family: Serif; font-size: 12pt"), html);

			HttpURLConnection file = get(base + "style.css");
			assertEquals(200, file.getResponseCode());
			assertEquals("text/css", file.getContentType());
			assertEquals("h3 {}", new String(file.getInputStream().readAllBytes()));

			// The header carries whole seconds, so the file time is truncated to match: 12345678
			// ms becomes 12345000.
			long modified = Files.getLastModifiedTime(data.resolve("html/style.css")).toMillis() / 1000 * 1000;
			assertEquals(modified, file.getLastModified());
			HttpURLConnection cached = get(base + "style.css");
			// Sends back the time the server gave, so the file counts as unmodified and 304 is
			// expected.
			cached.setIfModifiedSince(modified);
			assertEquals(304, cached.getResponseCode());

			assertEquals(404, get(base + "missing.css").getResponseCode());
		} finally {
			server.stop();
		}
	}

	@Test
	void malformedEscapeLeavesTheWorkerServing(@TempDir Path data) throws Exception {
		ElraNixPreferenceStore preferences = Fixtures.preferences(data);
		// With one worker, a bad request that ended it would leave the next request unanswered.
		preferences.setValue("server.workers", 1);
		DictionaryServer server = new DictionaryServer(preferences);
		server.start();
		try {
			try (Socket socket = new Socket("localhost", server.getPort())) {
				OutputStream out = socket.getOutputStream();
				// %zz is not a valid hex escape.
				out.write("GET /%zz.dic HTTP/1.0\r\n\r\n".getBytes());
				out.flush();
				// Reads to the end of the stream, so the bad exchange is finished before the next
				// request.
				socket.getInputStream().readAllBytes();
			}
			HttpURLConnection next = get("http://localhost:" + server.getPort() + "/missing.css");
			// The timeout makes a stopped worker fail the test after 5 s instead of hanging it.
			next.setReadTimeout(5000);
			assertEquals(404, next.getResponseCode());
		} finally {
			server.stop();
		}
	}

	private static HttpURLConnection get(String url) throws Exception {
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
