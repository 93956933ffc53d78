/*
 * Resolves a cloud's addresses in one call. searchForPublicIpOfCloud has the nested adapter send
 * an HTTPS GET for the cloud name, parses the JSON answer and copies four values into fields that
 * the getters then return. The getters return null until a lookup gets a JSON object back. A bad
 * status, an empty or non-object body, and any IOException or runtime exception all end as a false
 * return, not a thrown error.
 */
package com.zallavia.epa.core.service.network;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zallavia.epa.core.adapter.BaseAdapter;

/**
 * Finds the addresses of a cloud: asks the name service for the cloud's local and public IP
 * and its HTTP and HTTPS ports. The answer is JSON: {"localIp", "publicIp", "httpPort",
 * "httpsPort"}.
 */
public class CloudIPHelper {

	private static final Logger logger = LoggerFactory.getLogger(CloudIPHelper.class);

	/**
	 * The adapter is built once in the constructor and reused for every lookup. The fields below
	 * hold the answer of the latest lookup that returned a JSON object.
	 */
	private final LookupAdapter adapter;
	private String gaeCloudLocalIP;
	private String cloudPublicIP;
	private String httpPort;
	private String httpsPort;

	public CloudIPHelper(String cloudName, String keyStorePath) {
		adapter = new LookupAdapter(cloudName, keyStorePath);
	}

	/**
	 * The argument order flips here: LookupAdapter takes the stream first, as its super call does.
	 */
	public CloudIPHelper(String cloudName, InputStream keyStore) {
		adapter = new LookupAdapter(keyStore, cloudName);
	}

	/**
	 * Looks the cloud up; true when the name service answered with its addresses.
	 */
	public boolean searchForPublicIpOfCloud() {
		try {
			JSONObject answer = adapter.lookup();
			// A null answer returns false without clearing the fields, so values from an earlier
			// successful lookup stay readable.
			if (answer == null) {
				return false;
			}
			// text() stores any JSON value in its string form. A port sent as the number 8443 (a
			// Long in json-simple) becomes "8443", and a missing key becomes null.
			gaeCloudLocalIP = text(answer.get("localIp"));
			cloudPublicIP = text(answer.get("publicIp"));
			httpPort = text(answer.get("httpPort"));
			httpsPort = text(answer.get("httpsPort"));
			// Only one of the two addresses is needed for success. For {"publicIp":"x"} the local
			// IP and both ports are null, yet true is returned.
			return gaeCloudLocalIP != null || cloudPublicIP != null;
		} catch (IOException | RuntimeException e) {
			logger.error("cloud address lookup failed: " + e);
			return false;
		}
	}

	private static String text(Object value) {
		return value == null ? null : value.toString();
	}

	public String getGaeCloudLocalIP() {
		return gaeCloudLocalIP;
	}

	public String getCloudPublicIP() {
		return cloudPublicIP;
	}

	public String getHttpPort() {
		return httpPort;
	}

	public String getHttpsPort() {
		return httpsPort;
	}

	private static final class LookupAdapter extends BaseAdapter {

		LookupAdapter(String cloudName, String keyStorePath) {
			super(cloudName, keyStorePath);
		}

		LookupAdapter(InputStream keyStore, String cloudName) {
			super(keyStore, cloudName);
		}

		JSONObject lookup() throws IOException {
			HttpGet get = new HttpGet(formHttpsUri(API_HOST_ADDRESS,
					PARACLOUD_URL + PARACLOUD_BASE_REQUESTPARAMETER + cloudName + "/ip"));
			HttpResponse response = httpclient.execute(get);
			// The body is read before the status is checked, so the entity is consumed for error
			// answers too.
			String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity());
			// Any status other than HTTP_OK, or a response with no entity, yields null and so
			// false in the caller.
			if (response.getStatusLine().getStatusCode() != HTTP_OK || body == null) {
				return null;
			}
			Object parsed = JSONValue.parse(body);
			// A body that parses to anything but a JSON object, such as an array, also yields
			// null.
			return parsed instanceof JSONObject ? (JSONObject) parsed : null;
		}
	}
}
