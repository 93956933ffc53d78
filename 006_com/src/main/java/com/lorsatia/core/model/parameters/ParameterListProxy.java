/*
 * Turns the framework's parameter list into a list of typed parameter proxies and holds that list
 * as its PureMVC data under PROXY_NAME. Text parameters become value proxies, boolean ones simple
 * proxies and choice ones choice proxies, kept in input order. Any other parameter kind stops
 * construction with an Error carrying the second decoded message. The static initializer decodes
 * both messages before the first constructor runs.
 */
package com.lorsatia.core.model.parameters;

import com.lorsatia.framework.parameters.Parameter;
import com.lorsatia.framework.parameters.BooleanParameter;
import com.lorsatia.framework.parameters.ChoiceParameter;
import com.lorsatia.framework.parameters.TextParameter;

import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.patterns.proxy.Proxy;

public class ParameterListProxy extends Proxy {

  public static final String PROXY_NAME;
  private static final String[] STRINGS;

  static {
    // Splits the packed constant into its encoded parts and decodes each one.
    String[] strings = new String[2];
    int count = 0;
    String packed = "";
    int length = packed.length();
    // Length of the first part; each later part's length is the character at the split point.
    int partLength = 18;
    int index = -1;
    while (true) {
      index++;
      strings[count++] = decode(26, toChars(packed.substring(index, index + partLength)));
      if ((index += partLength) >= length) {
        break;
      }
      // The character read here is skipped by the increment at the top of the loop, so it never
      // becomes part of a decoded string.
      partLength = packed.charAt(index);
    }
    STRINGS = strings;
    PROXY_NAME = STRINGS[0];
  }

  public ParameterListProxy(List<Parameter<?>> parameters) {
    // Created with only a name; the list becomes the data only after every parameter has been
    // converted.
    super(PROXY_NAME);
    List<ParameterProxy> pps = new ArrayList<ParameterProxy>();
    // An empty list gives an empty proxy list; a null list throws NullPointerException here.
    for (Parameter<?> p : parameters) {
      ParameterProxy pp;
      if (p instanceof TextParameter) {
        pp = new ValueParameterProxy((TextParameter) p);
      } else if (p instanceof BooleanParameter) {
        pp = new SimpleParameterProxy((BooleanParameter) p);
      } else if (p instanceof ChoiceParameter<?>) {
        pp = new ChoiceParameterProxy((ChoiceParameter<?>) p);
      } else {
        throw new Error(STRINGS[1]);
      }
      pps.add(pp);
    }
    setData(pps);
  }

  @SuppressWarnings("unchecked")
  public List<ParameterProxy> getParameterProxies() {
    // getData is overridden to call this method, so the stored list is read through
    // super.getData() to avoid recursion.
    return (List<ParameterProxy>)super.getData();
  }
  
  public Object getData() {
    return getParameterProxies();
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      // Only a one-character input gets this XOR.
      chars[0] ^= 0x3b;
    }
    return chars;
  }

  // Decodes an encoded string constant.
  private static String decode(int seed, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 146;
          break;
        case 1:
          key = 183;
          break;
        case 2:
          key = 237;
          break;
        case 3:
          key = 154;
          break;
        case 4:
          key = 205;
          break;
        case 5:
          key = 199;
          break;
        default:
          key = 59;
          break;
      }
      // XORs with seed ^ key, with key chosen by position modulo 7.
      chars[i] = (char) (chars[i] ^ (seed ^ key));
    }
    return new String(chars).intern();
  }

}
