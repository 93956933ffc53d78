/*
 * Builds an Apache HttpClient with fixed connect, read and linger timeouts. When a keystore can be
 * loaded, it also registers an HTTPS scheme on port 443 whose socket factory is built from that
 * keystore. The scheme lives in a static field, so the first instance that loads one fixes it for
 * every later instance, and later keystore arguments are not read. Path constructors read a JKS
 * file and stream constructors read a BKS stream. Subclasses then use the helpers to build http
 * and https URIs and to Base64-encode text; URI syntax errors surface as CrawlAdapterException.
 */
package com.zallavia.epa.core.adapter;

import com.zallavia.epa.core.exception.CrawlAdapterException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseAdapter {

  protected HttpClient httpclient = null;

  /**
   * Shared by all instances and set only by registerSchemeForKeystoreStream; it stays null until a
   * keystore loads without error.
   */
  private static Scheme sch = null;

  private static final int HTTPS_PORT = 443;

  /**
   * Connect timeout in milliseconds: 60000 ms is 60 s.
   */
  protected static final int HTTP_CONNECTION_TIMEOUT = 60000;

  /**
   * Socket read timeout in milliseconds: 300000 ms is 5 minutes.
   */
  protected static final int HTTP_SO_TIMEOUT = 300000;

  /**
   * Passed to HttpConnectionParams.setLinger, which takes seconds.
   */
  protected static final int HTTP_SO_LINGER = 30;

  protected static final int HTTP_OK = 200;

  protected static final String URL_PATH_SEPERATOR = "/";

  protected String cloudName;

  protected static final String APPLICATION_XML = "application/xml";

  protected static final String CONTENT_TYPE = "Content-Type";

  protected static final String TEXT_XML = "text/xml";

  protected static final String CONTENT_ENCODING = "Content-Encoding";

  protected static final String GZIP_ENCODING = "gzip";

  protected static final String HTTP_PROTOCOL = "http";

  protected static final String HTTPS_PROTOCOL = "https";

  protected static final String PARACLOUD_URL = "/paracloud";

  protected static final String API_HOST_ADDRESS = "dns.service.example";

  protected static final String SUPPORT_HOST_ADDRESS = "supportapi.service.example";

  private static Logger logger = LoggerFactory.getLogger(BaseAdapter.class);

  protected static final String PARACLOUD_BASE_REQUESTPARAMETER = "/cloud";

  private static final String URI_SYNTAX_EXCEPTION_HTTPS = "URISyntaxException https: ";

  protected static final String PMS_URL = "/paracloud";

  protected static final String PRIVACY_GATEWAY_URL = "/BluKryptBuilder";

  protected BaseAdapter(String keyStore) {
    // The cast is required because a bare null first argument would match both the (String,
    // String) and (InputStream, String) constructors. The name becomes "/null", since string
    // concatenation renders a null name as that text.
    this((String) null, keyStore);
  }

  protected BaseAdapter(String cloudName, String keyStorePath) {
    // Add leading '/' in cloudName
    this.cloudName = URL_PATH_SEPERATOR + cloudName;
    httpclient = new DefaultHttpClient();
    HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
        HTTP_CONNECTION_TIMEOUT);
    HttpConnectionParams
        .setSoTimeout(httpclient.getParams(), HTTP_SO_TIMEOUT);
    HttpConnectionParams.setLinger(httpclient.getParams(), HTTP_SO_LINGER);
    // Only an instance that finds no scheme loads its keystore. If loading fails, sch stays null
    // and the next instance tries again.
    if (null == sch) {
      initializeScheme(keyStorePath);
    }
    // Without a scheme the client keeps DefaultHttpClient's default registry.
    if (null != sch) {
      httpclient.getConnectionManager().getSchemeRegistry().register(sch);
    }
  }

  protected BaseAdapter(InputStream instream) {
    // Passes a null cloud name, so cloudName becomes "/null" here as well.
    this(instream, null);
  }

  protected BaseAdapter(InputStream instream, String cloudName) {
    // Add leading '/' in cloudName
    this.cloudName = URL_PATH_SEPERATOR + cloudName;
    httpclient = new DefaultHttpClient();
    HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
        HTTP_CONNECTION_TIMEOUT);
    HttpConnectionParams
        .setSoTimeout(httpclient.getParams(), HTTP_SO_TIMEOUT);
    HttpConnectionParams.setLinger(httpclient.getParams(), HTTP_SO_LINGER);
    if (null == sch) {
      initializeScheme(instream);
    }
    if (null != sch) {
      ClientConnectionManager ccm = httpclient.getConnectionManager();
      SchemeRegistry sr = ccm.getSchemeRegistry();
      sr.register(sch);
      // The scheme registry belongs to the connection manager, so a client rebuilt on the same
      // manager and params keeps the https registration.
      httpclient = new DefaultHttpClient(ccm, httpclient.getParams());
    }
    // Runs whether or not the stream was read. closeQuietly ignores errors, so a second close
    // after initializeScheme is harmless.
    IOUtils.closeQuietly(instream);
  }

  private static void initializeScheme(String keyStorePath) {
    // A missing file or a null path throws inside the try, is only logged, and leaves sch null.
    try (InputStream instream = new FileInputStream(new File(keyStorePath))) {
      registerSchemeForKeystoreStream("JKS", instream);
    } catch (Exception e) {
      logger.error("Exception in initializeScheme: ", e);
    }
  }

  private static void initializeScheme(InputStream instream) {
    try {
      registerSchemeForKeystoreStream("BKS", instream);
    } catch (Exception e) {
      logger.error("Exception in registerSchemeForKeystoreStream: ", e);
    } finally {
      IOUtils.closeQuietly(instream);
    }
  }

  private static void registerSchemeForKeystoreStream(String keystoreType,
      InputStream instream) throws KeyStoreException, IOException,
      NoSuchAlgorithmException, CertificateException, KeyManagementException,
      UnrecoverableKeyException {
    KeyStore trustStore = KeyStore.getInstance(keystoreType);
    // Both keystore types are opened with the same fixed password.
    trustStore.load(instream, "changeit".toCharArray());
    SSLSocketFactory socketFactory = new MySSLSocketFactory(trustStore);
    socketFactory.setHostnameVerifier(new SkipX509HostnameVerifier());
    // Replaces the shared scheme; the constructors register it on their own client right after.
    sch = new Scheme(HTTPS_PROTOCOL, socketFactory, HTTPS_PORT);
  }

  /**
   * Returns the Base64 of the UTF-8 bytes, for example "ab" gives bytes 0x61 0x62 and then "YWI=".
   * The input is returned unchanged only if the UTF-8 encoding is reported unsupported.
   */
  protected String encodeUTFBase64(String input) {
    try {
      return Base64.encodeBase64String(input.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      logger.debug("UnsupportedEncodingException", e);
    }
    return input;
  }

  protected URI formHttpsUri(String IP, String requestParams) {
    URI uri = null;
    try {
      uri = new URI(HTTPS_PROTOCOL, IP, requestParams, null);
    } catch (URISyntaxException e) {
      throw new CrawlAdapterException(URI_SYNTAX_EXCEPTION_HTTPS + e);
    }
    return uri;
  }

  protected URI formHttpsUri(String IP, int port, String requestParams) {
    URI uri = null;
    try {
      uri = new URI(HTTPS_PROTOCOL, null, IP, port, requestParams, null, null);
    } catch (URISyntaxException e) {
      throw new CrawlAdapterException(URI_SYNTAX_EXCEPTION_HTTPS + e);
    }
    return uri;
  }

  protected URI formHttpUri(String IP, int port, String requestParams) {
    URI uri = null;
    try {
      uri = new URI(HTTP_PROTOCOL, null, IP, port, requestParams, null, null);
    } catch (URISyntaxException e) {
      // Failures are reported with the same message prefix as the https builders.
      throw new CrawlAdapterException(URI_SYNTAX_EXCEPTION_HTTPS + e);
    }
    return uri;
  }

  protected URI formHttpUri(String IP, String requestParams) {
    URI uri = null;
    try {
      uri = new URI(HTTP_PROTOCOL, IP, requestParams, null);
    } catch (URISyntaxException e) {
      throw new CrawlAdapterException(URI_SYNTAX_EXCEPTION_HTTPS + e);
    }
    return uri;
  }

}
