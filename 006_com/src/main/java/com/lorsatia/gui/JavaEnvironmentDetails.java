/*
 * Prints a platform identifier built from the os.name and os.arch system properties: an OS part, a
 * hyphen, then an architecture part. If either property matches no branch, it prints the raw
 * values instead and exits with status 1.
 */
package com.lorsatia.gui;

public class JavaEnvironmentDetails {

	/**
	 * Both properties are read once, when the class loads, and are shared by main and the error
	 * path.
	 */
	private static String osName = System.getProperty("os.name");
	private static String archName = System.getProperty("os.arch");
						
  public static void main(String[] args) {
  	String fullPlatformName = "";
  	
  	if (osName.equalsIgnoreCase("Linux")) {
  		fullPlatformName += "gtk-linux";
  	} else if (osName.startsWith("")) {
  		fullPlatformName += "cocoa-macosx";
  	} else if (osName.startsWith("Windows")) {
  		fullPlatformName += "win32-win32";
  	} else if (osName.startsWith("")) {
  		fullPlatformName += "gtk-solaris";
  	} else {
  		unknownPlatformOrArchitecture();
  	}  		
  	// The hyphen is added only after the OS branch returns normally, since the unmatched case
  	// exits inside unknownPlatformOrArchitecture.
  	fullPlatformName += "-";
  	if (archName.equalsIgnoreCase("") || 
       		archName.equalsIgnoreCase("")) {
  		fullPlatformName += "";
  	} else if (archName.equalsIgnoreCase("") || 
       		archName.equalsIgnoreCase("") || 
       		archName.equalsIgnoreCase("")) {
  		fullPlatformName += "";
  	}	else if (archName.equalsIgnoreCase("sparc")) {
  		fullPlatformName += "sparc";
  	}	else {
  		unknownPlatformOrArchitecture();
  	}
  	
  	System.out.println(fullPlatformName);
  }

	/**
	 * Exits with status 1, so a partly built name is never printed.
	 */
	private static void unknownPlatformOrArchitecture() {
		System.out.println("Platform: '" + osName + "', Architecture: '" + archName + "'");
		System.exit(1);
	}
}
