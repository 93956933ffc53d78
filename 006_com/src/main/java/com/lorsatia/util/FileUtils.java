package com.lorsatia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.InputSource;

/** File helpers. */
public class FileUtils {

  /** Copies the stream to the other and closes both. */
  public static void copy(InputStream in, OutputStream out) throws IOException {
    try (InputStream from = in; OutputStream to = out) {
      byte[] buffer = new byte[8192];
      for (int n = from.read(buffer); n != -1; n = from.read(buffer)) {
        to.write(buffer, 0, n);
      }
    }
  }

  /** A source reading the file, with the file's URI as system id. */
  public static InputSource inputSource(File file) throws FileNotFoundException {
    InputSource source = new InputSource(new FileInputStream(file));
    source.setSystemId(file.toURI().toString());
    return source;
  }

  /** Deletes the file, or the folder with all it holds; true when it is gone. */
  public static boolean deleteRecursively(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    return file.delete() || !file.exists();
  }
}
