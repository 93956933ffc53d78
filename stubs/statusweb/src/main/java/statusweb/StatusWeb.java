/*
 * Stand-in for the two web services 005_zalriNex calls, both gone: the XML status API at
 * twitter.com (Basic auth; timelines, status updates, friendships, notifications, end session)
 * and the status site's web forms at www.linkedin.com (sign-in, home page with the status form,
 * status post, sign-out). It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https) only and
 * tells the two hosts apart by the Host header. A hosts file (-Djdk.net.hosts.file=stubs/statusweb/hosts)
 * maps the names here; its certificate is made with the JDK's keytool on first start into the
 * given PKCS12 store, which clients use as trust store (password "changeit").
 */
package statusweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves two imitation HTTP hosts from one set of in-memory maps. handle strips any port from the
 * Host header and merges the query parameters with, for POST, the form body's (body values win).
 * It then passes the request to api or site. handle and the account and status methods all lock
 * the object, so callers can post or read statuses while the servers run. start has to run before
 * stop, since stop uses the servers it creates. Only the key store goes to disk, so accounts,
 * posts, follows and sessions end with the process.
 */
public class StatusWeb {

	public static final String STORE_PASSWORD = "changeit";
	static final String API_HOST = "twitter.com";
	static final String SITE_HOST = "www.linkedin.com";
	static final Pattern USER_PATH = Pattern.compile("/(statuses/user_timeline|friendships/create|friendships/destroy|notifications/follow|notifications/leave)/([^/]+)\\.xml");

	/** One status of the API. */
	static class Post {
		long id;
		String user;
		String text;
		Date created = new Date();
	}

	/** A signed-in browser of the status site. */
	static class Session {
		String login;
		String csrfToken = UUID.randomUUID().toString();
	}

	private final File store;
	private HttpServer http;
	private HttpsServer https;

	private final Map<String, String> apiUsers = new LinkedHashMap<>();
	private final Map<String, Set<String>> friends = new HashMap<>();
	private final Map<String, Set<String>> notified = new HashMap<>();
	private final List<Post> posts = new ArrayList<>();
	private final Map<String, String> siteUsers = new HashMap<>();
	private final Map<String, String> siteStatus = new HashMap<>();
	private final Map<String, Integer> revision = new HashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();

	public StatusWeb(File store) {
		this.store = store;
	}

	/** args: store.p12, then any number of api:NAME:PASSWORD and site:LOGIN:PASSWORD accounts. */
	public static void main(String[] args) throws Exception {
		StatusWeb web = new StatusWeb(new File(args[0]));
		for (int i = 1; i < args.length; i++) {
			String[] a = args[i].split(":", 3);
			if ("api".equals(a[0]))
				web.addApiUser(a[1], a[2]);
			else
				web.addSiteUser(a[1], a[2]);
		}
		web.start();
		System.out.println("stand-in for " + API_HOST + " and " + SITE_HOST + " on 127.0.0.1:80 and :443");
	}

	public synchronized void addApiUser(String name, String password) {
		apiUsers.put(name, password);
		friends.put(name, new HashSet<>());
		notified.put(name, new HashSet<>());
	}

	public synchronized void addSiteUser(String login, String password) {
		siteUsers.put(login, password);
		revision.put(login, 0);
	}

	/** Posts a status as the given API user, as POST /statuses/update.xml does. */
	public synchronized Post update(String user, String text) {
		Post p = new Post();
		// Ids count up from 1 in posting order, unlike the real service's large unique status ids.
		p.id = posts.size() + 1;
		p.user = user;
		p.text = text;
		posts.add(p);
		return p;
	}

	/** The profile status the status site holds for a login. */
	public synchronized String siteStatus(String login) {
		return siteStatus.get(login);
	}

	/** How many times the status site saved a status for a login. */
	public synchronized int siteRevision(String login) {
		return revision.get(login);
	}

	public void start() throws Exception {
		makeStore();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, STORE_PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http.createContext("/", this::handle);
		https.createContext("/", this::handle);
		http.start();
		https.start();
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	private void makeStore() throws Exception {
		if (store.exists())
			return;
		if (store.getAbsoluteFile().getParentFile() != null)
			store.getAbsoluteFile().getParentFile().mkdirs();
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
				"-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD, "-alias", "standin", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-dname", "CN=" + SITE_HOST,
				"-ext", "SAN=dns:" + SITE_HOST + ",dns:" + API_HOST).inheritIO().start();
		if (p.waitFor() != 0)
			throw new IOException("keytool failed");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		Map<String, String> params = form(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod()))
			params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String path = ex.getRequestURI().getPath();
		if (API_HOST.equals(host))
			api(ex, path, params);
		else if (SITE_HOST.equals(host))
			site(ex, path, params);
		else
			send(ex, 404, "text/plain", "unknown host " + host);
	}

	// ---- the status API ----

	private void api(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
		Matcher m = USER_PATH.matcher(path);
		String other = m.matches() ? m.group(2) : null;
		if (other != null && !apiUsers.containsKey(other)) {
			send(ex, 404, "text/xml", error("Not found"));
			return;
		}
		if (m.matches() && m.group(1).equals("statuses/user_timeline")) {
			sendXml(ex, timeline(Set.of(other), count));
			return;
		}
		String user = basicUser(ex);
		if (user == null) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Twitter API\"");
			send(ex, 401, "text/xml", error("Could not authenticate you."));
			return;
		}
		Set<String> follows = friends.get(user);
		if (path.equals("/account/verify_credentials.xml")) {
			sendXml(ex, userXml(user));
		} else if (path.equals("/statuses/user_timeline.xml")) {
			sendXml(ex, timeline(Set.of(user), count));
		} else if (path.equals("/statuses/friends_timeline.xml")) {
			Set<String> users = new HashSet<>(follows);
			users.add(user);
			sendXml(ex, timeline(users, count));
		} else if (path.equals("/statuses/update.xml") && params.get("status") != null) {
			sendXml(ex, statusXml(update(user, params.get("status"))));
		} else if (path.equals("/account/end_session")) {
			send(ex, 200, "text/xml", error("Logged out."));
		} else if (other == null) {
			send(ex, 404, "text/xml", error("Not found"));
		} else if (m.group(1).equals("friendships/create") ? !follows.add(other) : !follows.contains(other)) {
			send(ex, 403, "text/xml", error("Not allowed for " + other));
		} else {
			if (m.group(1).equals("friendships/destroy")) {
				follows.remove(other);
				notified.get(user).remove(other);
			} else if (m.group(1).equals("notifications/follow")) {
				notified.get(user).add(other);
			} else if (m.group(1).equals("notifications/leave")) {
				notified.get(user).remove(other);
			}
			sendXml(ex, userXml(other));
		}
	}

	private String basicUser(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Basic "))
			return null;
		String[] np = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		return np.length == 2 && np[1].equals(apiUsers.get(np[0])) ? np[0] : null;
	}

	/** Newest first; one element a line, as the API wrote it. */
	private String timeline(Set<String> users, int count) {
		StringBuilder sb = new StringBuilder("<statuses type=\"array\">\n");
		for (int i = posts.size() - 1; i >= 0 && count > 0; i--) {
			if (users.contains(posts.get(i).user)) {
				sb.append(statusXml(posts.get(i)));
				count--;
			}
		}
		return sb.append("</statuses>\n").toString();
	}

	private String statusXml(Post p) {
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		return "<status>\n<created_at>" + f.format(p.created) + "</created_at>\n<id>" + p.id + "</id>\n<text>"
				+ esc(p.text) + "</text>\n" + userXml(p.user) + "</status>\n";
	}

	private String userXml(String user) {
		return "<user>\n<id>" + (new ArrayList<>(apiUsers.keySet()).indexOf(user) + 1) + "</id>\n<screen_name>"
				+ esc(user) + "</screen_name>\n</user>\n";
	}

	private static String error(String text) {
		return "<hash>\n<error>" + esc(text) + "</error>\n</hash>\n";
	}

	// ---- the status site ----

	private void site(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		String sessionId = cookie(ex);
		Session session = sessionId == null ? null : sessions.get(sessionId);
		if (path.equals("/secure/login") && params.containsKey("session_logout")) {
			sessions.remove(sessionId);
			page(ex, 200, "Signed out", "<p>You have signed out.</p>");
		} else if (path.equals("/secure/login") && "POST".equals(ex.getRequestMethod())) {
			String login = params.get("session_key");
			if (login == null || !siteUsers.containsKey(login) || !siteUsers.get(login).equals(params.get("session_password"))) {
				page(ex, 401, "Sign in", "<p>The email address or password you provided does not match our records.</p>" + LOGIN_FORM);
				return;
			}
			Session s = new Session();
			s.login = login;
			String id = UUID.randomUUID().toString();
			sessions.put(id, s);
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
			send(ex, 200, "text/html", "<html><head><title>Redirecting</title><meta http-equiv=\"refresh\" content=\"0;url=http://"
					+ SITE_HOST + "/home\"></head><body><h1>Redirecting...</h1></body></html>");
		} else if (path.equals("/secure/login")) {
			page(ex, 200, "Sign in", LOGIN_FORM);
		} else if (session == null) {
			page(ex, path.equals("/home") ? 200 : 403, "Sign in", LOGIN_FORM);
		} else if (path.equals("/home")) {
			String current = siteStatus.get(session.login);
			page(ex, 200, "Home", "<div class=\"sidebar-status\"><p>" + (current == null ? "" : esc(current)) + "</p></div>"
					+ "<form name=\"myStatusForm\" method=\"post\" action=\"https://" + SITE_HOST + "/status\">"
					+ "<input type=\"hidden\" name=\"csrfToken\" value=\"" + session.csrfToken + "\">"
					+ "<input type=\"hidden\" name=\"revisionParam\" value=\"" + revision.get(session.login) + "\">"
					+ "<input type=\"hidden\" name=\"goback\" value=\"/home\">"
					+ "<input type=\"text\" name=\"statusText\" value=\"\"><input type=\"submit\" name=\"save\" value=\"Save\"></form>");
		} else if (path.equals("/status") && "POST".equals(ex.getRequestMethod())
				&& session.csrfToken.equals(params.get("csrfToken")) && params.get("statusText") != null) {
			siteStatus.put(session.login, params.get("statusText"));
			revision.merge(session.login, 1, Integer::sum);
			System.out.println("status of " + session.login + " is now: " + params.get("statusText"));
			page(ex, 200, "Status saved", "<p>" + esc(params.get("statusText")) + "</p>");
		} else {
			page(ex, 403, "Forbidden", "<p>Request refused.</p>");
		}
	}

	private static final String LOGIN_FORM = "<form name=\"login\" method=\"post\" action=\"https://" + SITE_HOST
			+ "/secure/login\"><input type=\"text\" name=\"session_key\"><input type=\"password\" name=\"session_password\">"
			+ "<input type=\"submit\" name=\"session_login\" value=\"Sign In\"></form>";

	private static String cookie(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String part : header.split("[;,]")) {
				String[] nv = part.trim().split("=", 2);
				if (nv.length == 2 && nv[0].equals("JSESSIONID"))
					return nv[1].replace("\"", "");
			}
		return null;
	}

	private static void page(HttpExchange ex, int code, String title, String body) throws IOException {
		send(ex, code, "text/html", "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
	}

	// ---- plumbing ----

	private static Map<String, String> form(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw == null || raw.isEmpty())
			return map;
		for (String pair : raw.split("&")) {
			String[] nv = pair.split("=", 2);
			map.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8), nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", " ");
	}

	private static void sendXml(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
