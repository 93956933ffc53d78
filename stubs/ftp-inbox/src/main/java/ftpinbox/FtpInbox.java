// Stand-in for the vendor's FTP server (not reachable here): a small FTP receiver on 127.0.0.1 that
// accepts any login and stores each file sent with STOR (passive mode) in one folder.
package ftpinbox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FtpInbox {

	/** Arguments: the folder for received files, and the port (0 or none: a free one, printed). */
	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args.length > 0 ? args[0] : "inbox");
		Files.createDirectories(folder);
		InetAddress lo = InetAddress.getLoopbackAddress();
		try (ServerSocket server = new ServerSocket(args.length > 1 ? Integer.parseInt(args[1]) : 0, 50, lo)) {
			System.out.println("FTP inbox on 127.0.0.1:" + server.getLocalPort() + " -> " + folder.toAbsolutePath());
			while (true) {
				Socket s = server.accept();
				new Thread(() -> session(s, folder, lo)).start();
			}
		}
	}

	private static void session(Socket s, Path folder, InetAddress lo) {
		ServerSocket pasv = null;
		try (Socket c = s;
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
				PrintWriter out = new PrintWriter(c.getOutputStream(), true)) {
			reply(out, "220 inbox ready");
			String line;
			while ((line = in.readLine()) != null) {
				String[] cmd = line.split(" ", 2);
				String arg = cmd.length > 1 ? cmd[1] : "";
				switch (cmd[0].toUpperCase()) {
				case "USER": reply(out, "331 password please"); break;
				case "PASS": reply(out, "230 logged in"); break;
				case "SYST": reply(out, "215 UNIX Type: L8"); break;
				case "TYPE": case "MODE": case "STRU": case "NOOP": reply(out, "200 OK"); break;
				case "PWD": reply(out, "257 \"/\""); break;
				case "PASV":
					pasv = new ServerSocket(0, 1, lo);
					int p = pasv.getLocalPort();
					reply(out, "227 Entering Passive Mode (127,0,0,1," + (p / 256) + "," + (p % 256) + ")");
					break;
				case "EPSV":
					pasv = new ServerSocket(0, 1, lo);
					reply(out, "229 Entering Extended Passive Mode (|||" + pasv.getLocalPort() + "|)");
					break;
				case "STOR":
					if (pasv == null) {
						reply(out, "425 use PASV first");
						break;
					}
					reply(out, "150 sending");
					try (Socket data = pasv.accept(); InputStream d = data.getInputStream()) {
						Files.copy(d, folder.resolve(Paths.get(arg).getFileName()), StandardCopyOption.REPLACE_EXISTING);
					}
					pasv.close();
					pasv = null;
					reply(out, "226 stored " + arg);
					break;
				case "QUIT": reply(out, "221 bye"); return;
				default: reply(out, "502 not implemented");
				}
			}
		} catch (IOException e) {
			System.err.println("FTP inbox: " + e);
		} finally {
			try {
				if (pasv != null) {
					pasv.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private static void reply(PrintWriter out, String text) {
		out.print(text + "\r\n");
		out.flush();
	}
}
