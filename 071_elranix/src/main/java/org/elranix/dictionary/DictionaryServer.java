package org.elranix.dictionary;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.SimpleAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.FontData;

/**
 * The HTTP server that gives the application's browser the definition
 * pages (<code>word.dic</code>) and the files of the HTML directory.
 * Its workers (<code>ServerWorker</code>) share one server socket.
 * The data directory holds the index (<code>index</code>) and the HTML
 * directory (<code>html</code>).
 */

public class DictionaryServer {

	private IPreferenceStore preferences;
	private Dictionary dictionary;
	private IndexSearcher searcher;
	private Analyzer analyzer = new SimpleAnalyzer();
	private SearchHistory history;
	private String htmlDir;
	private String template;
	private ServerSocket socket;

	public DictionaryServer(IPreferenceStore preferences) throws IOException {
		this.preferences = preferences;
		File dataDir = new File(preferences.getString("data.dir"));
		htmlDir = new File(dataDir, "html").getPath();
		dictionary = new Dictionary(new File(dataDir, "index"));
		if (IndexReader.indexExists(dictionary.getIndexDirectory())) {
			searcher = new IndexSearcher(
				dictionary.getIndexDirectory().getPath());
		}
		history = new SearchHistory(preferences.getInt("history.size"));
		InputStream in = DictionaryServer.class.getResourceAsStream(
			"definition.html");
		try {
			template = new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
		socket = new ServerSocket(preferences.getInt("server.port"), 50,
			InetAddress.getByName(preferences.getString("server.host")));
	}

	/** Starts the workers. */

	public void start() {
		int workers = preferences.getInt("server.workers");
		for (int i = 0; i < workers; i++) {
			Thread thread = new Thread(new ServerWorker(this, socket, i),
				"ServerWorker-" + i);
			thread.setDaemon(true);
			thread.start();
		}
	}

	/** Closes the server socket, which ends the workers, and the index. */

	public void stop() throws IOException {
		socket.close();
		if (searcher != null) {
			searcher.close();
		}
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public String getHtmlDir() {
		return htmlDir;
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	/** Returns the searcher of the index, or null when there is none yet. */

	public IndexSearcher getSearcher() {
		return searcher;
	}

	public SearchHistory getSearchHistory() {
		return history;
	}

	public Hits search(String word) throws ParseException, IOException {
		return searcher.search(QueryParser.parse(word, "word", analyzer));
	}

	/** Returns the font of the definition pages. */

	public FontData getFont() {
		return PreferenceConverter.getFontData(preferences, "browser.font");
	}

	/**
	 * Fills the definition page with word, charset, font name, font
	 * height and definition.
	 */

	public String getHtmlContent(Object[] args) {
		return MessageFormat.format(template, args);
	}

	public String getHttpHeader(int code) {
		return getHttpHeader(code, code == 304 ? "NOT MODIFIED" : "OK");
	}

	public String getHttpHeader(int code, String msg) {
		return getHttpHeader(code, msg, null);
	}

	public String getHttpHeader(int code, String msg, Map headers) {
		StringBuffer buffer = new StringBuffer("HTTP/1.0 ");
		buffer.append(code).append(' ').append(msg).append("\r\n");
		if (headers != null) {
			for (Iterator i = headers.entrySet().iterator(); i.hasNext();) {
				Map.Entry header = (Map.Entry) i.next();
				buffer.append(header.getKey()).append(": ");
				buffer.append(header.getValue()).append("\r\n");
			}
		}
		return buffer.append("\r\n").toString();
	}

}
