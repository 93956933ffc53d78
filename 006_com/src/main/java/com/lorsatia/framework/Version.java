/*
 * Holds one release description with final fields. toString joins the name and numbers, so name
 * "Demo" with 2, 5 and "1" gives "Demo 2.5.1".
 */
package com.lorsatia.framework;

/** A release of the API: product name, file name of its jar, and version numbers. */
public class Version {

  private final String name;
  private final String filename;
  private final int major;
  private final int minor;
  /**
   * The patch part is a String, so it is not limited to digits.
   */
  private final String patch;

  public Version(String name, String filename, int major, int minor, String patch) {
    this.name = name;
    this.filename = filename;
    this.major = major;
    this.minor = minor;
    this.patch = patch;
  }

  public String getName() {
    return name;
  }

  public String getFilename() {
    return filename;
  }

  public int getMajor() {
    return major;
  }

  public int getMinor() {
    return minor;
  }

  public String getPatch() {
    return patch;
  }

  public String toString() {
    return name + " " + major + "." + minor + "." + patch;
  }
}
