/*
 * Runs one comparison end to end through the default pipeline's runner. Two small XML files are
 * compared into a result file while a logging progress listener records messages. The listener is
 * then removed, and the same inputs, swapped, are compared from input sources into a stream
 * result. The checks cover the runner's pipeline, the deleted and added markup, the logged
 * message, and that nothing is logged once the listener is gone.
 */
package com.lorsatia.framework;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsatia.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Below the runner proxies and tasks (their hidden strings keep them from loading): the runner
 * a pipeline hands out, with the logging listener the proxies add, compares files into the result
 * file and sources into a result stream, as FileComparisonTask and StreamComparisonTask call it.
 */
class RunnerTest {

  @TempDir
  Path dir;

  @Test
  void runnerDeliversResultFileAndStream() throws Exception {
    File a = Files.writeString(dir.resolve("a.xml"), "<r><x>1</x></r>").toFile();
    File b = Files.writeString(dir.resolve("b.xml"), "<r><x>2</x></r>").toFile();
    IRunner created = Framework.INSTANCE.getDefaultPipeline().newRunnerInstance();
    assertSame(Pipeline.XML, created.getPipeline());
    // The cast relies on the default pipeline's runner being a ComparisonRunner; otherwise it
    // throws ClassCastException.
    ComparisonRunner runner = (ComparisonRunner) created;

    Logger logger = Logger.getAnonymousLogger();
    // With parent handlers off, records go only to the capturing handler below and not to the
    // console.
    logger.setUseParentHandlers(false);
    logger.setLevel(Level.ALL);
    List<String> logged = new ArrayList<>();
    logger.addHandler(new Handler() {
      public void publish(LogRecord record) {
        logged.add(record.getMessage());
      }

      public void flush() {
      }

      public void close() {
      }
    });
    com.lorsatia.framework.progress.LoggingProgressListener listener = new com.lorsatia.framework.progress.LoggingProgressListener(logger);
    runner.addPipelineProgressListener(listener);

    // The file name is result followed by the pipeline's output type.
    File resultFile = dir.resolve("result" + created.getPipeline().getOutputType()).toFile();
    File result = runner.compare(a, b, resultFile);
    // File a holds x=1 and b holds x=2, so with a first the result marks 1 as deleted and 2 as
    // added.
    assertTrue(Files.readString(result.toPath()).contains("<deleted>1</deleted><added>2</added>"));
    // The handler stores getMessage, so the {0} placeholder is still unformatted in the checked
    // text.
    assertTrue(logged.contains("stages: {0}"), logged.toString());
    runner.removePipelineProgressListener(listener);
    // Clearing after removal lets the second comparison show that the listener no longer logs.
    logged.clear();

    File streamed = dir.resolve("streamed.xml").toFile();
    // The sources are swapped here, b before a, so the expected deleted and added values reverse
    // to 2 and 1.
    runner.compare(FileUtils.inputSource(b), FileUtils.inputSource(a), new StreamResult(new FileOutputStream(streamed)));
    String xml = Files.readString(streamed.toPath());
    assertTrue(xml.contains("<deleted>2</deleted><added>1</added>"), xml);
    // The streamed result carries an attribute a holding the first source's URI, which here is
    // b's.
    assertTrue(xml.contains(" a=\"" + b.toURI() + "\""), xml);
    assertTrue(logged.isEmpty());
  }
}
