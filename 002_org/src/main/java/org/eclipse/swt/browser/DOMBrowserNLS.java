/*
 * Supplies localized text for the browser's download, login/SSO, Mozilla path and version, and
 * native-exception dialog messages. The static block hands this class to NLS.initializeMessages,
 * which fills each public static String field from the org.eclipse.swt.browser.browser message
 * bundle by matching the field name to a key, so a field renamed without its key loses its text.
 */
package org.eclipse.swt.browser;

import org.eclipse.osgi.util.NLS;

public class DOMBrowserNLS extends NLS{
	/**
	 * Base name of the bundle; NLS looks for browser.properties in this package plus its
	 * locale-suffixed variants.
	 */
	private static final String BUNDLE_NAME="org.eclipse.swt.browser.browser"; //$NON-NLS-1$

	public static String FileDownload_Title;
	public static String FileDownload_URL;
	public static String FileDownload_TO;
	public static String FileDownload_CANCEL;
	public static String FileDownload_Completed;
	public static String FileDownload_Failed;
	
	public static String Error_No_Download_Path;
	public static String Error_DownloadPath_Not_Exist;
	public static String Error_DownloadPath_No_Write_Access;
	public static String FileDownload_SameDownloadInProcess;
	
	public static String Error_Invalid_Config_URL;
	public static String Error_Cookie_Expired;
	public static String Error_Fail_To_SSO;
	public static String Error_Fail_To_SSO_PROXY;
	
	public static String Logining_To;
	public static String Login_Exceptions;
	public static String Login_TimeOut;
	public static String Login_User_Cancel;
	public static String Login_Finish;
	public static String Logining_To_Proxy;
	public static String Login_Proxy_Exceptions;
	public static String Login_Proxy_TimeOut;
	public static String Login_Proxy_User_Cancel;
	public static String Login_Proxy_Finish;

	public static String Mozilla_Path;
	public static String Mozilla_Path_Error;
	public static String Mozilla_Path_Not_Set;
	public static String Mozilla_Version_Error;
	public static String Mozilla_Version_Info;
	public static String Mozilla_Version_Not_Get;
	public static String Mozilla_Version_Unsupport;
	public static String Mozilla_Version_Used;
	public static String UI_Mozilla_Path_Error;
	public static String UI_Mozilla_Path_Not_Set;
	static {
		NLS.initializeMessages(BUNDLE_NAME, DOMBrowserNLS.class);
	}

	public static String NativeExceptoin_DUMP_MessageBox_Title;
	public static String NativeException_DUMP_MessageBox_Content;
	public static String NativeException_DUMP_Complete_MessageBox_Title;
	public static String NativeException_DUMP_Complete_MessageBox_Content;
	public static String NativeException_DUMP_Error_MessageBox_Title;
	public static String NativeException_DUMP_Error_MessageBox_Content;
	public static String NativeException_Warning_MessageBox_Title;
	public static String NativeException_Warning_MessageBox_Content;

}
