/*
 * Stand-in for the private cloud server that 015_com's backup and sync jobs talk to (its
 * "/paracloud/cloud/<cloud>/..." REST paths), for the name service that tells the agent where a
 * cloud is ("dns.service.example", path ".../<cloud>/ip") and for the privacy gateways
 * ("/BluKryptBuilder/..."). None of them can be had, so this loopback HTTPS server does their work:
 * it registers devices and issues tokens, keeps the files uploaded whole or in chunks, answers the
 * crawl validation with what it holds, serves downloads, and keeps batches and statistics; the
 * backup status is a device's last batch and the crawl time of its last completed one. It speaks
 * the XML of 015_com's element classes (core.element) by their element names.
 *
 * It listens on 127.0.0.1:<port> (0 picks a free port; enough for the gateway uploads, whose address
 * may name a port) and on 127.0.15.1:443: the agent's cloud calls name no port, and the name service
 * host is a constant, which the hosts file beside this module maps there (-Djdk.net.hosts.file).
 * The name service gives 127.0.15.1 as the cloud's address. Its self-signed certificate is written
 * with the JDK's keytool into the JKS store given (password "changeit"): the agent trusts only the
 * certificates of that file.
 * The account is unpaid (licence expired): the session's cloud calls (all but the name service,
 * registration, sign-in and -out, the update check and the device list) and the gateways' uploads
 * and downloads answer 416, and the registration says backup and sync are off. Only code among the
 * tests, in this package, may make it paid (setLicenceExpired). The cloud stores through its
 * privacy gateways when it is started with external storage on. It also takes the agent's
 * support requests and log archives, hands out the actions queued for a device (event hub), serves
 * the backup policy and agent updates, and answers the gateways' ping and handshake. Its media hub
 * lists the devices, answers the media delta with the files it holds and keeps the media uploaded.
 * requestResend queues a file that the device is to send again (re-send check, gateway upload). For
 * two-way sync it serves the sync policy and the crawl (no shared mini clouds), answers the crawl
 * delta (files to upload, to download, to delete, conflicts to rename), keeps the files sent through
 * the sync gateway and streams the files asked for in the agent's multipart form; putSyncedFile and
 * deleteSynced stand for another device's sync.
 */
package paracloud;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ParaCloud {

	/** Loopback address the hosts file gives the name service and gateway names. */
	public static final String NAMES_ADDRESS = "127.0.15.1";
	private static final String BOUNDARY = "----PARABLUEOF";

	/** A file (or folder) the server holds. */
	public static final class Stored {
		public String device;
		public String path;
		public String name;
		public String md5;
		public String backupId;
		public long size;
		public long modified;
		public long received;
		public boolean folder;
		Path blob;
	}

	/** A backup or restore batch reported by the agent. */
	public static final class Batch {
		public String id;
		public String device;
		public String jobType;
		public String status;
		public String uploadedFiles;
		public int totalFiles;
		public long uploadedSize;
		public int errorCode;
		public long crawlTime;
		public final List<String[]> fileStats = new ArrayList<>();
	}

	/** A support request: the log files the agent listed and the archive it sent. */
	public static final class SupportRequest {
		public String user;
		public String device;
		public final List<String> logFiles = new ArrayList<>();
		public final Map<String, byte[]> archive = new LinkedHashMap<>();
	}

	private final String cloud;
	private final Map<String, SupportRequest> support = new ConcurrentHashMap<>();
	private final Map<String, List<String>> events = new ConcurrentHashMap<>();
	private final Path data;
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
	private final Map<String, Stored> files = new ConcurrentHashMap<>();
	private final Map<String, Stored> media = new ConcurrentHashMap<>();
	private final Map<String, Stored> synced = new ConcurrentHashMap<>();
	private final Map<String, List<Stored>> resend = new ConcurrentHashMap<>();
	private final Map<String, Map<String, byte[]>> chunks = new ConcurrentHashMap<>();
	private final Map<String, Batch> batches = new ConcurrentHashMap<>();
	private final Map<String, Batch> lastBatch = new ConcurrentHashMap<>();
	private final Map<String, Long> lastCrawl = new ConcurrentHashMap<>();
	private final Map<String, Long> statistics = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong();
	private volatile boolean licenceExpired = true;
	private final boolean externalStorage;
	private final List<Stored> syncDeleted = new ArrayList<>();
	private volatile int maxVersions = 3;
	private volatile long policyModified = 1;
	private volatile String openBatchDevice;
	private volatile String latestVersion;
	private volatile byte[] latestPackage;
	private final Server server = new Server();
	private final ServerConnector main;

	/**
	 * Starts the server for one cloud. The certificate goes into (or is read from) keyStore; files
	 * are kept under dataDir. withNames adds the listener on NAMES_ADDRESS:443. externalStorage is the
	 * cloud's storage setting: on, the agent stores through the privacy gateways.
	 */
	public ParaCloud(String cloud, Path keyStore, Path dataDir, int port, boolean withNames, boolean externalStorage) throws Exception {
		this.cloud = cloud;
		this.externalStorage = externalStorage;
		this.data = Files.createDirectories(dataDir);
		SslContextFactory.Server ssl = sslContext(keyStore);
		HttpConfiguration http = new HttpConfiguration();
		SecureRequestCustomizer secure = new SecureRequestCustomizer();
		// the agent calls by address, which its certificate doesn't name
		secure.setSniHostCheck(false);
		http.addCustomizer(secure);
		main = new ServerConnector(server, ssl, new HttpConnectionFactory(http));
		main.setHost("127.0.0.1");
		main.setPort(port);
		server.addConnector(main);
		if (withNames) {
			ServerConnector names = new ServerConnector(server, ssl, new HttpConnectionFactory(http));
			names.setHost(NAMES_ADDRESS);
			names.setPort(443);
			server.addConnector(names);
		}
		server.setHandler(new Handler.Abstract() {
			@Override
			public boolean handle(Request request, Response response, Callback callback) {
				return serve(request, response, callback);
			}
		});
		server.start();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.err.println("usage: ParaCloud CLOUD KEYSTORE.jks DATADIR PORT [external-storage] [user:NAME:PASSWORD ...]");
			System.exit(2);
		}
		boolean external = args.length > 4 && args[4].equals("external-storage");
		ParaCloud server = new ParaCloud(args[0], Path.of(args[1]), Path.of(args[2]), Integer.parseInt(args[3]), true, external);
		for (int i = external ? 5 : 4; i < args.length; i++) {
			String[] user = args[i].split(":", 3);
			server.addUser(user[1], user[2]);
		}
		System.out.println("paracloud: cloud " + args[0] + " on 127.0.0.1:" + server.port() + " and " + NAMES_ADDRESS + ":443");
	}

	private static SslContextFactory.Server sslContext(Path keyStore) throws Exception {
		if (!Files.exists(keyStore)) {
			Files.createDirectories(keyStore.toAbsolutePath().getParent());
			String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
			Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "paracloud", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=paracloud", "-storetype", "JKS", "-ext",
					"san=ip:" + NAMES_ADDRESS + ",ip:127.0.0.1,dns:localhost,dns:dns.service.example,dns:gateway.service.example",
					"-keystore", keyStore.toString(), "-storepass", "changeit", "-keypass", "changeit")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (p.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		SslContextFactory.Server ssl = new SslContextFactory.Server();
		ssl.setKeyStorePath(keyStore.toString());
		ssl.setKeyStoreType("JKS");
		ssl.setKeyStorePassword("changeit");
		return ssl;
	}

	public int port() {
		return main.getLocalPort();
	}

	public void addUser(String name, String password) {
		passwords.put(name.toLowerCase(), password);
	}

	/** Paid (false) or unpaid; for tests only, hence not public. */
	void setLicenceExpired(boolean expired) {
		licenceExpired = expired;
	}

	public Map<String, Map<String, String>> devices() {
		return devices;
	}

	/** The file held under the agent's parent path and name, or null. */
	public Stored file(String path, String name) {
		return files.get(key(path, name));
	}

	/** Asks the device that backed the file up to send it again (at its next re-send check). */
	public void requestResend(Stored file) {
		resend.computeIfAbsent(file.device, d -> new ArrayList<>()).add(file);
	}

	/** The file of the sync folders held under its path in the sync folder ("ZallaVia/...") and name, or null. */
	public Stored syncedFile(String path, String name) {
		return synced.get(key(path, name));
	}

	/** Puts a file into the sync folders, as another device's sync would. */
	public Stored putSyncedFile(String device, String path, String name, byte[] content) throws IOException {
		return keep(synced, device, path, name, content, System.currentTimeMillis());
	}

	/** Deletes a file of the sync folders, as a device's sync does; the other devices delete it at their next sync. */
	public void deleteSynced(String device, String path, String name) throws IOException {
		Stored gone = synced.remove(key(path, name));
		if (gone != null) {
			gone.device = device;
			gone.received = System.currentTimeMillis();
			synchronized (syncDeleted) {
				syncDeleted.add(gone);
			}
			if (gone.blob != null) {
				Files.deleteIfExists(gone.blob);
			}
		}
	}

	/** The file the media hub holds under its folder and name, or null. */
	public Stored mediaFile(String path, String name) {
		return media.get(key(path, name));
	}

	public byte[] content(Stored file) throws IOException {
		return Files.readAllBytes(file.blob);
	}

	public Map<String, Batch> batches() {
		return batches;
	}

	/** Path and size of every file the last statistics passes reported. */
	public Map<String, Long> statistics() {
		return statistics;
	}

	/** Changes the backup policy: the number of versions kept of a file. */
	public void setMaxVersions(int versions) {
		maxVersions = versions;
		policyModified = System.currentTimeMillis();
	}

	/**
	 * The backup policy of every device: all files, no size limit, files over 5 MB sent in parts,
	 * statistics on; two privacy gateways, of which the hosts file sends "down.service.example" to an
	 * address where nothing listens.
	 */
	private String policyXml() {
		return "<bs-group-policy-element><policygroupName>default</policygroupName>"
				+ "<bsPrivacyGatewayMappingElement><gateway-list>"
				+ "<gateway><name>down.service.example</name><type>Both</type></gateway>"
				+ "<gateway><name>gateway.service.example</name><type>Both</type></gateway>"
				+ "</gateway-list></bsPrivacyGatewayMappingElement>"
				+ "<last-modified-timestamp>" + policyModified + "</last-modified-timestamp><pft-enabled>true</pft-enabled>"
				+ "<pft-size>5</pft-size><cpu-utilization>95</cpu-utilization><policy-refresh>60</policy-refresh>"
				+ "<max-file-size>-1</max-file-size><maxVersions>" + maxVersions + "</maxVersions>"
				+ "<compression-enabled>true</compression-enabled><memory-utilisation>95</memory-utilisation>"
				+ "<osType>Linux</osType><vss-enabled>false</vss-enabled><statistics-collector-enabled>true</statistics-collector-enabled>"
				+ "<statistics-refresh>60</statistics-refresh><crawlLimit>500</crawlLimit><legalhold-enabled>false</legalhold-enabled>"
				+ "<inclusionFilterElement><filter-name>all</filter-name><filter-type>inclusion</filter-type><extensions>ALL</extensions>"
				+ "</inclusionFilterElement><backup-systemfiles-enabled>false</backup-systemfiles-enabled></bs-group-policy-element>";
	}

	/** Offers an agent update: its version and its package. */
	public void publishUpdate(String version, byte[] pkg) {
		latestPackage = pkg;
		latestVersion = version;
	}

	public Map<String, SupportRequest> supportRequests() {
		return support;
	}

	/** Queues an action (PULL_AGENTLOGS, BACKUPPOLICY_REFRESH, ...) for a device's next event poll. */
	public void queueEvent(String device, String action) {
		events.computeIfAbsent(device, d -> new ArrayList<>()).add(action);
	}

	public void stop() throws Exception {
		server.stop();
	}

	/** One request and the answer being made to it. */
	static final class Call {
		final Request request;
		final Map<String, String> replyHeaders = new LinkedHashMap<>();
		int status = 500;
		byte[] body;

		Call(Request request) {
			this.request = request;
		}

		void reply(String name, String value) {
			replyHeaders.put(name, value);
		}
	}

	private boolean serve(Request request, Response response, Callback callback) {
		Call ex = new Call(request);
		try {
			route(ex, request.getHttpURI().getPath());
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			send(ex, 500, null);
		}
		response.setStatus(ex.status);
		ex.replyHeaders.forEach((k, v) -> response.getHeaders().put(k, v));
		response.write(true, ByteBuffer.wrap(ex.body == null ? new byte[0] : ex.body), callback);
		return true;
	}

	private void route(Call ex, String path) throws IOException {
		if (path.startsWith("/BluKryptBuilder/") && licenceExpired && !path.startsWith("/BluKryptBuilder/ping")
				&& !path.startsWith("/BluKryptBuilder/confirm/handshake")) {
			// read first: the agent streams its upload and looks at the answer once it is sent
			body(ex);
			send(ex, 416, null);
		} else if (path.startsWith("/BluKryptBuilder/")) {
			gateway(ex, path.substring("/BluKryptBuilder".length()));
		} else if (path.startsWith("/paracloud/cloud/")) {
			String rest = path.substring("/paracloud/cloud/".length());
			int slash = rest.indexOf('/');
			if (slash < 0 || !cloud.equalsIgnoreCase(rest.substring(0, slash))) {
				send(ex, 404, null);
			} else if (rest.substring(slash).equals("/ip")) {
				// the agent's adapters call a cloud address without a port on 443
				send(ex, 200, ("{\"localIp\":\"" + NAMES_ADDRESS + "\",\"publicIp\":\"" + NAMES_ADDRESS
						+ "\",\"httpPort\":\"\",\"httpsPort\":\"443\"}").getBytes(StandardCharsets.UTF_8));
			} else {
				cloudCall(ex, rest.substring(slash));
			}
		} else if (path.startsWith("/support/versions/") && path.contains("/clouds/" + cloud + "/logs/")) {
			supportCall(ex, path.substring(path.indexOf("/logs/") + "/logs/".length()));
		} else if (path.startsWith("/paracloud/versions/") && path.contains("/clouds/" + cloud + "/eventHub/events/")) {
			List<String> queued = events.remove(path.substring(path.lastIndexOf('/') + 1));
			StringBuilder json = new StringBuilder("{\"eventHubElement\":{\"actions\":[");
			for (int i = 0; queued != null && i < queued.size(); i++) {
				json.append(i == 0 ? "\"" : ",\"").append(queued.get(i)).append('"');
			}
			send(ex, 200, json.append("]}}").toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/paracloud/ping")) {
			send(ex, 200, null);
		} else {
			send(ex, 404, null);
		}
	}

	private void cloudCall(Call ex, String op) throws IOException {
		switch (op) {
		case "/register/device":
			register(ex);
			return;
		case "/auth/gen":
			authenticate(ex);
			return;
		case "/user/exit":
			send(ex, 200, null);
			return;
		case "/update/details":
			ex.reply("current-version", latestVersion != null ? latestVersion : header(ex, "current-version", ""));
			send(ex, 200, null);
			return;
		case "/update/download":
			send(ex, latestPackage != null ? 200 : 404, latestPackage);
			return;
		case "/device/all/":
			listDevices(ex);
			return;
		default:
		}
		if (licenceExpired) {
			send(ex, 416, null);
			return;
		}
		if (header(ex, "token") == null) {
			send(ex, 401, null);
			return;
		}
		switch (op) {
		case "/crawl/backup/validate":
			validate(ex);
			break;
		case "/backupBatch/save":
			batch(ex);
			break;
		case "/get/backupstatus":
			backupStatus(ex);
			break;
		case "/save/files/ah/":
			fileStatistics(ex);
			break;
		case "/save/statistics/":
			statisticsPass(ex);
			break;
		case "/backup/upload":
			upload(ex);
			break;
		case "/backup/download/file":
			download(ex);
			break;
		case "/backup/files/all":
			listFiles(ex);
			break;
		case "/backup/device/all":
			listDevices(ex);
			break;
		case "/update/agentProductVersion":
			Map<String, String> device = devices.get(String.valueOf(header(ex, "deviceUUID")));
			if (device == null) {
				send(ex, 404, null);
				return;
			}
			synchronized (device) {
				device.put("product-version", header(ex, "productVersion"));
				device.put("service-version", header(ex, "serviceVersion"));
			}
			send(ex, 200, null);
			break;
		case "/groupSyncPolicy":
			// manual sync of files of any size and type
			send(ex, 200, ("<sync-policy><policygroupName>default</policygroupName><last-modified-timestamp>1</last-modified-timestamp>"
					+ "<pft-enabled>false</pft-enabled><cpu-utilization>95</cpu-utilization><policy-refresh>60</policy-refresh>"
					+ "<max-file-size>-1</max-file-size><maxVersions>3</maxVersions><memory-utilisation>95</memory-utilisation>"
					+ "<automatic-sync>false</automatic-sync><sync-interval>60</sync-interval></sync-policy>").getBytes(StandardCharsets.UTF_8));
			break;
		case "/crawl/initiate":
			// no shared mini clouds: the device syncs its own ZallaVia folder
			send(ex, 200, "<mini-clouds><user><clouds/></user><restricted><clouds/></restricted></mini-clouds>".getBytes(StandardCharsets.UTF_8));
			break;
		case "/crawl/delta":
			syncDelta(ex);
			break;
		case "/rebackup/files":
			resendList(ex);
			break;
		case "/media/webdav/status":
			ex.reply("status", "on");
			send(ex, 200, null);
			break;
		case "/crawl/media":
			mediaDelta(ex);
			break;
		case "/upload/media":
			mediaUpload(ex);
			break;
		case "/groupPolicy":
			send(ex, 200, policyXml().getBytes(StandardCharsets.UTF_8));
			break;
		default:
			send(ex, 404, null);
		}
	}

	// ---- registration and tokens

	private boolean passwordHashMatches(String user, String hash) {
		String password = user == null ? null : passwords.get(user.toLowerCase());
		return password != null && hash != null && hash.equals(sha512(password));
	}

	private void register(Call ex) throws IOException {
		String user = header(ex, "userName");
		if (!passwordHashMatches(user, header(ex, "password"))) {
			send(ex, 401, null);
			return;
		}
		Element device = parse(body(ex)).getDocumentElement();
		String uuid = text(device, "device-uuid");
		Map<String, String> known = devices.computeIfAbsent(uuid, u -> new LinkedHashMap<>());
		synchronized (known) {
			known.putIfAbsent("device-id", String.valueOf(ids.incrementAndGet()));
			known.put("device-name", text(device, "device-name"));
			known.put("device-uuid", uuid);
			known.put("user-name", user.toLowerCase());
			known.put("os-type", text(device, "os-type"));
			known.put("os-version", text(device, "os-version"));
			known.putIfAbsent("created-date", String.valueOf(System.currentTimeMillis()));
			known.put("modified-timestamp", String.valueOf(System.currentTimeMillis()));
			known.put("blocked", "false");
			known.put("decoupled", "false");
		}
		String token = newToken(uuid);
		ex.reply("token", token);
		ex.reply("sync-enabled", String.valueOf(!licenceExpired));
		ex.reply("backup-enabled", String.valueOf(!licenceExpired));
		ex.reply("isLdapEnabled", "false");
		ex.reply("restore-enabled", "true");
		ex.reply("serverBackup-enabled", "false");
		ex.reply("cloudName", cloud);
		ex.reply("isExternalStorageSelected", String.valueOf(externalStorage));
		ex.reply("uiVersion", "1");
		send(ex, 201, ("<device-registration>" + deviceXml(known) + "</device-registration>").getBytes(StandardCharsets.UTF_8));
	}

	private void authenticate(Call ex) throws IOException {
		String user = header(ex, "userName");
		String token = header(ex, "token");
		String device = token == null ? null : tokens.get(token);
		boolean ownToken = device != null && user != null && user.equalsIgnoreCase(devices.get(device).get("user-name"));
		if (!ownToken && !passwordHashMatches(user, token)) {
			send(ex, 401, null);
			return;
		}
		ex.reply("token", newToken(device));
		ex.reply("cloudName", cloud);
		send(ex, 200, null);
	}

	private String newToken(String device) {
		String token = UUID.randomUUID().toString();
		if (device != null) {
			tokens.put(token, device);
		}
		return token;
	}

	/** The device a call is made for: by its token, else the device whose batch is running. */
	private String callingDevice(Call ex) {
		String device = header(ex, "deviceUUID");
		if (device == null) {
			device = tokens.get(header(ex, "token"));
		}
		return device != null ? device : openBatchDevice;
	}

	private static String deviceXml(Map<String, String> device) {
		StringBuilder xml = new StringBuilder("<device>");
		synchronized (device) {
			device.forEach((k, v) -> xml.append('<').append(k).append('>').append(escape(v)).append("</").append(k).append('>'));
		}
		return xml.append("</device>").toString();
	}

	private void listDevices(Call ex) throws IOException {
		StringBuilder xml = new StringBuilder("<device-list><devices>");
		for (Map<String, String> device : devices.values()) {
			xml.append(deviceXml(device));
		}
		send(ex, 200, xml.append("</devices></device-list>").toString().getBytes(StandardCharsets.UTF_8));
	}

	// ---- backup: validation, batches, statistics

	private void validate(Call ex) throws IOException {
		Element request = parse(body(ex)).getDocumentElement();
		StringBuilder held = new StringBuilder();
		StringBuilder deduped = new StringBuilder();
		for (Element file : files(request, "files-to-add")) {
			Stored stored = files.get(key(parentOf(file), text(file, "file-name")));
			if (stored != null && (stored.folder || stored.md5.equalsIgnoreCase(String.valueOf(text(file, "checksum"))))) {
				setText(file, "backupId", stored.backupId);
				held.append(serialize(file));
			} else if (!"true".equals(text(file, "folder"))) {
				for (Stored same : files.values()) {
					if (!same.folder && same.md5.equalsIgnoreCase(String.valueOf(text(file, "checksum")))) {
						deduped.append("<entry><key>").append(same.md5).append("</key><value>").append(same.backupId)
								.append("</value></entry>");
						break;
					}
				}
			}
		}
		for (Element file : files(request, "files-to-delete")) {
			Stored gone = files.remove(key(parentOf(file), text(file, "file-name")));
			if (gone != null && gone.blob != null) {
				Files.deleteIfExists(gone.blob);
			}
		}
		String xml = "<backup-list-response><files-not-to-add><files>" + held + "</files><deduped>" + deduped
				+ "</deduped></files-not-to-add></backup-list-response>";
		send(ex, 200, gzip(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private void batch(Call ex) throws IOException {
		String id = header(ex, "batchId");
		if (id == null || id.isEmpty() || !batches.containsKey(id)) {
			id = "batch-" + ids.incrementAndGet();
			Batch created = new Batch();
			created.id = id;
			batches.put(id, created);
		}
		Batch batch = batches.get(id);
		batch.device = header(ex, "deviceUUID");
		batch.jobType = header(ex, "jobType");
		batch.status = header(ex, "batchStatus");
		batch.uploadedFiles = header(ex, "uploadedFiles");
		batch.totalFiles = Integer.parseInt(header(ex, "totalNoOfFiles", "0"));
		batch.uploadedSize = Long.parseLong(header(ex, "uploadedSize", "0"));
		batch.errorCode = Integer.parseInt(header(ex, "errorCode", "0"));
		batch.crawlTime = Long.parseLong(header(ex, "crawlTimestamp", "0").replaceAll("\\D", "0"));
		lastBatch.put(batch.device + "/" + batch.jobType, batch);
		if (batch.status != null && batch.status.endsWith("COMPLETED")) {
			lastCrawl.put(batch.device + "/" + batch.jobType, batch.crawlTime);
		}
		openBatchDevice = "STARTED".equals(batch.status) ? batch.device : null;
		ex.reply("batchId", id);
		send(ex, 200, null);
	}

	/** The device's last batch of a job type: its id and status, and the crawl time of its last completed batch. */
	private void backupStatus(Call ex) {
		String job = header(ex, "deviceUUID") + "/" + header(ex, "jobType");
		Batch last = lastBatch.get(job);
		ex.reply("batchId", last == null ? "" : last.id);
		String status = last == null || last.status == null ? "" : last.status.endsWith("COMPLETED") ? "COMPLETED" : last.status;
		send(ex, 200, ("<backup-status-element><last-crawl-time>" + lastCrawl.getOrDefault(job, 0L) + "</last-crawl-time><status>"
				+ status + "</status></backup-status-element>").getBytes(StandardCharsets.UTF_8));
	}

	private void fileStatistics(Call ex) throws IOException {
		Element stats = parse(body(ex)).getDocumentElement();
		Batch batch = batches.get(String.valueOf(text(stats, "batch-id")));
		if (batch == null) {
			send(ex, 404, null);
			return;
		}
		for (Element file : children(first(first(stats, "file-stats"), "files"))) {
			batch.fileStats.add(new String[] {text(file, "file-path"), text(file, "file-name"), text(file, "size"), text(file, "status"),
					text(file, "failed-reason")});
		}
		send(ex, 200, null);
	}

	private void statisticsPass(Call ex) throws IOException {
		Element request = parse(body(ex)).getDocumentElement();
		if ("true".equals(header(ex, "firstCrawl"))) {
			statistics.clear();
		}
		for (Element file : files(request, "files-to-add")) {
			String size = text(file, "size");
			statistics.put(key(parentOf(file), text(file, "file-name")), size == null ? 0 : Long.parseLong(size));
		}
		for (Element file : files(request, "files-to-delete")) {
			statistics.remove(key(parentOf(file), text(file, "file-name")));
		}
		send(ex, 200, null);
	}

	// ---- files: upload, download, listing

	private void upload(Call ex) throws IOException {
		boolean base64 = "base64".equals(header(ex, "header-encoding"));
		String name = decode(header(ex, "file-name"), base64);
		String path = decode(header(ex, "file-path"), base64);
		boolean folder = "true".equals(header(ex, "is-folder"));
		byte[] content = body(ex);
		if (name == null || path == null || !folder && content.length != Long.parseLong(header(ex, "file-size", "-1"))) {
			send(ex, 400, null);
			return;
		}
		keep(callingDevice(ex), path, name, folder ? null : content, Long.parseLong(header(ex, "modified", "0")));
		send(ex, 200, null);
	}

	private void download(Call ex) throws IOException {
		String complete = header(ex, "file-path");
		String name = header(ex, "file-name");
		Stored stored = complete == null || name == null ? null : files.get(key(parentOfComplete(complete, name), name));
		if (stored == null || stored.folder) {
			send(ex, 404, null);
			return;
		}
		send(ex, 200, content(stored));
	}

	private void listFiles(Call ex) throws IOException {
		Element request = parse(body(ex)).getDocumentElement();
		String device = text(request, "device-uuid");
		StringBuilder xml = new StringBuilder("<file-list><files>");
		for (Stored f : files.values()) {
			if (device == null || device.equals(f.device)) {
				xml.append("<file><file-name>").append(escape(f.name)).append("</file-name><file-path>")
						.append(escape(f.path + "/" + f.name)).append("</file-path>");
				if (!f.folder) {
					xml.append("<checksum>").append(f.md5).append("</checksum>");
				}
				xml.append("<modified-timestamp>").append(f.modified).append("</modified-timestamp><folder>").append(f.folder)
						.append("</folder><exists>true</exists><size>").append(f.size).append("</size><backupId>")
						.append(f.backupId).append("</backupId></file>");
			}
		}
		send(ex, 200, xml.append("</files></file-list>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private Stored keep(String device, String path, String name, byte[] content, long modified) throws IOException {
		return keep(files, device, path, name, content, modified);
	}

	private synchronized Stored keep(Map<String, Stored> into, String device, String path, String name, byte[] content, long modified)
			throws IOException {
		Stored stored = new Stored();
		stored.device = device;
		stored.path = path;
		stored.name = name;
		stored.modified = modified;
		stored.received = System.currentTimeMillis();
		stored.backupId = "bk-" + ids.incrementAndGet();
		stored.folder = content == null;
		if (content != null) {
			stored.size = content.length;
			stored.md5 = HexFormat.of().formatHex(digest("MD5", content));
			stored.blob = data.resolve(stored.backupId);
			Files.write(stored.blob, content);
		}
		Stored old = into.put(key(path, name), stored);
		if (old != null && old.blob != null) {
			Files.deleteIfExists(old.blob);
		}
		return stored;
	}

	/**
	 * The server side of a sync crawl. Of the files the device reports new or changed, those held with
	 * the same checksum need no upload; those changed here since the device's last sync are a
	 * conflict: the device renames its copy (and uploads it) and gets this one. Files deleted on the
	 * device are deleted here; those other devices deleted since that sync are to delete. Files that
	 * other devices put here since that sync are to download.
	 */
	private void syncDelta(Call ex) throws IOException {
		Element request = parse(body(ex)).getDocumentElement();
		String device = callingDevice(ex);
		long last = Long.parseLong(String.valueOf(text(request, "last-crawl-time")).replaceAll("\\D", "0"));
		StringBuilder notToAdd = new StringBuilder();
		StringBuilder renamed = new StringBuilder();
		StringBuilder download = new StringBuilder();
		List<String> reported = new ArrayList<>();
		for (String list : List.of("new-files", "modified-files")) {
			for (Element file : files(request, list)) {
				String path = parentOf(file);
				String name = text(file, "file-name");
				reported.add(key(path, name));
				Stored held = synced.get(key(path, name));
				if (held == null || held.folder) {
					continue;
				}
				if (held.md5.equalsIgnoreCase(String.valueOf(text(file, "checksum")))) {
					notToAdd.append(serialize(file));
				} else if (held.received > last && !Objects.equals(held.device, device)) {
					int dot = name.lastIndexOf('.');
					String conflictName = dot > 0 ? name.substring(0, dot) + " (conflict)" + name.substring(dot) : name + " (conflict)";
					renamed.append("<renamed-file><file-path>").append(escape(path)).append("</file-path><old-name>").append(escape(name))
							.append("</old-name><new-name>").append(escape(conflictName)).append("</new-name><checksum>")
							.append(text(file, "checksum")).append("</checksum><modified-timestamp>").append(text(file, "modified-timestamp"))
							.append("</modified-timestamp><folder>false</folder><exists>true</exists></renamed-file>");
					download.append(syncFileXml(held));
				}
			}
		}
		for (Element file : files(request, "deleted-files")) {
			deleteSynced(device, parentOf(file), text(file, "file-name"));
		}
		StringBuilder deleted = new StringBuilder();
		synchronized (syncDeleted) {
			for (Stored gone : syncDeleted) {
				if (gone.received > last && !Objects.equals(gone.device, device) && !synced.containsKey(key(gone.path, gone.name))) {
					deleted.append(syncFileXml(gone));
				}
			}
		}
		for (Stored held : synced.values()) {
			if (held.received > last && !Objects.equals(held.device, device) && !reported.contains(key(held.path, held.name))) {
				download.append(syncFileXml(held));
			}
		}
		String xml = "<crawl-response><deleted-files><files>" + deleted + "</files></deleted-files><download-files><files>" + download
				+ "</files></download-files><files-not-to-add><files>" + notToAdd + "</files></files-not-to-add><renamed-files><files>"
				+ renamed + "</files></renamed-files></crawl-response>";
		send(ex, 200, gzip(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static String syncFileXml(Stored f) {
		return "<file><file-name>" + escape(f.name) + "</file-name><file-path>" + escape(f.path) + "</file-path><checksum>" + f.md5
				+ "</checksum><modified-timestamp>" + f.modified + "</modified-timestamp><folder>" + f.folder
				+ "</folder><exists>true</exists><size>" + f.size + "</size><backupId>" + f.backupId + "</backupId></file>";
	}

	/**
	 * The files a device asks for, as the agent's multipart stream: per file a part of "name:value"
	 * header lines (fileName, filePath, md5Checksum) and the content, then an empty part with
	 * isAChunkFile:false that closes the file.
	 */
	private void syncDownload(Call ex) throws IOException {
		Element request = parse(body(ex)).getDocumentElement();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Element file : children(first(request, "files"))) {
			Stored held = synced.get(key(parentOf(file), text(file, "file-name")));
			if (held == null || held.folder) {
				continue;
			}
			String head = "fileName:" + held.name + "\r\nfilePath:" + held.path + "\r\nmd5Checksum:" + held.md5
					+ "\r\naccessTime:" + held.modified + "\r\n";
			out.write((BOUNDARY + "\r\n" + head + "\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(content(held));
			out.write(("\r\n" + BOUNDARY + "\r\n" + head + "isAChunkFile:false\r\ndownloadStatus:0\r\n\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		}
		out.write((BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
		send(ex, 200, out.toByteArray());
	}

	/** Hands out, once, the files the device is asked to send again, as files the server does not hold. */
	private void resendList(Call ex) throws IOException {
		List<Stored> asked = resend.remove(String.valueOf(header(ex, "deviceUUID")));
		StringBuilder xml = new StringBuilder("<backup-list-response><files-not-to-add><files>");
		for (Stored f : asked == null ? List.<Stored>of() : asked) {
			xml.append("<file><file-name>").append(escape(f.name)).append("</file-name><file-path>").append(escape(f.path))
					.append("</file-path><checksum>").append(f.md5).append("</checksum><modified-timestamp>").append(f.modified)
					.append("</modified-timestamp><folder>false</folder><exists>true</exists><size>").append(f.size)
					.append("</size><backupId>").append(f.backupId).append("</backupId></file>");
		}
		send(ex, 200, gzip(xml.append("</files></files-not-to-add></backup-list-response>").toString().getBytes(StandardCharsets.UTF_8)));
	}

	// ---- media hub

	/** Answers the media files offered with those the hub holds already (same folder, name and checksum). */
	private void mediaDelta(Call ex) throws IOException {
		Element request = parse(body(ex)).getDocumentElement();
		StringBuilder held = new StringBuilder();
		for (Element file : files(request, "files-to-add")) {
			Stored stored = media.get(key(text(file, "file-path"), text(file, "file-name")));
			if (stored != null && (stored.folder || stored.md5.equalsIgnoreCase(String.valueOf(text(file, "checksum"))))) {
				held.append(serialize(file));
			}
		}
		send(ex, 200, gzip(("<media-list-response><files-not-to-add><files>" + held
				+ "</files></files-not-to-add></media-list-response>").getBytes(StandardCharsets.UTF_8)));
	}

	private void mediaUpload(Call ex) throws IOException {
		String name = decode(header(ex, "file-name"), true);
		String path = decode(header(ex, "file-path"), true);
		boolean folder = "true".equals(header(ex, "is-folder"));
		byte[] content = body(ex);
		if (name == null || path == null || !folder && content.length != Long.parseLong(header(ex, "file-size", "-1"))) {
			send(ex, 400, null);
			return;
		}
		keep(media, callingDevice(ex), path, name, folder ? null : content, Long.parseLong(header(ex, "modified", "0")));
		send(ex, 200, null);
	}

	// ---- privacy gateway

	private void gateway(Call ex, String op) throws IOException {
		if (op.startsWith("/ping")) {
			send(ex, 200, null);
		} else if (op.startsWith("/confirm/handshake")) {
			send(ex, devices.containsKey(String.valueOf(header(ex, "deviceUUID"))) ? 200 : 401, null);
		} else if (op.equals("/upload/files/all") || op.equals("/upload/files/rebkp")) {
			gatewayUpload(ex, files);
		} else if (op.equals("/sync/upload/files/all")) {
			gatewayUpload(ex, synced);
		} else if (op.equals("/cloud/" + cloud + "/sync/restore/")) {
			syncDownload(ex);
		} else {
			send(ex, 404, null);
		}
	}

	/**
	 * The agent's multipart body: parts opened by "----PARABLUEOF", each a Content-Disposition line,
	 * "name: value" lines, an empty line and the base64 data. A part without isAChunkFile is a whole
	 * file; "true" is one chunk (gzip-compressed when isCompressed is true); "false" is the list of
	 * chunk names that makes the file.
	 */
	private void gatewayUpload(Call ex, Map<String, Stored> into) throws IOException {
		String all = new String(body(ex), StandardCharsets.UTF_8);
		String[] parts = all.split(BOUNDARY, -1);
		for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++) {
			String part = parts[i].replaceFirst("^\r\n", "");
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				send(ex, 400, null);
				return;
			}
			Map<String, String> fields = new LinkedHashMap<>();
			for (String line : part.substring(0, end).split("\r\n")) {
				int colon = line.indexOf(": ");
				if (colon > 0) {
					fields.put(line.substring(0, colon), line.substring(colon + 2));
				}
			}
			byte[] content = Base64.getMimeDecoder().decode(part.substring(end + 4).trim());
			String path = fields.get("file-path");
			String name = fields.get("file-name");
			long modified = Long.parseLong(fields.getOrDefault("modified", "0"));
			String chunk = fields.get("isAChunkFile");
			if (chunk == null) {
				keep(into, fields.get("deviceUUID"), path, name, "true".equals(fields.get("is-folder")) ? null : content, modified);
			} else if (chunk.equals("true")) {
				if (!HexFormat.of().formatHex(digest("MD5", content)).equalsIgnoreCase(fields.get("chunkFileMD5"))) {
					send(ex, 400, null);
					return;
				}
				chunks.computeIfAbsent(key(path, name), k -> new ConcurrentHashMap<>()).put(fields.get("chunkFileName"),
						"true".equals(fields.get("isCompressed")) ? gunzip(content) : content);
			} else {
				Map<String, byte[]> held = chunks.remove(key(path, name));
				ByteArrayOutputStream file = new ByteArrayOutputStream();
				for (String chunkName : new String(content, StandardCharsets.UTF_8).split(",")) {
					byte[] piece = chunkName.isEmpty() || held == null ? null : held.get(chunkName);
					if (chunkName.isEmpty()) {
						continue;
					}
					if (piece == null) {
						send(ex, 400, null);
						return;
					}
					file.write(piece);
				}
				Stored stored = keep(into, fields.get("deviceUUID"), path, name, file.toByteArray(), modified);
				String md5 = fields.get("fileMD5");
				if (md5 != null && !md5.equals("null") && !md5.equalsIgnoreCase(stored.md5)) {
					send(ex, 400, null);
					return;
				}
			}
		}
		send(ex, 200, null);
	}

	// ---- support

	/** "" opens a request from the JSON list of log files; a request id takes its zip archive. */
	private void supportCall(Call ex, String id) throws IOException {
		if (header(ex, "token") == null) {
			send(ex, 401, null);
			return;
		}
		byte[] body = body(ex);
		SupportRequest request;
		if (id.isEmpty()) {
			id = "sr-" + ids.incrementAndGet();
			request = new SupportRequest();
			String json = new String(body, StandardCharsets.UTF_8);
			request.user = jsonValue(json, "userName");
			Matcher m = Pattern.compile("\"filename\":\"([^\"]*)\"").matcher(json);
			while (m.find()) {
				request.logFiles.add(m.group(1));
			}
			support.put(id, request);
		} else {
			request = support.get(id);
			if (request == null) {
				send(ex, 404, null);
				return;
			}
			request.device = ex.request.getHttpURI().getQuery() == null ? null
					: ex.request.getHttpURI().getQuery().replaceFirst(".*deviceUUID=", "");
			try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body))) {
				for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
					request.archive.put(e.getName(), zip.readAllBytes());
				}
			}
			if (request.archive.isEmpty()) {
				send(ex, 400, null);
				return;
			}
		}
		send(ex, 200, ("{\"status\":\"SUCCESS\",\"data\":{\"requestId\":\"" + id + "\"}}").getBytes(StandardCharsets.UTF_8));
	}

	private static String jsonValue(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	// ---- helpers

	private static String key(String path, String name) {
		return path + "/" + name;
	}

	/** The parent folder of a file element: its complete path less its name. */
	private static String parentOf(Element file) {
		String complete = text(file, "file-path");
		String name = text(file, "file-name");
		return complete == null ? null : parentOfComplete(complete, name);
	}

	private static String parentOfComplete(String complete, String name) {
		return name != null && complete.endsWith("/" + name) ? complete.substring(0, complete.length() - name.length() - 1) : complete;
	}

	private static List<Element> files(Element request, String list) {
		Element holder = first(request, list);
		return holder == null ? List.of() : children(first(holder, "files"));
	}

	private static Element first(Element parent, String name) {
		if (parent == null) {
			return null;
		}
		for (Element child : children(parent)) {
			if (child.getTagName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	private static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<>();
		if (parent != null) {
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					list.add((Element) n);
				}
			}
		}
		return list;
	}

	private static String text(Element parent, String name) {
		Element child = first(parent, name);
		return child == null ? null : child.getTextContent();
	}

	private static void setText(Element parent, String name, String value) {
		Element child = first(parent, name);
		if (child == null) {
			child = parent.getOwnerDocument().createElement(name);
			parent.appendChild(child);
		}
		child.setTextContent(value);
	}

	private static Document parse(byte[] xml) throws IOException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new IOException("bad XML: " + e.getMessage(), e);
		}
	}

	private static String serialize(Element element) throws IOException {
		try {
			StringWriter out = new StringWriter();
			var t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(element), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String decode(String value, boolean base64) {
		return value == null || !base64 ? value : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}

	private static String header(Call ex, String name) {
		return ex.request.getHeaders().get(name);
	}

	private static String header(Call ex, String name, String otherwise) {
		String value = header(ex, name);
		return value == null || value.isEmpty() ? otherwise : value;
	}

	private static byte[] body(Call ex) throws IOException {
		byte[] raw = Content.Source.asInputStream(ex.request).readAllBytes();
		return "gzip".equalsIgnoreCase(header(ex, "Content-Encoding")) ? gunzip(raw) : raw;
	}

	private static byte[] gunzip(byte[] data) throws IOException {
		try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return in.readAllBytes();
		}
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (OutputStream gz = new GZIPOutputStream(out)) {
			gz.write(data);
		}
		return out.toByteArray();
	}

	static String sha512(String text) {
		return HexFormat.of().formatHex(digest("SHA-512", text.getBytes()));
	}

	private static byte[] digest(String algorithm, byte[] data) {
		try {
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(Call ex, int status, byte[] body) {
		ex.status = status;
		ex.body = body;
	}
}
