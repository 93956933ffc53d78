/*
 * Reads and changes a Twitter account through its XML HTTP interface, using one HttpClient per
 * instance. twitterVerifyCredentials stores the user name and password on that client, so it is
 * called before requests that need a login. The timeline methods build URLs for getTimeLine, which
 * reads the body into a String, and makeStatus cuts that String into one XML chunk per status for
 * XStream. getTwits and getStatus pick the first status that contains no "@". manageFriends and
 * endSession send their requests through post, which returns the HTTP status.
 */
package zalriNex;

import com.thoughtworks.xstream.XStream;

import data.IsProtected;
import data.Static;
import data.Status;
import data.Statuses;
import data.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MyTwitter {

	
	private static final Log log = LogFactory.getLog(MyTwitter.class);
	
	/**
	 * Credentials stored by twitterVerifyCredentials stay in this client's state and are offered
	 * to later requests that match the same host, port and realm.
	 */
	HttpClient client = new HttpClient();
	
	private final String username;
	private final String password;

	private final Calendar previousPost;
	
	public MyTwitter(String usernameString, String passwordString) {
		this.username = usernameString;
		this.password = passwordString;
		previousPost = GregorianCalendar.getInstance();
		// set year in the past to bypass sleep time on first run.
		previousPost.set(Calendar.YEAR, 2007);
	}
	
	
	/**
	 * Returns true when a one-status timeline read answers 200; a null result is turned into an
	 * exception, and any exception is logged and gives false.
	 */
	public boolean checkStatus() {		
		try {
			if (getUserTimeLine(Static.config.getTwitAccount(), 1) == null)
				throw new IOException("user timeline not readable, login failed");
		}

		catch (Exception e) {
			log.error("137 Server error ", e);
			return false;
		}
		return true;
	}

	/**
	 * Logs the filtered list numbered from 1 and returns the text of its first entry; returns null
	 * for a null or empty list.
	 */
	public String getStatus() {
		List<Status> twitList = getTwits();
		if (twitList != null && twitList.size() > 0) {
			for (int i = 1; i <= twitList.size(); i++) {
				log.debug(i + ". " + twitList.get(i - 1).getText());
			}
			return twitList.get(0).getText();
		}
		return null;
	}

	public List<Status> getTwits() {
		List<Status> twitStatus = null;

		// Ten statuses are requested before filtering. If all ten contain "@", the list comes back
		// empty and getStatus returns null.
		twitStatus = getUserPublicTimeLine(Static.config.getTwitAccount(), 10);
		
		// The additional sleep time is reset to 0 before the null check, so failed reads reset it
		// too.
		Static.setAdditionalSleepTime(0);
		log.debug("additional sleep time set to " + Static.getAdditionalSleepTime());
		if (twitStatus == null) {
			return null;
		}
		
		List<Status> returnStatus = new ArrayList<Status>();
		for (Status status : twitStatus) {
			// Texts containing "@" anywhere are dropped, not only those that start with it.
			if (!status.getText().contains("@")) {
				returnStatus.add(status);
				
			}
		}
		return returnStatus;
	}

	
	public List<Status> getFriendsTimeLine(int numberOfStatuses) {
		return getTimeLine("http://twitter.com/statuses/friends_timeline.xml?count=" + numberOfStatuses);
	}
	
	public List<Status> getUserPublicTimeLine(String twitAccount, int numberOfStatuses) {
		return getTimeLine("http://twitter.com/statuses/user_timeline/"
				+ twitAccount + ".xml?count=" + numberOfStatuses);
	}
	
	/**
	 * Unlike getUserPublicTimeLine, this URL names no account, so the answer depends on the
	 * credentials held by the client.
	 */
	public List<Status> getUserTimeLine(String twitAccount, int numberOfStatuses) {
		return getTimeLine("http://twitter.com/statuses/user_timeline" + ".xml?count=" + numberOfStatuses);
	}
	
	/*
	 * Fetches a timeline and parses it into Status objects; null if the request did not return 200.
	 */
	private List<Status> getTimeLine(String url) {

		log.debug("108 get timeline " + url); 

		GetMethod get = new GetMethod(url);

		InputStream in = null;
		int status = 0;

		try {
			status = client.executeMethod(get);
			in = get.getResponseBodyAsStream();
		} catch (IOException e1) {
			log.error("178 getFriendsTimeLine exception ", e1);

		}

		// status stays 0 when executeMethod throws, so connection failures also return null.
		if (status != HttpStatus.SC_OK) {
			get.releaseConnection();
			return null;
		}
		List<Status> statusList = new ArrayList<Status>();
		String buffer = new String();
		try {
			int i;
			// The body is decoded as UTF-8 one character at a time; after a read error, whatever
			// was already read still goes to makeStatus.
			Reader reader = new InputStreamReader(in, "UTF-8");
			while ((i = reader.read()) != -1) {
				buffer += (char)i;
			}
			in.close();
		} catch (Exception e) {

			log.error("208 exception", e);
		} finally {
			get.releaseConnection();
		}

		statusList = makeStatus(buffer);
		for (Status s : statusList) {
			log.debug(s.getText());
		}
		return statusList;
	}
	
	
	/**
	 * The credentials apply to host twitter.com, port 80 and realm "Twitter API".
	 */
	public boolean twitterVerifyCredentials() {
		client.getState().setCredentials(
				new AuthScope("twitter.com", 80, "Twitter API"),
				new UsernamePasswordCredentials(username, password));
		GetMethod get = new GetMethod(
				"http://twitter.com/account/verify_credentials.xml");
		get.setDoAuthentication(true);
		int status = 0;
	
		try {
			status = client.executeMethod(get);
		} catch (Exception e) {
			log.error("160 verifyCredentials error ", e);
			return false;
		} finally{
				get.releaseConnection();
		}
		log.debug("167 twitter verify credentials result status " + status);
		// Only 200 counts as success. An exception returns false before the status is logged, and
		// the connection is released in both cases.
		if (status == HttpStatus.SC_OK)
			return true;
		return false;
	}

	/*
	 * Parses xml into list of Status objects
	 */
	private List<Status> makeStatus (String xml) {

		// Drops the first two lines, then gathers lines up to one that starts with "</status>" and
		// turns that chunk into one Status. For example, the lines "<status>", "<text>a</text>"
		// and "</status>" make one chunk. Parsing ends at an empty buffer or a line starting with
		// "</statuses>".
		StringBuilder buffer = new StringBuilder (xml);
		
		List<Status> returnList = new ArrayList<Status>();
		XStream xstream = new XStream();
		// XStream may create only the four listed classes; the aliases map the element names
		// statuses, protected, user and status onto them.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypes(new Class[] { Statuses.class, IsProtected.class,
				User.class, Status.class });
		xstream.alias("statuses", Statuses.class);
		xstream.alias("protected", IsProtected.class);
		xstream.alias("user", User.class);
		xstream.alias("status", Status.class);

		boolean stop = false;
		boolean eol = false;
		// skip the first two lines
		String s0 = buffer.substring(0, lineEnd(buffer));
		// Deleting the line length plus one also removes the newline; for a last line without a
		// newline, StringBuilder.delete clamps the end to the buffer length.
		buffer.delete(0, s0.length() + 1);
		s0 = buffer.substring(0, lineEnd(buffer));

		buffer.delete(0, s0.length() + 1);
		// make status records from buffer one by one until finished.
		while (!stop) {

			StringBuilder sb = new StringBuilder();
			while (!eol) {
				if (buffer == null || buffer.length() == 0
						|| buffer.substring(0, 11).equals("</statuses>")) {
					stop = true;
					break;
				}

				String s = buffer.substring(0, lineEnd(buffer));

				// The closing-tag line is still appended, so each chunk holds a complete status
				// element.
				if (s.startsWith("</status>"))
					eol = true;
				

				sb.append(s + "\n");
				buffer.delete(0, s.length() + 1);
			}
			if (!stop) {
				// eol is reset so the next pass collects a new chunk.
				eol = false;

				Status status = (Status) xstream.fromXML(sb.toString());

				if (status != null) {
					returnList.add(status);
				}
			}
		}
		return returnList;
	}

	/**
	 * Returns the index of the first newline, or the buffer length when there is none, so a last
	 * line without a newline is taken whole.
	 */
	private static int lineEnd(StringBuilder b) {
		int n = b.indexOf("\n");
		return n < 0 ? b.length() : n;
	}

	/*
	 * Method that calls one or more post methods to organize twitter friends
	 */
	public int manageFriends(String action, String friendName) {
		// For "follow", sends the create request up to twice and stops at the first 200. Every
		// action is then posted to notifications/<action>/<name>, and that status is returned
		// instead of the create result. Example: a follow whose first create gets 403 and whose
		// second gets 200 sends two creates and then the notification request.
		int status = 0; 
		int count = 0;
		while (status != HttpStatus.SC_OK) {	
			if ("follow".equals(action)) {
				log.debug("233 try create friendship " + friendName);
				status = post("http://twitter.com/friendships/create/" + friendName
						+ ".xml");
				}
	
			// count reaches 2 on the second pass, so the loop runs at most twice; for actions
			// other than "follow", status stays 0 and both passes send nothing.
			if (++count > 1) break;
		}
	
		log.debug("243 try " + action + " " + friendName);

		// The value returned by the create attempts is overwritten here.
		status = post("http://twitter.com/notifications/" + action + "/" + friendName
				+ ".xml");

		if ("leave".equals(action)) {
			log.debug("249 try destroy friendship " + friendName);
			post("http://twitter.com/friendships/destroy/" + friendName + ".xml");
			return status;
		}
		return status;
	}
	
	/**
	 * Returns true when a one-status public timeline for the name answers 200, even if no status
	 * is parsed from it.
	 */
	public boolean verifyUser(String userName){
		List<Status> result = getUserPublicTimeLine(userName, 1);	
		if (result == null) {
			return false;
		}
		return true;		
	}
	
	/**
	 * Returns the HTTP status of the session-end request, or 0 if it failed with an IOException.
	 */
	public int endSession(){
		return post("http://twitter.com/account/end_session");
	}
	
	/**
	 * Sends a POST with no body and the fixed client headers. Returns the HTTP status, or 0 when
	 * an IOException occurs; the connection is released in the finally block before the status
	 * code is logged.
	 */
	private int post(String postString) {
		PostMethod post = new PostMethod(postString);
		// with required headers
		post.setRequestHeader("X-Twitter-Client", "Twitli");
		post.setRequestHeader("X-Twitter-Client-Version", "0.9");
		post.setRequestHeader("Content-Type",
				"application/x-www-form-urlencoded");
		post.setRequestHeader("Accept",
				"text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2");
		post.setRequestHeader("Connection", "keep-alive");
		int status = 0;
		try {
			status = client.executeMethod(post);
		} catch (IOException e1) {
			log.error("266 POST error ", e1);
		} finally {
			post.releaseConnection();
		}
		log.debug("270 http POST response status code " + post.getStatusCode());
		return status;
	}

}
