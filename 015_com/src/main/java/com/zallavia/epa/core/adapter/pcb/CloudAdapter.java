/*
 * Sends device-side requests to the cloud server over HTTPS: fetching an auth token, registering
 * the device, reading storage usage, validating a device certificate and reporting a user exit.
 * Each of these methods builds a URI from a host, an optional port and a path that embeds the
 * cloud name held by BaseAdapter. It then sends one request with the inherited httpclient, reads
 * the status code and headers, and calls closeResponseEntity in a finally block. The last response
 * and request live in instance fields, so closeResponseEntity and cancelHttpget act on whatever
 * the most recent call stored, and overlapping calls on one instance would overwrite them. Network
 * and protocol errors surface as CrawlAdapterException.
 */
package com.zallavia.epa.core.adapter.pcb;

import com.zallavia.epa.core.adapter.BaseAdapter;
import com.zallavia.epa.core.element.CloudInfoElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.CloudStorageTO;
import com.zallavia.epa.core.to.ResponseTO;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the adapter layer which will interact with the cloud services.
 */
public class CloudAdapter extends BaseAdapter {
	private static final String PARACLOUD_USAGE_STATS = "/files/root";
	private static final String PARACLOUD_CONSOLIDATED_REGISTERURL = "/register/device";
	private static final String PARACLOUD_AUTHENTICATION_TOKEN = "/auth/gen";
	private static final String PARACLOUD_CERT_AUTHENTICATION = "/validateCertificate/";
	private static final String PARACLOUD_USER_EXIT = "/user/exit";
	private static final String CLIENT_PROTOCOL_EXCEPTION = "ClientProtocol Exception ";
	private static final String IO_EXCEPTION = "IOException Exception ";
	private static final String EXCEPTION = "Exception ";
	/**
	 * Holds the response of the call in progress so the shared closeResponseEntity can release it;
	 * each request method resets it to null first.
	 */
	private HttpResponse response = null;
	/**
	 * Kept in a field so another thread can abort it through cancelHttpget; it is replaced by
	 * getAuthenticationToken, getCloudStorageInfo and notifyUserExit.
	 */
	private HttpGet httpGet = null;
	private HttpPost httpPost = null;

	// static Logger
	private final static Logger logger = LoggerFactory.getLogger(CloudAdapter.class);

	/**
	 * 
	 * @param cloudName
	 *            cloud name
	 * @param keyStorePath
	 *            keystore path
	 */
	public CloudAdapter(final String cloudName, final String keyStorePath) {
		super(cloudName, keyStorePath);
	}

	/**
	 * 
	 * @param keyStream
	 *            keystore stream
	 * @param cloudName
	 *            cloud name
	 */
	public CloudAdapter(final InputStream keyStream, final String cloudName) {
		super(keyStream, cloudName);
	}

	/**
	 * This method will fetch the authentication token from the cloud system
	 * before initiating the sync process.
	 * 
	 * @param storageHost
	 *            pcb host ip/name
	 * @param storagePort
	 *            pcb port
	 * @param userHash
	 *            sent in the token header
	 * @param userName
	 *            login user name of the device controller
	 * @return the token and the cloud name, or null if the response code is
	 *         not 200
	 */

	public String[] getAuthenticationToken(final String storageHost, final Integer storagePort, final String userHash,
			final String userName) {

		// Cleared first so that, if execute throws, the finally block does not close a response
		// left by an earlier call.
		response = null;
		String resToken = null;
		String cloudNameFromResponse = null;
		String[] resArray = null;
		try {
			URI uri = null;

			if (storagePort != null) {
				// The cloud name is appended with no separator, e.g. cloud "abc" gives
				// "/paracloud/cloudabc/auth/gen". The overload without a port is used when
				// storagePort is null.
				uri = this.formHttpsUri(storageHost, storagePort, "/paracloud/cloud" + this.cloudName
						+ PARACLOUD_AUTHENTICATION_TOKEN);
			} else {
				uri = this.formHttpsUri(storageHost, "/paracloud/cloud" + this.cloudName
						+ PARACLOUD_AUTHENTICATION_TOKEN);

			}

			logger.trace(uri.toString());

			httpGet = new HttpGet(uri);
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("token", userHash);

			response = httpclient.execute(httpGet);

			int responseCode = response.getStatusLine().getStatusCode();

			// Any status other than 200 leaves resArray null, which is the caller's signal of
			// failure.
			if (responseCode == 200) {

				resArray = new String[2];
				// Both headers must be present. A missing one makes getValue throw
				// NullPointerException, which is not caught here and propagates unwrapped.
				Header responseToken = response.getFirstHeader("token");
				Header responseCloudName = response.getFirstHeader("cloudName");
				resToken = responseToken.getValue();
				cloudNameFromResponse = responseCloudName.getValue();
				resArray[0] = resToken;
				resArray[1] = cloudNameFromResponse;

			}

			logger.trace("Response code is " + responseCode);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e);
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			this.closeResponseEntity();
		}
		return resArray;
	}
	
	/**
	 * This method is used for registering the device.
	 * 
	 * @param storageHost
	 *            ip/name of the pcb
	 * @param port
	 *            port of the pcb
	 * @param clientMetaInfoXmlContent
	 *            required metainformation of the system
	 * @param userName
	 *            controller login id
	 * @param passwordHash
	 *            sent in the password header
	 * @param deviceAlreadyRegistered
	 *            sent in the firstRegistration header
	 * @return response code, token and the enabled features sent by the server
	 */
	public ResponseTO registerDevice(final String storageHost, final Integer port, final String clientMetaInfoXmlContent,
			final String userName, final String passwordHash, final String deviceAlreadyRegistered,
			final String encPwd, final String productVersion) {
		String responseString = null;
		int responseCode = 0;
		response = null;
		HttpPost httppost = null;
		HttpEntity httpEntity = null;
		ResponseTO responseTO = null;
		String token = null;
		String syncEnabled = null;
		String serverBackupEnabled = null;
		String backupEnabled = null;
		String ldapEnabled = null;
		String restoreEnabled = null;
		String cloudName = null;
		String isExternalStorageSelected = null;
		// Default used when the reply is not 201, so Integer.valueOf below yields 1 instead of
		// failing on null.
		String uiVersion = "1";

		try {
			URI uri = null;

			if (port != null) {
				uri = this.formHttpsUri(storageHost, port, "/paracloud/cloud" + this.cloudName
						+ PARACLOUD_CONSOLIDATED_REGISTERURL);
			} else {
				uri = this.formHttpsUri(storageHost, "/paracloud/cloud" + this.cloudName
						+ PARACLOUD_CONSOLIDATED_REGISTERURL);

			}

			logger.debug(uri.toString());

			httppost = new HttpPost(uri);
			httppost.setHeader("Content-Type", "application/xml");
			httppost.setHeader("userName", userName);
			logger.debug(userName);
			logger.debug(deviceAlreadyRegistered);
			httppost.setHeader("password", passwordHash);
			httppost.setHeader("firstRegistration", deviceAlreadyRegistered);
			httppost.setHeader("encPwd", encPwd);
			logger.debug("Product version....." + productVersion);
			httppost.setHeader("productVersion", productVersion);

			// The metadata XML is sent as UTF-8 bytes, matching the application/xml content type
			// set above.
			httpEntity = new ByteArrayEntity(clientMetaInfoXmlContent.getBytes("UTF-8"));
			httppost.setEntity(httpEntity);

			response = httpclient.execute(httppost);
			if (response == null) {
				logger.error("Resonse for registration is null");
				throw new CrawlAdapterException("Response is null");
			}
			responseCode = response.getStatusLine().getStatusCode();
			// 400 and 404 abort with an exception. Other non-201 codes, e.g. 500, still return a
			// ResponseTO carrying only the code, with null flags and uiVersion 1.
			if (responseCode == 400 || responseCode == 404) {
				logger.error("URL not found");
				throw new CrawlAdapterException("Response is null");
			}

			logger.trace("response code is " + responseCode);
			if (responseCode == 201) {

				HttpEntity responseEntity = response.getEntity();

				if (responseEntity != null) {

					responseString = EntityUtils.toString(responseEntity);
				}

				// On 201 all nine headers are required; any missing one throws
				// NullPointerException out of the method.
				token = response.getFirstHeader("token").getValue();
				syncEnabled = response.getFirstHeader("sync-enabled").getValue();
				backupEnabled = response.getFirstHeader("backup-enabled").getValue();
				ldapEnabled = response.getFirstHeader("isLdapEnabled").getValue();
				restoreEnabled = response.getFirstHeader("restore-enabled").getValue();
				serverBackupEnabled = response.getFirstHeader("serverBackup-enabled").getValue();
				cloudName = response.getFirstHeader("cloudName").getValue();
				isExternalStorageSelected = response.getFirstHeader("isExternalStorageSelected").getValue();
				uiVersion = response.getFirstHeader("uiVersion").getValue();
				
				//If server backup enabled is true then set the backup enabled to true.
				if("true".equalsIgnoreCase(serverBackupEnabled)) {
					backupEnabled = "true";
				}
				

			}
			responseTO = new ResponseTO();
			responseTO.setResponseCode(responseCode);
			responseTO.setResponse(responseString);
			responseTO.setToken(token);
			responseTO.setSyncEnabled(syncEnabled);
			responseTO.setBackupEnabled(backupEnabled);
			responseTO.setServerBackupEnabled(serverBackupEnabled);
			// The LDAP flag on the result is the constant "true"; the isLdapEnabled header value
			// is only logged.
			responseTO.setIsLDAPEnabled("true");
			responseTO.setRestoreEnabled(restoreEnabled);
			responseTO.setCloudName(cloudName);
			// A non-numeric uiVersion header throws NumberFormatException, which is not among the
			// caught exceptions.
			responseTO.setUiVersion(Integer.valueOf(uiVersion));
			logger.debug("Sync Enabled is: " + syncEnabled);
			logger.debug("Backup Enabled is: " + backupEnabled);
			logger.debug("Server Backup Enabled is: " + serverBackupEnabled);
			logger.debug("Ldap Enabled is: " + ldapEnabled );		
			logger.debug("Restore Enabled is: " + restoreEnabled);
			logger.debug("Cloud Name is:" + cloudName);
			logger.debug("External Storage Selected:"
					+ isExternalStorageSelected);
			responseTO.setIsExternalStorageSelected(isExternalStorageSelected);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e);
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			this.closeResponseEntity();
		}

		return responseTO;
	}

	/**
	 * Checks the entity for null as well, since some responses carry no body. Closing its stream
	 * releases the connection even when the body was never read.
	 */
	private void closeResponseEntity() {
		// close the http response
		if (response != null && response.getEntity() != null && response.getEntity().isStreaming()) {
			try {
				response.getEntity().getContent().close();
			} catch (IOException e) {
				logger.trace("" + e);
				logger.error(e.getMessage());
			}
		}
	}

	/**
	 * This method will fetch backup/sync usage of the cloud storage.
	 * 
	 * @param storageHost
	 *            pcb ip address
	 * @param storagePort
	 *            pcb port
	 * @return CloudStorageTO carrying the cloud storage values
	 */
	public CloudStorageTO getCloudStorageInfo(final String storageHost, final Integer storagePort)
			throws CrawlAdapterException {

		logger.trace("ParacloudAdapter.getCloudStorageInformation");

		response = null;
		String responseXmlAsString = null;

		// Starts as an empty object, so a non-200 reply or an empty body returns it unfilled
		// rather than null.
		CloudStorageTO cloudStorage = new CloudStorageTO();

		try {

			CloudInfoElement cloudElement = null;
			URI uri = null;

			if (storagePort != null) {
				// Unlike the other paths this one has no "/paracloud/cloud" prefix: cloud "abc"
				// gives "abc/files/root".
				uri = this.formHttpsUri(storageHost, storagePort,  this.cloudName
						+ PARACLOUD_USAGE_STATS);
			} else {
				uri = this.formHttpsUri(storageHost,  this.cloudName
						+ PARACLOUD_USAGE_STATS);

			}

			logger.trace(uri.toString());

			httpGet = new HttpGet(uri);

			response = httpclient.execute(httpGet);

			int responseCode = response.getStatusLine().getStatusCode();

			if (responseCode == 200) {

				HttpEntity responseEntity = response.getEntity();

				if (responseEntity != null) {

					responseXmlAsString = EntityUtils.toString(responseEntity);
					logger.trace(responseXmlAsString);
					// The XML body is parsed into a CloudInfoElement, then converted to the
					// transfer object.
					cloudElement = Xmlparser.parseCloudInformation(responseXmlAsString);

					cloudStorage = ObjectUtils.converToCloudStorage(cloudElement);

				}

			}

		} catch (Exception ex) {
			logger.error(ex.getMessage());
			throw new CrawlAdapterException("Exception ::", ex);
		} finally {
			this.closeResponseEntity();
		}

		return cloudStorage;
	}

	/**
	 * Sends the key bytes to the server and returns the certAuth header value,
	 * "false" if the response code is not 200.
	 */
	public String validateDeviceCertAuthentication(final String storageHost, final Integer port, final byte[] keyBytes) {

		String responseString = null;
		response = null;
		HttpEntity httpEntity = null;
		// Returned unchanged when the status is not 200, so callers see "false" rather than null.
		String certAuth = "false";

		try {
			URI uri = null;

			if (port != null) {

				uri = this.formHttpsUri(storageHost, port, "/paracloud/cloud" + this.cloudName
						+ PARACLOUD_CERT_AUTHENTICATION);

			} else {
				uri = this.formHttpsUri(storageHost, "/paracloud/cloud" + this.cloudName + PARACLOUD_CERT_AUTHENTICATION);

			}

			logger.debug(uri.toString());

			httpPost = new HttpPost(uri);
			httpEntity = new ByteArrayEntity(keyBytes);
			httpPost.setEntity(httpEntity);
			httpPost.setHeader("Content-type", "application/octet-stream");

			response = httpclient.execute(httpPost);

			int responseCode = response.getStatusLine().getStatusCode();

			// On 200 the server's certAuth header is returned as text; if that header is missing,
			// getValue throws NullPointerException.
			if (responseCode == 200) {
				Header responseToken = response.getFirstHeader("certAuth");
				certAuth = responseToken.getValue();
			}

			logger.debug("Is DEVICE VALID: " + certAuth);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e);
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			logger.debug(responseString);
			this.closeResponseEntity();
		}
		return certAuth;
	}

	/**
	 * Notifies the server that the user exits on this device.
	 * 
	 * @return the response code
	 */
	public int notifyUserExit(final String storageHost, final Integer port, final String userName, final String deviceName) {

		String responseString = null;
		response = null;

		int responseCode = 0;

		try {
			URI uri = null;

			if (port != null) {
				uri = this.formHttpsUri(storageHost, port, "/paracloud/cloud" + this.cloudName + PARACLOUD_USER_EXIT);
			} else {
				uri = this.formHttpsUri(storageHost, "/paracloud/cloud" + this.cloudName + PARACLOUD_USER_EXIT);

			}

			logger.debug(uri.toString());

			httpGet = new HttpGet(uri);
			httpGet.setHeader("userName", userName);
			httpGet.setHeader("deviceName", deviceName);

			response = httpclient.execute(httpGet);
			responseCode = response.getStatusLine().getStatusCode();
			logger.debug("Exit response code is " + responseCode);
		} catch (ClientProtocolException e) {
			logger.error(CLIENT_PROTOCOL_EXCEPTION + e);
			throw new CrawlAdapterException(CLIENT_PROTOCOL_EXCEPTION, e);
		} catch (IOException e) {
			logger.error(IO_EXCEPTION + e);
			throw new CrawlAdapterException(EXCEPTION + e, e);
		} finally {
			logger.debug(responseString);
			this.closeResponseEntity();
		}

		return responseCode;
	}

	/**
	 * Returns the GET stored by the most recent GET-based call, or null after cancelHttpget.
	 */
	public HttpGet getHttpGet() {
		return httpGet;
	}

	/**
	 * This method cancels the http get operations on a http get thread. This is
	 * needed for cancelling the HTTP Get on shutdown.
	 */
	public void cancelHttpget() {

		// abort makes an execute blocked in another thread fail with an IOException, which that
		// method wraps in CrawlAdapterException. Setting the field to null makes a second cancel a
		// no-op.
		if (null != httpGet) {
			httpGet.abort();
			httpGet = null;
		}

	}
}
