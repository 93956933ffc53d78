package com.ibm.rcp.dombrowser.sso;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsLoginContextService;
import com.ibm.rcp.accounts.AccountsManager;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.security.auth.HttpCookie;
import com.ibm.rcp.security.auth.PBEKeyCredential;
import com.ibm.rcp.security.auth.SingleSignonToken2;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.spec.PBEKeySpec;
import javax.security.auth.RefreshFailedException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.DOMBrowserNLS;
import org.eclipse.swt.widgets.Display;
import org.osgi.service.prefs.Preferences;

/**
 * Utility class for SSO in internet explorer
 * 
 */
@SuppressWarnings("nls")
public class BrowserSSOUtil
{
    /**
     * class name
     */
    public static final String CLASS_NAME = BrowserSSOUtil.class.getName();

    private static final String PKG = BrowserSSOUtil.class.getPackage().getName();
    
    // Proxy account constants
    private static final String PROXY_ACCOUNT = "PROXY.ACCOUNT";
    private static final String PROXY_BASIC = "PROXY.BASIC";
    private static final String PROXY_NTLM = "PROXY.NTLM";

    private static final String BLANK_URL = "about:blank";
    private static final String HTTP_PROTOCOL = "http";
    private static final String HTTPS_PROTOCOL = "https";
    private static final String FILE_PROTOCOL = "file";
    private static final String SSO_THREAD = "Browser SSO Thread";   
    private static final String CUSTOM_SSOTIMEOUT_KEY = "custom_ssotimeout_key";

    private static final String SAML_AUTH = "SAML-IdP";
	private static final String DOMINOSSO = "DOMINO-SSO";
	
	final static String PLUGIN_NAME = "com.ibm.rcp.swt.browser.dom.ie";
	private final static String  PREFERENCE_FORCE_LOGIN_PERIOD = "IEForceLoginPeriod";
	/**
	 * In minutes, from the plugin's default-scope preference IEForceLoginPeriod. The -1 used when
	 * it is absent turns the forced refresh off.
	 */
	private static int forceLoginPeriod = -1;
    private static int ssoTimeOutValue;
    static Logger  _logger;
    static String location;
    /**
     * Used by the SSO entry methods and reassigned at the start of each; the threads use the
     * browser passed to them.
     */
    static DOMBrowser browser;

    private static final int QUERYLOCK = 0, SETLOCK = 1, UNLOCK = 2;
    private static boolean locked = false;

    /**
     * The lock flag of a login thread (SsoLoginThread): QUERYLOCK returns it, SETLOCK and UNLOCK
     * change it and return false. In this version nothing sets it and no UI loop waits on it:
     * only SsoLoginThread, which this class no longer starts, clears it (UNLOCK) when a login ends.
     */
    static boolean isLocked(int status)
    {
        boolean result = false;
        if (status == QUERYLOCK)
            result = locked;
        else if (status == SETLOCK)
            locked = true;
        else if (status == UNLOCK)
            locked = false;
        return result;
    }
    static 
    {
        // Only the default scope is read, so only the plugin's defaults set this value.
        IPreferencesService prefService = Platform.getPreferencesService();
		IEclipsePreferences root = prefService.getRootNode();
		Preferences pluginPreferences = root.node("default").node(PLUGIN_NAME);    
		if(pluginPreferences instanceof IEclipsePreferences){
			IEclipsePreferences iePreferences = (IEclipsePreferences)pluginPreferences;	
			forceLoginPeriod = iePreferences.getInt(PREFERENCE_FORCE_LOGIN_PERIOD,-1);			
		}		
        // In milliseconds, ten seconds unless changed by setSsoTimeOutValue. Account properties
        // can only raise it per call.
        ssoTimeOutValue = 10000;
        _logger = Logger.getLogger(PKG);
    }
    
    /**
     * getSsoTimeOutValue
     * 
     * @return
     */
    public static int getSsoTimeOutValue()
    {
        return ssoTimeOutValue;
    }

    /**
     * setSsoTimeOutValue
     * 
     * @param ssoTimeOutValue
     */
    public static void setSsoTimeOutValue(int ssoTimeOutValue)
    {
        BrowserSSOUtil.ssoTimeOutValue = ssoTimeOutValue;
    }    

    /**
     * The different states that SSO Browser thread can be in.
     * 
     * This is used to look at whether we can continue the waiting in the Main SWT Thread for the
     * SSO authentication returns.
     * 
     */
    private static final class SSOBrowserState 
    {

        /**
         * The constants are compared by identity. The string is used only by toString.
         */
        String state;

        protected SSOBrowserState(String state)
        {
            this.state = state;
        }

        public String toString()
        {
            return this.state;
        }

        static final SSOBrowserState AUTHENTICATING = new SSOBrowserState("Authenticating");

        static final SSOBrowserState CANCELLED = new SSOBrowserState("Cancelled");

        static final SSOBrowserState AUTHENTICATION_SUCCESSFUL = new SSOBrowserState(
                "Authentication Successful");

        static final SSOBrowserState AUTHENTICATION_FAILED = new SSOBrowserState(
                "Authentication Failed");

    }


    /**
     * An abstract SSO thread class that can be sub-classed to be used in SSO.
     * 
     * This provides common members used for both the proxy and the web server SSO.
     * 
     */
    protected static abstract class _SSOThread extends Thread 
    {
        SSOBrowserState ssoBrowserState;

        String urlLocation;

        DOMBrowser dombrowser;

        public _SSOThread(String name, String urlLocation, DOMBrowser aDombrowser)
        {
            super(name);
            this.urlLocation = urlLocation;
            this.dombrowser = aDombrowser;
            synchronized (this)
            {
                this.ssoBrowserState = SSOBrowserState.AUTHENTICATING;
            }
        }

        /**
         * Any final state, success or failure, ends the wait.
         */
        public synchronized boolean continueWaitingForAuthThread()
        {
            // The only reason we will return true is if we are still in the AUTHENTICATING state.
            // We should continue waiting.
            if (this.ssoBrowserState == SSOBrowserState.AUTHENTICATING)
            {
                return true;
            }
            return false;
        }

        public synchronized SSOBrowserState getSSOState()
        {
            return this.ssoBrowserState;
        }
    }

    /**
     * Thread that is used for performing Single Sign On.
     * 
     */
    final static class SSOThread extends _SSOThread
    {
        private static final String _SSO_THREAD = "com.ibm.rcp.browser.SSOThread";

        private List accountList;
        private int tableIndex = 0;
        private Hashtable cookieTable = null;
        private Hashtable accountTable = null;
        private boolean bIsForceLogin = false;

        /**
         * Constructor to setup the SSO thread variables and allow set up of thread
         * 
         * @param listOfAccounts
         *        List of accounts (com.ibm.rcp.accounts.Account) associated with this URL
         * @param urlLoc
         *        Location of the URL
         * @param dombrowser
         *        DOMBrowser instance for which we are doing SSO
         */
        SSOThread(List listOfAccounts, String urlLoc, DOMBrowser dombrowser, boolean bForceLogin)
        {
            super(_SSO_THREAD, urlLoc, dombrowser);
            this.accountList = listOfAccounts;
            this.cookieTable = new Hashtable();
            this.accountTable = new Hashtable();
            this.bIsForceLogin = bForceLogin;            
        }

        /**
         * Thread that will try to find valid tokens for the accounts; the cookies found are
         * collected for the caller.
         * 
         * If successful is set to true, we are successful in doing the Authentication.
         */
        public void run()
        {
            boolean successful = false;

            try
            {
                for (Iterator it = accountList.iterator(); it.hasNext();)
                {
                    Account account = (Account) it.next();
                    AccountsLoginContextService context = account.getLoginContext();

                    try
                    {
                        // Get the Subject for this context. If null, we login.
                        Subject accountSubject = getSubjectFromContext(context);
                        if (accountSubject == null)
                        {
                            // A null subject ends the loop, so later accounts are not tried. Only
                            // a LoginException moves on to the next account.
                            break;
                        }
                        else
                        {
                            boolean authTypeIsHttpBasic = false;
                            Account acc = null;
                            // The auth type comes from an Account held in the subject's public
                            // credentials when there is one, and from the listed account
                            // otherwise. Only "http", in any case, selects basic auth.
                            Iterator iterAcc = accountSubject.getPublicCredentials(Account.class)
                                    .iterator();
                            if (iterAcc.hasNext())
                            {
                                acc = (Account) iterAcc.next();
                            }
                            else
                            {
                                acc = account;
                            }
                            authTypeIsHttpBasic = "http".equalsIgnoreCase(acc.getAuthType());
                            // Perform the SSO.
                            if (authTypeIsHttpBasic)
                            {
                                successful = authHTTPBasic(account, context, accountSubject);
                            }
                            else
                            {
                                successful = authCookieBased(account, context, accountSubject);
                            }
                            // Only the first account that yields a subject is used, whatever the
                            // outcome.
                            break;
                        }
                    }
                    catch (LoginException le)
                    {
                        // If there is an exception, we will re-try with the next valid account
                        _logger.logp(Level.SEVERE, CLASS_NAME, SSO_THREAD,
                                "Browser SSO LoginException", le);
                        // The runnable tells the browser passed to this thread.
                        Display.getDefault().asyncExec(
                                new Runnable()
                                {
                                    public void run()
                                    {
                                        dombrowser.updateSSOStatus(NLS.bind(
                                                DOMBrowserNLS.Error_Fail_To_SSO,
                                                urlLocation));
                                    }
                                });

                    }

                }

            }
            catch (Throwable t)
            {
                _logger.logp(Level.SEVERE, CLASS_NAME, "SSOThread:run", "Browser SSO exception", t);
                Display.getDefault().asyncExec(
                        new Runnable()
                        {
                            public void run()
                            {
                                dombrowser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO,
                                        urlLocation));
                            }
                        });
            }
            finally
            {
                // The state is written under the lock taken by continueWaitingForAuthThread and
                // getSSOState, so the waiting UI thread sees it once it is set. A thread still
                // running when the caller stops waiting stays AUTHENTICATING, and the caller
                // treats that as failure.
                synchronized (this)
                {
                    // If authentication has failed in the thread, we will mark the state as failed
                    if (!successful)
                    {
                        this.ssoBrowserState = SSOBrowserState.AUTHENTICATION_FAILED;
                    }
                    else
                    {
                        this.ssoBrowserState = SSOBrowserState.AUTHENTICATION_SUCCESSFUL;
                    }

                    // Wake the UI thread waiting in ssoForUrl so it sees the final state.
                    Display.getDefault().wake();

                    // accountList is the copy made in ssoForUrl, so clearing it leaves the
                    // caller's list intact.
                    if (accountList.size() > 0)
                    {
                        accountList.clear();
                    }
                }
            }
        }

        /**
         * Perform the SSO for cookie based authentication. We assume we have a valid Subject for the
         * account already. This could come from having logged-in prior to obtaining the Subject.
         * 
         * @param context
         *        AccountsLoginContext for the currently processed account
         * @param subjectAccount
         *        Subject associated with the account
         * @return true if the SSO was successful
         * @throws LoginException
         */
        private boolean authCookieBased(Account account, AccountsLoginContextService context,
                Subject subjectAccount) throws LoginException
        {
            boolean retVal = false;

            Set credentials = subjectAccount.getPrivateCredentials(SingleSignonToken2.class);
            String configName =  context.getConfigurationName();
            boolean isLtpaCredential = BrowserSSOUtil.DOMINOSSO.equals(configName);            
            // This is computed before any login below, so it stays true after the login that fills
            // in the tokens. The SAML check further down depends on that.
            boolean isFirstTrial= (credentials == null)||(credentials.isEmpty());                    
            // Force login, refresh cookie 
            if ((bIsForceLogin == true) || (isFirstTrial==true) || (isLtpaCredential&&needLTPARelogin(credentials))) 
            {
                context.login();
                credentials = context.getSubject().getPrivateCredentials(SingleSignonToken2.class);
            }

            
            for (Iterator it = credentials.iterator(); it.hasNext();)
            {
                SingleSignonToken2 cred = (SingleSignonToken2) it.next();
                boolean isRefresh = false;
                if (!cred.isCurrent())
                {
                	// No refresh for a SAML credential on the first trial.
                	if (configName.equalsIgnoreCase(SAML_AUTH) && isFirstTrial)
                	{
                		isRefresh = false;
                	}
                	else
                	{
                		isRefresh = true;
                	}
					_logger.logp(Level.FINEST, CLASS_NAME,"authCookieBased()", "needFresh:"+isRefresh+", isFirstTrial:"+isFirstTrial);
                }
                else if(isConfigRefreshTimeOver(account.getProperty("last_authentication")))
                {
                	isRefresh = true;
                }
                else // not timeout check 
                {
                	// Account property is valid and not expire, 
        			// need check if cookie had been set before for this account.
        			// if ok,no need set cookie again.
        			if((bIsForceLogin==false)&&(BrowserSSOManager.getInstance().checkBrowserMark(dombrowser,account)))
        			{
        				if(_logger.isLoggable(Level.FINEST))
        					_logger.logp(Level.FINEST, CLASS_NAME,"authCookieBased()", "Accont logined and cookie was set at before.");
        				if(!isLtpaCredential) return true; 
        				// For DOMINO SSO the remaining credentials are still checked.
        				_logger.logp(Level.FINEST, CLASS_NAME,"authCookieBased()", "since it's LTPA Auth, continue to next credential..");
        			}        			
                }
                if (isRefresh)
                {
                    try
                    {
                        cred.refresh();
                    }
                    catch (RefreshFailedException rfe)
                    {
                        _logger.logp(Level.SEVERE, CLASS_NAME,
                                "authCookieBased", "RefreshFailedException from BrowserSSOUtil",
                                rfe);

                        // After a failed refresh, the login replaces the whole credential set and
                        // the loop restarts from its first token on the next pass. This pass still
                        // reads cookies from the token in hand.
                        context.login();
                        subjectAccount = context.getSubject();
                        credentials = subjectAccount.getPrivateCredentials(SingleSignonToken2.class);
                        it = credentials.iterator();

                    }
                }

                // Retrieve the tokens from the VALID token.
                // If there is no such valid token, the call returns a SingleSignonToken that
                // is not valid so essentially equivalent to returning null.
                HttpCookie[] cookies = (HttpCookie[]) cred.getTokenObject(HttpCookie[].class);
                // A token without cookies is skipped and does not count toward success.
                if ((cookies == null) || (cookies.length <= 0))
                {
                    continue;
                }
                // Both tables use the same consecutive Integer keys from 0, so ssoForUrl can read
                // them back with get(i) for every i below size(). An account gets one entry per
                // token that carried cookies.
                this.cookieTable.put(tableIndex, cookies);
                this.accountTable.put(tableIndex, account);
                tableIndex++;
                // Success needs at least one token with cookies, or the browser-mark shortcut
                // above.
                retVal = true;
                if(_logger.isLoggable(Level.FINEST))
                {              	
                	_logger.logp(Level.FINEST, CLASS_NAME,"authCookieBased()", "Get cookie for account "+account.getName());                            	
                	for(int i=0;i<cookies.length;i++)
                	{
                		_logger.logp(Level.FINEST, CLASS_NAME,"authCookieBased()", cookies[i].getName());          			
                	}
                }
            }
            return retVal;
        }
        
        /*
         * Return true if current configuration need refresh cookies.
        */        
        private boolean isConfigRefreshTimeOver(String accountLastAuthTime)
        {
        	String METHOD = "isConfigRefreshTimeOver";
	    	boolean returnVal = false;
	    	try
	    	{	
    			_logger.logp(Level.FINEST, CLASS_NAME,METHOD, "forceLoginPeriod:"+
    					forceLoginPeriod+" lastAccessTimeStr:"+accountLastAuthTime);
        		// a negative period disables the check, zero always forces it
    			if(forceLoginPeriod<0) return returnVal;
    			if(forceLoginPeriod==0) return !returnVal;
        		
    			// last_authentication is read as epoch milliseconds in text. A missing value or
    			// the literal "null" means no refresh. Text that does not parse is caught below
    			// and also gives false.
    			if(accountLastAuthTime==null||accountLastAuthTime.equalsIgnoreCase("null"))
    			{
    				_logger.logp(Level.FINEST, CLASS_NAME,METHOD, "lastAccessTimeStr:null");
    				return returnVal;
    			}
    			long sysTime = System.currentTimeMillis();
    			long lastAccessTime =Long.parseLong(accountLastAuthTime);
    			
    			// The period is in minutes: 30 gives 1,800,000 ms. The product is int arithmetic
    			// and stays exact up to 35791 minutes.
    			if((sysTime-lastAccessTime)>(forceLoginPeriod*60*1000))
    			{
    				returnVal = true;	
    			} 	
    			_logger.logp(Level.FINEST, CLASS_NAME,METHOD, "sysTime:"+sysTime+
    					", lastAccessTime:"+lastAccessTime+", returnVal:"+returnVal);
	    	}
	    	catch(Exception e)
	    	{
	    		_logger.logp(Level.WARNING, CLASS_NAME,"get refresh cookie period error", 
	    				"IEBrowser isConfigRefreshTimeOver error",e);
	    	}
	    	return returnVal;
        }
        
        /*
         * Check if TokenObject includes LTPA Token cookie.
         * @return true if a LTPA Token cookie is present.
        */
        private boolean hasLTPATokenCookieInCreadential(SingleSignonToken2 token,
        		Integer integer) 
        {
        	String METHOD = "hasLTPATokenCookieInCreadential";
        	HttpCookie[] cookie = (HttpCookie []) token.getTokenObject(HttpCookie[].class);
        	String preStr = "credential["+integer+"] ";
        	boolean hasLTPACookie = false;
        	try
        	{
            	if((cookie==null)||(cookie.length==0))
            	{   
            		_logger.logp(Level.FINEST, CLASS_NAME,METHOD, preStr+"cookie is Empty");           		
            	}
            	else
            	{
                	for(int i=0;i<cookie.length;i++)
                	{   
                		
                		_logger.logp(Level.FINEST, CLASS_NAME,METHOD, preStr
                				+ "cookie["
                				+ i
                				+ "]: "
                				+ cookie[i].getName()
                				+ ", expireDate:"
                    			+ (cookie[i].getExpires()==null?null:new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cookie[i].getExpires()))
                    			+ ", hasExpired:"
                				+ cookie[i].hasExpired()
                				+ ", isExpired:"
                				+ cookie[i].isExpired()
                				+ ", maxAge:"
                				+ cookie[i].getMaxAge()
                				);
                		                		
                		// Once an LtpaToken cookie is found the test stops, but every cookie is
                		// still logged. An exception keeps whatever was found before it.
                		if(!hasLTPACookie)
                		{              			
                			if(isLTPATokenCookie(cookie[i]))
                			{
                				hasLTPACookie = true;                				                    	
                			}
                		}
                	}
            	}
        	}catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        	_logger.logp(Level.FINEST, CLASS_NAME,METHOD, "hasLTPATokenCookieInCreadential:"+hasLTPACookie);    
    		return hasLTPACookie;		
		}
        
        private boolean needLTPARelogin(Set credentials)
        {        	        	
        	// re-login is needed if there is no credential,
    		// or one of the token objects has no Ltpa cookie
    		boolean hasCredential = false;           		
    		int index = 0;
    		// Stops at the first token with no LtpaToken cookie.
    		for (Iterator it = credentials.iterator(); it.hasNext();)
        	{                                            	
        		SingleSignonToken2 cred = (SingleSignonToken2) it.next();
        		hasCredential = true;
        		if(hasLTPATokenCookieInCreadential(cred,index++)) continue;
        		else return true;
            }	 
    		if(!hasCredential)
    		{    			
    			return true;
    		}	
    		return false;
        }
        
        /**
         * Matches on the cookie's string form, so any form beginning with LtpaToken passes,
         * LtpaToken2 included. A null cookie becomes "null" and fails.
         */
        private boolean isLTPATokenCookie(HttpCookie cookie)
        {   
        	boolean returnVal = false;
        	String cookieStr = String.valueOf(cookie);
        	if(cookieStr.startsWith("LtpaToken"))
        	{
        		returnVal = true;
        	}
        	return returnVal;        	
        }

        /**
         * Perform the SSO by setting the HTTP basic authentication of the account in the browser
         * 
         * @param context
         *        AccountsLoginContext for the currently processed account
         * @param subjectAccount
         *        Subject Associated with the account
         * @return true if the SSO was successful
         * @throws MalformedURLException
         * @throws LoginException
         */
        private boolean authHTTPBasic(Account account, AccountsLoginContextService context, Subject subjectAccount)
                throws MalformedURLException, LoginException
        {
            long ts = -1;
            boolean result = false;

            // We retrieve the accountName, passCrd, and host to perform the setBasicAuth
            URL aurl = new URL(urlLocation);
            PBEKeySpec passwordKeySpec = null;
            char[] password = null;          
            Set credentials = subjectAccount.getPrivateCredentials(PBEKeyCredential.class);
            
            if ((credentials == null) || (credentials.isEmpty()))
            {
            	context.login();
            	credentials = context.getSubject().getPrivateCredentials(PBEKeyCredential.class);          	
            }
            
            // Use the credentials of the master account when one is configured.
            String masterAccId = account.getProperty("masterprops");
            // When masterprops is set, the master account's subject credentials and username are
            // used as they stand. A login for it happens only if a matching credential has no key
            // spec.
            if(masterAccId != null)
            {
            	account = AccountsManagerFactory.getAccountsManager().getAccount(masterAccId);
            	context = account.getLoginContext();
            	subjectAccount = context.getSubject();
            	credentials = subjectAccount.getPrivateCredentials(PBEKeyCredential.class);               	
            }                
            String acctName = account.getProperty("username");
            for (Iterator it = credentials.iterator(); it.hasNext();)
            {
                PBEKeyCredential cred = (PBEKeyCredential) it.next();         
              
				// Only pick that credential with same Alias as account in properties    			
                if (account.getProperty("credentialid").equalsIgnoreCase(cred.getAlias()))
                {      
                	passwordKeySpec = cred.getKeySpec();
                	// A credential without a key spec triggers a login, and then the first
                	// credential of the new subject is used whatever its alias.
                	if(passwordKeySpec ==null)
                	{
                			//re-login
                			context.login();
                			Set masterCred = context.getSubject().getPrivateCredentials(PBEKeyCredential.class);
                			if(masterCred!=null && !masterCred.isEmpty())
                			{
                				Iterator it1=masterCred.iterator();
                				PBEKeyCredential firsCred = (PBEKeyCredential)it1.next();
                				if(firsCred!=null)
                				{
                					passwordKeySpec =firsCred.getKeySpec();
                					}
                			}                					
                	}
                	// With still no key spec, the next credential is tried.
                	if(passwordKeySpec==null) continue;
                    password = passwordKeySpec.getPassword();
                	boolean bSecure = false;

                    String host = aurl.getHost();
                    String urlPath = aurl.getPath();
                    int ind = urlLocation.indexOf('/', urlLocation.indexOf("//") + 2);
                    String check = ind < 0 ? "/" : urlLocation.substring(ind);

                    // Any protocol other than https, file included, leaves bSecure false.
                    String prot = aurl.getProtocol();
                    if (prot != null && prot.equalsIgnoreCase(HTTP_PROTOCOL))
                    {
                        bSecure = false;
                    }
                    else if (prot != null && prot.equalsIgnoreCase(HTTPS_PROTOCOL))
                    {
                        bSecure = true;
                    }

                    int prt = aurl.getPort() == -1 ? aurl.getDefaultPort() : aurl.getPort();
                    ts = System.currentTimeMillis();
                    // If the browser is already marked for this account, success is reported
                    // without calling setBasicAuth again.
                    if(BrowserSSOManager.getInstance().checkBrowserMark(dombrowser,account))
                    {
                    	return true;
                    }
                    else
                    {                   
                    	result = dombrowser.setBasicAuth(host, prt, check, bSecure, acctName, password);
                		if (_logger.isLoggable(Level.FINEST))
                		{
                		    _logger.logp(Level.FINEST, CLASS_NAME,"authHTTPBasic()", "browser.setBasicAuth(host="+host+",username="+
									acctName+") return " + result);
                		    _logger.logp(Level.FINEST, CLASS_NAME,"authHTTPBasic()", "browser.setBasicAuth() cost: " + (System.currentTimeMillis() - ts));
                		}
                        _logger.exiting(CLASS_NAME, SSO_THREAD, Boolean.toString(result));
                        if(result==true)
                        {
                        	// The mark is set only on success, so a failure does not short-circuit
                        	// a later attempt.
                        	BrowserSSOManager.getInstance().setBrowserMark(dombrowser,account);
                        }
                    }                       
                    break;
                }
            }
            
        	return result;
        }

        /**
         * Perform the Login for credentials if the context does not already have a SingleSignonToken2.
         * 
         * @param ctx
         *        AccountsLoginContexgt
         * @return Subject Subject for the Account
         * @throws LoginException
         */
        private Subject getSubjectFromContext(AccountsLoginContextService ctx) throws LoginException
        {
            // Logs in only when the context has no subject yet. The result can still be null,
            // which ends the account loop in run.
            Subject accountSubject = ctx.getSubject();

            if (accountSubject == null)
            {
                // try to log in to get the credential
                long ts = System.currentTimeMillis();
                ctx.login();
                if(_logger.isLoggable(Level.FINEST))
                    _logger.logp(Level.FINEST, CLASS_NAME,"getSubjectFromContext()", "Account: context.login() cost: " + (System.currentTimeMillis() - ts));
                accountSubject = ctx.getSubject();

                // if successfully get a subject, then return it
                // otherwise, return null to continue

                if (accountSubject == null)
                {
                    if (_logger.isLoggable(Level.WARNING))
                    {
                        _logger.logp(Level.WARNING, CLASS_NAME,
                                "getSubjectFromContext()", "Null account subject for " + location);
                    }
                }
            }
            return accountSubject;
        }

    }

    /**
     * Thread that is used for performing Single Sign On for the proxy.
     * 
     */
    final static class ProxySSOThread extends _SSOThread
    {
        private static final String _SSO_PROXY_THREAD = "com.ibm.rcp.browser.SSOProxyThread";
        private String userName;
        private char[] passWord;
        Account proxyAccount;

        /**
         * Constructor
         * 
         * @param urlLoc
         *        URL location to SSO proxy for
         * @param dombrowser
         *        Reference to DOMBrowser
         * @param account
         *        Proxy account
         */
        ProxySSOThread(String urlLoc, DOMBrowser dombrowser, Account account)
        {
            super(_SSO_PROXY_THREAD, urlLoc, dombrowser);
            // The base constructor already set AUTHENTICATING. The account is assigned under the
            // same lock that guards the state.
            synchronized (this)
            {
                this.ssoBrowserState = SSOBrowserState.AUTHENTICATING;
                this.proxyAccount = account;
            }
        }

        synchronized String getUsername()
        {
            return this.userName;
        }

        synchronized char[] getPassword()
        {
            return this.passWord;
        }

        /**
         * Override the run method so that we perform the retrieval of the password in the Thread. We
         * need to make this a Thread in case the Browser thinks the Thread has taken too long to
         * return and the URL navigation should continue without extra credentials.
         */
        public void run()
        {
            boolean isProxyActive = false;
            try
            {
                // A null proxy account never sets isProxyActive, so the thread ends in
                // AUTHENTICATION_FAILED.
                if (this.proxyAccount != null)
                {
                    synchronized (this)
                    {
                        this.userName = proxyAccount.getProperty("username");
                        AccountsLoginContextService context = proxyAccount.getLoginContext();
                        this.passWord = context.getAccountPassword();
                        isProxyActive = true;
                    }
                }
            }
            catch (Exception ex)
            {
                isProxyActive = false;
                _logger.logp(Level.SEVERE, CLASS_NAME, "SSOProxyThread:run",
                        DOMBrowserNLS.Login_Proxy_Exceptions, ex);
                Display.getDefault().asyncExec(new Runnable()
                    {
                        public void run()
                        {
                            dombrowser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_Exceptions);
                        }
                    });
            }
            finally
            {
                synchronized (this)
                {
                    if (isProxyActive)
                        this.ssoBrowserState = SSOBrowserState.AUTHENTICATION_SUCCESSFUL;
                    else
                        this.ssoBrowserState = SSOBrowserState.AUTHENTICATION_FAILED;
                    // Wake the UI thread waiting in ssoForProxyInThread so it sees the final state.
                    Display.getDefault().wake();
                }
            }
        }
    }

    /**
     * Perform the SSO for the proxy in a separate thread.
     * 
     * @param location
     * @param dombrowser
     * @return
     */
    public static synchronized boolean ssoForProxyInThread(String location, DOMBrowser dombrowser)
    {
    	// Both SSO entry points are synchronized on the class, so only one SSO wait runs at a
    	// time. Each overwrites the static location and browser; the threads keep their own.
    	String method = "ssoForProxyInThread";
    	boolean retVal = false;
    	ProxySSOThread thread;
        BrowserSSOUtil.location = location;
        BrowserSSOUtil.browser = dombrowser;     
        
        // Reset the cancel flag before starting.
        if (BrowserSSOUtil.browser != null)
		{
        	// This is cleared before the URL check, so an earlier cancel never carries into this
        	// attempt.
        	BrowserSSOUtil.browser.setSSOCancel(false);
		}

        _logger.entering(CLASS_NAME, method);

        // Let's check that we have a valid location first. We don't perform SSO on about:blank or
        // "" or null
        if (!validateUrl(BrowserSSOUtil.location))
        {
            if (_logger.isLoggable(Level.FINEST))
                _logger.logp(Level.FINEST, CLASS_NAME, method, "Proxy SSO not support for "
                        + BrowserSSOUtil.location);
            return false;
        }
        
        // Retrieved applicable timeout value
        int currSSOTimeOutValue = ssoTimeOutValue;
        // The proxy account can only raise the default timeout.
        Account proxyAccount = getProxyAccount();
        if(proxyAccount != null)
        {
            currSSOTimeOutValue = getCurrentSSOTimeOutValue(proxyAccount, currSSOTimeOutValue);        	
        }
        if (_logger.isLoggable(Level.FINEST))
			_logger.logp(Level.FINEST, CLASS_NAME, method, "Current SSO Timeout Value: " + currSSOTimeOutValue);
        thread = new ProxySSOThread(location,dombrowser, proxyAccount);
       
        long startTime;
        boolean exit = false;

        if (_logger.isLoggable(Level.FINEST))
            _logger.logp(Level.FINEST, CLASS_NAME, method,
                    DOMBrowserNLS.Logining_To_Proxy);
        
        BrowserSSOUtil.browser.updateSSOStatus(DOMBrowserNLS.Logining_To_Proxy);

        // Start the thread that retrieves the proxy credentials.
        startTime = System.currentTimeMillis();
        thread.start();
        // Retrieves SWT Display
        Display display = Display.getCurrent();
        // A timer wakes the display when the timeout passes.
        display.timerExec(currSSOTimeOutValue, new Runnable()
            {
                public void run()
                {
                }
            });
        // Keep on waiting for authentication thread to come back or we have hit timeout.
        while (!exit)
        {
        	
            // This loop must run on the UI thread, since Display.getCurrent() is null elsewhere.
            // Pumping events keeps the UI responsive and lets the queued asyncExec status updates
            // run. The exit test runs again after sleep returns on an event or posted runnable,
            // or when the thread's end or the timeout timer wakes the display.
            if ((BrowserSSOUtil.browser.isSSOCancel())||System.currentTimeMillis() - startTime >= currSSOTimeOutValue || !thread.continueWaitingForAuthThread())
            {            	
                exit = true;
                break;
            }
            else
            {
                // The display reads an event from the OS queue and dispatches it
                if (!display.readAndDispatch())
                {
                    // If no event is read we sleep
                    display.sleep();
                }
            }
        }

        // After a cancel or timeout the thread may still be AUTHENTICATING. Anything but
        // AUTHENTICATION_SUCCESSFUL counts as failure, and the thread is left to finish on its
        // own.
        SSOBrowserState authState = thread.getSSOState();

        // looking at authState variable to determine if we had a successful Authentication by the
        // thread.
        // If successful, we can continue.
        if (authState == SSOBrowserState.AUTHENTICATION_SUCCESSFUL)
        {
            if (_logger.isLoggable(Level.FINEST))
            {
                long endTime = System.currentTimeMillis();
                _logger.logp(Level.FINEST, CLASS_NAME, method,
                        "SSO Thread End time: " + endTime);
                _logger.logp(Level.FINEST, CLASS_NAME, method,
                        "SSO Thread costs(ms): " + (endTime - startTime));
            }
            
            BrowserProxySSOEntry proxySSOEntry = BrowserSSOManager.getInstance().getProxySSOEntry();
            String userName = thread.getUsername();
            char[] password = thread.getPassword();

            if (userName != null && password != null)
            {
                try
                {
                    URL aurl = new URL(BrowserSSOUtil.location);
                    
                    String host = aurl.getHost();
    				String urlPath = aurl.getPath();
    				String prot = aurl.getProtocol();
    				boolean secureProtocol = false;
    				if (prot != null && HTTP_PROTOCOL.equalsIgnoreCase(prot))
    					secureProtocol = false;
    				else if (prot != null && HTTPS_PROTOCOL.equalsIgnoreCase(prot))
    					secureProtocol = true;
    				int port = aurl.getPort() == -1 ? aurl.getDefaultPort() : aurl.getPort();
    				boolean isManualProxy = false;
    				// Only an empty or local host switches to the manual proxy settings. A remote
    				// host keeps the URL's own host, port and path.
    				if (host == null || host.trim().length() == 0 || host.equalsIgnoreCase("localhost") || host.equalsIgnoreCase("127.0.0.1"))
    				{
    					IPreferencesService service = Platform.getPreferencesService();
    					String manualProxyEnabled = service.getString("com.ibm.rcp.net.http", "http.manualProxyEnabled", null, null);
    					// if use manual proxy settings, use http://host:port/ as proxy
    					if (manualProxyEnabled != null && manualProxyEnabled.equalsIgnoreCase("true"))
    					{
    						host = service.getString("com.ibm.rcp.net.http", "http.ProxyHost", null, null);
    						int proxyPort = service.getInt("com.ibm.rcp.net.http", "http.ProxyPort", 0, null);
    						// The port is 80, or 8080 when the configured proxy port is itself 80.
    						// No other configured port is used.
    						port = 80;
    						if (proxyPort == 80)
    							port = 8080;
    						urlPath = "/";
    						isManualProxy = true;
    					}
    				}
    				retVal = browser.setBasicAuthEx(host, port, urlPath, secureProtocol, userName, password);
    				if (retVal)
    				{
    					if (proxySSOEntry != null)
    					{
    						if (browser.enabledJava2Applet())
    							proxySSOEntry.setSSOedIEOOPService(true);
    						else
    							proxySSOEntry.setSSOedIEService(true);
    					}
    					browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_Finish);
    					if (_logger.isLoggable(Level.FINEST))
        	                _logger.logp(Level.FINEST, CLASS_NAME, method,
        	                        DOMBrowserNLS.Login_Proxy_Finish);
    				} 
    				else
    				{
    					if (!isManualProxy)
    					{
    						//set basicauth as empty to delete the existing ones
    						char[] emptyPassword = new char[1];
    						// A one-element array holds the char '\0'. It is sent only when no
    						// manual proxy was used.
    						browser.setBasicAuthEx(host, port, urlPath, secureProtocol, userName, emptyPassword);
    						browser.updateSSOStatus(NLS.bind(
        							DOMBrowserNLS.Error_Fail_To_SSO_PROXY, location));
    						_logger.logp(Level.WARNING, CLASS_NAME, method,
    								NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO_PROXY, location));
    					}
    				}
                	// This counts every attempt that got this far, successful or not.
                	if (proxySSOEntry != null)
                	{
                		if (browser.enabledJava2Applet())
                			proxySSOEntry.IEOOPServiceSSOAttemptedCount++;
                		else
                			proxySSOEntry.IEServiceSSOAttemptedCount++;
                	}
                }
                
                catch (Throwable exp)
                {
                    _logger.logp(Level.SEVERE, CLASS_NAME, method, DOMBrowserNLS.Login_Proxy_Exceptions, exp);
                    browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_Exceptions);
                }
                _logger.exiting(CLASS_NAME, method, String.valueOf(retVal));
                return retVal;
            }
            else
            {
                _logger.logp(Level.WARNING, CLASS_NAME, method,
                        "Found no username/password for proxy server");
                browser.updateSSOStatus(NLS.bind(
                        DOMBrowserNLS.Error_Fail_To_SSO_PROXY, location));
				return false;
            }
        }
        else
        {
        	// Cancel and timeout messages can both appear, and the generic failure message always
        	// follows.
        	if (BrowserSSOUtil.browser.isSSOCancel())
        	{
        		_logger.logp(Level.WARNING, CLASS_NAME, method,
        				DOMBrowserNLS.Login_Proxy_User_Cancel);
        		BrowserSSOUtil.browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_User_Cancel);
        	}

        	if (System.currentTimeMillis() - startTime > currSSOTimeOutValue)
        	{
        		_logger.logp(Level.WARNING, CLASS_NAME, method,
        				DOMBrowserNLS.Login_Proxy_TimeOut);
        		BrowserSSOUtil.browser.updateSSOStatus(DOMBrowserNLS.Login_Proxy_TimeOut);
        	}
            _logger.logp(Level.SEVERE, CLASS_NAME, method, "proxy SSO authentication fail");
            BrowserSSOUtil.browser.updateSSOStatus(NLS.bind(
                    DOMBrowserNLS.Error_Fail_To_SSO_PROXY, BrowserSSOUtil.location));
					return false;
        }
    }


    /**
     * Get the list of Accounts associated with the location.
     * 
     * @param location
     *        Location of URL
     * @return List This is a list of com.ibm.rcp.accounts.Account s
     */
    public static List getAccountListForUrl(String location)
    {
        // Returns null, not an empty list, for an invalid URL or a missing accounts manager.
        _logger.entering(CLASS_NAME, "getAccountListForUrl", location);
        
        // Let's check that we have a valid location first. We don't need SSO on about:blank.
        // Neither should we try Single Sign On if the location is empty or null.
        if (!validateUrl(location))
        {
            _logger.exiting(CLASS_NAME, "getAccountListForUrl", "false");
            return null;
        }

        AccountsManager accountManager = AccountsManagerFactory.getAccountsManager();
        if (accountManager == null)
        {
            _logger.exiting(CLASS_NAME, "getAccountListForUrl", "false");
            return null;
        }

        List accountsList = accountManager.getAccountsByServer(location);
        _logger.exiting(CLASS_NAME, "getAccountListForUrl", "Accounts found: "
                + accountsList.size());
        return accountsList;

    }

    /**
     * This method will do the single sign on on a separate thread by starting this thread and waiting for
     * the thread to finish within a specific timeout.
     * 
     * @return boolean If the SSO was successful
     * @param dombrowser
     *        The DOMBrowser we are doing SSO for
     * @param accounts
     *        List of accounts associated with this location
     * @param location
     *        The location of the URL we are doing SSO for
     */
    public static synchronized boolean ssoForUrl(DOMBrowser dombrowser, List accounts, String location)
    {
        _logger.entering(CLASS_NAME, "ssoForUrl", location);

        List accountList = new ArrayList();
        boolean successfulAuthentication = false;
        boolean bIsForceLogin = false;
        String host = null;
        String path = null;

        if (_logger.isLoggable(Level.FINER))
        {
            _logger.logp(Level.FINER, CLASS_NAME, "ssoForUrl", "The SSO loc:" + location);
            StringBuffer buf = new StringBuffer(200);
            buf.append("Accounts provided:\n");
            // This runs before the URL check, so accounts must not be null even for an invalid
            // location.
            for (int i = 0; i < accounts.size(); i++)
            {
                buf.append(i).append(") ").append(
                        ((Account) accounts.get(i)).getProperties(true).toString()).append(
                        '\n');
            }
            _logger.logp(Level.FINER, CLASS_NAME, "ssoForUrl", buf.toString());
        }

        BrowserSSOUtil.location = location;
        BrowserSSOUtil.browser = dombrowser;
        
        // Reset the cancel flag before starting.
        if (BrowserSSOUtil.browser != null)
		{
        	BrowserSSOUtil.browser.setSSOCancel(false);
		}
        // Let's check that we have a valid location first. If we don't have one then we can't do
        // SSO.
        if (!validateUrl(BrowserSSOUtil.location))
        {
            _logger.exiting(CLASS_NAME, "ssoForUrl", "false");
            return false;
        }

		// Make a local copy of accounts
        // so that the list being worked on does not change during the process    		      		
		for(Iterator it = accounts.iterator(); it.hasNext(); )
        {
            Account account = (Account) it.next();
            accountList.add(account);
        }

        // If there are no accounts, we won't do SSO.
        if (accountList.size() == 0)
        {
            _logger.exiting(CLASS_NAME, "ssoForUrl", "false");
            return false;
        }		       
        try 
        {
        	URL aurl = new URL(BrowserSSOUtil.location);
        	host = aurl.getHost();
        	path = aurl.getPath();
		}
        catch (MalformedURLException exp)
		{
			if(_logger.isLoggable(Level.FINEST))
				_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", location, exp);
			// host and path stay null.
		}        
		// Cookie names are saved only for cloud accounts after an earlier successful SSO (see the
		// cookie loop below). If names were saved for this host and path and every one is still in
		// the browser, the SSO thread is skipped unless the location is a recorded login page. A
		// single missing cookie forces a fresh login.
		Set cookieNames = BrowserSSOManager.getInstance().getCookieNames(dombrowser,host,path);
		boolean checkAgain = true;		
		if (cookieNames != null && cookieNames.size()>0)
		{		
			Iterator iterator = cookieNames.iterator();
			while (iterator.hasNext())
			{
				String cookieKey = (String) iterator.next();
				String cookieStr = dombrowser.getCookie2(cookieKey,BrowserSSOUtil.location);
				if(_logger.isLoggable(Level.FINEST))
					_logger.logp(Level.FINEST, CLASS_NAME,"ssoForUrl", "Get cookie " + cookieKey + " :" + (cookieStr != null ? "found" : "null") + " for URL:" + BrowserSSOUtil.location);
				if (cookieStr != null)
				{
					// no need to create cookie again, since it's already there
					continue;
				} 
				else
				{
					// cookie is null, force to login.
					checkAgain = false;
					bIsForceLogin = true;
					if(_logger.isLoggable(Level.FINEST))_logger.logp(Level.FINEST, CLASS_NAME,"ssoForUrl", "Because the cookie stored in browser' cookie store are null,force login.");
					break;
					
				}
			}
		}
		else
		{
			// With no saved cookie names there is no shortcut and the SSO thread always runs. If
			// the location is a recorded login URL, the login is forced.
			checkAgain = false;
			Set loginPageSet = BrowserSSOManager.getInstance().getLoginURLSet(dombrowser);
			Iterator iterator = loginPageSet.iterator();
			while(iterator.hasNext())
			{				
				String loginURL = (String)iterator.next();
				if(BrowserSSOUtil.location.equals(loginURL))
				{
					if(_logger.isLoggable(Level.FINEST))_logger.logp(Level.FINEST, CLASS_NAME,"ssoForUrl", "The cookie is still not set by SSO, because the login page URL is matched,force login.");
					bIsForceLogin =true; 
				}
			}
		}
      if(checkAgain) 
      {
    	  Set loginPageSet = BrowserSSOManager.getInstance().getLoginURLSet(dombrowser);
		  Iterator iterator = loginPageSet.iterator();
		  while(iterator.hasNext())
		  {				
		      String loginURL = (String)iterator.next();		      
		      if(BrowserSSOUtil.location.equals(loginURL))
		      {
		          if(_logger.isLoggable(Level.FINEST))_logger.logp(Level.FINEST, CLASS_NAME,"ssoForUrl", "The cookies stored in browser are valid, because the login page URL is matched,force login.");
		          bIsForceLogin = true;
		          break;       							
		      }
		  }
		  if(bIsForceLogin==false)
		    	{
		  		if (accountList.size() > 0)
		        {
		            accountList.clear();
		        }
		  		// Returns true without starting the SSO thread or updating the status, because the
		  		// browser already holds every saved cookie.
		  		return true;
		    	}
      }
      
        // Retrieves the list of accounts associated for this URL
        Iterator it = accountList.iterator();
        int currSSOTimeOutValue = ssoTimeOutValue;

        // The effective timeout is the largest of the default and all account overrides.
        for (; it.hasNext();)
        {
            Account account = (Account) it.next();
            
            // Retrieved applicable timeout value
            // Set currSSOTimeOutValue to the maximum of the timeout value set
            //for all the applicable accounts
            currSSOTimeOutValue = getCurrentSSOTimeOutValue(account, currSSOTimeOutValue);                       
        }
        
        // Printing current SSO timeout value
        if (_logger.isLoggable(Level.FINEST))
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "Current SSO Timeout Value: " + currSSOTimeOutValue);
                       
        // bIsForceLogin makes authCookieBased log in first and skip the browser-mark shortcut.
        SSOThread thread = new SSOThread(accountList, location, dombrowser, bIsForceLogin);

        long startTime = System.currentTimeMillis();

        if (_logger.isLoggable(Level.FINEST))
            _logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", "SSO Thread Start time: "
                    + startTime);

        boolean exit = false;

        BrowserSSOUtil.browser.updateSSOStatus(NLS.bind(
                DOMBrowserNLS.Logining_To, location));

        // Start the thread to perform the SSO
        thread.start();
        // Retrieves SWT Display
        Display display = Display.getCurrent();
        // A timer wakes the display when the timeout passes.
        display.timerExec(currSSOTimeOutValue, new Runnable()
            {
                public void run()
                {
                }
            });

        // Keep on waiting for authentication thread to come back or we have hit timeout.
        while (!exit)
        {            	
            // The same wait as in ssoForProxyInThread: it runs on the UI thread and re-checks
            // after an event, a posted runnable, the thread's end or the timeout.
            if ((BrowserSSOUtil.browser.isSSOCancel())||System.currentTimeMillis() - startTime >= currSSOTimeOutValue || !thread.continueWaitingForAuthThread())
            {
            	// Exit if cancelled, timed out or the SSO has finished
                exit = true;
                break;
            }
            else
            {
                // The display reads an event from the OS queue and dispatches it
                if (!display.readAndDispatch())
                {
                    // If no event is read we sleep
                    display.sleep();
                }
            }
        }

        // As in the proxy case, a thread still authenticating is a failure here.
        SSOBrowserState authState = thread.getSSOState();
        // looking at authState variable to determine if we had a successful Authentication by the
        // thread.
        // If successful, we can continue.
        if (authState == SSOBrowserState.AUTHENTICATION_SUCCESSFUL)
        {
        	// Walks the Integer keys written by authCookieBased. After basic auth both tables are
        	// empty, so success then only updates the status.
        	for (int i = 0; i < thread.accountTable.size(); i ++)
        	{
                // retrieve the HttpCookie array corresponding to the successful authentication for the
                // List of Accounts
                HttpCookie[] cookies = (HttpCookie[]) thread.cookieTable.get(i);
                Account account = (Account) thread.accountTable.get(i);
                if ((cookies != null) && (cookies.length > 0))
                {        		      	      	      	
		            String cookieName = null;
		            String cookieValue = null;
		            String domainURL = null;
		            String pathURL = null;
		            boolean bSecure = false;
		            boolean bHttpOnly = false;
		            String cookieHeader;
	          		//once for the list of cookies for each cookieable "account". It is a rare case that there are more than one cookie per "account"
	                // If yes, we set the cookie for IE with these values.
		        	for (int j = 0; j < cookies.length; j++)
		            {
		            	cookieName = cookies[j].getName();
		            	cookieValue = cookies[j].getValue();
		            	domainURL = cookies[j].getDomain();
		            	pathURL = cookies[j].getPath();
		            	bSecure = cookies[j].getSecure();
		            	bHttpOnly = cookies[j].isHttpOnly();
		            	if (pathURL == null || pathURL.length() == 0)
			            {
			            	pathURL = "/";
			            }
			            // Name LtpaToken, value abc, no path, domain ".host" and secure give
			            // "LtpaToken=abc; path=/; domain=.host; Secure". A domain without a
			            // leading dot is left out, which makes the cookie host-only. No expiry is
			            // written, so it is a session cookie.
			            cookieHeader = cookieName + "=" + cookieValue + "; path=" + pathURL;
			            if (domainURL != null && domainURL.length() != 0 && domainURL.startsWith("."))
			            {
			            	cookieHeader += "; domain=" + domainURL;
			            }
			            if (bSecure)
			            {
			            	cookieHeader += "; Secure";
				        }
			            
			            dombrowser.setCookie2Ex(cookieHeader, BrowserSSOUtil.location,bHttpOnly);
			            // Cloud account cookie names are saved so that a later ssoForUrl can skip
			            // the thread while they are still present.
			            if("true".equalsIgnoreCase(account.getProperty("iscloudaccount")))
			            {
			            	BrowserSSOManager.getInstance().saveCookieName(dombrowser,domainURL,pathURL,cookieName);
			            }
			            if(_logger.isLoggable(Level.FINEST))
			            	_logger.logp(Level.FINEST, CLASS_NAME,"ssoForUrl", "setCookie(" + cookieName + ") for url" + BrowserSSOUtil.location);					            				            
		            }  
	   				// The saved login page URL makes a later visit to that page force a login.
	   				if("true".equalsIgnoreCase(account.getProperty("iscloudaccount")))
	   				{
	   					//need add user for this case
						BrowserSSOManager.getInstance().saveLoginURL(dombrowser,account.getProperty("loginpageurl"));							
	    			}
	   		  		// Marks this browser for the account, which enables the shortcuts in
	   		  		// authCookieBased and authHTTPBasic.
	   		  		BrowserSSOManager.getInstance().setBrowserMark(dombrowser,account);	            
    			}
        	}        	
                
           	// clear itemtable here
	   		if(thread.cookieTable.size()>0)
	   		{	
	   			// The tables are cleared on both outcomes, so the finished thread keeps no
	   			// cookies.
	   			thread.cookieTable.clear();
	   		}
			if(thread.accountTable.size()>0)
			{	
				thread.accountTable.clear();
			}      
               		
            if (_logger.isLoggable(Level.FINEST))
            {
                _logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl", NLS.bind(
                        DOMBrowserNLS.Login_Finish, location));

                long endTime = System.currentTimeMillis();
                _logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl",
                        "SSO Thread End time: " + endTime);
                _logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl",
                        "SSO Thread costs(ms): " + (endTime - startTime));
            }           
            BrowserSSOUtil.browser.updateSSOStatus(NLS.bind(
                    DOMBrowserNLS.Login_Finish, location));
            _logger.exiting(CLASS_NAME, "ssoForUrl", "true");
            successfulAuthentication = true;
        }
        else
        {
           
        	// clear itemtable here
	   		if(thread.cookieTable.size()>0)
	   		{	
	   			thread.cookieTable.clear();
	   		}
			if(thread.accountTable.size()>0)
			{	
				thread.accountTable.clear();
			}
			
			if (BrowserSSOUtil.browser.isSSOCancel())
			{
				_logger.logp(Level.WARNING, CLASS_NAME, "ssoForUrl",
						NLS.bind(DOMBrowserNLS.Login_User_Cancel, location));
				BrowserSSOUtil.browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Login_User_Cancel, location));
			}

			if (System.currentTimeMillis() - startTime > currSSOTimeOutValue)
			{
				_logger.logp(Level.WARNING, CLASS_NAME, "ssoForUrl",
						NLS.bind(DOMBrowserNLS.Login_TimeOut, location));
				BrowserSSOUtil.browser.updateSSOStatus(NLS.bind(DOMBrowserNLS.Login_TimeOut, location));
			}
			
			_logger.logp(Level.WARNING, CLASS_NAME, "ssoForUrl",
					NLS.bind(DOMBrowserNLS.Error_Fail_To_SSO, location));
            BrowserSSOUtil.browser.updateSSOStatus(NLS.bind(
                    DOMBrowserNLS.Error_Fail_To_SSO, location));		           
        }

        if (successfulAuthentication == false)
        {
            _logger.exiting(CLASS_NAME, "ssoForUrl", "false");
            return false;
        }
        else
        {
        	return true;
        }		   		
    }

    /**
     * Checks the validity of the given URL
     * 
     * @param url - URL to validate
     * @return true - valid URL, false - invalid or empty URL
     */
    private static boolean validateUrl(String url)
    {
    	//check for null and empty values
        if(url == null || url.length() == 0)
        	return false;
        
        //check for about:blank
        if(BLANK_URL.equalsIgnoreCase(url)) 
        	return false;
        
        //check for supported protocol (http, https, file)
        try
        {
        	// Protocols the URL class cannot handle throw and give false. Only http, https and
        	// file pass.
        	URL aUrl = new URL(url);
            String prot = aUrl.getProtocol();
            if (prot != null && prot.length() > 0 
            		&& (HTTP_PROTOCOL.equalsIgnoreCase(prot)
            				|| HTTPS_PROTOCOL.equalsIgnoreCase(prot)
            				|| FILE_PROTOCOL.equalsIgnoreCase(prot)))
            {
            	return true;
            }           
        }
        catch (MalformedURLException e)
		{
        	if(_logger.isLoggable(Level.FINEST))
				_logger.logp(Level.FINEST, CLASS_NAME, "validateUrl", url, e);
		}
        return false;
    }

	/**
     * Retrieve the proxy account
     * @return 
     */
    private static Account getProxyAccount()
    {
    	// Null when there is no accounts manager or no account named PROXY.ACCOUNT.
    	Account proxyAcc = null;
        AccountsManager accountManager = AccountsManagerFactory.getAccountsManager();
        if (accountManager != null)
        {
            // Get the "PROXY.ACCOUNT"
        	proxyAcc = accountManager.getAccountByName(PROXY_ACCOUNT);
        	
        	if (proxyAcc != null)
        	{
        		//check for the proxy account type
        		String acctType = proxyAcc.getType();
        		if (PROXY_BASIC.equalsIgnoreCase(acctType) || PROXY_NTLM.equalsIgnoreCase(acctType))
        		{
        			return proxyAcc;
        		}
        	}
        	else
			{
				_logger.logp(Level.WARNING, CLASS_NAME, "getProxyAccount",
						"Found no proxy account");
			}
		
        }
        else
		{
			_logger.logp(Level.WARNING, CLASS_NAME, "getProxyAccount",
					"accountManager is null");
		}
        	
        return proxyAcc;
    }
    
    /**
     * Returns SSO Timeout value for the account -- account overrides default timeout value
     * 
     * @param account
     * @param defaultValue: default timeout value
     * @return applicable account timeout value
     */
    private static int getCurrentSSOTimeOutValue(Account account, int defaultValue)
    {
    	// custom_ssotimeout_key is in seconds and can only raise the value. With a default of
    	// 10000, "30" gives 30000 and "5" keeps 10000. A non-number is logged and ignored. The int
    	// multiply stays exact up to 2147483 seconds.
    	String accountSSOTimeOut;
    	int returnValue = defaultValue;
    	int SSOTimeOut;
    	
    	if(account != null)
    	{
        	// Get SSO Timeout value from the account property
            accountSSOTimeOut = account.getProperty(CUSTOM_SSOTIMEOUT_KEY);
            
            if (accountSSOTimeOut != null)
			{
				try
				{
					// Set SSO Timeout to the value set as account property
					SSOTimeOut = Integer.parseInt(accountSSOTimeOut);
					// Convert seconds to milliseconds
					SSOTimeOut = SSOTimeOut * 1000;
					// Note changing the timeout value of the account only increases the timeout
					if (SSOTimeOut > returnValue)
					{
						returnValue = SSOTimeOut;
					}
				}
				catch (NumberFormatException e)
				{
					_logger.logp(Level.WARNING, CLASS_NAME, "getCurrentSSOTimeOutValue",
							"Browser SSO get SSOTimeoutValue from Account Property Error: " + e);
				}
			}
    	}

        return returnValue;
    }

}
