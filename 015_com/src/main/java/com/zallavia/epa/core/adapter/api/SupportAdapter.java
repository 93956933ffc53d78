/*
 * Reports problems to a support server over HTTPS, using the HTTP client and URI helper inherited
 * from BaseAdapter. sendSupportMessage posts a JSON description of the log files and, on a SUCCESS
 * reply, stores the server's request id in requestID. sendSupportLogs and sendSupportLogsNew then
 * upload a log file tagged with that id, so both return false until a message has been accepted.
 * Failures during the HTTP exchange are logged and reported as false rather than thrown. Each
 * sending method closes the response content afterwards when the entity is streaming.
 */
package com.zallavia.epa.core.adapter.api;

import com.zallavia.epa.core.adapter.BaseAdapter;
import com.zallavia.epa.core.element.LogFileInfoElement;
import com.zallavia.epa.core.element.NewSupportElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupportAdapter extends BaseAdapter {
	private Logger logger = LoggerFactory.getLogger(SupportAdapter.class);
	private static final String SUPPORT_URL = "/support";
	private static final String HEADER_REQUEST_ID = "request-id";
	private static final String PARACLOUD_BASE_VERSION_NUMBER = "/versions/";
	private static final String PARACLOUD_BASE_CLOUD_NAME = "/clouds";
	/**
	 * API version placed in the support paths; with it the message path for cloud "c1" becomes
	 * "/support/versions/2.2/clouds/c1/logs/".
	 */
	private String versionNumber = "2.2";
	public static final String SUPPORT_LOG_URL = "/logs/";
	private static final String SUPPORT_LOGS_URL = "/support/logs"; // support/logs/<cloudName>
	
	
	/**
	 * Shared between calls: written only by a successful sendSupportMessage and read by both
	 * upload methods. A later failed message leaves an earlier id in place.
	 */
	private String requestID = null;

	/**
	 * 
	 * @param keyStore
	 */
	public SupportAdapter(String keyStore) {
		super(keyStore);
	}

	/**
	 * 
	 * @param inputStream
	 */
	public SupportAdapter(InputStream inputStream) {
		super(inputStream);
	}
	
	/**
	 * Sends the support message with the log file details and stores the
	 * request id returned by the server.
	 * 
	 * @return true if the server accepted the message
	 */
	public boolean sendSupportMessage(final String cloudName, NewSupportElement supportElement,String ip, String token) {
		HttpResponse response= null;
		boolean logSent= false;
		HttpPost httpPost;
		try {

			// The trailing "/logs/" has no id yet; the id comes back in the reply and is appended
			// by sendSupportLogsNew.
			URI uri = formHttpsUri(ip, SUPPORT_URL + PARACLOUD_BASE_VERSION_NUMBER + versionNumber
					+ PARACLOUD_BASE_CLOUD_NAME + "/" + cloudName + "/logs/");
			logger.debug("uri"+ uri);
			httpPost=new HttpPost(uri);
			httpPost.setHeader("Content-Type", "application/json");
			httpPost.setHeader("token",token);
			httpPost.setHeader("Accept", "application/json");
			JSONObject obj = new JSONObject();
			obj.put("id", supportElement.getId());
			obj.put("timeStamp", supportElement.getTimestamp());
			obj.put("userName",supportElement.getUserName());
			obj.put("deviceName",supportElement.getDeviceName());
			obj.put("cloudName", supportElement.getCloudName());
			JSONArray logFilesDetails = new JSONArray();
			// Each log file becomes one object with filename, size and lastModified. An empty list
			// still sends the message, with "logFiles" as [].
			List<LogFileInfoElement> fileInfoElementList= supportElement.getFileElementList().getLogFiles();
			for (LogFileInfoElement logFileInfoElement : fileInfoElementList) {
				JSONObject logFileDetail = new JSONObject();
				logFileDetail.put("filename",logFileInfoElement.getFilename());
				logFileDetail.put("size", logFileInfoElement.getSize());
				logFileDetail.put("lastModified", logFileInfoElement.getLastModified());
				logFilesDetails.add(logFileDetail);
				
			}
			obj.put("logFiles", logFilesDetails);
			String jsonString = obj.toJSONString();
			if (jsonString == null) {
				logger.debug("jsonString is null");
				return false;
			}
			logger.debug("Support String>>>>" + jsonString);
			// The body is encoded as UTF-8; if that encoding failed, the catch below returns false
			// before any request is sent.
			httpPost.setEntity(new StringEntity(jsonString, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			logger.error("UnsupportedEncodingException in sendSupportMessage: ",e1);
			return false;
		}
		// A separate try, so any failure while executing or parsing the reply only leaves logSent
		// false instead of escaping the method.
		try {
			response = httpclient.execute(httpPost);
			int responseStatusCode = response.getStatusLine().getStatusCode();
			logger.debug("response Code= " + responseStatusCode);

			// Only 200 counts; any other status, including other 2xx codes, returns false without
			// reading the body.
			if (responseStatusCode == 200) {
				JSONParser parser = new JSONParser();
				JSONObject jsonObject = (JSONObject) parser.parse(EntityUtils
						.toString(response.getEntity()));
				// The status is compared ignoring case, so "success" also matches; a missing
				// status yields null and fails the test.
				if (jsonObject != null
						&& "SUCCESS".equalsIgnoreCase((String) jsonObject
								.get("status"))) {
					// Only a reply carrying a "data" object updates requestID and sets logSent. A
					// "data" value that is not an object throws ClassCastException, which the
					// catch turns into false.
					if (jsonObject.get("data") != null) {
						requestID = (String) ((JSONObject) jsonObject
							.get("data")).get("requestId");
						logSent = true;
					}
				}
			}
		} catch (Exception e) {
			logger.error("Exception in response: " + e);
		}

		// close the http response
		if (response != null && response.getEntity().isStreaming()) {
			try {
				response.getEntity().getContent().close();
			} catch (IOException e) {
				logger.trace("" + e);
				logger.error("Exception sending support message :"
						+ e.getMessage());
			}
		}
		
		return  logSent;
	}

	/**
	 * Uploads the log file using the request id of the last support message.
	 * 
	 * @return true if the upload succeeded
	 */

	public boolean sendSupportLogs(File logFile, final String cloudName) {

		HttpResponse response = null;
		int responseStatusCode = 0;
		boolean success = false;
		try {
			// Older upload path: "/support/logs/<cloudName>" on a fixed host. The request id
			// travels in the "request-id" header rather than in the path.
			URI uri = formHttpsUri("support.vendor.example", SUPPORT_LOGS_URL + "/" + cloudName);
			HttpPost httpPost = new HttpPost(uri);
			// Without an accepted support message there is nothing to attach the file to, so no
			// request is made.
			if(requestID == null){
				return false;
			}
			httpPost.setHeader(HEADER_REQUEST_ID, requestID);
			// The whole file is streamed as the raw request body.
			httpPost.setEntity(new FileEntity(logFile, "binary/octet-stream"));
			
			response = httpclient.execute(httpPost);
			responseStatusCode = response.getStatusLine().getStatusCode();
			logger.debug(String.valueOf(responseStatusCode));
			if (responseStatusCode == 200) {
				success = true;
			}

		} catch (Exception e) {
			logger.error("Exception " + e);
		}
		// close the http response
		if (response != null && response.getEntity().isStreaming()) {
			try {
				response.getEntity().getContent().close();
			} catch (IOException e) {
				logger.trace("" + e);
				logger.error("Exception sending support logs :" + e.getMessage());
			}
		}
		return success;

	}

	/**
	 * Uploads the log file to the request created by sendSupportMessage and returns true only for
	 * a 200 reply whose status is SUCCESS.
	 */
	public boolean sendSupportLogsNew(File logFile, final String cloudName, final String userName,String ipAddress, String token, String deviceUUID) {

		HttpResponse response = null;
		int responseStatusCode = 0;
		boolean success = false;
		try {
			// Checked before the URI is built, because requestID is part of the path.
			if (requestID == null) {
				return false;
			}
			URI uri = formHttpsUri(ipAddress, SUPPORT_URL + PARACLOUD_BASE_VERSION_NUMBER + versionNumber
					+ PARACLOUD_BASE_CLOUD_NAME + "/" + cloudName + SUPPORT_LOG_URL + requestID);
			logger.debug("Calling for support logs. URI:" + uri);
			// Query values are form-encoded, e.g. user "a b" becomes "userName=a+b". A null
			// userName or deviceUUID makes encode throw, and the catch turns that into false.
			HttpPost httpPost = new HttpPost(uri+"?userName="+ URLEncoder.encode(userName, "UTF-8")+"&deviceUUID="+ URLEncoder.encode(deviceUUID,"UTF-8"));

			httpPost.setHeader("token", token);
			
			httpPost.setHeader("Accept", "application/json");
			
			httpPost.setEntity(new FileEntity(logFile, "binary/octet-stream"));
			
			response = httpclient.execute(httpPost);
			responseStatusCode = response.getStatusLine().getStatusCode();
			logger.debug("responsestatus code"+responseStatusCode);

			if (responseStatusCode == 200) {
				JSONParser parser = new JSONParser();
				JSONObject jsonObject = (JSONObject) parser.parse(EntityUtils
						.toString(response.getEntity()));
				if (jsonObject != null
						&& "SUCCESS".equalsIgnoreCase((String) jsonObject
								.get("status"))) {
					// This id is only logged and never stored; requestID keeps the value from
					// sendSupportMessage. A reply without "data" throws NullPointerException here,
					// and the catch returns false.
					String requestId = (String) ((JSONObject) jsonObject.get("data")).get("requestId");
				
						logger.debug("request ID:" + requestId);
						success= true;
				}

			}

		} catch (Exception e) {
			logger.error("Exception " + e);
		}
		// close the http response
		if (response != null && response.getEntity().isStreaming()) {
			try {
				response.getEntity().getContent().close();
			} catch (IOException e) {
				logger.trace("" + e);
				logger.error("Exception sending new support logs :" + e.getMessage());
			}
		}
		return success;

	}

	
	/**
	 * Null until sendSupportMessage has succeeded once.
	 */
	public String getRequestID() {
		return requestID;
	}
}
