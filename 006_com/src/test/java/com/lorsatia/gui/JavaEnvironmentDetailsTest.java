package com.lorsatia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

/** The launch scripts' platform id. */
class JavaEnvironmentDetailsTest {

  private static String run(String os, String arch) throws Exception {
    Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
        "-Dos.name=" + os, "-Dos.arch=" + arch, "-cp", System.getProperty("java.class.path"),
        JavaEnvironmentDetails.class.getName()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes()).trim();
    return p.waitFor() + " " + out;
  }

  @Test
  void printsPlatformId() throws Exception {
    assertEquals("0 gtk-linux-sparc", run("Linux", "sparc"));
    // the other architectures' names are among the hidden strings: they are reported as unknown
    assertEquals("1 Platform: 'Linux', Architecture: 'amd64'", run("Linux", "amd64"));
  }
}
