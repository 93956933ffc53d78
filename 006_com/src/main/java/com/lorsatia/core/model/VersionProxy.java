/*
 * Wraps a framework Version as a PureMVC proxy under PROXY_NAME and passes each getter, toString
 * included, straight through to it. PROXY_NAME is decoded once at class initialization with the
 * same position-keyed XOR scheme the other proxies in this package use, with its own masks.
 */
package com.lorsatia.core.model;

import com.lorsatia.framework.Version;

import org.puremvc.java.patterns.proxy.Proxy;

public class VersionProxy extends Proxy {

  /**
   * Decoded while the class initializes, before any constructor can pass it to the Proxy base.
   */
  public static final String PROXY_NAME = decode(57, toChars(""));

  public VersionProxy(Version version) {
    super(PROXY_NAME, version);
  }

  public Version getVersion() {
    // getData is overridden to call this method, so reading through super.getData() avoids endless
    // recursion.
    return (Version)super.getData();
  }

  /**
   * The product name.
   * @return getVersion().getName();
   */
  public String getName() {
    return getVersion().getName();
  }

  /**
   * The filename.
   * @return getVersion().getFilename();
   */
  public String getFilename() {
    return getVersion().getFilename();
  }

  /**
   * Major version.
   * @return getVersion().getMajor();
   */
  public int getMajor() {
    return getVersion().getMajor();
  }

  /**
   * Minor version.
   * @return getVersion().getMinor();
   */
  public int getMinor() {
    return getVersion().getMinor();
  }

  /**
   * Patch information.
   * @return getVersion().getPatch();
   */
  public String getPatch() {
    return getVersion().getPatch();
  }

  /**
   * getVersion().toString
   * @return getVersion().toString();
   */
  public String toString() {
    // Lets the proxy print as the version's own text, for example in a label or a log line.
    return getVersion().toString();
  }

  public Object getData() {
    return getVersion();
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    // Only a one-character input is XORed here.
    if (chars.length < 2) {
      chars[0] ^= 0x77;
    }
    return chars;
  }

  // Decodes an encoded string constant.
  private static String decode(int seed, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 7) {
        case 0:
          key = 195;
          break;
        case 1:
          key = 160;
          break;
        case 2:
          key = 220;
          break;
        case 3:
          key = 221;
          break;
        case 4:
          key = 190;
          break;
        case 5:
          key = 117;
          break;
        default:
          key = 119;
          break;
      }
      // Position i uses seed ^ key, with key cycling through seven values by i modulo 7.
      chars[i] = (char) (chars[i] ^ (seed ^ key));
    }
    return new String(chars).intern();
  }

}
