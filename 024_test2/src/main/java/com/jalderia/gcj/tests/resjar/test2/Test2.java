package com.jalderia.gcj.tests.resjar.test2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Test2
{
	public static void main(String[] args)
		throws IOException
	{
		System.out.println("Test2.main()");
	
		try
		{
			print("res21.txt");
			// If res21.txt is missing, control jumps to the catch and this resource is never
			// printed.
			print("res22.txt");
		}
		// a missing resource yields a null stream, which fails when wrapped
		catch (NullPointerException e)
		{
			System.out.println("...resource not found.");
		}
	}
	
	public static void print(String resName)
		throws IOException
	{
		// The leading slash resolves the path from the classpath root rather than relative to this
		// class's package.
		BufferedReader in = new BufferedReader(
			new InputStreamReader(
				classForName("com.jalderia.gcj.tests.resjar.test2.Test2").getResourceAsStream(
					new StringBuffer("/com/jalderia/gcj/tests/resjar/test2/")
						.append(resName).toString())));
		// Only the first line is printed; an empty resource prints "null".
		System.out.println(in.readLine());
		in.close();
	}
	
	// Looks up a class by name, turning a missing class into an Error
	static Class classForName(String classname)
		throws NoClassDefFoundError
	{
		try
		{
			return Class.forName(classname);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
