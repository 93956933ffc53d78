/*
 * Asks the backup server which files must be sent again, turns each reply into BackupTO entries
 * and hands each batch to a subclass through startBackUpThread. run repeats this while a batch is
 * full, and sendWebRequest makes one request per pass. When the reply is missing or is 404, 400 or
 * 503, sendWebRequest falls back to retryUsingUpdatedIp, and it turns failure codes into a
 * CrawlAdapterException. currentIP and currentPort are shared by the request and retry methods,
 * and an accepted retry saves them back into SettingHelper. Subclasses supply the thread start,
 * pausing, tray updates, scanning, snapshots and scripts.
 */
package com.zallavia.epa.common.service.backup;

import com.zallavia.epa.common.dao.BackupCrawlDAOImpl;
import com.zallavia.epa.common.dao.BackupStatisticsDAOImpl;
import com.zallavia.epa.common.dao.NewBackUpCrawlDAOImpl;
import com.zallavia.epa.common.dao.NewBackupImageDAOImpl;
import com.zallavia.epa.common.service.settings.SettingHelper;
import com.zallavia.epa.core.adapter.pcb.BackupAdapter;
import com.zallavia.epa.core.element.BackupListResponseElement;
import com.zallavia.epa.core.element.BackupStatusElement;
import com.zallavia.epa.core.exception.CrawlAdapterException;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.service.sync.BaseJob;
import com.zallavia.epa.core.service.transformer.Xmlparser;
import com.zallavia.epa.core.to.BackupFolderTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.GzipTO;
import com.zallavia.epa.helper.exceptions.BaseException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ReSendFilesJob extends BaseJob {

	private Logger logger = LoggerFactory.getLogger(ReSendFilesJob.class);

	private BackupAdapter backupAdapter = null;
	/**
	 * This startup value is replaced at the start of every sendWebRequest call, so only code that
	 * runs before the first request sees it.
	 */
	protected String currentIP = SettingHelper.getCurrentCloudIpAddress();

	boolean manual = false;
	/**
	 * A null port makes the adapter call without an explicit HTTPS port, which the retry fallbacks
	 * rely on.
	 */
	protected Integer currentPort = null;

	/**
	 * Each DAO is bound to the database URL that SettingHelper reports when the job is
	 * constructed: two use the crawl database and two use the backup database.
	 */
	BackupCrawlDAOImpl backupCrawlDAOImpl = new BackupCrawlDAOImpl(
			SettingHelper.getBackUpCrawlDbUrl());
	BackupStatisticsDAOImpl backupStatisticsDAOImpl = new BackupStatisticsDAOImpl(
			SettingHelper.getBackUpDbUrl());
	NewBackUpCrawlDAOImpl newBackUpCrawlDAOImpl = new NewBackUpCrawlDAOImpl(
			SettingHelper.getBackUpCrawlDbUrl());
	NewBackupImageDAOImpl newBackupImageDAOImpl = new NewBackupImageDAOImpl(
			SettingHelper.getBackUpDbUrl());
	BackupStatusElement backupStatusElement = null;
	
	/**
	 * A reply holding at least this many entries is taken to mean more remain, so run asks again.
	 */
	private static final int BATCH_LIMIT_FOR_WEB_REQUEST=500;

	public ReSendFilesJob(boolean manual) {
		// A single adapter, built from the cloud name and keystore path, serves every request and
		// every retry of this job.
		backupAdapter = new BackupAdapter(SettingHelper.getCloudName(),
				SettingHelper.getKeystorePath());
		this.manual = manual;
	}

	@Override
	public void run() {
		try {
			  List<BackupTO> backUpList=null;
			
			do {
				
				logger.debug("start receiving resend files request.");
				backUpList = sendWebRequest();
				
				
				// This guard is needed because the loop condition calls size() on the list.
				if(backUpList == null) {
					break;
				}				
				logger.debug("received resend files request. backup file list..>" + backUpList.size());
				if (!backUpList.isEmpty()) {
					// Waits ten seconds before passing a non-empty batch to the subclass.
					Thread.sleep(10000); // 10 sec
					startBackUpThread(backUpList);
				}	
			} while (backUpList.size()>=BATCH_LIMIT_FOR_WEB_REQUEST);
			logger.debug("BACKUP FINISHED");
		} catch (BaseException baseException) {
			logger.error("baseException ", baseException);
		} catch (RuntimeException e) {
			logger.trace(""+e);
			logger.error("Exception : {}", e.getMessage());
		} catch (Exception e) {
			logger.trace(""+e);
			logger.error("Unkown Exception : {}", e.getMessage());
		}
	}

	/**
	 * starting backup thread 
	 * @param backUpList
	 * @throws InterruptedException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws UnsupportedEncodingException
	 */
	public abstract void startBackUpThread(final List<BackupTO> backUpList) throws InterruptedException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
	NoSuchPaddingException, InvalidAlgorithmParameterException,
	IllegalBlockSizeException, BadPaddingException,
	UnsupportedEncodingException;
	public abstract void  pauseBackup(boolean val);

	/**
	 * send request to server and get files which we need to resend. 
	 * @return
	 * @throws CrawlAdapterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws UnsupportedEncodingException
	 */
	private List<BackupTO> sendWebRequest() throws CrawlAdapterException,
	InvalidKeyException, NoSuchAlgorithmException,
	InvalidKeySpecException, NoSuchPaddingException,
	InvalidAlgorithmParameterException, IllegalBlockSizeException,
	BadPaddingException, UnsupportedEncodingException {
		
		// The address is re-read on each call so that an address saved by an earlier retry is
		// used.
		currentIP = SettingHelper.getCurrentCloudIpAddress();
		// currentPort is overwritten only when an HTTPS port is configured; otherwise it keeps its
		// previous value, possibly null from a retry.
		if (SettingHelper.getCurrentHttpsPort() != null) {
			currentPort = Integer.valueOf(SettingHelper.getCurrentHttpsPort());
		}

		GzipTO gzipResponse = backupAdapter.validateResendFilesForBackUp(
				currentIP, currentPort, SettingHelper.readTokenFromFile(),
				SettingHelper.getDeviceUUId(), SettingHelper.getUserName());

		// A 503 enters the retry, but none of its fallbacks fire on 503, so it only re-resolves
		// the address and saves the current IP and port before coming back here as a server error.
		if (gzipResponse == null || gzipResponse.getResponseCode() == 404
				|| gzipResponse.getResponseCode() == 400
				|| gzipResponse.getResponseCode() == 503) {
			gzipResponse = retryUsingUpdatedIp(gzipResponse);
		}
		// a null response means no response code could be read
		if (gzipResponse == null) {
			throw new CrawlAdapterException(
					" null gzipResponse (connection error)");
		} else if (gzipResponse.getResponseCode() == HttpsURLConnection.HTTP_BAD_REQUEST
				|| gzipResponse.getResponseCode() == HttpsURLConnection.HTTP_NOT_FOUND) {
			throw new CrawlAdapterException(
					" HTTP_DEVICE_SESSION_EXPIRED or HTTP_BAD_REQUEST or HTTP_NOT_FOUND:"
							+ gzipResponse.getResponseCode());
		} else if (gzipResponse.getResponseCode() == 416) {
			// The flag is set before throwing so that the reason is still visible after run has
			// logged the exception.
			licenseExpired = true;
			throw new CrawlAdapterException(" License Expired");
		}else if (gzipResponse.getResponseCode() == 420) {
			deviceBlocked = true;
			throw new CrawlAdapterException(" User Device Blocked");
		} else if (gzipResponse.getResponseCode() == 417) {
			throw new CrawlAdapterException("User Limit Reached");
		} else if (gzipResponse.getResponseCode() == 421) {
			sessionExpired = true;
			throw new CrawlAdapterException("Session Expired");
		}else if (gzipResponse.getResponseCode() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
			throw new CrawlAdapterException("Unauthorized");
		}else if (gzipResponse.getResponseCode() != HttpsURLConnection.HTTP_OK) {
			throw new CrawlAdapterException(" Server Error: "
					+ gzipResponse.getResponseCode());
		} else {
			// The body is XML that Xmlparser maps to a response element whose files-not-to-add
			// list holds the entries to resend.
			byte[] responseByte = gzipResponse.getResponse();
			// convert response to java object
			BackupListResponseElement backupListResponseElement = Xmlparser
					.parseBackupListResponse(responseByte);

			if (backupListResponseElement == null) {
				throw new CrawlAdapterException(
						" backupListResponseElement; parsed response null");
			}
			// to make resend files as backuptos with 0 size
			return ObjectUtils
					.convertFileElementToBackupTO(
							backupListResponseElement.getFilesNotToAddList()
							.getFileElementList(), "0");
		}
	}

	/**
	 * If response code is null or 404 update server ip address and try again to
	 * validate files to backup
	 * 
	 * @param gzipRes
	 * @return
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws InvalidAlgorithmParameterException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws UnsupportedEncodingException
	 */
	private GzipTO retryUsingUpdatedIp(GzipTO gzipRes)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {

 		// The stored address is checked and updated before any fallback is tried.
 		SettingHelper.checkAndUpdateIpAddress();

		GzipTO gzipResponse = gzipRes;
		// check ip and port
		if (gzipResponse == null || gzipResponse.getResponseCode() == 404
				|| gzipResponse.getResponseCode() == 400) {

			// First fallback: the local address with no port.
			currentIP = SettingHelper.getGaeLocalIpAddress();
			currentPort = null;
			// null for http port

			gzipResponse = backupAdapter.validateResendFilesForBackUp(
					currentIP, currentPort, SettingHelper.readTokenFromFile(),
					SettingHelper.getDeviceUUId(),
					SettingHelper.getUserName());

		}
		if (gzipResponse == null || gzipResponse.getResponseCode() == 404
				|| gzipResponse.getResponseCode() == 400) {

			// Second fallback: the public address, still with no port, tried only if the first
			// fallback also failed.
			currentIP = SettingHelper.getPublicIpAddress();
			currentPort = null;
			// null for http port
			gzipResponse = backupAdapter.validateResendFilesForBackUp(
					currentIP, currentPort, SettingHelper.readTokenFromFile(),
					SettingHelper.getDeviceUUId(),
					SettingHelper.getUserName());

		}
		// Third fallback: the public address with the configured HTTPS port. A 400 leads here only
		// when such a port exists, because without one this request would repeat the second
		// fallback exactly.
		if (gzipResponse == null
				|| gzipResponse.getResponseCode() == 404
				|| (gzipResponse.getResponseCode() == 400 && SettingHelper
				.getHttpsPort() != null)) {

			currentIP = SettingHelper.getPublicIpAddress();
			currentPort = SettingHelper.getHttpsPort() == null ? null
					: Integer.valueOf(SettingHelper.getHttpsPort());// check with the configured https port, if any
			gzipResponse = backupAdapter.validateResendFilesForBackUp(
					currentIP, currentPort, SettingHelper.readTokenFromFile(),
					SettingHelper.getDeviceUUId(),
					SettingHelper.getUserName());
		}
		// if everything fine then update cloudipaddress and https port
		if (gzipResponse != null && gzipResponse.getResponseCode() != 404
				&& gzipResponse.getResponseCode() != 400) {
			// Saves whichever address and port produced the accepted reply. Any code other than
			// 404 or 400 counts as accepted here, including 503 or 416.
			SettingHelper.setCurrentHttpsPort(currentPort == null ? null
					: String.valueOf(currentPort));
			SettingHelper.setCurrentCloudIpAddress(currentIP);
			SettingHelper.applyChangesToSharedPreferences(false);
		}

		// The result may still be null or an error code, and sendWebRequest decides what each of
		// these means.
		return gzipResponse;
	}

	/**
	 * These hooks are not called within this class; subclasses implement them for tray status,
	 * file scanning, snapshots and scripts.
	 */
	public abstract void updateSystrayImageAccordingToStage(String phase);
	
	protected abstract void scanFileSystemByType(BackupFolderTO backupFolderTO);


	public abstract void createVsnapshot(List<BackupFolderTO> backupFolders);
	public abstract void deleteVsnapshot(List<BackupFolderTO> backupFolders);
    public abstract boolean runScripts(String scriptName, boolean temporory);

}
