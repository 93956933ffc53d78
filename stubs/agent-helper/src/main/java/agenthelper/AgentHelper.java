/*
 * Stand-in for the agent's local helper service (a separate service program of the product, not in the
 * project): a ZeroMQ reply socket on tcp://127.0.0.1:4444, where 015_com's ListnerAdapter sends its JSON
 * requests. "ping" and "deletevss" answer "200" (there are no volume snapshots to delete here);
 * "GetVersion_StartUpdateTimer" answers the service's version; "checkUpdate" asks the cloud named in
 * the request (https://<updateIp>/paracloud/cloud/<cloudName>/update/details, trusting the certificates
 * of the key store given) whether a version newer than the agent's exists: "200" if so, else "400".
 */
package agenthelper;

import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.zeromq.ZMQ;

public class AgentHelper implements AutoCloseable {

	public static final String ADDRESS = "tcp://127.0.0.1:4444";

	private final String version;
	private final HttpClient http;
	private final ZMQ.Context context = ZMQ.context(1);
	private final ZMQ.Socket socket;
	private final Thread loop;
	private volatile boolean running = true;

	public AgentHelper(String version, Path trustStore) throws Exception {
		this.version = version;
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = Files.newInputStream(trustStore)) {
			ks.load(in, "changeit".toCharArray());
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(null, tmf.getTrustManagers(), null);
		http = HttpClient.newBuilder().sslContext(ssl).build();
		socket = context.socket(ZMQ.REP);
		socket.setReceiveTimeOut(200);
		socket.bind(ADDRESS);
		loop = new Thread(this::serve, "agent-helper");
		loop.start();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: AgentHelper VERSION TRUSTSTORE.jks");
			System.exit(2);
		}
		new AgentHelper(args[0], Path.of(args[1]));
		System.out.println("agent helper " + args[0] + " on " + ADDRESS);
	}

	private void serve() {
		while (running) {
			String request = socket.recvStr();
			if (request != null) {
				socket.send(answer(request));
			}
		}
		socket.close();
		context.term();
	}

	private String answer(String request) {
		String action = String.valueOf(value(request, "action"));
		switch (action) {
		case "ping":
		case "deletevss":
			return "200";
		case "GetVersion_StartUpdateTimer":
			return version;
		case "checkUpdate":
			return newerOnCloud(value(request, "updateIp"), value(request, "cloudName"), value(request, "productVersion")) ? "200" : "400";
		default:
			return "400";
		}
	}

	private boolean newerOnCloud(String ip, String cloud, String current) {
		try {
			HttpRequest request = HttpRequest.newBuilder(URI.create("https://" + ip + "/paracloud/cloud/" + cloud + "/update/details"))
					.header("version-type", "agent").header("current-version", current).POST(HttpRequest.BodyPublishers.noBody())
					.build();
			HttpResponse<Void> response = http.send(request, HttpResponse.BodyHandlers.discarding());
			String latest = response.headers().firstValue("current-version").orElse(null);
			return response.statusCode() == 200 && latest != null && compare(latest, current) > 0;
		} catch (Exception e) {
			System.err.println("update check failed: " + e);
			return false;
		}
	}

	/** Compares dotted version numbers part by part. */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private static String value(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1).replace("\\/", "/") : null;
	}

	@Override
	public void close() throws InterruptedException {
		running = false;
		loop.join();
	}
}
