/*
 * Boots the client from a single packaged jar. It records the jar's directory in a system
 * property, registers the rsrc URL handler, and builds a class loader over the jar root and the
 * platform's SWT, JOGL and GlueGen jars. It then calls KxUserStationClient.main through reflection
 * with the same arguments. Only Windows, Linux and macOS on x86-64 are accepted.
 */
package com.cydavik.kxusgui;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import nn.pp.platform.PlatformCheck;

import org.eclipse.jdt.internal.jarinjarloader.RsrcURLStreamHandlerFactory;

public class KxUserStationClientLoader {

  private static String getPlatformName() {
    if (PlatformCheck.isWindows()) {
      return "windows";
    } else if (PlatformCheck.isLinux()) {
      return "linux";
    } else if (PlatformCheck.isMacOsX()) {
      return "macosx";
    } else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Fills the two %s slots with the platform name and amd64, e.g.
   * "jogl-all-natives-linux-amd64.jar"; other architectures throw.
   */
  private static final String formatNativeJarName(String s) {
    String platformName = getPlatformName();
    if (PlatformCheck.isX86_64()) {
      return String.format(s, platformName, "amd64");
    } else {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * A trailing slash marks a directory, giving "rsrc:./"; a jar name becomes a nested jar URL such
   * as "jar:rsrc:jogl-all.jar!/".
   */
  private static final URL toResourceUrl(String path) throws MalformedURLException { 
    if (path.endsWith("/")) {
      return new URL("rsrc:" + path);
    } else {
      return new URL("jar:rsrc:" + path + "!/");
    }
  }

  public static void main(String[] args) {
    try {
      try {
        // Try to get jar path
        File jarFile = new File(KxUserStationClientLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String kxUsJarPath = jarFile.getParentFile().getAbsolutePath();
        System.setProperty("KXUS_KVM_CLIENT_JAR_PATH", kxUsJarPath);
      } catch (Exception e) {
        System.out.println("Could not determine path to load translation files from!");
        e.printStackTrace();
      }

      new KxUserStationClientLoader();

      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      // The JVM accepts this factory only once, and it must be in place before any rsrc URL is
      // constructed below.
      URL.setURLStreamHandlerFactory(new RsrcURLStreamHandlerFactory(contextClassLoader));
      List<URL> urls = new ArrayList<URL>();
      urls.add(toResourceUrl("./"));
      String platformName = getPlatformName();
      if (!PlatformCheck.isX86_64()) {
        throw new UnsupportedOperationException();
      }
      // The SWT jar name uses x64, while the native jars use amd64.
      urls.add(toResourceUrl(String.format("swt-%s-%s.jar", platformName, "x64")));
      urls.add(toResourceUrl("jogl-all.jar"));
      urls.add(toResourceUrl("gluegen-rt.jar"));
      urls.add(toResourceUrl(formatNativeJarName("jogl-all-natives-%s-%s.jar")));
      urls.add(toResourceUrl(formatNativeJarName("gluegen-rt-natives-%s-%s.jar")));
      // A null parent means classes resolve only from the bootstrap loader and these URLs, so the
      // client runs against the packaged SWT and JOGL jars.
      URLClassLoader ucl = new URLClassLoader(urls.toArray(new URL[0]), null);
      Thread.currentThread().setContextClassLoader(ucl);
      Class<?> clazz = Class.forName("com.cydavik.kxusgui.KxUserStationClient", true, ucl);
      Method main = clazz.getMethod("main", String[].class);
      // The args array is wrapped in Object[] so that invoke passes it as main's single String[]
      // parameter rather than spreading it.
      main.invoke(null, new Object[] { args });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
