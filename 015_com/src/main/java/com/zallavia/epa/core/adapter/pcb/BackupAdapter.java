/*
 * Client-side HTTP calls for backup and restore. Each public method builds an HTTPS URI through
 * the inherited formHttpsUri, with or without a port. It then sets headers or a body, runs the
 * request on the inherited httpclient, and turns the status code, headers or XML/JSON body into a
 * result object, a string or an integer status code. Direct server calls use a fixed path prefix
 * plus the inherited cloudName, while gateway calls use another prefix and send the cloud name as
 * a header or form part. Every request method except getNotificationFromServer stores its reply in
 * the shared response field and releases it through closeResponseEntity(), and uploads keep the
 * running request in httpPut, httpPost and entity, so each new call replaces what the previous
 * call left there. Downloads stream the body to disk: single-file downloads check an MD5, while
 * gateway restores read a multipart stream whose parts carry per-file or per-chunk headers and may
 * be retried from a server-supplied skip value.
 */
package com.zallavia.epa.core.adapter.pcb;

import com.zallavia.epa.core.adapter.BaseAdapter;
import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.BackupElement;
import com.zallavia.epa.core.element.BackupStatusElement;
import com.zallavia.epa.core.element.ChunkFileElement;
import com.zallavia.epa.core.element.ContainerListElement;
import com.zallavia.epa.core.element.DeviceElement;
import com.zallavia.epa.core.element.DeviceListElement;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.element.FileListElement;
import com.zallavia.epa.core.element.FolderDeviceListElement;
import com.zallavia.epa.core.element.GroupPolicyElement;
import com.zallavia.epa.core.element.GroupPolicyElementList;
import com.zallavia.epa.core.element.RestoreElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.exception.UploadChunkFileException;
import com.zallavia.epa.core.helper.FileSystemUtility;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.helper.RestoreHelper;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.BackupCheckTO;
import com.zallavia.epa.core.to.BackupOrRestoreStatusTo;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.ContainerBackupStatusTo;
import com.zallavia.epa.core.to.DeviceTo;
import com.zallavia.epa.core.to.DisplayTo;
import com.zallavia.epa.core.to.GatewayTO;
import com.zallavia.epa.core.to.GzipTO;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.channels.InterruptedByTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

import org.apache.commons.fileupload.MultipartStream;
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
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adapter class which is responsible for making calls to server for backup,
 * restore and the related services.
 */
public class BackupAdapter extends BaseAdapter {

	/**
	 * Path suffixes for direct server calls; every caller puts a fixed path prefix and the
	 * inherited cloudName in front of them, so one adapter instance always addresses the cloud it
	 * was built for.
	 */
	private static final String PARACLOUD_BACKUP_UPLOAD = "/backup/upload";
	private static final String PARACLOUD_BACKUP_VALIDATION = "/crawl/backup/validate";
	private static final String PARACLOUD_BACKUP_ADD_FOLDER = "/backup/addfolder";
	private static final String PARACLOUD_BACKUP_REGISTERED_DEVICES_BY_USER = "/backup/device/all";
	private static final String PARACLOUD_BACKUP_GET_FILE_LIST_FOR_DEVICE = "/backup/files/all";
	private static final String PARACLOUD_BACKUP_GET_FILE_LIST_FOR_FOLDER_DEVICE = "/backup/folder/files/all";
	private static final String PARACLOUD_BACKUP_GET_BASE_PATH_FOR_SELECTED_DEVICE = "/backup/files/child/agent";
	private static final String PARACLOUD_BACKUP_SEND_NOTIFICATION = "/backupBatch/save";
	private static final String PARACLOUD_BACKUP_DOWNLOAD_FILE = "/backup/download/file";
	private static final String PARACLOUD_BACKUP_BACKEDUP_FODLERS = "/backup/base/all";
	/**
	 * Prefixes for log lines and CrawlAdapterException messages; callers append the caught
	 * exception or its message to them.
	 */
	private static final String CLIENT_PROTOCOL_EXCEPTION = "ClientProtocol Exception ";
	private static final String EXCEPTION = "Exception :";
	private static final String FILE_NOT_FOUND_EXCEPTION = "FileNotFoundException :";
	private static final String NO_ROUTE_TO_HOST_EXCEPTION = "NoRouteToHostException ";
	private static final String HTTP_HOST_CONNECT_EXCEPTION = "HttpHostConnectException ";
	private static final String UNKNOWN_HOST_EXCEPTION = "UnknownHostException ";
	private static final String DOWNLOAD_RESPONSE = "Download Response is null";
	private static final String DOWNLOAD_RESPONSE_CODE = "The response code for download is :";
	private static final String URL = "URL: ";
	private static final String URI = "uri: ";
	private static final String UPLOAD_URL = "Upload Url for this file:";
	private static final String INSIDE_CATCH_BLOCK = "Inside Catch";
	private static final String INTO_VALIDATE = "Entering : ParacloudAdapter.validateDeltaForBackUp";
	private static final String INTO_UPLOAD_FILE = "Entering : ParacloudAdapter.uploadFile";
	private static final String RESPONSE_NULL = "Response is null";
	private static final String ERR_MSG = "errorMessage";
	/**
	 * Regex character class matching a carriage return or a line feed; replaceAll with it strips
	 * line breaks from multipart header values, e.g. "a.txt\r" becomes "a.txt".
	 */
	private static final String NEW_LINE_CHAR = "[\n\r]";
	private static final String RESPONSE_CODE = "Response Code: ";
	private static final String IO_EXCEPTION = "IOException ";
	/**
	 * More suffixes for the direct server path; the statistics, dedup and policy checks below
	 * append them the same way as the group above.
	 */
	private static final String PARACLOUD_EXTERNAL_BACKUP_UPLOAD = "/externalbackup/upload";
	private static final String PARACLOUD_SEND_BACKUP_STATISTICS = "/save/statistics/";
	private static final String PARACLOUD_SEND_BACKUP_FILE_STATISTICS = "/save/files/ah/";
	private static final String PARACLOUD_CHECK_DEDUP = "/file/check/dedup/";
	private static final String PARACLOUD_CHECK_BACKUP_POLICY_VERSION = "/check/backupPolicy/version";
	private static final String PARACLOUD_CHECK_ISBACKUP_POLICY_ENABLED = "/check/groupPolicy/";
	/**
	 * Used only in gateway mode: getNextChunkValue puts the gateway path prefix in front of it
	 * instead of the cloud prefix.
	 */
	private static final String UPLOAD_CHUNK_FILES = "/upload/file/chunks/";
	/**
	 * Gateway-side suffix for storeFileInExternalStorage; the direct path for the same call is
	 * built inline there.
	 */
	private static final String STORE_FILE_INEXTERNAL_STORAGE = "/upload/file/externalStorage/";
	/**
	 * Messages for the UploadChunkFileException raised by getNextChunkValue; the storage-limit
	 * text is used for both status 449 and 502, and only the numeric error status set on the
	 * exception tells them apart.
	 */
	private static final String CHUNK_FILE_DISK_FULL_EXCEPTION = "ChunkFile Disk Full  Exception ";
	private static final String CHUNK_FILE_USER_STORAGE_EXCEED_EXCEPTION = "ChunkFile User Limit Exceed ";
	private static final String PARACLOUD_GET_BACKUP_STATUS = "/get/backupstatus";
	private static final String PARACLOUD_GET_BACKUP_FILE_REVISIONS = "/backup/agent/files/version";
	/**
	 * Posted under the fixed prefix without cloudName; sendRestartID sends the cloud name as a
	 * header instead.
	 */
	private static final String BLUKRYPT_UPDATE_RESTART_ID = "/update/restartid";
	private static final String PARACLOUD_GET_CONTAINER_DETAILS = "/getContainer/";
	/**
	 * Gateway restore path used by both multipart restore downloads, downloadFileViaGateway1 and
	 * downloadFileViaGateway2.
	 */
	private static final String DOWNOAD_FILES = "/download/files/";
	private static final String PARACLOUD_REBACKUP_VALIDATION = "/rebackup/files";
	private static final String PARACLOUD_DELETED_REBACKUP_FILES = "/rebackup/files/delete";
	private static final String PARACLOUD_BACKUP_GET_FOLDER_LIST_FOR_GIVEN_PATH = "/backup/folder/all";
	/**
	 * Logged when one part of a multipart restore fails and is skipped while the stream reading
	 * goes on.
	 */
	private static final String EXCEPTION_TO_PARSE_AND_DOWNLOAD_IN_TEMP_FOLDER_IO_EXCEPTION_HAPPENED_SO_SKIPPING_THE_FILE =
            "Exception to Parse and Download in Temp Folder  I/O Exception happened so skipping the file:";
	/**
	 * Defining Logger..
	 */
	private static final Logger logger = LoggerFactory
			.getLogger(BackupAdapter.class);

	/**
	 * Member Variable
	 */
	private HttpResponse response = null;
	/**
	 * Running upload request, kept in a field rather than a local so cancelHttpPut can abort it
	 * while execute is still sending; the upload methods null it when they finish, so a late
	 * cancel does nothing.
	 */
	private HttpPut httpPut = null;

	/**
	 * Request object reused by many POST methods; getNextChunkValue, uploadFileUsingGateway and
	 * getContainerDetails abort and clear it in finally, the others leave it pointing at their
	 * last request.
	 */
	private HttpPost httpPost = null;
	/**
	 * Multipart body under construction; setChunkElementValuesToHttpHeader adds parts to it, so
	 * any caller must assign a new entity before calling that helper.
	 */
	MultipartEntity entity = null;

	/**
	 * Path pieces for getNotificationFromServer, joined as fixed prefix + versions segment +
	 * versionNumber + clouds segment + cloudName + events segment, with the deviceUUID appended
	 * last.
	 */
	private static final String PARACLOUD_BASE_VERSION_NUMBER = "/versions/";
	private static final String PARACLOUD_DEVICE_NOTIFICATION = "/eventHub/events/";
	private static final String PARACLOUD_BASE_CLOUD_NAME = "/clouds";
	/**
	 * Version segment placed in the notification URI only; no other call uses it.
	 */
	private String versionNumber = "2.2";
	private static final String FALSE_STRING = "false";
	/**
	 * Same literal as the boundary that both gateway restore parsers build locally for
	 * MultipartStream.
	 */
	private static final String ZALLAVIA_BOUNDRY = "--PARABLUEOF";
	private static final String FILE_DOWNLOAD_INTERNAL_ERROR = "Internal error during file download : ";
	private static final String STRING_HEADER = " Header : ";
	private static final String ERROR = "Error ";

	/**
	 * Both arguments go to BaseAdapter; the httpclient, cloudName, formHttpsUri and
	 * encodeUTFBase64 members used throughout are inherited, not declared here.
	 */
	public BackupAdapter(String cloudName, String keyStorePath) {
		super(cloudName, keyStorePath);
	}

	/**
	 * This facade is used to get folders which are backed-up on paracloud for a
	 * given user on all devices
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param token
	 *            : Token which will be used for the call
	 * @return : FileListElement which is the collection of folders and the other
	 *         params of folders which are backed up.
	 */
	public FileListElement getListOfBackedUpFolders(String ip, Integer port,
			String token) throws Exception {
		HttpGet httpget = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;
		FileListElement listFileElement = null;
		URI uri;
		try {
			// A null port means formHttpsUri is called without one; almost every method below
			// repeats this two-way choice.
			if (port != null) {
				uri = formHttpsUri(ip, port, "/paracloud/cloud"
						+ cloudName + PARACLOUD_BACKUP_BACKEDUP_FODLERS);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_BACKUP_BACKEDUP_FODLERS);
			}

			httpget = new HttpGet(uri);
			httpget.setHeader("token", token);
			httpget.setHeader("backupIdEnabled", "true");
			httpget.setHeader("Content-Type", "text/xml");
			response = httpclient.execute(httpget);
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("ResponseCode: " + responseCode);

			// Only 200 is parsed; any other status returns null instead of throwing, so callers
			// must treat null as "nothing retrieved".
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);

				listFileElement = Xmlparser
						.parseFileListElementResponse(responseXmlAsString);
			}

		} catch (Exception ex) {
			// Any failure, including an XML parse error, is wrapped in CrawlAdapterException; the
			// finally still releases the response either way.
			logger.trace("" + ex);
			logger.error("Exception getting List Of BackedUp Folders"
					+ ex.getMessage());
			throw new CrawlAdapterException(EXCEPTION, ex);

		} finally {
			closeResponseEntity();
		}
		return listFileElement;
	}

	/**
	 * This facade is used to download the selected file.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param token
	 *            : Token which will be used for the call
	 * @param fileElement
	 *            : file element from which the file path and name can be
	 *            extracted
	 * @param downTempFile
	 *            : File in this file download has to be done
	 * @param deviceUUID
	 *            : Unique value for the device
	 * @return : A download status for download 1. File Download Failed - not
	 *         able to connect to server 2. header not equal to 200 - file could
	 *         not be found on server. 3. File download failed due to internal
	 *         error 4. Download done 5. Disk full error
	 */
	public int downloadFile(String ip, Integer port, String token,
			FileElement fileElement, File downTempFile, String deviceUUID)
			throws Exception {
		logger.trace("Entering Download file");
		String filePath = null;
		InputStream in = null;
		boolean fileTransferSuccess = true;
		String md5ofDownloadedFile = "";
		HttpGet httpGet = null;
		URI uri;
		String downloadFileUrl = "/paracloud/cloud" + cloudName
				+ PARACLOUD_BACKUP_DOWNLOAD_FILE;

		logger.trace("downloadFileUrl: " + downloadFileUrl);
		try {
			filePath = fileElement.getFileCompletePath();

			if (port != null) {
				uri = formHttpsUri(ip, port, downloadFileUrl);
			} else {
				uri = formHttpsUri(ip, downloadFileUrl);
			}

			httpGet = new HttpGet(uri);

			httpGet.setHeader("file-path", filePath);
			httpGet.setHeader("file-name",
					fileElement.getFileName());
			httpGet.setHeader("token", token);
			httpGet.setHeader("deviceUUID", deviceUUID);

			// 86400000 ms is 24 hours for both the connect and the read timeout; they are set on
			// the client-wide params, not on this request, so later calls through the same
			// httpclient keep them until another method changes them.
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
					86400000);
			HttpConnectionParams
					.setSoTimeout(httpclient.getParams(), 86400000);
			response = httpclient.execute(httpGet);

		} catch (ClientProtocolException e) {
			// Connection and protocol failures throw; only a response that actually arrived
			// reaches the status mapping below.
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(FILE_NOT_FOUND_EXCEPTION + e, e);
		} catch (IOException ex) {
			closeResponseEntity();
			throw new CrawlAdapterException(ex.getMessage(), ex);
		}
		// A null response maps to status 1, the "could not connect" code from the Javadoc.
		if (response == null) {
			logger.trace(DOWNLOAD_RESPONSE);
			closeResponseEntity();
			return 1;
		}

		// Non-200 statuses map to the codes callers switch on: 507 → 5 (disk full), 416 → 1005,
		// 420 → 1009, 421 → 1008, anything else → 2; e.g. a 404 returns 2. The entity is released
		// before the mapping because none of these paths reads the body.
		if (response.getStatusLine().getStatusCode() != 200) {
			logger.trace(DOWNLOAD_RESPONSE_CODE
					+ response.getStatusLine().getStatusCode());
			int responseStatusCode = response.getStatusLine().getStatusCode();
			closeResponseEntity();
			if (responseStatusCode == 507) {
				return 5;
			} else if (responseStatusCode == 416) {
				return 1005;
			} else if (response.getStatusLine().getStatusCode() == 420) {
				return 1009;
			} else if (response.getStatusLine().getStatusCode() == 421) {
				return 1008;
			} else {
				return 2;
			}
		}
		// Only a 200 reaches here; the body is streamed into downTempFile and then checksummed.
		return parseResponseEntityAndDownloadFileToTempFolder(fileElement,
				downTempFile, in, fileTransferSuccess, md5ofDownloadedFile);
	}

	/**
	 * This facade downloads the file and stores it in the temp file location
	 * 
	 * @param fileElement
	 *            : file element object using which the meta data is reterived.
	 * @param downTempFile
	 *            : the file name to which the file has to be downloaded
	 * @param in
	 *            : inputstream which is reterived from http response object for
	 *            file data.
	 * @param fileTransferSuccess
	 *            : temp variable to check the sucess.
	 * @param md5ofDownloadedFile
	 *            : md5 group variable
	 * @return : Download status.
	 */
	private int parseResponseEntityAndDownloadFileToTempFolder(
			FileElement fileElement, File downTempFile, InputStream in,
			boolean fileTransferSuccess, String md5ofDownloadedFile) {
		// Reads the shared response field, so this must run straight after the execute that filled
		// it, before any other call replaces it.
		HttpEntity resEntity = response.getEntity();
		InputStream inTemp = in;
		try {
			// If the body stream cannot be opened the result is 3, the internal-error code.
			inTemp = resEntity.getContent();
		} catch (Exception e) {
			closeResponseEntity();
			logger.error("FILE DOWNLOAD INTERNAL ERROR:  " + e);
			return 3;
		}

		boolean fileTransferSuccessTemp = fileTransferSuccess;
			// Copies the whole body into downTempFile; the helper closes both the file and the
			// body stream whatever the outcome.
			fileTransferSuccessTemp = downloadFileFromServerUsingTheInputStream(
					inTemp, downTempFile, fileTransferSuccessTemp);
		

		// The response is released before hashing; the MD5 step reads only the local file.
		closeResponseEntity();
		// A failed copy returns 3 and leaves the partly written temp file on disk.
		if (!fileTransferSuccessTemp) {
			return 3;
		}

		logger.trace("Generates md5 and check " + new Date().toString() + " "
				+ downTempFile);
		String md5 = "";
		// MD5 of the bytes now on disk, compared with md5ofDownloadedFile as passed in by the
		// caller.
		md5 = MD5Generator.generateMD5OfFile(downTempFile);

		if (!md5.equals(md5ofDownloadedFile)) {
			logger.trace("Md5 mis match " + md5);
			return 4;
		}

		// On a match the checksum is recorded on the caller's fileElement.
		fileElement.setMd5checksum(md5ofDownloadedFile);
		logger.trace("Generating md5 and checking done" + (new Date()).toString());
		return 4;
	}

	/**
	 * This facade is used to get the list of files of a device for the given
	 * user.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param token
	 *            : Token which will be used for the call
	 * @param deviceElementXml
	 *            : device element xml which has the details of the device
	 * @return list of all the files in given device for the given user
	 * @throws Exception
	 */
	public FileListElement restoreFromSelectedDeviceToFolder(String ip,
			Integer port, String token, String deviceElementXml)
			throws Exception {
		int responseCode = 0;
		HttpEntity responseEntity = null;
		HttpEntity httpEntity = null;
		String responseXmlAsString = null;

		FileListElement listFileElement = null;

		URI uri = null;
		try {

			if (port != null) {
				uri = formHttpsUri(ip, port,
						"/paracloud/cloud" + cloudName
								+ PARACLOUD_BACKUP_GET_FILE_LIST_FOR_DEVICE);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName
						+ PARACLOUD_BACKUP_GET_FILE_LIST_FOR_DEVICE);
			}
			logger.trace(URL + uri);
			// Uses the shared httpPost field, so the request is replaced by the next POST made
			// through this adapter.
			httpPost = new HttpPost(uri);
			httpPost.setHeader("token", token);
			httpPost.setHeader("Content-Type", "text/xml");
			// The device XML is sent as the body via getBytes(), which uses the platform default
			// charset.
			httpEntity = new ByteArrayEntity(deviceElementXml.getBytes());
			httpPost.setEntity(httpEntity);
			response = httpclient.execute(httpPost);
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug(" Response Code: " + responseCode);

			// A non-200 answer leaves listFileElement null; only exceptions turn into
			// CrawlAdapterException.
			if (responseCode == 200) {
				responseEntity = response.getEntity();

				responseXmlAsString = EntityUtils.toString(responseEntity);

				listFileElement = Xmlparser
						.parseFileListElementResponse(responseXmlAsString);
			}
		} catch (Exception ex) {
			throw new CrawlAdapterException(EXCEPTION, ex);
		} finally {
			closeResponseEntity();
		}

		return listFileElement;
	}

	/**
	 * This facade is used to call rest api to get all the files for restore
	 * under folder to file element.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param deviceid
	 *            : Unique value for the device
	 * @param token
	 *            : Token which will be used for the call
	 * @param deviceElementXml
	 *            : device element xml sent to the server
	 * @return all files in folder/sub folder
	 * @throws Exception
	 */
	public FileListElement restoreFromSelectedFolderDeviceToFileElement(
			String ip, Integer port, String deviceid, String token,
			String deviceElementXml) throws Exception {

		// A local request object, unlike the httpPost field used by
		// restoreFromSelectedDeviceToFolder.
		HttpPost httpPost2 = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		HttpEntity httpEntity = null;
		String responseXmlAsString = null;
		FileListElement listFolderFileElement = null;
		URI uri = null;
		try {

			if (port != null) {
				uri = formHttpsUri(ip, port,
						"/paracloud/cloud" + cloudName
								+ PARACLOUD_BACKUP_GET_FILE_LIST_FOR_FOLDER_DEVICE);
			} else {
				uri = formHttpsUri(
						ip,
						"/paracloud/cloud"
								+ cloudName
								+ PARACLOUD_BACKUP_GET_FILE_LIST_FOR_FOLDER_DEVICE);
			}
			logger.trace(URL + uri);
			httpPost2 = new HttpPost(uri);
			httpPost2.setHeader("token", token);
			httpPost2.setHeader("Content-Type", "text/xml");
			// deviceUUID header comes from the deviceid argument, while the XML body carries the
			// caller's device element.
			httpPost2.setHeader("deviceUUID", deviceid);
			logger.trace(" Device Element   " + deviceElementXml);
			httpEntity = new ByteArrayEntity(deviceElementXml.getBytes());
			httpPost2.setEntity(httpEntity);
			response = httpclient.execute(httpPost2);

			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("Response Code: " + responseCode);
			// Only 200 is parsed; every other status returns null.
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.debug("Response xml for list folders. "
						+ responseXmlAsString);
				listFolderFileElement = Xmlparser
						.parseFileListElementResponse(responseXmlAsString);
			}
		} catch (Exception ex) {
			throw new CrawlAdapterException(EXCEPTION, ex);
		} finally {
			closeResponseEntity();
		}

		return listFolderFileElement;
	}

	/**
	 * This facade is used to get the list of registered device of a user.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param token
	 *            : Token which will be used for the call
	 * @return list of device which are registered for the given user, or null
	 *         on error.
	 * @throws Exception
	 */
	public List<DisplayTo> getAllRegisteredDevicesByUser(String ip,
			Integer port, String token) throws Exception {
		logger.debug("Inside device call url");
		// Starts as an empty list, so a non-200 answer returns an empty list while an exception
		// returns null, letting callers tell "no devices" from "call failed".
		List<DisplayTo> listDevices = new ArrayList<DisplayTo>();

		HttpGet httpGet = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;
		URI uri;
		try {

			if (port != null) {
				uri = formHttpsUri(ip, port,
						"/paracloud/cloud" + cloudName
								+ PARACLOUD_BACKUP_REGISTERED_DEVICES_BY_USER);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName
						+ PARACLOUD_BACKUP_REGISTERED_DEVICES_BY_USER);
			}
			logger.trace(URL + uri);

			httpGet = new HttpGet(uri);

			httpGet.setHeader("token", token);

			response = httpclient.execute(httpGet);
			responseCode = response.getStatusLine().getStatusCode();

			logger.debug("Response Code: " + responseCode);
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				logger.debug("Before converting entity to string");
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.debug("Before converting string to device list element");
				DeviceListElement listDeviceElement = Xmlparser
						.parseDeviceListResponse(responseXmlAsString);
				// ObjectUtils turns the parsed DeviceListElement into the DisplayTo list returned
				// to the caller.
				listDevices = ObjectUtils.convertToDeviceList(listDeviceElement);

			}
			// These statuses raise static flags on RestoreHelper that other code can read: 416
			// sets licenseExpired, 420 deviceBlocked, 421 sessionExpired, 503 serviceUnavailable.
			// This method only ever sets them to true; it does not clear them.
			if (responseCode == 416) {
				RestoreHelper.licenseExpired = true;
			}
			if (responseCode == 420) {
				RestoreHelper.deviceBlocked = true;
			}
			if (responseCode == 421) {
				RestoreHelper.sessionExpired = true;
			}
			if (responseCode == 503) {
				RestoreHelper.serviceUnavailable = true;
			}
		} catch (Exception ex) {
			// Exceptions are logged and null is returned instead of throwing, despite the throws
			// clause.
			logger.trace("" + ex);
			logger.error("Exception getting device list by user :"
					+ ex.getMessage());
			listDevices = null;
			return listDevices;
		} finally {
			closeResponseEntity();
		}

		return listDevices;
	}

	/**
	 * This facade is used to get the list of registered device folders for a
	 * given user.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param deviceId
	 *            : id of the device
	 * @param token
	 *            : Token which will be used for the call
	 * @param folderPath
	 *            : path of the folder
	 * @return list of folders for the given device and user.
	 * @throws Exception
	 */
	public List<DisplayTo> getAllBasePathForRegisteredDevicesByUser(String ip,
			Integer port, String deviceId, String token, String folderPath)
			throws Exception {
		// The same empty list is returned for a non-200 answer and for an exception, so a failure
		// looks like a folder with nothing under it.
		List<DisplayTo> listFolderDevices = new ArrayList<DisplayTo>();
		HttpGet httpGet = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;
		URI uri;
		try {

			if (port != null) {
				uri = formHttpsUri(ip, port,
						"/paracloud/cloud" + cloudName
								+ PARACLOUD_BACKUP_GET_BASE_PATH_FOR_SELECTED_DEVICE);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName
						+ PARACLOUD_BACKUP_GET_BASE_PATH_FOR_SELECTED_DEVICE);
			}
			logger.trace(URL + uri + "token:" + token + "deviceID:" + deviceId);

			httpGet = new HttpGet(uri);
			httpGet.setHeader("token", token);
			httpGet.setHeader("deviceId", deviceId);
			// The folder path is sent as a header, not in the URI, together with the device id.
			httpGet.setHeader("filePath", folderPath);
			response = httpclient.execute(httpGet);
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug(RESPONSE_CODE + responseCode);

			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.trace("Response XML: " + responseXmlAsString);
				FolderDeviceListElement listFolderDeviceElement = Xmlparser
						.parseFolderDeviceListResponse(responseXmlAsString);
				listFolderDevices = ObjectUtils
						.convertToFolderDeviceList(listFolderDeviceElement);
			} else if (responseCode == 503) {
				RestoreHelper.serviceUnavailable = true;
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			logger.trace("Response Entity: " + ex);
			return listFolderDevices;
		} finally {
			closeResponseEntity();
		}

		return listFolderDevices;
	}

	/**
	 * Fetches the stored versions of one file: device id, folder path and file name go as headers,
	 * and a 200 answer is parsed with the same folder-device XML parser and converter as the
	 * base-path listing. A non-200 answer or any exception returns the initial empty list.
	 */
	public List<DisplayTo> getAllRevisionsForAFile(String ip, Integer port,
			String deviceId, String token, String folderPath, String fileName)
			throws Exception {
		List<DisplayTo> listFolderDevices = new ArrayList<DisplayTo>();
		HttpGet httpGet = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;
		URI uri = null;
		try {

			if (port != null) {
				uri = formHttpsUri(ip, port,
						"/paracloud/cloud" + cloudName
								+ PARACLOUD_GET_BACKUP_FILE_REVISIONS);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_GET_BACKUP_FILE_REVISIONS);
			}
			logger.debug(URL + uri);

			httpGet = new HttpGet(uri);
			httpGet.setHeader("token", token);
			httpGet.setHeader("deviceId", deviceId);
			httpGet.setHeader("filePath", folderPath);
			httpGet.setHeader("fileName", fileName);
			response = httpclient.execute(httpGet);
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("Response Code for versions: " + responseCode);

			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.debug("response :: " + responseXmlAsString);
				FolderDeviceListElement listFolderDeviceElement = Xmlparser
						.parseFolderDeviceListResponse(responseXmlAsString);
				listFolderDevices = ObjectUtils
						.convertToFolderDeviceList(listFolderDeviceElement);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			logger.trace("Response Entity: " + ex);
			return listFolderDevices;
		} finally {
			closeResponseEntity();
		}

		return listFolderDevices;
	}

	/**
	 * This facade is used to send email notification.
	 * 
	 * @param backupOrRestoreStatusTo
	 *            : status details of the backup or restore batch
	 * @return response batch id, or "-1" if the server did not answer 200
	 * @throws Exception
	 *             : Exception if thrown.
	 */
	public String sendEmailNotification(
			BackupOrRestoreStatusTo backupOrRestoreStatusTo) throws Exception {
		// Default result: the batch id passed in is kept when a 200 reply carries no batchId
		// header.
		String batchIdTemp = backupOrRestoreStatusTo.getBatchId();
		int responseCode = 0;
		URI uri = null;
		// Counts and error code are turned into strings because every value here travels as an
		// HTTP header.
		String count = Integer.toString(backupOrRestoreStatusTo.getTotalCount());
		String failCode = Integer.toString(backupOrRestoreStatusTo
				.getErrorCode());
		logger.debug("IP:" + backupOrRestoreStatusTo.getIp() + "status:"
				+ backupOrRestoreStatusTo.getStatus() + "count:" + count
				+ "Total crawl count>" + backupOrRestoreStatusTo.getCrawlCount());
		logger.debug("total no of files:"
				+ backupOrRestoreStatusTo.getTotalUploadSize());
		try {
			// Always built without a port; the server address comes from the status object, not
			// from a parameter.
			uri = formHttpsUri(backupOrRestoreStatusTo.getIp(),
					"/paracloud/cloud" + cloudName
							+ PARACLOUD_BACKUP_SEND_NOTIFICATION);
			logger.debug(URL + uri);
			httpPost = new HttpPost(uri);

			httpPost.setHeader("token",
					backupOrRestoreStatusTo.getToken());
			httpPost.setHeader("batchStatus",
					backupOrRestoreStatusTo.getStatus());
			httpPost.setHeader("batchId", batchIdTemp);
			httpPost.setHeader("jobType",
					backupOrRestoreStatusTo.getJobType());
			httpPost.setHeader("deviceName",
					backupOrRestoreStatusTo.getDeviceName());
			httpPost.setHeader("noOfFiles", count);
			httpPost.setHeader("errorCode", failCode);
			httpPost.setHeader("deviceUUID",
					backupOrRestoreStatusTo.getDeviceUUID());
			httpPost.setHeader("uploadedSize",
					String.valueOf(backupOrRestoreStatusTo.getTotalUploadSize()));
			// Passed straight to setHeader, which takes only strings, so getTotalUploadedCount
			// already returns a String.
			httpPost.setHeader("uploadedFiles",
					backupOrRestoreStatusTo.getTotalUploadedCount());
			httpPost.setHeader("totalNoOfFiles",
					String.valueOf(backupOrRestoreStatusTo.getCrawlCount()));
			httpPost.setHeader("crawlTimestamp",
					backupOrRestoreStatusTo.getCrawlTimeStamp());
			httpPost.setHeader("isFullBackup",
					Boolean.toString(backupOrRestoreStatusTo.isFullBackup()));
			httpPost.setHeader("diskSpaceDetails",
					backupOrRestoreStatusTo.getDiskSpaceDetails());
			httpPost.setHeader("configuredBackupFolder",
					backupOrRestoreStatusTo.getPolicyConfiguredFolders());
			httpPost.setHeader("restoreDeviceUUID",
					backupOrRestoreStatusTo.getRestoreDeviceUUID());
			httpPost.setHeader("restoreFolder",
					backupOrRestoreStatusTo.getRestoreFolder());
			response = httpclient.execute(httpPost);
			responseCode = response.getStatusLine().getStatusCode();
			Header[] headerarr = response.getAllHeaders();
			// On 200 the last header named exactly batchId (case-sensitive) wins; any other status
			// makes the result "-1", e.g. a 500 returns "-1" even when a batch id was passed in.
			if (responseCode == 200) {
				for (Header header : headerarr) {
					if (header.getName().equals("batchId")) {
						batchIdTemp = header.getValue();
					}
				}
			} else {
				batchIdTemp = "-1";

			}
			logger.debug("Send email notification Response Code:" + responseCode
					+ " batchID:" + batchIdTemp + " Status:"
					+ backupOrRestoreStatusTo.getStatus());
		} finally {
			// There is no catch: connection failures propagate to the caller, and only the entity
			// is released.
			closeResponseEntity();
		}

		return batchIdTemp;
	}

	/**
	 * Fetches the group policy for a user and device and wraps the single parsed
	 * GroupPolicyElement in a one-item GroupPolicyElementList. On a non-200 answer the new list
	 * object is returned without any element set; connection, protocol and parse failures all
	 * throw CrawlAdapterException.
	 */
	public GroupPolicyElementList getGroupPolicyElement(String ip,
			String deviceName, String token, String deviceUUID, String userName, String serverBackupEnabled)
			throws CrawlAdapterException {
		HttpGet httpget = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;

		GroupPolicyElement groupPolicyElement = null;
		GroupPolicyElementList groupPolicyElementList = new GroupPolicyElementList();
		URI uri;
		try {
			uri = formHttpsUri(ip, "/paracloud/cloud"
					+ cloudName + "/groupPolicy");
			logger.debug("uri: " + uri);

			httpget = new HttpGet(uri);
			httpget.setHeader("Content-Type", "text/xml");
			httpget.setHeader("deviceName", deviceName);
			httpget.setHeader("token", token);
			httpget.setHeader("deviceUUID", deviceUUID);
			httpget.setHeader("userName", userName);
			response = httpclient.execute(httpget);
			responseCode = response.getStatusLine().getStatusCode();
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.debug("REsponse: " + responseXmlAsString);
				groupPolicyElement = Xmlparser
						.parseGroupPolicyElementResponse(responseXmlAsString);
				List<GroupPolicyElement> groupPolicyElements = new ArrayList<>();
				groupPolicyElements.add(groupPolicyElement);
				groupPolicyElementList
						.setGroupPolicyElement(groupPolicyElements);
			}
		} catch (ClientProtocolException e) {

			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);

		} catch (NoRouteToHostException e) {
			// NoRouteToHost, HttpHostConnect and UnknownHost are IOException subclasses, so these
			// catches must stay above the IOException one; each only logs its own kind before
			// rethrowing with the ClientProtocol prefix.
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
			// In every case the entity is released first and then the request is aborted and
			// cleared.
			closeResponseEntity();
			if (httpget != null) {
				httpget.abort();
				httpget = null;
			}
		}
		logger.debug("Response Code " + responseCode);
		return groupPolicyElementList;
	}

	/**
	 * This facade is responsible for validating the files to be backedup and to
	 * return the decision of whether the file needs to be backedup or not.
	 * 
	 * @param gzipReq
	 *            : gzipped crawl data which has the details of the files to be
	 *            backedup.
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param isFirstTime
	 *            is this the call with first set of data
	 * @param token
	 *            : Token which will be used for the call
	 * @return the server response and its response code, or null on connection
	 *         errors.
	 * @throws CrawlAdapterException
	 *             : Adapter exception
	 */
	public GzipTO validateDeltaForBackUp(byte[] gzipReq, String ip,
			Integer port, boolean isFirstTime, String token)
			throws CrawlAdapterException {
		logger.trace(INTO_VALIDATE);
		GzipTO gzipResponse = null;
		// Cleared first so that, if execute fails, closeResponseEntity in this method does not act
		// on a response left by an earlier call.
		response = null;
		HttpPost httppost = null;
		HttpEntity httpEntity = null;
		int responseCode = 0;
		URI uri;
		try {
			if (port != null) {
				uri = formHttpsUri(ip, port,
						"/paracloud/cloud" + cloudName
								+ PARACLOUD_BACKUP_VALIDATION);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_BACKUP_VALIDATION);
			}
			httppost = new HttpPost(uri);
			httppost.setHeader("Content-Type", "text/xml");
			// The caller must pass an already gzipped body; this header only labels it, and
			// nothing here compresses.
			httppost.setHeader("Content-Encoding", "gzip");
			// isFirstTime travels as the string "true" or "false" in the complete-backup header.
			httppost.setHeader("complete-backup", String.valueOf(isFirstTime));
			httppost.setHeader("token", token);

			httpEntity = new ByteArrayEntity(gzipReq);
			httppost.setEntity(httpEntity);
			logger.debug("Http Post gzip request>>>" + gzipReq);
			response = httpclient.execute(httppost);
			if (response == null) {
				logger.error(RESPONSE_NULL);
				throw new CrawlAdapterException(RESPONSE_NULL);
			}
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("URL:" + uri.toString() + " Response " + responseCode);

			// Copies the body on 200 and always records the status code, so callers read both the
			// verdict bytes and the code from the GzipTO.
			gzipResponse = downloadGzipResponseAsByteArray(responseCode);

		} catch (ClientProtocolException e) {
			// Network and protocol errors are only logged; the method then returns null, which
			// callers must treat as "no verdict", unlike a GzipTO holding a non-200 code.
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		} catch (NoRouteToHostException e) {
			logger.error(NO_ROUTE_TO_HOST_EXCEPTION + e);
		} catch (HttpHostConnectException e) {
			logger.error(HTTP_HOST_CONNECT_EXCEPTION + e);
		} catch (UnknownHostException e) {
			logger.error(UNKNOWN_HOST_EXCEPTION + e);
			logger.trace("" + e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		}
		closeResponseEntity();
		return gzipResponse;
	}

	/**
	 * Builds the GzipTO for validateDeltaForBackUp and validateResendFilesForBackUp from the
	 * shared response. On 200 the whole body is buffered in memory as bytes; on 400 or 500 the
	 * reason phrase and any errorMessage header are logged; every status is stored as the response
	 * code. Example: a 304 yields a GzipTO with code 304 and no response bytes set.
	 */
	private GzipTO downloadGzipResponseAsByteArray(int responseCode)
			throws IOException {
		GzipTO crawlresponseObject = new GzipTO();
		if (responseCode == 200) {
			HttpEntity responseEntity = response.getEntity();
			if (responseEntity != null) {
				// The commons-io ByteArrayOutputStream grows as needed, so the body size is
				// bounded only by the heap.
				try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {
					IOUtils.copy(responseEntity.getContent(), outputStream);
					logger.trace("Copying done");
					crawlresponseObject
							.setResponse(outputStream.toByteArray());
				} catch (IOException e) {
					// Rewrapped as a plain IOException so the caller's IOException catch logs it
					// and returns null.
					throw new IOException("IOException occured", e);
				}
			}
		} else if (responseCode == 500 || responseCode == 400) {
			if (response.getStatusLine() != null) {
				logger.error(response.getStatusLine().getReasonPhrase());
			}
			if (response.getFirstHeader(ERR_MSG) != null) {
				logger.error(response.getFirstHeader(ERR_MSG).getValue());
			}
		}
		crawlresponseObject.setResponseCode(responseCode);
		return crawlresponseObject;
	}

	/**
	 * This facade is responsible for closing the http response entity object.
	 */
	public void closeResponseEntity() {
		// Releases the entity of the shared response field: a missing or non-streaming entity is
		// skipped, a streaming one has its content stream closed and is then consumed. Every error
		// is logged and swallowed, which lets callers invoke it from catch and finally blocks,
		// often twice per request, without hiding the exception already in flight.
		try {
			logger.debug("inside closing response entity.....");
			if (response != null && response.getEntity() != null
					&& response.getEntity().isStreaming()) {
				try {
					if (response.getEntity().getContent() != null) {
						response.getEntity().getContent().close();
						EntityUtils.consume(response.getEntity());
					}
				} catch (IOException e) {
					logger.error(e.getMessage());
					logger.trace("" + e);
				} catch (Exception e) {
					logger.error("Exception in closing response entity");
					logger.trace("" + e);
				}
			}
		} catch (Exception e) {
			logger.error("Exception in closing response entity outside");
			logger.trace("" + e);
		}
	}

	/**
	 * This facade is used to upload the selected file for back-up and it will
	 * be uploaded to the server using HTTP PUT
	 * 
	 * @param fileTO
	 *            : the file which has to be uploaded
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param tempPath
	 *            : path of the file whose content is uploaded
	 * @param token
	 *            : Token which will be used for the call
	 * @return : either the upload sucess or the corresponding failur codes.
	 * @throws CrawlAdapterException
	 *             : raised by the adapter or httpclient
	 */
	public int uploadBackUpFile(BackupTO fileTO, String ip, Integer port,
			String tempPath, String token) throws CrawlAdapterException {
		logger.trace(INTO_UPLOAD_FILE);
		// Reset so that if execute fails, the catch blocks' closeResponseEntity does not touch an
		// earlier call's response.
		response = null;
		File file = null;
		URI uri;
		try {
			if (port != null) {
				uri = formHttpsUri(ip, port, "/paracloud/cloud"
						+ cloudName + PARACLOUD_BACKUP_UPLOAD);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_BACKUP_UPLOAD);
			}
			logger.debug(UPLOAD_URL + uri + "  MD5:" + fileTO.getMd5checksum()
					+ "  TimeStamp:" + fileTO.getLastModifiedTimestamp());
			// Stored in the field before execute so cancelHttpPut can abort this upload while it
			// runs.
			httpPut = new HttpPut(uri.toString());
			// Files send the bytes at tempPath as the body; folders send only headers, with
			// file-size 0.
			if (!fileTO.isFolder()) {
				file = new File(tempPath);
				setHeaderToHttpPutForFileUploadToBackUp(fileTO, file, token);
				httpPut.setEntity(new FileEntity(file, "binary/octet-stream"));
			} else {
				setHeaderToHttpPutForFileUploadToBackUp(fileTO, null, token);
			}
			response = httpclient.execute(httpPut);
			logger.debug("uploaded; Response: " + response);

		} catch (ClientProtocolException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException("IOException " + e, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			// This finally also runs after a successful execute: it releases the entity and aborts
			// the request, and the status already held on the response object is read afterwards
			// by parseUploadResponse.
			closeResponseEntity();
			// Read once into a local so the null check and the abort act on the same object even
			// if cancelHttpPut clears the field in between.
			HttpPut currentPut = httpPut;
			if (currentPut != null) {
				currentPut.abort();
			}
			httpPut = null;
		}

		// Maps the stored response to upload codes, 3 meaning success; the full table is in
		// parseUploadResponse.
		int responseValue = parseUploadResponse();

		closeResponseEntity();
		httpPut = null;
		return responseValue;
	}

	/**
	 * This will take http put object and add the headers to it
	 * 
	 * @param fileTO
	 *            : the object which has the informantion to be transffered to
	 *            the server
	 */
	private void setHeaderToHttpPutForFileUploadToBackUp(BackupTO fileTO,
			File file, String token) {
		// Writes into the httpPut field, so the caller must create the request first. Name, path
		// and metadata pass through the inherited encodeUTFBase64 and header-encoding is sent as
		// base64; the remaining values are plain text.
		httpPut.setHeader("header-encoding",
				"base64");
		httpPut.setHeader("file-name", encodeUTFBase64(fileTO.getFileName()));
		httpPut.setHeader("file-path",
				encodeUTFBase64(fileTO.getAbstractFilePath()));
		httpPut.setHeader("meta-data",
				encodeUTFBase64(fileTO.getMetaData()));
		httpPut.setHeader("modified",
				String.valueOf(fileTO.getLastModifiedTimestamp()));
		httpPut.setHeader("is-folder",
				String.valueOf(fileTO.isFolder()));
		// is-exists is always sent as true for uploads, files and folders alike.
		httpPut.setHeader("is-exists", String.valueOf(true));
		httpPut.setHeader("fileMD5",
				fileTO.getMd5checksum());
		httpPut.setHeader("token", token);
		httpPut.setHeader("is-base-folder",
				String.valueOf(fileTO.isBaseFolder()));
		// file-size comes from the file on disk, not from fileTO; a missing file gives
		// File.length() of 0.
		if (file != null) {
			httpPut.setHeader("file-size",
					String.valueOf(file.length()));
		} else {
			httpPut.setHeader("file-size", "0");
		}

	}

	/**
	 * This method will be called by other class to cancel the uploading process
	 */
	public void cancelHttpPut() {
		// Aborting makes a running execute in uploadBackUpFile or uploadExternalBackUpFile fail
		// with an IOException, which those methods turn into CrawlAdapterException; when no upload
		// is running this does nothing.
		if (httpPut != null) {
			httpPut.abort();
			httpPut = null;
		}
	}

	/**
	 * This will parse the upload response from server and get the correct
	 * response code for upload.
	 * 
	 * @return ; the status of the upload which was received from the server.
	 */
	private int parseUploadResponse() {
		// Maps the shared response to upload result codes: null → 1, 200 → 3, 507 → 1007, 419 →
		// 1006, 416 → 1005, 420 → 1009, 421 → 1008, 449 → 1011, 500 and 502 pass through
		// unchanged, and any other non-200 → 2 with the errorMessage header logged. Example: a 404
		// gives 2; a 507 first sets 2 and then 1007.
		int responseValue = 0;

		if (response == null) {
			responseValue = 1;
		} else if (response.getStatusLine().getStatusCode() != 200) {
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
			}else if (response.getStatusLine().getStatusCode() == 420) {
				responseValue = 1009;
			}else if (response.getStatusLine().getStatusCode() == 421) {
				responseValue = 1008;
			} else if (response.getStatusLine().getStatusCode() == 449) {
				responseValue = 1011;
			}else if (response.getStatusLine().getStatusCode() == 500) {
				responseValue = 500;
			} else if (response.getStatusLine().getStatusCode() == 502) {
				responseValue = 502;
			} else {
				Header header = response.getFirstHeader(ERR_MSG);
				if (header != null) {
					logger.trace("ErrorMessage:" + header.getValue());
				}
			}
		} else {
			responseValue = 3;
		}
		return responseValue;
	}

	/**
	 * This facade is responsible for adding the folder details in the backup
	 * folder collection.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param backupElementXml
	 *            : the folder element object as xml string which has the folder
	 *            information to be added in to the server collection.
	 * @param token
	 *            : Token which will be used for the call
	 * @return : The response object as BackupCheckTO which has the http status
	 *         code wih this the client can identify the success and failure.
	 * @throws CrawlAdapterException
	 *             : on IO errors
	 */
	public BackupCheckTO addFolderToBackup(String ip, Integer port,
			String backupElementXml, String token) {
		logger.trace("Entering : ParacloudAdapter.addFolderToBackup");
		URI uri;
		if (port != null) {
			uri = formHttpsUri(ip, port, "/paracloud/cloud"
					+ cloudName + PARACLOUD_BACKUP_ADD_FOLDER);
		} else {
			uri = formHttpsUri(ip, "/paracloud/cloud"
					+ cloudName + PARACLOUD_BACKUP_ADD_FOLDER);
		}
		logger.trace("Current URL:" + uri + " BackupElementXml:"
				+ backupElementXml);
		// Set in every branch: 200 and 201 carry the body with the boolean false, 409 carries the
		// body with true, and any other status carries a null body; callers read the status code
		// from the object.
		BackupCheckTO backupCheckTO;
		try {
			httpPost = new HttpPost(uri.toString());
			httpPost.setHeader("content-type", "application/xml");
			httpPost.setHeader("token", token);
			// The XML body is encoded as UTF-8 explicitly, unlike the listing calls, which use the
			// platform default.
			httpPost.setEntity(new ByteArrayEntity(backupElementXml
					.getBytes("UTF-8")));
			response = httpclient.execute(httpPost);
			int responseCode = response.getStatusLine().getStatusCode();
			logger.trace("response: " + responseCode);
			String responseString = null;
			if (responseCode == 200 || responseCode == 201) {
				responseString = EntityUtils.toString(response.getEntity());
				backupCheckTO = new BackupCheckTO(responseString, false,
						responseCode);
			} else if (responseCode == 409) {
				responseString = EntityUtils.toString(response.getEntity());
				backupCheckTO = new BackupCheckTO(responseString, true,
						responseCode);
			} else {
				backupCheckTO = new BackupCheckTO(responseString, false,
						responseCode);
			}
		} catch (IOException e) {
			// Only IOException is caught; CrawlAdapterException must be unchecked, since this
			// method throws it with no throws clause.
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		}
		closeResponseEntity();
		return backupCheckTO;
	}

	/**
	 * Writes the data of the given input stream into the temp file and closes
	 * both streams.
	 * 
	 * @param in
	 *            : inputStream from the file to download
	 * @param downloadTempFile
	 *            : temp file to store the local data
	 * @param fileTransferSuccess
	 *            : variable which hols success of failur
	 * @return returns a variable which has success of failure.
	 */
	private boolean downloadFileFromServerUsingTheInputStream(
			InputStream in, File downloadTempFile, boolean fileTransferSuccess) {
		OutputStream out = null;
		boolean fileTransferSuccessTemp = fileTransferSuccess;
		try {

			// FileOutputStream creates or truncates the temp file; a path that cannot be opened
			// makes the result false.
			out = new FileOutputStream(downloadTempFile);
			int len = 0;
			// A 1 KB copy buffer handed to the loop helper, so memory use stays flat for any file
			// size.
			byte[] buffer = new byte[1024];

			boolean result = downloadFileUsingInputStream(len, in, out, buffer,
					fileTransferSuccessTemp);
			fileTransferSuccessTemp = result;

		} catch (FileNotFoundException e) {
			logger.error("Exception while reading inputstream while download",
					e);
			fileTransferSuccessTemp = false;
		}

		// Both streams are closed whatever happened above; close errors are only logged and do not
		// change the result.
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				logger.error("Couldnt close inputStream ", e);
				logger.error(EXCEPTION + e);
			}
		}
		if (in != null) {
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
	 * Copies in to out in buffer-sized reads until read returns 0 or -1. It returns false on any
	 * IOException and otherwise the passed-in flag unchanged, and it closes neither stream; len is
	 * only a start value the loop overwrites. Example: 2500 bytes with a 1024-byte buffer are
	 * written as 1024, 1024 and 452 bytes, then -1 ends the loop.
	 */
	private boolean downloadFileUsingInputStream(int len, InputStream in,
			OutputStream out, byte[] buffer, boolean fileTransferSuccess) {
		boolean fileTransferSuccessTemp = fileTransferSuccess;
		int lenTemp = len;
		try {
			int gcSize = 0;
			int gcThreshold = 1048576;
			while ((lenTemp = in.read(buffer)) > 0) {
				gcSize += lenTemp;
				out.write(buffer, 0, lenTemp);
				if (gcSize > gcThreshold) {
					gcSize = 0;

				}
			}
		} catch (IOException e) {
			logger.error("Exception while reading inputstream while download",
					e);
			fileTransferSuccessTemp = false;
		}
		return fileTransferSuccessTemp;

	}

	/**
	 * This facade ill check for the policy version.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param deviceUUID
	 *            : unique value for device
	 * @param lastModifiedTime
	 *            : lastmodified time which server has set.
	 * @param token
	 *            : Token which will be used for the call
	 * @param userName
	 *            : name of the office user
	 * @return whether the policy on the client is the latest one.
	 */
	public boolean isBackupPolicyLatest(String ip, String deviceUUID,
			String lastModifiedTime, String token, String userName,
			String productVersion, String checkSync) {
		logger.debug("Entering Check  Policy version");
		// Fixed at 0, so the port branch below is never taken and the URI is always built without
		// a port.
		int port = 0;
		URI uri;
		if (port > 0) {
			uri = formHttpsUri(ip, port, "/paracloud/cloud"
					+ cloudName + PARACLOUD_CHECK_BACKUP_POLICY_VERSION);
		} else {
			uri = formHttpsUri(ip, "/paracloud/cloud"
					+ cloudName + PARACLOUD_CHECK_BACKUP_POLICY_VERSION);
		}
		logger.debug("current uri:" + uri + " Modified time:"
				+ lastModifiedTime);

		try {
			HttpGet httpGet = new HttpGet(uri.toString());
			httpGet.setHeader("content-type", "application/xml");
			httpGet.setHeader("deviceUUID", deviceUUID);
			httpGet.setHeader("lastModifiedTime",
					lastModifiedTime);
			httpGet.setHeader("token", token);
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("productVersion",
					productVersion);
			httpGet.setHeader("syncPolicy", checkSync);
			response = httpclient.execute(httpGet);
			int responseCode = response.getStatusLine().getStatusCode();

			// Only a 200 that carries an isLatestVersion header (name matched ignoring case)
			// returns that header's value; Boolean.parseBoolean gives false for anything but
			// "true" in any letter case.
			if (responseCode == 200) {
				for (Header header : response.getAllHeaders()) {
					if ("isLatestVersion".equalsIgnoreCase(header.getName())) {
						boolean isLatestVersion = Boolean.parseBoolean(header
								.getValue());
						logger.debug("Policy latest: " + isLatestVersion);
						closeResponseEntity();
						return isLatestVersion;
					}
				}
			}
			logger.debug("Response for policy latest: " + responseCode);
		} catch (ClientProtocolException e) {
			logger.debug("exception case from refresh policy >> client protocol exception...."
					+ e.getMessage());
			logger.error(CLIENT_PROTOCOL_EXCEPTION);
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			logger.debug("exception case from refresh policy..>>>>> filenot found exception.."
					+ e.getMessage());
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} catch (IOException e) {
			logger.debug("exception case from refresh policy..>>>> IoException.."
					+ e.getMessage());
			logger.error(IO_EXCEPTION);
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		}
		// Reached for a non-200 answer or a 200 without the header; the policy is then reported as
		// latest.
		closeResponseEntity();
		logger.debug("returning true..........");
		return true;
	}

	/**
	 * This facade is used to check if the group policy for the user is enabled.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param userName
	 *            : name of the user
	 * @param deviceUUID
	 *            : unique value for device
	 * @return "true" if the server answered 200, otherwise "false".
	 */
	public String isBackupPolicyEnabled(String ip, String userName,
			String deviceUUID) {
		String isBackupPolicyEnabled = FALSE_STRING;
		// Fixed at 0, as in isBackupPolicyLatest, so the URI is always built without a port.
		int port = 0;
		URI uri;
		if (port > 0) {
			// userName becomes a path segment followed by a slash and is also sent as a header.
			uri = formHttpsUri(ip, port, "/paracloud/cloud"
					+ cloudName + PARACLOUD_CHECK_ISBACKUP_POLICY_ENABLED
					+ userName + "/");
		} else {
			uri = formHttpsUri(ip, "/paracloud/cloud"
					+ cloudName + PARACLOUD_CHECK_ISBACKUP_POLICY_ENABLED
					+ userName + "/");
		}
		logger.debug("current uri: " + uri);
		try {
			HttpGet httpGet = new HttpGet(uri.toString());
			httpGet.setHeader("content-type", "application/xml");
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("deviceUUID", deviceUUID);
			response = httpclient.execute(httpGet);
			int responseCode = response.getStatusLine().getStatusCode();

			// Any 200 means enabled; the body is not read. Every other status leaves the result
			// "false".
			if (responseCode == 200) {
				isBackupPolicyEnabled = "true";
				logger.trace("isbackuppolicy enabled:" + isBackupPolicyEnabled
						+ "&&&&&&&&&&& response: " + responseCode);
				closeResponseEntity();
				return isBackupPolicyEnabled;
			}
			logger.debug("Response: " + responseCode);
		} catch (IOException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		}
		closeResponseEntity();
		return isBackupPolicyEnabled;
	}

	/**
	 * This facade uploads a chunk file using HTTP POST and returns the name of
	 * the next chunk the server expects.
	 * 
	 * @param fileTO
	 *            : the file which has to be uploaded
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param cloudName
	 *            : CloudName sent in the request
	 * @param token
	 *            : Token which will be used for the call
	 * @return : the next chunk value from the response, or an empty string.
	 * @throws CrawlAdapterException
	 *             : crawl adapter exception if any
	 */
	public String getNextChunkValue(BackupTO fileTO, String ip, Integer port,
			String cloudName, String token, ChunkFileElement chunkFileElement,
			String osName, String deviceUUID, String userName, String backupId,
			boolean viaGateway, String prevGatewayName, int maxVersionsToKeep, String batchIdForBackup, String legalHoldEnabled)
			throws CrawlAdapterException {
		// Reset so the catch blocks' closeResponseEntity never acts on an earlier call's response.
		response = null;
		File file = null;
		URI uri;
		int responseCode = 0;
		// Chunk names travel as one comma-joined string, e.g. [c1, c2, c3] becomes "c1,c2,c3".
		String fileChunks = StringUtils.join(chunkFileElement.getFileChunks(),
				',');
		try {
			// Via a gateway the gateway path is used; otherwise the direct server path built from
			// the inherited this.cloudName. The cloudName parameter hides that field and is only
			// sent as a form part.
			if (viaGateway) {
				if (port != null) {
					uri = formHttpsUri(ip, port, "/BluKryptBuilder" + UPLOAD_CHUNK_FILES);
				} else {
					uri = formHttpsUri(ip, "/BluKryptBuilder" + UPLOAD_CHUNK_FILES);
				}
			} else {

				if (port != null) {
					uri = formHttpsUri(ip, port,
							"/paracloud/cloud" + this.cloudName
									+ "/files/chunk");
				} else {
					uri = formHttpsUri(ip, "/paracloud/cloud"
							+ this.cloudName
							+ "/files/chunk");
				}
			}
			// The uploaded bytes come from the chunk file named by chunkFileElement, not from a
			// path on fileTO.
			file = new File(chunkFileElement.getFileCompletePath());
			httpPost = new HttpPost(uri.toString());
			logger.debug("URI:" + uri);
			// BROWSER_COMPATIBLE mode writes only a Content-Disposition header for each part.
			entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("file", new FileBody(file));
			entity.addPart("fileChunkNames", new StringBody(fileChunks));
			entity.addPart("token", new StringBody(token));
			entity.addPart("checkSum", new StringBody( chunkFileElement.getChecksum()));
			entity.addPart("fileName", new StringBody(chunkFileElement.getFileName()));
			entity.addPart("fileCompletePath", new StringBody(chunkFileElement.getFileName()));
			entity.addPart("deviceUUID", new StringBody( chunkFileElement.getDeviceUUID()));
			entity.addPart("osType", new StringBody(osName));
			entity.addPart("userName", new StringBody(userName));
			entity.addPart("cloudName", new StringBody(cloudName));
			entity.addPart("backupId", new StringBody(backupId));
			entity.addPart("maxVersions", new StringBody(String.valueOf(maxVersionsToKeep)));
			// Only gateway uploads add the file's metadata, gateway names, batch id and legal-hold
			// value; in this mode deviceUUID appears twice, once from chunkFileElement and once
			// from the parameter.
			if (viaGateway) {
				entity.addPart("prevGatewayName",
						new StringBody(prevGatewayName));
				entity.addPart("gatewayName",
						new StringBody(ip));
				entity.addPart("deviceUUID",
						new StringBody(deviceUUID));
				entity.addPart("originalFileName",
						new StringBody(fileTO.getFileName()));
				entity.addPart("file-name", new StringBody(
						fileTO.getFileName()));
				entity.addPart("file-path", new StringBody(
						fileTO.getAbstractFilePath()));
				entity.addPart("is-base-folder",
						new StringBody(String.valueOf(fileTO.isBaseFolder())));
				entity.addPart("is-folder", new StringBody(
						String.valueOf(fileTO.isFolder())));
				entity.addPart("is-exists", new StringBody(
						String.valueOf(true)));
				entity.addPart("modified", new StringBody(
						String.valueOf(fileTO.getLastModifiedTimestamp())));
				entity.addPart("fileMD5", new StringBody(
						String.valueOf(fileTO.getMd5checksum())));
				entity.addPart("batchIdForBackup", new StringBody(
						batchIdForBackup));
				entity.addPart("userUnderLegalHold", new StringBody(
						legalHoldEnabled));
			}
			// file-size is the whole file's size taken from fileTO, fileSize the size of this
			// chunk on disk.
			entity.addPart("file-size",
					new StringBody(String.valueOf(fileTO.getFileSize())));
			entity.addPart("fileSize", new StringBody(
					String.valueOf(file.length())));

			httpPost.setEntity(entity);
			response = httpclient.execute(httpPost);
			logger.trace("Response code:"
					+ response.getStatusLine().getStatusCode());
			responseCode = response.getStatusLine().getStatusCode();

		} catch (ClientProtocolException e) {
			logger.error(INSIDE_CATCH_BLOCK);
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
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
			// Any other exception is only logged; the method then carries on past the finally with
			// whatever response and status code were set.
			logger.trace("" + e);
			logger.error("General exception in upload chunk:", e.getMessage());
		} finally {
			// In every case the request is aborted, the entity released and the field cleared.
			httpPost.abort();
			closeResponseEntity();
			httpPost = null;
		}
		closeResponseEntity();
		// Status mapping after the request: 507 throws UploadChunkFileException with status 507,
		// 449 with status 1011, 502 with status 502; every other status falls through to read the
		// nextChunk header.
		if (responseCode == 507) {
			UploadChunkFileException uploadChunkFileException = new UploadChunkFileException(
					CHUNK_FILE_DISK_FULL_EXCEPTION);
			uploadChunkFileException
					.setErrorStatus(507);
			throw uploadChunkFileException;

		} else if (responseCode == 449) {
			UploadChunkFileException uploadChunkFileException = new UploadChunkFileException(
					CHUNK_FILE_USER_STORAGE_EXCEED_EXCEPTION);
			uploadChunkFileException
					.setErrorStatus(1011);
			throw uploadChunkFileException;
		} else if (responseCode == 502) {
			UploadChunkFileException uploadChunkFileException = new UploadChunkFileException(
					CHUNK_FILE_USER_STORAGE_EXCEED_EXCEPTION);
			uploadChunkFileException
					.setErrorStatus(502);
			throw uploadChunkFileException;
		}
		httpPost = null;
		String nextChunkValue = "";
		// The first header named exactly nextChunk gives the result; without one the empty string
		// is returned, e.g. for a 500 answer with no such header.
		Header[] headerarr = response.getAllHeaders();
		for (Header header : headerarr) {

			if ("nextChunk".equals(header.getName())) {
				nextChunkValue = header.getValue();
				return nextChunkValue;
			}
		}
		logger.debug("Response is empty:Response code:"	+ response.getStatusLine().getStatusCode());
		return nextChunkValue;
	}

	/**
	 * This method will use the chunk file element get from file system and will
	 * set it to a multipart entity with a file
	 * 
	 * @param chunkFileElement
	 *            chunk file element to set the value in the multi part.
	 */
	private void setChunkElementValuesToHttpHeader(
			ChunkFileElement chunkFileElement) {
		// Precondition: entity must already hold a new MultipartEntity, as
		// storeFileInExternalStorage sets before calling. These are multipart parts, not HTTP
		// headers; Content-Type becomes a text part as well, and fileChunkNames is added here a
		// second time for that caller.
		String fileChunks = StringUtils.join(chunkFileElement.getFileChunks(),
				",");
		try {
			entity.addPart("checkSum", new StringBody(
					chunkFileElement.getChecksum()));
			entity.addPart("fileChunkNames", new StringBody(fileChunks));
			entity.addPart("fileName", new StringBody(
					chunkFileElement.getFileName()));
			entity.addPart("fileCompletePath",
					new StringBody(chunkFileElement.getFileCompletePath()));
			entity.addPart("deviceUUID", new StringBody(
					chunkFileElement.getDeviceUUID()));
			entity.addPart("Content-Type", new StringBody(
					"text/xml"));
		} catch (UnsupportedEncodingException e) {
			// The StringBody constructor declares UnsupportedEncodingException; it is only logged,
			// and the parts added before it stay in the entity.
			logger.trace("" + e);
			logger.error("Exception setting Element Values To HTTP Header :"
					+ e.getMessage());
		}
	}

	/**
	 * Deflates the UTF-8 bytes of data into output from index 0, at most len bytes, and returns
	 * how many compressed bytes were written; if len is too small only the first len bytes of the
	 * stream are returned. end() in finally frees the Deflater's native memory even when deflate
	 * throws.
	 */
	public static int compressString(String data, byte[] output, int len) {

		Deflater deflater = new Deflater();
		try {
			deflater.setInput(data.getBytes(Charset.forName("utf-8")));
			deflater.finish();

			return deflater.deflate(output, 0, len);
		} finally {
			deflater.end();
		}
	}

	/**
	 * This facade is responsible for uploading the selected file for back-up
	 * through the gateway and it will be uploaded using HTTP POST
	 * 
	 * @param fileTO
	 *            : the file which has to be uploaded
	 * @param ip
	 *            :IP of the gateway to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param tempPath
	 *            : path of the file whose content is uploaded
	 * @param cloudName
	 *            : CloudName sent in the request
	 * @param token
	 *            : Token which will be used for the call
	 * @return : the status of the upload which was received from the server.
	 * @throws CrawlAdapterException
	 *             : throws excep;tion if any
	 */
	public int uploadFileUsingGateway(BackupTO fileTO, String ip,
			Integer port, String tempPath, String cloudName, String token,
			String userName, String deviceUUID, String osName, 
			String prevGatewayName, String fileDedup, int maxVersionsToKeep,
			String batchIdForBackup, String legalHoldEnabled) throws CrawlAdapterException {
		logger.trace(INTO_UPLOAD_FILE);
		// Reset so failures before execute never close an earlier call's response.
		response = null;
		File file = null;
		URI uri;
		// kept open until the request has been sent, the file part reads from it
		FileInputStream fs = null;
		try {
			if (port != null) {
				// Gateway upload endpoint; cloudName here is the parameter and is sent as a form
				// part, not put in the path.
				uri = formHttpsUri(ip, port, "/BluKryptBuilder/upload/file/");
			} else {
				uri = formHttpsUri(ip, "/BluKryptBuilder/upload/file/");
			}
			logger.debug(UPLOAD_URL + uri + " File:" + fileTO.getClientData());

			httpPost = new HttpPost(uri.toString());

			entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// For files the part list starts with the file stream and the routing values. The
			// parts after this if are added for files and folders alike, so a file upload carries
			// gatewayName, cloudName, userName, deviceUUID, osType, file-path, file-name and
			// prevGatewayName twice, and every upload carries fileMD5 and token twice.
			if (!fileTO.isFolder()) {
				file = new File(tempPath);
				fs = new FileInputStream(file);
                entity.addPart("gatewayName", new StringBody(ip));
                entity.addPart("cloudName", new StringBody(cloudName));
                entity.addPart("userName", new StringBody(userName));
                entity.addPart("deviceUUID", new StringBody(deviceUUID));
                entity.addPart("osType", new StringBody(osName));
                entity.addPart("file-path", 	new StringBody(fileTO.getAbstractFilePath()));
                entity.addPart("file-name", new StringBody(	fileTO.getFileName()));
                entity.addPart("prevGatewayName",
                        new StringBody(prevGatewayName));
                // InputStreamBody reads from fs while execute sends the body, which is why fs is
                // closed only in the finally.
                entity.addPart("file", new InputStreamBody(fs, file.getName()));
                // file-size is the temp file's length; folder uploads send no file-size part.
                entity.addPart("file-size", new StringBody(
								String.valueOf(file.length())));
			}
			entity.addPart("osType", new StringBody(osName));

			entity.addPart("userName", new StringBody(
					userName));
			entity.addPart("deviceUUID", new StringBody(
					deviceUUID));
			entity.addPart("file-path", new StringBody(
					fileTO.getAbstractFilePath()));
			entity.addPart("file-name", new StringBody(
					fileTO.getFileName()));
			entity.addPart("cloudName", new StringBody(
					cloudName));
			entity.addPart("token", new StringBody(token));
			entity.addPart("prevGatewayName",
					new StringBody(prevGatewayName));
			entity.addPart("gatewayName", new StringBody(ip));

			entity.addPart("fileMD5", new StringBody(fileTO.getMd5checksum()));
			entity.addPart("dedupifiedBackupId", new StringBody(fileDedup));
			entity.addPart("maxVersions", new StringBody(String.valueOf(maxVersionsToKeep)));
			logger.debug("MAX versions to keep: "+maxVersionsToKeep+" Batch id for backup:"+batchIdForBackup);
			entity.addPart("is-base-folder", new StringBody(
					String.valueOf(fileTO.isBaseFolder())));
			entity.addPart("is-folder", new StringBody(
					String.valueOf(fileTO.isFolder())));
			entity.addPart("is-exists", new StringBody(
					String.valueOf(true)));
			entity.addPart("fileMD5", new StringBody(
					fileTO.getMd5checksum()));
			entity.addPart("token", new StringBody(
					token));
			entity.addPart("modified", new StringBody(
					String.valueOf(fileTO
							.getLastModifiedTimestamp())));
			
			entity.addPart("batchIdForBackup", new StringBody(
					batchIdForBackup));
			
			entity.addPart("userUnderLegalHold", new StringBody(
					legalHoldEnabled));
			httpPost.setEntity(entity);
			response = httpclient.execute(httpPost);
			logger.debug("uploaded; response: "+response.getStatusLine().getStatusCode());

		} catch (ClientProtocolException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException("IOException " + e, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			// Abort, entity release, clearing of httpPost and closing of fs run whether execute
			// succeeded or threw; closeQuietly accepts the null fs left by folder uploads.
			httpPost.abort();
			closeResponseEntity();
			httpPost = null;
			IOUtils.closeQuietly(fs);
		}
		// Same code table as the PUT upload: 3 for success, 1/2/500/502/1005 to 1011 for the
		// failures.
		int responseValue = parseUploadResponse();
		closeResponseEntity();
		httpPost = null;
		return responseValue;

	}

	/**
	 * Returns the gateway's ping status code, or 0 when the request throws; only deviceUUID is
	 * sent, with no port and no token.
	 */
	public int pingGatewayIP(String gatewayIP, String deviceUUID) {
		int responseValue = 0;
		URI uri = null;
		uri = formHttpsUri(gatewayIP, "/BluKryptBuilder/ping/");
		HttpGet httpGet = new HttpGet(uri.toString());

		try {
			logger.debug("URL:" + uri);

			httpGet.setHeader("deviceUUID", deviceUUID);
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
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
		} catch (Exception e) {
			logger.error(EXCEPTION + e.getMessage());
			logger.trace("" + e);
			closeResponseEntity();
			httpGet = null;
			return responseValue;
		} finally {
			// On success the finally aborts the GET and releases the entity before the status is
			// read below; after a failure the catch has already nulled httpGet, so only the entity
			// release runs.
			logger.debug("INSIDE FINALLY IN PING GATEWAY");
				if (httpGet != null) {
					httpGet.abort();
					httpGet = null;
				}
			closeResponseEntity();
		}
		// The status comes from the response object kept in the field after the abort.
		responseValue = response.getStatusLine().getStatusCode();
		logger.debug("PING RESPONSE FOR GATEWAY IS " + responseValue);
		closeResponseEntity();
		httpGet = null;
		return responseValue;
	}

	/**
	 * Posts the chunk name list and file metadata, without file bytes, to the chunk-all path or to
	 * the gateway's external-storage path, and returns the raw HTTP status code. Via a gateway it
	 * also sends both gateway names and the version limit; direct calls omit them.
	 */
	public int storeFileInExternalStorage(BackupTO fileTO, String ip,
			Integer port, String cloudName, String token,
			ChunkFileElement chunkFileElement, String osName, String deviceUUID, 
			String backupId, String userName,
			boolean viaGateway, String prevBackupId, String prevGatewayName, int maxVersionsToKeep)
			throws CrawlAdapterException {
		logger.trace(INTO_UPLOAD_FILE);
		response = null;
		File file = null;
		URI uri ;
		String fileChunks = StringUtils.join(chunkFileElement.getFileChunks(),
				",");
		try {
			if(viaGateway) {
				if (port != null) {
					uri = formHttpsUri(ip, port, "/BluKryptBuilder" + STORE_FILE_INEXTERNAL_STORAGE);
				} else {
					uri = formHttpsUri(ip, "/BluKryptBuilder" + STORE_FILE_INEXTERNAL_STORAGE);
				}
			} else {
				if (port != null) {
					uri = formHttpsUri(ip, port, "/paracloud/cloud"
							+ this.cloudName + "/files/chunk/all");
				} else {
					uri = formHttpsUri(ip, "/paracloud/cloud"
							+ this.cloudName + "/files/chunk/all");
				}
			}
			logger.debug(UPLOAD_URL + uri);
			httpPost = new HttpPost(uri.toString());
			// Used only for its length in the file-size part; the file named by
			// fileTO.getClientData() is not uploaded.
			file = new File(fileTO.getClientData());
			entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("modified", new StringBody(String.valueOf(fileTO
					.getLastModifiedTimestamp())));
			entity.addPart("fileChunkNames", new StringBody(fileChunks));
			// Adds checksum, chunk names (a second time), file name, complete path, the chunk's
			// deviceUUID and a Content-Type part to the same entity; deviceUUID is added once more
			// just below from the parameter.
			setChunkElementValuesToHttpHeader(chunkFileElement);
			entity.addPart("osType", new StringBody(osName));
			entity.addPart("userName", new StringBody(
					userName));
			entity.addPart("deviceUUID", new StringBody(deviceUUID));
			entity.addPart("file-path", new StringBody(
					fileTO.getAbstractFilePath()));
			entity.addPart("file-name", new StringBody(
					fileTO.getFileName()));
			entity.addPart("is-base-folder", new StringBody(
					String.valueOf(fileTO.isBaseFolder())));
			entity.addPart("is-folder", new StringBody(
					String.valueOf(fileTO.isFolder())));
			entity.addPart("is-exists", new StringBody(
					String.valueOf(true)));
			entity.addPart("cloudName", new StringBody(cloudName));
			entity.addPart("backupId", new StringBody(backupId));
			entity.addPart("prevBackupId", new StringBody(prevBackupId));
			if(viaGateway) {
				entity.addPart("prevGatewayName", new StringBody(prevGatewayName));
				entity.addPart("gatewayName", new StringBody(ip));
				entity.addPart("maxVersions", new StringBody(String.valueOf(maxVersionsToKeep)));
			}
			entity.addPart("token", new StringBody(token));
			entity.addPart("file-size",new StringBody(String.valueOf(file.length())));
			entity.addPart("fileMD5", new StringBody(fileTO.getMd5checksum()));
			
			httpPost.setEntity(entity);
			response = httpclient.execute(httpPost);

		} catch (ClientProtocolException e) {
			logger.debug(INSIDE_CATCH_BLOCK);
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			logger.debug(INSIDE_CATCH_BLOCK);
			closeResponseEntity();
			throw new CrawlAdapterException("IOException " + e, e);
		} catch (IOException e) {
			logger.debug(INSIDE_CATCH_BLOCK);
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		}
		// On success the entity is released once and the status read from the stored response; on
		// failure the catches release it before wrapping the exception.
		closeResponseEntity();
		int responseValue;

		responseValue = response.getStatusLine().getStatusCode();
		logger.debug("merge file esponse: " + responseValue);
		return responseValue;

	}

	/**
	 * This facade is used to download the selected file through the gateway.
	 * 
	 * @param ip
	 *            :IP of the gateway to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param token
	 *            : Token which will be used for the call
	 * @param fileElement
	 *            : file element from which the file path and name can be
	 *            extracted
	 * @param downTempFile
	 *            : File in this file download has to be done
	 * @param deviceUUID
	 *            : Unique value for the device
	 * @param userName
	 *            : Name of the user who owns the file.
	 * @return : A download status for download 1. File Download Failed - not
	 *         able to connect to server 2. header not equal to 200 - file could
	 *         not be found on server. 3. File download failed due to internal
	 *         error 4. Download done 5. Disk full error
	 * @throws Exception
	 */
	public int downloadFileViaGateway(String ip, Integer port, String token,
			FileElement fileElement, File downTempFile, String deviceUUID, String userName, String cloudname)
			throws Exception {
		logger.trace("Entering download file via privacy gateway");
		String filePath = null;
		InputStream in = null;
		boolean fileTransferSuccess = true;
		String md5ofDownloadedFile = "";
		HttpGet httpGet = null;
		URI uri;
		
		try {
			filePath = fileElement.getFileCompletePath();
			if (port != null) {
				uri = formHttpsUri(ip, port, "/BluKryptBuilder/download/file/");
			} else {
				uri = formHttpsUri(ip, "/BluKryptBuilder/download/file/");
			}
			logger.debug("downloadFileUrl: " + uri);
			httpGet = new HttpGet(uri);
			httpGet.setHeader("gatewayName", ip);
			httpGet.setHeader(
					"file-path", filePath);
			httpGet.setHeader(
					"file-name", fileElement.getFileName());
			httpGet.setHeader("token", token);
			httpGet.setHeader("deviceUUID", deviceUUID);
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("cloudName", cloudname);
			// The file element's backupId goes as a header next to the user and cloud names.
			httpGet.setHeader("backupId", fileElement.getBackupId());
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
					86400000);
			HttpConnectionParams
					.setSoTimeout(httpclient.getParams(), 86400000);
			// A 1000-byte socket buffer on the client-wide params, like the 24-hour timeouts
			// above; all three stay for later calls on this client.
			HttpConnectionParams.setSocketBufferSize(httpclient.getParams(), 1000);
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(FILE_NOT_FOUND_EXCEPTION + e, e);
		} catch (IOException ex) {
			closeResponseEntity();
			throw new CrawlAdapterException(ex.getMessage(), ex);
		}
		if (response == null) {
			logger.debug(DOWNLOAD_RESPONSE);
			closeResponseEntity();
			return 1;
		}
		// Same mapping as downloadFile, plus 204 returned as 204.
		if (response.getStatusLine().getStatusCode() != 200) {
			logger.debug(DOWNLOAD_RESPONSE_CODE
					+ response.getStatusLine().getStatusCode());
			int responseStatusCode = response.getStatusLine().getStatusCode();
			closeResponseEntity();
			if (responseStatusCode == 507) {
				return 5;
			} else if (responseStatusCode == 416) {
				return 1005;
			} else if (response.getStatusLine().getStatusCode() == 420) {
				return 1009;
			} else if (response.getStatusLine().getStatusCode() == 421) {
				return 1008;
			}  else if (response.getStatusLine().getStatusCode() == 204) {
				return 204;
			} else {
				return 2;
			}
		}
		// Only a 200 gets here; the same temp-file writer and MD5 step as downloadFile are used.
		return parseResponseEntityAndDownloadFileToTempFolder(fileElement,
				downTempFile, in, fileTransferSuccess, md5ofDownloadedFile);
	}

	/**
	 * PUT upload like uploadBackUpFile but to the external-backup path; instead of an upload code
	 * it returns the backupId header of a 200 answer, and null for any other status. httpPut is
	 * kept in the field so cancelHttpPut can abort it, and it is cleared at the end.
	 */
	public String uploadExternalBackUpFile(BackupTO fileTO, String ip,
			Integer port, String tempPath, String token) throws CrawlAdapterException {
		logger.trace(INTO_UPLOAD_FILE);
		response = null;
		File file = null;
		URI uri;
		String backupId = null;
		try {
			if (port != null) {
				uri = formHttpsUri(ip, port, "/paracloud/cloud"
						+ cloudName + PARACLOUD_EXTERNAL_BACKUP_UPLOAD);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_EXTERNAL_BACKUP_UPLOAD);
			}
			logger.trace(UPLOAD_URL + uri + " MD5:"
					+ fileTO.getMd5checksum() + " TimeStamp"
					+ fileTO.getLastModifiedTimestamp());
			httpPut = new HttpPut(uri.toString());
			if (!fileTO.isFolder()) {
				file = new File(tempPath);
				setHeaderToHttpPutForFileUploadToBackUp(fileTO, file, token);
				httpPut.setEntity(new FileEntity(file, "binary/octet-stream"));
			} else {
				setHeaderToHttpPutForFileUploadToBackUp(fileTO, null, token);
			}
			response = httpclient.execute(httpPut);

		} catch (ClientProtocolException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException("IOException " + e, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		}
		if (response.getStatusLine().getStatusCode() == 200) {
			backupId = response.getFirstHeader("backupId")
					.getValue();
			logger.debug("The response for put entry in portal is" + backupId);
		}
		closeResponseEntity();
		httpPut = null;
		return backupId;
	}

	/**
	 * Gets the backup id and the backup element of the given file from the
	 * server.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param deviceUUID
	 *            : Unique value for the device
	 * @param fileTo
	 *            : file whose backup id is requested
	 * @return backup element with its backup id, or null
	 */
	public BackupElement getBackupId(String ip, String deviceUUID,
			BackupTO fileTo, String token, String batchIdForBackup) {
		int responseValue = 0;
		String backupId = "";
		String responseXmlAsString = null;
		BackupElement backupElement = null;
		HttpEntity responseEntity = null;
		// GET on the chunk path; the file is identified only by the name, path, device and batch
		// headers set below.
		URI uri = formHttpsUri(ip, "/paracloud/cloud"
				+ cloudName + "/files/chunk/");
		HttpGet httpGet = new HttpGet(uri.toString());

		logger.debug("URL:" + uri);
		httpGet.setHeader("fileName", fileTo.getFileName());
		httpGet.setHeader("filePath",
				fileTo.getAbstractFilePath());
		httpGet.setHeader("token", token);
		httpGet.setHeader("deviceUUID", deviceUUID);
		httpGet.setHeader("batchIdForBackup",
				batchIdForBackup);
		try {
			response = httpclient.execute(httpGet);
			responseValue = response.getStatusLine().getStatusCode();
			// On 200 the XML body becomes a BackupElement and the backupId header is copied onto
			// it; any other status returns null.
			if (responseValue == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				backupId = response.getFirstHeader("backupId").getValue();
				backupElement = Xmlparser
						.parseBackupElementResponse(responseXmlAsString);
				backupElement.setBackupId(backupId);
				logger.debug("Response for get backupID and element is:"
						+ responseValue + backupId + ":backupidElement is>>"
						+ backupElement.getChunkFiles().size());
			}
			logger.debug("Response for get backupID and element is:"
					+ responseValue + backupId + ":backupid");

		} catch (IOException e) {
			// An IOException is logged and null is returned.
			logger.trace("" + e);
			logger.error("Exception getting Backup ID :" + e.getMessage());

		} finally {
			// The request is aborted after each call, whether it succeeded or not.
			closeResponseEntity();
			httpGet.abort();
			httpGet = null;
		}
		closeResponseEntity();
		httpGet = null;

		return backupElement;
	}

	/**
	 * Sends the decouple request for the given device to the server.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param deviceUUID
	 *            : Unique value for the device
	 * @param token
	 *            : Token which will be used for the call
	 * @return response code of the server
	 */
	public int getDecoupleResponse(String ip, String deviceUUID, String token) {
		// deviceUUID is part of the path; the POST has no body.
		URI uri = formHttpsUri(ip, "/paracloud/cloud"
				+ cloudName + "/device/" + deviceUUID
				+ "/decoupled/");
		httpPost = new HttpPost(uri.toString());
		logger.debug("URL:" + uri);
		httpPost.setHeader("token", token);
		try {
			response = httpclient.execute(httpPost);
		} catch (IOException e) {
			// 0 on IOException; otherwise the raw status code is returned.
			logger.trace("" + e);
			logger.error("Exception getting decouple Response :"
					+ e.getMessage());
			return 0;
		}
		int responseValue = response.getStatusLine().getStatusCode();
		logger.debug("Response for Decouple Machine " + responseValue);
		closeResponseEntity();
		return responseValue;
	}

	/**
	 * Asks the server about a file by its MD5. Returns the dedupifiedBackupId header of a 200
	 * answer, and the empty string on any other status or on failure.
	 */
	public String checkFileDedup(String ip, String md5, String token) {
		String fileDedupFlag = "";
		URI uri = formHttpsUri(ip, "/paracloud/cloud"
				+ cloudName + PARACLOUD_CHECK_DEDUP);
		HttpGet httpGet = new HttpGet(uri.toString());
		// 900000 ms is 15 minutes, set on the client-wide params, so later calls through
		// httpclient keep these timeouts until another method changes them.
		HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
				900000);
		HttpConnectionParams.setSoTimeout(httpclient.getParams(), 900000);
		logger.debug("URL:" + uri);
		httpGet.setHeader("token", token);
		httpGet.setHeader("md5Checksum", md5);
		try {
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			logger.error("client protocol exception", e);
			return fileDedupFlag;
		} catch (IOException e) {
			logger.error("IOException", e);
			return fileDedupFlag;
		} finally {
			// Aborted and released in finally; the status and header are then read from the
			// response object already held in the field.
			httpGet.abort();
			httpGet = null;
			closeResponseEntity();
		}
		int responseValue = response.getStatusLine().getStatusCode();

		if (responseValue == 200) {

			fileDedupFlag = response.getFirstHeader("dedupifiedBackupId")
					.getValue();

		}
		closeResponseEntity();
		httpGet = null;

		return fileDedupFlag;
	}

	/**
	 * Posts a body the caller has already gzipped; isFirstTime is sent as both complete-backup and
	 * firstCrawl. Nothing is returned: status codes and connection errors are only logged.
	 */
	public void sendBackupStatistics(byte[] gzipReq, String ip, Integer port,
			boolean isFirstTime, String token) throws CrawlAdapterException {
		logger.trace(INTO_VALIDATE);
		response = null;
		HttpPost httppost = null;
		HttpEntity httpEntity = null;
		int responseCode = 0;
		URI uri;
		try {
			if (port != null) {
				uri = formHttpsUri(ip, port, "/paracloud/cloud"
						+ cloudName + PARACLOUD_SEND_BACKUP_STATISTICS);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_SEND_BACKUP_STATISTICS);
			}
			httppost = new HttpPost(uri);
			httppost.setHeader("Content-Type", "text/xml");
			httppost.setHeader("Content-Encoding", "gzip");
			httppost.setHeader("complete-backup", String.valueOf(isFirstTime));
			httppost.setHeader("firstCrawl", String.valueOf(isFirstTime));
			httppost.setHeader("token", token);

			httpEntity = new ByteArrayEntity(gzipReq);
			httppost.setEntity(httpEntity);
			response = httpclient.execute(httppost);
			if (response == null) {
				logger.error(RESPONSE_NULL);
				throw new CrawlAdapterException(RESPONSE_NULL);
			}
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("uri:" + uri.toString()
					+ "response for send statistics:" + responseCode);

		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		} catch (NoRouteToHostException e) {
			logger.error(NO_ROUTE_TO_HOST_EXCEPTION + e);
		} catch (HttpHostConnectException e) {
			logger.error(HTTP_HOST_CONNECT_EXCEPTION + e);
		} catch (UnknownHostException e) {
			logger.error(UNKNOWN_HOST_EXCEPTION + e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		}
		closeResponseEntity();
	}

	/**
	 * Posts an XML string, encoded with the platform default and not gzipped, with the user name
	 * as a header; like sendBackupStatistics it returns nothing and only logs failures.
	 */
	public void sendBackupFileStatistics(String xmlForBackupStat, String ip,
			Integer port, String userName, String token)
			throws CrawlAdapterException {
		logger.trace(INTO_VALIDATE);
		response = null;
		HttpPost httppost = null;
		HttpEntity httpEntity = null;
		int responseCode = 0;
		URI uri;
		try {
			if (port != null) {
				uri = formHttpsUri(ip, port, "/paracloud/cloud"
						+ cloudName + PARACLOUD_SEND_BACKUP_FILE_STATISTICS);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_SEND_BACKUP_FILE_STATISTICS);
			}
			httppost = new HttpPost(uri);
			httppost.setHeader("Content-Type", "text/xml");
			httppost.setHeader("userName", userName);
			httppost.setHeader("token", token);

			httpEntity = new ByteArrayEntity(xmlForBackupStat.getBytes());
			httppost.setEntity(httpEntity);
			response = httpclient.execute(httppost);
			if (response == null) {
				logger.error("Resonse for send stat for backup file is null");
				throw new CrawlAdapterException(RESPONSE_NULL);
			}
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("URL:" + uri.toString()
					+ "Response for send backup file statistics:" + responseCode);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		} catch (NoRouteToHostException e) {
			logger.error(NO_ROUTE_TO_HOST_EXCEPTION + e);
		} catch (HttpHostConnectException e) {
			logger.error(HTTP_HOST_CONNECT_EXCEPTION + e);
		} catch (UnknownHostException e) {
			logger.error(UNKNOWN_HOST_EXCEPTION + e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		}
		closeResponseEntity();
	}

	/**
	 * Pings the server's ping path under the fixed prefix without cloudName; returns the status
	 * code, or 0 if the request throws.
	 */
	public int pingParacloud(String ip) {
		int responseValue = 0;
		URI uri = null;
		uri = formHttpsUri(ip, "/paracloud/ping/");
		HttpGet httpGet = new HttpGet(uri.toString());

		try {
			logger.debug("the uri is:" + uri);
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
			logger.trace("" + e);
			closeResponseEntity();
			return responseValue;
		} catch (IOException e) {
			logger.trace("" + e);
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			return responseValue;
		} catch (Exception e) {
			logger.error(EXCEPTION + e.getMessage());
			logger.trace("" + e);
			closeResponseEntity();
			return responseValue;
		}
		responseValue = response.getStatusLine().getStatusCode();
		logger.debug("The ping response for paracloud is:" + responseValue);
		closeResponseEntity();
		return responseValue;
	}

	/**
	 * This facade is used to get the back-up status.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param token
	 *            : Token which will be used for the call
	 * @param jobType
	 *            : type of the job
	 * @param deviceName
	 *            : name of the device
	 * @param deviceUUID
	 *            : Unique value for the device
	 * @param userName
	 *            : Name of the user
	 * @return BackupStatusElement which has the status of upload.
	 */

	public BackupStatusElement getBackupStatus(String ip, String token,
			String jobType, String deviceName, String deviceUUID,
			String userName) throws CrawlAdapterException {
		HttpGet httpGet = null;
		int responseCode = 0;
		String responseXmlAsString = null;
		BackupStatusElement backupStatusElement = null;
		HttpEntity responseEntity = null;
		String batchId = "";
		URI uri = null;
		try {
			uri = formHttpsUri(ip, "/paracloud/cloud" + cloudName
					+ PARACLOUD_GET_BACKUP_STATUS);
			logger.debug("URL:" + uri);
			httpGet = new HttpGet(uri);
			httpGet.setHeader("token", token);
			httpGet.setHeader("jobType", jobType);
			httpGet.setHeader("deviceName", deviceName);
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("deviceUUID", deviceUUID);
			response = httpclient.execute(httpGet);
			// batchId is taken from the headers before the status is checked, so even a non-200
			// answer passes its batchId on; with several such headers the last wins.
			Header[] headerarr = response.getAllHeaders();
			for (Header header : headerarr) {
				if (header.getName().equals("batchId")) {
					batchId = header.getValue();
				}
			}
			responseCode = response.getStatusLine().getStatusCode();
			// 200 parses the XML; any other status still returns a new element carrying batchId
			// and the code, so whenever the method returns normally the result is non-null.
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.debug("Response:" + responseXmlAsString);
				backupStatusElement = Xmlparser
						.parseBackupStatusElementResponse(responseXmlAsString);
				backupStatusElement.setBatchId(batchId);
				backupStatusElement.setResponseCode(responseCode);
			} else {
				backupStatusElement = new BackupStatusElement();
				backupStatusElement.setBatchId(batchId);
				backupStatusElement.setResponseCode(responseCode);
			}
			logger.debug("get backup status responseCode: " + responseCode
					+ " batchID:" + batchId);
		} catch (ClientProtocolException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException("IOException " + e, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			if (httpGet != null) {
				httpGet.abort();
				httpGet = null;
			}
			closeResponseEntity();
		}
		return backupStatusElement;
	}

	/**
	 * Public entry for the chunked gateway restore; starts the retry counter at 0. skipValue is
	 * shared with the caller and updated from part headers, so after the call it holds the last
	 * skip value the server sent.
	 */
	public int downloadFileViaGateway1(String ip, Integer port,String token,
			String cloudname, 
			 RestoreElement restoreElement, AtomicInteger skipValue) throws Exception {
		return downloadFileViaGateway1(ip, port, token, cloudname,
				restoreElement, skipValue, new AtomicInteger(0));
	}

	/**
	 * Requests a batch of restore entries starting at skipValue, streams the multipart answer to
	 * disk through parseResponseEntityAndDownloadFileToTempFolder1debug and calls itself again
	 * when that parser, or a 503, sets retry. retryCount is shared across the recursion: a retry
	 * happens at counts 0, 1 and 2, so at most three retries follow the first request, each after
	 * a 10-second sleep.
	 */
	private int downloadFileViaGateway1(String ip, Integer port, String token,
			String cloudname, RestoreElement restoreElement,
			AtomicInteger skipValue, AtomicInteger retryCount) throws Exception {
		logger.trace("Entering : PrivacyGateway.downloadFile");
		String filePath = null;
		InputStream in = null;
		HttpGet httpGet = null;
		URI uri;
		String userName = restoreElement.getFileUserOwner();
		String destinationFolder = restoreElement.getDestinationPath();
		String devicePath = restoreElement.getDevicePath();
		String fileNameToDownload = restoreElement.getFileName();
		AtomicBoolean retry = new AtomicBoolean(false);
		try {
			if (port != null) {
				uri = formHttpsUri(ip, port, "/BluKryptBuilder" + DOWNOAD_FILES);
			} else {
				uri = formHttpsUri(ip, "/BluKryptBuilder" + DOWNOAD_FILES);
			}
			logger.debug("Download File URL: " + uri + " Username:" + userName
					+ " FilePath:" + devicePath + " FileName:"
					+ fileNameToDownload);
			httpGet = new HttpGet(uri);
			httpGet.setHeader("gatewayName", ip);
			httpGet.setHeader("file-path", filePath);
			httpGet.setHeader("token", token);
			httpGet.setHeader("deviceUUID", restoreElement.getDeviceUUid());
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("cloudName", cloudname);
			httpGet.setHeader("restoreBatchId", restoreElement.getRestoreBatchId());
			httpGet.setHeader("devicePath", devicePath);
			httpGet.setHeader("fileName", fileNameToDownload);
			httpGet.setHeader("downloadAllVersions",
					String.valueOf(restoreElement.isRestoreAllVersions()));
			httpGet.setHeader("backupId", restoreElement.getFileBackupId());
			httpGet.setHeader("restore-by-chunks", "true");
			// Where the server should resume; on a retry this is the last skipValue a part header
			// reported.
			httpGet.setHeader("skip-value", String.valueOf(skipValue.get()));
			// The parser stores the restore count with a trailing space (count + " "), hence
			// trim() before the value is sent.
			httpGet.setHeader("count", restoreElement.getRestoreCount().trim());
			httpGet.setHeader("immediate-folder-level", "true");
			// Logs the two paging headers; both log lines use the same "Skip value" text.
			for (Header header : httpGet.getAllHeaders()) {
				if ("skip-value".equalsIgnoreCase(header.getName())) {
					logger.debug("Skip value in header>>>>" + header.getValue());
				}
				if ("count".equalsIgnoreCase(header.getName())) {
					logger.debug("Skip value in header>>>>" + header.getValue());
				}
			}
			// 1200000 ms is 20 minutes, set on the client-wide params like the other download
			// timeouts.
			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(), 1200000);
			HttpConnectionParams.setSoTimeout(
					httpclient.getParams(), 1200000);
			
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(FILE_NOT_FOUND_EXCEPTION + e, e);
		} catch (IOException ex) {
			closeResponseEntity();
			throw new CrawlAdapterException(ex.getMessage(), ex);
		}
		if (response == null) {
			logger.debug(DOWNLOAD_RESPONSE);
			closeResponseEntity();
			return 1;
		}
		// Same mapping as the other downloads, except that 503 does not return: it sets retry and
		// falls through, so whatever body came with the 503 is handed to the parser before the
		// retry check.
		if (response.getStatusLine().getStatusCode() != 200) {
			logger.debug(DOWNLOAD_RESPONSE_CODE
					+ response.getStatusLine().getStatusCode());
			int responseStatusCode = response.getStatusLine().getStatusCode();
			closeResponseEntity();
			if (responseStatusCode == 507) {
				return 5;
			} else if (responseStatusCode == 416) {
				return 1005;
			} else if (response.getStatusLine().getStatusCode() == 420) {
				return 1009;
			} else if (response.getStatusLine().getStatusCode() == 421) {
				return 1008;
			} else if (response.getStatusLine().getStatusCode() == 204) {
				return 204;
			} else if (response.getStatusLine().getStatusCode() == 503) {
				retry.set(true);
			} else{ 
				return 2;
			}

		}
		
			// The parser's result starts at 4 and becomes 2 on an MD5 mismatch or an interrupted
			// restore; 3 means the body stream could not be opened.
			int responseCode = parseResponseEntityAndDownloadFileToTempFolder1debug(destinationFolder, in,
					restoreElement, retry, skipValue);
			
		
			closeResponseEntity();
			logger.debug("Retry >>>>" + retry.get() + "skip value.."
					+ skipValue);
			// Example: the first attempt breaks mid-stream with retryCount 0; the count becomes 1,
			// the thread sleeps 10 s and the call repeats with the updated skipValue; the deepest
			// call's result is returned.
			if (retry.get() && retryCount.get() <= 2) {
				int incValue = retryCount.incrementAndGet();
				logger.debug("Inside Retry..incValue:" + incValue);
				Thread.sleep(10000);
				responseCode = downloadFileViaGateway1(ip, port, token, cloudname, restoreElement, skipValue, retryCount);
			}
						
			logger.debug("response code>>>>"+responseCode);
			return responseCode;
	}

	/**
	 * Reads the gateway's multipart restore stream. Consecutive parts with isAChunkFile=true are
	 * chunks of one file: the first opens the target through getRestoreFile, each chunk is
	 * MD5-checked, gunzipped when isCompressed is true and appended. The next part without that
	 * flag closes the file, applies the modified and access times and publishes progress on
	 * restoreElement. Network-level failures set retry and roll the progress count back, while
	 * errors inside a single part skip that file and go on.
	 */
	private int parseResponseEntityAndDownloadFileToTempFolder1debug(
			String destinationPath, 
			InputStream in, RestoreElement restoreElement, AtomicBoolean retry, AtomicInteger skipValue) {
		RestoreHelper restoreHelper = new RestoreHelper();
		String boundary = "--PARABLUEOF";
		InputStream inTemp = in;
		byte[] bryBytes = boundary.getBytes();
		HttpEntity resEntity = response.getEntity();
		String fs = StringLiterals.FILE_SEPARATOR;
		int responseCode = 4;
		String selectedDevicePath = restoreElement.getSelectedDevicePath();
		String fileNameToDownload = restoreElement.getFileName();
		File restoreFile = null;
		int count = 0;
		// Progress when parsing starts; every retry path resets restoreElement's count to this
		// value so progress shown during a failed attempt is rolled back.
		int restoredCount = Integer.parseInt(restoreElement.getRestoreCount().trim());
		try {
			// Failure to open the body stream ends this attempt with 3, without setting retry.
			inTemp = resEntity.getContent();
			logger.debug("content of the response entity:" + inTemp);
		} catch (Exception e) {
			closeResponseEntity(response);
			logger.error("Internal error during file download : " + e);
			return 3;
		}
		try {
			MultipartStream multipartStream = new MultipartStream(inTemp,
					bryBytes);
			// Part headers are decoded as UTF-8, so non-ASCII file names reach parseHeader intact.
			multipartStream.setHeaderEncoding("UTF-8");
			// skipPreamble returns false when no first boundary is found, e.g. for an empty body;
			// the loop then never runs and the result stays 4.
			boolean nextPart = multipartStream.skipPreamble();
			int i = 1;
			OutputStream restoreFileOutput = null;

			while (nextPart) {
				try {
					// Checked before each part, so a cancelled restore stops at the next part
					// boundary and returns 2 at once.
					if (restoreElement.isRestoreInterrupted()) {
						logger.debug("Restore is interrupted so stop recieving data..");
						closeResponseEntity(response);
						return 2;
					}
					String header = multipartStream.readHeaders();
					long lastAccessTime = 0L;
					logger.debug(header + " Header : " + i++);
					// Header lines become a key/value map with CR/LF stripped from the values.
					Map<String, String> headerMap = parseHeader(header);
					String fileName = headerMap.get("fileName");
					String filePath = headerMap.get("filePath");
					String isAchunkFile = headerMap.get("isAChunkFile");
					String isCompressed = headerMap.get("isCompressed");
					String skipValueStr = headerMap.get("skipValue");
					logger.debug("isA chunk file String>>>>>:" + isAchunkFile);
					logger.debug("isA file compressed>>>>>:" + isCompressed);
					boolean isChunk = false;
					// A missing or empty isAChunkFile header means "not a chunk", which is the end
					// marker for the current file.
					if(!StringUtils.isEmpty(isAchunkFile)){
						isChunk = Boolean.parseBoolean(isAchunkFile);
						logger.debug("isChunk>>>" +isChunk);	
					}
					if(StringUtils.isEmpty(isCompressed)){
						isCompressed = "false";
					}
					 
					// When a part carries skipValue it becomes the shared skip value; if it
					// differs from the current one, restoredCount is first re-read from
					// restoreElement, so a later retry rolls back only to the progress made before
					// this new position. Example: current skipValue 100, part says 150 →
					// restoredCount refreshed, skipValue set to 150.
					if(!StringUtils.isEmpty(skipValueStr)){
					int skipValueInt = Integer.parseInt(skipValueStr);
					if(skipValueInt != skipValue.get()) {
					
					restoredCount = Integer.valueOf(restoreElement.getRestoreCount().trim());
					}
					skipValue.set(Integer.valueOf(skipValueStr));
					
					logger.debug("Restored count**############"+restoredCount);
					}

					String md5ofDownloadedFileTemp = headerMap.get("md5Checksum");
					String modifiedTimeStamp = headerMap.get("clientModifiedTime");
					// The access time is applied only when this header exists and parses to a
					// non-zero number.
					if (headerMap.containsKey("accessTime")) {
						lastAccessTime = geTAccessTimeStamp(headerMap
								.get("accessTime"));
					}
					// fileName, filePath and md5Checksum must be present: a missing one throws
					// NullPointerException here, which the generic catch below handles by counting
					// the part as skipped.
					fileName = fileName.replaceAll(NEW_LINE_CHAR, "");
					filePath = filePath.replaceAll(NEW_LINE_CHAR, "");
					md5ofDownloadedFileTemp = md5ofDownloadedFileTemp
							.replaceAll(NEW_LINE_CHAR, "");
					String restoreCount = headerMap.get("count");
					
					long modifiedTime = 0L;
					// 0 when the header is absent or not a number; no modified time is applied
					// then.
					modifiedTime = getModifiedTimeStamp(modifiedTimeStamp,modifiedTime);
					logger.debug("Is a chunk file:" + isChunk);

					if (isChunk) {
						// The whole chunk is buffered in memory so its MD5 can be checked before
						// any byte of it reaches the file.
						ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
						multipartStream.readBodyData(tmpStream);
						// Only the first chunk of a file resolves and opens the target; later
						// chunks append to the open restoreFileOutput.
						if (restoreFile == null) {
							restoreFile = getRestoreFile(destinationPath, 
									restoreElement, restoreHelper, fs,
									selectedDevicePath, fileNameToDownload,
									fileName, filePath, restoreCount);
							logger.debug("final restore path : " + restoreFile);
							// getRestoreFile returns null for a path outside the destination or of
							// 255 or more characters; this chunk is skipped by moving to the next
							// boundary, and because restoreFile stays null, each following chunk
							// of that file is resolved again and skipped the same way.
							if (restoreFile == null) {
								logger.debug("Restore File is null because of filpath length so continue");
								nextPart = multipartStream.readBoundary();
								continue;
							}
							restoreFileOutput = new FileOutputStream(
									restoreFile);
						}
						String md5 = "";
						// Hex MD5 of the chunk as received, before any gunzip, compared with the
						// part's md5Checksum.
						md5 = MD5Generator.generateMD5HexOfString(tmpStream
								.toByteArray());
						logger.debug("Md5 from server : "
								+ md5ofDownloadedFileTemp);
						// On a mismatch the output is closed and the partly restored file deleted;
						// the result becomes 2 but the loop continues with the next part.
						if (!md5.equals(md5ofDownloadedFileTemp)) {
							logger.debug("MD5 MISMATCH " + md5);
							restoreFileOutput.close();

							// delete the existing file
							restoreFile.delete();
							responseCode = 2;
						} else {
							InputStream compressedStream = new ByteArrayInputStream(tmpStream.toByteArray());
							// Compressed chunks are gunzipped on the fly while they are appended,
							// so the MD5 above covers the compressed bytes, not the restored ones.
							if ("true".equalsIgnoreCase(isCompressed)) {
								compressedStream = new GZIPInputStream(compressedStream);
							}
							byte[] buffer = new byte[1024];
							int len = 0;
							// The helper's result is not checked here; a copy failure inside it is
							// only logged.
							downloadFileUsingInputStream(len, compressedStream,	restoreFileOutput, buffer, false);	
						}
						tmpStream.flush();
						tmpStream.close();

					} else {
						// A non-chunk part ends the current file; the stream is closed before the
						// timestamps are set so no later write changes them.
						if (restoreFileOutput != null) {
							restoreFileOutput.close();
						}

						// Timestamps and progress are set only for a file that exists and has a
						// positive modified time; otherwise the part is just counted.
						if (restoreFile != null && restoreFile.exists()
								&& modifiedTime > 0) {
							restoreFile.setLastModified(modifiedTime);
							if (lastAccessTime != 0L) {

								FileSystemUtility.setFileAccessTime(
										restoreFile, lastAccessTime);
							}
							// set the data to the object
							restoreCount = restoreCount.replaceAll(
									NEW_LINE_CHAR, "");
							// Publishes progress: the file name and the server's count with a
							// trailing space become visible through restoreElement.
							restoreElement.setFileBeingRestored(fileName);
							restoreElement.setRestoreCount(restoreCount + " ");
						} else {
							count++;
							logger.debug("restore files count>>>>" + count
									+ "restore file path>>>>" + filePath
									+ ">>%%%GFileName%%%:>" + fileName);
						}
						// Cleared so the next chunk part starts a new file.
						restoreFile = null;
					}
				
				} catch (InterruptedByTimeoutException e) {
					// Timeouts and socket failures inside a part become CrawlAdapterException,
					// which leaves the loop and is caught by the outer CrawlAdapterException
					// handler to trigger a retry.
					logger.debug("InterruptedByTimeoutException " + e);
					logger.error("InterruptedByTimeoutException "
							+ e.getMessage());
					throw new CrawlAdapterException(IO_EXCEPTION, e);
				} catch (InterruptedIOException e) {
					logger.debug("InterruptedIOException " + e);
					logger.error("InterruptedIOException " + e.getMessage());
					throw new CrawlAdapterException(IO_EXCEPTION, e);
				} catch (SocketException e) {
					logger.debug("SocketException " + e);
					logger.error("SocketException " + e.getMessage());
					throw new CrawlAdapterException(IO_EXCEPTION, e);
				}catch (MultipartStream.MalformedStreamException e) {
					logger.trace("" + e);
					logger.error("Stream malformed exception happened while downloading... discarding remaining data left for that file"
							+ e.getMessage());
					int bytesDisicarded = multipartStream.discardBodyData();
					logger.debug("Number of bytes discarded.."+bytesDisicarded);
					if (restoreFile != null){
						if(restoreFile.exists()){
							restoreFile.delete();
						}
					}
					count++;
				} catch (IOException e) {
					// Other I/O errors inside a part do the same and also close the file output
					// quietly.
					logger.trace("" + e);
					logger.error(EXCEPTION_TO_PARSE_AND_DOWNLOAD_IN_TEMP_FOLDER_IO_EXCEPTION_HAPPENED_SO_SKIPPING_THE_FILE
							+ e.getMessage());
					int bytesDisicarded = multipartStream.discardBodyData();
					logger.debug("Number of bytes discarded.." + bytesDisicarded);
					IOUtils.closeQuietly(restoreFileOutput);
					if (restoreFile != null){
						if(restoreFile.exists()){
							restoreFile.delete();
						}
					}
					count++;
				} catch (Exception e) {
					logger.debug(EXCEPTION_TO_PARSE_AND_DOWNLOAD_IN_TEMP_FOLDER_IO_EXCEPTION_HAPPENED_SO_SKIPPING_THE_FILE
							+ e);
					logger.error(EXCEPTION_TO_PARSE_AND_DOWNLOAD_IN_TEMP_FOLDER_IO_EXCEPTION_HAPPENED_SO_SKIPPING_THE_FILE
							+ e.getMessage());
					if (restoreFile != null){
						if(restoreFile.exists()){
							restoreFile.delete();
						}
					}
					count++;
				}

				// readBoundary returns false after the closing boundary, which ends the loop.
				nextPart = multipartStream.readBoundary();
				logger.debug("NEXT PART " + nextPart);
			}
			return responseCode;
		} catch (CrawlAdapterException e) {
			// Reached from the rethrows inside the loop: releases the response, marks retry and
			// rolls progress back to restoredCount.
			closeResponseEntity(response);
			logger.error("Exception happened so retry....");
			logger.trace("" + e);
			retry.set(true);
			restoreElement.setRestoreCount(restoredCount + " ");
			return responseCode;
		} catch (InterruptedByTimeoutException e) {
			// Timeouts and socket errors while reading between parts are rethrown, not retried;
			// they leave the download call as CrawlAdapterException.
			logger.trace("" + e);
			logger.error("Exception to Parse and Download in Temp Folder : InterruptedByTimeoutException");
			throw new CrawlAdapterException(IO_EXCEPTION, e);
		} catch (InterruptedIOException e) {
			logger.trace("" + e);
			logger.error("Exception to Parse and Download in Temp Folder :InterruptedIOException");
			throw new CrawlAdapterException(IO_EXCEPTION, e);
		} catch (SocketException e) {
			logger.trace("" + e);
			logger.error("Exception to Parse and Download in Temp Folder :SocketException");
			throw new CrawlAdapterException(IO_EXCEPTION, e);
		} catch (MultipartStream.MalformedStreamException e) {
			// Malformed-stream and other I/O errors between parts release the response and mark a
			// retry with progress rolled back.
			closeResponseEntity(response);
			logger.trace("" + e);
			logger.error("Exception to Parse and Download in Temp Folder :MalformedStreamException:"
					+ e.getMessage());
			retry.set(true);
			restoreElement.setRestoreCount(restoredCount + " ");	
			return responseCode;
		} catch (IOException e) {
			closeResponseEntity(response);
			logger.trace("" + e);
			logger.error("Exception to Parse and Download in Temp Folder :IOException:"
					+ e.getMessage());
			retry.set(true);
			restoreElement.setRestoreCount(restoredCount + " ");
			return responseCode;
		} catch (Exception e) {
			// Any other failure ends this attempt without a retry and returns the code reached so
			// far.
			closeResponseEntity(response);
			logger.trace("" + e);
			logger.error("Exception to Parse and Download in Temp Folder :"
					+ e.getMessage());
			return responseCode;
		}
	}

	
	/**
	 * Gateway restore without paging or chunk headers: each multipart part holds one whole file
	 * and there is no retry. Uses 24-hour timeouts and a 1000-byte socket buffer on the
	 * client-wide params and the same status mapping as downloadFileViaGateway.
	 */
	public int downloadFileViaGateway2(String ip, Integer port,
			String token, String cloudname, 
			RestoreElement restoreElement) throws Exception {
		logger.trace("Entering : PrivacyGateway.downloadFile");
		String filePath = null;
		boolean fileTransferSuccess = true;
		HttpGet httpGet = null;
		URI uri;
		String userName = restoreElement.getFileUserOwner();
		String destinationFolder = restoreElement.getDestinationPath();
		String devicePath = restoreElement.getDevicePath();
		String fileNameToDownload = restoreElement.getFileName();
		try {
			if (port != null) {
				uri = formHttpsUri(ip, port, "/BluKryptBuilder" + DOWNOAD_FILES);
			} else {
				uri = formHttpsUri(ip, "/BluKryptBuilder" + DOWNOAD_FILES);
			}
			logger.debug("Download File URL: " + uri + " Username:" + userName
					+ " FilePath:" + devicePath + " FileName:"
					+ fileNameToDownload);
			httpGet = new HttpGet(uri);
			httpGet.setHeader("gatewayName", ip);
			httpGet.setHeader("file-path", filePath);
			httpGet.setHeader("token", token);
			httpGet.setHeader("deviceUUID", restoreElement.getDeviceUUid());
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("cloudName", cloudname);
			httpGet.setHeader("restoreBatchId", restoreElement.getRestoreBatchId());
			httpGet.setHeader("devicePath", devicePath);
			httpGet.setHeader("fileName", fileNameToDownload);
			httpGet.setHeader("downloadAllVersions",
					String.valueOf(restoreElement.isRestoreAllVersions()));
			httpGet.setHeader("backupId", restoreElement.getFileBackupId());
			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(), 86400000);
			HttpConnectionParams.setSoTimeout(
					httpclient.getParams(), 86400000);
			HttpConnectionParams.setSocketBufferSize(httpclient.getParams(), 1000);
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException("FileNotFoundException " + e, e);
		} catch (IOException ex) {
			closeResponseEntity();
			throw new CrawlAdapterException(ex.getMessage(), ex);
		}
		if (response == null) {
			logger.debug(DOWNLOAD_RESPONSE);
			closeResponseEntity();
			return 1;
		}

		if (response.getStatusLine().getStatusCode() != 200) {
			logger.debug(DOWNLOAD_RESPONSE_CODE
					+ response.getStatusLine().getStatusCode());
			int responseStatusCode = response.getStatusLine().getStatusCode();
			closeResponseEntity();
			if (responseStatusCode == 507) {
				return 5;
			} else if (responseStatusCode == 416) {
				return 1005;
			} else if (response.getStatusLine().getStatusCode() == 420) {
				return 1009;
			} else if (response.getStatusLine().getStatusCode() == 421) {
				return 1008;
			} else if (response.getStatusLine().getStatusCode() == 204) {
				return 204;
			} else {
				return 2;
			}
		}
		return parseResponseEntityAndDownloadFileToTempFolder2(destinationFolder, fileTransferSuccess, restoreElement);
	}

	/**
	 * Writes each multipart part to its own file: builds the target from the part's filePath and
	 * fileName, keeps it inside destinationPath when one is set, streams the body to disk, checks
	 * the file's MD5 and applies the modified time. An MD5 mismatch or a path outside the
	 * destination sets 2 and the loop continues; any exception ends the loop with 2. Returns 4
	 * when every part succeeded and 3 when the body cannot be opened.
	 */
	private int parseResponseEntityAndDownloadFileToTempFolder2(
			String destinationPath, 
			boolean fileTransferSuccess, RestoreElement restoreElement) {
		String boundary = "--PARABLUEOF";
		byte[] bryBytes = boundary.getBytes();
		HttpEntity resEntity = response.getEntity();
		logger.debug("response entity:" + resEntity);
		String fs = StringLiterals.FILE_SEPARATOR;
		int fileDownloadResponse = 4;
		
		String devicePath = restoreElement.getDevicePath();
		String fileNameToDownload = restoreElement.getFileName();
		InputStream in;
		try {
			in = resEntity.getContent();
			logger.debug("content of the response entity:" + in);
		} catch (Exception e) {
			closeResponseEntity();
			logger.error("Internal error during file download : " + e);
			return 3;
		}
		try {
			boolean nextPart;
			int i = 1;
			String header;
			Map<String, String> headerMap;
			MultipartStream multipartStream = new MultipartStream(in,
					bryBytes);
			// Without a first boundary the loop is skipped and the result stays 4.
			nextPart = multipartStream.skipPreamble();

			while (nextPart) {
				header = multipartStream.readHeaders();
				logger.debug(header + " Header : " + i++);
				headerMap = parseHeader(header);
				String fileName = headerMap.get("fileName");
				String filePath = headerMap.get("filePath");
				String md5ofDownloadedFile = headerMap.get("md5Checksum");
				String modifiedTimeStamp = headerMap.get("clientModifiedTime");
				// These three headers must be present; a missing one raises NullPointerException,
				// handled by the final catch as a failure of the whole download.
				fileName = fileName.replaceAll(NEW_LINE_CHAR, "");
				filePath = filePath.replaceAll(NEW_LINE_CHAR, "");
				md5ofDownloadedFile = md5ofDownloadedFile.replaceAll(
						NEW_LINE_CHAR, "");
				String restoreCount = headerMap.get("count");
				long modifiedTime = 0;
				try {
					if (modifiedTimeStamp != null) {
						modifiedTimeStamp = modifiedTimeStamp.replaceAll(
								NEW_LINE_CHAR, "");
						logger.debug("LAST MODIFIED TIME "
								+ modifiedTimeStamp);
						modifiedTime = Long.parseLong(modifiedTimeStamp);
					} else {
						logger.error("Last Modified Time is null");
					}
				} catch (Exception e) {
					logger.error("Error " + e);
				}
				// Progress is published only when both the count and the file name are non-empty.
				if (!StringUtils.isEmpty(restoreCount)
						&& !StringUtils.isEmpty(fileName)) {
					// setting data to the object
					restoreCount = restoreCount.replaceAll(NEW_LINE_CHAR,
							"");
					restoreElement.setFileBeingRestored(fileName);
					restoreElement.setRestoreCount(restoreCount + " ");
				}

				logger.debug("filePath:" + filePath);
				logger.debug("fileName:" + fileName);
				// For a folder restore (devicePath set, no file name) the device prefix plus one
				// separator is cut, e.g. devicePath "D/data", filePath "D/data/docs", fileName
				// "a.txt" and fs "/" give "docs/a.txt". A file restore keeps just the file name,
				// the requested one unless all versions are restored.
				String tempFilePath = filePath + fs + fileName;
				if (!StringUtils.isEmpty(devicePath)
						&& StringUtils.isEmpty(fileNameToDownload)) {
					tempFilePath = tempFilePath.substring(devicePath
							.length() + 1);
					logger.debug("Inside folder level restore : "
							+ tempFilePath);
				} else if (!StringUtils.isEmpty(devicePath)
						&& !StringUtils.isEmpty(fileNameToDownload)) {
					if (restoreElement.isRestoreAllVersions()) {
						tempFilePath = fileName;
					} else {
						fileName = restoreElement.getFileName();
						tempFilePath = fileName;
					}
					logger.debug("inside file restore:" + tempFilePath);
				}
				// Every colon becomes _DRIVE, e.g. "C:/x/a.txt" → "C_DRIVE/x/a.txt", so a source
				// drive letter turns into an ordinary folder under the destination.
				tempFilePath = tempFilePath.replaceAll(":", "_DRIVE");
				File restorePath;

				// restore to the already provided or selected path
				if (destinationPath != null) {
					String restoreFilePath = destinationPath + fs
							+ tempFilePath;
					logger.debug("Restore File path:" + restoreFilePath);
					restorePath = new File(restoreFilePath);
					// The canonical check keeps ".." segments sent by the server from leading out
					// of the destination; such a part is discarded and marked 2.
					if (!isInsideFolder(new File(destinationPath), restorePath)) {
						logger.error("Restore path is outside the destination folder, skipping: "
								+ restoreFilePath);
						multipartStream.discardBodyData();
						fileDownloadResponse = 2;
						nextPart = multipartStream.readBoundary();
						continue;
					}
					// Parent folders are created and an empty file is made before the body is
					// written.
					restorePath.getParentFile().mkdirs();
					if (!restorePath.exists()) {
						restorePath.createNewFile();
					}
				} else {
					// restore to the original path
					logger.debug("inside device level restore without destination path");
					// Without a destination, RestoreHelper works out the path in the original
					// location.
					RestoreHelper restoreHelper = new RestoreHelper();
					String pathToRestore = restoreHelper
							.restoreToExistingPath(filePath, fileName,
									restoreElement);
					restorePath = new File(pathToRestore);
					restorePath.getParentFile().mkdirs();
					if (!restorePath.exists()) {
						logger.debug("creating the similar folder and file");
						restorePath.createNewFile();
					}
				}
				logger.debug("final restore path : " + restorePath);
				OutputStream restoreFileOutput = new FileOutputStream(
						restorePath);
				// The output is closed even if reading the body fails.
				try {
					multipartStream.readBodyData(restoreFileOutput);
					restoreFileOutput.flush();
				} finally {
					restoreFileOutput.close();
				}
				String md5 = "";
				// The MD5 is computed from the file on disk after writing, not from the stream.
				md5 = MD5Generator.generateMD5OfFile(restorePath);
				logger.debug("Md5 from server : " + md5ofDownloadedFile);
				if (!md5.equals(md5ofDownloadedFile)) {
					logger.debug("MD5 MISMATCH " + md5);
					restorePath.delete();
					fileDownloadResponse = 2;
				}
				// The modified time is applied only when it is non-zero and the file survived the
				// MD5 check.
				if ((modifiedTime == 0) || (!restorePath.exists()))
					;
				else {
					logger.debug("LAST MODIFIED TIME : "
							+ modifiedTime);
					restorePath.setLastModified(modifiedTime);
				}
				nextPart = multipartStream.readBoundary();
				logger.debug("NEXT PART " + nextPart);

			}
			
		} catch (MultipartStream.MalformedStreamException e) {
			logger.info("" + e);
			logger.error("File download failedd" + e.getMessage());
			fileDownloadResponse = 2;
		} catch (IOException e) {
			logger.info("" + e);
			logger.error("File download failed IOException "
					+ e.getMessage());
			fileDownloadResponse = 2;
		} catch (Exception e) {
			logger.info("" + e);
			logger.error("Exception : " + e.getMessage());
			fileDownloadResponse = 2;
		} 
		closeResponseEntity();
		return fileDownloadResponse;
	}

	/**
	 * Resolves where one chunked file is restored and creates its parent folders and an empty
	 * file. Returns null when a destination is set and the path leaves it, or when the absolute
	 * path has 255 or more characters. Also publishes the file name and count on restoreElement
	 * when both are present.
	 */
	private File getRestoreFile(String destinationPath,
			RestoreElement restoreElement, RestoreHelper restoreHelper,
			String fs, String devicePath, String fileNameToDownload,
			String tempFileName, String filePath, String tempRestoreCount) throws IOException {
		String fileName = tempFileName;
		String restoreCount = tempRestoreCount;
		if (!StringUtils.isEmpty(restoreCount)
				&& !StringUtils.isEmpty(fileName)) {
			// setting data to the object
			restoreCount = restoreCount.replaceAll(NEW_LINE_CHAR, "");
			restoreElement.setFileBeingRestored(fileName);
			restoreElement.setRestoreCount(restoreCount + " ");
			logger.debug("restore count>>>"
					+ restoreElement.getRestoreCount());
		}

		logger.debug("filePath:" + filePath);
		logger.debug("fileName:" + fileName);
		String tempFilePath = filePath + fs + fileName;
		if (!StringUtils.isEmpty(devicePath)
				&& StringUtils.isEmpty(fileNameToDownload)) {
			// Cuts the device prefix plus one separator, as in the whole-file parser: devicePath
			// "D/data" and "D/data/docs/a.txt" give "docs/a.txt".
			tempFilePath = tempFilePath.substring(devicePath.length() + 1);
		} else if (!StringUtils.isEmpty(devicePath)
				&& !StringUtils.isEmpty(fileNameToDownload)) {
			if (restoreElement.isRestoreAllVersions()) {
				tempFilePath = fileName;
			} else {
				fileName = restoreElement.getFileName();
				tempFilePath = fileName;
			}
		}
		tempFilePath = tempFilePath.replaceAll(":", "_DRIVE");
		File restorePath;

		// restore to the already provided or selected path
		String dest = destinationPath;
		if (destinationPath != null) {
			logger.debug("init path validation");
			// The result of RestoreHelper.checkForDrive replaces the destination both for building
			// the path and for the containment check.
			dest = restoreHelper.checkForDrive(destinationPath);
			String restoreFilePath = dest + fs + tempFilePath;
			logger.debug("Restore File path:" + restoreFilePath);
			try {
				logger.debug("Before creatng destination path ");
				restorePath = new File(restoreFilePath);
			} catch (Exception e) {
				logger.info("" + e);
				logger.error("Exception creating destination path "+e.getMessage());
				restorePath = new File(dest + fs + fileName);
			}
		} else {
			// restore to the original path
			logger.debug("restore  in default path");
			String pathToRestore = restoreHelper.restoreToExistingPath(
					filePath, fileName, restoreElement);
			restorePath = new File(pathToRestore);
		}
		// Containment is checked against the checkForDrive result; without a destination there is
		// nothing to check.
		if (destinationPath != null && !isInsideFolder(new File(dest), restorePath)) {
			logger.error("Restore path is outside the destination folder: " + restorePath);
			return null;
		}
		// Example: a 260-character absolute path returns null, and the caller skips the chunk.
		if(  restorePath.getAbsolutePath().length() >= 255){

			logger.error("FilPath is exceeding the limit so return");
			return null;
		}

		 restorePath.getParentFile().mkdirs();	
		if (!restorePath.exists()) {
			// If creating the file fails, the target falls back to dest + fs + fileName directly
			// in the destination and is checked for containment again; that fallback file is not
			// created here.
			try {
				restorePath.createNewFile();
			} catch (IOException e) {
				logger.info("" + e);
				logger.error("Exception creating destination path "+e.getMessage());
				restorePath = new File(dest + fs + fileName);
				if (destinationPath != null && !isInsideFolder(new File(dest), restorePath)) {
					logger.error("Restore path is outside the destination folder: " + restorePath);
					return null;
				}
			}
		}
		return restorePath ;
	}

	/**
	 * Compares canonical paths, which resolve ".." and links. The separator is appended so a
	 * sibling with the same prefix fails: base "/r/dest" accepts "/r/dest/a/b" and "/r/dest"
	 * itself but rejects "/r/destX/a" and "/r/dest/../etc".
	 */
	private static boolean isInsideFolder(File baseFolder, File file) throws IOException {
		String basePath = baseFolder.getCanonicalPath();
		String targetPath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	/**
	 * Parses a millisecond timestamp after stripping CR/LF; returns the passed-in default (0 from
	 * its caller) when the string is null or not a number. Example: "12345\r" gives 12345.
	 */
	private long getModifiedTimeStamp(String modifiedTimeStamp, long modifiedTime) {
		String modifiedTimeStampTemp = modifiedTimeStamp;
		long modifiedTimeTemp = modifiedTime;
		try {
			if (modifiedTimeStampTemp != null) {
				modifiedTimeStampTemp = modifiedTimeStampTemp.replaceAll(
						NEW_LINE_CHAR, "");
				logger.debug("LAST MODIFIED TIME "	+ modifiedTimeStampTemp);
				modifiedTimeTemp = Long.parseLong(modifiedTimeStampTemp);
			} else {
				logger.error("Last Modified Time is null");
			}
		} catch (Exception e) {
			logger.error("Error " + e);
		}
		return modifiedTimeTemp;
	}

	/**
	 * Same parsing as getModifiedTimeStamp for the access time, returning 0 for a null or
	 * unparsable value.
	 */
	private long geTAccessTimeStamp(String accessTimeString) {
		String recivedAccessTimeString = accessTimeString;
		long modifiedTime = 0;
		try {
			if (recivedAccessTimeString != null) {
				recivedAccessTimeString = recivedAccessTimeString.replaceAll(
						NEW_LINE_CHAR, "");
				logger.debug("LAST ACCESS TIME "	+ recivedAccessTimeString);
				modifiedTime = Long.parseLong(recivedAccessTimeString);
			} else {
				logger.error("Last access Time is null");
			}
		} catch (Exception e) {
			logger.error("Error " + e);
		}
		return modifiedTime;
	}

	/**
	 * Splits the part header on line feeds and each line on its first colon only, so values may
	 * contain colons: "fileName:a.txt\r\nfilePath:C:\\dir\r\n" gives fileName → "a.txt" and
	 * filePath → "C:\\dir". Keys are not trimmed, and lines without a colon are skipped.
	 */
	private static Map<String, String> parseHeader(String header) {
		Map<String, String> headerMap = new HashMap<>();
		String[] headers = header.split("\n");
		String[] keyValues = null;
		for (String s : headers) {
			keyValues = s.split(":", 2);
			if (keyValues.length > 1) {
				headerMap.put(keyValues[0],
						keyValues[1].replaceAll(NEW_LINE_CHAR, ""));
			}
		}

		return headerMap;
	}

	/**
	 * Posts the restart id from backupTO, with batch, cloud and device as headers, to a path under
	 * the fixed prefix without cloudName; returns the status code, or 0 when anything fails.
	 */
	public int sendRestartID(BackupTO backupTO, String ip,
			String backupBatchId, String deviceUUID) throws Exception {
		int responseCode = 0;
		URI uri = null;
		try {
			uri = formHttpsUri(ip, "/paracloud" + BLUKRYPT_UPDATE_RESTART_ID);
			logger.debug("uri: " + uri);
			httpPost = new HttpPost(uri);
			httpPost.setHeader("restartId",
					String.valueOf(backupTO.getRestartId()));
			httpPost.setHeader("backupBatchId", backupBatchId);
			httpPost.setHeader("cloudName", cloudName);
			httpPost.setHeader("deviceUUID", deviceUUID);
			response = httpclient.execute(httpPost);
			responseCode = response.getStatusLine().getStatusCode();

		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("Exception sening restart ID :" + e.getMessage());
			return responseCode;
		} finally {
			closeResponseEntity();
		}
		return responseCode;
	}

	/**
	 * API takes userName as input, and gets container details
	 * 
	 * @param ip
	 * @param deviceUUID
	 * @param userName
	 * 
	 * @return container list element parsed from the XML response
	 */
	public ContainerListElement getContainerDetails(String ip,
			String deviceUUID, String userName) throws CrawlAdapterException {
		int responseCode = 0;
		String responseXmlAsString = null;
		ContainerListElement containerListElement = null;
		HttpEntity responseEntity = null;

		URI uri = null;
		try {
			uri = formHttpsUri(ip, "/paracloud/cloud"
					+ cloudName + PARACLOUD_GET_CONTAINER_DETAILS);
			logger.debug("URL:" + uri);
			// Uses the shared httpPost field; no token is sent, only userName and deviceUUID.
			httpPost = new HttpPost(uri);
			httpPost.setHeader("userName", userName);
			httpPost.setHeader("deviceUUID", deviceUUID);

			response = httpclient.execute(httpPost);
			responseCode = response.getStatusLine().getStatusCode();

			// A 200 answer is parsed; any other status returns null.
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.debug("Response:" + responseXmlAsString);
				containerListElement = Xmlparser
						.parseContainerListElementResponse(responseXmlAsString);

			}
			logger.debug("get device element responseCode: " + responseCode);

		} catch (ClientProtocolException e) {
			closeResponseEntity();
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION + e, e);
		} catch (FileNotFoundException e) {
			closeResponseEntity();
			throw new CrawlAdapterException("IOException " + e, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			closeResponseEntity();
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			// The request is aborted and the field cleared in every case, before the entity is
			// released.
			if (httpPost != null) {
				httpPost.abort();
				httpPost = null;
			}
			closeResponseEntity();
		}
		return containerListElement;
	}

	/**
	 * Registers or updates a container backup job on the server.
	 * 
	 * @param ip
	 * @param deviceUUID
	 * @param containerBackupStatusTo
	 *            status of the container backup
	 * @param isUpdate
	 *            whether an existing job is updated
	 * 
	 * @return job id returned by the server, or an empty string
	 */
	public String sendCurrentBakupStatus(String ip, String deviceUUID,
			ContainerBackupStatusTo containerBackupStatusTo, boolean isUpdate,
			String token, String serverBackupStatusId)
			throws CrawlAdapterException {
		int responseCode = 0;
		String jobId = "";

		URI uri = null;
		try {
			// isUpdate picks the update path over the register path; serverBackupStatusId goes in
			// the jobId header.
			if (isUpdate) {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + "/updateBackupJob/");
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + "/registerBackupJob/");
			}
			logger.debug("uri: " + uri);

			// JSON body built with json-simple; most of the same values are also sent again as
			// headers.
			JSONObject obj = new JSONObject();
			obj.put("containerName",
					containerBackupStatusTo.getContainerName());
			obj.put("containerType",
					containerBackupStatusTo.getContainerType());
			obj.put("status", containerBackupStatusTo.getStatus());
			obj.put("processId", containerBackupStatusTo.getProcessId());
			obj.put("currentStep", containerBackupStatusTo.getCurrentStep());
			obj.put("deviceUUID", deviceUUID);
			obj.put("totalSteps", containerBackupStatusTo.getTotalSteps());
			obj.put("backupJobType", containerBackupStatusTo.getBackupJobType());
			obj.put("backupSizeOnDiskInBytes", containerBackupStatusTo.getBackupSizeOnDiskInMB());
			obj.put("startTime", containerBackupStatusTo.getStartTime());
			

			httpPost = new HttpPost(uri);
			httpPost.setHeader("content-type", "application/json");
			httpPost.setHeader("deviceUUID", deviceUUID);
			httpPost.setHeader("token", token);
			httpPost.setHeader("containerName",
					containerBackupStatusTo.getContainerName());
			httpPost.setHeader("containerType",
					containerBackupStatusTo.getContainerType());
			httpPost.setHeader("currentStep",
					String.valueOf(containerBackupStatusTo.getCurrentStep()));
			httpPost.setHeader("status", containerBackupStatusTo.getStatus());
			httpPost.setHeader("jobId", serverBackupStatusId);
			httpPost.setHeader("endTime",
					containerBackupStatusTo.getEndTime());
			httpPost.setHeader("backupSizeOnDiskInBytes", containerBackupStatusTo.getBackupSizeOnDiskInMB());

			logger.debug("Request JSON : " + obj.toJSONString());

			// StringEntity(String) encodes the JSON text with ISO-8859-1.
			httpPost.setEntity(new StringEntity(obj.toJSONString()));
			response = httpclient.execute(httpPost);
			responseCode = response.getStatusLine().getStatusCode();

			logger.debug("response : " + responseCode);
			// The JobID header is matched ignoring case and the last one wins; no such header, or
			// a non-200 answer, leaves the empty string.
			if (responseCode == 200) {
				for (Header header : response.getAllHeaders()) {
					if ("JobID".equalsIgnoreCase(header.getName())) {
						jobId = header.getValue();
						logger.debug("jobId : " + jobId);
					}
				}
			}

		} catch (Exception e) {
			// Every failure, network errors included, becomes CrawlAdapterException carrying only
			// the message text, not the cause.
			throw new CrawlAdapterException("Exception " + e);
		} finally {
			closeResponseEntity();
		}
		return jobId;
	}

	/**
	 * This facade is used to get the device details of the given device.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param token
	 *            : Token which will be used for the call
	 * @param deviceUUID
	 *            : Unique value for the device
	 * @return device details, or null on error.
	 */
	public DeviceTo getUserForDevice(String ip, String token, String deviceUUID)
			throws CrawlAdapterException {
		logger.debug("Inside device call url");
		DeviceTo deviceTo = null;

		HttpGet httpGet = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		String responseXmlAsString = null;
		URI uri = null;
		// deviceUUID is sent both in the path and as a header.
		try {
			uri = formHttpsUri(ip, "/paracloud/cloud"
					+ cloudName + "/getDeviceInfo/"
					+ deviceUUID);
			httpGet = new HttpGet(uri);
			httpGet.setHeader("token", token);
			httpGet.setHeader("deviceUUID", deviceUUID);
			response = httpclient.execute(httpGet);
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("Response Code: " + responseCode);
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.debug("response xml::: " + responseXmlAsString);
				DeviceElement deviceElement = Xmlparser
						.parseDeviceResponse(responseXmlAsString);
				deviceTo = ObjectUtils.convertToDevice(deviceElement);

			}
		} catch (Exception ex) {
			// Any exception returns null, and so does a non-200 answer.
			logger.error(ex.getMessage());
			logger.trace("" + ex);
			return null;
		} finally {
			closeResponseEntity();
		}

		return deviceTo;
	}

	/**
	 * This facade gets the files which have to be backed up again for the given
	 * device.
	 * 
	 * @param ip
	 *            :IP to which the calls have to be made
	 * @param port
	 *            : Port or null if no port is applicable for the call
	 * @param token
	 *            : Token which will be used for the call
	 * @param deviceUUID
	 *            : Unique value for the device
	 * @param userName
	 *            : Name of the user
	 * @return the server response and its response code, or null on connection
	 *         errors.
	 * @throws CrawlAdapterException
	 *             : Adapter exception
	 */
	public GzipTO validateResendFilesForBackUp(String ip, Integer port,
			String token, String deviceUUID, String userName)
			throws CrawlAdapterException {
		logger.trace(INTO_VALIDATE);
		GzipTO gzipResponse = null;
		// Reset so a failed execute does not make closeResponseEntity act on an earlier call's
		// response.
		response = null;
		HttpGet httpget = null;
		int responseCode = 0;
		URI uri;
		try {
			logger.debug("inside validateResendFilesForBackUp");
			if (port != null) {
				uri = formHttpsUri(ip, port, "/paracloud/cloud"
						+ cloudName + PARACLOUD_REBACKUP_VALIDATION);
			} else {
				uri = formHttpsUri(ip, "/paracloud/cloud"
						+ cloudName + PARACLOUD_REBACKUP_VALIDATION);
			}
			httpget = new HttpGet(uri);
			// A GET with gzip and XML headers but no body; the answer goes through
			// downloadGzipResponseAsByteArray as in validateDeltaForBackUp.
			httpget.setHeader("Content-Type", "text/xml");
			httpget.setHeader("Content-Encoding", "gzip");
			httpget.setHeader("token", token);
			httpget.setHeader("deviceUUID", deviceUUID);
			httpget.setHeader("userName", userName);
			response = httpclient.execute(httpget);

			if (response == null) {
				logger.error(RESPONSE_NULL);
				throw new CrawlAdapterException(RESPONSE_NULL);
			}
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("URL:" + uri.toString() + " Response " + responseCode);

			gzipResponse = downloadGzipResponseAsByteArray(responseCode);

		} catch (ClientProtocolException e) {
			// Network errors are only logged and null is returned, distinct from a GzipTO holding
			// a non-200 code.
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		} catch (NoRouteToHostException e) {
			logger.error(NO_ROUTE_TO_HOST_EXCEPTION + e);
		} catch (HttpHostConnectException e) {
			logger.error(HTTP_HOST_CONNECT_EXCEPTION + e);
		} catch (UnknownHostException e) {
			logger.error(UNKNOWN_HOST_EXCEPTION + e);
			logger.trace("" + e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e.getMessage());
			logger.trace("" + e);
		}
		closeResponseEntity();
		return gzipResponse;
	}

	/**
	 * Sends the list of backup ids of deleted files to the server.
	 * 
	 * @param ip
	 * @param token
	 * @param backupIdListString
	 *            backup ids of the deleted files
	 * @return response code of the server
	 */
	public int sendDeletedFiles(String ip, String token, String backupIdListString) throws Exception {
		int responseCode = 0;
		URI uri = null;
		try {
			uri = formHttpsUri(ip, "/paracloud/cloud"
					+ cloudName
					+ PARACLOUD_DELETED_REBACKUP_FILES);
			logger.debug("uri: " + uri);
			httpPost = new HttpPost(uri);
			httpPost.setHeader("token", token);
			httpPost.setHeader("cloudName", cloudName);
			// The whole id list, as built by the caller, travels as one header value.
			httpPost.setHeader("backupIdList", backupIdListString);
			response = httpclient.execute(httpPost);
			responseCode = response.getStatusLine().getStatusCode();

		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("Exception sening restart ID :" + e.getMessage());
			return responseCode;
		} finally {
			closeResponseEntity();
		}
		return responseCode;
	}

	/**
	 * Reads pending device events as strings from a JSON reply shaped
	 * {"eventHubElement":{"actions":[...]}}. Uses a local response instead of the shared field and
	 * closes its entity itself in finally. A non-200 answer and every failure throw
	 * CrawlAdapterException with the same retry message.
	 */
	public List<String> getNotificationFromServer(String ip, String userName,
			String deviceUUID, String token) {

		List<String> setOfEvents = new ArrayList<String>();

		HttpGet httpget = null;
		HttpResponse serverResponse = null;

		try {
			// Path: fixed prefix, versions segment plus versionNumber, clouds segment plus
			// cloudName, then the events segment; deviceUUID is appended to this string when the
			// GET is built.
			URI uri = formHttpsUri(ip, "/paracloud" + PARACLOUD_BASE_VERSION_NUMBER
					+ versionNumber + PARACLOUD_BASE_CLOUD_NAME + cloudName
					+ PARACLOUD_DEVICE_NOTIFICATION);
			logger.debug("uri: " + uri);

			httpget = new HttpGet(uri + deviceUUID);
			httpget.setHeader("token", token);
			httpget.setHeader("Accept", "application/json");
			serverResponse = httpclient.execute(httpget);

			int responseCode = serverResponse.getStatusLine().getStatusCode();

			logger.debug("Status from server : " + responseCode);

			if (responseCode == 200) {
				Iterator<String> it;
				JSONParser parser = new JSONParser();
				JSONObject jsonObject = (JSONObject) parser
						.parse(EntityUtils.toString(serverResponse.getEntity()));
				JSONObject eventHubElement = (JSONObject) jsonObject
						.get("eventHubElement");

				JSONArray jsonArray = (JSONArray) eventHubElement.get("actions");
				it = jsonArray.iterator();

				while (it.hasNext()) {
					// Each element is cast to String as it is added; a non-string action fails
					// that cast, which the catch turns into the retry exception.
					setOfEvents.add(it.next());

				}

			} else {
				throw new CrawlAdapterException("Retry after some time");
			}

		} catch (Exception e) {
			logger.trace("" + e);
			logger.error("Exception while getting notification from server :"
					+ e.getMessage());
			throw new CrawlAdapterException("Retry after some time");
		} finally {
			// closing response entity
			if (serverResponse != null && serverResponse.getEntity() != null
					&& serverResponse.getEntity().isStreaming()) {
				try {

					if (serverResponse.getEntity().getContent() != null) {

						logger.debug("inside closing response entity finally 222.....");
						serverResponse.getEntity().getContent().close();
						logger.debug("inside closing response entity finally 3333.....");
						EntityUtils.consume(serverResponse.getEntity());
					}
				} catch (IOException e) {
					logger.error(e.getMessage());
					logger.trace("" + e);
				}
			}
		}
		return setOfEvents;
	}

	/**
	 * Lists folders under the device path described by the XML body; a 200 answer is parsed into a
	 * FileListElement, other statuses return null, and every failure is wrapped in
	 * CrawlAdapterException.
	 */
	public FileListElement getAllFoldersForDevicePathToFileElement(String ip,
			Integer port, String deviceid, String token, String deviceElementXml)
			throws Exception {

		HttpPost httpPost2 = null;
		int responseCode = 0;
		HttpEntity responseEntity = null;
		HttpEntity httpEntity = null;
		String responseXmlAsString = null;
		FileListElement listFolderFileElement = null;
		URI uri = null;
		try {

			if (port != null) {
				uri = formHttpsUri(ip, port,
						"/paracloud/cloud" + cloudName
								+ PARACLOUD_BACKUP_GET_FOLDER_LIST_FOR_GIVEN_PATH);
			} else {
				uri = formHttpsUri(
						ip,
						"/paracloud/cloud"
								+ cloudName
								+ PARACLOUD_BACKUP_GET_FOLDER_LIST_FOR_GIVEN_PATH);
			}
			logger.debug(URL + uri);
			httpPost2 = new HttpPost(uri);
			httpPost2.setHeader("token", token);
			httpPost2.setHeader("Content-Type", "text/xml");
			httpPost2.setHeader("deviceUUID", deviceid);

			logger.debug(" Device Element   " + deviceElementXml);
			httpEntity = new ByteArrayEntity(deviceElementXml.getBytes());
			httpPost2.setEntity(httpEntity);
			// 18000000 ms is a 5-hour read timeout set on this request's own params, so unlike the
			// client-wide timeouts elsewhere it does not carry over to later calls.
			HttpConnectionParams.setSoTimeout(httpPost2.getParams(), 18000000);
			response = httpclient.execute(httpPost2);

			responseCode = response.getStatusLine().getStatusCode();
			logger.debug(RESPONSE_CODE + responseCode);
			if (responseCode == 200) {
				responseEntity = response.getEntity();
				responseXmlAsString = EntityUtils.toString(responseEntity);
				logger.trace("Response xml for list folders. "
						+ responseXmlAsString);
				listFolderFileElement = Xmlparser
						.parseFileListElementResponse(responseXmlAsString);
			}
		} catch (Exception ex) {
			throw new CrawlAdapterException(EXCEPTION, ex);
		} finally {
			closeResponseEntity();
		}

		return listFolderFileElement;
	}

	/**
	 * Handshake with the gateway named by gateway.getGatewayName(), sending the gateway type and
	 * the device; returns the status code, or 0 on failure, with the same abort and release order
	 * as pingGatewayIP.
	 */
	public int isGatewayAvailable(GatewayTO gateway, String deviceUUID) {
		int responseValue = 0;
		URI uri = null;
		uri = formHttpsUri(gateway.getGatewayName(), "/BluKryptBuilder/confirm/handshake");
		HttpGet httpGet = new HttpGet(uri.toString());

		try {
			logger.debug("URL:" + uri);
			httpGet.setHeader("deviceUUID", deviceUUID);
			httpGet.setHeader("gatewayType", gateway.getType());
			response = httpclient
					.execute(httpGet);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e.getMessage());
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
		} catch (Exception e) {
			logger.error("Exception :" + e.getMessage());
			logger.trace("" + e);
			closeResponseEntity();
			httpGet = null;
			return responseValue;
		} finally {
			logger.debug("INSIDE FINALLY IN PING GATEWAY");
			if (httpGet != null) {
				httpGet.abort();
				httpGet = null;
			}
			closeResponseEntity();
		}
		responseValue = response.getStatusLine().getStatusCode();
		logger.debug("RESPONSE FOR GATEWAY IS AVAILABLE" + responseValue);
		closeResponseEntity();
		httpGet = null;
		return responseValue;
	}

	/**
	 * This facade is responsible for closing the entity of the given http
	 * response.
	 */
	public void closeResponseEntity(HttpResponse response) {
		// Same release steps as the no-argument version but for the response passed in; the
		// chunked restore parser passes the shared field to it.
		try {
			logger.debug("inside closing response entity.....");
			if (response != null && response.getEntity() != null
					&& response.getEntity().isStreaming()) {
				try {
					if (response.getEntity().getContent() != null) {
						response.getEntity().getContent().close();
						EntityUtils.consume(response.getEntity());
					}
				} catch (IOException e) {
					logger.error(e.getMessage());
					logger.trace("" + e);
				} catch (Exception e) {
					logger.error("Exception in closing response entity");
					logger.trace("" + e);
				}
			}
		} catch (Exception e) {
			logger.error("Exception in closing response entity outside");
			logger.trace("" + e);
		}
	}
}
