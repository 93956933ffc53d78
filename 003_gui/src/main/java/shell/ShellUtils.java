package shell;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

public class ShellUtils {

	public static void ExecuteCommand(String externalCommand) throws IOException {

		// cmd /c is needed for the shell to apply the redirect. output.txt is relative to the
		// working directory.
		Process proc = Runtime.getRuntime().exec("cmd /c " + externalCommand + " >output.txt");
		
		try {
			// Draining stderr keeps the command from blocking on a full pipe.
			InputStream err = proc.getErrorStream();
			while (err.read() != -1) {
			}
			// Waiting first lets output.txt be complete before it is read.
			proc.waitFor();
		} catch (InterruptedException e) {
			System.out.println("InterruptedException raised: " + e.getMessage());
			Thread.currentThread().interrupt();
			throw new InterruptedIOException(e.getMessage());
		}
		InputStream f = new FileInputStream("output.txt");
		try {
		char c;
		// read() returns -1 at end of stream, which becomes 0xffff as a char
		while ((c=(char)f.read()) != (char)0xffff) {
			System.out.print(c );	
	    }  
		} finally {
			f.close();
		}
		
	}
}
