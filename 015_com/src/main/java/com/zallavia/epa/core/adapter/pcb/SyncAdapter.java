/*
 * Implements the client side of a sync service over HTTPS. Each public request method builds a URI
 * from an ip, an optional port and a path, most of which embed cloudName. It sets headers or a
 * multipart body, executes the request through the inherited httpclient, and turns the status code
 * into a transfer object, a numeric result code or an exception. Every request stores its reply in
 * the shared response field, and closeResponseEntity closes that reply's streaming content, so
 * calls on one instance must not overlap. Crawl and delta calls turn transport failures into a 404
 * code inside their result object, while upload, download, chunk and policy calls wrap them in
 * CrawlAdapterException. Downloads stream to a temp file and compare it with the server's fileMD5
 * header unless the thumbnail path is used; cancelHttpPut and cancelHttpget abort the in-flight
 * request held in their field.
 */
package com.zallavia.epa.core.adapter.pcb;

import com.zallavia.epa.core.adapter.BaseAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.ChunkFileElement;
import com.zallavia.epa.core.element.SyncPolicyElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.UploadChunkFileException;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.GzipTO;
import com.zallavia.epa.core.to.ResponseTO;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NoRouteToHostException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.commons.lang.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ClassName: SyncAdapter Description: Takes care of request and response issues
 * between connectors and the gateway
 */
public class SyncAdapter extends BaseAdapter {

  /**
   * Path suffixes appended after a prefix ending in cloudName; DOWNLOAD_FILE ends with a slash and
   * DOD_DOWNLOAD_FILE adds a thumbnail segment under it.
   */
  private static final String PARACLOUD_DELTA_URL = "/crawl/delta";
  private static final String PARACLOUD_UPLOAD_FILE = "/upload";
  private static final String PARACLOUD_DOWNLOAD_FILE = "/download/";
  private static final String PARACLOUD_DOD_DOWNLOAD_FILE = "/download/thumbnail/";
  private static final String PARACLOUD_CRAWL_INITIATE_URL = "/crawl/initiate";
  private static final String UPLOAD_CHUNK_FILES = "/sync/upload/file/chunks/";
  /**
   * Prefixes for log lines and exception messages; ERROR_MESSAGE is also the name of the response
   * header read for server-side error text.
   */
  private static final String IO_EXCEPTION = "IOException :";
  private static final String ERROR_MESSAGE = "errorMessage";
  private static final String EXCEPTION = "Exception ";
  private static final String CLIENT_PROTOCOL_EXCEPTION = "ClientProtocol Exception ";
  private static final String IOEXCEPTION_OCCURED = "IOException occured";
  /**
   * Messages for the UploadChunkFileException that getNextChunkValue throws on status 507 and 449.
   */
  private static final String CHUNK_FILE_DISK_FULL_EXCEPTION = "ChunkFile Disk Full  Exception ";

  private static final String CHUNK_FILE_USER_STORAGE_EXCEED_EXCEPTION = "ChunkFile User Limit Exceed ";

	/**
	 * Delta path used when the mini-cloud id is anything other than "0", including null.
	 */
	private static final String PARACLOUD_MC_DELTA_URL = "/crawl/mc/delta";
	private static final String FILE_NOT_FOUND_EXCEPTION = "FileNotFoundException :";
	private static final String INTO_DOWNLOAD_FILE = "Entering DownloadFile";
	private static final String IS_DOD = "isDod: ";
	private static final String DOWNLOAD_FILE_URL = "Download File Url: ";
	private static final String DOWNLOAD_NULL_RESPONSE = "Download Response is null";
	private static final String DOWNLOAD_RESPONSE_CODE = "The response code for download is :";
	private static final String INSIDE_CATCH_BLOCK = "Inside Catch";
  private static final String NO_ROUTE_TO_HOST_EXCEPTION = "NoRouteToHostException ";
  private static final String HTTP_HOST_CONNECT_EXCEPTION = "HttpHostConnectException ";
  private static final String UNKNOWN_HOST_EXCEPTION = "UnknownHostException ";
  /* LOGGER */
  private static final Logger logger = LoggerFactory
      .getLogger(SyncAdapter.class);

  /**
   * Last reply received by any request method; closeResponseEntity and the parse helpers read this
   * field rather than a parameter, so each request method resets or overwrites it and one instance
   * can serve only one request at a time.
   */
  private HttpResponse response = null;
  /**
   * volatile so that cancelHttpPut, called from another thread, sees the put that uploadFile is
   * running and can abort it.
   */
  private volatile HttpPut httpPut = null;
  /**
   * Current download or ping request, kept in a field so cancelHttpget can abort it from outside
   * the call.
   */
  private HttpGet httpGet = null;
  /**
   * Current post and its multipart body, used by the builder-path upload, chunk upload and restore
   * calls; each such call overwrites both.
   */
  private HttpPost httpPost = null;
  private MultipartEntity entity = null;

  /**
   * Both arguments go to BaseAdapter, which also supplies the cloudName used in the paths below
   * and the httpclient that executes every request.
   */
  public SyncAdapter(String cloudName, String keyStorePath) {
    super(cloudName, keyStorePath);
  }

  /**
   * Posts an empty text/xml request with the token header to the crawl-initiate path. It returns a
   * ResponseTO holding the status code and, only on 200, the body text. Any transport failure
   * yields a ResponseTO with code 404 and no body instead of an exception.
   */
  public ResponseTO initiateCrawlRequest(String ip, Integer port, String token) {
    logger.debug("Entering : ParacloudAdapter.initiateCrawlRequest");
    // Cleared first so that a failure before execute leaves closeResponseEntity nothing from an
    // earlier call to close.
    response = null;
    HttpPost httppost = null;
    int responseCode = 0;
    String responseXmlAsString = null;
    ResponseTO crawlresponseObject = null;
    try {
      URI uri;
      // A null port selects the formHttpsUri overload that takes no port argument; every method
      // here makes the same choice.
      if (port != null) {
        uri = formHttpsUri(ip, port, "/paracloud/cloud" + cloudName
            + PARACLOUD_CRAWL_INITIATE_URL);
      } else {
        uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName
            + PARACLOUD_CRAWL_INITIATE_URL);
      }

      logger.debug(uri.toString());
      httppost = new HttpPost(uri);
      httppost.setHeader("Content-Type", "text/xml");
      httppost.setHeader("token", token);
      response = httpclient.execute(httppost);
      responseCode = response.getStatusLine().getStatusCode();
      logger.debug("Response Code" + responseCode);
      crawlresponseObject = new ResponseTO();
      responseXmlAsString = parseResponseFromResponseEntityForDeltaRequest(
          responseCode, crawlresponseObject);
      crawlresponseObject.setResponse(responseXmlAsString);
    } catch (ClientProtocolException e) {
      logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
      logger.trace("" + e);
      responseCode = 404;
      crawlresponseObject = new ResponseTO();
      crawlresponseObject.setResponseCode(responseCode);
    } catch (NoRouteToHostException e) {
      logger.error(NO_ROUTE_TO_HOST_EXCEPTION + e);
      responseCode = 404;
      crawlresponseObject = new ResponseTO();
      crawlresponseObject.setResponseCode(responseCode);
    } catch (HttpHostConnectException e) {
      logger.error("Ip Incorrect; HttpHostConnectException: " + e);
      responseCode = 404;
      crawlresponseObject = new ResponseTO();
      crawlresponseObject.setResponseCode(responseCode);
    } catch (UnknownHostException e) {
        logger.error("Ip Incorrect; UnknownHostException: " + e);
        responseCode = 404;
        crawlresponseObject = new ResponseTO();
        crawlresponseObject.setResponseCode(responseCode);
      } catch (IOException e) {
      logger.error(IO_EXCEPTION + e.getMessage());
      logger.trace("" + e);

      responseCode = 404;
      crawlresponseObject = new ResponseTO();
      crawlresponseObject.setResponseCode(responseCode);
    }

    // Runs after both the success and the failure paths, closing a body stream that EntityUtils
    // did not consume, for example on a 400 or 500 reply.
    closeResponseEntity();
    return crawlresponseObject;
  }

  /**
   * Reads the body only for 200, so the returned string is null for every other status. For 500 or
   * 400 it also logs the reason phrase and the errorMessage header; any other code is only
   * recorded on the ResponseTO.
   */
  private String parseResponseFromResponseEntityForDeltaRequest(
      int responseCode, ResponseTO crawlresponseObject) throws IOException {
    String responseXmlAsString = null;
    /*
     * If response code is 200 means it is successful while the reading the
     * content
     */
    if (responseCode == 200) {
      HttpEntity responseEntity = response.getEntity();
      if (responseEntity != null) {
        responseXmlAsString = EntityUtils.toString(responseEntity);
      }
      /*
       * If response code is 500 or 400 means it is error from Server.The Error
       * message is from Server.To avoid delta error this method wont raise
       * error to User.
       */
    } else if (responseCode == 500 || responseCode == 400) {
      /*
       * response.getStatusLine().getReasonPhrase() is Internal Server Error --
       * For 500 and Bad Request -- For 400
       */
      if (response.getStatusLine() != null) {
        logger.debug(response.getStatusLine().getReasonPhrase());
      }
      if (response.getFirstHeader(ERROR_MESSAGE) != null) {
        logger.debug(response.getFirstHeader(ERROR_MESSAGE).getValue());
      }
    }
    crawlresponseObject.setResponseCode(responseCode);
    return responseXmlAsString;
  }

  /**
   * Closes the content stream only when the entity is streaming, since other entities do not
   * depend on an open stream. Close failures are logged and not thrown, so callers can run this
   * from catch and finally blocks without masking the original error.
   */
  private void closeResponseEntity() {
    if (response != null && response.getEntity() != null) {
      if (response.getEntity().isStreaming()) {
        try {
          response.getEntity().getContent().close();
        } catch (IOException e) {
          logger.error(e.getMessage());
          logger.trace("" + e);
        }
      }
    }
  }

  /**
   * Posts b as a gzip-encoded text/xml body to the delta path and returns the reply bytes in a
   * GzipTO. The multi-cloud-id, file-path and token headers are sent with it. Transport failures
   * give a GzipTO with code 404, and only a null reply from execute is thrown as
   * CrawlAdapterException.
   */
  public GzipTO getDeltaGzip(byte[] b, String ip, Integer port,
      String miniCloudId, String baseFolderName, String token)
      throws CrawlAdapterException {
    logger.trace("Entering : ParacloudAdapter.getDelta");
    response = null;
    HttpPost httppost = null;
    HttpEntity httpEntity = null;
    int responseCode = 0;
    GzipTO crawlresponseObject = null;
    try {
      URI uri;
      if (port != null) {
        // Example: miniCloudId "0" selects the plain delta path, while "7" or null selects the
        // mini-cloud delta path; null is also sent as the header text "null" through
        // String.valueOf.
        if ("0".equals(miniCloudId)) {
          uri = formHttpsUri(ip, port, "/paracloud/cloud" + cloudName
              + PARACLOUD_DELTA_URL);
        } else {
          uri = formHttpsUri(ip, port, "/paracloud/cloud" + cloudName
              + PARACLOUD_MC_DELTA_URL);
        }
      } else {
        if ("0".equals(miniCloudId)) {
          uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName
              + PARACLOUD_DELTA_URL);
        } else {
          uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName
              + PARACLOUD_MC_DELTA_URL);
        }
      }
      logger.debug(uri.toString());
      httppost = new HttpPost(uri);
      httppost.setHeader("Content-Type", "text/xml");
      httppost.setHeader("Content-Encoding", "gzip");
      httppost.setHeader("multi-cloud-id",
          String.valueOf(miniCloudId));
      httppost.setHeader("file-path", baseFolderName);
      httppost.setHeader("token", token);
      httpEntity = new ByteArrayEntity(b);
      httppost.setEntity(httpEntity);
      response = httpclient.execute(httppost);
      // The CrawlAdapterException raised here propagates to the caller; the response field is
      // still null, so there is nothing to close.
      if (response == null) {
        logger.error("Resonse for registration is null");
        throw new CrawlAdapterException("Response is null");
      }
      responseCode = response.getStatusLine().getStatusCode();
      logger.debug("Response code: " + responseCode);
      logger.trace(String.valueOf(responseCode));
      crawlresponseObject = downloadGzipResponseAsByteArray(responseCode);
    } catch (ClientProtocolException e) {
      logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
      logger.trace("" + e);
      responseCode = 404;
      crawlresponseObject = new GzipTO();
      crawlresponseObject.setResponseCode(responseCode);
    } catch (NoRouteToHostException e) {
      logger.error(NO_ROUTE_TO_HOST_EXCEPTION + e);
      responseCode = 404;
      crawlresponseObject = new GzipTO();
      crawlresponseObject.setResponseCode(responseCode);
    } catch (HttpHostConnectException e) {
      logger.error("Ip Incorrect " + e);
      responseCode = 404;
      crawlresponseObject = new GzipTO();
      crawlresponseObject.setResponseCode(responseCode);
    } catch (UnknownHostException e) {
        logger.error(UNKNOWN_HOST_EXCEPTION + e);
        responseCode = 404;
        crawlresponseObject = new GzipTO();
        crawlresponseObject.setResponseCode(responseCode);
      } catch (IOException e) {
      logger.error(IO_EXCEPTION + e.getMessage());
      logger.trace("" + e);
      responseCode = 404;
      crawlresponseObject = new GzipTO();
      crawlresponseObject.setResponseCode(responseCode);
    }
    closeResponseEntity();
    return crawlresponseObject;
  }

  /**
   * On 200 the whole reply is copied into memory with IOUtils.copy; for example a 3 MB reply
   * becomes a 3 MB byte array in the GzipTO. For any other code setResponse is never called, and
   * the object carries only the status code.
   */
  private GzipTO downloadGzipResponseAsByteArray(int responseCode)
      throws IOException {
    GzipTO crawlresponseObject = new GzipTO();
    if (responseCode == 200) {
      HttpEntity responseEntity = response.getEntity();
      if (responseEntity != null) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {
          IOUtils.copy(responseEntity.getContent(), outputStream);
          logger.trace("copying done");
          crawlresponseObject.setResponse(outputStream.toByteArray());
        } catch (IOException e) {
          // Rewrapped with a fixed message and the original cause; getDeltaGzip's IOException
          // handler then turns it into a 404 GzipTO.
          throw new IOException(IOEXCEPTION_OCCURED, e);
        }
      }
      /**
       * <p>
       * If response code is 500 or 400 means it is error from Server.The Error
       * message is from Server.To avoid delta error this method wont raise
       * error to User.
       * </p>
       * <h2>Example</h2>
       * <li><b>response.getStatusLine().getReasonPhrase()</b> is Internal
       * Server Error -- For 500 and Bad Request -- For 400
       */
    } else if (responseCode == 500 || responseCode == 400) {
      if (response.getStatusLine() != null) {
        logger.debug(response.getStatusLine().getReasonPhrase());
      }
      if (response.getFirstHeader(ERROR_MESSAGE) != null) {
        logger.debug(response.getFirstHeader(ERROR_MESSAGE).getValue());
      }
    }
    crawlresponseObject.setResponseCode(responseCode);
    return crawlresponseObject;
  }

  /**
   * Description :<p>This is used for uploading file(Metadata) to the gateway.</p>
   * 
   * @param fileTO
   * @param ip
   * @param port
   * @param tempPath
   * @param conflictedData
   * @param token
   * @return
   * @throws CrawlAdapterException
   */
  public int uploadFile(FileTO fileTO, String ip, Integer port, String tempPath,
      StringBuilder conflictedData, String token) throws CrawlAdapterException {
    logger.trace("Entering : ParacloudAdapter.uploadFile: Trying to upload:"
        + fileTO.getFileName());
    // Reset so that parseUploadResponse and closeResponseEntity never see a reply from an earlier
    // call.
    response = null;
    File file = null;
    try {
      URI uri;
      if (port != null) {
        uri = formHttpsUri(ip, port, "/paracloud/cloud" + cloudName
            + PARACLOUD_UPLOAD_FILE);
      } else {
        uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName
            + PARACLOUD_UPLOAD_FILE);
      }
      logger.trace(uri.toString());
      httpPut = new HttpPut(uri);
      logger.debug("File to upload: " + fileTO.getFileName());
      // Only non-folder entries carry a body: the temp file at tempPath is streamed as
      // binary/octet-stream, and its length is sent as file-size. Folders send headers only, with
      // file-size 0.
      if (!fileTO.isFolder()) {
        file = new File(tempPath);
        setHeaderToHttpPutForFileUpload(fileTO, file, token,
            fileTO.getMiniCloudId());
        httpPut.setEntity(new FileEntity(file, "binary/octet-stream"));
      } else {
        setHeaderToHttpPutForFileUpload(fileTO, null, token,
            fileTO.getMiniCloudId());
        
      }
      response = httpclient.execute(httpPut);
      logger.trace("uploaded");
    } catch (ClientProtocolException e) {
      logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
      closeResponseEntity();
      throw new CrawlAdapterException(EXCEPTION + e, e);
	} catch (FileNotFoundException e) {
		logger.error(FILE_NOT_FOUND_EXCEPTION + e.getMessage());
		closeResponseEntity();
		throw new CrawlAdapterException(EXCEPTION + e, e);
	} catch (IOException e) {
      logger.error(IO_EXCEPTION + e.getMessage());
      closeResponseEntity();
      throw new CrawlAdapterException(EXCEPTION + e, e);
    }
    // Reached only when execute returned normally; the status is mapped to a numeric result, and
    // httpPut is cleared so that a late cancelHttpPut has nothing left to abort.
    int responseValue = parseUploadResponse(conflictedData);
    closeResponseEntity();
    httpPut = null;
    return responseValue;
  }

  /**
   * <p>To get HTTP PUT request</p>
   * 
   * @return
   */
  public HttpPut getHttpPut() {
    return httpPut;
  }

  /**
   * <p>To cancel HTTP PUT request</p>
   */
  public void cancelHttpPut() {
    // Reads the volatile field once so that the null check and the abort act on the same request,
    // even if uploadFile replaces or clears the field meanwhile.
    HttpPut currentPut = httpPut;
    if (currentPut != null) {
      currentPut.abort();
      httpPut = null;
    }
  }

  /**
   * <p>To set header to http put</p>
   * 
   * @param fileTO
   * @param file
   * @param token
   * @param minCloudId
   */
  private void setHeaderToHttpPutForFileUpload(FileTO fileTO, File file,
      String token, String minCloudId) {
    // file-name, file-path and meta-data pass through encodeUTFBase64, and header-encoding
    // announces base64 to the server; modified, is-folder, is-exists, fileMD5 and token go as
    // plain text.
    httpPut.setHeader("header-encoding", "base64");
    httpPut.setHeader("multi-cloud-id",
        String.valueOf(minCloudId));
    httpPut.setHeader("file-name",
        encodeUTFBase64(fileTO.getFileName()));
    httpPut.setHeader("modified",
        String.valueOf(fileTO.getLastModifiedTimestamp()));
    httpPut.setHeader("file-path",
        encodeUTFBase64(fileTO.getAbstractFilePath()));
    httpPut.setHeader("meta-data",
        encodeUTFBase64(fileTO.getMetaData()));
    httpPut.setHeader("is-folder",
        String.valueOf(fileTO.isFolder()));
    httpPut.setHeader("is-exists",
        String.valueOf(fileTO.isExists()));
    httpPut.setHeader("fileMD5",
        fileTO.getMd5checksum());
    httpPut.setHeader("token", token);
    // A null file, which is the folder case, sends file-size 0; otherwise the length on disk at
    // the time of the call is sent.
    if (file != null) {
      httpPut.setHeader("file-size",
          String.valueOf(file.length()));
    } else {
      httpPut.setHeader("file-size", "0");
    }
  }

  /**
   * <p>To parse response of upload</p>
   * 
   * @param conflictedData
   * @return
   */
  private int parseUploadResponse(StringBuilder conflictedData) {
    // Result codes: 1 when there is no reply, 3 for 200, and 4 for 409. Any other status gives 2
    // unless it is 507 (1007), 419 (1006), 416 (1005), 420 (1009), 401 (1010) or 421 (1008).
    // Example: a 507 reply first sets 2 and is then overwritten with 1007.
    int responseValue;
    if (response == null) {
      responseValue = 1;
    } else if (response.getStatusLine().getStatusCode() != 200
        && response.getStatusLine().getStatusCode() != 409) {
      logger.trace(response.getStatusLine().getReasonPhrase());
      logger.trace("response status code"
          + response.getStatusLine().getStatusCode());
      responseValue = 2;
      if (response.getStatusLine().getStatusCode() == 507
          || response.getStatusLine().getStatusCode() == 419) {
        if (response.getStatusLine().getStatusCode() == 507) {
          responseValue = 1007;
        } else {
          responseValue = 1006;
        }
      } else if (response.getStatusLine().getStatusCode() == 416) {
        responseValue = 1005;
      } else if (response.getStatusLine().getStatusCode() == 420) {
        responseValue = 1009;
      } else if (response.getStatusLine().getStatusCode() == 401) {
        responseValue = 1010;
      } else if (response.getStatusLine().getStatusCode() == 421) {
        responseValue = 1008;
      } else {
        // For statuses without a code of their own, the server's errorMessage header is only
        // logged, and the result stays 2.
        Header header = response.getFirstHeader("errorMessage");
        if (header != null) {
          logger.trace("ErrorMessage:" + header.getValue());
        }
      }
    } else {
      if (response.getStatusLine().getStatusCode() == 200) {
        responseValue = 3;
      } else {
        logger.trace("Status code:"
            + response.getStatusLine().getStatusCode());
        logger.trace(response.getStatusLine().getReasonPhrase());
        responseValue = 4;
        // On 409 the upload-conflict header value is appended to the caller's builder, so the
        // caller can read the conflict details after the call; passing null skips this.
        if (conflictedData != null) {
          conflictedData.append(response.getFirstHeader("upload-conflict")
              .getValue());
        }
      }
    }
    return responseValue;
  }

  /**
   * Requests fileTO from the download path, or from the thumbnail path when isDod is set, and
   * writes the body to downTempFile. It returns 1 for no reply, 5 for 507, 1005, 1010, 1009 or
   * 1008 for 416, 401, 420 or 421, and 2 for any other non-200 status. On 200 it returns 4 on
   * success and 3 on a read, write or MD5 failure.
   */
  public int downloadFile1(String ip, FileTO fileTO, Integer port,
      File downTempFile, boolean isDod, String token)
      throws CrawlAdapterException {
    logger.trace("Entering DownloadFile");
    boolean fileTransferSuccess = true;
    String md5ofDownloadedFile = "";
    String downloadFileUrl;
    if (isDod) {
      logger.debug(IS_DOD + isDod);
      downloadFileUrl = "/paracloud/cloud" + cloudName
          + PARACLOUD_DOD_DOWNLOAD_FILE;
    } else {
      downloadFileUrl = "/paracloud/cloud" + cloudName + PARACLOUD_DOWNLOAD_FILE;
    }
    try {
      // The relative-path header is the abstract path, then FILE_SEPARATOR, then the file name,
      // sent unencoded.
      String filePath = fileTO.getAbstractFilePath()
          + StringLiterals.FILE_SEPARATOR + fileTO.getFileName();
      logger.debug("File Path" + filePath);
      logger.debug(DOWNLOAD_FILE_URL + downloadFileUrl);
      URI uri;
      if (port != null) {
        uri = formHttpsUri(ip, port, downloadFileUrl);
      } else {
        uri = formHttpsUri(ip, downloadFileUrl);
      }
      logger.debug(uri.toString());
      httpGet = new HttpGet(uri);
      httpGet.setHeader("relative-path", filePath);
      httpGet.setHeader("multi-cloud-id",
          String.valueOf(fileTO.getMiniCloudId()));
      httpGet.setHeader("token", token);
      response = httpclient.execute(httpGet);
    } catch (ClientProtocolException e) {
      logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
      closeResponseEntity();
      throw new CrawlAdapterException(EXCEPTION + e, e);
	} catch (FileNotFoundException e) {
		logger.error(FILE_NOT_FOUND_EXCEPTION + e);
		logger.error(EXCEPTION + e);
		closeResponseEntity();
		throw new CrawlAdapterException(EXCEPTION + e, e);
	} catch (IOException ex) {
      logger.trace("" + ex);
      logger.error(IO_EXCEPTION + ex.getMessage());
      closeResponseEntity();
      throw new CrawlAdapterException(ex.getMessage(), ex);
    }
    if (response == null) {
      logger.trace(DOWNLOAD_NULL_RESPONSE);
      closeResponseEntity();
      return 1;
    }
    // The entity is closed before the code is mapped; the status line stays on the response
    // object, so the later getStatusLine calls still return the same code.
    if (response.getStatusLine().getStatusCode() != 200) {
      logger.trace(DOWNLOAD_RESPONSE_CODE + response.getStatusLine().getStatusCode());
      int responseStatusCode = response.getStatusLine().getStatusCode();
      closeResponseEntity();
      if (responseStatusCode == 507) {
        return 5;
      } else if (responseStatusCode == 416) {
        return 1005;
      } else if (responseStatusCode == 401) {
        return 1010;
      } else if (response.getStatusLine().getStatusCode() == 420) {
        return 1009;
      } else if (response.getStatusLine().getStatusCode() == 421) {
        return 1008;
      } else {
        return 2;
      }
    }
    return parseResponseEntityAndDownloadFileToTempFolder(fileTO, downTempFile,
        isDod, fileTransferSuccess, md5ofDownloadedFile);
  }

  /**
   * <p>To parse response and download file.</p>
   * 
   * @param fileTO
   * @param downTempFile
   * @param isDod
   * @param fileTransferSuccess
   * @param md5ofDownloadedFile
   * @return
   */
  private int parseResponseEntityAndDownloadFileToTempFolder(FileTO fileTO,
      File downTempFile, boolean isDod, boolean fileTransferSuccess,
      String md5ofDownloadedFile) {
    HttpEntity resEntity = response.getEntity();
    String md5ofDownloadedFileTemp = md5ofDownloadedFile;
    boolean fileTransferSuccessTemp = fileTransferSuccess;
    // Outside the thumbnail path the server must send a fileMD5 header; its value is the checksum
    // the written file is compared with.
    if (!isDod) {
      md5ofDownloadedFileTemp = response.getFirstHeader("fileMD5").getValue();
    }
    logger.debug("MD5 of file: " + fileTO.getFileName() + " is "
        + md5ofDownloadedFileTemp);
    InputStream inTemp;
    try {
      // Failing to open the body stream is reported as 3, the same code as a broken transfer or a
      // checksum mismatch, so callers cannot tell these cases apart.
      inTemp = resEntity.getContent();
    } catch (Exception e) {
      closeResponseEntity();
      logger.trace("Exception " + e);
      return 3;
    }
    fileTransferSuccessTemp = downloadFileFromServerUsingTheInputStream(
        inTemp, downTempFile, fileTransferSuccessTemp);
    // Closed after the copy whether or not it succeeded, so the connection is released before the
    // MD5 pass over the file.
    closeResponseEntity();
    if (!fileTransferSuccessTemp) {
      return 3;
    }
    logger.trace("Will generate MD5 and checking " + new Date().toString()
        + " " + downTempFile);
    // The digest is computed over the complete temp file after its stream is closed. For
    // thumbnails no check is made, and the checksum stored on fileTO is the md5ofDownloadedFile
    // argument unchanged.
    if (!isDod) {
      String md5 = MD5Generator.generateMD5OfFile(downTempFile);
      if (!md5.equals(md5ofDownloadedFileTemp)) {
        logger.debug("Md5 mis match " + md5);
        return 3;
      }
    }
    fileTO.setMd5checksum(md5ofDownloadedFileTemp);
    logger.trace("Generating MD5 and checking done" + new Date().toString());
    // Cleared only on success; the early returns leave httpGet set.
    httpGet = null;
    return 4;
  }

  /**
   * Same flow and result codes as downloadFile1. Non-thumbnail requests instead go to the sync
   * download path under the builder prefix and also carry plain-text file-name, syncRevisionId and
   * userName headers.
   */
  public int downloadFile(String ip, FileTO fileTO, Integer port,
      File downTempFile, boolean isDod, String token,String userName)
      throws CrawlAdapterException {
    logger.trace("Entering DownloadFile");
    boolean fileTransferSuccess = true;
    String md5ofDownloadedFile = "";
    String downloadFileUrl;
    if (isDod) {
      logger.debug(IS_DOD + isDod);
      downloadFileUrl = "/paracloud/cloud" + cloudName
          + PARACLOUD_DOD_DOWNLOAD_FILE;
    } else {
      downloadFileUrl = "/BluKryptBuilder/cloud" + cloudName + "/sync/download/file/";
    }
    try {
      String filePath = fileTO.getAbstractFilePath()
          + StringLiterals.FILE_SEPARATOR + fileTO.getFileName();
      logger.debug("File Path" + filePath);
      logger.debug(DOWNLOAD_FILE_URL + downloadFileUrl);
      URI uri;
      if (port != null) {
        uri = formHttpsUri(ip, port, downloadFileUrl);
      } else {
        uri = formHttpsUri(ip, downloadFileUrl);
      }
      logger.debug(uri.toString());
      httpGet = new HttpGet(uri);
      httpGet.setHeader("relative-path", filePath);
      httpGet.setHeader("multi-cloud-id",
          String.valueOf(fileTO.getMiniCloudId()));
      httpGet.setHeader("token", token);
      httpGet.setHeader("file-name", fileTO.getFileName());
      httpGet.setHeader("syncRevisionId", fileTO.getFileRevisionId());
      httpGet.setHeader("userName", userName);
      logger.debug("Revision Id.............>>>>>>>>>>>>>>" + fileTO.getFileRevisionId());
      
      response = httpclient.execute(httpGet);
    } catch (ClientProtocolException e) {
      logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
      closeResponseEntity();
      throw new CrawlAdapterException(EXCEPTION + e, e);
	} catch (FileNotFoundException e) {
		logger.error(FILE_NOT_FOUND_EXCEPTION + e);
		logger.error(EXCEPTION + e);
		closeResponseEntity();
		throw new CrawlAdapterException(EXCEPTION + e, e);
	} catch (IOException ex) {
      logger.trace("" + ex);
      logger.error(IO_EXCEPTION + ex.getMessage());
      closeResponseEntity();
      throw new CrawlAdapterException(ex.getMessage(), ex);
    }
    if (response == null) {
      logger.trace(DOWNLOAD_NULL_RESPONSE);
      closeResponseEntity();
      return 1;
    }
    // 507 maps to 5 here, whereas parseUploadResponse maps the same status to 1007 for uploads.
    if (response.getStatusLine().getStatusCode() != 200) {
      logger.debug(DOWNLOAD_RESPONSE_CODE + response.getStatusLine().getStatusCode());
      int responseStatusCode = response.getStatusLine().getStatusCode();
      closeResponseEntity();
      if (responseStatusCode == 507) {
        return 5;
      } else if (responseStatusCode == 416) {
        return 1005;
      } else if (responseStatusCode == 401) {
        return 1010;
      } else if (response.getStatusLine().getStatusCode() == 420) {
        return 1009;
      } else if (response.getStatusLine().getStatusCode() == 421) {
        return 1008;
      } else {
        return 2;
      }
    }
    logger.debug(DOWNLOAD_RESPONSE_CODE + response.getStatusLine().getStatusCode());
    // The second response-code log runs only for 200, since every other status has already
    // returned.
    return parseResponseEntityAndDownloadFileToTempFolder(fileTO, downTempFile,
        isDod, fileTransferSuccess, md5ofDownloadedFile);
  }
  
/**
 * <p>Description:To do the upload of the meta data, while the file is dedupified </p>
 * @param fileTO
 * @param ip
 * @param port
 * @param conflictedData
 * @param token
 * @return
 * @throws CrawlAdapterException
 */
  public int uploadFileToBluKrypt(FileTO fileTO, String ip, Integer port,
		      StringBuilder conflictedData, String token) throws CrawlAdapterException {
		    logger.trace("Entering : ParacloudAdapter.uploadFile: Trying to upload:"
		        + fileTO.getFileName());
		    // Reset so the parse and close steps below never act on an earlier reply.
		    response = null;
		        
		    try {
		      URI uri;
		      if (port != null) {
		        uri = formHttpsUri(ip, port, "/BluKryptBuilder/sync/upload/file/");
		      } else {
		        uri = formHttpsUri(ip, "/BluKryptBuilder/sync/upload/file/");
		      }
		      logger.trace(uri.toString());
		      httpPost = new HttpPost(uri);
		      logger.debug("File: " + fileTO.getFileName());
		      // Every part is a text part and no file content is attached, so only metadata, the
		      // MD5 and the token reach the server.
		      entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		      entity.addPart("gatewayName", new StringBody(ip));
		      entity.addPart("fileMD5", new StringBody(
		    			      fileTO.getMd5checksum()));
		      // dedupifiedBackupId and maxVersions are fixed here rather than taken from fileTO or
		      // the arguments.
		      entity.addPart("dedupifiedBackupId", new StringBody("d2323ee"));
		      entity.addPart("maxVersions", new StringBody(String.valueOf(3)));
		      logger.debug("MAX Versions to keep:" + 3);
		      entity.addPart("is-base-folder",
		          new StringBody(String.valueOf(false)));
		      entity.addPart("is-folder",
		          new StringBody(String.valueOf(fileTO.isFolder())));
		      entity.addPart("is-exists",
		          new StringBody(String.valueOf(fileTO.isExists())));
		      entity.addPart("fileMD5",
		          new StringBody(fileTO.getMd5checksum()));
		      entity.addPart("token", new StringBody(token));
		      entity.addPart("modified",
		          new StringBody(String.valueOf(fileTO
		              .getLastModifiedTimestamp())));
		      entity.addPart("modified",
		              new StringBody(String.valueOf(fileTO
		                  .getLastModifiedTimestamp())));
		      httpPost.setEntity(entity);

		      response = httpclient.execute(httpPost);
		      logger.trace("uploaded");
		    } catch (ClientProtocolException e) {
		      logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
		      closeResponseEntity();
		      throw new CrawlAdapterException(EXCEPTION + e, e);
			} catch (FileNotFoundException e) {
			  logger.error(FILE_NOT_FOUND_EXCEPTION + e.getMessage());
			  closeResponseEntity();
              throw new CrawlAdapterException(EXCEPTION + e, e);
			} catch (IOException e) {
		      logger.error(IO_EXCEPTION + e.getMessage());
		      closeResponseEntity();
		      throw new CrawlAdapterException(EXCEPTION + e, e);
		    }
		    // The reply is mapped with the same codes as uploadFile through parseUploadResponse.
		    int responseValue = parseUploadResponse(conflictedData);
		    closeResponseEntity();
		    httpPut = null;
		    return responseValue;
		  }
	
  /**
   * Posts one chunk file, read from chunkFileElement's complete path, as a multipart upload and
   * returns the reply's nextChunk header, or an empty string when that header is absent.
   * viaGateway selects the builder chunk path and adds gateway and file metadata parts; otherwise
   * the request goes to the cloud's files/chunk path.
   */
  public String getNextChunkValue(FileTO fileTO, String ip, Integer port,
		String cloudName, String token, ChunkFileElement chunkFileElement, String osName,
		String deviceUUID, String userName, String backupId, boolean viaGateway, String prevGatewayName, int maxVersionsToKeep)
		throws CrawlAdapterException {
	  response = null;
	  File file = null;
	  int responseCode = 0;
	  // Example: chunk names c1, c2 and c3 become the single part value "c1,c2,c3".
	  String fileChunks = StringUtils.join(chunkFileElement.getFileChunks(), ',');
	  try {
	    URI uri;
	    if (viaGateway) {
	      if (port != null) {
	        uri = formHttpsUri(ip, port, "/BluKryptBuilder"
	            + UPLOAD_CHUNK_FILES);
	      } else {
	        uri = formHttpsUri(ip, "/BluKryptBuilder"
	            + UPLOAD_CHUNK_FILES);
	      }
        } else {
          if (port != null) {
            // this.cloudName is needed because the cloudName parameter hides the field; the
            // parameter is what goes into the cloudName part below.
            uri = formHttpsUri(ip, port, "/paracloud/cloud" + this.cloudName +
                  "/files/chunk");
	      }else{
              uri = formHttpsUri(ip, "/paracloud/cloud" + this.cloudName +
                  "/files/chunk");
	      }
	    }
	    file = new File(chunkFileElement.getFileCompletePath());
	    httpPost = new HttpPost(uri.toString());
	    logger.debug("URL:" + uri);
	    entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	    entity.addPart("file", new FileBody(file));
	    entity.addPart("fileChunkNames", new StringBody(
	        fileChunks));
	    entity.addPart("token", new StringBody(token));
	    entity.addPart("checkSum", new StringBody(
	        chunkFileElement.getChecksum()));
	    entity.addPart("fileName", new StringBody(
	        chunkFileElement.getFileName()));
	    entity.addPart("fileCompletePath",
	        new StringBody(chunkFileElement.getFileName()));
	    entity.addPart("deviceUUID", new StringBody(
	        chunkFileElement.getDeviceUUID()));
	    entity.addPart("osType", new StringBody(osName));
	    entity.addPart("userName", new StringBody(userName));
	    entity.addPart("cloudName", new StringBody(cloudName));
	    entity.addPart("backupId", new StringBody(backupId));
		entity.addPart("maxVersions", new StringBody(
		    String.valueOf(maxVersionsToKeep)));
		if (viaGateway) {
		  entity.addPart("prevGatewayName",
		      new StringBody(prevGatewayName));
		  entity.addPart("gatewayName", new StringBody(ip));
		  entity.addPart("deviceUUID", new StringBody(deviceUUID));
		  entity.addPart("originalFileName",
		      new StringBody(fileTO.getFileName()));
		  entity.addPart("file-name",
		      new StringBody(fileTO.getFileName()));
		  entity.addPart("file-path",
		      new StringBody(fileTO.getAbstractFilePath()));
		  entity.addPart("is-base-folder",
		      new StringBody(String.valueOf(false)));
		  entity.addPart("is-folder",
		      new StringBody(String.valueOf(fileTO.isFolder())));
		  entity.addPart("is-exists",
		      new StringBody(String.valueOf(fileTO.isExists())));
		  entity.addPart("modified",
		      new StringBody(String.valueOf(fileTO.getLastModifiedTimestamp())));
		  entity.addPart("fileMD5",
		      new StringBody(String.valueOf(fileTO.getMd5checksum())));
		}
		// file-size is the whole file's size taken from fileTO, while fileSize is the length of
		// this chunk file on disk.
		entity.addPart("file-size",
		     new StringBody(String.valueOf(fileTO.getFileSize())));
		entity.addPart("fileSize",
	          new StringBody(String.valueOf(file.length())));
	    httpPost.setEntity(entity);

	    response = httpclient.execute(httpPost);
	    logger.trace("Response code:"
	        + response.getStatusLine().getStatusCode());
	    responseCode = response.getStatusLine().getStatusCode();
	  } catch (ClientProtocolException e) {
		logger.error(INSIDE_CATCH_BLOCK);
	    closeResponseEntity();
	    throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			logger.error(INSIDE_CATCH_BLOCK);
			closeResponseEntity();
			throw new CrawlAdapterException("IOException " + e, e);
		} catch (IOException e) {
			logger.error(INSIDE_CATCH_BLOCK);
			logger.error(IO_EXCEPTION + e.getMessage());
	    closeResponseEntity();
	    throw new CrawlAdapterException(EXCEPTION + e, e);
	  } catch (RuntimeException e) {
	    logger.trace("" + e);
	    logger.error("Runtime exception :" + e.getMessage());
	    closeResponseEntity();
	    throw new CrawlAdapterException(EXCEPTION + e, e);
	  } catch (Exception e) {
	    logger.trace("" + e);
	    logger.error("General exception in upload chunk :" + e.getMessage());
	  } finally {
		// Runs on every path, success included, aborting and clearing the post; the status and
		// headers read below come from the response object already received.
		httpPost.abort();
	    closeResponseEntity();
	    httpPost = null;
	  }
	  closeResponseEntity();
	  // 507 is thrown as disk full with error status 507, and 449 as user storage exceeded with
	  // error status 1011; every other code falls through to the header search.
	  if (responseCode == 507) {
		UploadChunkFileException uploadChunkFileException = new UploadChunkFileException(
			CHUNK_FILE_DISK_FULL_EXCEPTION);
		uploadChunkFileException.setErrorStatus(507);
		throw uploadChunkFileException;
	  } else if (responseCode == 449) {
		  UploadChunkFileException uploadChunkFileException = new UploadChunkFileException(
			      CHUNK_FILE_USER_STORAGE_EXCEED_EXCEPTION);
			    uploadChunkFileException.setErrorStatus(1011);
			    throw uploadChunkFileException;
		}
	  httpPost = null;
	  String nextChunkValue = "";
	  // Header names are matched exactly and case-sensitively, and the first nextChunk header
	  // found is returned.
	  Header[] headerarr = response.getAllHeaders();
	  for (Header header : headerarr) {
		if ("nextChunk".equals(header.getName())) {
		  nextChunkValue = header.getValue();
		  return nextChunkValue;
		}
	  }
	  logger.debug("Response code:"
		  + response.getStatusLine().getStatusCode());
	  return nextChunkValue;
	}
  
  /**
   * <pre>
   * Description: This method will send a ping to Gateway and get the response.
   * </pre>
   * 
   * @param gatewayIP
   * @return the HTTP status code of the ping, or 0 if the request failed
   */
  public int pingGatewayIP(String gatewayIP) {
    URI uri;
    int responseValue = 0;
    // Always uses the URI form without a port.
    uri = formHttpsUri(gatewayIP, "/BluKryptBuilder/ping/");
    httpGet = new HttpGet(uri.toString());
    try {
      logger.debug("The URL is:" + uri);
      response = httpclient.execute(httpGet);
    } catch (ClientProtocolException e) {
      logger.error("ClientProtocolException" + e.getMessage());
      logger.trace("" + e);
      closeResponseEntity();
      httpGet = null;
      return responseValue;
    } catch (IOException e) {
      logger.error(IO_EXCEPTION + e.getMessage());
      logger.trace("" + e);
      closeResponseEntity();
      httpGet = null;
      return responseValue;
    } catch(Exception e){
      logger.error(EXCEPTION + e.getMessage());
      logger.trace("" + e);
      closeResponseEntity();
      httpGet = null;
      return responseValue;
    } finally {
	  logger.debug("Inside finally pingGatewayIP.");
	  if (httpGet != null) {
		httpGet.abort();
		httpGet = null;
	  }
	  closeResponseEntity();
	}
	// The status line is still readable after the abort because it is held by the response object
	// already returned.
	responseValue = response.getStatusLine().getStatusCode();
    logger.debug("the ping response for gateway is:" + responseValue);
    closeResponseEntity();
    httpGet = null;
    return responseValue;
  }
  
  /**
   * Posts responseXml, turned into bytes with the platform default charset by getBytes, to the
   * restore path or the thumbnail path. It returns the reply body stream unclosed, whatever the
   * status code, and returns null when there is no reply. The caller must read and close the
   * stream; a later request on this instance resets response, after which closeResponseEntity no
   * longer reaches it.
   */
  public InputStream downloadFileUsingMultiPart(String responseXml, String ip, Integer port, boolean isDod, String deviceUUID, String batchId) throws CrawlAdapterException, IOException{
	  logger.trace(INTO_DOWNLOAD_FILE);
	  String downloadFileUrl;
	    if (isDod) {
	      logger.debug(IS_DOD + isDod);
	      downloadFileUrl = "/paracloud/cloud" + cloudName
	          + PARACLOUD_DOD_DOWNLOAD_FILE;
	    } else {
	      downloadFileUrl = "/BluKryptBuilder/cloud" + cloudName + "/sync/restore/";
	    }
	    try {
	      
	      logger.debug(DOWNLOAD_FILE_URL + downloadFileUrl);
	      URI uri;
	      if (port != null) {
	        uri = formHttpsUri(ip, port, downloadFileUrl);
	      } else {
	        uri = formHttpsUri(ip, downloadFileUrl);
	      }
	      logger.debug(uri.toString());
	      httpPost = new HttpPost(uri);
	      httpPost.setHeader("Content-Type", "text/xml");
	      httpPost.setHeader("deviceUUID", deviceUUID);
	      httpPost.setHeader("batchId", batchId);
	      HttpEntity httpEntity = new ByteArrayEntity(responseXml.getBytes());
		  httpPost.setEntity(httpEntity);
	      response = httpclient.execute(httpPost);
	      
	    } catch (ClientProtocolException e) {
	      logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
	      closeResponseEntity();
	      throw new CrawlAdapterException(EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
		  logger.error(FILE_NOT_FOUND_EXCEPTION + e);
		  logger.error(EXCEPTION + e);
		  closeResponseEntity();
		  throw new CrawlAdapterException(EXCEPTION + e, e);
		} catch (IOException ex) {
	      logger.trace("" + ex);
	      logger.error(IO_EXCEPTION + ex.getMessage());
	      closeResponseEntity();
	      throw new CrawlAdapterException(ex.getMessage(), ex);
	    }
	    if (response == null) {
	      logger.trace(DOWNLOAD_NULL_RESPONSE);
	      closeResponseEntity();
	      return null;
	    }
	    logger.debug(DOWNLOAD_RESPONSE_CODE + response.getStatusLine().getStatusCode());
	    return response.getEntity().getContent();
	    
  }
  
  /**
   * Aborts whichever get is currently stored, whether from a download or a ping, and clears the
   * field; it does nothing when none is running.
   */
  public void cancelHttpget() {
	if (httpGet != null) {
	  httpGet.abort();
	  httpGet = null;
	}
  }
  
  /**
   * Opens downloadTempFile, replacing any earlier content, copies the stream into it, then closes
   * both streams on every outcome. It returns false when the file cannot be opened or when a read
   * or write fails.
   */
  private boolean downloadFileFromServerUsingTheInputStream(InputStream in,
	      File downloadTempFile, boolean fileTransferSuccess) {
	    OutputStream out = null;
	    boolean fileTransferSuccessTemp = fileTransferSuccess;
	    try {
	      out = new FileOutputStream(downloadTempFile);
	      byte[] buffer = new byte[1024];
	      int len = 0;
	      fileTransferSuccessTemp = downloadFile(len, in, buffer, out, fileTransferSuccessTemp);
	    } catch (FileNotFoundException e) {
	      logger.error("Exception while reading inputstream while download", e);
	      fileTransferSuccessTemp = false;
	    }
	    if (out != null) {
	      try {
	        out.close();
	      } catch (IOException e) {
	        logger.error("Couldnt close inputStream ", e);
	        logger.error(EXCEPTION + e);
	      }
	    }
	    if(in!= null) {
		      try {
		    	in.close();
			  } catch (IOException e) {
	        logger.error("Couldnt close inputStream " + e);
	        logger.error(EXCEPTION + e);
	      }
	    }
	    return fileTransferSuccessTemp;
	  }

	  /**
	   * Copies with a 1024-byte buffer until read returns -1; for example a 2500-byte body arrives
	   * in reads of 1024, 1024 and 452 bytes. An IOException from either stream ends the copy and
	   * returns false, leaving a partial file. This private overload shares its name with the
	   * public downloadFile and is chosen by its stream parameters.
	   */
	  private boolean downloadFile(int len, InputStream in, byte[] buffer,
	      OutputStream out, boolean fileTransferSuccess) {
	    boolean fileTransferSuccessTemp = fileTransferSuccess;
	    int lenTemp = len;
	    try {
	      // write the inputStream to a FileOutputStream
	      int gcSize = 0;
	      int gcThreshold = 1048576;
	      while ((lenTemp = in.read(buffer)) > 0) {
	        gcSize = gcSize + lenTemp;
	        out.write(buffer, 0, lenTemp);
	        if (gcSize > gcThreshold) {
	          gcSize = 0;
	        }
	      }
	    } catch (IOException e) {
	      logger.error("Exception while reading inputstream while download", e);
	      fileTransferSuccessTemp = false;
	    }
	    return fileTransferSuccessTemp;
	  }
  
	/**
	 * GETs the group sync policy with device and user headers and parses a 200 body with
	 * Xmlparser. Any other status returns null rather than throwing. Transport failures become
	 * CrawlAdapterException, and the finally block closes the entity and aborts the get on every
	 * path.
	 */
	public SyncPolicyElement getSyncPolicyElement(String ip, Integer port, String deviceName, String token,
			String deviceUUID,String userName, String serverBackupEnabled) throws CrawlAdapterException {
		HttpGet httpget = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;
		SyncPolicyElement syncPolicyElement = null;
		try {
			URI uri;
			if (port != null) {
				uri = formHttpsUri(ip, port, "/paracloud/cloud" + cloudName
						+ "/groupSyncPolicy");

			} else {
				uri = formHttpsUri(ip,
						"/paracloud/cloud" + cloudName + "/groupSyncPolicy");
			}
			logger.debug("URI " + uri);
			httpget = new HttpGet(uri);

			
			httpget.setHeader("Content-Type", "text/xml");
			httpget.setHeader("deviceName", deviceName);
			httpget.setHeader("token", token);
			httpget.setHeader("deviceUUID", deviceUUID);
			httpget.setHeader("userName", userName);
			response = httpclient.execute(httpget);
			responseCode = response.getStatusLine().getStatusCode();
			// Only a 200 body is read and parsed; with any other code syncPolicyElement stays
			// null, and the code is only logged below.
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils
						.toString(responseEntity);
				logger.debug("REsponse: " + responseXmlAsString);
				syncPolicyElement = Xmlparser.parseSyncPolicyElementResponse(responseXmlAsString);
			}
		} catch (ClientProtocolException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (NoRouteToHostException e) {
		      logger.error(NO_ROUTE_TO_HOST_EXCEPTION + e);
		      throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (HttpHostConnectException e) {
		      logger.error(HTTP_HOST_CONNECT_EXCEPTION + e);
		      throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (UnknownHostException e) {
	      logger.error(UNKNOWN_HOST_EXCEPTION + e);
	      throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
	    } catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} catch (Exception ex) {
			throw new CrawlAdapterException(EXCEPTION, ex);
		} finally {
			closeResponseEntity();
			if(httpget!=null)
			{
				httpget.abort();
				httpget = null;
			}
		}
		logger.debug("Response Code " + responseCode);
		return syncPolicyElement;
	}
}
