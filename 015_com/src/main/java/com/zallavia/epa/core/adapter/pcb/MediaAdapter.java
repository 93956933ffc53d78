/*
 * Talks to a cloud service over HTTPS through the inherited HTTP client to list devices, post a
 * gzipped media delta for validation, upload one media file or folder by PUT, and ask whether the
 * media hub is on. Each request stores its reply in the shared response field. The parsing helpers
 * read that field and closeResponseEntity drains it, so a second call on the same instance
 * overwrites the reply of the first. The current PUT is kept in a volatile field so that
 * cancelHttpPut, called from another thread, can abort an upload in progress. Transport failures
 * become CrawlAdapterException, except in the delta validation, which only logs them and returns
 * null.
 */
package com.zallavia.epa.core.adapter.pcb;

import com.zallavia.epa.core.adapter.BaseAdapter;
import com.zallavia.epa.core.element.DeviceListElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.DisplayTo;
import com.zallavia.epa.core.to.GzipTO;
import com.zallavia.epa.core.to.MediaTO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.NoRouteToHostException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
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
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaAdapter extends BaseAdapter {

	/**
	 * Path suffixes, each appended after "/paracloud/cloud" plus cloudName to build the request
	 * URI.
	 */
	private static final String PARACLOUD_MEDIA_VALIDATION = "/crawl/media";
	private static final String PARACLOUD_MEDIA_UPLOAD = "/upload/media";
	private static final String PARACLOUD_MEDIA_HUBSTATUS = "/media/webdav/status";
	private static final String IO_EXCEPTION = "IOException Exception ";
	private static final String CLIENT_PROTOCOL_EXCEPTION = "ClientProtocol Exception ";
	private static final String EXCEPTION = "Exception ";
	private static final String ERR_MSG = "errorMessage" ;

	private Logger logger = LoggerFactory.getLogger(MediaAdapter.class);
	/**
	 * Reply of the latest request, read by downloadGzipResponseAsByteArray, parseUploadResponse
	 * and closeResponseEntity; it is only meaningful until the next request replaces it.
	 */
	private HttpResponse response = null;
	/**
	 * Volatile so a thread calling cancelHttpPut sees the PUT created by uploadMediaFile; it is
	 * reset to null after an upload returns a code, but stays set when the upload throws.
	 */
	private volatile HttpPut httpPut = null;

	public MediaAdapter(String cloudName, String keyStorePath) {
		super(cloudName, keyStorePath);
	}

	public MediaAdapter(InputStream inputStream, String cloudName) {
		super(inputStream, cloudName);
	}

	/**
	 * Returns the devices parsed from the XML reply; when port is null the URI is built by the
	 * overload without a port.
	 */
	public List<DisplayTo> getListOfDeviceOnCloud(String ip, Integer port) {
		List<DisplayTo> listDevices = new ArrayList<DisplayTo>();
		HttpGet httpget = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;
		try {
			URI uri = null;
			if(port!=null){
				uri = formHttpsUri(ip, port, "/paracloud/cloud" + cloudName + "/device/all/");
			}  else {
				uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName + "/device/all/");
			}
			logger.debug("URL: " + uri);
			httpget = new HttpGet(uri);
			response = httpclient.execute(httpget);
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("responseCode: " + responseCode);
			// Any status other than 200 leaves the list empty without reading the body, and the
			// finally block still closes the reply.
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				DeviceListElement listDeviceElement = Xmlparser.parseDeviceListResponse(responseXmlAsString);
				listDevices = ObjectUtils.convertToDeviceList(listDeviceElement);
			}
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
			throw new CrawlAdapterException(EXCEPTION + e ,e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			throw new CrawlAdapterException(EXCEPTION + e ,e);
		} finally {
			closeResponseEntity();
		}
		return listDevices;
	}

	/**
	 * Closes the content stream of the stored reply only while it is still streaming, which in
	 * HttpClient lets the connection be reused; a failure to close is logged and not thrown.
	 */
	private void closeResponseEntity() {
		if (response != null) {
			if(response.getEntity() != null && response.getEntity().isStreaming()){
			try {
				response.getEntity().getContent().close();
			} catch (IOException e) {
				logger.trace("" +e);
				logger.error("Close Response Entity" + e.getMessage());
			}
			}
		}

	}

	/**
	 * On 200 the whole body is copied into memory as a byte array. On 400 or 500 the reason phrase
	 * and any errorMessage header are only logged and no body is set. The code is stored in every
	 * case, so a 404 yields a GzipTO with code 404 and no body.
	 */
	private GzipTO downloadGzipResponseAsByteArray(int responseCode) throws IOException {
		GzipTO crawlresponseObject= new GzipTO();
	
		if (responseCode == 200) {
			HttpEntity httpEntity= response.getEntity();
			if (httpEntity != null) {
			    try (ByteArrayOutputStream resultStream = new ByteArrayOutputStream();) {
					IOUtils.copy(httpEntity.getContent(), resultStream);
					logger.trace("copying done");
					crawlresponseObject.setResponse(resultStream.toByteArray());
				} catch (FileNotFoundException e) {
					throw new IOException("FileNotFoundException occured", e);
                } catch (IOException e) {
					throw new IOException("IOException occured", e);
				}
			}
		} else if(responseCode == 500 || responseCode == 400){
			if (response.getStatusLine() != null) {
				logger.debug(response.getStatusLine().getReasonPhrase());
			}
			if (response.getFirstHeader(ERR_MSG) != null) {
				logger.debug(response.getFirstHeader(ERR_MSG).getValue());
			}
		}
		crawlresponseObject.setResponseCode(responseCode);
		return crawlresponseObject;
	}

	/**
	 * Posts the gzipped delta, with a complete-backup header taken from isFirstTime plus the
	 * token, and returns the downloaded reply. Protocol, routing, connection and I/O failures are
	 * logged and swallowed, so callers get null in those cases and must check for it.
	 */
	public GzipTO validateDeltaForMedia(byte[] gzipReq, String ip, boolean isFirstTime, String token) throws CrawlAdapterException {
		logger.trace("Entering : ParacloudAdapter.validateDeltaForBackUp");
		GzipTO gzipResponse= null;
		// Cleared first so that, if execute fails, the previous call's reply is not read or closed
		// again.
		response = null;
		HttpPost httppost = null;
		HttpEntity httpEntity = null;
		int responseCode = 0;
		try {
			URI uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName + PARACLOUD_MEDIA_VALIDATION);
			logger.debug(uri.toString());
			httppost = new HttpPost(uri);
			httppost.setHeader("Content-Type", "text/xml");
			httppost.setHeader("Content-Encoding", "gzip");
			httppost.setHeader("complete-backup", String.valueOf(isFirstTime));
			httppost.setHeader("token", token);
			httpEntity = new ByteArrayEntity(gzipReq);
			
			httppost.setEntity(httpEntity);
			response = httpclient.execute(httppost);
			if (response == null) {
				logger.error("Resonse for registration is null");
				throw new CrawlAdapterException("Response is null");
			}
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("Reponse" + responseCode);
			gzipResponse = downloadGzipResponseAsByteArray(responseCode);

		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
			logger.trace(""+e);

		}catch (NoRouteToHostException e) {
			logger.error("NoRouteToHostException "+e);
		}catch (HttpHostConnectException e) {
			logger.error("HttpHostConnectException "+e);
		}catch (UnknownHostException e) {
			logger.error("UnknownHostException "+e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			logger.trace(""+e);
		}
		// Not in a finally, so it runs after the handled exceptions but is skipped when the
		// null-response exception is thrown, in which case there is nothing to close.
		closeResponseEntity();
		return gzipResponse;
	}

	/**
	 * Fills the headers of the current httpPut, which must already exist. Names, extension, path
	 * and metadata pass through encodeUTFBase64, as the header-encoding header announces. A null
	 * file marks a folder and sends file-size 0.
	 */
	private void setHeaderToHttpPutForFileUploadToMedia(MediaTO fileTO, File file, String token ) {
		httpPut.setHeader("header-encoding", "base64");
		httpPut.setHeader("file-name", encodeUTFBase64(fileTO.getFileName()));
		httpPut.setHeader("extension", encodeUTFBase64(fileTO.getExtension()));
		httpPut.setHeader("file-path",encodeUTFBase64(fileTO.getAbstractFilePath()));
		httpPut.setHeader("meta-data",encodeUTFBase64(fileTO.getMetaData()));
		httpPut.setHeader("modified", String.valueOf(fileTO.getLastModifiedTimestamp()));
		httpPut.setHeader("is-folder", String.valueOf(fileTO.isFolder()));
		httpPut.setHeader("is-exists", String.valueOf(fileTO.isExists()));
		httpPut.setHeader("fileMD5", fileTO.getMd5checksum());
		httpPut.setHeader("token", token);
		httpPut.setHeader("media-type", fileTO.getMediaType());
		if(file != null) {
			httpPut.setHeader("file-size", String.valueOf(file.length()));
		} else {
			httpPut.setHeader("file-size", "0");
		}
	}

	// 1 - no response, 2 - upload failed, 3 - success
	private int parseUploadResponse() {
		Header header;
		int responseValue;
		if (response == null) {
			responseValue = 1;
		} else if(response.getStatusLine().getStatusCode() != 200) {
	    	logger.trace(response.getStatusLine().getReasonPhrase());
	    	logger.trace("response status code"+response.getStatusLine().getStatusCode());
	    	//1006 - QUOTA EXCEEDED
	    	//1007 - QUOTA CRITICAL
		   	 //1008 - MEDIA HUB OFF FROM SERVER
			 //1009 - MEDIA HUB OFF FROM ADMIN
              responseValue = 2;
	    	// Maps specific failures to their codes: 507 gives 1007, 419 gives 1006, 416 gives
	    	// 1005, 420 gives 1009 and 421 gives 1008; any other non-200 status keeps 2.
	    	if(response.getStatusLine().getStatusCode() == 507 || response.getStatusLine().getStatusCode() == 419 ) {
	    		if(response.getStatusLine().getStatusCode() == 507) {
	    		responseValue = 1007;
	    		} else {
	    		responseValue = 1006;
	    		}
	    	} else if(response.getStatusLine().getStatusCode() == 416) {
	    		responseValue = 1005;
	    	}
	    	 else if(response.getStatusLine().getStatusCode() == 420) {
		    		responseValue = 1009;
		    }  else if(response.getStatusLine().getStatusCode() == 421) {
	    		responseValue = 1008;
	    	} else {
				// For an unmapped failure, the server's errorMessage header is only traced.
				header = response.getFirstHeader(ERR_MSG);
				if(header != null) {
					logger.trace("ErrorMessage:"+header.getValue());
				}
	    	}
		} else {
			responseValue = 3;
		}

		return responseValue;
	}

	/**
	 * Uploads one entry. For a file, the content at tempPath is the body and its length is sent as
	 * file-size; for a folder, only headers are sent. Returns parseUploadResponse's code, and
	 * every transport failure closes the reply and becomes CrawlAdapterException.
	 */
	public int uploadMediaFile(MediaTO mediaTO, String ip, String tempPath, String token) throws CrawlAdapterException {
		logger.trace("Entering : ParacloudAdapter.uploadFile");
		response = null;
		File file = null;
		try {
			URI uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName + PARACLOUD_MEDIA_UPLOAD);
			logger.trace("Upload Url for this file: " + uri);
			// Stored in the field before execute so that cancelHttpPut can abort it while the
			// request blocks.
			httpPut = new HttpPut(uri);
			if (!mediaTO.isFolder()) {
				file = new File(tempPath);
				setHeaderToHttpPutForFileUploadToMedia(mediaTO, file, token);
				httpPut.setEntity(new FileEntity(file, "binary/octet-stream"));
			} else {
				setHeaderToHttpPutForFileUploadToMedia(mediaTO, null, token);
			}

			response = httpclient.execute(httpPut);
			logger.trace("uploaded, response: " + response);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e ,e);
		} catch (FileNotFoundException e) {
			logger.error("FileNotFoundException " + e);
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e ,e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e ,e);
		} 
		// Parsed before closing, using the status line and headers of the stored response.
		int responseValue = parseUploadResponse();
		closeResponseEntity();
		httpPut = null;
		return responseValue;
	}

	/**
	 * Returns true only when a 200 reply carries a status header equal to "on". Other status codes
	 * give false, while a 200 without that header is treated as an error.
	 */
	public boolean checkIfMediaHubIsEnabled(String ip, Integer port, String token) throws CrawlAdapterException {
		logger.trace("Entering : ParacloudAdapter.uploadFile");
		response = null;
		boolean status = false;
		try {
			URI uri = null;
			if(port!=null){
				uri = formHttpsUri(ip, port,"/paracloud/cloud" + cloudName + PARACLOUD_MEDIA_HUBSTATUS);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName + PARACLOUD_MEDIA_HUBSTATUS);
			}
			logger.trace("Upload Url for this file: " + uri);
			HttpGet httpGet = new HttpGet(uri);
			httpGet.setHeader("token", token);
			response = httpclient.execute(httpGet);
			Header header;
			int statusCode = response.getStatusLine().getStatusCode();
			 if(statusCode == 200) {
				 header = response.getFirstHeader("status");
				 if(header == null) {
					 // Closed here because the throw skips the close at the end of the method; the
					 // exception is not an IOException, so the catches below do not handle it.
					 closeResponseEntity();
					 throw new CrawlAdapterException(EXCEPTION);
				 }
				 if("on".equals(header.getValue())) {
				         status = true;
				 } 
			 }
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e ,e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e ,e);
		} 
		closeResponseEntity();
		return status;
	}

	/**
	 * Safe to call from another thread: copying the volatile field into a local means a reset to
	 * null between the check and abort cannot cause a NullPointerException.
	 */
	public void cancelHttpPut() {
		
		HttpPut put = httpPut;
		if(put != null) {
			put.abort();
		}
		
		
	}


}
