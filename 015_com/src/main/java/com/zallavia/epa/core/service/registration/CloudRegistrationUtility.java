/*
 * Registers this device with a cloud server and turns the server's reply into a DeviceRegTo result
 * code. It builds a device id by hashing the host name, user name and (when given) a serial
 * number, wraps it in an XML request, and sends that request with a hash and an encrypted copy of
 * the password. Each attempt tries up to three endpoints in a fixed order: the GAE local IP, then
 * the public IP with no port, then the public IP with the HTTPS port. The first endpoint call that
 * does not throw sets networkCon, so the later ones are skipped. Failed replies are retried with
 * growing sleeps. On success the chosen IP, port, token and server-side user name are kept in
 * fields for the getters.
 */
package com.zallavia.epa.core.service.registration;

import com.zallavia.epa.core.adapter.pcb.CloudAdapter;
import com.zallavia.epa.core.element.DeviceRegistrationElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.SymmetricEncryptionUtility;
import com.zallavia.epa.core.service.network.CloudIPHelper;
import com.zallavia.epa.core.service.transformer.CreateXmlObject;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.DeviceRegTo;
import com.zallavia.epa.core.to.ResponseTO;
import com.zallavia.epa.helper.utils.MD5Generator;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudRegistrationUtility extends CloudIPHelper {
	private static final String ERROR_CODE = "Error code is :";
	private static final String EXCEPTION_IN_CLOUDREGISTRATION_SERVICE = "Exception in CloudRegistrationService :";
	private static final String EXCEPTION_THROWN = "Threw Exception???";
	private static final String EXCEPTION_IN_CLOUDREGISTRATION_SERVICE_DUE_TO_BAD_IP = "Exception in CloudRegistrationService :, Mostly due to Bad Ip or request";

	private Logger logger = LoggerFactory
			.getLogger(CloudRegistrationUtility.class);

	   

	private final String cloudName;
	private final String deviceName;
	private String userName;
	private final String password;
	/**
	 * Set to whichever endpoint answered without throwing; registerDeviceForCloud clears it first,
	 * and a blank value at the end of an attempt makes that attempt count as failed.
	 */
	private String prefferedIP = null;
	/**
	 * Only set when the public IP with the HTTPS port is used; the other endpoints leave any
	 * earlier value in place.
	 */
	private Integer prefferedPort = null;
	private String devicefinalUUID = null;
	/**
	 * Filled from the server reply only when no error code was mapped, even if XML parsing then
	 * fails.
	 */
	private String token = null;
	/**
	 * Passed to every CloudAdapter.registerDevice call, so it must be set before registration for
	 * the server to receive it.
	 */
	public String productVersion = null;

	/**
	 * The constructors differ only in how the base helper gets its key store (stream or path) and
	 * in which of device name, user name and password are given; unset ones stay null.
	 */
	public CloudRegistrationUtility(String userCloudName,
			String userDeviceName, String name, String userPassword,
			InputStream inputStream) {
		super(userCloudName, inputStream);
		this.cloudName = userCloudName;
		this.deviceName = userDeviceName;
		this.userName = name;
		this.password = userPassword;
	}

	public CloudRegistrationUtility(String userCloudName,
			String userDeviceName, String name, String userPassword,
			String keyStore) {
		super(userCloudName, keyStore);
		cloudName = userCloudName;
		deviceName = userDeviceName;
		this.userName = name;
		password = userPassword;
	}

	public CloudRegistrationUtility(String userCloudName, InputStream inputStream) {
		super(userCloudName, inputStream);
		this.cloudName = userCloudName;
		this.deviceName = null;
		this.userName = null;
		this.password = null;
	}

	public CloudRegistrationUtility(String userCloudName, String keyStore) {
		super(userCloudName, keyStore);
		this.cloudName = userCloudName;
		this.deviceName = null;
		this.userName = null;
		this.password = null;
	}


	public CloudRegistrationUtility(String userCloudName,
			String userDeviceName, String name, String keyStore) {
		super(userCloudName, keyStore);
		this.cloudName = userCloudName;
		this.deviceName = userDeviceName;
		this.userName = name;
		this.password = null;
	}

	/**
	 * True only when cloud name, user name, password and device name are all non-null and
	 * non-empty.
	 */
	public boolean validateData() {
		if (cloudName != null && userName != null) {
			if (password != null && deviceName != null) {
				if (!StringUtils.isEmpty(cloudName)
						&& !StringUtils.isEmpty(userName)
						&& !StringUtils.isEmpty(password)
						&& !StringUtils.isEmpty(deviceName)) {
					return true;
				}
				return false;
			}
			return false;
		}
		return false;
	}

	public DeviceRegTo registerDeviceForCloud(String uuid, String osType,
			String deviceAlreadyRegistered, String keyStorePath, String osVersion) {
		// A null input stream makes each attempt build its CloudAdapter from keyStorePath instead.
		return registerDeviceForCloud(uuid, null, osType,
				deviceAlreadyRegistered, keyStorePath, osVersion);
	}

	public DeviceRegTo registerDeviceForCloud(String uuid,
			InputStream inputStream, String osType,
			String deviceAlreadyRegistered, String keyStorePath, String osVersion) {
		    // 80 is returned when cloudName is null or when the first attempt and every retry
		    // fail; 30 marks success.
		    int errorCode=80;

			if (cloudName == null) {
				return new DeviceRegTo(80);
			} else {
				prefferedIP = null;

				// If the host name lookup fails this stays null, and StringBuilder.append writes
				// "null" into the id text in its place.
				String deviceUUIDTempUserName = null;
				try {
					deviceUUIDTempUserName = InetAddress.getLocalHost()
							.getHostName();
				} catch (UnknownHostException e) {

					logger.trace("" + e);
					logger.error("Exception while Device registering to Cloud :"
							+ e.getMessage());
				}
				if (StringUtils.isBlank(uuid)) {
					logger.debug("generating DeviceUIID Using MAC address");
					devicefinalUUID = generateDeviceUIID(
							deviceUUIDTempUserName);
				} else { 
					logger.debug("generating DeviceUIID Using Serial Number"
							+ "&&" + "deviceName"
							+ deviceUUIDTempUserName);
					// Needs userName to be non-null here; the serial number is appended after host
					// name and lower-cased user name before hashing.
					devicefinalUUID = generateDeviceUIIDUsingSerialNumber(
							deviceUUIDTempUserName, userName.toLowerCase(),
							uuid);
				}
				logger.debug("Registering device for cloud method");
				String req = CreateXmlObject.createXmlStringForDeviceRegistration(
						deviceName, devicefinalUUID, osType, osVersion);

				String passwordHash = null;
				String encPwd = null;
				// Without a password both the hash and the encrypted password are sent as null.
				if (password != null) {
					passwordHash = MD5Generator.getSHA512hash(password);
					encPwd = SymmetricEncryptionUtility.encrypt(password);
					logger.debug("MD5 generated");
				}

				ResponseTO responseTO = registerDevice(req, passwordHash,
						inputStream, deviceAlreadyRegistered, keyStorePath,
						encPwd);
				// Null, 404, 400 and 503 are treated as retryable; any other code skips the retry
				// loop.
				if ((responseTO == null || responseTO.getResponseCode() == 404 || responseTO.getResponseCode() == 400 || responseTO.getResponseCode() == 503)) {
					logger.error("Response is null ,error code is :"
							+ errorCode);
					responseTO = retryRegistering(req, passwordHash,
							inputStream, deviceAlreadyRegistered, keyStorePath,
							encPwd);
					if ((responseTO == null || responseTO.getResponseCode() == 404 || responseTO.getResponseCode() == 400 || responseTO.getResponseCode() == 503)) {
						return new DeviceRegTo(80);
					}
					 
				}
				// Each known server code maps to one DeviceRegTo code, for example 416 to 1005 and
				// 901 to 1013; codes not listed here go on to XML parsing.
				if(responseTO.getResponseCode()==416){
					logger.error("Error code is :1005");
					return new DeviceRegTo(1005);
				}
				
				
				if (responseTO.getResponseCode() == 426) {
					logger.error("Error code is :426");
					return new DeviceRegTo(426);
				}
				
				if (responseTO.getResponseCode() == 418) {
					logger.error("Error code is :1001");
					return new DeviceRegTo(1001);
				}
				if (responseTO.getResponseCode() == 417) {
					logger.error("Error code is :1004");
					return new DeviceRegTo(1004);
				}
				if (responseTO.getResponseCode() == 401) {
					logger.error("Error code is :8");
					return new DeviceRegTo(8);
				}
				if (responseTO.getResponseCode() == 420) {
					logger.error("Error code is :3");
					return new DeviceRegTo(3);
				}
				if (responseTO.getResponseCode() == 425) {
					logger.error("Error code is :425");
					return new DeviceRegTo(425);
				}

				if (responseTO.getResponseCode() == 500) {
					logger.error("Error code is :20");
					return new DeviceRegTo(20);
				}
				if (responseTO.getResponseCode() == 422) {
					logger.error("Error code is :120");
					return new DeviceRegTo(120);
				}
				if (responseTO.getResponseCode() == 409) {
					logger.error("Error code is :409");
					return new DeviceRegTo(409);
				}
				if (responseTO.getResponseCode() == 403) {
					logger.error("Error code is :403");
					return new DeviceRegTo(403);
				}
				if(responseTO.getResponseCode()==901) {
					logger.error("Error code is :901");
					return new DeviceRegTo(1013);	
				}

				token = responseTO.getToken();

				DeviceRegistrationElement deviceElement = Xmlparser
						.parseDeviceRegistrationResponse(responseTO
								.getResponse());
				// A reply body that cannot be parsed gives code 20, the same code as a 500 reply.
				if (deviceElement == null) {
					logger.error("Device element parsed is null ,error code is :"
							+ errorCode);
					return new DeviceRegTo(20);
				}
			 
				// Replaces the stored user name with the one the server returns, so later calls to
				// getUserName, and therefore later requests, use it.
				userName = deviceElement.getDeviceElement().getUserName(); 
				
				
				errorCode=30;
				logger.debug("Response code for registerCloud is :"
						+ errorCode);

				return new DeviceRegTo( errorCode,
						deviceElement,
						responseTO.getSyncEnabled(),
						responseTO.getBackupEnabled(),
						responseTO.getIsLDAPEnabled(),
						deviceElement.getDeviceElement().getDeviceUUID(),
						responseTO.getRestoreEnabled(), deviceElement
								.getDeviceElement().getDecoupled(), responseTO
								.getCloudName(),
						responseTO.getIsExternalStorageSelected(), responseTO
								.getUiVersion(), responseTO
								.getServerBackupEnabled(), deviceElement
								.getBackupPolicyElement(), deviceElement
								.getSyncPolicyElement());
			}
		 

	}

	/**
	 * Makes up to 4 more attempts; with the sleep doubling each time, a run that fails throughout
	 * sleeps 30, 60, 120 and 240 seconds, including after the last attempt.
	 */
	private ResponseTO retryRegistering(final String req,
			final String passwordHash, final InputStream inputStream,
			final String deviceAlreadyRegistered, String keyStorePath,
			String encPwd) {
		int retryCount = 0;
		boolean retry;
		int sleepMultiplier = 1;
		long sleepTime = 30000 * sleepMultiplier;
		ResponseTO responseTO;
		do {
			logger.debug("Inside retry register device");
			retry = false;
			responseTO = registerDevice(req, passwordHash, inputStream,
					deviceAlreadyRegistered, keyStorePath, encPwd);
			if (responseTO == null || responseTO.getResponseCode() == 404 || responseTO.getResponseCode() == 400 || responseTO.getResponseCode() == 503) {
				logger.debug("response is null or empty Inside retry registration");
				retry = true;
				sleepTime=sleepForGivenTime(sleepTime, retry);
			}
			retryCount ++;
		} while (retry && retryCount < 4 && !Thread.currentThread().isInterrupted());
		return responseTO;
	}

	/**
	 * Doubles sleepTime only when the sleep finishes; if interrupted, it restores the thread's
	 * interrupt flag and returns the value unchanged.
	 */
	private long sleepForGivenTime(long sleepTime, boolean retry) {
		try {
            logger.debug("SleepTime is" + sleepTime);
            Thread.sleep(sleepTime);
            int sleepMultiplier = 2;
            sleepTime = sleepTime
            		* sleepMultiplier;
        } catch (InterruptedException e1) {
            logger.error("Sleeper Thread interupted error");
            Thread.currentThread().interrupt();
        }
		return sleepTime;
	}

	private ResponseTO registerDevice(final String req,
			final String passwordHash, final InputStream input,
			final String deviceAlreadyRegistered, String keyStorePath,
			String encPwd) {
		ResponseData data = useAppropriateIpAndCheckIfDeviceUnique(req,
				passwordHash, input, deviceAlreadyRegistered, keyStorePath,
				encPwd, productVersion);
		return data.response;
	}

	/**
	 * Runs all three endpoint checks in order on one shared ResponseData; each check after the
	 * first does nothing once networkCon is true.
	 */
	private ResponseData useAppropriateIpAndCheckIfDeviceUnique(
			final String req, final String passwordHash,
			final InputStream input, final String deviceAlreadyRegistered,
			String keyStorePath, String encPwd, String productVersion) {
		CloudAdapter pa;
		if (input == null) {
			pa = new CloudAdapter(cloudName, keyStorePath);
		} else {
			pa = new CloudAdapter(input, cloudName);
		} 
		final ResponseData data = new ResponseData();
		registerDeviceValidationWithGAELocal(pa, data, req, passwordHash,
				deviceAlreadyRegistered, encPwd, productVersion);
		registerDeviceValidationPublicIP(pa, data, req, passwordHash,
				deviceAlreadyRegistered, encPwd, productVersion);
		registerDeviceValidationPublicIPAndUpnpPort(pa, data, req, passwordHash,
				deviceAlreadyRegistered, encPwd, productVersion);
		// An attempt counts as failed, with a null response, when no endpoint was reached, the
		// reply was null, or no preferred IP was recorded.
		if (!data.networkCon || data.response == null
				|| StringUtils.isBlank(prefferedIP)) {
			data.response = null;
		} 
		return data;
	}

	private ResponseData registerDeviceValidationPublicIPAndUpnpPort(final CloudAdapter pa,
			ResponseData data, final String req, final String passwordHash,
			final String deviceAlreadyRegistered, String encPwd, String productVersion) {
		// Reached only when neither the GAE local IP nor the public IP without a port produced a
		// call that returned.
		if (!data.networkCon) {
			try {
				if (StringUtils.isNotBlank(getCloudPublicIP())) {
					logger.debug("using cloudPublicIP ip address..");
					ResponseTO responseTO = pa.registerDevice(
							getCloudPublicIP(), Integer.valueOf(getHttpsPort()), req,
							getUserName(), passwordHash,
							deviceAlreadyRegistered, encPwd, productVersion);
					prefferedIP = getCloudPublicIP();
					data.response = responseTO;
					data.networkCon = true;
					// The HTTPS port string from the base helper is parsed here; a value that is
					// not a number throws and is caught by the generic handler, leaving networkCon
					// false.
					prefferedPort = Integer.valueOf(getHttpsPort());
				}
			} catch (CrawlAdapterException e) {
				logger.error(EXCEPTION_IN_CLOUDREGISTRATION_SERVICE_DUE_TO_BAD_IP
						+ e.getMessage());
				logger.trace(EXCEPTION_THROWN + e);
			} catch (Exception e) {
				logger.error(EXCEPTION_IN_CLOUDREGISTRATION_SERVICE + e);
			}
		}
		return data;
	}

	private ResponseData registerDeviceValidationPublicIP(final CloudAdapter pa,
			ResponseData data, final String req, final String passwordHash,
			final String deviceAlreadyRegistered, String encPwd, String productVersion) {
		if (!data.networkCon) {
			try {
				if (StringUtils.isNotBlank(getCloudPublicIP())) {
					logger.debug("using cloudPublicIP ip address..");
					// A null port lets CloudAdapter choose its own port for the public IP.
					ResponseTO responseTO = pa.registerDevice(
							getCloudPublicIP(), null, req,
							getUserName(), passwordHash,
							deviceAlreadyRegistered, encPwd, productVersion);
					prefferedIP = getCloudPublicIP();
					data.response = responseTO;
					data.networkCon = true;
				}
			} catch (CrawlAdapterException e) {
				logger.error(EXCEPTION_IN_CLOUDREGISTRATION_SERVICE_DUE_TO_BAD_IP
						+ e.getMessage());
				logger.trace(EXCEPTION_THROWN + e);
			} catch (Exception e) {
				logger.error(EXCEPTION_IN_CLOUDREGISTRATION_SERVICE + e);
			}
		}
		return data;
	}

	/**
	 * Always tried first; a thrown exception is only logged, so the public IP checks that follow
	 * still run.
	 */
	private ResponseData registerDeviceValidationWithGAELocal(final CloudAdapter pa,
			ResponseData data, final String req, final String passwordHash,
			final String deviceAlreadyRegistered, String encPwd, String productVersion) {
		 ResponseTO responseTO = null; 
		try {
			if (StringUtils.isNotBlank(getGaeCloudLocalIP())) {
				logger.debug("Using GAE local ip address..");
				responseTO = pa.registerDevice(
						getGaeCloudLocalIP(), null, req,
						getUserName(), passwordHash,
						deviceAlreadyRegistered, encPwd, productVersion); 	
				prefferedIP = getGaeCloudLocalIP();
				data.response = responseTO;
				data.networkCon = true;
			}
		} catch (CrawlAdapterException e) {
			logger.error("CrawlAdapterException in CloudRegistrationService :, Mostly due to Bad Ip or request"
					+ e.getMessage());
			logger.trace("Threw Exception???" + e);
		} catch (Exception e) {
			logger.trace("Exception" + e);
			logger.error(EXCEPTION_IN_CLOUDREGISTRATION_SERVICE + e);
		}
		return data;
	}

	private String generateDeviceUIID(String profileUserName) {
		StringBuilder compleUUID = new StringBuilder();
		compleUUID.append(profileUserName);
		compleUUID.append(userName.toLowerCase());
		// Spaces become underscores before hashing, so "My PC" plus "alice" is hashed as
		// "My_PCalice"; only the lower-cased user name is appended here.
		String completeUUIDString = compleUUID.toString().replace(' ', '_');
		return MD5Generator.generateMD5OfString(completeUUIDString);
	}

	private String generateDeviceUIIDUsingSerialNumber(String profileUserName,
			String userName, String serialNumber) {
		StringBuilder compleUUID = new StringBuilder();
		compleUUID.append(profileUserName);
		compleUUID.append(userName);
		compleUUID.append(serialNumber);
		String completeUUIDString = compleUUID.toString().replace(' ', '_');
		return MD5Generator.generateMD5OfString(completeUUIDString);
	}

	public String getCloudName() {
		return cloudName;
	}

	public Integer getPrefferedPort() {
		return prefferedPort;
	}

	public void setPrefferedPort(Integer prefferedPort) {
		this.prefferedPort = prefferedPort;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getUserName() {
		return userName;
	}
	
	public String getPassword() {
		return password;
	}

	public String getPrefferedIP() {
		return prefferedIP;
	}

	public void setPrefferedIP(String prefferedIP) {
		this.prefferedIP = prefferedIP;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Like validateData but without requiring a password; a null device name fails because
	 * StringUtils.isEmpty treats null as empty.
	 */
	public boolean validateDataForSilent() {

		if (cloudName != null && userName != null) {
			if (!StringUtils.isEmpty(cloudName)
					&& !StringUtils.isEmpty(userName)
					&& !StringUtils.isEmpty(deviceName)) {
				return true;
			}
			return false;
		}
		return false;
	}

	public boolean checkDeviceCertAuthentication(String deviceCertName) {
		try {
			InetAddress inetAddress = InetAddress.getLocalHost();
			String canonicalHostName = inetAddress.getCanonicalHostName();
			logger.debug("domain name from AD :" + canonicalHostName);
			// deviceCertName is placed into a regular expression without escaping, so characters
			// like "." act as pattern symbols; the match succeeds when the canonical host name
			// contains it anywhere.
			String regex=".*" + deviceCertName + ".*";
			if (!StringUtils.isEmpty(canonicalHostName)
					&& canonicalHostName.matches(regex)) {
				logger.debug("domain name from AD is matched: "
						+ canonicalHostName);
				return true;
			}
		} catch (UnknownHostException e) {
			logger.error("Error in finding domain name probably no host found"
					+ e.getMessage());
			logger.trace("" + e);
			return false;
		}
		return false;
	}

	

}
