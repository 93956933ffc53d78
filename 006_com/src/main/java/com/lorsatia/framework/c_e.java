package com.lorsatia.framework;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pipelines: each compares two documents, item by item, into one XML result file. XML compares
 * the documents' elements, attributes and texts whatever their layout; TEXT compares their lines.
 */
public enum c_e {
  XML("XML comparison", true), TEXT("Text comparison", false);

  /** Which items the result lists. */
  public enum Report {
    ALL, CHANGES
  }

  public static final com.lorsatia.framework.parameters.c_d IGNORE_WHITESPACE = new com.lorsatia.framework.parameters.c_d("Ignore whitespace",
      "Compare texts with their runs of whitespace made single spaces and their ends trimmed.",
      com.lorsatia.framework.parameters.c_a.DISPLAYED, true);
  public static final com.lorsatia.framework.parameters.c_d IGNORE_CASE = new com.lorsatia.framework.parameters.c_d("Ignore case",
      "Compare texts without regard to upper and lower case.",
      com.lorsatia.framework.parameters.c_a.DISPLAYED, false);
  public static final com.lorsatia.framework.parameters.c_e<Report> REPORT =
      new com.lorsatia.framework.parameters.c_e<Report>("Report",
          "List all items of both documents, or only the items added and deleted.",
          com.lorsatia.framework.parameters.c_a.DISPLAYED, Report.ALL, "All items", "Changes only");
  public static final com.lorsatia.framework.parameters.c_f TITLE = new com.lorsatia.framework.parameters.c_f("Title", "Title written in the result.",
      com.lorsatia.framework.parameters.c_a.DISPLAYED, "");

  private static final List<com.lorsatia.framework.parameters.c_c<?>> PARAMETERS = Collections.unmodifiableList(
      Arrays.<com.lorsatia.framework.parameters.c_c<?>>asList(IGNORE_WHITESPACE, IGNORE_CASE, REPORT, TITLE));

  private final String name;
  final boolean xml;

  c_e(String name, boolean xml) {
    this.name = name;
    this.xml = xml;
  }

  public String getName() {
    return name;
  }

  /** The file extension of the results. */
  public String getOutputType() {
    return ".xml";
  }

  public c_f newRunnerInstance() {
    return new c_g(this);
  }

  public List<com.lorsatia.framework.parameters.c_c<?>> getParameters() {
    return PARAMETERS;
  }

  public c_b getOutputMode() {
    return c_b.FILE;
  }
}
