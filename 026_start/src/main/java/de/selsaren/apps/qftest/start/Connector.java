/*
 * Attaches a test client runtime to a host Java application. Each constructor records its caller,
 * works out the UI toolkit and launch mode, and then connects either on the calling thread or on a
 * delayed daemon thread. Connecting reads environment variables, a short-lived temp env file, the
 * JRE accessibility properties and an optional connector properties file. From these it resolves
 * directories, server coordinates and qflib.* settings, and publishes them as system properties.
 * The first successful instance builds one static class loader from the resolved jars; later
 * instances only register their own loader with it. The wrapper class is then loaded through that
 * loader and instantiated while the thread context class loader is switched to it.
 */
package de.selsaren.apps.qftest.start;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.security.AccessController;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Connector {
  /**
   * Serialises access to the static setup state (qfLoader, the resolved directories, tempEnv)
   * between instances that are constructed concurrently.
   */
  private static final Object cLock = new Object();

  /**
   * Random tag from 0 to 9999 that prefixes every log line and replaces {id} in expanded property
   * values, so output from several instances in one log can be told apart.
   */
  private int ID = (int)(Math.random()*10000);

  /**
   * The log header prints the text between the first eight characters and the trailing '|', so
   * this layout must be kept when the value changes.
   */
  private static String VERSION = "Version|35910|";

  /**
   * Turned on as soon as one of the three log-file sources yields a file; until then every debug
   * call returns immediately.
   */
  private static boolean DEBUG = false;

  /**
   * Set only when QFTEST_HOME is missing and QFTESTJUI_HOME is present; it then selects the
   * QFTESTJUI_ environment prefix, the qftestJUI. property prefix and the qftestJUI-<version>
   * directory name.
   */
  private static boolean JUI = false;

  /**
   * Created lazily by getEnv on the first lookup that the real environment cannot answer; once
   * created it is reused for the life of the JVM, even when it stayed empty.
   */
  private static  Properties tempEnv;

  // Path to QF-Test root directory (or qftestJUI root directory in case of QF-Test JUI)
  private static String rootdir;

  // Path to QF-Test version directory (or qftestJUI version directory in case of QF-Test JUI)
  private static String basedir;

  // Path to QF-Test/QF-Test JUI plugin directory
  private static String plugindir;

  // Path to complete local python development path
  private static String devcp;

  // Path to QF-Test/QF-Test JUI log directory
  private static String logdir;

  /**
   * Accessibility properties from the JRE lib directory; for the key settings they are consulted
   * before the connector properties file.
   */
  private Properties properties;

  /**
   * The live system properties object, so every put on it is visible to the whole JVM.
   */
  private Properties sysProps;

  /**
   * Built once per JVM by setupLoader; a non-null value tells fetchPaths that this is a repeat
   * connection.
   */
  private static ClassLoader qfLoader;

  /**
   * Static copy of the engine of the most recent connecting instance; setupLoader and
   * Loader.loadClass read it to treat "web" and "win" differently.
   */
  private static String engine;

  // Engine determined for this instance
  private String callerEngine;

  // Calling object
  private Object caller;

  // Caller's class
  private Class callerClass;

  // Caller's ClassLoader
  private ClassLoader loader;

  // ClassLoader that is never added as a delegate
  private ClassLoader preLoader;

  /**
   * Target of debug output; must be set before DEBUG becomes true, because openLog reads it
   * unconditionally.
   */
  private static File logFile;
  /**
   * Ensures that the append-or-truncate decision in openLog is made only on the first open in the
   * JVM.
   */
  private static boolean logChecked = false;

  /**
   * A value of -1 means not parsed yet; parseVersion sets all four to 0 or more on its first call.
   */
  private static int majorVersion = -1;
  private static int mediumVersion = -1;
  private static int minorVersion = -1;
  private static int subVersion = -1;

  /**
   * Launch-mode flags filled by whatAreWe; go and maybeDelay use them to choose inline, background
   * or delayed connection, and maybeConnect publishes most of them as qftest.* system properties.
   */
  protected boolean isLegacy;
  protected boolean isPlugin;
  protected boolean isOJPlugin;
  protected static boolean isOJVM;
  protected boolean pluginOnly;
  protected boolean isWebStart;
  protected boolean isAppletViewer;
  protected boolean isAsync;

  /**
   * With no caller class, whatAreWe finds nothing to inspect and the engine stays "awt"; the
   * connection may therefore run on a background thread.
   */
  public Connector () {
    AccessController.doPrivileged (new PrivilegedAction () {
      public Object run() {
        go ();
        return null;
      }
    });
  }

  /**
   * Only the caller class is recorded, so caller stays null and go may still choose the
   * asynchronous path.
   */
  public Connector (Class callerClass) {
    AccessController.doPrivileged (new PrivilegedAction () {
      public Object run() {
        Connector.this.callerClass = callerClass;
        Connector.this.loader = callerClass.getClassLoader();
        go ();
        return null;
      }
    });
  }

  /**
   * A non-null caller makes go connect synchronously on this thread. preLoader is handed to the
   * Loader only if this instance creates it, and it is never added as a delegate.
   */
  public Connector (Object caller, ClassLoader preLoader) {
    AccessController.doPrivileged (new PrivilegedAction () {
      public Object run() {
        Connector.this.caller = caller;
        Connector.this.callerClass = caller.getClass();
        Connector.this.loader = callerClass.getClassLoader();
        Connector.this.preLoader = preLoader;
        go ();
        return null;
      }
    });
  }

  //-------------------------------------------------------------------------

  private void maybeConnect () {
    // Paths are resolved and, on first use, the loader is built while cLock is held; flags are
    // published and the wrapper is created outside the lock. Any Throwable is only logged, so a
    // failed connection never reaches the host application.
    try {

      synchronized (cLock) {
        // Each connecting instance overwrites the static engine before resolving paths, so
        // setupLoader and later class loads see the latest caller's engine.
        engine = callerEngine;
        if (!fetchPaths(engine))
          return;

        debug("majorVersion: "+majorVersion);
        debug("mediumVersion: "+mediumVersion);
        debug("minorVersion: "+minorVersion);
        debug("subVersion: "+subVersion);

        debug("engine: "+engine);
        debug("isLegacy: "+isLegacy);
        debug("isAsync: "+isAsync);
        debug("isPlugin: "+isPlugin);
        debug("isOJPlugin: "+isOJPlugin);
        debug("isOJVM: "+isOJVM);
        debug("isAppletViewer: "+isAppletViewer);
        debug("isWebStart: "+isWebStart);

        // Only the first instance whose fetchPaths succeeds builds the loader; later instances had
        // their own loader registered with it inside fetchPaths.
        if (qfLoader == null) {
          setupLoader();
        }
      }

      System.getProperties().setProperty("qftest.isPlugin", ""+isPlugin);
      System.getProperties().setProperty("qftest.isOJPlugin", ""+isOJPlugin);
      System.getProperties().setProperty("qftest.isOJVM", ""+isOJVM);
      System.getProperties().setProperty("qftest.isAppletViewer", ""+isAppletViewer);
      System.getProperties().setProperty("qftest.isWebStart", ""+isWebStart);
      System.getProperties().setProperty("qftest.isLegacy", ""+isLegacy);

      // Saved so the finally block can restore the host thread's context class loader whatever
      // happens.
      ClassLoader ccl = Thread.currentThread().getContextClassLoader();
      debug("ccl: "+ccl);

      try {
        // Code in the wrapper that looks classes up through the context class loader resolves them
        // via qfLoader during construction.
        Thread.currentThread().setContextClassLoader(qfLoader);
        debug("thread: "+Thread.currentThread());
        debug("ccl now: "+Thread.currentThread().getContextClassLoader());

        Class cl = null;

        // Two package locations are tried in order; if the second is also missing, the
        // ClassNotFoundException reaches the outer catch and is only logged.
        try {
          cl = qfLoader.loadClass("de.selsaren.apps.qftest.client.start.SUTWrapper");
        } catch (ClassNotFoundException ex) {
          cl = qfLoader.loadClass("de.selsaren.apps.qftest.start.SUTWrapper");
        }
        debug("cl: "+cl);
        debug("cl loader: "+cl.getClassLoader());

        // Constructors are tried from richest to plainest: (String, Object) receives engine and
        // caller, then (String) receives the engine, then the no-arg constructor; a wrapper with
        // only a no-arg constructor ends in newInstance().
        try {
          cl.getConstructor(new Class[] { String.class, Object.class }).newInstance(new Object[] { callerEngine, caller });
        } catch (NoSuchMethodException ex1) {
          try {
            cl.getConstructor(new Class[] { String.class }).newInstance(new Object[] { callerEngine });
          } catch (NoSuchMethodException ex2) {
            cl.newInstance();
          }
        }
      }
      finally {
        // Runs even when loading or constructing the wrapper throws, so the host thread never
        // keeps qfLoader as its context loader.
        Thread.currentThread().setContextClassLoader(ccl);
        debug("ccl reset to: "+Thread.currentThread().getContextClassLoader());
      }

      debug("all done");
    }
    catch (Throwable t) {
      debug(t);
    }
  }

  /**
   * Must run first: the choice between background and inline connection below depends on
   * callerEngine and the flags it sets.
   */
  private void go() {
    whatAreWe();

    // Any Throwable escaping maybeConnect is printed to standard error instead of propagating into
    // the constructor.
    final Runnable r = new Runnable () {
      public void run() {
        try {
          maybeConnect();
        }
        catch (Throwable t) { t.printStackTrace(); }
      }
    };

    // Without a caller, connect asynchronously for AWT plugins or in async mode

    if (this.caller == null && ("awt".equals(callerEngine) && (isPlugin || isOJPlugin) || isAsync && !"web".equals(callerEngine))) {
      // Taken only without a caller, for an AWT plugin or for async mode outside "web". It waits
      // as maybeDelay(-1) decides (3000 ms by default for plugin or Web Start, 1000 ms for async)
      // and then connects under doPrivileged.
      Thread thr = new Thread ("Connector-loader") {
        public void run() {
          maybeDelay (-1);
          AccessController.doPrivileged (new PrivilegedAction () {
            public Object run() {
              r.run();
              return null;
            }
          });
        }
      };
      // Daemon, so a pending connection never keeps the JVM alive on shutdown.
      thr.setDaemon(true);
      thr.start();
    } else {
      // With a caller, or when no async condition matches, the connection completes before the
      // constructor returns.
      r.run();
    }
  }

  //-------------------------------------------------------------------------

  private boolean fetchPaths(String engine) throws Exception {
    // Returns false to abort the connection: on suppression, missing client variables or no usable
    // version directory. Returns true after publishing paths and settings. A second call in the
    // same JVM takes the short branch below and only registers the caller's loader.
    synchronized (cLock) {
      // We are called more than once, just leave nicely
      if (qfLoader != null) {
        // Suppression is honoured on repeat connections too, before this caller's loader is
        // registered.
        if (System.getProperty("qftest.connector.suppress") != null || System.getProperty("qftestJUI.connector.suppress") != null) {
          debug("conector suppressed");
          return false;
        }
        try {
          // Throwing and catching at once writes the current call stack to the log without any
          // other effect.
          throw new Exception("Stack dump for logging purposes - ignore");
        }
        catch (Exception ex) {
          debug(ex);
        }
        debug("qfLoader already initialized");
        debug("loader: "+loader);
        if (loader != null) {
          try {
            // Called reflectively because qfLoader is held as a plain ClassLoader; TRUE puts this
            // caller's loader at the front of the delegates. A failure is logged and the
            // connection continues.
            qfLoader.getClass().getMethod("addClassLoader", new Class[] { ClassLoader.class, Boolean.TYPE }).invoke(qfLoader, new Object[] { loader, Boolean.TRUE });
          }
          catch (Throwable t) {
            debug(t);
          }
        }
        return true;
      }

      String log = null;

      String user_home = null;

      // QFTEST_HOME is decoded with from7Bit; the QFTESTJUI_HOME fallback is used as given.
      String test = from7Bit(getEnv("QFTEST_HOME"));
      if (test == null) {
        test = getEnv("QFTESTJUI_HOME");
        if (test != null)
          JUI = true;
      }

      // Logging via the home directory is enabled only when <home>/log already exists; the log
      // file is qfconnect.log inside it.
      if (test != null) {
        File tempDir = new File(test, "log");
        if (tempDir.isDirectory())
          log = new File(tempDir, "qfconnect.log").getAbsolutePath();
      }
      if (log != null) {
        logFile = new File(log);
        DEBUG = true;

        debug("--------------------------------------------------------------------");
        debug("Started: " + new java.util.Date());
        // Prints the part of VERSION between its separators.
        debug("Connector version: " + VERSION.substring(8, VERSION.length()-1));
        try {
          throw new Exception("Stack dump for logging purposes - ignore");
        }
        catch (Exception ex) {
          debug(ex);
          debug("My ClassLoader: " + getClass().getClassLoader());
        }
      }

      properties = new Properties();

      sysProps = System.getProperties();

      // A missing or unreadable file only leaves properties empty; later lookups then fall back to
      // the connector properties file or to defaults.
      try {
        File accessibilityFile = new File(new File(System.getProperty("java.home"), "lib"), "accessibility.properties");
        FileInputStream fis = new FileInputStream(accessibilityFile);
        try {
          properties.load(fis);
        } finally {
          fis.close();
        }
      } catch (Exception ex) {
        debug("No accessibility.properties file");
      }

      // Second log source: the accessibility properties, consulted only when no home log directory
      // was found; the qftest. key wins over qftestJUI.
      if (log == null) {
        log = properties.getProperty("qftest.connector.logfile");
        if (log == null)
          log = properties.getProperty("qftestJUI.connector.logfile");

        if (log != null) {
          logFile = new File(log);
          DEBUG = true;
          debug("--------------------------------------------------------------------");
          debug("Started: " + new java.util.Date());
          debug("Connector version: " + VERSION.substring(8, VERSION.length()-1));
          try {
            throw new Exception("Stack dump for logging purposes - ignore");
          }
          catch (Exception ex) {
            debug(ex);
            debug("My ClassLoader: " + getClass().getClassLoader());
          }
        }
      }

      debug("System properties: " + sysProps);
      debug("Accessibility properties: " + properties);

      // Checked after logging is set up, so a suppressed first connection is still recorded.
      if (System.getProperty("qftest.connector.suppress") != null || System.getProperty("qftestJUI.connector.suppress") != null) {
        debug("connector suppressed");
        return false;
      }

      File qfHome = null;
      File baseDir = null;

      String prefix = JUI ? "QFTESTJUI_" : "QFTEST_";
      String lprefix = JUI ? "qftestJUI." : "qftest.";

      String name = getEnv(prefix + "CLIENTNAME");
      String id = getEnv(prefix + "CLIENTID");
      String host = getEnv(prefix + "SERVERHOST");
      String server = getEnv(prefix + "SERVERNAME");

      debug(prefix + "CLIENTNAME: " + name);
      debug(prefix + "CLIENTID: " + id);
      debug(prefix + "SERVERHOST: " + host);
      debug(prefix + "SERVERNAME: " + server);

      // Name, server host and server name are required; a missing client id is tolerated and
      // published as an empty string.
      if (name == null || host == null || server == null)
        return false;

      sysProps.put(lprefix + "client.name", name);
      sysProps.put(lprefix + "client.id", id == null ? "" : id);
      sysProps.put(lprefix + "client.serverhost", host);
      sysProps.put(lprefix + "client.servername", server);

      user_home = getEnv(prefix + "HOME");

      String version = getEnv(prefix + "VERSION");
      String dir = getEnv(prefix + "VERSIONDIR");
      plugindir = getEnv(prefix + "PLUGINDIR");
      devcp = getEnv(prefix + "DEV_CLASSPATH");

      // Values containing '*' are logged both raw and decoded.
      debug(prefix + "HOME: " + user_home + (user_home != null && user_home.indexOf("*") >= 0 ? "->"+from7Bit(user_home) : ""));
      debug(prefix + "VERSION: " + version);
      debug(prefix + "VERSIONDIR: " + dir + (dir != null && dir.indexOf("*") >= 0 ? "->"+from7Bit(dir) : ""));
      debug(prefix + "DEV_CLASSPATH: " + devcp + (devcp != null && devcp.indexOf("*") >= 0 ? "->"+from7Bit(devcp) : ""));
      debug(prefix + "PLUGINDIR: " + plugindir + (plugindir != null && plugindir.indexOf("*") >= 0 ? "->"+from7Bit(plugindir) : ""));

      // Decoding happens after logging, so the log shows the encoded values that were read.
      user_home = from7Bit(user_home);
      dir = from7Bit(dir);
      devcp = from7Bit(devcp);
      plugindir = from7Bit(plugindir);

      // Version dir and home dir can be undefined separately!

      if (user_home != null) {
        qfHome = new File(user_home);
        sysProps.put(lprefix + "home", user_home);
      }
      // An explicit VERSIONDIR wins. Otherwise the directory is derived as
      // <home>/qftest-<version>, with "qftestJUI-" in JUI mode; for example home /opt/x with
      // version 4.1 gives /opt/x/qftest-4.1. It is kept only if it is an existing directory.
      if (dir != null) {
        baseDir = new File(dir);
        sysProps.put(lprefix + "versiondir", dir);
      } else {
        if (qfHome != null && version != null) {
          baseDir = new File(qfHome, "qftest"+(JUI ? "JUI" : "")+"-" + version);
          if (!baseDir.isDirectory()) {
            debug("baseDir is not a directory: "+baseDir.getPath());
            baseDir = null;
          }
          else
            sysProps.put(lprefix + "versiondir", baseDir.getPath());
        }
      }

      if (plugindir != null)
        sysProps.put(lprefix + "plugindir", plugindir);

      if (devcp != null) {
        // A development classpath is published as the python path and later replaces the jar set
        // in setupLoader.
        sysProps.put(lprefix + "python.path", devcp);
      }

      // For the important settings the accessibility properties are checked
      // first, then the connector properties

      if (qfHome == null) {
        // Home from the accessibility properties is used only as a fallback and is not published
        // as a system property here.
        if (properties.containsKey(lprefix + "home"))
          qfHome = new File(properties.getProperty(lprefix + "home"));
        debug("qftest home: "+(qfHome == null ? "null" : qfHome.getPath()));
      }

      // The home may come from the environment or the accessibility properties. Without one,
      // rootdir and logdir stay unset.
      rootdir = qfHome == null ? null : qfHome.getAbsolutePath();
      logdir = qfHome == null ? null : new File(qfHome, "log").getAbsolutePath();

      Properties energyRods = new Properties();
      // The default name means this is never null. A relative name is resolved against the home
      // directory when one is known, otherwise against the working directory.
      String propertyFileName = properties.getProperty(lprefix + "connector.properties", "qfconnect.properties");

      // Load additional properties, if any

      if (propertyFileName != null) {
        File propertyFile = new File(propertyFileName);

        if (!propertyFile.isAbsolute() && qfHome != null)
          propertyFile = new File(qfHome, propertyFileName);

        debug("Properties file:"+propertyFile.getPath());

        try {
          FileInputStream fis = new FileInputStream(propertyFile);
          try {
            energyRods.load(fis);
          } finally {
            fis.close();
          }
        } catch (Exception ex) {
          debug("No qfconnect.properties file");
        }
      }

      // Third and last log source: the connector properties file. System and accessibility
      // properties are logged here because their earlier debug calls were silent.
      if (log == null) {
        log = energyRods.getProperty(lprefix + "connector.logfile");
        if (log != null) {
          logFile = new File(log);
          DEBUG = true;
          debug("System properties: " + sysProps.toString());
          debug("Accessibility properties: " + properties.toString());
          debug("--------------------------------------------------------------------");
          debug("Started: " + new java.util.Date());
          try {
            throw new Exception("Stack dump for logging purposes - ignore");
          }
          catch (Exception ex) {
            debug(ex);
            debug("My ClassLoader: " + getClass().getClassLoader());
          }
        }
      }

      debug("Connector properties:" + energyRods.toString());

      // On Mac OS X the screen menu bar is turned off unless the connector file sets
      // qfs.apple.noScreenMenuBar to exactly "false".
      if (!"false".equals(energyRods.getProperty("qfs.apple.noScreenMenuBar")) && "Mac OS X".equals(System.getProperty("os.name")))
        System.getProperties().put("apple.laf.useScreenMenuBar", "false");

      //-----------------------------------------------------------------------

      String base = null;

      // Fallback chain when neither environment variable gave a base directory: connector.home
      // from the accessibility properties, then from the connector file. Failing that, versiondir
      // from the same two sources, resolved against home if relative. If none is found the
      // connection is abandoned.
      if (baseDir == null) {
        // Look for connector.home; if not set, use the version directory

        base = properties.getProperty(lprefix + "connector.home");
        if (base == null)
          base = energyRods.getProperty(lprefix + "connector.home");

        debug("base: "+base);

        if (base != null) {
          baseDir = new File(base);
        } else {
          base = properties.getProperty(lprefix + "versiondir");
          if (base == null)
            base = energyRods.getProperty(lprefix + "versiondir");

          debug("version: "+base);

          if (base == null) {
            return false;
          }

          baseDir = new File(base);
          if (!baseDir.isAbsolute() && qfHome != null )
            baseDir = new File(qfHome, base);
          base = baseDir.getPath();
        }

        debug("baseDir: "+baseDir);
        debug("isdir: "+baseDir.isDirectory());

      } else
        base = baseDir.getPath();

      // Every branch, including an explicit VERSIONDIR, must end at an existing directory, or the
      // connection is abandoned.
      if (!baseDir.isDirectory()) {
        debug("baseDir is not a directory: "+baseDir.getPath());
        return false;
      }

      sysProps.put(lprefix + "connector.home", base);

      // Assigns the static basedir; setupLoader and expand rely on it being set before they run.
      this.basedir = baseDir.getAbsolutePath();

      // Fill system properties. System properties take precedence.
      // Handling of entries in properties file: If it is not already in system
      // properties, we take it

      Enumeration enm = properties.keys();

      // Only qflib.* keys are copied, and only when absent from the system properties. Because
      // accessibility entries are copied first, a key present in both files keeps the
      // accessibility value, since the second loop then finds it already set.
      while (enm.hasMoreElements()) {
        String key = (String)enm.nextElement();
        if (key.startsWith("qflib.") && !sysProps.containsKey(key)) {
          // Values may contain {rootdir}, {basedir}, {logdir} and {id}, all known at this point.
          String val = expand(properties.getProperty(key));
          debug("Setting property: " + key + "=" + val);
          sysProps.put(key, val);
        }
      }

      enm = energyRods.keys();

      while (enm.hasMoreElements()) {
        String key = (String)enm.nextElement();
        if (key.startsWith("qflib.") && !sysProps.containsKey(key)) {
          String val = expand(energyRods.getProperty(key));
          debug("Setting property: " + key + "=" + val);
          sysProps.put(key, val);
        }
      }

      //-----------------------------------------------------------------------

      String local = properties.getProperty(lprefix + "connector.classes");

      if (local == null)
        local = energyRods.getProperty(lprefix + "connector.classes");
      debug("local: "+local);

      // A connector.classes entry that is not an existing directory is dropped and not published.
      if (local != null && !(new File(local)).isDirectory()) {
        debug("local is not a directory: "+local);
        local = null;
      }

      if (local != null && local.length() > 0)
        sysProps.put(lprefix + "connector.classes", local);

      //-----------------------------------------------------------------------

      String port = properties.getProperty(lprefix + "connector.port");

      // The default port 3543 applies only when neither the accessibility nor the connector
      // properties name one; a non-empty value is always published.
      if (port == null)
        port = energyRods.getProperty(lprefix + "connector.port", "3543");
      debug("port: "+port);

      if (port != null && port.length() > 0)
        sysProps.put(lprefix + "connector.port", port);
    }

    return true;
  }

  private void setupLoader() throws Exception {
    // For "web" and "win" engines the URL list stays empty, so the loader only delegates to its
    // parent and registered loaders. Otherwise the jars are listed in priority order: for names
    // present in several jars the earliest URL wins, so patch jars come first.
    synchronized (cLock) {
      // Collect the classpath

      Vector vurls = new Vector();

      if (!"web".equals(engine) && !"win".equals(engine)) {
        if (devcp != null) {
          // Entries are split on ';' and on the platform path separator; unlike addURL, each entry
          // is added whether it exists or not.
          StringTokenizer st = new StringTokenizer(devcp, ";"+File.pathSeparator);
          while (st.hasMoreTokens()) {
            vurls.addElement(makeURL(new File(st.nextToken())));
          }
        } else {
          File libdir = new File(basedir, "qflib");

          // The presence of qfshared.jar selects the split jar layout; without it the combined
          // jars plus their _12 variants are added, and addURL skips any that are missing.
          if (new File(libdir, "qfshared.jar").exists()) {
            addURL(vurls, new File(libdir, "patch.jar"));
            addURL(vurls, new File(libdir, "qfsut.jar"));
            addURL(vurls, new File(libdir, "qfshared.jar"));
            addURL(vurls, new File(libdir, "qflib.jar"));
          } else {
            addURL(vurls, new File(libdir, "patch.jar"));
            addURL(vurls, new File(libdir, "qftest.jar"));
            addURL(vurls, new File(libdir, "qflib.jar"));

            addURL(vurls, new File(libdir, "patch_12.jar"));
            addURL(vurls, new File(libdir, "qftest_12.jar"));
            addURL(vurls, new File(libdir, "qflib_12.jar"));
          }
        }

        File libdir = new File(basedir, "lib");
        addURL(vurls, new File(libdir, "bsf.jar"));
        addURL(vurls, new File(libdir, "bsfengines.jar"));
        addURL(vurls, new File(libdir, "gnu.jar"));
        addURL(vurls, new File(libdir, "groovy-all.jar"));
        addURL(vurls, new File(libdir, "jansi.jar"));
        addURL(vurls, new File(libdir, "jline.jar"));
        addURL(vurls, new File(libdir, "jniwrapper.jar"));
        addURL(vurls, new File(libdir, "jython.jar"));
        addURL(vurls, new File(libdir, "png.jar"));
        addURL(vurls, new File(libdir, "pngencoder.jar"));
        addURL(vurls, new File(new File(libdir, "endorsed"), "xerces.jar"));
        addURL(vurls, new File(new File(libdir, "endorsed"), "xml-apis.jar"));

        File plugin = null;

        // PLUGINDIR counts only when it is an existing directory. Otherwise <rootdir>/plugin is
        // used, which becomes a relative "plugin" when rootdir is null.
        if (plugindir != null) {
          plugin = new File(plugindir);
          if (!plugin.isDirectory())
            plugin = null;
        }

        if (plugin == null)
          plugin = new File(rootdir, "plugin");

        // Only jars directly inside the plugin directory and its sut subdirectory are added;
        // scanning does not recurse further.
        scanForJars(plugin, vurls);
        scanForJars(new File(plugin, "sut"), vurls);
      }

      debug("urls: "+vurls);

      // Complete initialisation

      URL[] res = new URL[vurls.size()];

      vurls.copyInto(res);

      debug("caller: "+caller);
      debug("callerClass: "+callerClass);
      debug("caller's ClassLoader: "+loader);
      debug("Creating class loader");

      // Parent is the caller's loader when known, so classes the host exposes are reachable;
      // otherwise the system loader.
      ClassLoader parent = loader != null ? loader : ClassLoader.getSystemClassLoader();

      qfLoader = new Loader (res, parent, preLoader);

      debug("qfLoader: "+qfLoader);
      debug("parent ClassLoader: "+qfLoader.getParent());
      debug("qfLoader loader: "+qfLoader.getClass().getClassLoader());
      debug("qfLoader domain: "+qfLoader.getClass().getProtectionDomain());
    }
  }

  /**
   * Missing files are skipped silently, so optional jars can stay in the fixed lists above.
   */
  private void addURL(Vector v, File file) throws Exception {
    if (!file.exists())
      return;

    v.addElement(makeURL(file));
  }

  private URL makeURL(File f) throws Exception {
    String url;
    try {
      url = f.getCanonicalPath();
    } catch (Exception ex) {
      url = f.getAbsolutePath();
    }
    url = url.replace(File.separatorChar, '/');

    StringBuffer buf = new StringBuffer();

    // A lexicographic string comparison; "1.8" and "11" both compare at or above "1.4".
    if (System.getProperty("java.version").compareTo("1.4") >= 0) {
      StringTokenizer st = new StringTokenizer(url, " ", true);

      while (st.hasMoreTokens()) {
        String chunk = st.nextToken();

        if (" ".equals(chunk))
          buf.append("%20");
        else
          buf.append(chunk);
      }

      url = buf.toString();
    }

    // URLClassLoader treats a URL as a directory only when it ends in '/'; without it a class
    // directory would be read as a jar.
    if (f.isDirectory())
      url = url + "/";

    url = "file://" + (url.startsWith("/") ? "" : "/") + url;
    return new URL (url);
  }

  private void scanForJars (File dir, Vector v) throws Exception {
    // list() returns null for a missing or non-directory path, which makes the scan a no-op.
    String[] names = dir.list();

    if (names == null)
      return;

    for (int i = 0; i < names.length; i++) {
      File dh = new File (dir, names[i]);
      String name = dh.getName();
      debug("considering file "+dh.getPath());
      // Requires a regular file whose name is longer than four characters and ends in .jar in any
      // case, so a file named just ".jar" is ignored.
      if (dh.isFile() && name.length() > 4 && name.substring(name.length() - 4).equalsIgnoreCase(".jar")) {
        v.addElement(makeURL(dh));
      }
    }
  }

  /**
   * Opens, writes and closes the log on every call, so each line reaches disk at once; any failure
   * is swallowed so logging never disturbs the host.
   */
  private void debug (String arg) {
    if (!DEBUG)
      return;
    try {
      PrintWriter pw = openLog();
      pw.println(""+ID+": "+arg);
      pw.flush();
      pw.close();
    } catch (Exception ex) {}
  }

  private void debug(Throwable t) {
    if (!DEBUG)
      return;
    try {
      PrintWriter pw = openLog();
      pw.print(""+ID+": ");
      t.printStackTrace(pw);
      pw.flush();
      pw.close();
    } catch (Exception ex) {}
  }

  // Replace {rootdir}, {basedir}, {logdir} and {id} in template

  private String expand(String template) {
    // Scans from each '{' and replaces the four known placeholders; unknown braces are kept as
    // literal text. For example "{basedir}/x{y}" with basedir /b gives "/b/x{y}". A placeholder
    // whose directory is null inserts "null".
    int i = template.indexOf("{");
    if (i < 0)
      return template;

    StringBuffer buf = new StringBuffer();
    int i0 = 0;
    while (i >= 0) {
      buf.append(template.substring(i0, i));
      if (template.substring(i).startsWith("{rootdir}")) {
        buf.append(rootdir);
        i0 = i+9;
      } else if (template.substring(i).startsWith("{basedir}")) {
        buf.append(basedir);
        i0 = i+9;
      } else if (template.substring(i).startsWith("{logdir}")) {
        buf.append(logdir);
        i0 = i+8;
      } else if (template.substring(i).startsWith("{id}")) {
        buf.append(ID);
        i0 = i+4;
      } else {
        buf.append("{");
        i0 = i+1;
      }
      i = template.indexOf("{", i0);
    }
    buf.append(template.substring(i0));

    return buf.toString();
  }

  private PrintWriter openLog() throws IOException {
    // Only the first open in the JVM may start a fresh file: if the file was last modified over
    // two hours (7,200,000 ms) ago it is truncated. Every later open appends.
    boolean append = true;

    if (!logChecked) {
      // Start a new log if the old one is older than two hours
      if (System.currentTimeMillis()-logFile.lastModified() > 7200000L)
        append = false;
      logChecked = true;
    }

    return new PrintWriter (new FileWriter (logFile.getAbsolutePath(), append));
  }

  private String getEnv(String name) {
    // The real environment is tried first. Otherwise key=value lines are read from _qftest.env in
    // the TEMP directory on Windows or TMP elsewhere, falling back to qftest.tmpdir with {home}
    // replaced by user.home. The file counts only if modified less than 120,000 ms ago, and it is
    // read at most once per JVM.
    try {
      // Trivial version first

      String result = System.getenv(name);
      if (result != null)
        return result;

      synchronized (cLock) {

        // Now also look for a file

        File tempFile;

        // tempEnv is assigned before the file is read, so a failure while locating or reading it
        // leaves an empty table that later lookups reuse.
        if (tempEnv == null) {
          tempEnv = new Properties();

          String var = System.getProperty("os.name").startsWith("Windows") ? "TEMP" : "TMP";
          String tmp = System.getenv(var);

          debug("tmp: "+tmp);

          if (tmp == null) {
            String arg = System.getProperty("qftest.tmpdir");
            debug("tmp2: "+arg);
            tmp = arg.replace("{home}", System.getProperty("user.home"));
            debug("tmp3: "+tmp);
          }
          if (tmp != null && new File(tmp).isDirectory()) {
            tempFile = new File(tmp, "_qftest.env");
            if (tempFile.exists() && System.currentTimeMillis()-tempFile.lastModified() < 120000L) {
              BufferedReader br = null;
              try {
                br = new BufferedReader (new FileReader (tempFile));
                String line = br.readLine();
                while (line != null) {
                  int idx = line.indexOf("=");
                  // Lines without '=' or starting with '=' are skipped; the value is everything
                  // after the first '=', so it may contain further '='.
                  if (idx > 0)
                    tempEnv.setProperty(line.substring(0, idx), line.substring(idx+1));
                  line = br.readLine();
                }
                debug("tempEnv: "+tempEnv);
              } catch (IOException ex) {
                debug(ex);
              } finally {
                if (br != null)
                  try { br.close(); } catch (IOException ignored) { debug(ignored); }
              }
            }
          }
        }
      }

      // Any Throwable in the lookup is logged and turned into null, just like an unset variable.
      return tempEnv.getProperty(name);
    } catch (Throwable t) {
      debug(t);
      return null;
    }
  }

  /**
   * Decodes '*' followed by four hex digits into one character, for example "a*0041b" gives "aAb".
   * A truncated or non-hex escape stops decoding and returns only the part decoded up to that
   * point. Strings without '*' are returned unchanged.
   */
  private String from7Bit(String str) {
    if (str == null)
      return null;

    if (str.indexOf("*") < 0)
      return str;

    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if (c != '*') {
        sb.append(c);
        continue;
      }
      if (i + 4 >= str.length()) {
        debug("Illegal converted filename: "+str);
        return sb.toString();
      }
      try {
        sb.append((char)Integer.parseInt(str.substring(i + 1, i + 5), 16));
        i += 4;
      } catch (NumberFormatException ex) {
        debug("Illegal converted filename: "+str);
        return sb.toString();
      }
    }
    return sb.toString();
  }

  private void whatAreWe() {
    // Walks the caller's superclass chain; the first known toolkit class name decides the engine,
    // and "awt" is the default when nothing matches.
    callerEngine = "awt";

    Class clazz = callerClass;

    while (clazz != null) {
      if ("java.awt.EventQueue".equals(clazz.getName())) {
        callerEngine = "awt";
        break;
      }
      if ("org.eclipse.swt.widgets.Display".equals(clazz.getName())) {
        callerEngine = "swt";
        break;
      }
      if ("de.selsaren.apps.qftest.client.web.WebClientStarter".equals(clazz.getName())) {
        callerEngine = "web";
        break;
      }
      if ("com.sun.javafx.tk.Toolkit".equals(clazz.getName())) {
        callerEngine = "fx";
        break;
      }
      if ("javafx.scene.web.WebView".equals(clazz.getName()) || "com.teamdev.jxbrowser.chromium.internal.WebView".equals(clazz.getName())) {
        callerEngine = "bweb";
        break;
      }
      
      clazz = clazz.getSuperclass();
    }

    // The plugin flag is first taken from javaplugin.version and then refined from the current
    // call stack.
    isPlugin = System.getProperty("javaplugin.version") != null;

    String stack = "";

    try {
      throw new Exception("Stack dump");
    } catch (Exception ex) {
      ByteArrayOutputStream bas = new ByteArrayOutputStream();
      PrintWriter pw = new PrintWriter(bas);
      ex.printStackTrace(pw);
      pw.flush();

      stack = bas.toString();

      // indexOf > 0 suffices because the printed trace starts with the exception text, so a frame
      // name never appears at position 0.
      if (stack.indexOf("sun.applet.PluginMain.main") > 0) {
        isPlugin = false;
        isOJPlugin = isOJVM = true;
      }

      isWebStart = !pluginOnly && System.getProperty("jnlpx.home") != null;

      // Plugin, old-plugin and Web Start are treated as mutually exclusive; the stack check
      // applies only when none was found yet.
      if (!isPlugin && !isOJPlugin && !isWebStart && (stack.indexOf("at sun.plugin2.main.client.PluginMain") > 0 || stack.indexOf("sun.plugin.JavaRunTime.initEnvironment") > 0))
        isPlugin = true;

      if (!isPlugin && !isOJPlugin && !isWebStart)
        isAppletViewer = stack.indexOf("sun.applet.AppletViewer.<init>") > 0;

      String legacy = getEnv("QFTEST_STARTUP_LEGACY");

      // QFTEST_STARTUP_LEGACY applies only when non-empty; any value other than "true" switches
      // legacy off.
      if (legacy != null && legacy.length() > 0)
        isLegacy = "true".equalsIgnoreCase(legacy);

      if (isLegacy)
        System.err.println("Legacy mode");

      // AWT under Web Start or a plugin defaults to async unless legacy mode is on. A non-empty
      // QFTEST_STARTUP_ASYNC then overrides this either way.
      if ("awt".equals(callerEngine) && !isLegacy && (isWebStart || isPlugin || isOJPlugin))
        isAsync = true;

      String async = getEnv("QFTEST_STARTUP_ASYNC");

      if (async != null && async.length() > 0) {
        isAsync = "true".equalsIgnoreCase(async);
      }
    }
  }

  /**
   * Child-first class loader over the resolved jars. Its own classpath is searched before the
   * parent, except for XML and JNI packages and, optionally, shared log classes. Registered
   * delegate loaders are a last resort. It grants AllPermission to everything it defines.
   */
  public class Loader extends URLClassLoader {
    /**
     * Current nesting depth of loadClass calls on this loader; it is raised on entry and lowered
     * in the inner finally.
     */
    private int indent = 0;
    private boolean sharedLogClasses;
    private ClassLoader preLoader;
    private ArrayList delegates;

    private AllPermission allPerms=new AllPermission();

    public Loader(URL[] urls, ClassLoader parent, ClassLoader preLoader) {
      super(urls, parent);
      this.preLoader = preLoader;
      // Read once at construction from qflib.sharelogclasses; only "true", in any case, enables
      // the parent-first lookup of log classes.
      this.sharedLogClasses = new Boolean(System.getProperty("qflib.sharelogclasses", "false")).booleanValue();
      debug("my domain: "+getClass().getProtectionDomain());
    }

    /**
     * Adds AllPermission to the default permissions of every code source this loader defines.
     */
    public PermissionCollection getPermissions(CodeSource cs) {
      PermissionCollection perms=super.getPermissions(cs);
      perms.add(allPerms);
      return perms;
    }
    
    protected Class loadClass(final String name, final boolean resolve)
    throws ClassNotFoundException {
      // Lookup order: already loaded, then selected XML and JNI prefixes from the parent, then the
      // own classpath (parent first for shared log classes), then the parent, then the delegates
      // for non-core names. After that the first ClassNotFoundException is rethrown.
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < indent; i++)
        sb.append("...");
      sb.append(name);
      indent++;
      try {
        return AccessController.doPrivileged(new PrivilegedExceptionAction<Class>() {
          public Class run() throws ClassNotFoundException {
            ClassNotFoundException cnfe = null;
            try {
              long mt0 = System.currentTimeMillis();
              Class c = findLoadedClass(name);
              if (c == null) {
                // These prefixes come from the parent when it has them; if that fails for any
                // reason, the lookup falls through to the own classpath.
                if (name.startsWith("com.jniwrapper.") || name.startsWith("javax.xml.") || name.startsWith("org.apache.xerces") || name.startsWith("org.apache.xml") || name.startsWith("org.apache.html") || name.startsWith("org.apache.wml") || name.startsWith("org.w3c.") || name.startsWith("org.xml.")) {
                  try {
                    // JNIWrapper and XML classes come from the parent hierarchy
                    // if available there
                    c = Loader.super.loadClass(name, resolve);
                    if (resolve)
                      resolveClass(c);
                    return c;
                  } catch (Throwable t) {}
                }
                long mt1 = System.currentTimeMillis();
                try {
                  if (sharedLogClasses && name.startsWith("de.selsaren.lib.log")) {
                    // First try the shared log library (if exposed by the SUT)
                    try {
                      c = Loader.super.loadClass(name, resolve);
                    } catch (ClassNotFoundException ex) {
                      // Then try ours if that failed
                      c = findClass(name);
                    }
                  } else {
                    // Own classpath first
                    c = findClass(name);
                  }
                } catch (ClassNotFoundException ex) {
                  // If the wrapper is missing from the own classpath, the failure is rethrown at
                  // once without asking the parent, except for "web" and "win", whose classpath is
                  // empty.
                  if (("de.selsaren.apps.qftest.start.SUTWrapper".equals(name) || "de.selsaren.apps.qftest.client.start.SUTWrapper".equals(name)) && !"web".equals(engine) && !"win".equals(engine)) {
                    debug(ex);
                    throw ex;
                  }
                  cnfe = ex;
                }
                long mt2 = System.currentTimeMillis();
              }

              // Not found in our own classpath, so try the parent

              if (c == null) {
                try {
                  c = Loader.super.loadClass(name, resolve);
                  return c;
                } catch (ClassNotFoundException ex) {} finally {
                  long mt3 = System.currentTimeMillis();
                }
              }

              // A snapshot taken under the loader's lock, so a concurrent addClassLoader cannot
              // disturb the iteration below.
              Object[] dels = c == null ? delegateArray() : null;
              // Platform, own, Groovy and javax names are never resolved through delegates, so
              // those classes cannot come from a host loader.
              if (c == null && dels != null && !name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("javax$") && !name.startsWith("de.selsaren.") && !name.startsWith("de.selsaren$") && !name.startsWith("de$qfs$") && !name.startsWith("groovy.") && !name.startsWith("org.codehaus.groovy.") && !name.startsWith("groovyjarjarantlr.")) {
                // Last resort: ask the registered delegate class loaders
                for (int i = 0; i < dels.length; i++) {
                  ClassLoader del = (ClassLoader)dels[i];
                  long mt4 = System.currentTimeMillis();
                  try {
                    // The first delegate that knows the class wins; resolve is not applied to
                    // classes returned this way.
                    return del.loadClass(name);
                  } catch (ClassNotFoundException ex) {}
                }
              }

              if (c == null) {
                if (cnfe != null)
                  throw cnfe;

                // Should not happen
                debug("Huh? No class and no exception either?");
                throw new ClassNotFoundException(name);
              }

              if (resolve)
                resolveClass(c);

              return c;
            }
            finally {
              indent--;
            }
          }
        });
      } catch (PrivilegedActionException ex) {
        // run only declares ClassNotFoundException, so the wrapped exception can be cast and
        // rethrown.
        throw (ClassNotFoundException)ex.getException();
      }
    }

    public URL getResource(String name) {
      // Prefer our own resource, except for endorsed libraries where the
      // parent's resource wins
      URL url = findResource(name);
      if (url == null || url.getPath().matches(".*/qftest.*/lib/endorsed/.*")) {
        URL url2 = super.getResource(name);
        if (url2 != null)
          return url2;
      }
      return url;
    }

    /**
     * Only this loader's own URLs are listed; resources of the parent and the delegates are not
     * included.
     */
    public Enumeration getResources(String name) throws IOException {
      Vector all = new Vector();
      Enumeration theirs = findResources(name);
      while (theirs.hasMoreElements())
        all.add(theirs.nextElement());
      return all.elements();
    }

    public InputStream getResourceAsStream(String name) {
      // For these prefixes the resource is opened directly instead of through the URL. A jar URL
      // file part such as file:/a/b.jar!/x/y is split at '!' into the jar path /a/b.jar and the
      // entry x/y, both URL-decoded.
      if (name.startsWith("de/selsaren/") || name.startsWith("org/apache/bsf") || name.startsWith("org/python") || name.startsWith("META-INF/services/org.python") || name.startsWith("com/sun/jna") || name.startsWith("META-INF/dgminfo")) {
        URL url = findResource(name);
        debug("getResourceAsStream for " + name + " - url: " + url);
        if (url == null)
          return null;
        try {
          // Open the stream directly from the jar or file instead of via the URL
          if ("jar".equals(url.getProtocol())) {
            String urlStr = url.getFile();
            if (urlStr.startsWith("file:") && urlStr.indexOf("!") > 5) {
              urlStr = urlStr.substring(5);
              String split[] = urlStr.split("!");
              final JarFile jf = new JarFile(URLDecoder.decode(split[0], "UTF-8"));
              debug("jf: "+jf);
              JarEntry je = jf.getJarEntry(URLDecoder.decode(split[1].substring(1), "UTF-8"));
              debug("je: "+je);
              InputStream is;
              try {
                is = new FilterInputStream(jf.getInputStream(je)) {
                  // Closing the returned stream also closes the JarFile opened for it.
                  public void close() throws IOException {
                    try {
                      super.close();
                    } finally {
                      jf.close();
                    }
                  }
                };
              } catch (Throwable t) {
                // If the entry stream cannot be created, the JarFile is closed before the failure
                // is rethrown.
                jf.close();
                throw t;
              }
              debug("ret: "+is);
              return is;
            }
          }
          if ("file".equals(url.getProtocol())) {
            String file = url.getFile();
            FileInputStream fis = new FileInputStream(URLDecoder.decode(file, "UTF-8"));
            debug("ret: "+fis);
            return fis;
          }
        } catch (Throwable t) {
          debug(t);
        }
        // Own resources that cannot be opened directly yield null and are never looked up in the
        // parent; the other prefixes fall back to the default lookup.
        if (name.startsWith("de/selsaren/")) {
          // Our own resources are never looked up elsewhere
          return null;
        }
        debug("calling super.getResourceAsStream for "+name);
      }
      try {
        return super.getResourceAsStream(name);
      } catch (NullPointerException ex) {
        // Treat a NullPointerException from the default lookup as not found
        debug(ex);
        return null;
      }
    }

    public synchronized void addClassLoader(ClassLoader ldr) {
      // Without a position, a new delegate is appended and consulted after all existing ones.
      addClassLoader(ldr, false);
    }

    private synchronized Object[] delegateArray() {
      return delegates == null ? null : delegates.toArray();
    }

    /**
     * Rejects this loader and the preLoader. An already registered loader is removed first, so
     * registering it again only moves it to the front or the end and never duplicates it.
     */
    public synchronized void addClassLoader(ClassLoader ldr, boolean first) {
      // Never delegate to the preLoader or to ourselves
      debug("addClassLoader - loader: " + ldr + ", front: " + first);
      if (ldr == preLoader) {
        debug("addClassLoader - Not adding preLoader");
        return;
      }
      if (ldr == this) {
        debug("addClassLoader - Not adding this");
        return;
      }
      if (delegates == null)
        delegates = new ArrayList();
      else
        delegates.remove(ldr);
      if (first)
        delegates.add(0, ldr);
      else
        delegates.add(ldr);
    }

    public synchronized boolean delegatesToClassLoader(ClassLoader ldr) {
      // True for the direct parent or any registered delegate.
      return getParent() == ldr || delegates != null && delegates.contains(ldr);
    }
  }

  protected void maybeDelay(int step) {
    // Step -1 gets a default of 3000 ms for plugin or Web Start and 1000 ms for async.
    // QFTEST_STARTUP_DELAY_<step> overrides it, for example QFTEST_STARTUP_DELAY_-1=500 waits 500
    // ms. A non-numeric value keeps the default, and zero or less skips the wait.
    int delay = 0;
    String msg = "";

    if (step == -1) {
      if (isPlugin | isOJPlugin | isWebStart) {
        delay = 3000;
        msg = " (default value)";
      } else if (isAsync) {
        delay = 1000;
        msg = " (default value)";
      }
    }

    String val = getEnv("QFTEST_STARTUP_DELAY_" + step);

    if (val != null) {
      try {
        delay = Integer.parseInt(val);
        msg = "";
      } catch (NumberFormatException ex) {
        debug(ex);
      }
    }

    if (delay > 0) {
      System.err.println("Delaying SUT connection step " + step + " for " + delay + " ms." + msg);
      debug("Delaying SUT connection step " + step + " for " + delay + " ms." + msg);
      try {
        // An interrupt ends the wait early and connecting continues.
        Thread.sleep(delay);
      } catch (InterruptedException ignored) {}
    }
  }

  private boolean isJavaVersion(int major, int medium, int minor, int sub) {
    parseVersion();

    int mi = majorVersion;
    int me = mediumVersion;
    int mm = minorVersion;
    int su = subVersion;

    // A negative argument acts as a wildcard: (1, 8, -1, -1) matches any 1.8.x runtime.
    return (major < 0 || major == mi) && (medium < 0 || medium == me) && (minor < 0 || minor == mm) && (sub < 0 || sub == su);
  }

  private boolean isJavaVersionAtLeast(int major, int medium, int minor, int sub) {
    parseVersion();

    int mi = majorVersion;
    int me = mediumVersion;
    int mm = minorVersion;
    int su = subVersion;

    // Compared component by component: a higher runtime value at a checked level returns true at
    // once without looking further. For runtime 1.8.0_202, (1, 8, 0, 100) is true and (1, 8, 0,
    // 300) is false.
    if (major >= 0 && major < mi) {
      return true;
    }
    if (major > mi) {
      return false;
    }

    if (medium >= 0 && medium < me) {
      return true;
    }
    if (medium > me) {
      return false;
    }

    if (minor >= 0 && minor > mm) {
      return false;
    }
    if (sub >= 0 && sub > su) {
      return false;
    }

    return true;
  }

  private synchronized void parseVersion() {
    if (majorVersion >= 0)
      return;

    // Zeroed first, so a parse that stops early leaves zeros and later calls do not parse again.
    majorVersion = 0;
    mediumVersion = 0;
    minorVersion = 0;
    subVersion = 0;

    String ver = System.getProperty("java.version");

    int p = ver.indexOf('.');
    // A version string without a dot, such as "17", leaves all four components at 0.
    if (p <= 0)
      return;

    try {
      majorVersion = Integer.parseInt(ver.substring(0, p));
    } catch (NumberFormatException ex) {
      return;
    }

    ver = ver.substring(p+1);

    p = ver.indexOf('.');
    if (p <= 0)
      return;

    try {
      mediumVersion = Integer.parseInt(ver.substring(0, p));
    } catch (NumberFormatException ex) {
      return;
    }

    ver = ver.substring(p+1);
    if (ver.length() == 0)
      return;

    // Leading digits are the minor version, the rest after one separator the sub version
    int p2 = 0;
    while (p2 < ver.length() && Character.isDigit(ver.charAt(p2)))
      p2++;

    if (p2 <= 0)
      return;

    try {
      minorVersion = Integer.parseInt(ver.substring(0, p2));
    } catch (NumberFormatException ex) {
      return;
    }

    // At least one character must follow the separator; "11.0.2" stops here with sub version 0.
    if (p2 >= ver.length()-1)
      return;

    try {
      subVersion = Integer.parseInt(ver.substring(p2+1));
    } catch (NumberFormatException ex) {
      return;
    }
  }
}
