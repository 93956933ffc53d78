// Stand-in for the user station's daemons (the KVM client registry and the configuration service) that
// 016_com's client talks to over D-Bus. Exports the members the client calls, on the bus name and paths
// the client uses, keeps what the client reports, and switches a client to a target or a VNC server.
package kxus.station;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusCallInfo;
import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusInterfaceName;
import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Tuple;
import org.freedesktop.dbus.exceptions.DBusException;

public final class Station implements AutoCloseable {
	public static final String BUS_NAME = "com.cydavik.kxus";
	public static final String PATH = "/com/cydavik/kxus/";

	@DBusInterfaceName("com.cydavik.kxus.KvmClientRegistry")
	public interface Registry extends DBusInterface {
		void onstart(String port_id, String id);

		void onfocus();

		void onclose();

		void onportchanged(String port_id);
	}

	@DBusInterfaceName("com.cydavik.kxus.Config")
	public interface Config extends DBusInterface {
		Map<String, String> get_keyboard_macros();
	}

	/** Reply of getConnectionState: connected, ssl, direct. */
	public static final class State<A, B, C> extends Tuple {
		@Position(0)
		public final A connected;
		@Position(1)
		public final B ssl;
		@Position(2)
		public final C direct;

		public State(A connected, B ssl, C direct) {
			this.connected = connected;
			this.ssl = ssl;
			this.direct = direct;
		}
	}

	/** Reply of getSize: valid, width, height. */
	public static final class Size<A, B, C> extends Tuple {
		@Position(0)
		public final A valid;
		@Position(1)
		public final B width;
		@Position(2)
		public final C height;

		public Size(A valid, B width, C height) {
			this.valid = valid;
			this.width = width;
			this.height = height;
		}
	}

	@DBusInterfaceName("com.cydavik.kxus.KvmClient")
	public interface Client extends DBusInterface {
		void switchToTarget(String host, int tcpPort, boolean ssl, String portInstanceId,
				String portDatabaseId, String deviceIpHostname, String cookie, String ipAddr,
				boolean useSdsGateway, String sdsGatewayHost, String hmm, String gatewayKey,
				String user, String password, boolean useExistingUserCredentials,
				String useKxIICredentials, String tsUserName, String tsPassword, String tunnelAddress);

		void switchToVncServer(String host, int tcpPort, String password, String windowTitle,
				String tunnelHost);

		void close();

		void focus();

		State<Boolean, Boolean, Boolean> getConnectionState();

		boolean isFullScreen();

		void setSize(int monNum, int width, int height);

		Size<Boolean, Integer, Integer> getSize(int monNum);

		void setScaleVideo(int monNum, boolean enabled);

		void setShowWindowDecorations(boolean enabled);

		void setToolbarBehavior(String behavior);
	}

	private final DBusConnection bus;
	private final List<String> events = new ArrayList<>();
	/** Client id -> its connection on the bus, in the order the clients started. */
	private final Map<String, String> clients = new LinkedHashMap<>();
	private final Map<String, String> macros = new LinkedHashMap<>();
	private String autoTarget = null;

	public Station(String busAddress) throws DBusException {
		macros.put("Ctrl+Alt+Del", "Ctrl+Alt+Delete");
		macros.put("Alt+Tab", "Alt+Tab");
		bus = DBusConnection.getConnection(busAddress);
		try {
			bus.requestBusName(BUS_NAME);
		} catch (DBusException e) {
			// another station holds the name: nothing is left running
			bus.disconnect();
			throw e;
		}
		bus.exportObject(PATH + "KvmClientRegistry", new Registry() {
			public void onstart(String port_id, String id) {
				String source = DBusConnection.getCallInfo().getSource();
				String target;
				synchronized (Station.this) {
					clients.put(id, source);
					record("onstart " + port_id + " " + id);
					target = autoTarget;
				}
				if (target != null) {
					// switched after the reply, so the client is not blocked in its onstart call
					new Thread(() -> switchTo(id, target)).start();
				}
			}

			public void onfocus() {
				record("onfocus " + sender());
			}

			public void onclose() {
				record("onclose " + sender());
			}

			public void onportchanged(String port_id) {
				record("onportchanged " + port_id + " " + sender());
			}

			public boolean isRemote() {
				return false;
			}

			public String getObjectPath() {
				return PATH + "KvmClientRegistry";
			}
		});
		bus.exportObject(PATH + "Config", new Config() {
			public Map<String, String> get_keyboard_macros() {
				synchronized (Station.this) {
					return new LinkedHashMap<>(macros);
				}
			}

			public boolean isRemote() {
				return false;
			}

			public String getObjectPath() {
				return PATH + "Config";
			}
		});
	}

	private String sender() {
		DBusCallInfo info = DBusConnection.getCallInfo();
		synchronized (this) {
			for (Map.Entry<String, String> e : clients.entrySet()) {
				if (e.getValue().equals(info.getSource())) {
					return e.getKey();
				}
			}
		}
		return info.getSource();
	}

	private synchronized void record(String event) {
		events.add(event);
		System.out.println("station: " + event);
		notifyAll();
	}

	/** Each client that starts from now on is switched to target (vnc:host:port or kvm:host:port). */
	public synchronized void setAutoTarget(String target) {
		autoTarget = target;
	}

	public synchronized List<String> events() {
		return new ArrayList<>(events);
	}

	/** Waits up to millis for an event starting with prefix. */
	public synchronized String await(String prefix, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			for (String e : events) {
				if (e.startsWith(prefix)) {
					return e;
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			wait(left);
		}
	}

	public synchronized List<String> clientIds() {
		return new ArrayList<>(clients.keySet());
	}

	public Client client(String id) throws DBusException {
		String source;
		synchronized (this) {
			source = clients.get(id);
		}
		return (Client) bus.getRemoteObject(source, PATH + "KvmClient", Client.class);
	}

	/** target: vnc:host:port or kvm:host:port. */
	public void switchTo(String id, String target) {
		String[] t = target.split(":");
		try {
			if (t[0].equals("vnc")) {
				client(id).switchToVncServer(t[1], Integer.parseInt(t[2]), "", "VNC " + t[1], "");
			} else {
				client(id).switchToTarget(t[1], Integer.parseInt(t[2]), false, "1", "1", t[1], "", t[1],
						false, "", "", "", "", "", false, "", "", "", "");
			}
		} catch (DBusException | RuntimeException e) {
			record("switch failed " + e);
		}
	}

	@Override
	public void close() {
		bus.disconnect();
	}

	/** Arguments: the bus address, then optionally the target each client is switched to. */
	public static void main(String[] args) throws Exception {
		Station station = new Station(args[0]);
		if (args.length > 1) {
			station.setAutoTarget(args[1]);
		}
		System.out.println("station: ready on " + args[0]);
		Thread.currentThread().join();
	}
}
