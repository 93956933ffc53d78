package com.lorsatia.c_d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.InputSource;

/** File helpers. */
public class c_o {

  /** Copies the stream to the other and closes both. */
  public static void c_a(InputStream in, OutputStream out) throws IOException {
    try (InputStream from = in; OutputStream to = out) {
      byte[] buffer = new byte[8192];
      for (int n = from.read(buffer); n != -1; n = from.read(buffer)) {
        to.write(buffer, 0, n);
      }
    }
  }

  /** A source reading the file, with the file's URI as system id. */
  public static InputSource c_b(File file) throws FileNotFoundException {
    InputSource source = new InputSource(new FileInputStream(file));
    source.setSystemId(file.toURI().toString());
    return source;
  }

  /** Deletes the file, or the folder with all it holds; true when it is gone. */
  public static boolean c_c(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        c_c(child);
      }
    }
    return file.delete() || !file.exists();
  }
}
