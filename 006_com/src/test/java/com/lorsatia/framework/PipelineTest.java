/*
 * Runs both pipelines through ComparisonRunner, from in-memory strings or from files in a
 * temporary folder. The tests check fragments of the XML result, the change count, the progress
 * events and how overrides alter the outcome. Unreadable or missing input must raise an exception.
 */
package com.lorsatia.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsatia.framework.progress.IPipelineProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

/** The engine's pipelines compare two documents into an XML result. */
class PipelineTest {

  /**
   * JUnit gives each test a fresh folder here.
   */
  @TempDir
  Path dir;

  /**
   * Wraps both texts as string sources and returns everything the runner wrote to the
   * StreamResult.
   */
  private static String compare(Pipeline pipeline, ComparisonRunner runner, String a, String b) throws Exception {
    StringWriter out = new StringWriter();
    runner.compare(new InputSource(new StringReader(a)), new InputSource(new StringReader(b)), new StreamResult(out));
    return out.toString();
  }

  @Test
  void xmlPipelineComparesContentWithParametersAndProgress() throws Exception {
    // The cast gives access to the compare methods, which IRunner does not declare.
    ComparisonRunner runner = (ComparisonRunner) Pipeline.XML.newRunnerInstance();
    List<String> progress = new ArrayList<>();
    runner.addPipelineProgressListener(new IPipelineProgressListener() {
      public void stages(int stages) {
        progress.add("stages " + stages);
      }

      public void started(int stage, int level, String name) {
      }

      public void completed(int stage, int level, String name) {
        progress.add(level + "/" + stage);
      }
    });
    // The two documents differ in quote style, layout, whitespace runs, case and an extra p. With
    // the default of ignoring whitespace, only the case difference and the extra p count.
    String a = "<doc id='1'><p>Hello   World</p><p>kept</p></doc>";
    String b = "<doc id=\"1\">\n  <p>hello world</p>\n  <p>kept</p>\n  <p>new</p>\n</doc>";

    String result = compare(Pipeline.XML, runner, a, b);
    assertTrue(result.contains("<same>&lt;doc id=\"1\"&gt;</same>"), result);
    assertTrue(result.contains("<deleted>Hello World</deleted><added>hello world</added>"), result);
    assertTrue(result.contains("<added>&lt;p&gt;</added><added>new</added><added>&lt;/p&gt;</added>"), result);
    // That is five changes: one deleted and one added for the Hello line, plus three added for the
    // new p start tag, its text and its end tag.
    assertTrue(result.contains("changes=\"5\""), result);
    // The listener receives the number of stages first, then records each completion as
    // level/stage, here levels 1 to 4 with stage 4.
    assertEquals(List.of("stages 4", "1/4", "2/4", "3/4", "4/4"), progress);

    runner.getOverrides().put(Pipeline.IGNORE_CASE, true);
    // The override holds the ChoiceValue named "Changes only", not the enum constant.
    runner.getOverrides().put(Pipeline.REPORT, Pipeline.REPORT.getValue("Changes only"));
    runner.getOverrides().put(Pipeline.TITLE, "T");
    // With case ignored the Hello lines match, leaving three changes. Changes only drops the same
    // items, so the three additions follow the title directly.
    result = compare(Pipeline.XML, runner, a, b);
    assertTrue(result.contains("title=\"T\" changes=\"3\"><added>&lt;p&gt;</added><added>new</added>"
        + "<added>&lt;/p&gt;</added></comparison>"), result);
  }

  @Test
  void textPipelineComparesFilesLineByLine() throws Exception {
    // The second file indents "three". Because whitespace is ignored by default, that line still
    // counts as the same.
    File a = Files.writeString(dir.resolve("a.txt"), "one\ntwo\nthree\n").toFile();
    File b = Files.writeString(dir.resolve("b.txt"), "one\n  three\nfour\n").toFile();
    File result = dir.resolve("result.xml").toFile();
    ComparisonRunner runner = (ComparisonRunner) Pipeline.TEXT.newRunnerInstance();
    // The file-based compare returns the result file it was given.
    assertEquals(result, runner.compare(a, b, result));
    String xml = Files.readString(result.toPath());
    assertTrue(xml.contains("<same>one</same><deleted>two</deleted><same>three</same><added>four</added>"), xml);

    // Once whitespace counts, the indented line no longer matches, so three becomes a deletion
    // plus an addition.
    runner.getOverrides().put(Pipeline.IGNORE_WHITESPACE, false);
    runner.compare(a, b, result);
    xml = Files.readString(result.toPath());
    assertTrue(xml.contains("<deleted>three</deleted><added>  three</added>"), xml);
  }

  @Test
  void badInputFails() throws Exception {
    ComparisonRunner runner = (ComparisonRunner) Pipeline.XML.newRunnerInstance();
    File good = Files.writeString(dir.resolve("good.xml"), "<a/>").toFile();
    File result = dir.resolve("r.xml").toFile();
    // A missing input surfaces as FileNotFoundException rather than being wrapped.
    assertThrows(FileNotFoundException.class, () -> runner.compare(dir.resolve("missing.xml").toFile(), good, result));
    // The unclosed b element makes parsing fail, which surfaces as ComparisonException.
    assertThrows(com.lorsatia.framework.exception.ComparisonException.class, () -> compare(Pipeline.XML, runner, "<a><b></a>", "<a/>"));
  }
}
