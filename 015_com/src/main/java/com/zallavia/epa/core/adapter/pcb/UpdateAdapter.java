/*
 * Talks to a cloud server's update endpoints through the HTTP client and URI builder inherited
 * from BaseAdapter. checkCloudForVersion asks which version is current, downloadLatestVersion
 * streams the update body into a local file, and updateAgentVersionToServer reports the versions
 * installed on this device. Each call builds its path under "/paracloud/cloud" plus the cloud name
 * and sends the product details as request headers rather than in a body. Once a response exists,
 * its content stream is closed before the method returns. Errors while sending, and errors while
 * writing the file, are rethrown as the unchecked CrawlAdapterException.
 */
package com.zallavia.epa.core.adapter.pcb;

import com.zallavia.epa.core.adapter.BaseAdapter;
import com.zallavia.epa.core.exception.CrawlAdapterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own beyond the logger; cloudName, httpclient and formHttpsUri come from
 * BaseAdapter, so both constructors only forward their arguments to it.
 */
public class UpdateAdapter extends BaseAdapter {//NOSONAR
  private Logger logger = LoggerFactory.getLogger(UpdateAdapter.class);

  /**
   * The cloud name is appended with no separator, so cloudName "/home" gives
   * "/paracloud/cloud/home/update/details", while "home" gives
   * "/paracloud/cloudhome/update/details".
   */
  private static final String CLOUD = "/cloud";

  public UpdateAdapter(String cloudName, String keyStorePath) {
    super(cloudName, keyStorePath);
  }

  public UpdateAdapter(InputStream stream, String cloudName) {
    super(stream, cloudName);
  }

  /**
   * This method is used to get the Poducts's latest version available in the Cloud.
   * 
   * @param ip
   * @param port
   * @param productVersion
   * @param productType
   * @return String
   */

  public String checkCloudForVersion(String ip, Integer port, String productVersion,
      String productType) {//NOSONAR
    logger.debug("Entering check cloud for version");
    HttpPost httpPost;
    URI uri = null;
    String cloudVersion = null;
    HttpResponse httpResponse = null;
    try {
      String updateUrl = "/update/details";
      // A null port selects the formHttpsUri overload that takes no port; otherwise the Integer is
      // unboxed here.
      if (port != null) {
        uri =
            formHttpsUri(ip, port.intValue(), "/paracloud" + CLOUD + cloudName + updateUrl);
      } else {
        uri =
            formHttpsUri(ip, "/paracloud" + CLOUD + cloudName + updateUrl);
      }

      httpPost = new HttpPost(uri);

      logger.debug("URL for check service version: " + uri);
      // The server reads the product type and the caller's version from these headers. It answers
      // with its version in a "current-version" response header, which is read at the 200 branch
      // below.
      httpPost.setHeader("version-type", productType);
      httpPost.setHeader("current-version", productVersion);
      httpResponse = httpclient.execute(httpPost);
      logger.debug("httpResponse: " + httpResponse);
    } catch (Exception e) {
      logger.error("Exception", e);
      // If execute threw, httpResponse is still null and this call does nothing; the original
      // exception is wrapped so callers see one exception type.
      closeResponseEntity(httpResponse);
      throw new CrawlAdapterException("Exception:", e);
    }
    if (httpResponse == null) {
      logger.debug("Inside http response is null....");
      return null;
    } else if (httpResponse.getStatusLine().getStatusCode() == 200) {

      cloudVersion = httpResponse.getFirstHeader("current-version").getValue();
      logger.debug("cloudVersion: " + cloudVersion);
      closeResponseEntity(httpResponse);
      return cloudVersion;
    } else {
      // Any status other than 200 closes the entity and then throws. For example, a 404 ends as a
      // CrawlAdapterException with the message "httpResponse code:404".
      logger.debug("httpResponse code: " + httpResponse.getStatusLine().getStatusCode());
      closeResponseEntity(httpResponse);
      throw new CrawlAdapterException(
          "httpResponse code:" + httpResponse.getStatusLine().getStatusCode());
    }
  }

  /**
   * Closes the response entity input stream connection
   */
  private void closeResponseEntity(HttpResponse httpResponse) {// NOSONAR
    // Null-safe at each level: a missing response, entity or content stream is skipped. An
    // IOException is only logged, so cleanup never replaces the exception that the caller is
    // already throwing.
    try {
      if (null != httpResponse && null != httpResponse.getEntity()
          && null != httpResponse.getEntity().getContent()) {
        httpResponse.getEntity().getContent().close();
      }
    } catch (IOException e) {
      logger.error("Exception", e);
    }
  }

  /**
   * This method is used to download the Cloud's latest available version from the Cloud into the
   * Endpoint.
   * 
   * @param ip
   * @param port
   * @param cloudName
   * @param productVersion
   * @param productType
   * @param downloadUrl
   * @param deviceUUID
   * @param serviceUpdate
   * @return boolean
   */
  public boolean downloadLatestVersion(String ip, Integer port, String cloudName, //NOSONAR
      String productVersion, String productType, String downloadUrl, String deviceUUID,
      boolean serviceUpdate) {
    // Returns true only when the server answers 200 with an entity and the file write succeeds.
    // Any other status returns false without throwing, unlike checkCloudForVersion, which throws
    // on a non-200 status.
    HttpResponse httpResponse = null;
    boolean downloaded = false;
    logger.debug("Inside UpdateAdapter.downloadLatestVersion ");
    logger.debug("Values : IP" + ip + " Port :" + port + " Cloud name :" + cloudName
        + " productVersion :" + productVersion + " productType :" + productType);
    HttpGet httpGet;
    URI uri = null;
    try {
      if (port != null) {
        // The path is built from the instance field this.cloudName; the cloudName argument appears
        // only in the debug log above.
        uri =
            formHttpsUri(ip, port.intValue(), "/paracloud" + CLOUD + this.cloudName
                + "/update/download");
      } else {
        uri =
            formHttpsUri(ip, "/paracloud" + CLOUD + this.cloudName + "/update/download");
      }

      logger.debug("Going to execute url " + uri);
      logger.debug("Headers version-type:" + productType);
      logger.debug("Headers current-version:" + productVersion);
      httpGet = new HttpGet(uri);
      httpGet.setHeader("version-type", productType);
      httpGet.setHeader("current-version", productVersion);
      httpGet.setHeader("deviceUUID", deviceUUID);
      // To identify update is services update or app update
      if (serviceUpdate) {
        // This header is added only when serviceUpdate is true, so whenever it is present its
        // value is "true".
        httpGet.setHeader("serviceUpdate", String.valueOf(serviceUpdate));
      }
      httpResponse = httpclient.execute(httpGet);
      logger.debug("HTTP Response " + httpResponse.getStatusLine().getStatusCode());
    } catch (Exception e) {
      logger.error("Exception", e);
      closeResponseEntity(httpResponse);
      throw new CrawlAdapterException("Exception:", e);
    }

    try {
      if (httpResponse.getStatusLine() == null) {
        logger.error("Error 1 during upgrade");
      }

      // Only status 200 with a non-null entity reaches downloadUpdate; every other combination
      // leaves downloaded at false.
      int responseCode = httpResponse.getStatusLine().getStatusCode();
      logger.debug("Response code " + responseCode);
      if (responseCode == 200) {
        if (httpResponse.getEntity() != null) {
          downloaded = downloadUpdate(downloadUrl, httpResponse);
        }
      }
      // Runs on the success path after the file is written. downloadUpdate closes the entity
      // itself before it throws on failure.
      closeResponseEntity(httpResponse);
    } catch (IllegalStateException e) {
      logger.error("Exception", e);
      closeResponseEntity(httpResponse);
      throw new CrawlAdapterException("Exception:", e);
    }

    return downloaded;
  }

  /**
   * Writes the response content to the file at the given path.
   */
  private boolean downloadUpdate(String downloadUrl, HttpResponse httpResponse) {
    boolean isDownloaded = false;
    try {
      // The try-with-resources closes the file stream even when IOUtils.copy fails partway. The
      // response stream is closed only on the failure path here; on success the caller closes it.
      try (FileOutputStream fileOS = new FileOutputStream(new File(downloadUrl))) {
        logger.debug(" Going to download to " + downloadUrl);
        IOUtils.copy(httpResponse.getEntity().getContent(), fileOS);
        isDownloaded = true;
      }
    } catch (Exception e) {
      logger.error("Exception", e);
      closeResponseEntity(httpResponse);
      throw new CrawlAdapterException("Exception:", e);
    }
    return isDownloaded;
  }

  /**
   * Sends a POST with headers only. A non-200 status is logged but not reported to the caller, so
   * this method fails only when building the URI or executing the request throws. The exception
   * text includes the cause, but the cause is not chained.
   */
  public void updateAgentVersionToServer(String ip, String deviceUUID, String token,//NOSONAR
      String productVersion, String serviceVersion) throws CrawlAdapterException {
    HttpResponse response = null;
    URI uri = null;
    int responseCode = 0;
    try {
      // This method has no port parameter, so it always uses the formHttpsUri overload without a
      // port.
      uri = formHttpsUri(ip, "/paracloud" + CLOUD + cloudName + "/update/agentProductVersion");

      logger.debug("URI:" + uri);
      HttpPost httpPost = new HttpPost(uri);

      httpPost.setHeader("Content-Type", "application/json");

      // StringUtils.isNotEmpty is false for both null and "", so the token, productVersion and
      // serviceVersion headers are omitted in either case. deviceUUID below is always set.
      if (StringUtils.isNotEmpty(token))
        httpPost.setHeader("token", token);

      if (StringUtils.isNotEmpty(productVersion))
        httpPost.setHeader("productVersion", productVersion);

      if (StringUtils.isNotEmpty(serviceVersion)) {
        logger.debug("Service version : " + serviceVersion);
        httpPost.setHeader("serviceVersion", serviceVersion);
      }

      httpPost.setHeader("deviceUUID", deviceUUID);

      response = httpclient.execute(httpPost);

      responseCode = response.getStatusLine().getStatusCode();
      logger.debug("response : " + responseCode);

      if (responseCode == 200)
        logger.debug("Agent version updated to server successfully");
    } catch (Exception e) {
      throw new CrawlAdapterException("Exception " + e);
    } finally {
      // The finally block closes the entity on every path, including after the exception above,
      // and logs IOException instead of throwing it.
      try {
        if (null != response && null != response.getEntity()) {
          response.getEntity().getContent().close();
        }
      } catch (IOException e) {
        logger.error("Exception", e);
      }
    }
  }

}
