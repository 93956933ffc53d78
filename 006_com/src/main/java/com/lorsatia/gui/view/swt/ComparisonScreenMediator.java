/*
 * Mediates between the model and the comparison windows: it creates comparison shells and routes
 * runner start, progress, result and error notifications to the shell registered for each runner.
 * Shells are kept in a map filled by registerComparisonShell, and handleNotification looks them up
 * by the runner carried in each notification body, so a runner's shell must be registered before
 * its other notifications arrive. Result notifications for displayable results go through
 * processResult, which either transforms the result file with an XSLT stylesheet through Saxon or
 * reads it as plain text. Notification names, proxy names and log messages come from a string
 * table built once when the class loads.
 */
package com.lorsatia.gui.view.swt;

import com.lorsatia.core.model.RunnerNotification;
import com.lorsatia.core.model.ErrorNotification;
import com.lorsatia.core.model.RangeNotification;
import com.lorsatia.core.model.ResultNotification;
import com.lorsatia.core.model.SessionProxy;
import com.lorsatia.core.model.AbstractRunnerProxy;
import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.Serializer;
import net.sf.saxon.s9api.XsltExecutable;
import net.sf.saxon.s9api.XsltTransformer;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ComparisonScreenMediator extends Mediator {

  public static final String NAME;
  
  /**
   * Keyed by runner proxy through HashMap, so lookups depend on AbstractRunnerProxy's equals and
   * hashCode; registering the same runner again replaces its shell.
   */
  private Map<AbstractRunnerProxy, ComparisonShell> comparisonShells;

  private static final String[] STRINGS;

  // The string table is stored XOR-encoded in two parts and decoded at class load.
  static {
    // The table has 16 slots, and NAME is taken from slot 3 once both parts are decoded.
    final String[] decoded = new String[16];
    int count = 0;
    String encoded = "";
    int length = encoded.length();
    char chunkLength = '\u0011';
    int index = -1;
    int key = 214;
    boolean secondPart = false;
    while (true) {
      // Each chunk is preceded by one length character; starting at -1 and incrementing skips that
      // character, and the first chunk's length is given up front as 17.
      index++;
      decoded[count++] = decode(key, toChars(encoded.substring(index, index + chunkLength)));
      if ((index += chunkLength) < length) {
        chunkLength = encoded.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
      // The second part restarts the same walk with key 76 and a first chunk length of 16,
      // appending to the same table after the first part's entries.
      encoded = "";
      length = encoded.length();
      chunkLength = '\u0010';
      index = -1;
      key = 76;
      secondPart = true;
    }
    STRINGS = decoded;
    NAME = STRINGS[3];
  }
  
  public ComparisonScreenMediator() {
    super(NAME, null);
    this.comparisonShells = new HashMap<AbstractRunnerProxy, ComparisonShell>();
  }

  public void registerComparisonShell(AbstractRunnerProxy comparison, ComparisonShell shell) {
    comparisonShells.put(comparison, shell);
  }
  
  @Override
  public String[] listNotificationInterests() {
    // These five names must match the ones tested in handleNotification; a new case there is only
    // delivered if its name is also listed here.
    final String [] listedInterests = { 
        STRINGS[6],
        STRINGS[4],
        STRINGS[7],
        STRINGS[14],
        STRINGS[0]};
    return listedInterests;
  }
  
  /** Return true if the compare result is one that can be displayed. */
  public boolean isDisplayableResult() {
    // The session proxy is looked up by name on each call, so it must already be registered with
    // the facade.
    final SessionProxy componentModel = (SessionProxy) this.facade.
    retrieveProxy(STRINGS[13]);
    return componentModel.isDisplayableResult();
  }
  
  /**
   * Handle changes to the state of the model
   * @param notification the notification from the model
   */
  public void handleNotification(INotification notification) {
    final SessionProxy componentModel = (SessionProxy) this.facade.
            retrieveProxy(STRINGS[13]);
    ComparisonShell shell = null;
    final int logForAutomatedTesting = MarginCorrectionConstants.LOG_FOR_AUTOMATED_TESTING;
    RunnerNotification vna;
    ResultNotification cna;
    // A non-null body is an existing ComparisonShell handed to the new shell's constructor;
    // nothing in this branch puts the new shell into comparisonShells.
    if (notification.getName().equals(STRINGS[6])) {
      if (notification.getBody() != null) {
        new ComparisonShell(SwtGuiFacade.DISPLAY, componentModel, this, (ComparisonShell) notification.getBody());
      } else {
        new ComparisonShell(SwtGuiFacade.DISPLAY, componentModel, this);
      }
      // When the flag is 0 each branch returns after handling its notification; otherwise control
      // falls through to the later name checks and the console print at the end.
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    if (notification.getName().equals(STRINGS[4])) {
      vna = (RunnerNotification) notification.getBody();
      this.comparisonShells.get(vna.runner).setStartStatus();
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    // The completion message goes to both the session logger and the runner shell's logger before
    // the result is handled.
    if (notification.getName().equals(STRINGS[7])) {
      cna = (ResultNotification) notification.getBody();
      componentModel.getLogger().log(Level.INFO, STRINGS[8]);
      this.comparisonShells.get(cna.runner).getLogger().log(Level.INFO, STRINGS[8]);
      if (componentModel.isDisplayableResult()) {
        try {
          final String resultString = this.processResult(cna);
          this.comparisonShells.get(cna.runner).setFinishedStatus(cna.result, resultString);
        } catch (Exception e) {
          componentModel.getLogger().log(Level.SEVERE, STRINGS[1], e);
          this.comparisonShells.get(cna.runner).getLogger().log(Level.SEVERE, STRINGS[1], e);
          this.comparisonShells.get(cna.runner).setErrorStatus(e);
          if (logForAutomatedTesting == 0) {
            return;
          }
        }
      }  else {
        // Results that are not displayable still mark the shell finished, but with no result text.
        this.comparisonShells.get(cna.runner).setFinishedStatus(cna.result, null);
      }
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    if (notification.getName().equals(STRINGS[14])) {
      final RangeNotification pcna =  (RangeNotification) notification.getBody();
      // The two range values are passed unchanged to the shell's progress update.
      this.comparisonShells.get(pcna.runner).updateProgress(pcna.first, pcna.second);
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    if (notification.getName().equals(STRINGS[0])) {
      final ErrorNotification ena =  (ErrorNotification) notification.getBody();
      shell = this.comparisonShells.get(ena.runner);
        this.comparisonShells.get(ena.runner).setErrorStatus(ena.error);
        componentModel.getLogger().log(Level.WARNING, STRINGS[9], ena.error);
        this.comparisonShells.get(ena.runner).getLogger().log(Level.WARNING, STRINGS[9], ena.error);
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    // Reached for names not listed above, or after any handled notification when the
    // automated-testing flag is nonzero.
    System.out.println(STRINGS[2]+notification.getName());
  }

  /** Read the result file of a compare, transforming it with XSLT when the configured type matches. */
  private String processResult(ResultNotification cna) throws Exception {
    final int logForAutomatedTest = MarginCorrectionConstants.LOG_FOR_AUTOMATED_TESTING;
    final String resultString;
    // Only an output type matching STRINGS[11], ignoring case, is transformed; every other type is
    // returned as file text.
    if (cna.runner.getPipeline().getOutputType().equalsIgnoreCase(STRINGS[11])) {
      final Processor processor = new Processor(false);
      processor.setConfigurationProperty(STRINGS[5], STRINGS[15]);
      // The stylesheet is read from the classpath and compiled again on every call.
      final XsltExecutable ssXsltExec = processor.newXsltCompiler().compile(new StreamSource(
          this.getClass().getClassLoader().getResourceAsStream(STRINGS[10])));
      final XsltTransformer ssXsltTransformer = ssXsltExec.load();
      final InputSource inputSource = new InputSource(new FileReader(cna.result));
      final SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
      final SAXParser saxParser = saxParserFactory.newSAXParser();
      final XMLReader reader = saxParser.getXMLReader();
      // The input file is parsed through a JAXP SAX reader whose external entities are resolved by
      // the XmlUtils resolver instead of the default one.
      reader.setEntityResolver(com.lorsatia.util.XmlUtils.emptyEntityResolver());
      // Setting the system id lets relative references inside the result file resolve against the
      // file's own location.
      inputSource.setSystemId(cna.result.toURI().toURL().toString());
      ssXsltTransformer.setSource(new SAXSource(reader, inputSource));
      final StringWriter writer = new StringWriter();
      
      final Serializer serializer = processor.newSerializer(writer);
      serializer.setOutputProperty(Serializer.Property.INDENT, STRINGS[12]);
      ssXsltTransformer.setDestination(serializer);
      
      ssXsltTransformer.transform();
      
      resultString = writer.toString();
    } else {
      final BufferedReader br = new BufferedReader(new FileReader(cna.result));
      String line;
      final StringBuilder sb = new StringBuilder();
      // Each line is re-terminated with a newline, so a file holding "a" and "b" yields "a\nb\n";
      // a nonzero flag stops after the first line.
      while ((line = br.readLine()) != null) {
          sb.append(line).append("\n");
          if (logForAutomatedTest != 0) {
            break;
          }
      }
      resultString = sb.toString();
    }
    return resultString;
  }

  private static char[] toChars(String s) {
    final char[] chars = s.toCharArray();
    if (chars.length < 2) {
      // One-character chunks get an extra XOR with 0x61 on their only character before decode
      // runs.
      chars[0] ^= 0x61;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    // Each character is XORed with key ^ mask, where the mask cycles through seven values by
    // position, so positions 0 and 7 use the same mask; the result is interned.
    for (int i = 0; i < chars.length; i++) {
      final int mask;
      switch (i % 7) {
        case 0:
          mask = 71;
          break;
        case 1:
          mask = 201;
          break;
        case 2:
          mask = 79;
          break;
        case 3:
          mask = 204;
          break;
        case 4:
          mask = 164;
          break;
        case 5:
          mask = 123;
          break;
        default:
          mask = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
