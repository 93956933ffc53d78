package com.lorsatia.gui.view.swt;

import com.lorsatia.c_c.c_b.c_e;
import com.lorsatia.c_c.c_b.c_f;
import com.lorsatia.c_c.c_b.c_g;
import com.lorsatia.c_c.c_b.c_h;
import com.lorsatia.c_c.c_b.c_k;
import com.lorsatia.c_c.c_b.c_n;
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
  
  private Map<c_n, ComparisonShell> comparisonShells;

  private static final String[] STRINGS;

  // The string table is stored XOR-encoded in two parts and decoded at class load.
  static {
    final String[] decoded = new String[16];
    int count = 0;
    String encoded = "";
    int length = encoded.length();
    char chunkLength = '\u0011';
    int index = -1;
    int key = 214;
    boolean secondPart = false;
    while (true) {
      index++;
      decoded[count++] = decode(key, toChars(encoded.substring(index, index + chunkLength)));
      if ((index += chunkLength) < length) {
        chunkLength = encoded.charAt(index);
        continue;
      }
      if (secondPart) {
        break;
      }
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
    this.comparisonShells = new HashMap<c_n, ComparisonShell>();
  }

  public void registerComparisonShell(c_n comparison, ComparisonShell shell) {
    comparisonShells.put(comparison, shell);
  }
  
  @Override
  public String[] listNotificationInterests() {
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
    final c_k componentModel = (c_k) this.facade.
    retrieveProxy(STRINGS[13]);
    return componentModel.c_j();
  }
  
  /**
   * Handle changes to the state of the model
   * @param notification the notification from the model
   */
  public void handleNotification(INotification notification) {
    final c_k componentModel = (c_k) this.facade.
            retrieveProxy(STRINGS[13]);
    ComparisonShell shell = null;
    final int logForAutomatedTesting = MarginCorrectionConstants.c_a;
    c_e vna;
    c_h cna;
    if (notification.getName().equals(STRINGS[6])) {
      if (notification.getBody() != null) {
        new ComparisonShell(SwtGuiFacade.DISPLAY, componentModel, this, (ComparisonShell) notification.getBody());
      } else {
        new ComparisonShell(SwtGuiFacade.DISPLAY, componentModel, this);
      }
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    if (notification.getName().equals(STRINGS[4])) {
      vna = (c_e) notification.getBody();
      this.comparisonShells.get(vna.c_a).setStartStatus();
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    if (notification.getName().equals(STRINGS[7])) {
      cna = (c_h) notification.getBody();
      componentModel.c_i().log(Level.INFO, STRINGS[8]);
      this.comparisonShells.get(cna.c_a).getLogger().log(Level.INFO, STRINGS[8]);
      if (componentModel.c_j()) {
        try {
          final String resultString = this.processResult(cna);
          this.comparisonShells.get(cna.c_a).setFinishedStatus(cna.c_b, resultString);
        } catch (Exception e) {
          componentModel.c_i().log(Level.SEVERE, STRINGS[1], e);
          this.comparisonShells.get(cna.c_a).getLogger().log(Level.SEVERE, STRINGS[1], e);
          this.comparisonShells.get(cna.c_a).setErrorStatus(e);
          if (logForAutomatedTesting == 0) {
            return;
          }
        }
      }  else {
        this.comparisonShells.get(cna.c_a).setFinishedStatus(cna.c_b, null);
      }
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    if (notification.getName().equals(STRINGS[14])) {
      final c_g pcna =  (c_g) notification.getBody();
      this.comparisonShells.get(pcna.c_a).updateProgress(pcna.c_b, pcna.c_c);
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    if (notification.getName().equals(STRINGS[0])) {
      final c_f ena =  (c_f) notification.getBody();
      shell = this.comparisonShells.get(ena.c_a);
        this.comparisonShells.get(ena.c_a).setErrorStatus(ena.c_b);
        componentModel.c_i().log(Level.WARNING, STRINGS[9], ena.c_b);
        this.comparisonShells.get(ena.c_a).getLogger().log(Level.WARNING, STRINGS[9], ena.c_b);
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    System.out.println(STRINGS[2]+notification.getName());
  }

  /** Read the result file of a compare, transforming it with XSLT when the configured type matches. */
  private String processResult(c_h cna) throws Exception {
    final int logForAutomatedTest = MarginCorrectionConstants.c_a;
    final String resultString;
    if (cna.c_a.c_b().c_c().equalsIgnoreCase(STRINGS[11])) {
      final Processor processor = new Processor(false);
      processor.setConfigurationProperty(STRINGS[5], STRINGS[15]);
      final XsltExecutable ssXsltExec = processor.newXsltCompiler().compile(new StreamSource(
          this.getClass().getClassLoader().getResourceAsStream(STRINGS[10])));
      final XsltTransformer ssXsltTransformer = ssXsltExec.load();
      final InputSource inputSource = new InputSource(new FileReader(cna.c_b));
      final SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
      final SAXParser saxParser = saxParserFactory.newSAXParser();
      final XMLReader reader = saxParser.getXMLReader();
      reader.setEntityResolver(com.lorsatia.c_d.c_f.c_a());
      inputSource.setSystemId(cna.c_b.toURI().toURL().toString());
      ssXsltTransformer.setSource(new SAXSource(reader, inputSource));
      final StringWriter writer = new StringWriter();
      
      final Serializer serializer = processor.newSerializer(writer);
      serializer.setOutputProperty(Serializer.Property.INDENT, STRINGS[12]);
      ssXsltTransformer.setDestination(serializer);
      
      ssXsltTransformer.transform();
      
      resultString = writer.toString();
    } else {
      final BufferedReader br = new BufferedReader(new FileReader(cna.c_b));
      String line;
      final StringBuilder sb = new StringBuilder();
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
      chars[0] ^= 0x61;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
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
