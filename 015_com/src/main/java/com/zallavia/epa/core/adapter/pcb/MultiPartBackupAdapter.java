/*
 * Writes a multipart-style upload by hand over one HttpsURLConnection. The constructor opens a
 * chunked POST, trusts the certificates of the given key store, and writes an opening Content-Type
 * line into the body. Callers then add parts with addFormField, addHeaderField and addFilePart.
 * File bytes are Base64 encoded and may be paced by a RateLimiter. The upload ends with finish,
 * which writes the closing boundary, reads the status and disconnects. All parts go through one
 * shared writer, so the calls must follow that order on one instance, and cancelUpload drops the
 * connection instead of finishing.
 */
package com.zallavia.epa.core.adapter.pcb;

import com.google.common.util.concurrent.RateLimiter;
import com.zallavia.epa.core.adapter.BaseAdapter;
import com.zallavia.epa.core.exception.CrawlAdapterException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.codec.binary.Base64InputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiPartBackupAdapter extends BaseAdapter {

  private static Logger logger = LoggerFactory.getLogger(MultiPartBackupAdapter.class);
  private final String boundary;
  private static final String LINE_FEED = "\r\n";
  private HttpsURLConnection httpConn;
  private OutputStreamWriter writer;
  /**
   * Static counter shared by all instances; it only numbers the debug message for each opened
   * connection.
   */
  private static int count = 0;
  private static final String IO_EXCEPTION = "IO Exception";
  private SSLSocketFactory sslSocketFactory;
  private HostnameVerifier hostnameVerifier;

  /**
   * Opens the connection and its output stream during construction, so network failures surface
   * here as IOException. The URL comes from createHttpsUrl.
   */
  public MultiPartBackupAdapter(String ip, Integer port, String requestURL, String cloudName,
      String keyStorePath) throws IOException {
    super(cloudName, keyStorePath);
    boundary = "--" + "PARABLUEOF";
    createSSLFactory(keyStorePath);
    String urlString = createHttpsUrl(ip, port, requestURL);
    logger.debug("URL: " + urlString);
    URL url = new URL(urlString);
    if (httpConn != null) {
      logger.debug("Connection already open");
    } else {
      logger.debug("HTTP connection is null : " + count++);
      httpConn = (HttpsURLConnection) url.openConnection();
      // When the key store could not be loaded, the factory is null and the connection keeps the
      // JVM's default HTTPS settings.
      if (sslSocketFactory != null) {
        httpConn.setSSLSocketFactory(sslSocketFactory);
        httpConn.setHostnameVerifier(hostnameVerifier);
      }
      httpConn.setDoOutput(true);
      httpConn.setRequestMethod("POST");
      httpConn.setUseCaches(false);
      // Chunked streaming in 4096-byte chunks sends the body as it is written, instead of
      // buffering it to compute a Content-Length, so large files need not fit in memory.
      httpConn.setChunkedStreamingMode(4096);
      // Getting the output stream connects, so request setup must be complete before this point.
      writer = new OutputStreamWriter(httpConn.getOutputStream(), "UTF8");
      // This Content-Type line is written into the body, not set as an HTTP header.
      writer.append("Content-Type: multipart/form-data;" + "boundary=" + boundary + LINE_FEED);
    }
  }

  public void resumeConnection(String ip, Integer port, String requestURL) {
  }

  private String createHttpsUrl(String ip, Integer port, String requestURL) {
    StringBuilder httpsURL = new StringBuilder("https://");
    httpsURL.append(port != null ? (ip + ":" + port) : ip);
    httpsURL.append("/BluKryptBuilder");
    httpsURL.append(requestURL);
    return httpsURL.toString();
  }

  /**
   * The true flag makes Base64InputStream encode while reading. Data is read in 4096-byte blocks
   * with one rate-limiter permit per read, so the limit counts reads rather than bytes. Both
   * streams are closed on return.
   */
  public void addFilePart(File uploadFile, RateLimiter rateLimiter) {

    try (FileInputStream inputStream = new FileInputStream(uploadFile);
        Base64InputStream inputStreams = new Base64InputStream(inputStream, true)) {
      // This line feed, right after any addHeaderField lines, ends the part's header block with an
      // empty line.
      writer.append(LINE_FEED);
      byte[] buffer = new byte[4096];
      int bytesRead; // Read the data
      logger.debug("Thread Name$:" + Thread.currentThread().getName()
          + "$$Before Writing into output stream" + uploadFile.getName());
      while ((bytesRead = inputStreams.read(buffer)) != -1) {
        // the sync upload sends files unthrottled (null)
        if (rateLimiter != null) {
          rateLimiter.acquire();
        }
        // The encoded bytes are ASCII, so widening them to chars and writing through the UTF-8
        // writer sends the same bytes.
        char[] charBuffer = convertByteToChar(buffer, bytesRead);
        writer.write(charBuffer, 0, bytesRead);
        writer.flush();
      }
      httpConn.getOutputStream().flush();
    } catch (IOException e) {
      logger.error("Exception while adding file part : " + e.getMessage());
      logger.trace(""+e);
      throw new CrawlAdapterException("IO EXCeption");
    }
  }

  /**
   * Same as the file variant but reads from a stream owned by the caller. Here rateLimiter is
   * called on every read, so it must not be null.
   */
  public void addFilePart(InputStream inputStream, RateLimiter rateLimiter) {

    try {
      // the caller's stream is left open
      Base64InputStream inputStreams = new Base64InputStream(inputStream, true);
      writer.append(LINE_FEED);
      byte[] buffer = new byte[4096];
      int bytesRead; // Read the data
      logger.debug("Thread Name$:" + Thread.currentThread().getName()
          + "$$Before Writing into output stream");
      while ((bytesRead = inputStreams.read(buffer)) != -1) {
        rateLimiter.acquire();
        char[] charBuffer = convertByteToChar(buffer, bytesRead);
        writer.write(charBuffer, 0, bytesRead);
        writer.flush();
      }
      httpConn.getOutputStream().flush();
      logger.debug("$$After Writing into output stream File completed ");
    } catch (IOException e) {
      logger.error("Exception while adding file part : " + e.getMessage());
      logger.trace(""+e);
      throw new CrawlAdapterException("IO EXCeption");
    }
  }

  /**
   * Copies the first bytesRead bytes as unsigned values: the & 0xFF turns byte -1 into char 255
   * rather than 65535.
   */
  private char[] convertByteToChar(byte[] byteBuffer, int bytesRead) {
    char[] charBuffer = new char[bytesRead];
    for (int i = 0; i < bytesRead; i++) {
      charBuffer[i] = (char) (byteBuffer[i] & 0xFF);
    }
    return charBuffer;
  }

  /**
   * Writes a blank line, a delimiter line of "--" plus boundary, and then a Content-Disposition
   * line carrying only form-data with no field name.
   */
  public void addFormField() {
    try {
      StringBuilder delimiter = new StringBuilder("--");
      delimiter.append(boundary);
      delimiter.append(LINE_FEED);
      writer.append(LINE_FEED);
      writer.append(delimiter);
      StringBuilder sb = new StringBuilder("Content-Disposition");
      sb.append(": ");
      sb.append("form-data;");
      writer.append(sb.toString());
      writer.append(LINE_FEED);
    } catch (IOException e) {
      logger.error("Exception while adding form field : " + e.getMessage());
      logger.trace(""+e);
      throw new CrawlAdapterException(IO_EXCEPTION);
    }
  }

  /**
   * Writes the same delimiter and Content-Disposition lines as addFormField().
   */
  public void addFormField(String value) {
    try {
      StringBuilder delimiter = new StringBuilder("--");
      delimiter.append(boundary);
      delimiter.append(LINE_FEED);
      StringBuilder sb = new StringBuilder("Content-Disposition");
      sb.append(": ");
      sb.append("form-data;");
      writer.append(LINE_FEED);
      writer.append(delimiter.toString());
      writer.append(sb.toString());
      writer.append(LINE_FEED);
    } catch (IOException e) {
      logger.error("Exception while adding form field(String) : " + e.getMessage()
          + "value" + value);
      logger.trace("" + e);
      throw new CrawlAdapterException(IO_EXCEPTION);
    }
  }

  /**
   * Writes one "name: value" line and flushes it. Any exception, not only an I/O one, becomes
   * CrawlAdapterException.
   */
  public void addHeaderField(String name, String value) {
    try {
      StringBuilder header = new StringBuilder(name);
      header.append(":");
      header.append(" ");
      header.append(value);
      writer.append(header.toString());
      writer.append(LINE_FEED);
      writer.flush();
    } catch (Exception e) {
      logger.error("Exception while adding header field : " + e.getMessage());
      logger.trace(""+e);
      throw new CrawlAdapterException(IO_EXCEPTION);
    }
  }

  /**
   * Writes the closing delimiter, with "--" on both sides of boundary, then 4096 spaces from
   * padRight, and only then asks for the status, which waits for the server's reply. On 200 the
   * reply body is read line by line. Returns the HTTP status and disconnects in every case, so the
   * instance cannot send again.
   */
  public int finish() {
    List<String> response = new ArrayList<>();
    try {
      StringBuilder boundary1 = new StringBuilder("--");
      boundary1.append(boundary);
      boundary1.append("--");
      writer.append(LINE_FEED);
      writer.append(boundary1.toString());
      writer.append(LINE_FEED);
      String s = padRight("", 4096);
      writer.write(s);
      writer.flush();
      int status = httpConn.getResponseCode();
      if (status == 200) {
        try (BufferedReader reader =
            new BufferedReader(new InputStreamReader(httpConn.getInputStream()))) {
          String line;
          while ((line = reader.readLine()) != null) {
            response.add(line);
          }
        }
      }
      return status;
    } catch (IOException e) {
      logger.error("Exception while finish : " + e.getMessage());
      logger.trace(""+e);
      throw new CrawlAdapterException(IO_EXCEPTION);
    } finally {
      httpConn.disconnect();
    }
  }

  /**
   * Flushes what is buffered, disconnects, and sets httpConn to null so that a second call does
   * nothing.
   */
  public void cancelUpload() {
    try {
      logger.debug("Canceling upload in adapter>>>>");
      if (httpConn != null) {
        logger.debug("cancellingggg");
        writer.flush();
        httpConn.disconnect();
        httpConn = null;
      } 
    } catch (IOException e) {
      logger.trace(""+e);
      logger.error("Exception in Cancelling Upload :" + e.getMessage());
    }
  }

  /**
   * Left-justifies s in a field of n characters using the format "%1$-ns". For example,
   * padRight("ab", 5) gives "ab   ", and a longer s is returned unchanged.
   */
  public static String padRight(String s, int n) {
    String inputString = "%1$-" + n + "s";
    return String.format(inputString, s);
  }

  /**
   * This connection trusts the certificates of the agent's key store, as the other adapters do; like
   * them it does not check the host name (the gateway may be reached by IP address). The process'
   * HTTPS defaults are left as they are.
   */
  private void createSSLFactory(String keyStorePath) {
    SSLContext sSLContext = null;
    try (InputStream instream = new FileInputStream(new File(keyStorePath))) {
      KeyStore trustStore = KeyStore.getInstance("JKS");
      trustStore.load(instream, "changeit".toCharArray());
      TrustManagerFactory trustManagerFactory =
          TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(trustStore);
      sSLContext = SSLContext.getInstance("SSL");
      // Passing null key managers means no client certificate is offered; only the trust side
      // comes from the key store.
      sSLContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
    } catch (IOException | GeneralSecurityException e) {
      logger.trace(""+e);
      logger.error("Exception in creating SSL Factory :" + e.getMessage());
    }

    if (sSLContext != null) {
      sslSocketFactory = sSLContext.getSocketFactory();
      HostnameVerifier allHostsValid = ((hostname, session) -> true);
      hostnameVerifier = allHostsValid;
    }

  }

}
