package com.lorsatia.c_d;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** XML helpers. */
public class c_f {

  /** A resolver that reads no external entity or DTD: each resolves to an empty text, so parsing needs no network. */
  public static EntityResolver c_a() {
    return new EntityResolver() {
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    };
  }
}
