/*
 * Reads a whole text file into a String one character at a time through a buffered reader, using
 * the platform default charset. The static helper and main also print the text to standard output.
 */
package io;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class FileToString {
	
	
	/**
	 * Appends each char until read() returns -1, so an empty file yields an empty string. A
	 * missing file throws FileNotFoundException from the FileReader constructor.
	 */
	public String readFileContents(String filename) throws IOException {

		StringBuffer sb = new StringBuffer();
		BufferedReader brIn =null;
		int c;
		brIn = new BufferedReader(new FileReader(filename));
		while ((c = brIn.read()) != -1)
			sb.append((char) c);
		brIn.close();
		return sb.toString();
	}

	public static String getFileAsString(String filename) throws IOException {

		FileToString fileToString = new FileToString();
		String sCont = fileToString.readFileContents(filename);
		System.out.println("Read contents from file: " + filename);
		System.out.println("---------------------------------------------");
		System.out.println(sCont);
		return sCont;
	}

	public static void main(String[] args) throws IOException {

		FileToString fileToString = new FileToString();
		String filename = "c:\\temp\\out.dat";
		// FileNotFoundException is caught before the general Exception, so a missing file gets its
		// own message instead of a stack trace.
		try {
			String sCont = fileToString.readFileContents(filename);
			System.out.println("Read contents from file: " + filename);
			System.out.println("---------------------------------------------");
			System.out.println(sCont);
		} catch (FileNotFoundException e) {
			System.out.println("Datei " + filename + " konnte nicht gefunden werden.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
