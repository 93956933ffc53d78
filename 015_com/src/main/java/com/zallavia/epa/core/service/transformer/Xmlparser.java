/*
 * Turns XML responses into typed element objects with the Simple XML Persister. Most parsers take
 * a plain XML string and read it non-strictly. The crawl, backup-list and media parsers instead
 * take gzip-compressed data, from a file path or a byte array, and decompress it before reading.
 * Each method builds its own Persister and shares only the static logger, so calls may come in any
 * order. Every parse failure is logged and turned into a null result, so callers must null-check
 * what they get back.
 */
package com.zallavia.epa.core.service.transformer;

import com.zallavia.epa.core.element.BackupElement;
import com.zallavia.epa.core.element.BackupListResponseElement;
import com.zallavia.epa.core.element.BackupPolicyElement;
import com.zallavia.epa.core.element.BackupStatusElement;
import com.zallavia.epa.core.element.CloudInfoElement;
import com.zallavia.epa.core.element.ContainerListElement;
import com.zallavia.epa.core.element.CrawlResponseElement;
import com.zallavia.epa.core.element.DeviceElement;
import com.zallavia.epa.core.element.DeviceListElement;
import com.zallavia.epa.core.element.DeviceRegistrationElement;
import com.zallavia.epa.core.element.FileListElement;
import com.zallavia.epa.core.element.FolderDeviceListElement;
import com.zallavia.epa.core.element.GroupPolicyElement;
import com.zallavia.epa.core.element.GroupPolicyElementList;
import com.zallavia.epa.core.element.MediaListResponseElement;
import com.zallavia.epa.core.element.MediaSyncResponseElement;
import com.zallavia.epa.core.element.MiniCloudCompleteElementList;
import com.zallavia.epa.core.element.PushNotificationListElement;
import com.zallavia.epa.core.element.SearchResultElement;
import com.zallavia.epa.core.element.SyncPolicyElement;
import com.zallavia.epa.core.to.ResponseTO;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.zip.GZIPInputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Xmlparser {

    /**
     * Shared prefix for most error log entries; the exception goes in as a separate argument, so
     * SLF4J logs its stack trace after this text.
     */
    private static final String EXCEPTION = "Exception :";
    private static Logger logger = LoggerFactory.getLogger(Xmlparser.class);


    /**
     * The private constructor keeps the class from being instantiated; every member is static and
     * needs no setup.
     */
    private Xmlparser() {

    }

    /**
     * Reads the whole string as one MiniCloudCompleteElementList root. The false flag turns strict
     * mode off, so XML elements or attributes with no matching field are skipped rather than
     * failing the read. A null string also ends as null: StringReader throws NullPointerException
     * inside the try, which is caught and logged.
     */
    public static MiniCloudCompleteElementList parseinitiateCrawlXml(String xml) {

        MiniCloudCompleteElementList miniCloudElementList = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            miniCloudElementList = serializer.read(MiniCloudCompleteElementList.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return miniCloudElementList;

    }

    /**
     * Same non-strict string read as parseinitiateCrawlXml, aimed at BackupElement.
     */
    public static BackupElement parseBackupElementResponse(String xml) {

        BackupElement backupElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            backupElement = serializer.read(BackupElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return backupElement;

    }

    /**
     * Plain-text form of the crawl parse; the two overloads below expect gzip-compressed input
     * instead.
     */
    public static CrawlResponseElement parseCrawlXml(String xml) {

        CrawlResponseElement crawlResponseElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            crawlResponseElement = serializer.read(CrawlResponseElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return crawlResponseElement;

    }

    /**
     * Treats getResponse() of the transfer object as a file path, not as XML text: the file is
     * opened, gunzipped and read non-strictly. A null transfer object returns null at once. A null
     * path, a missing file or a file that is not gzip throws inside the try and also ends as null
     * after logging.
     */
    public static CrawlResponseElement parseCrawlXml(ResponseTO xml) {

        if (xml == null) {
            return null;
        }
        CrawlResponseElement crawlResponseElement = null;
        // Try-with-resources closes the gzip stream and then the file stream, in reverse
        // declaration order, even when the read throws.
        try (FileInputStream fs = new FileInputStream(new File(xml.getResponse()));
             GZIPInputStream gzipInputStream = new GZIPInputStream(fs)) {

            Serializer serializer = new Persister();
            crawlResponseElement = serializer.read(CrawlResponseElement.class, gzipInputStream, false);

        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return crawlResponseElement;

    }

    /**
     * In-memory counterpart of the file overload: the array must hold a complete gzip stream of
     * the crawl XML.
     */
    public static CrawlResponseElement parseCrawlGzip(byte[] xml) {

        if (xml == null) {
            return null;
        }

        CrawlResponseElement crawlResponseElement = null;
        // The GZIPInputStream constructor reads the gzip header at once. An empty array or
        // uncompressed XML therefore fails here with EOFException or ZipException, and the method
        // returns null.
        try (ByteArrayInputStream byteArrayArrayInputStream = new ByteArrayInputStream(xml);
             GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayArrayInputStream)) {

            Serializer serializer = new Persister();
            crawlResponseElement = serializer.read(CrawlResponseElement.class, gzipInputStream, false);

        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return crawlResponseElement;

    }

    /**
     * Gunzips a byte array and reads a backup list; a null array returns null without logging.
     */
    public static BackupListResponseElement parseBackupListResponse(byte[] xml) {

        if (xml == null) {
            return null;
        }

        BackupListResponseElement backupListResponseElement = null;
        try (ByteArrayInputStream byteArrayArrayInputStream = new ByteArrayInputStream(xml);
             GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayArrayInputStream)) {

            Serializer serializer = new Persister();
            // This overload of read takes no strict flag, so Simple XML reads in strict mode. For
            // example, an extra child element with no matching field makes this read throw and
            // return null, while the crawl parsers above would skip that element.
            backupListResponseElement = serializer.read(BackupListResponseElement.class, gzipInputStream);

        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return backupListResponseElement;

    }

    /**
     * Gunzips and strictly parses a media list, with the same null and failure handling as
     * parseBackupListResponse.
     */
    public static MediaListResponseElement parseMediaListResponse(byte[] xml) {

        if (xml == null) {
            return null;
        }

        MediaListResponseElement mediaListResponseElement = null;
        try (ByteArrayInputStream byteArrayArrayInputStream = new ByteArrayInputStream(xml);
             GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayArrayInputStream)) {

            Serializer serializer = new Persister();
            mediaListResponseElement = serializer.read(MediaListResponseElement.class, gzipInputStream);

        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return mediaListResponseElement;

    }

    /**
     * Strict gzip parse of a media sync reply; an empty or non-gzip array yields null after
     * logging.
     */
    public static MediaSyncResponseElement parseMediaSyncResponse(byte[] xml) {

        if (xml == null) {
            return null;
        }

        MediaSyncResponseElement mediaSyncResponseElement = null;
        try (ByteArrayInputStream byteArrayArrayInputStream = new ByteArrayInputStream(xml);
             GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayArrayInputStream)) {

            Serializer serializer = new Persister();
            mediaSyncResponseElement = serializer.read(MediaSyncResponseElement.class, gzipInputStream);

        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return mediaSyncResponseElement;

    }

    /**
     * Non-strict string parse of a device registration reply; null input or malformed XML gives
     * null.
     */
    public static DeviceRegistrationElement parseDeviceRegistrationResponse(String xml) {

        DeviceRegistrationElement deviceElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            deviceElement = serializer.read(DeviceRegistrationElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return deviceElement;

    }

    /**
     * Non-strict parse of a search result with the shared catch-and-return-null handling.
     */
    public static SearchResultElement parsesearchResultResponse(String xml) {
        SearchResultElement searchResultElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            searchResultElement = serializer.read(SearchResultElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return searchResultElement;

    }

    /**
     * Unlike the other string parsers, this one builds the StringReader before the try. A null xml
     * therefore throws NullPointerException to the caller instead of returning null. Only errors
     * from the read itself are logged and turned into null.
     */
    public static CloudInfoElement parseCloudInformation(String xml) {
        CloudInfoElement cloudElement = null;
        Serializer serializer = new Persister();
        Reader xmlReader = new StringReader(xml);
        try {
            cloudElement = serializer.read(CloudInfoElement.class, xmlReader, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return cloudElement;
    }

    /**
     * Non-strict parse of a device list; unknown elements are ignored.
     */
    public static DeviceListElement parseDeviceListResponse(String xml) {

        DeviceListElement deviceListElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            deviceListElement = serializer.read(DeviceListElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return deviceListElement;
    }

    /**
     * Non-strict parse into FolderDeviceListElement.
     */
    public static FolderDeviceListElement parseFolderDeviceListResponse(String xml) {
        FolderDeviceListElement folderdeviceListElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            folderdeviceListElement = serializer.read(FolderDeviceListElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return folderdeviceListElement;

    }

    /**
     * Reads the same FolderDeviceListElement type with the same settings as
     * parseFolderDeviceListResponse, so both give equal results for the same input.
     */
    public static FolderDeviceListElement parseFolderFileListElementResponse(String xml) {
        FolderDeviceListElement folderListElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            folderListElement = serializer.read(FolderDeviceListElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return folderListElement;
    }

    /**
     * Non-strict parse of a file list; returns null on any failure.
     */
    public static FileListElement parseFileListElementResponse(String xml) {
        FileListElement fileListElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            fileListElement = serializer.read(FileListElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return fileListElement;
    }

    /**
     * Non-strict parse of a backup policy; returns null on any failure.
     */
    public static BackupPolicyElement parseBackupPolicyElementResponse(String xml) {
        BackupPolicyElement backupPolicyElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            backupPolicyElement = serializer.read(BackupPolicyElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return backupPolicyElement;
    }

    /**
     * Reads a single group policy; parseGroupPolicyElementListResponse handles the list form.
     */
    public static GroupPolicyElement parseGroupPolicyElementResponse(String xml) {
        GroupPolicyElement groupPolicyElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            groupPolicyElement = serializer.read(GroupPolicyElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return groupPolicyElement;
    }

    /**
     * Writes a gzip stream to the debug log line by line, decoding bytes with the platform default
     * charset. It reads the stream to its end, and closing the readers closes the passed stream
     * too, so the caller cannot reuse it afterwards. The heading text is logged before every line,
     * so a three-line payload gives six debug entries.
     */
    public static void printGzipString(GZIPInputStream bais) {
        String readed;
        try (InputStreamReader reader = new InputStreamReader(bais);
             BufferedReader in = new BufferedReader(reader);) {
            while ((readed = in.readLine()) != null) {
                logger.debug("GZIP RESPONSE:");
                logger.debug(readed);
            }
        } catch (Exception e) {
            // The exception is concatenated into the message, so only its toString is logged,
            // without a stack trace.
            logger.error("Exception happened in printGzip string>>>>" + e);
        }
    }

    /**
     * Non-strict parse of a backup status; its error entry uses its own prefix rather than
     * EXCEPTION, but still logs the stack trace.
     */
    public static BackupStatusElement parseBackupStatusElementResponse(String xml) {

        BackupStatusElement backupStatusElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            backupStatusElement = serializer.read(BackupStatusElement.class, r, false);

        } catch (Exception e) {
            logger.error("Exception " , e);
        }
        return backupStatusElement;
    }

    /**
     * Non-strict parse of a container list; null input or bad XML gives null.
     */
    public static ContainerListElement parseContainerListElementResponse(String xml) {
        ContainerListElement cotainerListElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            cotainerListElement = serializer.read(ContainerListElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return cotainerListElement;
    }

    /**
     * Non-strict parse of a list of group policies, the list counterpart of
     * parseGroupPolicyElementResponse.
     */
    public static GroupPolicyElementList parseGroupPolicyElementListResponse(String xml) {
        GroupPolicyElementList groupPolicyElementList = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            groupPolicyElementList = serializer.read(GroupPolicyElementList.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return groupPolicyElementList;
    }

    /**
     * Non-strict parse of a single device, as opposed to the device list and registration parsers
     * above.
     */
    public static DeviceElement parseDeviceResponse(String xml) {

        DeviceElement deviceElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            deviceElement = serializer.read(DeviceElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }

        return deviceElement;
    }

    /**
     * Non-strict parse of a sync policy; returns null on any failure.
     */
    public static SyncPolicyElement parseSyncPolicyElementResponse(String xml) {
        SyncPolicyElement syncPolicyElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            syncPolicyElement = serializer.read(SyncPolicyElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return syncPolicyElement;
    }

    /**
     * Non-strict parse of a push notification list, with the same catch, log and return-null
     * handling as the other string parsers.
     */
    public static PushNotificationListElement parsePushNotificationListElementResponse(String xml) {
        PushNotificationListElement pushnotificationListElement = null;
        try {
            Serializer serializer = new Persister();
            Reader r = new StringReader(xml);
            pushnotificationListElement = serializer.read(PushNotificationListElement.class, r, false);
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return pushnotificationListElement;
    }


}
