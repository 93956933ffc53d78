package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.beans.screens.FormScreen;

/**
 * Form screen for the toolbar offer, holding per-platform images, checkbox texts, IDs and install
 * packages set from the installer configuration.
 */
public class 
ToolbarOfferScreen 
	extends FormScreen 
	implements InstallerScreen
{
	public static final String 	SCREEN_ID	= "TOOLBAR_OFFER_SCREEN";

	private ExternalFile 	toolbar_image_win;
	private ExternalFile 	toolbar_image_osx;
	private String 			primary_checkbox_text_win;
	private String 			primary_checkbox_text_osx;
	private String 			secondary_checkbox_text_win;
	private String 			toolbar_id_win;
	private String 			toolbar_id_osx;
	private String 			firefox_extension_id;
	private ExternalFile 	toolbar_pkg_firefox_win;
	private ExternalFile 	toolbar_pkg_firefox_osx;
	private ExternalFile 	toolbar_pkg_winexec;
	private String 			install_params_winexec;
	private String 			install_params_winexec_default_search;
	
	@Override
	public void setInstallerContext(InstallerContext context) 
	{
		super.setInstallerContext(context);
		
		// Registers this screen under SCREEN_ID so other installer beans can fetch its settings
		// from the context. It runs after the superclass has taken the context.
		context.setVariable(SCREEN_ID, this);
	}
	
	/**
	 * @param toolbarImageWindows The toolbarImageWindows to set.
	 */
	public void setToolbarImageWindows(ExternalFile toolbarImageWindows) {
		this.toolbar_image_win = toolbarImageWindows;
	}
	/**
	 * @return Returns the toolbarImageWindows.
	 */
	public ExternalFile getToolbarImageWindows() {
		return toolbar_image_win;
	}
	
	/**
	 * @param toolbarImageMacOSX The toolbarImageMacOSX to set.
	 */
	public void setToolbarImageMacOSX(ExternalFile toolbarImageMacOSX) {
		this.toolbar_image_osx = toolbarImageMacOSX;
	}
	/**
	 * @return Returns the toolbarImageMacOSX.
	 */
	public ExternalFile getToolbarImageMacOSX() {
		return toolbar_image_osx;
	}
	
	
	/**
	 * @return Returns the toolbarIDWindows.
	 */
	public String getToolbarIDWindows() {
		// The ID is kept raw and its installer variables are resolved on each call, so values set
		// later in the run are picked up. The image and package getters return their ExternalFile
		// unchanged.
		return replaceVariables(toolbar_id_win);
	}
	/**
	 * @param toolbarIDWindows The toolbarIDWindows to set.
	 */
	public void setToolbarIDWindows(String toolbarIDWindows) {
		this.toolbar_id_win = toolbarIDWindows;
	}
	/**
	 * @return Returns the toolbarIDMacOSX.
	 */
	public String getToolbarIDMacOSX() {
		return replaceVariables(toolbar_id_osx);
	}
	/**
	 * @param toolbarIDMacOSX The toolbarIDMacOSX to set.
	 */
	public void setToolbarIDMacOSX(String toolbarIDMacOSX) {
		this.toolbar_id_osx = toolbarIDMacOSX;
	}
	
	public String getPrimaryCheckboxTextWindows() {
		return replaceVariables(primary_checkbox_text_win);
	}
	/**
	 * @param primaryCheckboxTextWin The primaryCheckboxTextWin to set.
	 */
	public void setPrimaryCheckboxTextWindows(String primaryCheckboxTextWin) {
		this.primary_checkbox_text_win = primaryCheckboxTextWin;
	}
	
	public String getPrimaryCheckboxTextMacOSX() {
		return replaceVariables(primary_checkbox_text_osx);
	}
	/**
	 * @param primaryCheckboxTextMacOSX The primaryCheckboxTextMacOSX to set.
	 */
	public void setPrimaryCheckboxTextMacOSX(String primaryCheckboxTextMacOSX) {
		this.primary_checkbox_text_osx = primaryCheckboxTextMacOSX;
	}

	public String getSecondaryCheckboxTextWindows() {
		return replaceVariables(secondary_checkbox_text_win);
	}
	/**
	 * @param secondaryCheckboxTextWindows The secondaryCheckboxTextWindows to set.
	 */
	public void setSecondaryCheckboxTextWindows(String secondaryCheckboxTextWindows) {
		this.secondary_checkbox_text_win = secondaryCheckboxTextWindows;
	}
	
	/**
	 * @return Returns the toolbarPackageFirefoxWindows.
	 */
	public ExternalFile getFirefoxToolbarPackageWindows() {
		return toolbar_pkg_firefox_win;
	}
	/**
	 * @param toolbarPackageFirefoxWindows The toolbarPackageFirefoxWindows to set.
	 */
	public void setFirefoxToolbarPackageWindows(ExternalFile toolbarPackageFirefoxWindows) {
		this.toolbar_pkg_firefox_win = toolbarPackageFirefoxWindows;
	}
	/**
	 * @return Returns the toolbarPackageFirefoxMacOSX.
	 */
	public ExternalFile getFirefoxToolbarPackageMacOSX() {
		return toolbar_pkg_firefox_osx;
	}
	/**
	 * @param toolbarPackageFirefoxMacOSX The toolbarPackageFirefoxMacOSX to set.
	 */
	public void setFirefoxToolbarPackageMacOSX(ExternalFile toolbarPackageFirefoxMacOSX) {
		this.toolbar_pkg_firefox_osx = toolbarPackageFirefoxMacOSX;
	}
	
	/**
	 * @return Returns the toolbarPackageWinExec.
	 */
	public ExternalFile getWinExecToolbarPackage() {
		return toolbar_pkg_winexec;
	}
	/**
	 * @param toolbarPackageWinExec The toolbarPackageWinExec to set.
	 */
	public void setWinExecToolbarPackage(ExternalFile toolbarPackageWinExec) {
		this.toolbar_pkg_winexec = toolbarPackageWinExec;
	}
	
	/**
	 * @return Returns the winExecInstallParameters.
	 */
	public String getWinExecInstallParameters() {
		return replaceVariables(install_params_winexec);
	}
	/**
	 * @param winExecInstallParameters The winExecInstallParameters to set.
	 */
	public void setWinExecInstallParameters(String winExecInstallParameters) {
		this.install_params_winexec = winExecInstallParameters;
	}
	
	/**
	 * @return Returns the winExecInstallParametersDefaultSearch.
	 */
	public String getWinExecInstallParametersDefaultSearch() {
		return replaceVariables(install_params_winexec_default_search);
	}
	/**
	 * @param winExecInstallParametersDefaultSearch The winExecInstallParametersDefaultSearch to set.
	 */
	public void setWinExecInstallParametersDefaultSearch(String winExecInstallParametersDefaultSearch) {
		this.install_params_winexec_default_search = winExecInstallParametersDefaultSearch;
	}
	
	/**
	 * @return Returns the firefoxExtensionID.
	 */
	public String getFirefoxExtensionID() {
		return replaceVariables(firefox_extension_id);
	}
	/**
	 * @param firefoxExtensionID The firefoxExtensionID to set.
	 */
	public void setFirefoxExtensionID(String firefoxExtensionID) {
		this.firefox_extension_id = firefoxExtensionID;
	}
	
	/**
	 * This method checks if a toolbar offer is allowed. This method is not part of the install4j API and cannot be overwritten.
	 * @return <code>true</code> if toolbar offer is allowed, <code>false</code> otherwise.
	 */
	public static boolean isToolbarOfferAllowed(Context context) 
	{	
		// The debug flag skips every platform and variable check, so it allows the offer even on
		// platforms that would otherwise return false.
		if ( InstallUtil.getBooleanCompilerVariable( context, "DEBUG_TOOLBAR" )){
			
				// debugging, allow
			
			return( true );
		}
		
		
		if (Util.isWindows())
		{
			Integer winExec64Check = (Integer)context.getVariable("WINEXEC_TOOLBAR_CHECK");
				
			// Only an explicit -1 blocks the offer on Windows; an unset variable counts as
			// allowed. The null test must come first, because the comparison with -1 unboxes the
			// Integer and would throw on null. A value that is not an Integer fails the cast above
			// with a ClassCastException.
			if (winExec64Check == null || winExec64Check != -1) {
				
				return true;
				
			}
		}
		// The macOS check is separate from the Windows one, so a false Windows result falls
		// through to false rather than to this test.
		if (Util.isMacOS())
		{
			if (context.getBooleanVariable("FIREFOX_INSTALLATION_FOUND")) {
				return true;
			}
		}
		// Any platform other than Windows or macOS reaches this line and never gets the offer.
		return false;
	}

}
