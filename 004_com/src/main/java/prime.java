/*
 * Generates 8000 random 70-bit probable primes. It writes them into a generated Java source as
 * four string arrays of 2000 entries each, and serializes the same numbers as one array to a
 * separate file.
 */
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;

public class prime
{
	public static void main(String zero[]) throws Exception
	{
		BigInteger e=null;
		BigInteger prime1[]=new BigInteger[8000];
		// x runs across both loops, so the entries fill indices 0 to 7999 in the order they are
		// generated.
		int x=0;
		ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream("/home/appuser/Desktop/prime1.txt"));
		
		FileWriter fw=new FileWriter("/home/appuser/Desktop/ManagePrison/ManageWEB/src/com/security/rsa/prime_keygen.java");
		fw.write("package com.security.rsa;\n");
		fw.write("class prime_keygen{");
		for(int i=0;i<4;i++)
		{
			fw.append("\nString["+"] prime"+i+"={");
			for(int j=0;j<2000;j++)
			{
				e=new BigInteger(70,20,new SecureRandom());
//bit length, certainty, random source
				prime1[x]=e;
				// The last entry of each array gets no trailing comma, so the initializer closes
				// cleanly.
				if(j==1999)
					fw.append("\""+e+"\"");
				else
					fw.append("\""+e+"\""+",");
				x++;
			}
			fw.append("};");
		}
		fw.append("\n}");
		fw.close();
		oos.writeObject(prime1);
		oos.close();
	}
}
