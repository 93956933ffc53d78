/*
 * Defines the two comparison pipelines and the four parameters they share. Each pipeline's
 * newRunnerInstance hands the pipeline itself to a new ComparisonRunner, and a runner's overrides
 * are keyed by the static parameter objects declared here. Both constants report the same
 * parameter list, the ".xml" output type and the FILE output mode.
 */
package com.lorsatia.framework;


import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pipelines: each compares two documents, item by item, into one XML result file. XML compares
 * the documents' elements, attributes and texts whatever their layout; TEXT compares their lines.
 */
public enum Pipeline {
  /**
   * The second argument sets the xml flag, which is true only for XML.
   */
  XML("XML comparison", true), TEXT("Text comparison", false);

  /** Which items the result lists. */
  public enum Report {
    /**
     * ChoiceParameter pairs value names with these constants by index, so reordering them changes
     * which name selects which constant.
     */
    ALL, CHANGES
  }

  public static final com.lorsatia.framework.parameters.BooleanParameter IGNORE_WHITESPACE = new com.lorsatia.framework.parameters.BooleanParameter("Ignore whitespace",
      "Compare texts with their runs of whitespace made single spaces and their ends trimmed.",
      com.lorsatia.framework.parameters.ParameterMode.DISPLAYED, true);
  public static final com.lorsatia.framework.parameters.BooleanParameter IGNORE_CASE = new com.lorsatia.framework.parameters.BooleanParameter("Ignore case",
      "Compare texts without regard to upper and lower case.",
      com.lorsatia.framework.parameters.ParameterMode.DISPLAYED, false);
  /**
   * The names follow Report's order, so "All items" gives ALL and "Changes only" gives CHANGES.
   */
  public static final com.lorsatia.framework.parameters.ChoiceParameter<Report> REPORT =
      new com.lorsatia.framework.parameters.ChoiceParameter<Report>("Report",
          "List all items of both documents, or only the items added and deleted.",
          com.lorsatia.framework.parameters.ParameterMode.DISPLAYED, Report.ALL, "All items", "Changes only");
  /**
   * The default title is empty.
   */
  public static final com.lorsatia.framework.parameters.TextParameter TITLE = new com.lorsatia.framework.parameters.TextParameter("Title", "Title written in the result.",
      com.lorsatia.framework.parameters.ParameterMode.DISPLAYED, "");

  /**
   * One unmodifiable list is shared by both pipelines, and getParameters returns it as is.
   */
  private static final List<com.lorsatia.framework.parameters.Parameter<?>> PARAMETERS = Collections.unmodifiableList(
      Arrays.<com.lorsatia.framework.parameters.Parameter<?>>asList(IGNORE_WHITESPACE, IGNORE_CASE, REPORT, TITLE));

  private final String name;
  /**
   * Package-private, so other classes in this package can read it.
   */
  final boolean xml;

  Pipeline(String name, boolean xml) {
    this.name = name;
    this.xml = xml;
  }

  public String getName() {
    return name;
  }

  /** The file extension of the results. */
  public String getOutputType() {
    // Each pipeline writes an XML result, whether its inputs are XML or plain text.
    return ".xml";
  }

  public IRunner newRunnerInstance() {
    return new ComparisonRunner(this);
  }

  public List<com.lorsatia.framework.parameters.Parameter<?>> getParameters() {
    return PARAMETERS;
  }

  public OutputMode getOutputMode() {
    return OutputMode.FILE;
  }
}
