/*
 * Stand-in for the cloud server's mDNS announcement, which 015_com's JMDNSAdapter looks for on the
 * local network: the service "<cloud>._paracloud._tcp.local." on port 443 at the address given.
 * Multicast must not reach a shared network, so it is only run inside a network namespace made for
 * the purpose (ip netns).
 */
package paracloud;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class CloudAnnouncer implements AutoCloseable {

	private final JmDNS jmdns;

	/** Announces the cloud on the interface of address. */
	public CloudAnnouncer(String cloud, InetAddress address) throws IOException {
		jmdns = JmDNS.create(address, "paracloud");
		jmdns.registerService(ServiceInfo.create("_paracloud._tcp.local.", cloud, 443, "paracloud"));
	}

	@Override
	public void close() throws IOException {
		jmdns.close();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: CloudAnnouncer CLOUD ADDRESS");
			System.exit(2);
		}
		new CloudAnnouncer(args[0], InetAddress.getByName(args[1]));
		System.out.println("announcing " + args[0] + " at " + args[1]);
		Thread.currentThread().join();
	}
}
