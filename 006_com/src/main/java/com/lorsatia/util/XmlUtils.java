package com.lorsatia.util;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** XML helpers. */
public class XmlUtils {

  /** A resolver that reads no external entity or DTD: each resolves to an empty text, so parsing needs no network. */
  public static EntityResolver emptyEntityResolver() {
    return new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    };
  }
}
