/*
 * Holds the program's settings and saves and loads them as XML through XStream, under the root
 * element config. read returns null when the file is missing. write always saves to
 * Static.getConfigFileName(), so that name must be set before write is called, and a write failure
 * is only logged. The sleep time is kept in seconds, and getSleepTimeMinutes derives whole minutes
 * from it.
 */
package data;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The settings kept in the XML config file (Static.getConfigFileName()). Times are in seconds.
 */
public class Config {

	private static final Log log = LogFactory.getLog(Config.class);

	private String twitAccount;
	private String linkedInName;
	private String linkedInPassword;
	private int sleepTime;
	private boolean storePasswords;
	private String lastStatus;
	private String version;

	/** @return the config in the file, or null when there is no such file */
	public static Config read(String file) {
		File f = new File(file);
		if (!f.exists())
			return null;
		// On malformed content, fromXML throws an XStream runtime exception instead of returning
		// null.
		return (Config) xstream().fromXML(f);
	}

	public void write() {
		// Writes UTF-8 whatever the platform default is, so a status with accents is stored as
		// written.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(Static.getConfigFileName()), StandardCharsets.UTF_8)) {
			xstream().toXML(this, w);
		} catch (IOException e) {
			log.error("config write error ", e);
		}
	}

	private static XStream xstream() {
		XStream xstream = new XStream();
		// XStream instantiates only allowed types; Config is added here, and its fields are plain
		// strings, ints and booleans. The alias gives the root element the name config instead of
		// the full class name.
		xstream.allowTypes(new Class[] { Config.class });
		xstream.alias("config", Config.class);
		return xstream;
	}

	public String getTwitAccount() {
		return twitAccount;
	}

	public void setTwitAccount(String twitAccount) {
		this.twitAccount = twitAccount;
	}

	public String getLinkedInName() {
		return linkedInName;
	}

	public void setLinkedInName(String linkedInName) {
		this.linkedInName = linkedInName;
	}

	public String getLinkedInPassword() {
		return linkedInPassword;
	}

	public void setLinkedInPassword(String linkedInPassword) {
		this.linkedInPassword = linkedInPassword;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getSleepTimeSecs() {
		return sleepTime;
	}

	public int getSleepTimeMinutes() {
		// Integer division truncates: 900 seconds give 15 and 90 give 1.
		return sleepTime / 60;
	}

	public boolean isStorePasswords() {
		return storePasswords;
	}

	public void setStorePasswords(boolean storePasswords) {
		this.storePasswords = storePasswords;
	}

	public String getLastStatus() {
		return lastStatus;
	}

	public void setLastStatus(String lastStatus) {
		this.lastStatus = lastStatus;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
