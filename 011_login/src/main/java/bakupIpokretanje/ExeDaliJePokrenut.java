package bakupIpokretanje;

import java.io.IOException;

/** Starts another Java program (a jar) and waits for it to end. */
public class ExeDaliJePokrenut {
	public static void runApplication(String jar) throws IOException, InterruptedException {
		new ProcessBuilder("java", "-jar", jar).inheritIO().start().waitFor();
	}
}
