/*
 * Each test writes a qfconnect.properties with placeholders into a temporary home, then runs this
 * class's main in a child JVM. The child's class path holds the Connector, the tests and SWT's
 * Display, and its environment sets the QFTEST_ variables. The child either starts AWT so the
 * accessibility hook loads the Connector, or calls the three constructors. It then waits for the
 * Connector-loader thread and prints every qftest.* and qflib.* system property. Tests check that
 * output, which also carries the SUTWrapper lines, and the log under home/log.
 */
package de.selsaren.apps.qftest.start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.io.File;
import java.net.URLClassLoader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each case starts its own JVM: the Connector reads the environment and keeps its state per JVM. */
class ConnectorTest {
  @TempDir Path home;

  /** The application side of a run: "hook" starts AWT, anything else calls the three constructors. */
  public static void main(String[] args) throws Exception {
    if (args[0].equals("hook")) {
      // Loading the default toolkit starts AWT, which loads the classes named in
      // javax.accessibility.assistive_technologies; the hook tests pass the Connector there.
      Toolkit.getDefaultToolkit();
    } else {
      new Connector();
      new Connector(Display.class);
      new Connector(new ConnectorTest(), new URLClassLoader(new URL[0]));
    }
    // Joins each thread named Connector-loader so the properties print only after its work is
    // done; with no such thread, printing starts at once.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t.getName().equals("Connector-loader")) {
        t.join();
      }
    }
    System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("qftest.") || k.startsWith("qflib."))
        .sorted().forEach(k -> System.out.println(k + "=" + System.getProperty(k)));
    // Sorting the names keeps the output order stable, and System.exit ends the JVM even if AWT or
    // other threads are still running.
    System.exit(0);
  }

  /**
   * leaveOut removes one variable after all the others are set, to test a missing one. jvmArgs go
   * before the class name, so they become JVM options rather than program arguments.
   */
  private String run(String mode, String leaveOut, String... jvmArgs) throws Exception {
    Files.createDirectories(home.resolve("log"));
    Files.writeString(home.resolve("qfconnect.properties"), "qftest.connector.port=4711\nqflib.logfile={logdir}/sut-{id}.log\nqflib.root={rootdir}\nqflib.base={basedir}\n");
    List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
        String.join(File.pathSeparator, where(Connector.class), where(ConnectorTest.class), where(Display.class))));
    cmd.addAll(List.of(jvmArgs));
    cmd.addAll(List.of(ConnectorTest.class.getName(), mode));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    Map<String, String> env = pb.environment();
    // Inherited QFTEST* variables and TMP are dropped, so only the values set below reach the
    // child.
    env.keySet().removeIf(k -> k.startsWith("QFTEST") || k.equals("TMP"));
    env.put("QFTEST_HOME", home.toString());
    // QFTEST_VERSIONDIR points at the qflib home tree built in a sibling module, resolved to an
    // absolute, normalized path.
    env.put("QFTEST_VERSIONDIR", Path.of("../stubs/qflib/target/home/qftest-1.0").toAbsolutePath().normalize().toString());
    env.put("QFTEST_CLIENTNAME", "sut1");
    env.put("QFTEST_SERVERHOST", "localhost");
    env.put("QFTEST_SERVERNAME", "server1");
    if (leaveOut != null) {
      env.remove(leaveOut);
    }
    Process p = pb.start();
    // Merged output is read to its end before waitFor, and a nonzero exit fails the test with that
    // output as the message.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor(), out);
    return out;
  }

  /**
   * Gives the class path entry, a directory or a jar, that the class was loaded from.
   */
  private static String where(Class<?> c) throws Exception {
    return Path.of(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
  }

  private String log() throws Exception {
    return Files.readString(home.resolve("log/qfconnect.log"));
  }

  @Test
  void accessibilityHookStartsWrapperAndPublishesProperties() throws Exception {
    String out = run("hook", null, "-Djavax.accessibility.assistive_technologies=" + Connector.class.getName());
    assertTrue(out.contains("SUTWrapper engine=awt caller=null loader=" + Connector.Loader.class.getName()
        + " client=sut1 server=localhost/server1 port=4711\n"), out);
    assertTrue(out.contains("qftest.client.id=\n"), out);
    assertTrue(out.contains("qftest.home=" + home + "\n"), out);
    assertTrue(out.contains("qftest.connector.home=" + Path.of("../stubs/qflib/target/home/qftest-1.0").toAbsolutePath().normalize()), out);
    assertTrue(out.contains("qflib.root=" + home.toAbsolutePath() + "\n"), out);
    assertTrue(out.contains("qflib.base=" + Path.of("../stubs/qflib/target/home/qftest-1.0").toAbsolutePath().normalize() + "\n"), out);
    // {logdir} becomes home/log and {id} a number, so the value looks like home/log/sut-12345.log.
    assertTrue(Pattern.compile("qflib.logfile=" + Pattern.quote(home.resolve("log") + "/sut-") + "\\d+\\.log\n").matcher(out).find(), out);
    assertTrue(log().contains("all done"));
  }

  @Test
  void eachConstructorStartsWrapperWithEngineAndCaller() throws Exception {
    String out = run("constructors", null);
    assertTrue(out.contains("SUTWrapper engine=awt caller=null "), out);
    assertTrue(out.contains("SUTWrapper engine=swt caller=null "), out);
    assertTrue(out.contains("SUTWrapper engine=awt caller=" + ConnectorTest.class.getName() + " "), out);
    // The second and third constructors in the same JVM find the shared loader already set up, and
    // the log records it.
    assertTrue(log().contains("qfLoader already initialized"));
  }

  @Test
  void asyncConnectorsKeepTheirOwnEngine() throws Exception {
    // The env file is written where -Dqftest.tmpdir points. With asynchronous startup, each
    // connector still has to report its own engine.
    Files.writeString(home.resolve("_qftest.env"), "QFTEST_STARTUP_ASYNC=true\n");
    String out = run("constructors", null, "-Dqftest.tmpdir=" + home);
    assertTrue(out.contains("SUTWrapper engine=awt caller=null "), out);
    assertTrue(out.contains("SUTWrapper engine=swt caller=null "), out);
  }

  @Test
  void homeFromNoSourceStillConnectsWithTheVersionDirectory() throws Exception {
    // With QFTEST_HOME removed, the wrapper still starts, using the version directory.
    String out = run("hook", "QFTEST_HOME", "-Djavax.accessibility.assistive_technologies=" + Connector.class.getName());
    assertTrue(out.contains("SUTWrapper engine=awt caller=null "), out);
  }

  @Test
  void missingRequiredVariableOrSuppressMeansNoConnection() throws Exception {
    // Without QFTEST_SERVERNAME nothing connects and no client name is published; the log names
    // the variable with a null value.
    String out = run("hook", "QFTEST_SERVERNAME", "-Djavax.accessibility.assistive_technologies=" + Connector.class.getName());
    assertFalse(out.contains("SUTWrapper") || out.contains("qftest.client.name"), out);
    assertTrue(log().contains(": QFTEST_SERVERNAME: null"));

    // The log is deleted so the suppress check reads only the second run's lines.
    Files.delete(home.resolve("log/qfconnect.log"));
    out = run("constructors", null, "-Dqftest.connector.suppress=true");
    assertFalse(out.contains("SUTWrapper"), out);
    assertTrue(log().contains(": connector suppressed"));
  }
}
