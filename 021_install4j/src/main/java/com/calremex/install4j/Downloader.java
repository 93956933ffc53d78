/*
 * Static helpers that copy an HTTP resource into a file, either one given by the caller or a new
 * temporary file deleted on JVM exit. downloadFromURL makes up to three attempts, each reopening
 * the output file and connection. It returns true after the first attempt that reads the stream to
 * its end, or false once every attempt has thrown. An optional listener receives percent-complete
 * values as bytes arrive, but only when the content length is known.
 */
package com.calremex.install4j;

import com.install4j.api.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class 
Downloader 
{
	public static boolean
 	downloadFromURL(
		String 		url,
		File 		output_file )
	{
		return( downloadFromURL( url, output_file, null ));
	}
	
	public static boolean
 	downloadFromURL(
		String 					url,
		File 					output_file,
		DownloaderListener		listener )
	{
		OutputStream out 				= null;
		InputStream conn_is 			= null;

		// Each thrown error uses up one attempt, and after three failures the loop ends and false
		// is returned.
		int retry_count = 3;
		
		while( retry_count > 0 ){
		
			try{
				int total 		= 0;
				int last_total	= 0;
				
				// FileOutputStream truncates the file, so a retry starts writing from the
				// beginning.
				out = new BufferedOutputStream(new FileOutputStream( output_file ));
				
				HttpURLConnection conn = (HttpURLConnection) (new URL( url )).openConnection();
				// Connect and read timeouts of 30 seconds each turn a stalled server into an
				// exception, and so into a retry.
				conn.setConnectTimeout( 30000 );
				conn.setReadTimeout( 30000 );
					
				conn.connect();
							  	  
				int response = conn.getResponseCode(); 
				
				long length = conn.getContentLength();
		  	  	
		  	  	if (length == -1){ // fall back on the raw header value
		  	  		
		  	  		// When the header is also missing, length stays -1 and no progress is
		  	  		// reported.
		  	  		String set_length = conn.getHeaderField( "content-length" );
		  	  		
		  	  		if ( set_length != null ){
		  	  			
		  	  			length = Long.parseLong(set_length);
		  	  		}
		  	  	}
		  	  																			
				conn_is = conn.getInputStream();
				
				long start = System.currentTimeMillis();
			
				byte[] buffer = new byte[16384];
				
				int	len;
																																									
				while((len = conn_is.read(buffer)) != -1){
				
					out.write( buffer, 0, len );
					
					total += len;
																																																													
					if ( listener != null && length > 0 ){
						
						// The product is computed in long so total*100 cannot overflow; for
						// example, 512 of 2048 bytes reports 25.
						listener.reportProgress((int)(total*100L/length));
					}
					
					if ( total - last_total >= 256*1024 ){
						
						last_total = total;
					}
				}
				
				long now = System.currentTimeMillis();
										
				final int 	bytes_per_sec = (int)(total / (now-start+1)*0.9765625 );

				return( true );
				
			}catch( Throwable e ){
				
				e.printStackTrace();
				
				retry_count--;
				
				Util.logInfo( null, "Failed to download " + url + " retrying (" + retry_count + ")" );
				
			}finally{
														
				// This runs after every attempt, success or failure, and close errors are ignored
				// so they cannot replace the result.
				try{
				
					if ( conn_is != null ){
						
						conn_is.close();
					}
					
				}catch( Throwable e ){				
				}
				
				try{
					
					if ( out != null ){
						
						out.close();
					}
					
				}catch( Throwable e ){				
				}
			}
		}
		
		return( false );
	}
	

	public static File
	downloadToTempFile(
		String		resource,
		String		suffix )
	{
		return( downloadToTempFile( resource, suffix, null ));
	}
	
	public static File
	downloadToTempFile(
		String				resource,
		String				suffix,
		DownloaderListener	listener )
	{
		try{
			File temp = File.createTempFile( suffix, null );
			
			// If the download fails, null is returned and the leftover file is removed only by
			// this exit-time deletion.
			temp.deleteOnExit();
			
			if ( !downloadFromURL( resource, temp, listener )){
				
				temp = null;
			}
			
			return( temp );
			
		}catch( Throwable e ){
			
			e.printStackTrace();
		}
		
		return( null );
	}
	
	/**
	 * Called on the thread that performs the download, once per buffer read.
	 */
	public interface
	DownloaderListener
	{
		public void
		reportProgress(
			int		percent_complete );
	}
}
