package com.zallavia.epa.core.element;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * GroupPolicyElement represents group policy received from backup server
 * 
 * 
 *
 */
@Root(name = "bs-group-policy-element")
public class GroupPolicyElement extends PolicyElement {

	/**
	 * The lists start empty, so a missing element leaves an empty list, not null, until a setter
	 * replaces it. Inline means each BkPolicyFolderPathElement sits directly under the root, with
	 * no backupFolderList wrapper.
	 */
	@ElementList(name = "backupFolderList", inline = true, type = BkPolicyFolderPathElement.class, required = false)
	private List<BkPolicyFolderPathElement> folderPathElement = new ArrayList<BkPolicyFolderPathElement>();

	/**
	 * Not inline and not a list. It starts as a new instance, so a missing calloutScriptList
	 * element still gives a non-null value.
	 */
	@Element(name = "calloutScriptList", type = BkPolicyCalloutScriptElement.class, required = false)
	private BkPolicyCalloutScriptElement calloutScriptElement = new BkPolicyCalloutScriptElement();

	/**
	 * Inline, so each ScheduleElement appears directly under bs-group-policy-element.
	 */
	@ElementList(name = "schedulesList", inline = true, type = ScheduleElement.class, required = false)
	private List<ScheduleElement> schedulesElement = new ArrayList<ScheduleElement>();

	/**
	 * Inline, like the other lists here. An absent element keeps the empty list.
	 */
	@ElementList(name = "excludedFolderList", inline = true, type = BkPolicyExcludedFolderListElement.class, required = false)
	private List<BkPolicyExcludedFolderListElement> excludedFolderPathElement = new ArrayList<BkPolicyExcludedFolderListElement>();

	/*
	 * OS Type
	 */
	@Element(name = "osType", required = false)
	private String osType;

	/**
	 * Vss Enabled
	 */
	@Element(name = "vss-enabled", required = false)
	private String vssEnabled;

	/**
	 * These flags are strings, not booleans, so the text is kept exactly as received and each
	 * reader must interpret it. The getter is named getIsStatisticsEnabled.
	 */
	@Element(name = "statistics-collector-enabled", required = false)
	private String isStatisticsEnabled;

	@Element(name = "statistics-refresh", required = false)
	private String statisticsRefreshInterval;

	/**
	 * Settings that look numeric, such as crawlLimit and statistics-refresh, are also strings. A
	 * missing element gives null, not 0.
	 */
	@Element(name = "crawlLimit", required = false)
	private String crawlLimit;

	@Element(name = "legalhold-enabled", required = false)
	private String legalHoldEnabled;

	@Element(name = "backup-systemfiles-enabled", required = false)
	private String backupSystemFilesEnabled;

	/**
	 * The XML name fullbackupschedule maps to the field scriptSchedules. Renaming the field leaves
	 * the XML unchanged, but changing the annotation name breaks parsing of the server's element.
	 */
	@Element(name = "fullbackupschedule", required = false)
	private String scriptSchedules;

	/**
	 * The XML name client-name maps to containerName.
	 */
	@Element(name = "client-name", required = false)
	private String containerName;

	/**
	 * A string here, whereas BackupStatusElement holds full-backup as a boolean.
	 */
	@Element(name = "full-backup-enabled", required = false)
	private String fullBackupEnabled;

	/**
	 * A long, so a missing element gives 0. The unit is not stated in this class.
	 */
	@Element(name = "full-backup-start-date", required = false)
	private long fullBackupStartDate;

	/**
	 * @return the osType
	 */
	public String getOsType() {
		return osType;
	}

	/**
	 * @param osType
	 *            the osType to set
	 */
	public void setOsType(String osType) {
		this.osType = osType;
	}

	/**
	 * @return the vssEnabled
	 */
	public String getVssEnabled() {
		return vssEnabled;
	}

	/**
	 * @param vssEnabled
	 *            the vssEnabled to set
	 */
	public void setVssEnabled(String vssEnabled) {
		this.vssEnabled = vssEnabled;
	}

	/**
	 * @return the folderPathElement
	 */
	public List<BkPolicyFolderPathElement> getFolderPathElement() {
		return folderPathElement;
	}

	/**
	 * @param folderPathElement
	 *            the folderPathElement to set
	 */
	public void setFolderPathElement(
			List<BkPolicyFolderPathElement> folderPathElement) {
		this.folderPathElement = folderPathElement;
	}

	/**
	 * @return the schedulesElement
	 */
	public List<ScheduleElement> getSchedulesElement() {
		return schedulesElement;
	}

	/**
	 * @param schedulesElement
	 *            the schedulesElement to set
	 */
	public void setSchedulesElement(List<ScheduleElement> schedulesElement) {
		this.schedulesElement = schedulesElement;
	}

	/**
	 * @return the isStatisticsEnabled
	 */
	public String getIsStatisticsEnabled() {
		return isStatisticsEnabled;
	}

	/**
	 * @param isStatisticsEnabled
	 *            the isStatisticsEnabled to set
	 */
	public void setIsStatisticsEnabled(String isStatisticsEnabled) {
		this.isStatisticsEnabled = isStatisticsEnabled;
	}

	/**
	 * @return the excludedFolderPathElement
	 */
	public List<BkPolicyExcludedFolderListElement> getExcludedFolderPathElement() {
		return excludedFolderPathElement;
	}

	/**
	 * @param excludedFolderPathElement
	 *            the excludedFolderPathElement to set
	 */
	public void setExcludedFolderPathElement(
			List<BkPolicyExcludedFolderListElement> excludedFolderPathElement) {
		this.excludedFolderPathElement = excludedFolderPathElement;
	}

	/**
	 * @return the statisticsRefreshInterval
	 */
	public String getStatisticsRefreshInterval() {
		return statisticsRefreshInterval;
	}

	/**
	 * @param statisticsRefreshInterval
	 *            the statisticsRefreshInterval to set
	 */
	public void setStatisticsRefreshInterval(String statisticsRefreshInterval) {
		this.statisticsRefreshInterval = statisticsRefreshInterval;
	}

	/**
	 * @return the crawlLimit
	 */
	public String getCrawlLimit() {
		return crawlLimit;
	}

	/**
	 * @param crawlLimit
	 *            the crawlLimit to set
	 */
	public void setCrawlLimit(String crawlLimit) {
		this.crawlLimit = crawlLimit;
	}

	/**
	 * @return the legalHoldEnabled
	 */
	public String getLegalHoldEnabled() {
		return legalHoldEnabled;
	}

	/**
	 * @param legalHoldEnabled
	 *            the legalHoldEnabled to set
	 */
	public void setLegalHoldEnabled(String legalHoldEnabled) {
		this.legalHoldEnabled = legalHoldEnabled;
	}

	/**
	 * @return the backupSystemFilesEnabled
	 */
	public String getBackupSystemFilesEnabled() {
		return backupSystemFilesEnabled;
	}

	/**
	 * @param backupSystemFilesEnabled
	 *            the backupSystemFilesEnabled to set
	 */
	public void setBackupSystemFilesEnabled(String backupSystemFilesEnabled) {
		this.backupSystemFilesEnabled = backupSystemFilesEnabled;
	}

	/**
	 * @return the calloutScriptElement
	 */
	public BkPolicyCalloutScriptElement getCalloutScriptElement() {
		return calloutScriptElement;
	}

	/**
	 * @param calloutScriptElement
	 *            the calloutScriptElement to set
	 */
	public void setCalloutScriptElement(
			BkPolicyCalloutScriptElement calloutScriptElement) {
		this.calloutScriptElement = calloutScriptElement;
	}

	/**
	 * @return the scriptSchedules
	 */
	public String getScriptSchedules() {
		return scriptSchedules;
	}

	/**
	 * @param scriptSchedules
	 *            the scriptSchedules to set
	 */
	public void setScriptSchedules(String scriptSchedules) {
		this.scriptSchedules = scriptSchedules;
	}

	/**
	 * @return the containerName
	 */
	public String getContainerName() {
		return containerName;
	}

	/**
	 * @param containerName
	 *            the containerName to set
	 */
	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getFullBackupEnabled() {
		return fullBackupEnabled;
	}

	public void setFullBackupEnabled(String fullBackupEnabled) {
		this.fullBackupEnabled = fullBackupEnabled;
	}

	public long getFullBackupStartDate() {
		return fullBackupStartDate;
	}

	public void setFullBackupStartDate(long fullBackupStartDate) {
		this.fullBackupStartDate = fullBackupStartDate;
	}

}
