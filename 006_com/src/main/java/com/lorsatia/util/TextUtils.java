package com.lorsatia.util;

import java.util.ArrayList;
import java.util.List;

/** Text helpers. */
public class TextUtils {

  /** Splits a text into lines of at most that width, breaking at spaces where it can. */
  public static List<String> wrap(String text, int width) {
    List<String> lines = new ArrayList<String>();
    for (String paragraph : text.split("\n", -1)) {
      StringBuilder line = new StringBuilder();
      for (String word : paragraph.split(" ")) {
        if (line.length() > 0 && line.length() + 1 + word.length() > width) {
          lines.add(line.toString());
          line.setLength(0);
        }
        if (line.length() > 0) {
          line.append(' ');
        }
        line.append(word);
      }
      lines.add(line.toString());
    }
    return lines;
  }
}
