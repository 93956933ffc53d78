/*
 * Copies the newest Twitter status of the configured account to the LinkedIn status field by
 * driving the website through one HttpClient, whose cookies carry the login over the following
 * requests. run calls init, which checks the Twitter login, and then polls once a second. Once the
 * configured sleep time has passed, it takes a new status from getTwit and passes it to
 * updateLIStatus, retrying up to five times. Each update logs in, loads the home page with getPage
 * to harvest the form's hidden fields, posts the status form and signs out. Posted text is saved
 * in the shared config so the same status is not posted again.
 */
package zalriNex;

import au.id.jericho.lib.html.Element;
import au.id.jericho.lib.html.Source;

import data.Static;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LinkedIn implements Runnable {

	private static final Log log = LogFactory.getLog(LinkedIn.class);

	/**
	 * One client is shared by login, page load, status post and signout, so the session cookies
	 * set at login are sent with the later requests.
	 */
	HttpClient client = new HttpClient();
	int nr = 0;
	/**
	 * Parsed page of the latest response; getPage, loginLI and updateLIStatus each overwrite it.
	 */
	Source source = null;
	/**
	 * csrfToken, revisionParam and goBack are read by getPage from the form myStatusForm and sent
	 * back by updateLIStatus.
	 */
	String csrfToken = null;
	String revisionParam = null;
	String goBack = null;
	MyTwitter myTwitter;
	/**
	 * Attempt counter and outcome for the retry loop in run, both reset at the start of each
	 * interval.
	 */
	int count = 0;
	boolean postSucceeded = false;

	/**
	 * Start time of the current interval; init moves it into a past year so the first check in run
	 * passes at once.
	 */
	Calendar previousPost;

	public void run() {
		 if (!init()){
			 Static.setErrorText("Login did not succeed.");
			 return;
		 }		 
		// The loop ends only when Static.stop becomes true; after it the config is written once
		// more.
		while (!Static.stop) {
			Calendar now = Calendar.getInstance();
			// Example: a sleep time of 300 seconds gives a threshold of 300000 ms, and since the
			// loop wakes every second, a round starts about every 300 to 301 seconds.
			if ((now.getTimeInMillis() - previousPost.getTimeInMillis()) > (Static.config.getSleepTimeSecs() * 1000)) {
				// The interval restarts before anything is posted, so a round that fails or finds
				// no new status also waits a full interval.
				previousPost = Calendar.getInstance();
				count = 0;
				postSucceeded = false;
				String newStatus = getTwit();
				// A null from getTwit means there is nothing new to post. Otherwise up to five
				// tries are made, stopping at the first success; for example, failures on tries
				// one and two and a success on try three leave count at 3.
				while (newStatus != null && !postSucceeded && count < 5) {
					// The ": " prefix goes only into the posted text; the unprefixed text is
					// stored as lastStatus, which getTwit compares against.
					postSucceeded = updateLIStatus(Static.config.getLinkedInName(), 
							Static.getLinkedInPassword(), ": " + newStatus);							
					if (postSucceeded) {
						log.info("new status is: " + newStatus);
						Static.config.setLastStatus(newStatus);	
						// Writing after each success keeps the saved last status current even
						// before the loop stops.
						Static.config.write();
					}
					count++;
				}
			}

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				log.error("thread sleep error ", e);
			}
		}

		// This happens only when the user stops the thread
		Static.config.write();
	}
	
	public boolean init() {
		// Stores the program version in the config, which run later writes.
		Static.config.setVersion(Static.getVersion());
		previousPost = Calendar.getInstance();
		// set year in the past to bypass sleep time on first run.
		previousPost.set(Calendar.YEAR, 2007);

		try {
			myTwitter = new MyTwitter(Static.config.getTwitAccount(), Static
					.getTwitPW());
		} catch (Exception e) {
			log.error("twitter exception ", e);
		}
		// Credentials must be stored on the client before checkStatus, whose timeline request
		// names no account.
		myTwitter.twitterVerifyCredentials();
		// False here makes run set the error text and return without polling.
		if (!myTwitter.checkStatus()) {
			return false;
		}

		return true;
	}
		
	public boolean updateLIStatus(String userName, String password,
			String statusString) {

		// Whether the session works is judged by the token getPage finds, not by the value loginLI
		// returns; a missing token leads to one more login and page load.
		loginLI(userName, password);
		// Clearing the token first stops a value left from an earlier round from passing the check
		// below.
		csrfToken = null;
		getPage();

		if (csrfToken == null) {
			loginLI(userName, password);
			getPage();
		}
		
		
		
		log.debug("csrfToken is " + csrfToken);
		InputStream in = null;
		PostMethod post = new PostMethod("https://www.linkedin.com/status");
		// the status text is form-encoded as UTF-8, as the site's pages are
		post.getParams().setContentCharset("UTF-8");
		
		// The posted fields mirror myStatusForm: the three harvested hidden values, the status
		// text, and fixed values for save and statusSuggest.
		NameValuePair[] data = { new NameValuePair("csrfToken", csrfToken),
				new NameValuePair("statusText", statusString),
				new NameValuePair("save", "Save"),
				new NameValuePair("revisionParam", revisionParam),
				new NameValuePair("statusSuggest", ""),
				new NameValuePair("goback", goBack)};
		
		post.setRequestBody(data);
		int status = 0;
		try {
			// An IOException leaves status at 0; the checks below read post.getStatusCode()
			// instead.
			status = client.executeMethod(post);
		} catch (IOException e1) {
			log.error("126 LI login error ", e1);
		}
		log.debug("128 executemethod post status code " + status);
		try {
			in = post.getResponseBodyAsStream();
		} catch (IOException e1) {
			log.error("136 post error ", e1);
		}
		post.getStatusCode();
		if (post.getStatusCode() != HttpStatus.SC_OK) {
			log.debug("156 http response status code "
					+ post.getStatusCode());

		}
		// Only a 200 answer can count as success. The body is parsed, and an h1 heading starting
		// with "Redirec" makes redirect fetch the meta refresh target.
		if (post.getStatusCode() == HttpStatus.SC_OK) {
			log.debug("141 LI post "
					+ post.getStatusCode() + " " + statusString);

			try {

				source = new Source(in);
				List<Element>listOfH1= source.findAllElements("h1");
				for (Element element : listOfH1) {
					if (element.getContent() != null) {
					if (element.getContent().getTextExtractor().toString().startsWith("Redirec"))
						redirect(source);
					}							
				}			

			}
			catch (Exception e) {
				// Any parse or redirect error turns the post into a failure, so run tries again.
				log.error("LI inputstream error ", e);				
				post.releaseConnection();
				signoutLI();
				return false;
			}

			// Each path after the post releases the connection and signs out, so every attempt
			// starts with a fresh login.
			post.releaseConnection();
			signoutLI();
			log.info("Posted " + userName + " " + statusString);			
			return true;
		} else {
			log.debug("162 LI status post not succeeded status code "
					+ post.getStatusCode());
			post.releaseConnection();
			signoutLI();
			return false;
		}

	}

	/**
	 * Loads the home page and copies the values of the inputs named csrfToken, revisionParam and
	 * goback in the form named myStatusForm into the fields of the same purpose.
	 */
	public void getPage() {
		GetMethod get = new GetMethod("http://www.linkedin.com/home");
		InputStream in = null;

		try {
			client.executeMethod(get);
		} catch (Exception e) {
			log.error("176 getPage error ", e);
		}

		try {
			in = get.getResponseBodyAsStream();

		} catch (IOException e) {

			log.error("178 getFriendsTimeLine exception ", e);
		}

		
		try {

			// If no Source can be built from the body, the method returns and the three fields
			// keep their previous values.
			source = new Source(in);
		} catch (Exception e) {
			log.error("getPage source error ", e);
			get.releaseConnection();
			return;
		}
		get.releaseConnection();

		
		try {
			// Parse errors are only logged; the form search below still runs on the Source.
			source.fullSequentialParse();
		} catch (Exception e) {
			log.error("full sequential parse error ", e);
		}
			
		
		// Only a form whose name attribute equals myStatusForm is searched; inputs without a name
		// attribute match none of the checks.
		List<Element>listOfForms= source.findAllElements("form");
		for (Element e : listOfForms){
			if ("myStatusForm".equals(e.getAttributeValue("name"))) {
				List<Element>listOfInputs= e.findAllElements("input");
				String nameAtt;					
				for (Element f : listOfInputs){
					try {

						nameAtt = f.getAttributeValue("name");
						if ("csrfToken".equals(nameAtt)) {
							csrfToken = f.getAttributeValue("value");
						}
						if ("revisionParam".equals(nameAtt)) {
							revisionParam  = f.getAttributeValue("value");
						}
						if ("goback".equals(nameAtt)) {
							goBack  = f.getAttributeValue("value");
						}
					} catch (Exception ex) {
						log.error("Linkedin status edit exception ", ex);
						// An exception on one input stops reading that form, keeping the values
						// already set.
						break;
					}
				}
			}
		}
	}

	private String getLIStatus() {
		GetMethod get = new GetMethod("http://www.linkedin.com/home");
		InputStream in = null;

		try {
			in = get.getResponseBodyAsStream();

		} catch (IOException e) {

			log.error("178 getFriendsTimeLine exception ", e);
		}
		
		try {
			client.executeMethod(get);
		} catch (Exception e) {
			log.error("238 getLIStatus error ", e);
		}
		
		try {

			source = new Source(in);
		} catch (Exception e) {
		}

		try {
			source.fullSequentialParse();
		} catch (Exception e) {
			log.error("full sequential parse error ", e);
		}
		
		List<Element>listOfDivs= source.findAllElements("div");
		for (Element e : listOfDivs) {
			if (e.getAttributeValue("class") != null)
				if (e.getAttributeValue("class").equals("sidebar-status")) {
					List<Element>listOfParagraphs= e.findAllElements("p");
					for (Element f : listOfParagraphs){
						try {
							return f.getContent().getTextExtractor().toString();
						} catch (Exception ex) {
							log.error("Linkedin status edit exception ", ex);
							break;
						}
					}
				}
		}
		get.releaseConnection();
		return null;
	}
	
	/**
	 * Submits the login form through the shared client, so the session cookies it receives are
	 * used by the following requests.
	 */
	public boolean loginLI(String liUserName, String liPassword) {
		log.debug("logging in to LinkedIn " + liUserName);
		InputStream in = null;
		
		PostMethod post = new PostMethod("https://www.linkedin.com/secure/login");
		
		// Cookies are handled under the RFC 2109 policy, and the request is sent with the user
		// agent "Mozilla".
		post.getParams().setCookiePolicy(  "rfc2109");
		
		post.getParams().setParameter(HttpMethodParams.USER_AGENT,
		"Mozilla");
		
		// session_key and session_password carry the user name and password; session_login carries
		// the button value.
		NameValuePair[] data = { 
				new NameValuePair("session_key", liUserName),
				new NameValuePair("session_password", liPassword),
				new NameValuePair("session_login", "Sign In")
				};
				
		post.setRequestBody(data);

		try {
			int status = client.executeMethod(post);
			log.debug("300 post execute statuscode " + status);
			in = post.getResponseBodyAsStream();

		} catch (IOException e1) {
			log.error("286 LI login error ", e1);
		}
		
		if (post.getStatusCode() != HttpStatus.SC_OK) {
			log.debug("156 http response status code "
				+ post.getStatusCode());
		}
		// Returns true only for a 200 answer whose body parses; a page whose h1 starts with
		// "Redirec" is followed through redirect before returning.
		if (post.getStatusCode() == HttpStatus.SC_OK) {
			log.debug("299 LI status post succeeded status code "
					+ post.getStatusCode());

			try {
				source = new Source(in);
				List<Element>listOfH1= source.findAllElements("h1");
				for (Element element : listOfH1) {
					if (element.getContent() != null) {
						if (element.getContent().getTextExtractor().toString().startsWith("Redirec"))
							redirect(source);
					}
				}
			} catch (Exception e) {
				log.error("LI inputstream error ", e);
				post.releaseConnection();
				return false;
			}
			post.releaseConnection();
			return true;
		} else {
			log.debug("321 LI login not succeeded, no status code provided.");
			post.releaseConnection();
			return false;
		}
	}
	
	public void signoutLI() {
		// Ends the LinkedIn session with a GET; failures are only logged, and the response status
		// line is logged after the connection is released.
		GetMethod get = new GetMethod("https://www.linkedin.com/secure/login?session_logout=&trk=hb_signout");
		

		InputStream in = null;
		
		try {
			int status = client.executeMethod(get);
			log.debug("348 signout execute statuscode " + status);
		} catch (Exception e) {
			log.error("349 signoutLI error ", e);
		}
		

		try {
			in = get.getResponseBodyAsStream();

		} catch (IOException e) {
			log.error("327 logout LI exceptoin ", e);
		}
		get.releaseConnection();
		log.debug("Logout get: " + get.getStatusLine());
	}

	/**
	 * Returns the newest status from MyTwitter.getStatus, or null when there is none or it matches
	 * the stored last status.
	 */
	private String getTwit() {
		String twitStatus = null;
		twitStatus = myTwitter.getStatus();
		// very long twits must be cut, before the comparison with the last status, which is stored cut
		if (twitStatus != null && twitStatus.length() > 96) {
			// Example: a 120-character status keeps characters 0 to 95 and drops the last 24.
			twitStatus = twitStatus.substring(0, 96);
		}

		if (twitStatus != null) {

			// The comparison ignores case, so "Hello" after a stored "hello" returns null. When no
			// last status is stored, any status counts as new.
			if (Static.config.getLastStatus() == null
					|| !twitStatus
							.equalsIgnoreCase(Static.config.getLastStatus())) {
				log.debug("New twitStatus: " + twitStatus);
				return twitStatus;
			}	
		}
		return null;
	}

	/**
	 * For each meta element whose http-equiv is "refresh", fetches the URL in its content
	 * attribute and logs the title of the returned page. The caller's Source is not changed.
	 */
	private void redirect(Source thisSource) {

		InputStream in = null;
		List<Element>listOfMeta= thisSource.findAllElements("meta");
		for (Element element : listOfMeta) {
			if (element.getAttributeValue("http-equiv") != null) {
				if (element.getAttributeValue("http-equiv").equalsIgnoreCase("refresh")) {

					StringBuilder sb = new StringBuilder (element.getAttributeValue("content"));	
					// An empty content attribute ends the whole method, skipping any later meta
					// elements.
					if (sb == null || sb.length() == 0) return;
					// keep only the URL after "url="
					sb = sb.delete(0, sb.indexOf("=") + 1);
					
					GetMethod get = null;
					try {
						// The delete removes everything up to and including the first "=", so
						// "5;url=X" becomes "X". Without an "=", indexOf gives -1 and the whole
						// content is used as the URL.
						get = new GetMethod(sb.toString());
						in = null;
						
						try {
							client.executeMethod(get);
						} catch (Exception e) {
							log.error("386 redirect exception ", e);
						}

						in = get.getResponseBodyAsStream();
						
					} catch (Exception e) {
						log.error("376 exception ", e);
					}

					try {
						thisSource = new Source(in);
						List<Element>list = thisSource.findAllElements("title");
						for (Element el : list) {
							if (el != null && el.getContent() != null) 
							log.debug("title of redirect page: " + el.getContent().getTextExtractor().toString());
						}
					} catch (Exception e) {
						log.error("387 exception ", e);
					}		
					get.releaseConnection();
				}
			}
		}	
	}

}
