package com.zallavia.epa.core.element;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * PolicyElement represents base class for Group policy and User Policy
 * 
 * 
 * 
 *
 */
public class PolicyElement {

	@Element(name = "bsPrivacyGatewayMappingElement", required = false)
	private GatewayElement gatewayElement;
	
	/**
	 * XML names are case sensitive, so BluVaultList must match exactly. The accessors are spelled
	 * getBluVaultMappingListElements and setBluVaultMappingListElements.
	 */
	@Element(name = "BluVaultList", required = false)
	private BluVaultMappingListElement bluvaultMappingListElements;

	@Element(name = "policygroupName", required = false)
	private String policygroupName;

	/**
	 * Held as a string, unlike the long timestamps in FileElement and BackupStatusElement.
	 */
	@Element(name = "last-modified-timestamp", required = false)
	private String lastModifiedTime;

	@Element(name = "pft-enabled", required = false)
	private String pftEnabled;

	/**
	 * The int fields default to 0 when their element is absent, so 0 can mean either unset or an
	 * explicit zero. This applies to pftSize, cpuUtilization, uiVersion, chunkSize, maxFileSize,
	 * maxVersions, userSizeAllowed and memoryUtilisation.
	 */
	@Element(name = "pft-size", required = false)
	private int pftSize;

	@Element(name = "cpu-utilization", required = false)
	private int cpuUtilization;

	@Element(name = "policy-refresh", required = false)
	private String policyRefreshInterval;

	@Element(name = "ui-version", required = false)
	private int uiVersion;

	/**
	 * Starts as an empty list, not null. Inline, so each NetworkThrottlings element appears
	 * directly under the policy element.
	 */
	@ElementList(name = "networkThrottlingsList", inline = true, type = NetworkThrottlings.class, required = false)
	private List<NetworkThrottlings> networkThrottleElement = new ArrayList<NetworkThrottlings>();

	/**
	 * Null when absent, unlike the throttling list.
	 */
	@Element(name = "inclusionFilterElement", required = false)
	private InclusionFilterElement inclusionFilterElement;

	/**
	 * The XML name fileChunkableSize maps to chunkSize. The unit is not stated in this class.
	 */
	@Element(name = "fileChunkableSize", required = false)
	private int chunkSize;

	@Element(name = "max-file-size", required = false)
	private int maxFileSize;

	@Element(name = "maxVersions", required = false)
	private int maxVersions;

	/**
	 * A boolean, whereas pft-enabled and dcm-enabled are strings. A missing element gives false.
	 */
	@Element(name = "compression-enabled", required = false)
	private boolean compressionEnabled;

	@Element(name = "userSizeAllowed", required = false)
	private int userSizeAllowed;

	@Element(name = "memory-utilisation", required = false)
	private int memoryUtilisation;

	/**
	 * The only float field, so fractional values are kept. A missing element gives 0.0.
	 */
	@Element(name = "nw-client-pg-mb", required = false)
	private float networkThrottleSpeed;

	@Element(name = "dcm-enabled", required = false)
	private String dcmEnabled;

	/**
	 * The XML name searchAlgoForPg maps to blukryptSelectionAlgorithm.
	 */
	@Element(name = "searchAlgoForPg", required = false)
	private String blukryptSelectionAlgorithm;

	/**
	 * Null when absent. The type name is spelled EndpointUIPreferencesListelement.
	 */
	@Element(name = "endpoint-interface-preference-list", required = false)
	private EndpointUIPreferencesListelement endpointUiPreferencesListElement;

	/**
	 * @return the uiVersion
	 */
	public int getUiVersion() {
		return uiVersion;
	}

	/**
	 * @param uiVersion
	 *            the uiVersion to set
	 */
	public void setUiVersion(int uiVersion) {
		this.uiVersion = uiVersion;
	}

	/**
	 * @return the maxFileSize
	 */
	public int getMaxFileSize() {
		return maxFileSize;
	}

	/**
	 * @param maxFileSize
	 *            the maxFileSize to set
	 */
	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	/**
	 * @return the maxVersions
	 */
	public int getMaxVersions() {
		return maxVersions;
	}

	/**
	 * @param maxVersions
	 *            the maxVersions to set
	 */
	public void setMaxVersions(int maxVersions) {
		this.maxVersions = maxVersions;
	}

	/**
	 * @return the policygroupName
	 */
	public String getPolicygroupName() {
		return policygroupName;
	}

	/**
	 * @param policygroupName
	 *            the policygroupName to set
	 */
	public void setPolicygroupName(String policygroupName) {
		this.policygroupName = policygroupName;
	}

	/**
	 * @return the lastModifiedTime
	 */
	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	/**
	 * @param lastModifiedTime
	 *            the lastModifiedTime to set
	 */
	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	/**
	 * @return the networkThrottleElement
	 */
	public List<NetworkThrottlings> getNetworkThrottleElement() {
		return networkThrottleElement;
	}

	/**
	 * @param networkThrottleElement
	 *            the networkThrottleElement to set
	 */
	public void setNetworkThrottleElement(
			List<NetworkThrottlings> networkThrottleElement) {
		this.networkThrottleElement = networkThrottleElement;
	}

	/**
	 * @return the inclusionFilterElement
	 */
	public InclusionFilterElement getInclusionFilterElement() {
		return inclusionFilterElement;
	}

	/**
	 * @param inclusionFilterElement
	 *            the inclusionFilterElement to set
	 */
	public void setInclusionFilterElement(
			InclusionFilterElement inclusionFilterElement) {
		this.inclusionFilterElement = inclusionFilterElement;
	}

	/**
	 * @return the pftEnabled
	 */
	public String getPftEnabled() {
		return pftEnabled;
	}

	/**
	 * @param pftEnabled
	 *            the pftEnabled to set
	 */
	public void setPftEnabled(String pftEnabled) {
		this.pftEnabled = pftEnabled;
	}

	/**
	 * @return the pftSize
	 */
	public int getPftSize() {
		return pftSize;
	}

	/**
	 * @param pftSize
	 *            the pftSize to set
	 */
	public void setPftSize(int pftSize) {
		this.pftSize = pftSize;
	}

	/**
	 * @return the cpuUtilization
	 */
	public int getCpuUtilization() {
		return cpuUtilization;
	}

	/**
	 * @param cpuUtilization
	 *            the cpuUtilization to set
	 */
	public void setCpuUtilization(int cpuUtilization) {
		this.cpuUtilization = cpuUtilization;
	}

	/**
	 * @return the gatewayElement
	 */
	public GatewayElement getGatewayElement() {
		return gatewayElement;
	}

	/**
	 * @param gatewayElement
	 *            the gatewayElement to set
	 */
	public void setGatewayElement(GatewayElement gatewayElement) {
		this.gatewayElement = gatewayElement;
	}

	/**
	 * @return the policyRefreshInterval
	 */
	public String getPolicyRefreshInterval() {
		return policyRefreshInterval;
	}

	/**
	 * @param policyRefreshInterval
	 *            the policyRefreshInterval to set
	 */
	public void setPolicyRefreshInterval(String policyRefreshInterval) {
		this.policyRefreshInterval = policyRefreshInterval;
	}

	/**
	 * @return the userSizeAllowed
	 */
	public int getUserSizeAllowed() {
		return userSizeAllowed;
	}

	/**
	 * @param userSizeAllowed
	 *            the userSizeAllowed to set
	 */
	public void setUserSizeAllowed(int userSizeAllowed) {
		this.userSizeAllowed = userSizeAllowed;
	}

	/**
	 * @return the bluvaultMappingListElements
	 */
	public BluVaultMappingListElement getBluVaultMappingListElements() {
		return bluvaultMappingListElements;
	}

	/**
	 * @param bluvaultMappingListElements
	 *            the bluvaultMappingListElements to set
	 */
	public void setBluVaultMappingListElements(
			BluVaultMappingListElement bluvaultMappingListElements) {
		this.bluvaultMappingListElements = bluvaultMappingListElements;
	}

	/**
	 * @return the chunkSize
	 */
	public int getChunkSize() {
		return chunkSize;
	}

	/**
	 * @param chunkSize
	 *            the chunkSize to set
	 */
	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	/**
	 * @return the compressionEnabled
	 */
	public boolean isCompressionEnabled() {
		return compressionEnabled;
	}

	/**
	 * @param compressionEnabled
	 *            the compressionEnabled to set
	 */
	public void setCompressionEnabled(boolean compressionEnabled) {
		this.compressionEnabled = compressionEnabled;
	}

	/**
	 * @return the memoryUtilisation
	 */
	public int getMemoryUtilisation() {
		return memoryUtilisation;
	}

	/**
	 * @param memoryUtilisation
	 *            the memoryUtilisation to set
	 */
	public void setMemoryUtilisation(int memoryUtilisation) {
		this.memoryUtilisation = memoryUtilisation;
	}

	public String getDcmEnabled() {
		return dcmEnabled;
	}

	public void setDcmEnabled(String dcmEnabled) {
		this.dcmEnabled = dcmEnabled;
	}

	/**
	 * @return the blukryptSelectionAlgorithm
	 */
	public String getBlukryptSelectionAlgorithm() {
		return blukryptSelectionAlgorithm;
	}

	/**
	 * @param blukryptSelectionAlgorithm
	 *            the blukryptSelectionAlgorithm to set
	 */
	public void setBlukryptSelectionAlgorithm(String blukryptSelectionAlgorithm) {
		this.blukryptSelectionAlgorithm = blukryptSelectionAlgorithm;
	}

	/**
	 * @return the endpointUiPreferencesListElement
	 */
	public EndpointUIPreferencesListelement getEndpointUiPreferencesListElement() {
		return endpointUiPreferencesListElement;
	}

	/**
	 * @param endpointUiPreferencesListElement
	 *            the endpointUiPreferencesListElement to set
	 */
	public void setEndpointUiPreferencesListElement(
			EndpointUIPreferencesListelement endpointUiPreferencesListElement) {
		this.endpointUiPreferencesListElement = endpointUiPreferencesListElement;
	}

	/**
	 * @return the networkThrottleSpeed
	 */
	public float getNetworkThrottleSpeed() {
		return networkThrottleSpeed;
	}

	/**
	 * @param networkThrottleSpeed
	 *            the networkThrottleSpeed to set
	 */
	public void setNetworkThrottleSpeed(float networkThrottleSpeed) {
		this.networkThrottleSpeed = networkThrottleSpeed;
	}
}
