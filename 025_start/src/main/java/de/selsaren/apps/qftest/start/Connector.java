package de.selsaren.apps.qftest.start;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class Connector
{
    // Object to synchronize various static fields on.
    private static final Object cLock = new Object();

    // Our version, written to the log at startup.
    private static String VERSION = "Version|36|";

    // Flag to signal if we want debug messages.
    private static boolean DEBUG = false;

    // Flag to signal if we are running for qftestJUI.
    private static boolean JUI = false;

    // QFTest client root directory. --> Really qftest root dir...
    private static String rootdir;

    // QFTest classes top level directory, i.e. the directory containing the
    //  various library directories. --> Really qftest version dir...
    private static String basedir;

    // QFTest plugin directory as determined from environment
    private static String plugindir;

    // QFTest dev_classpath as determined from environment
    private static String devcp;

    // QFTest log directory.
    private static String logdir;

    // QFTest connector log file when debugging.
    private static File logFile;

    // Flag signalling if the log file has been checked and emptied..
    private static boolean logChecked;

    // Component type which should be initialzied.
    // valid values: swt, awt, web
    private static String engine;

    // Component type determined for this instance.
    private String callerEngine;

    // The QFConnect class loader.
    private static Loader qfLoader;

    // Our unique ID to use in log file messages.
    private static int ID = (int)(Math.random() * 10000);

    // Java properties with the accessibility/connector properties.
    private Properties properties;

    // All Java system properties.
    private Properties sysProps;

    // The Class object of the client which called us.
    private Class caller;

    // The classloader of the client which called us.
    private ClassLoader loader;

    // Access to the environment, if available.
    private Environment env;

    // Flag to signal if we are running in a Sun Java plugin
    protected boolean isPlugin;

    // Flag to signal if we are running in an Open JDK Java plugin
    protected boolean isOJPlugin;

    // Flag to signal if we are running under  Open JDK (even without being
    // in a plugin)
    protected static boolean isOJVM;

    // Don't use plugin-specific handling
    protected boolean pluginOnly;

    // Flag to signal if we are running in WebStart
    protected boolean isWebStart;

    // Flag to signal if we are running in an applet viewer.
    protected boolean isAppletViewer;

    // Whether we are required to run asynchronously, i.e. return
    //  immediately, and do our stuff in the background.
    protected boolean isAsync;

    /**
     * Constructor without caller: make us connect.
     */
    public Connector ()
    {
        go ();
    }

    /**
     * Constructor for use with QFTest: provide the Class instance and the
     *  ClassLoader which loaded us.
     *
     * @param caller The Class instance which called us.
     */
    public Connector (Class caller)
    {
        // caller must not be null. Its class loader may be null (bootstrap), in which case
        // setupLoader uses the system class loader as parent.
        this.caller = caller;
        this.loader = caller.getClassLoader ();
        go ();
    }

    /**
     * This method is called using priviledged access, possibly in a
     *  separate thread.
     */
    private void maybeConnect ()
    {
        // Every Throwable is logged and swallowed, so a failed connection never propagates into
        // the client that created the Connector.
        try
        {
            // setupLoader uses the information from fetchPaths, so synchronize
            //  the whole block.
            synchronized (cLock)
            {
                engine = callerEngine;
                // If anything goes wrong during this phase we just return
                // without doing anything.
                if (fetchPaths (engine) == false)
                    return;

                debug ("isPlugin: " + isPlugin);
                debug ("isOJPlugin: " + isOJPlugin);
                debug ("isOJVM: " + isOJVM);
                debug ("isAppletViewer: " + isAppletViewer);
                debug ("isWebStart: " + isWebStart);

                // Delay only in awt engine or when running asynchronously
                if ("awt".equals (engine) || isAsync)
                    maybeDelay (-1);

                // qfLoader is static. It is built once, by the first instance to get here; later
                // instances only add their caller loader as a delegate in fetchPaths.
                if (qfLoader == null)
                    setupLoader ();
            }

            // These flags are published outside the lock on every call, after whatAreWe has
            // determined them.
            System.getProperties ().setProperty ("qftest.isPlugin", isPlugin + "");
            System.getProperties ().setProperty ("qftest.isOJPlugin", isOJPlugin + "");
            System.getProperties ().setProperty ("qftest.isOJVM", isOJVM + "");
            System.getProperties ().setProperty ("qftest.isAppletViewer", isAppletViewer + "");
            System.getProperties ().setProperty ("qftest.isWebStart", isWebStart + "");

            Class cl;
            try
            {
                // The class in the current package is tried first; the old package name is the
                // fallback.
                cl = qfLoader.loadClass ("de.selsaren.apps.qftest.client.start.SUTWrapper");
            }
            catch (ClassNotFoundException ex)
            {
                // fallback to old package name.
                cl = qfLoader.loadClass ("de.selsaren.apps.qftest.start.SUTWrapper");
            }
            debug ("cl: " + cl);
            debug ("cl loader: " + cl.getClassLoader ());

            // Try to find the new constructor, taking the engine as the first argument.
            try
            {
                // The String constructor receives the engine. The no-arg constructor is used only
                // when that one does not exist.
                Constructor constr = cl.getConstructor (new Class[] { String.class });
                constr.newInstance (new Object[] { callerEngine });
            }
            catch (NoSuchMethodException ex)
            {
                // If that proves unsuccessful, go with the other, non-argument ctor
                cl.newInstance ();
            }

            debug ("all done");
        }
        catch (Throwable ex)
        {
            debug (ex);
        }
    }

    /**
     * We access various files and properties, so we use AccessController
     *  to run unrestricted.
     */
    private void go ()
    {
        // whatAreWe must run first because engine, isPlugin, isOJPlugin and isAsync decide below
        // whether to connect on a separate thread.
        whatAreWe ();

        final PrivilegedAction pa = new PrivilegedAction ()
            {
                // doPrivileged cuts the permission check off at this frame, so the client code on
                // the stack does not restrict the file and property access done while connecting.
                public Object run ()
                {
                    // Catch any throwables so the caller is not affected.
                    try
                    {
                        maybeConnect ();
                    }
                    catch (Throwable ex)
                    {
                        ex.printStackTrace ();
                    }

                    return null;
                }
            };

        // For awt in a plugin and for asynchronous startup (except web)
        //  we connect in a separate daemon thread.
        if ("awt".equals (callerEngine) && (isPlugin || isOJPlugin)
            || isAsync && "web".equals (callerEngine) == false)
        {
            // A daemon thread, so that it never keeps the JVM alive. The constructor returns
            // without waiting for the connection.
            Thread thread = new Thread ("Connector-loader")
                {
                    public void run ()
                    {
                        AccessController.doPrivileged (pa);
                    }
                };

            thread.setDaemon (true);
            thread.start ();
        }
        else
        {
            AccessController.doPrivileged (pa);
        }
    }

    /**
     * Get the necessary paths and other data from various sources - available
     *  environment values, System properties and the accessibility.properties
     *  and qfconnect.properties files.
     *
     * @return True on success, false on error or if we are explicitly asked to
     *          do nothing.
     */
    private boolean fetchPaths (String engine)
        throws Exception
    {
        synchronized (cLock)
        {
            // Check if we have performed this check already. Still let the
            //  delegate loader be added to the current loader.
            if (qfLoader != null)
            {
                // Suppression of the connector via system properties needs
                //  to be rechecked.
                if (System.getProperty ("qftest.connector.suppress") != null
                    || System.getProperty ("qftestJUI.connector.suppress") != null)
                {
                    debug ("conector suppressed");
                    return false;
                }

                try
                {
                    // The exception is thrown and caught only so that its stack trace, showing who
                    // created this Connector, goes to the log.
                    throw new Exception ("Stack dump for logging purposes - ignore");
                }
                catch (Exception ex)
                {
                    debug (ex);
                    debug ("qfLoader already initialized");
                    if (this.loader != null)
                    {
                        // When there is no caller (no-arg constructor), nothing is added.
                        qfLoader.addClassLoader (this.loader, true);
                        debug ("adding delegate loader at front: " + this.loader);
                    }
                    return true;
                }
            }

            // Prepare for logging as ealy as possible.
            String logfile = null;

            // Determine the home directory and the log file from the environment.
            if (env == null)
                env = new Environment ();
            if (env.isAvailable ())
            {
                String home = from7Bit (env.getEnv ("QFTEST_HOME"));
                if (home == null)
                {
                    // JUI is set only when QFTEST_HOME is absent and QFTESTJUI_HOME is present. It
                    // switches every later lookup to the QFTESTJUI_ and qftestJUI. prefixes.
                    home = env.getEnv ("QFTESTJUI_HOME");
                    if (home != null)
                        JUI = true;
                }

                if (home != null)
                {
                    File logdir = new File (home, "log");
                    if (logdir.isDirectory ())
                        logfile = new File (logdir, "qfconnect.log").getAbsolutePath ();
                }

                if (logfile != null)
                {
                    logFile = new File (logfile);
                    DEBUG = true;
                    debug ("--------------------------------------------------------------------");
                    debug ("Started: " + new java.util.Date ());
                    // The version is the text between the first eight characters and the last one.
                    // For "Version|36|" that is substring(8, 10), which is "36".
                    debug ("Connector version: " + VERSION.substring (8, VERSION.length () - 1));
                    try
                    {
                        throw new Exception ("Stack dump for logging purposes - ignore");
                    }
                    catch (Exception ex)
                    {
                        debug (ex);
                        debug ("My ClassLoader: " + getClass ().getClassLoader ());
                    }
                }
            }

            this.properties = new Properties ();
            this.sysProps = System.getProperties ();

            // Try reading the accessibility.properties file.
            try
            {
                File propsFile = new File (new File (System.getProperty ("java.home"), "lib"),
                                           "accessibility.properties");
                FileInputStream in = new FileInputStream (propsFile);

                try
                {
                    this.properties.load (in);
                }
                finally
                {
                    in.close ();
                }
            }
            catch (Exception ex)
            {
                debug ("No accessibility.properties file");
            }

            // If no logfile has yet been defined lets try the properties
            //  file.
            if (logfile == null)
            {
                logfile = this.properties.getProperty ("qftest.connector.logfile");
                if (logfile == null)
                    logfile = this.properties.getProperty ("qftestJUI.connector.logfile");
                if (logfile != null)
                {
                    logFile = new File (logfile);
                    DEBUG = true;
                    debug ("--------------------------------------------------------------------");
                    debug ("Started: " + new java.util.Date ());
                    debug ("Connector version: " + VERSION.substring (8, VERSION.length () - 1));
                    try
                    {
                        throw new Exception ("Stack dump for logging purposes - ignore");
                    }
                    catch (Exception ex)
                    {
                        debug (ex);
                        debug ("My ClassLoader: " + getClass ().getClassLoader ());
                    }
                }
            }

            debug ("System properties: " +  sysProps);
            debug ("Accessibility properties: " + this.properties);
            // Either system property turns the connector off, whatever its value.
            if (System.getProperty ("qftest.connector.suppress") != null
                || System.getProperty ("qftestJUI.connector.suppress") != null)
            {
                debug ("connector suppressed");
                return false;
            }

            // Fetch the necessary values. Fetch first from the "system" environment,
            //  then from the Java properties.
            //
            // QFTEST_CLIENTNAME QFTEST_CLIENTID QFTEST_SERVERHOST QFTEST_SERVERNAME
            //     Transferred to qftest system properties.
            // QFTEST_HOME QFTest home directory
            // QFTEST_VERSIONDIR First choice for the version directory.
            // QFTEST_VERSION Using this we construct the version directory
            //     QFTEST_HOME/qftest-VERSION
            // QFTEST_DEV_CLASSPATH if set this contains all the jars
            // QFTEST_PLUGINDIR location of QFTest plugin jars

            File qjHome = null;
            File baseDir = null;
            String local = null;

            String envbase = JUI ? "QFTESTJUI_" : "QFTEST_";
            String propbase = JUI ? "qftestJUI." : "qftest.";

            if (env.isAvailable ())
            {
                String client = env.getEnv (envbase + "CLIENTNAME");
                String clientID = env.getEnv (envbase + "CLIENTID");
                String host = env.getEnv (envbase + "SERVERHOST");
                String server = env.getEnv (envbase + "SERVERNAME");

                debug (envbase + "CLIENTNAME: " + client);
                debug (envbase + "CLIENTID: " + clientID);
                debug (envbase + "SERVERHOST: " + host);
                debug (envbase + "SERVERNAME: " + server);

                // CLIENTNAME, SERVERHOST and SERVERNAME are all required. Without them nothing is
                // connected, and rootdir stays null, so a later instance tries again from scratch.
                // CLIENTID is optional and is published as "" when absent.
                if (client == null || host == null || server == null)
                    return false;

                sysProps.put (propbase + "client.name", client);
                sysProps.put (propbase + "client.id", clientID == null ? "" : clientID);
                sysProps.put (propbase + "client.serverhost", host);
                sysProps.put (propbase + "client.servername", server);

                String home = env.getEnv (envbase + "HOME");
                String version = env.getEnv (envbase + "VERSION");
                String versiondir = env.getEnv (envbase + "VERSIONDIR");
                plugindir = env.getEnv (envbase + "PLUGINDIR");
                devcp = env.getEnv (envbase + "DEV_CLASSPATH");

                debug (envbase + "HOME: " + home
                       + (home == null || home.indexOf ("*") < 0 ? "" : "->" + from7Bit (home)));
                debug (envbase + "VERSION: " + version);
                debug (envbase + "VERSIONDIR: " + versiondir
                       + (versiondir == null || versiondir.indexOf ("*") < 0
                          ? "" : "->" + from7Bit (versiondir)));
                debug (envbase + "DEV_CLASSPATH: " + devcp
                       + (devcp == null || devcp.indexOf ("*") < 0
                          ? "" : "->" + from7Bit (devcp)));
                debug (envbase + "PLUGINDIR: " + plugindir
                       + (plugindir == null || plugindir.indexOf ("*") < 0
                          ? "" : "->" + from7Bit (plugindir)));

                // Values may carry '*'-escaped characters (see from7Bit). The debug lines above
                // show both the raw and the decoded form.
                home = from7Bit (home);
                versiondir = from7Bit (versiondir);
                devcp = from7Bit (devcp);
                plugindir = from7Bit (plugindir);

                if (home != null)
                {
                    qjHome = new File (home);

                    sysProps.put (propbase + "home", home);
                }
                // QFTEST_VERSIONDIR is used as given. Otherwise the directory is built from home
                // and version. For example, home /opt/qftest with VERSION N gives
                // /opt/qftest/qftest-N, or qftestJUI-N under JUI, and it is used only if it
                // exists.
                if (versiondir != null)
                {
                    baseDir = new File (versiondir);
                    sysProps.put (propbase + "versiondir", versiondir);
                }
                else if (qjHome != null && version != null)
                {
                    baseDir = new File (qjHome, "qftest" + (JUI ? "JUI": "") + "-" + version);
                    if (baseDir.isDirectory () == false)
                    {
                        debug ("baseDir is not a directory: " + baseDir.getPath ());
                        baseDir = null;
                    }
                    else
                        sysProps.put (propbase + "versiondir", baseDir.getPath ());
                }

                if (plugindir != null)
                    sysProps.put (propbase + "plugindir", plugindir);

                if (devcp != null)
                    sysProps.put (propbase + "python.path", devcp);
            }

            // Lower priority: the accessibility properties.
            if (qjHome == null)
            {
                if (properties.containsKey (propbase + "home"))
                    qjHome = new File (properties.getProperty (propbase + "home"));
                debug ("qftest home: " + (qjHome == null ? "null" : qjHome.getPath ()));
            }

            if (qjHome != null)
            {
                rootdir = qjHome.getAbsolutePath ();
                this.logdir = new File (qjHome, "log").getAbsolutePath ();
            }

            // Read the connector properties file. A relative name is resolved
            //  against the qftest home directory.

            Properties qcProps = new Properties ();

            // The property names a file, qfconnect.properties by default. A relative name is
            // resolved against the home directory.
            String qcp = properties.getProperty (propbase + "connector.properties", "qfconnect.properties");

            if (qcp != null)
            {
                File propsFile = new File (qcp);
                if (propsFile.isAbsolute () == false && qjHome != null)
                    propsFile = new File (qjHome, qcp);

                debug ("Properties file:" + propsFile.getPath ());

                try
                {
                    FileInputStream in = new FileInputStream (propsFile);

                    try
                    {
                        qcProps.load (in);
                    }
                    finally
                    {
                        in.close ();
                    }
                }
                catch (Exception ex)
                {
                    debug ("No qfconnect.properties file");
                }
            }

            // If no logfile has yet been defined lets try the properties
            //  file.
            if (logfile == null)
            {
                logfile = qcProps.getProperty (propbase + "connector.logfile");
                if (logfile != null)
                {
                    logFile = new File (logfile);
                    DEBUG = true;
                    debug ("System properties: " +  sysProps.toString ());
                    debug ("Accessibility properties: " + this.properties.toString ());
                    debug ("--------------------------------------------------------------------");
                    debug ("Started: " + new java.util.Date ());
                    try
                    {
                        throw new Exception ("Stack dump for logging purposes - ignore");
                    }
                    catch (Exception ex)
                    {
                        debug (ex);
                        debug ("My ClassLoader: " + getClass ().getClassLoader ());
                    }
                }
            }

            debug ("Connector properties:" + qcProps.toString ());

            // Transfer all given properties beginning with "qflib." to sysprops.
            //  If sysProps already have this prop we don't override it.

            for (Enumeration e = this.properties.keys (); e.hasMoreElements (); /**/)
            {
                String key = (String) e.nextElement ();
                if (key.startsWith ("qflib.") && sysProps.containsKey (key) == false)
                {
                    String val = expand (this.properties.getProperty (key));
                    debug ("Setting property: " + key + "=" + val);
                    sysProps.put (key, val);
                }
            }

            for (Enumeration e = qcProps.keys (); e.hasMoreElements (); /**/)
            {
                String key = (String) e.nextElement ();
                if (key.startsWith ("qflib.") && sysProps.containsKey (key) == false)
                {
                    String val = expand (qcProps.getProperty (key));
                    debug ("Setting property: " + key + "=" + val);
                    sysProps.put (key, val);
                }
            }

            // On "Mac OS X" the screen menu bar is switched off unless qfconnect.properties sets
            // qfs.apple.noScreenMenuBar to exactly "false".
            if ("false".equals (qcProps.getProperty ("qfs.apple.noScreenMenuBar")) == false
                    && "Mac OS X".equals (System.getProperty ("os.name")))
                System.getProperties ().put ("apple.laf.useScreenMenuBar", "false");

            // Determine the version directory and publish it as
            //  connector.home in the Java system properties.
            String base = null;
            // Without a version directory from the environment, connector.home is tried first,
            // then versiondir. A relative versiondir is resolved against the home directory. If
            // neither is set, the connector is not started.
            if (baseDir == null)
            {
                // Try the accessibility properties first, then the connector properties.
                base = this.properties.getProperty (propbase + "connector.home");
                if (base == null)
                    base = qcProps.getProperty (propbase + "connector.home");
                debug ("base: " + base);

                if (base != null)
                {
                    // Use connector.home directly.
                    baseDir = new File (base);
                }
                else
                {
                    String version = this.properties.getProperty (propbase + "versiondir");
                    if (version == null)
                        version = qcProps.getProperty (propbase + "versiondir");
                    debug ("version: " + version);

                    if (version == null)
                        return false;

                    baseDir = new File (version);

                    if (baseDir.isAbsolute () == false && qjHome != null)
                        baseDir = new File (qjHome, version);

                    // Now fill in base from constructed baseDir
                    base = baseDir.getPath ();
                }

                debug ("baseDir: " + baseDir);
                debug ("isdir: " + baseDir.isDirectory ());
            }
            else
                base = baseDir.getPath ();

            // Every path to a base directory ends here. A base that is not an existing directory
            // stops the connection.
            if (baseDir.isDirectory () == false)
            {
                debug ("baseDir is not a directory: " + baseDir.getPath ());
                return false;
            }

            sysProps.put (propbase + "connector.home", base);
            basedir = baseDir.getAbsolutePath ();

            // Now local.

            local = this.properties.getProperty (propbase + "connector.classes");
            if (local == null)
                local = qcProps.getProperty (propbase + "connector.classes");
            debug ("local: " + local);

            // Skip it if it's not a directory.
            if (local != null && new File (local).isDirectory () == false)
            {
                debug ("local is not a directory: " + local);
                local = null;
            }

            if (local != null && local.length () > 0)
                sysProps.put (propbase + "connector.classes", local);

            // Now port.
            String port = this.properties.getProperty (propbase + "connector.port");
            if (port == null)
                port = qcProps.getProperty (propbase + "connector.port", "3543");
            debug ("port: " + port);

            if (port != null && port.length () > 0)
                sysProps.put (propbase + "connector.port", port);

            return true;
        }
    }

    private void setupLoader ()
        throws Exception
    {
        // Synchronized to make sure we don't create two class loaders.
        // We're never called if fetchPaths returns false.
        synchronized (cLock)
        {
            Vector urls = new Vector ();

            // For the web and win engines the URL list stays empty, so the loader only delegates
            // to its parent.
            if ("web".equals (engine) == false && "win".equals (engine) == false)
            {
                // If QFTEST_DEV_CLASSPATH is defined it lists all QFTest jars.
                if (devcp != null)
                {
                    // Both ';' and the platform path separator split entries, so on Unix ':' and
                    // ';' both work. Entries are added without an existence check, unlike addURL.
                    StringTokenizer st = new StringTokenizer (devcp, ";" + File.pathSeparator);
                    while (st.hasMoreTokens ())
                        urls.addElement (makeURL (new File (st.nextToken ())));
                }
                else
                {
                    File qflib = new File (basedir, "qflib");
                    // The presence of qfshared.jar selects the jar layout. Within each layout
                    // patch.jar comes first, because URLClassLoader searches URLs in order and its
                    // classes must shadow those in later jars.
                    if (new File (qflib, "qfshared.jar").exists ())
                    {
                        addURL (urls, new File (qflib, "patch.jar"));
                        addURL (urls, new File (qflib, "qfsut.jar"));
                        addURL (urls, new File (qflib, "qfshared.jar"));
                        addURL (urls, new File (qflib, "qflib.jar"));
                    }
                    else
                    {
                        // Layout without qfshared.jar.
                        addURL (urls, new File (qflib, "patch.jar"));
                        addURL (urls, new File (qflib, "qftest.jar"));
                        addURL (urls, new File (qflib, "qflib.jar"));

                        addURL (urls, new File (qflib, "patch_12.jar"));
                        addURL (urls, new File (qflib, "qftest_12.jar"));
                        addURL (urls, new File (qflib, "qflib_12.jar"));
                    }
                }

                // Add the third-party libraries
                File lib = new File (basedir, "lib");
                addURL (urls, new File (lib, "bsf.jar"));
                addURL (urls, new File (lib, "bsfengines.jar"));
                addURL (urls, new File (lib, "gnu.jar"));
                addURL (urls, new File (lib, "groovy-all.jar"));
                addURL (urls, new File (lib, "jansi.jar"));
                addURL (urls, new File (lib, "jline.jar"));
                addURL (urls, new File (lib, "jniwrapper.jar"));
                addURL (urls, new File (lib, "jython.jar"));
                addURL (urls, new File (lib, "png.jar"));
                addURL (urls, new File (lib, "pngencoder.jar"));

                // Add xerces / xml-apis from the endorsed directory
                addURL (urls, new File (new File (lib, "endorsed"), "xerces.jar"));
                addURL (urls, new File (new File (lib, "endorsed"), "xml-apis.jar"));

                // If QFTEST_PLUGINDIR is defined that directory contains all QFTest plugin jars.
                File pluginDir = null;
                // A PLUGINDIR that is not a directory falls back to <rootdir>/plugin. Its sut
                // subdirectory is scanned as well.
                if (plugindir != null)
                {
                    pluginDir = new File (plugindir);
                    if (pluginDir.isDirectory () == false)
                        pluginDir = null;
                }

                if (pluginDir == null)
                    pluginDir = new File (rootdir, "plugin");
                scanForJars (pluginDir, urls);

                // In addition scan the SUT dir.
                scanForJars (new File (pluginDir, "sut"), urls);
            }

            debug ("urls: " + urls);
            URL[] aUrls = new URL[urls.size ()];
            urls.copyInto (aUrls);

            debug ("caller: " + caller);
            debug ("caller's ClassLoader: " + loader);
            debug ("Creating class loader");
            // With no caller loader the system loader becomes the parent.
            qfLoader = new Loader (aUrls, loader != null ? loader : ClassLoader.getSystemClassLoader ());
            debug ("qfLoader: " + qfLoader);
            debug ("parent ClassLoader: " + qfLoader.getParent ());
        }
    }

    private void addURL (Vector urls, File file)
        throws Exception
    {
        // Missing files are silently skipped.
        if (file.exists () == false)
            return;

        urls.addElement (makeURL (file));
    }

    private URL makeURL (File file)
        throws Exception
    {
        String path;

        try
        {
            path = file.getCanonicalPath ();
        }
        catch (Exception ex)
        {
            path = file.getAbsolutePath ();
        }

        path = path.replace (File.separatorChar, '/');
        // Escape spaces on Java 1.4 and later.
        StringBuffer sb = new StringBuffer ();
        // A plain string comparison: "1.3.1" sorts below "1.4", while "1.8.0" sorts above it.
        if (System.getProperty ("java.version").compareTo ("1.4") >= 0)
        {
            StringTokenizer st = new StringTokenizer (path, " ", true);
            while (st.hasMoreTokens ())
            {
                String token = st.nextToken ();
                if (" ".equals (token))
                    sb.append ("%20");
                else
                    sb.append (token);
            }
            path = sb.toString ();
        }

        // As always with file-based URLs we need to append a slash if
        //  we are dealing with a directory.
        if (file.isDirectory ())
            path = path + "/";

        return new URL ("file://" + (path.startsWith ("/")
                                     ? ""
                                     : "/")
                        + path);
    }

    /**
     * An unreadable or missing directory yields null from list() and adds nothing. Jars are added
     * in the order list() returns them.
     */
    private void scanForJars (File     dir,
                              Vector   urls)
        throws Exception
    {
        String[] files = dir.list ();
        if (files == null)
            return;

        for (int i = 0; i < files.length; i++)
        {
            File file = new File (dir, files[i]);
            String name = file.getName ();

            debug ("considering file " + file.getPath ());

            // We ONLY add jars!
            if (file.isFile () && name.length () > 4
                && name.substring (name.length () - 4).equalsIgnoreCase (".jar"))
                urls.addElement (makeURL (file));
        }
    }

    /**
     * The file is opened and closed for every message, so several instances and threads can write
     * to the same log line by line. Any I/O error is ignored. The ID prefix tells instances apart.
     */
    private static void debug (String msg)
    {
        if (!DEBUG)
            return;

        try
        {
            PrintWriter pw = openLog ();
            pw.println ("" + ID + ": " + msg);
            pw.flush ();
            pw.close ();
        }
        catch (Exception ex)
        {
        }
    }

    private static void debug (Throwable ex)
    {
        if (!DEBUG)
            return;

        try
        {
            PrintWriter pw = openLog ();
            pw.print ("" + ID + ": ");
            ex.printStackTrace (pw);
            pw.flush ();
            pw.close ();
        }
        catch (Exception ex2)
        {
        }
    }


    /**
     * Replaces {rootdir}, {basedir}, {logdir} and {id} with the current static values. An unknown
     * brace is kept literally. For example, "{logdir}/c{id}.log" with logdir /q/log and ID 42
     * gives "/q/log/c42.log". The skip lengths 9, 9, 8 and 4 are the placeholder lengths.
     */
    private String expand (String value)
    {
        int pos = value.indexOf ("{");
        if (pos < 0)
            return value;

        StringBuffer sb = new StringBuffer ();
        int lastpos = 0;
        while (pos >= 0)
        {
            sb.append (value.substring (lastpos, pos));
            if (value.substring (pos).startsWith ("{rootdir}"))
            {
                sb.append (this.rootdir);
                lastpos = pos + 9;
            }
            else if (value.substring (pos).startsWith ("{basedir}"))
            {
                sb.append (this.basedir);
                lastpos = pos + 9;
            }
            else if (value.substring (pos).startsWith ("{logdir}"))
            {
                sb.append (this.logdir);
                lastpos = pos + 8;
            }
            else if (value.substring (pos).startsWith ("{id}"))
            {
                sb.append (this.ID);
                lastpos = pos + 4;
            }
            else
            {
                sb.append ("{");
                lastpos = pos + 1;
            }

            pos = value.indexOf ("{", lastpos);
        }

        sb.append (value.substring (lastpos));

        return sb.toString ();
    }

    /**
     * Only the first open per loaded Connector class may start a fresh file: a log untouched for
     * over 7,200,000 ms (two hours) is truncated, and after that every open appends. A missing
     * file has lastModified 0, so it is simply created.
     */
    private static PrintWriter openLog ()
        throws IOException
    {
        boolean append = true;
        if (logChecked == false)
        {
            // Start a fresh log if it was last written more than two hours ago.
            if (System.currentTimeMillis () - logFile.lastModified () > 2 * 60 * 60 * 1000)
                append = false;
            logChecked = true;
        }

        return new PrintWriter (new FileWriter (logFile.getAbsolutePath (),
                                                append));
    }

    /**
     * Each '*' must be followed by four hex digits, which encode one char. For example, "a*0020b"
     * gives "a b". A truncated or non-hex escape logs an error and returns only the part decoded
     * so far.
     */
    private String from7Bit (String file)
    {
        if (file == null)
            return null;

        if (file.indexOf ("*") < 0)
            return file;

        StringBuffer ret = new StringBuffer ();

        for (int i = 0; i < file.length (); i++)
        {
            char c = file.charAt (i);
            if (c != '*')
                ret.append (c);
            else
            {
                // Four more characters must follow the '*'; for "*0020" at i=0 the length is 5, so
                // 0 + 4 >= 5 is false and decoding proceeds.
                if (i + 4 >= file.length ())
                {
                    debug ("Illegal converted filename: " + file);
                    return ret.toString ();
                }

                try
                {
                    int hex = Integer.parseInt (file.substring (i + 1, i + 5), 16);
                    ret.append ((char)hex);
                    i += 4;
                }
                catch (NumberFormatException ex)
                {
                    debug ("Illegal converted filename: " + file);
                    return ret.toString ();
                }
            }
        }

        return ret.toString ();
    }

    /*
     * Method to determine various environment parameters in one place.
     */
    private void whatAreWe ()
    {
        // Engine determines the connector interface to initialize.
        this.callerEngine = "awt";
        // The engine defaults to awt. A caller of org.eclipse.swt.widgets.Display selects swt, and
        // WebClientStarter selects web.
        if (caller != null
            && "org.eclipse.swt.widgets.Display".equals (caller.getName ()))
            this.callerEngine = "swt";
        if (caller != null
            && "de.selsaren.apps.qftest.client.web.WebClientStarter".equals (caller.getName ()))
            this.callerEngine = "web";

        this.isPlugin = System.getProperty ("javaplugin.version") != null;

        // isWebStart - needs property jnlpx.home and depends on pluginOnly.
        this.isWebStart = this.pluginOnly == false && System.getProperty ("jnlpx.home") != null;

        // Stuff that requires a stack dump
        String st = "";
        try
        {
            // Plugin and applet-viewer detection inspects the current stack trace for the launcher
            // classes. Matches use index > 0 because the trace's first line is the exception text.
            throw new Exception ("Stack dump");
        }
        catch (Exception ex)
        {
            ByteArrayOutputStream os = new ByteArrayOutputStream ();
            PrintWriter pw = new PrintWriter (os);
            ex.printStackTrace (pw);
            pw.flush ();
            st = os.toString ();

            // Detect the Open JDK plugin
            if (st.indexOf ("sun.applet.PluginMain.main") > 0)
            {
                this.isPlugin = false;
                this.isOJPlugin = true;
                this.isOJVM = true;
            }

            if (this.isPlugin == false && this.isOJPlugin == false && this.isWebStart == false
                && (st.indexOf ("at sun.plugin2.main.client.PluginMain") > 0
                    || st.indexOf ("sun.plugin.JavaRunTime.initEnvironment") > 0))
                this.isPlugin = true;

            // Otherwise check whether we run in an applet viewer.
            if (this.isPlugin == false && this.isOJPlugin == false && this.isWebStart == false)
                this.isAppletViewer = st.indexOf ("sun.applet.AppletViewer.<init>") > 0;

            // Asynchronous startup requested via the environment
            if (env == null)
                env = new Environment ();
            // Only the unprefixed QFTEST_STARTUP_ASYNC is read, even under JUI. The value "true"
            // in any case enables it.
            if (env.isAvailable ())
                isAsync = "true".equalsIgnoreCase (env.getEnv ("QFTEST_STARTUP_ASYNC"));
        }
    }

    /**
     * Only step -1 gets a default delay: 5000 ms in a plugin or Web Start, 1000 ms when async,
     * otherwise none. The variable QFTEST_STARTUP_DELAY_<step>, e.g. QFTEST_STARTUP_DELAY_-1,
     * overrides the default. A non-numeric value is logged and the default is kept, and zero or a
     * negative value means no delay.
     */
    protected void maybeDelay (int step)
    {
        if (env == null)
            env = new Environment ();

        // By default we delay if some 'plugin'-oid conditions are met.
        int sleep = 0;
        String dflt = "";

        if (step == -1)
        {
            // Are we running in plugin mode or Java Web Start mode?
            if (this.isPlugin | this.isOJPlugin | this.isWebStart)
            {
                sleep = 5 * 1000;
                dflt = " (default value)";
            }
            else if (this.isAsync)
            {
                sleep = 1 * 1000;
                dflt = " (default value)";
            }
        }

        // If a variable is set we use its content as a delay in ms.
        if (env.isAvailable ())
        {
            String sl = env.getEnv ("QFTEST_STARTUP_DELAY_" + step);
            if (sl != null)
                try
                {
                    sleep = Integer.parseInt (sl);
                    dflt = "";
                }
                catch (NumberFormatException ex)
                {
                    debug (ex);
                }
        }

        if (sleep > 0)
        {
            System.err.println ("Delaying SUT connection step " + step + " for " + sleep + " ms." + dflt);
            // Also write to the connector log.
            debug ("Delaying SUT connection step " + step + " for " + sleep + " ms." + dflt);
            try
            {
                // An interrupt just ends the wait early.
                Thread.sleep (sleep);
            }
            catch (InterruptedException ex)
            {
            }
        }
    }

    private static class Loader
        extends URLClassLoader
    {
        private int indent = 0;

        private boolean sharedLogClasses;

        private ArrayList delegates;

        private AllPermission allPerms = new AllPermission ();

        public Loader (URL[] urls,
                       ClassLoader parent)
        {
            super (urls, parent);

            this.sharedLogClasses = new Boolean (System.getProperty ("qflib.sharelogclasses", "false")).booleanValue ();
        }

        /**
         * Every class loaded from this loader's URLs gets AllPermission on top of what its code
         * source would normally get.
         */
        public PermissionCollection getPermissions (CodeSource cs)
        {
            PermissionCollection perms = super.getPermissions (cs);

            perms.add (allPerms);

            return perms;
        }

        /**
         * Lookup order: classes already loaded here, then XML and jniwrapper classes from the
         * parent, then our own jars (child first), then the parent, then the delegate loaders. The
         * first source that yields a class wins.
         */
        protected Class loadClass (String  name,
                                   boolean resolve)
            throws ClassNotFoundException
        {
            StringBuffer sb = new StringBuffer ();
            for (int i = 0; i < indent; i++)
                sb.append ("...");
            sb.append (name);

            indent++;
            Class c;
            ClassNotFoundException failed = null;
            try
            {
                // First, check if the class has already been loaded
                c = findLoadedClass (name);

                if (c == null)
                {
                    // XML and jniwrapper classes are preferably taken from
                    //  the parent loader.
                    if (name.startsWith ("com.jniwrapper.")
                        || name.startsWith ("javax.xml.")
                        || name.startsWith ("org.apache.xerces")
                        || name.startsWith ("org.apache.xml")
                        || name.startsWith ("org.apache.html")
                        || name.startsWith ("org.apache.wml")
                        || name.startsWith ("org.w3c.")
                        || name.startsWith ("org.xml.")
                        )
                    {
                        // If the parent cannot supply one of these classes, the error is swallowed
                        // and the normal search below looks in our own jars.
                        try
                        {
                            c = super.loadClass (name, resolve);

                            if (resolve)
                                resolveClass (c);

                            return c;
                        }
                        catch (Throwable ex)
                        {
                        }
                    }

                    // Our jars are searched before the parent, so QF-Test classes shadow
                    // same-named classes on the client's classpath.
                    try
                    {
                        // With the system property qflib.sharelogclasses=true, de.selsaren.lib.log
                        // classes come from the parent when it has them, so the client and QF-Test
                        // can share them. Otherwise they always come from our jars.
                        if (this.sharedLogClasses && name.startsWith ("de.selsaren.lib.log"))
                        {
                            // Try the parent loader chain first
                            try
                            {
                                c = super.loadClass (name, resolve);
                            }
                            catch (ClassNotFoundException ex)
                            {
                                c = findClass (name);
                            }
                        }
                        else
                            c = findClass (name);
                    }
                    catch (ClassNotFoundException e)
                    {
                        // The SUTWrapper class must come from our own jars
                        //  unless we run in web or win mode.
                        if (("de.selsaren.apps.qftest.start.SUTWrapper".equals (name)
                                || "de.selsaren.apps.qftest.client.start.SUTWrapper".equals (name))
                                && "web".equals (Connector.engine) == false && "win".equals (Connector.engine) == false)
                        {
                            Connector.debug (e);
                            throw e;
                        }

                        // Kept so that the original error can be rethrown if neither the parent
                        // nor a delegate finds the class.
                        failed = e;
                    }
                }
                // The parent already resolves the class when resolve is set, so it is returned
                // directly without the resolve step at the end.
                if (c == null)
                // try the parent class loader
                {
                    try
                    {
                        c = super.loadClass (name, resolve);
                        return c;
                    }
                    catch (ClassNotFoundException ex)
                    {
                    }
                }
                // now also try the delegate loaders
                Object[] dels = c == null ? delegateArray () : null;
                if (c == null && dels != null
                        && name.startsWith ("java.") == false
                        && name.startsWith ("javax.") == false
                        && name.startsWith ("javax$") == false
                        && name.startsWith ("de.selsaren.") == false
                        && name.startsWith ("de.selsaren$") == false
                        && name.startsWith ("de$qfs$") == false
                        && name.startsWith ("groovy.") == false
                        && name.startsWith ("org.codehaus.groovy.") == false
                        && name.startsWith ("groovyjarjarantlr.") == false)
                    for (int i = 0; i < dels.length; i++)
                    {
                        // Delegates are tried in list order, so a loader added with front=true is
                        // asked first. Names under java., javax., de.selsaren. and the Groovy packages
                        // never get here, so those classes only come from our jars or the parent.
                        ClassLoader delegate = (ClassLoader)dels[i];
                        try
                        {
                            c = delegate.loadClass (name);
                            return c;
                        }
                        catch (ClassNotFoundException ex)
                        {
                        }
                    }

                // Reached only when every source failed. The error from our own jars is preferred
                // over a generic one.
                if (c == null)
                    if (failed != null)
                        throw failed;
                    else
                    {
                        // Cannot happen, but just in case.
                        Connector.debug ("Huh? No class and no exception either?");
                        throw new ClassNotFoundException (name);
                    }

                if (resolve)
                    resolveClass (c);
                return c;
            }
            finally
            {
                // Runs on every exit, including returns and throws, so the nesting depth stays
                // balanced across recursive loads.
                indent--;
            }
        }

        /**
         * Our own URLs are searched first. A resource that is missing there, or that resolves
         * under a qftest .../lib/endorsed/ path, is taken from the parent chain if the parent has
         * it.
         */
        public URL getResource(String name)
        {
            URL res = findResource(name);

            if (res == null || res.getPath().matches(".*/qftest.*/lib/endorsed/.*"))
            {
                URL sres = super.getResource(name);

                if (sres != null)
                    return sres;
            }

            return res;
        }

        /**
         * Only our own URLs are listed here. The parent chain and the delegates are not consulted.
         */
        public Enumeration getResources(String name) throws IOException
        {
            Vector urls = new Vector();

            Enumeration resources = findResources(name);

            while (resources.hasMoreElements())
            {
                URL url = (URL)resources.nextElement();
                urls.add(url);
            }

            return urls.elements();
        }

        public synchronized void addClassLoader(ClassLoader loader)
        {
            addClassLoader(loader, false);
        }

        private synchronized Object[] delegateArray ()
        {
            return delegates == null ? null : delegates.toArray ();
        }

        /**
         * A loader that is already in the list is removed before it is added again, so each loader
         * appears at most once. Passing front=true moves an existing entry to the head.
         */
        public synchronized void addClassLoader(ClassLoader loader, boolean front)
        {
            Connector.debug ("addClassLoader - loader: " + loader + ", front: " + front);
            if (delegates == null)
                delegates = new ArrayList ();
            else
                delegates.remove (loader);

            if (front)
                delegates.add (0, loader);
            else
                delegates.add (loader);
        }

        public synchronized boolean delegatesToClassLoader (ClassLoader cl)
        {
            // True if the loader is the parent or one of the delegates.
            return getParent () == cl || delegates != null && delegates.contains (cl);
        }
    }

    private class Environment
    {
        /**
         * os.name values that are matched exactly (ignoring case) as DOS. Any other "Windows..."
         * name counts as NT.
         */
        private final String[] dosNames = { "Windows 95", "Windows 98", "Windows ME" };

        // Are we running on 1.5 for calling the 'right' version of System#getenv.
        private final boolean is15 = "1.5".compareTo (System.getProperty ("java.version")) <= 0;

        // Local constants for available operating systems.
        private final int OS_OTHER = 0;
        private final int OS_POSIX = 1;
        private final int OS_NT = 2;
        private final int OS_DOS = 3;
        private final int OS_MAC = 4;

        // Which operating system we are running on.
        private int os = OS_OTHER;

        // Can be set to an alternative environment if needed.
        private Properties environment;

        /**
         * This constructor detects the operating system and reads the
         * system environment if the operating system is known.
         */
        public Environment ()
        {
            // The environment is read eagerly. debug messages from here are dropped if logging is
            // not enabled yet.
            determineOS ();

            if (this.os != OS_OTHER)
                initEnvironment ();
        }

        public boolean isAvailable ()
        {
            return os != OS_OTHER;
        }

        /**
         * Access the environment, initializing it if necessary.
         *
         * @return Properties containing the environment.
         */
        public final Properties getEnvironment ()
        {
            if (this.os == OS_OTHER)
                return null;

            synchronized (this)
            {
                // Re-initializes lazily if setEnvironment cleared it.
                if (environment == null)
                    initEnvironment ();
            }

            return environment;
        }

        /**
         * Set the environment to the given Properties. Should be used with
         * care...
         *
         * @param environment A java.util.Properties object containing
         * environment variables.
         */
        public final void setEnvironment (Properties environment)
        {
            if (this.os == OS_OTHER)
                return;

            this.environment = environment;
        }

        /**
         * Get environment variable with given name. Note that on certain operating
         * systems the environment variable names are translated to all uppercase
         * for making case-insensitive lookups easier.
         *
         * @param name Name of environment variable to return.
         * @return The value of environment variable with given name, or
         * null if such a variable is undefined.
         */
        public String getEnv (String name)
        {
            if (this.os == OS_OTHER)
                return null;

            // Returns null for an unknown name, and always null once the environment is
            // unavailable.
            return getEnvironment ().getProperty (transformName (name));
        }

        /**
         * Set environment variable with given name to given value. This only
         * changes the locally stored environment. As with the accessor method
         * names are forced to uppercase on some systems.<br>
         * setEnv (name, null) sets the given envvar to the empty String.
         *
         * @param name Name of environment variable.
         * @param value Value for environment variable name.
         */
        public void setEnv (String name, String value)
        {
            if (this.os == OS_OTHER)
                return;

            if (value == null)
                value = "";

            getEnvironment ().put (transformName (name), value);
        }

        /**
         * Unset the environment variable with given name in the locally stored
         * environment.
         *
         * @param name Name of environment variable to unset.
         */
        public void unsetEnv (String name)
        {
            if (this.os == OS_OTHER)
                return;

            getEnvironment ().remove (transformName (name));
        }

        /**
         * Determine the operating system from the system property "os.name".
         */
        private void determineOS ()
        {
            String osname = System.getProperty ("os.name");

            debug ("osname: " + osname);

            // Without os.name the environment is assumed to be POSIX only on 1.5 or later, where
            // it is read without a shell command.
            if (osname == null)
            {
                if (is15)
                    this.os = OS_POSIX;
                return;
            }

            if (osname.startsWith ("Windows"))
            {
                int i;

                for (i = 0; i < dosNames.length; i++)
                    if (dosNames[i].equalsIgnoreCase (osname))
                    {
                        this.os = OS_DOS;
                        break;
                    }
                if (i == dosNames.length)
                    this.os = OS_NT;
            }
            else if (osname.startsWith ("MacOS"))
                this.os = OS_MAC;
            else
                this.os = OS_POSIX;

            debug ("os: " + this.os);
        }

        /**
         * Initialize environment. If Java 1.5 is used we do this Java-style,
         * otherwise by running a shell command.
         */
        private void initEnvironment ()
        {
            this.environment = new Properties ();

            if (this.is15)
            {
                // If Java 1.5 is used we access the environment Java-style.
                try
                {
                    // Looked up reflectively. Any failure, including a missing method, falls
                    // through to running a shell command.
                    Map env = (Map)(System.class.getMethod ("getenv").invoke (null));
                    for (Iterator i = env.entrySet ().iterator (); i.hasNext (); /**/)
                    {
                        Map.Entry entry = (Map.Entry)i.next ();
                        this.environment.put (transformName ((String)entry.getKey ()),
                                              entry.getValue ());
                    }

                    return;
                }
                catch (Throwable ex)
                {
                    // Fall back to running a command.
                    debug (ex);
                }
            }

            String[] envCommand = null;
            switch (os)
            {
                case OS_POSIX :
                    // Standard POSIX
                    envCommand = new String[] { "sh", "-c", "env" };

                    break;
                case OS_NT :
                    // Windows NT
                    envCommand = new String[] { "cmd", "/c", "set" };

                    break;
                case OS_DOS :
                    // DOS (95/98/ME)
                    envCommand = new String [] { "command.com", "/c", "set" };

                    break;
                default :
                    break;
            }

            if (envCommand != null)
                try
                {
                    // Create a sub process with the right command.
                    Process process = Runtime.getRuntime ().exec (envCommand);

                    // Read standard output. Lines without '=' are appended
                    //  to the value of the previous variable.
                    BufferedReader in = new BufferedReader (new InputStreamReader (process.getInputStream ()));
                    String line = in.readLine ();
                    // If the first line has no '=' after its first character, the whole output is
                    // discarded and the environment stays empty.
                    if (line.indexOf ('=') > 0)
                    {
                        StringBuffer sb = new StringBuffer ();
                        String key = "";
                        int lines = 0;

                        while (line != null)
                        {
                            lines++;

                            int idx = line.indexOf ('=');
                            if (idx < 0)
                            {
                                sb.append ("\n");
                                sb.append (line);
                            }
                            else
                            {
                                this.environment.put (key, sb.toString ());
                                sb.setLength (0);
                                key = transformName (line.substring (0, idx));
                                sb.append (line.substring (idx + 1));
                            }

                            line = in.readLine ();
                        }

                        this.environment.put (key, sb.toString ());

                        // Now we must make sure that we empty the process.
                        terminateProcess (process);

                        debug ("lines: " + lines);
                        debug ("environment: " + this.environment);
                    }
                    else
                        terminateProcess (process);
                }
                catch (Throwable ex)
                {
                    // Disable access to environment - apparently we can't get it.
                    debug (ex);
                    // Marks the environment as unavailable, so isAvailable returns false and every
                    // getEnv returns null from then on.
                    this.os = OS_OTHER;
                    return;
                }
        }

        /**
         * Both output streams are drained in background threads so the child is not blocked by a
         * full pipe; the data read is discarded. destroy is called without waiting for the drains.
         */
        private void terminateProcess (Process process)
        {
            final byte[] buf = new byte [32768];

            new Thread ()
                {
                    public void run ()
                    {
                        try
                        {
                            InputStream in = process.getInputStream ();
                            while (in.read (buf) >= 0)
                                ;
                        }
                        catch (Throwable ex)
                        {
                            Connector.debug (ex);
                        }
                    }
                }.start ();
            new Thread ()
                {
                    public void run ()
                    {
                        try
                        {
                            InputStream in = process.getErrorStream ();
                            while (in.read (buf) >= 0)
                                ;
                        }
                        catch (Throwable ex)
                        {
                            Connector.debug (ex);
                        }
                    }
                }.start ();

            process.destroy ();
        }

        /**
         * Transform the supplied name to an acceptable environment variable name.
         * On Windows systems this is uppercase(name).
         *
         * @param name Name of variable to transform.
         * @return Transformed name.
         */
        private String transformName (String name)
        {
            // On NT and DOS names are upper-cased, making lookups case-insensitive; for example,
            // "Path" and "PATH" both map to "PATH".
            return os != OS_DOS && os != OS_NT
                ? name
                : name.toUpperCase ();
        }
    }
}
