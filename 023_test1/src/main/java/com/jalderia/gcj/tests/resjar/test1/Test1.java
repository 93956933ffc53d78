/*
 * Prints the first line of two text resources stored beside this class on the classpath. A missing
 * resource makes getResourceAsStream return null, so the reader constructor throws
 * NullPointerException, which main catches; if res11.txt is missing, res12.txt is never tried.
 */
package com.jalderia.gcj.tests.resjar.test1;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Test1 {

  public static void main(String[] args) throws IOException {
    System.out.println("Test1.main()");
    
    try {
      print("res11.txt");
      print("res12.txt");
    }
    catch (NullPointerException e) {
      System.out.println("...resource not found.");
    }
  }

  public static void print(String fileName) throws IOException {
    BufferedReader r = new BufferedReader
          ( new InputStreamReader
                  ( classForName
                  ( "com.jalderia.gcj.tests." +
                    "resjar.test1.Test1"
                  )
                  .getResourceAsStream
                    ( new StringBuffer("/com/jalderia/gcj/tests/" +
                                       "resjar/test1/")
                      .append(fileName)
                      .toString()
                    )
                  )
          );
    
    // An empty resource makes readLine return null, which prints as "null".
    System.out.println(r.readLine());
    r.close();
  }

  /**
   * Rewraps the checked ClassNotFoundException as an error, so callers need not declare it.
   */
  static Class classForName(String name) throws NoClassDefFoundError {
    try {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
