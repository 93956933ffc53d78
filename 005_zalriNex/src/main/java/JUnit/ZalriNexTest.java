/*
 * Test class for the Twitter and LinkedIn code. Two tests are ignored: one starts the LinkedIn
 * poster, and the other sets up the config directory and reads config.xml from the user's home
 * directory. The live test calls twitterVerifyCredentials before manageFriends, the same order
 * init uses, and expects the follow request to return 200.
 */
package JUnit;

import data.Config;
import data.Static;

import java.io.File;

import zalriNex.LinkedIn;
import zalriNex.MyTwitter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

public class ZalriNexTest {

		private static final Log log = LogFactory.getLog(ZalriNexTest.class);
		
	
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@Before
	public void setUp() throws Exception {
	}
	
	@Ignore
	@Test
	public void testTwitLi() {
		
		log.info("Starting Zalrinex");
		
		
		
		LinkedIn linkedIn = new LinkedIn();
		// A non-null error text in Static ends the test before run is called.
		if (Static.getErrorText() != null)
			return;
		linkedIn.run();
		log.debug("litwitthread started");			 

	}

	@Ignore
	@Test
	public void configTest() {

		String[] args = new String[0];
		
		// The ZalriNex and logs directories are created only when the base directory does not
		// exist yet.
		File configDir = new File(System.getProperty("user.home") + "/ZalriNex");
		if (!configDir.exists()) {
			new File(System.getProperty("user.home") + "/ZalriNex").mkdir();
			new File(System.getProperty("user.home") + "/ZalriNex/logs").mkdir();
		}

		// args is always empty here, so the config path under the user's home directory is chosen.
		if (args.length == 0)
			Static.setConfigFileName(System.getProperty("user.home")
					+ "/ZalriNex/config.xml");
		else if (args.length > 0)
			Static.setConfigFileName(args[0]);
		Static.config = Config.read(Static.getConfigFileName());	 

	}

	 @Test
	 public void testFollow() {
		 
		 MyTwitter twitter = new MyTwitter("testuser","PASSWORD");
		 
		 twitter.twitterVerifyCredentials();
		
		// manageFriends returns the status of the notifications request it sends after the create
		// attempts, so that is the value compared with 200.
		Assert.assertEquals(200, twitter.manageFriends("follow", "exampleuser"));
		
	 }
	
}
