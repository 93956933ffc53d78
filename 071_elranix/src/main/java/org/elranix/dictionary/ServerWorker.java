/*
 * Serves HTTP requests on the given server socket in a loop, one connection per pass. Each pass
 * reads the request line and any If-Modified-Since header, then does one of two things. A path
 * ending in .dic is answered with a dictionary definition rendered through the server's HTML
 * template. Any other path streams a file from the server's HTML directory. Definitions come from
 * the search history first, and otherwise from the server's search, which adds the result to the
 * history. Every response asks the client to close, and the connection's streams are closed after
 * each request.
 */
package org.elranix.dictionary;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.elranix.resource.ResourceManager;
import org.elranix.util.MimeTypeMap;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class represents server worker objects.
 */

public class ServerWorker implements Runnable {

	/**
	 * Milliseconds added to the current time to build the Expires header of served files.
	 */
	public static final long EXPIRATION = 1827387392L;

	private static Log log = LogFactory.getLog(ServerWorker.class);
	private DictionaryServer server;
	private ServerSocket socket;
	private String htmlDir;
	private String serverName;
	private MimeTypeMap mimeMap;
	private String systemCharset;
	/**
	 * HTTP date format in GMT with English day and month names. It parses If-Modified-Since and
	 * formats Date, Last-Modified and Expires. SimpleDateFormat is not thread-safe, and each
	 * worker builds its own instance.
	 */
	private DateFormat df;
	private int id;

	/**
	 * Constructs new <code>ServerWorker</code> objects.
	 *
	 * @param server the server that was responsible for instantiating 
	 *	 this worker.
	 * @param socket the server socket to be used to connect to clients.
	 */

	protected ServerWorker(DictionaryServer server, ServerSocket socket, int id) {

		// A null server or socket fails here, before any state is read from the server.
		Assert.isNotNull(server);
		Assert.isNotNull(socket);
		
		this.id = id;
		this.server = server;
		this.socket = socket;
		this.htmlDir = server.getHtmlDir();	
		this.mimeMap = MimeTypeMap.getInstance();	
		ResourceManager resources = ResourceManager.getInstance();
		// Charset name used to URL-decode requested paths; the server name fills the Server
		// header.
		this.systemCharset = resources.getString("default.charset");
		this.serverName = resources.getString("http.server");
		this.df = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z",
			Locale.ENGLISH);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * Responsible for main processing of the server objects.
	 */

	public void run() {

		Socket connection = null;
		InputStream in = null;
		OutputStream out = null;
		BufferedReader reader = null;
		
		String word = null;
		String header = null;

		// Each pass serves one connection. Once the server socket is closed, accept throws
		// SocketException, the catch ends the pass, and this test stops the loop.
		while (socket.isClosed() == false) {

			try {

				connection = socket.accept();
				if (log.isDebugEnabled()) {
					log.debug("Accepting new client - worker: " + id);
				}

				in = connection.getInputStream();
				out = connection.getOutputStream();
				// The reader decodes with the platform default charset; only header lines are
				// read, never a body.
				reader = new BufferedReader(new InputStreamReader(in));

				// Read the request header from the client.

				String resource = null;
				Date ifModifiedSince = null;
				String line = null;

				// Header lines are read until the first blank line or end of stream, so a client
				// that sends neither keeps this worker waiting.
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() == 0) break;
					if (log.isDebugEnabled()) {
						log.debug("Request header : " + line);
					}
					// Only GET is recognised: for GET /apple.dic HTTP/1.0 the second token gives
					// the resource apple.dic without its leading slash. Any other method leaves
					// resource null, and nothing is written before the connection closes.
					if (line.startsWith("GET")) {
						StringTokenizer tokenizer = new StringTokenizer(line);
						if (tokenizer.countTokens() > 2) {
							tokenizer.nextToken();
							resource = tokenizer.nextToken();
							if (resource.startsWith("/")) {
								resource = resource.substring(1);
							}
						}
					} else if (line.toLowerCase().startsWith(
						"if-modified-since")) {
							// The value is everything after the first colon; a date that doesn't
							// parse is logged and the header is ignored.
							String value = line.substring(line.indexOf(":") +
								1).trim();
							try {
								ifModifiedSince = df.parse(value);
							} catch (Exception e) {
								if (log.isWarnEnabled()) {
									log.warn("Unable to parse date header : " +
										value, e);
								}
							}
					}
				}
				if (resource != null) {
					try {
						// Percent escapes and plus signs are decoded, so apple%20pie.dic becomes
						// apple pie.dic. Malformed escapes drop the request as if no resource had
						// been named.
						resource = URLDecoder.decode(resource, systemCharset);
					} catch (IllegalArgumentException e) {
						if (log.isWarnEnabled()) {
							log.warn("Unable to decode resource : " + resource, e);
						}
						resource = null;
					}
				}
				if (log.isDebugEnabled()) {
					log.debug("Finished reading client request - worker : " +
						id);
				}
				if (resource != null) {
					IndexSearcher searcher = server.getSearcher();
					// Dictionary lookups need a searcher; without one, a .dic path falls through
					// and is treated as a file under the HTML directory.
					if (resource.endsWith(".dic") && searcher != null) {
						// Strips the four-character .dic suffix, so apple.dic gives the word
						// apple.
						word = resource.substring(0, resource.length() - 4);
						if (log.isDebugEnabled()) {
							log.debug("Searching for : " + word);
						}

						// The application attempts to obtain the definition from the 
						// history manager if possible, otherwise it will fall back to
						// lucene index.

						SearchHistory history = server.getSearchHistory();
						Document document = history.get(word);
						if (document == null) {
							Hits hits = server.search(word); 
							int matches = hits.length();
							// The first hit whose word field equals the request, ignoring case,
							// wins; otherwise the top hit is used. Either way the choice is cached
							// in the history under the requested spelling, and with no hits
							// nothing is cached.
							if (matches > 0) {
								for (int i = 0; i < matches; i++) {
									Document doc = hits.doc(i);
									if (word.equalsIgnoreCase(doc.getField
										("word").stringValue())) {
											document = doc;
											break;
									}
								}
								if (document == null) {
									// Fall back.
									document = hits.doc(0);
								}
								history.add(word, document);
							}
						}

						// When neither the history nor the search yields a document, nothing is
						// written and the client gets an empty reply once the connection closes.
						if (document != null) {
							if (log.isDebugEnabled()) {
								log.debug("Writing server response... - " +
									"worker : " + id);
							}
							Map headers = getDefaultHeaders();
							headers.put("Cache-Control", "no-cache");
							header = server.getHttpHeader(200, "OK",
								headers);
							FontData font = server.getFont();
							// getHtmlContent receives these values in a fixed order: word,
							// dictionary charset, font name, font height in points, definition.
							Object[] args = new String[] {
								word, 
								server.getDictionary().getCharset(),
								font.getName(),
								Integer.toString(font.getHeight()),	
								document.getField("definition").stringValue()
							};
							out.write(header.getBytes());
							out.write(server.getHtmlContent(args).getBytes());
						}
						// continue still runs the finally block, so the connection's streams are
						// closed before the next accept.
						continue;
					} 
							
					if (log.isDebugEnabled()) {
						log.debug("Processing resource : " + resource);
					}
					StringBuffer buffer = new StringBuffer(htmlDir);
					buffer.append(File.separator);
					// Slashes in the URL become the platform separator, so css/main.css maps to
					// the css subfolder of the HTML directory.
					buffer.append(resource.replace('/', File.separatorChar));
					File file = new File(buffer.toString());
					if (log.isDebugEnabled()) {
						log.debug("File name : " + file.getAbsolutePath());
					}

					// The canonical-path check stops paths such as ../secret from reaching files
					// outside the HTML directory; those get the 404 below.
					if (file.exists() && (!file.isDirectory()) &&
						isWithinHtmlDir(file)) {

						// Check if the date of the file is newer than 
						// the date provided in the request. In addition, 
						// make sure the date header is actually 
						// present in the request header.

						// HTTP dates hold whole seconds.
						Date lastModified = new Date(file.lastModified() / 1000 * 1000);	
						// A 304 is sent only when the client's date is equal to or later than the
						// file time cut to the second. A file modified at 12:00:05.700 counts as
						// 12:00:05, so a client holding 12:00:05 gets 304.
						if ((ifModifiedSince != null) && 
							(!ifModifiedSince.before(lastModified))) {
								if (log.isDebugEnabled()) {
									log.debug("Using cached content : " + 
										file.getAbsolutePath());
								}
								header = server.getHttpHeader(304);
								out.write(header.getBytes());
						} else {

							if (log.isDebugEnabled()) {
								log.debug("Writing file content...");
							}
							// The content type is looked up from the resource name, and
							// Content-Length is the file's size in bytes.
							String contentType = mimeMap.getContentTypeFor(
								resource);
							String length = Long.toString(file.length());
							Date expires = new Date(System.currentTimeMillis() +
								EXPIRATION);
							Map headers = getDefaultHeaders();
							headers.put("Last-Modified", df.format(lastModified));
							headers.put("Accept-Ranges", "bytes");
							headers.put("Content-Type", contentType);
							headers.put("Content-Length", length);
							headers.put("Expires", df.format(expires));
							header = server.getHttpHeader(200, "OK",
								headers);
							out.write(header.getBytes());

							DataOutputStream dout = null;
							InputStream fin = null;
							try {
								fin = new DataInputStream(new FileInputStream(
									file));
								fin = new BufferedInputStream(fin);
								// out is replaced by the buffered wrapper, so the outer finally
								// closes it too. Closing dout below already closes out and the
								// socket stream under it.
								out = new BufferedOutputStream(out);
								dout = new DataOutputStream(out);

								int data = -1;
								// Bytes are copied one at a time; buffering on both sides keeps
								// this from becoming a system call per byte.
								while ((data = fin.read()) != -1) {
									dout.writeByte(data);
								}
								dout.flush();
							} finally {
								if (fin != null) {
									try {
										fin.close();
									} catch (IOException e) {}
								}
								if (dout != null) {
									try {
										dout.close();
									} catch (IOException ie) {}
								}
							}
						}

					} else {
						if (log.isWarnEnabled()) {
							log.warn("The specified file has not been " + 
								"found : " + file.getAbsolutePath());
						}
						// A 404 carries a fixed plain-text body after the header.
						header = server.getHttpHeader(404, "NOT FOUND");
						out.write(header.getBytes());
						out.write(("The specified resource has not been " +
							"found.").getBytes());
					}
				}
			} catch (ParseException e) {
				// A ParseException raised in the try block ends this request without a reply and
				// warns the user in a dialog.
				ResourceManager resources = ResourceManager.getInstance();
				final String title = resources.getString("dialog.title.warning");
				final String msg = resources.getString("error.message.query");
				// Workers are not UI threads: the dialog opens on the display's.
				final Display display = Display.getDefault();
				// asyncExec queues the dialog and returns at once, so the worker goes on accepting
				// connections.
				display.asyncExec(new Runnable() {
					public void run() {
						Shell parent = display.getActiveShell();
						MessageDialog.openWarning(parent, title, msg);
					}
				});
			} catch (SocketException e) {
				socket.isClosed();
			} catch (IOException e) {
				// Other I/O failures, including one while writing a response, are printed and end
				// only the current request.
				e.printStackTrace();
			} finally {
				// Closing the reader also closes the socket's input stream. These variables keep
				// the last connection's streams across passes.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						// Do nothing.
					}
				} 

				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						// Do nothing.
					}
				} 
			}
		}
	}

	/**
	 * Starts each response's headers with Connection: close, the Server name and the current time
	 * in HTTP date format; callers add their own entries to the returned map.
	 */
	private Map getDefaultHeaders() {

		Date currentTime = new Date(System.currentTimeMillis());
		Map headers = new HashMap(10);
		headers.put("Connection", "close");
		headers.put("Server", serverName);
		headers.put("Date", df.format(currentTime));
		return headers; 
	}

	private String getResponseHeader(int code, String msg) {
		return null;
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. The base
	 * gets a trailing separator, so with base /srv/html a file in /srv/html2 fails the prefix
	 * test. Throws IOException if a canonical path can't be built.
	 */
	private boolean isWithinHtmlDir(File file) throws IOException {
		String base = new File(htmlDir + File.separator).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

}
