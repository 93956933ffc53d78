/*
 * Compares two inputs in four reported stages: read A, read B, compare and write result. Each
 * registered progress listener is first told the stage count and then when each stage starts and
 * completes. Reading turns an input into a list of normalized strings: one per line for text
 * pipelines, or start tags, texts and end tags for XML pipelines. diff aligns the two lists by
 * their longest common subsequence, and write emits the aligned items as an XML comparison
 * document. Parameter values come from the runner's override map when present and otherwise from
 * the parameter's default, so overrides must be set before compare to take effect.
 */
package com.lorsatia.framework;

import com.lorsatia.framework.progress.IPipelineProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Runs a pipeline on two documents: reads each into a list of items (lines, or the elements, attributes
 * and texts of an XML document), finds their longest common subsequence and writes the items that are
 * the same, deleted (only in A) or added (only in B) as an XML result.
 */
public class ComparisonRunner implements IRunner {

  /**
   * The index in this array is the stage number passed to started and completed.
   */
  private static final String[] STAGES = {"read A", "read B", "compare", "write result"};

  private final Pipeline pipeline;
  /**
   * A copy-on-write list, so the comparison tasks can remove a listener from another thread while
   * a stage loop iterates over a snapshot.
   */
  private final List<IPipelineProgressListener> listeners = new CopyOnWriteArrayList<IPipelineProgressListener>();
  /**
   * May hold ChoiceValue entries, which value() unwraps.
   */
  private final Map<com.lorsatia.framework.parameters.Parameter<?>, Object> overrides =
      new HashMap<com.lorsatia.framework.parameters.Parameter<?>, Object>();

  ComparisonRunner(Pipeline pipeline) {
    this.pipeline = pipeline;
  }

  public void addPipelineProgressListener(IPipelineProgressListener listener) {
    listeners.add(listener);
  }

  public void removePipelineProgressListener(IPipelineProgressListener listener) {
    listeners.remove(listener);
  }

  public Map<com.lorsatia.framework.parameters.Parameter<?>, Object> getOverrides() {
    // Returns the live map rather than a copy, so changes made by callers affect later
    // comparisons.
    return overrides;
  }

  public Pipeline getPipeline() {
    return pipeline;
  }

  /** Compares two files into the result file, which it returns. */
  public File compare(File a, File b, File result) throws FileNotFoundException, com.lorsatia.framework.exception.ComparisonException {
    // A is opened first; if opening B fails, A's stream is closed before rethrowing, and any close
    // failure is added as suppressed.
    InputSource sourceA = source(a);
    InputSource sourceB;
    try {
      sourceB = source(b);
    } catch (FileNotFoundException e) {
      closeAfter(sourceA.getByteStream(), e);
      throw e;
    }
    // try-with-resources closes the output and both inputs even when comparing fails. Only an
    // IOException, for example from closing, becomes a ComparisonException naming the result path;
    // ComparisonExceptions pass through unchanged.
    try (InputStream inA = sourceA.getByteStream(); InputStream inB = sourceB.getByteStream();
        OutputStream out = new FileOutputStream(result)) {
      compare(sourceA, sourceB, new StreamResult(out));
    } catch (IOException e) {
      throw new com.lorsatia.framework.exception.ComparisonException(result.getPath(), e);
    }
    return result;
  }

  /** Compares two documents into the result, a writer, stream or file name. */
  public void compare(InputSource a, InputSource b, StreamResult result) throws com.lorsatia.framework.exception.ComparisonException {
    // The stage count is sent once, before any stage starts.
    for (IPipelineProgressListener l : listeners) {
      l.stages(STAGES.length);
    }
    started(0);
    List<String> itemsA = read(a);
    completed(0);
    started(1);
    List<String> itemsB = read(b);
    completed(1);
    started(2);
    List<String[]> diff = diff(itemsA, itemsB);
    completed(2);
    started(3);
    write(diff, a.getSystemId(), b.getSystemId(), result);
    completed(3);
  }

  private void started(int stage) {
    for (IPipelineProgressListener l : listeners) {
      l.started(STAGES.length, stage, STAGES[stage]);
    }
  }

  private void completed(int stage) {
    for (IPipelineProgressListener l : listeners) {
      // completed passes stage + 1, the number of stages done, while started passes the zero-based
      // index. For example, reading A produces started(4, 0, "read A") and then completed(4, 1,
      // "read A").
      l.completed(STAGES.length, stage + 1, STAGES[stage]);
    }
  }

  /** The value of a parameter for this runner: its override, else its default. */
  Object value(com.lorsatia.framework.parameters.Parameter<?> parameter) {
    // containsKey tells an override of null apart from no override, so a null override wins over
    // the default. A ChoiceValue is unwrapped to its inner value, which lets write compare REPORT
    // against Report.ALL.
    Object value = overrides.containsKey(parameter) ? overrides.get(parameter) : parameter.getDefaultValue();
    return value instanceof com.lorsatia.framework.parameters.ChoiceValue
        ? ((com.lorsatia.framework.parameters.ChoiceValue<?>) value).getValue() : value;
  }

  private static InputSource source(File file) throws FileNotFoundException {
    InputSource source = new InputSource(new FileInputStream(file));
    // The file's URI becomes the system id that write puts into the result's a or b attribute.
    source.setSystemId(file.toURI().toString());
    return source;
  }

  private static void closeAfter(InputStream in, Exception failure) {
    try {
      in.close();
    } catch (IOException e) {
      failure.addSuppressed(e);
    }
  }

  private List<String> read(InputSource source) throws com.lorsatia.framework.exception.ComparisonException {
    List<String> items = new ArrayList<String>();
    try {
      // XML mode parses namespace-aware, skips loading external DTDs and resolves every other
      // external entity to empty text, so parsing reads nothing but the input itself.
      if (pipeline.xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(null);
        builder.setEntityResolver(new EntityResolver() {
          public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
          }
        });
        // Only the document element's tree becomes items; comments and processing instructions are
        // skipped.
        items(builder.parse(source).getDocumentElement(), items);
      } else {
        // Text mode makes each line one item; closing the reader also closes the stream under it.
        try (BufferedReader reader = new BufferedReader(reader(source))) {
          for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            items.add(normalize(line));
          }
        }
      }
    } catch (IOException | SAXException | ParserConfigurationException e) {
      throw new com.lorsatia.framework.exception.ComparisonException(source.getSystemId(), e);
    }
    return items;
  }

  private static Reader reader(InputSource source) throws IOException {
    // Precedence: the character stream, then the byte stream decoded with the declared encoding or
    // UTF-8, and only when neither is set a URL opened from the system id.
    if (source.getCharacterStream() != null) {
      return source.getCharacterStream();
    }
    InputStream in = source.getByteStream();
    if (in == null) {
      in = new java.net.URL(source.getSystemId()).openStream();
    }
    return new InputStreamReader(in, source.getEncoding() == null ? "UTF-8" : source.getEncoding());
  }

  /** An element as its start tag with sorted attributes, its non-blank texts and children, and its end tag. */
  private void items(Element element, List<String> items) {
    StringBuilder start = new StringBuilder("<").append(element.getTagName());
    NamedNodeMap attributes = element.getAttributes();
    // A TreeMap sorts attributes by name, so attribute order alone never shows up as a change; for
    // example, <b y="2" x="1"> becomes the item <b x="1" y="2">.
    Map<String, String> sorted = new TreeMap<String, String>();
    for (int i = 0; i < attributes.getLength(); i++) {
      sorted.put(attributes.item(i).getNodeName(), normalize(attributes.item(i).getNodeValue()));
    }
    for (Map.Entry<String, String> attribute : sorted.entrySet()) {
      start.append(' ').append(attribute.getKey()).append("=\"").append(attribute.getValue()).append('"');
    }
    items.add(start.append('>').toString());
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        items((Element) child, items);
      } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
        // Whitespace-only text between elements is dropped; other text and CDATA become one
        // normalized item each.
        if (!child.getNodeValue().matches("\\p{javaWhitespace}*")) {
          items.add(normalize(child.getNodeValue()));
        }
      }
    }
    items.add("</" + element.getTagName() + ">");
  }

  private String normalize(String text) {
    // With both options on, "  Foo   Bar " becomes "foo bar"; with neither set, text is compared
    // exactly.
    if (Boolean.TRUE.equals(value(Pipeline.IGNORE_WHITESPACE))) {
      text = text.trim().replaceAll("\\s+", " ");
    }
    if (Boolean.TRUE.equals(value(Pipeline.IGNORE_CASE))) {
      text = text.toLowerCase(Locale.ROOT);
    }
    return text;
  }

  /** The items of both lists in order, each as {kind, item}, kind being same, deleted or added. */
  private static List<String[]> diff(List<String> a, List<String> b) {
    // common[i][j] holds the longest common subsequence length of a from i and b from j; the extra
    // last row and column stay 0 as the empty-suffix base case.
    int[][] common = new int[a.size() + 1][b.size() + 1];
    for (int i = a.size() - 1; i >= 0; i--) {
      for (int j = b.size() - 1; j >= 0; j--) {
        common[i][j] = a.get(i).equals(b.get(j)) ? common[i + 1][j + 1] + 1
            : Math.max(common[i + 1][j], common[i][j + 1]);
      }
    }
    List<String[]> diff = new ArrayList<String[]>();
    int i = 0;
    int j = 0;
    // Walks both lists once: equal items are emitted as same, and otherwise the side that keeps
    // the longer common subsequence is taken. On a tie A's item is deleted first, so for a = [x]
    // and b = [z] the output is deleted x, then added z.
    while (i < a.size() || j < b.size()) {
      if (i < a.size() && j < b.size() && a.get(i).equals(b.get(j))) {
        diff.add(new String[] {"same", a.get(i++)});
        j++;
      } else if (i < a.size() && (j == b.size() || common[i + 1][j] >= common[i][j + 1])) {
        diff.add(new String[] {"deleted", a.get(i++)});
      } else {
        diff.add(new String[] {"added", b.get(j++)});
      }
    }
    return diff;
  }

  private void write(List<String[]> diff, String nameA, String nameB, StreamResult result)
      throws com.lorsatia.framework.exception.ComparisonException {
    // Reference comparison works because value() returns the unwrapped enum constant.
    boolean all = value(Pipeline.REPORT) == Pipeline.Report.ALL;
    // Counts both deleted and added items, so a changed line counts as 2.
    int changes = 0;
    for (String[] item : diff) {
      if (!item[0].equals("same")) {
        changes++;
      }
    }
    OutputStream file = null;
    try {
      XMLOutputFactory factory = XMLOutputFactory.newInstance();
      XMLStreamWriter out;
      // Output goes to the result's writer if set, else its stream, else a file opened from its
      // system id. Only a file opened here is closed here; a writer or stream supplied by the
      // caller is flushed and left open.
      if (result.getWriter() != null) {
        out = factory.createXMLStreamWriter(result.getWriter());
      } else {
        OutputStream stream = result.getOutputStream();
        if (stream == null) {
          // URI.create and File(URI) throw IllegalArgumentException for an id that is not a file
          // URI, which is why that exception is caught below.
          stream = file = new FileOutputStream(new File(java.net.URI.create(result.getSystemId())));
        }
        out = factory.createXMLStreamWriter(stream, StandardCharsets.UTF_8.name());
      }
      out.writeStartDocument(StandardCharsets.UTF_8.name(), "1.0");
      out.writeStartElement("comparison");
      out.writeAttribute("pipeline", pipeline.name());
      // A parameter without a value is written as the text "null".
      out.writeAttribute("title", String.valueOf(value(Pipeline.TITLE)));
      if (nameA != null) {
        out.writeAttribute("a", nameA);
      }
      if (nameB != null) {
        out.writeAttribute("b", nameB);
      }
      out.writeAttribute("changes", Integer.toString(changes));
      for (String[] item : diff) {
        // Unless REPORT is ALL, only deleted and added items are written, while changes still
        // counts all of them.
        if (all || !item[0].equals("same")) {
          out.writeStartElement(item[0]);
          out.writeCharacters(item[1]);
          out.writeEndElement();
        }
      }
      out.writeEndElement();
      out.writeEndDocument();
      out.close();
      if (file != null) {
        file.close();
      } else if (result.getWriter() != null) {
        result.getWriter().flush();
      } else {
        result.getOutputStream().flush();
      }
    } catch (XMLStreamException | IOException | IllegalArgumentException e) {
      throw new com.lorsatia.framework.exception.ComparisonException(result.getSystemId(), e);
    } finally {
      // Closes a file opened here when an exception skipped the close above; on success it is
      // closed a second time, which has no effect on a FileOutputStream.
      if (file != null) {
        try {
          file.close();
        } catch (IOException e) {
          // already closed, or another failure is being reported
        }
      }
    }
  }
}
