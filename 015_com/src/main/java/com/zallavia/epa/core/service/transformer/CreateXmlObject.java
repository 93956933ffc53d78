/*
 * Serializes element objects to XML with the Simple XML Persister, producing plain text,
 * GZIP-compressed bytes or a GZIP file, and decompresses GZIP bytes back to text. The crawl and
 * download paths first copy each FileTO into a new FileElement and gather them in a
 * FileListElement. They pause briefly after a large list before serializing. Most single-element
 * methods create a StringWriter and a Persister and hand them to a private helper that writes,
 * reads the text and closes the writer. Failures are logged and give null, with three exceptions:
 * two methods return the partial writer text, createXmlForDownloadListElement can throw from its
 * list conversion, and decompress throws IOException.
 */
package com.zallavia.epa.core.service.transformer;

import com.zallavia.epa.core.element.BackupElement;
import com.zallavia.epa.core.element.BackupStatElement;
import com.zallavia.epa.core.element.BackupValidationElement;
import com.zallavia.epa.core.element.ChunkFileElement;
import com.zallavia.epa.core.element.CrawlDeviceElement;
import com.zallavia.epa.core.element.CrawlResponseElement;
import com.zallavia.epa.core.element.DeviceCertElement;
import com.zallavia.epa.core.element.DeviceElement;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.element.FileListElement;
import com.zallavia.epa.core.element.FolderDeviceElement;
import com.zallavia.epa.core.element.MediaValidationElement;
import com.zallavia.epa.core.element.NewSupportElement;
import com.zallavia.epa.core.element.RestoreElement;
import com.zallavia.epa.core.helper.ObjectUtils;
import com.zallavia.epa.core.to.FileTO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static members, so callers use it without an instance. Each serializing call builds
 * its own Persister, and the only shared state is the logger and the two message prefixes.
 */
public final class CreateXmlObject {

    /**
     * Private and empty so the class cannot be instantiated from outside.
     */
    private CreateXmlObject() {

    }

    /**
     * Shared by every method, both for error logs and for the free-memory debug lines that bracket
     * the larger conversions.
     */
    private static Logger logger = LoggerFactory.getLogger(CreateXmlObject.class);

    /**
     * Prefix joined to the exception's toString in each error log, so the message carries the
     * exception class and its message but no stack trace.
     */
    private static final String EXEP_STRING = "Exception ";

    private static final String END_OF_METHOD = "End of method ";

    /**
     * Builds the crawl change set from the three lists and writes it as GZIP-compressed XML to the
     * file at fileUrl. Returns fileUrl unchanged on success and null if building or writing fails.
     * An interrupt during the pause after a large list also ends in null.
     */
    public static String createGzipFileForCrawl(List<FileTO> listofFileTOAdd, List<FileTO> listofFileTOMod,
            List<FileTO> listofFileTODel, String curTimeStamp, String lastSuccessfulTimeStamp, String fileUrl) {
        CrawlDeviceElement deviceElement = null;
        String fileUrlTemp = fileUrl;
        try {
            // A null list makes size() throw inside the conversion, and the catch below turns that
            // into a null result.
            deviceElement = formTheCrawlDeviceElement(listofFileTOAdd, listofFileTOMod, listofFileTODel, curTimeStamp,
                    lastSuccessfulTimeStamp);
            // Now it is time to use the serializer object,first to write to disk
            fileUrlTemp = createGzipFileUsingSerializer(deviceElement, fileUrlTemp);
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
            // Null tells the caller no usable file was produced. createGzipFileUsingSerializer
            // already returns null for its own write failures, so this branch covers failures
            // while building the element.
            fileUrlTemp = null;
        }
        logger.debug(END_OF_METHOD + Runtime.getRuntime().freeMemory());
        return fileUrlTemp;
    }

    /**
     * Serializes straight into a StringWriter and returns its content whether or not writing
     * succeeded. After a logged failure the result is whatever text the serializer had emitted
     * before it stopped, possibly empty, rather than null.
     */
    public static String createBackupElementXml(BackupElement backupElement) {
        Serializer serializer = new Persister();
        StringWriter stringWriter = new StringWriter();
        try {
            serializer.write(backupElement, stringWriter);
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return stringWriter.toString();
    }

    /**
     * Builds the element the same way as createGzipFileForCrawl, but keeps the compressed XML in
     * memory. Returns null if building or compression fails.
     */
    public static byte[] createXmlByteArrayForCrawl(List<FileTO> listofFileTOAdd, List<FileTO> listofFileTOMod,
            List<FileTO> listofFileTODel, String curTimeStamp, String lastSuccessfulTimeStamp) {
        CrawlDeviceElement deviceElement = null;
        byte[] gzipByteAyyar = null;
        try {
            deviceElement = formTheCrawlDeviceElement(listofFileTOAdd, listofFileTOMod, listofFileTODel, curTimeStamp,
                    lastSuccessfulTimeStamp);
            // Now it is time to use the serializer object,first to write to byteArrray
            gzipByteAyyar = createByteArrayUsingSerializer(deviceElement);
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        logger.debug(END_OF_METHOD + Runtime.getRuntime().freeMemory());
        return gzipByteAyyar;
    }

    /**
     * Fills a new CrawlDeviceElement by converting the added, modified and deleted lists in that
     * order, each into its own FileListElement, then sets both timestamps as given. Pauses add up
     * across the three lists: 2000 added, 500 modified and 3000 deleted files give 80 + 0 + 120 =
     * 200 ms.
     */
    private static CrawlDeviceElement formTheCrawlDeviceElement(List<FileTO> listofFileTOAdd,
            List<FileTO> listofFileTOMod, List<FileTO> listofFileTODel, String curTimeStamp,
            String lastSuccessfulTimeStamp) throws InterruptedException {
        logger.debug("Memory available before conversion " + Runtime.getRuntime().freeMemory());
        CrawlDeviceElement deviceElement = new CrawlDeviceElement();
        List<FileElement> addFileElementList = new ArrayList<>();
        List<FileElement> modifyFileElementList = new ArrayList<>();
        List<FileElement> deleteFileElementList = new ArrayList<>();
        FileListElement fileListElement = convertFromFileToToFileElementAndPerformGC(listofFileTOAdd,
                addFileElementList);
        deviceElement.setNewFilesToAddList(fileListElement);
        fileListElement = convertFromFileToToFileElementAndPerformGC(listofFileTOMod, modifyFileElementList);
        deviceElement.setModifiedFileList(fileListElement);
        fileListElement = convertFromFileToToFileElementAndPerformGC(listofFileTODel, deleteFileElementList);
        deviceElement.setDeletedFileList(fileListElement);
        deviceElement.setCurrentCrawlTimestamp(curTimeStamp);
        deviceElement.setLastsuccessfulCrawlTimeStamp(lastSuccessfulTimeStamp);
        return deviceElement;
    }

    /**
     * Copies each FileTO into fileElementList, which the caller owns and passes in empty, then
     * wraps that list in a new FileListElement and returns it. The size is read before conversion,
     * so null input throws NullPointerException here.
     */
    private static FileListElement convertFromFileToToFileElementAndPerformGC(List<FileTO> listofFileTO,
            List<FileElement> fileElementList) throws InterruptedException {

        // Count the files to convert so that a large conversion can be
        // followed by a short pause proportional to its size.

        int noOfFiles = listofFileTO.size();
        convertFileToListToElementList(listofFileTO, fileElementList);
        FileListElement fileListElement = new FileListElement();
        fileListElement.setFileElementList(fileElementList);
        // Pauses only above 1000 entries, in milliseconds by integer division: 1000 files give no
        // pause, 1001 give 40 ms and 5000 give 200 ms. An interrupt during the sleep reaches the
        // caller as InterruptedException.
        if (noOfFiles > 1000) {
            Thread.sleep(noOfFiles / 25);
        }
        logger.debug("Free memory after converting file  to element " + Runtime.getRuntime().freeMemory());
        return fileListElement;

    }

    /**
     * Appends one new FileElement per FileTO in list order, leaving the field copying to
     * ObjectUtils.copyFileTOtoFileElement. Empty input adds nothing, so the wrapper later holds an
     * empty list.
     */
    private static void convertFileToListToElementList(List<FileTO> listofFileTO, List<FileElement> fileElementList) {
        for (FileTO file : listofFileTO) {
            FileElement fileElement = new FileElement();
            ObjectUtils.copyFileTOtoFileElement(file, fileElement);
            fileElementList.add(fileElement);
        }
    }

    /**
     * Opens outputFile for writing, replacing any existing file, and streams the XML through GZIP
     * into it. Resources close in reverse order, so the GZIP stream finishes and writes its
     * trailer before the file closes. Returns the path on success and null on any failure,
     * including a failure to open the file.
     */
    private static String createGzipFileUsingSerializer(CrawlDeviceElement deviceElement, String outputFile) {
        Serializer serializer = new Persister();
        String outputFileTemp = outputFile;
        try (
                final FileOutputStream fs = new FileOutputStream(new File(outputFileTemp));
                GZIPOutputStream gzipOS= new GZIPOutputStream(fs);
            ) {
            serializer.write(deviceElement, gzipOS);
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
            outputFileTemp = null;
        }
        return outputFileTemp;
    }

    /**
     * Compresses the XML into an in-memory buffer and returns its bytes, or null after a logged
     * failure.
     */
    private static byte[] createByteArrayUsingSerializer(CrawlDeviceElement deviceElement) {
        Serializer serializer = new Persister();
        byte[] byteArray = null;
        try (
                ByteArrayOutputStream bos= new ByteArrayOutputStream();
                GZIPOutputStream gzipOS = new GZIPOutputStream(bos);
            ){
                logger.debug("Free memory creating byte array: " + Runtime.getRuntime().freeMemory());
                serializer.write(deviceElement, gzipOS);
                logger.debug("Free memory creating gzip  " + Runtime.getRuntime().freeMemory());
                // Closing GZIP here, before toByteArray, writes the remaining compressed data and
                // the trailer into bos. Reading the buffer first would give an incomplete stream.
                gzipOS.close();
                byteArray = bos.toByteArray();
                logger.debug("Free memory creating byte array " + Runtime.getRuntime().freeMemory());
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return byteArray;
    }

    /**
     * Builds a DeviceElement from the given values and returns its XML, or null if serialization
     * fails.
     */
    public static String createXmlStringForDeviceRegistration(String deviceName, String deviceUUID, String osType,
            String osVersion) {
        String deviceXmlString = null;
        try {

            // One clock reading feeds both dates, so the created date, as decimal text, equals the
            // last-modified timestamp. For example, a reading of 123456 becomes the string
            // "123456" and the long 123456.
            long curDate = System.currentTimeMillis();
            DeviceElement deviceElement = new DeviceElement();
            deviceElement.setDeviceName(deviceName);
            deviceElement.setDeviceUUID(deviceUUID);
            deviceElement.setOsType(osType);
            deviceElement.setOsVersion(osVersion);
            deviceElement.setDeviceCreatedDate(String.valueOf(curDate));
            deviceElement.setLastModifiedTimestamp(curDate);

            Writer writer = new StringWriter();

            Serializer serializer = new Persister();
            deviceXmlString = createXmlForDevice(serializer, deviceElement, writer, deviceXmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }

        return deviceXmlString;

    }

    /**
     * Shared by createXmlForSupport and the private helpers whose names end in 1. The passed-in
     * string is the fallback returned when writing fails, and every caller in this class passes
     * null, so a failure yields null. On success the writer's text is taken before the writer is
     * closed.
     */
    private static String createXmlForDevice(Serializer serializer, DeviceElement deviceElement, Writer writer,
            String deviceXmlString) {
        String deviceXmlStringTemp = deviceXmlString;
        try {
            serializer.write(deviceElement, writer);
            deviceXmlStringTemp = writer.toString();
            writer.close();

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return deviceXmlStringTemp;
    }

    /**
     * Returns the support element as XML text, or null after a logged failure.
     */
    public static String createXmlForSupportElement(NewSupportElement supportElement) {
        String xmlString = null;
        try {
            Writer writer = new StringWriter();
            Serializer serializer = new Persister();
            xmlString = createXmlForSupport(serializer, supportElement, writer, xmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }

        return xmlString;
    }

    private static String createXmlForSupport(Serializer serializer, NewSupportElement supportElement, Writer writer,
            String xmlString) {
        String xmlStringTemp = xmlString;
        try {
            serializer.write(supportElement, writer);
            xmlStringTemp = writer.toString();
            writer.close();
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlStringTemp;
    }

    /**
     * Returns the device element's XML and logs the result at debug level, including a null result
     * after a failure.
     */
    public static String createXmlForDeviceElement(DeviceElement deviceElement) {

        String xmlString = null;
        try {
            Writer writer = new StringWriter();
            Serializer serializer = new Persister();
            xmlString = createXmlForDeviceElement1(serializer, deviceElement, writer, xmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        logger.debug("The Request is" + xmlString);
        return xmlString;
    }

    private static String createXmlForDeviceElement1(Serializer serializer, DeviceElement deviceElement, Writer writer,
            String xmlString) {
        String xmlStringTemp = xmlString;
        try {
            serializer.write(deviceElement, writer);
            xmlStringTemp = writer.toString();
            writer.close();
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlStringTemp;
    }

    /**
     * Uses the same delegation for a folder device element: XML text on success, null after a
     * logged failure.
     */
    public static String createXmlForFolderDeviceElement(FolderDeviceElement folderDeviceElement) {

        String xmlString = null;
        try {
            Writer writer = new StringWriter();
            Serializer serializer = new Persister();
            xmlString = createXmlForFolderDeviceElement1(serializer, folderDeviceElement, writer, xmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlString;
    }

    private static String createXmlForFolderDeviceElement1(Serializer serializer,
            FolderDeviceElement folderDeviceElement, Writer writer, String xmlString) {
        String xmlStringTemp = xmlString;
        try {
            serializer.write(folderDeviceElement, writer);
            xmlStringTemp = writer.toString();
            writer.close();
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlStringTemp;
    }

    /**
     * Serializes a single FileElement on its own, unlike the crawl paths, which write file
     * elements inside a list.
     */
    public static String createXmlForFileElement(FileElement fileElement) {

        String xmlString = null;
        try {
            Writer writer = new StringWriter();
            Serializer serializer = new Persister();
            xmlString = createXmlForFileElement1(serializer, fileElement, writer, xmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlString;
    }

    private static String createXmlForFileElement1(Serializer serializer, FileElement fileElement, Writer writer,
            String xmlString) {
        String xmlStringTemp = xmlString;
        try {
            serializer.write(fileElement, writer);
            xmlStringTemp = writer.toString();
            writer.close();
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlStringTemp;
    }

    /**
     * Compresses the backup validation XML into memory. The GZIP stream is opened inside the try
     * rather than as a resource, so the finally block closes it quietly when serialization fails
     * part way.
     */
    public static byte[] createGzipByteArrayForValidateBackUpRequest(
            BackupValidationElement backupListElement) {

        Serializer serializer = new Persister();
        GZIPOutputStream gzipOS = null;
        byte[] bs = null;
        try (
                ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream()
            ){
                logger.debug("Memory free before  writing  " + Runtime.getRuntime().freeMemory());
                gzipOS = new GZIPOutputStream(byteArrayOutputStream);
                serializer.write(backupListElement, gzipOS);
                logger.debug("Converting memory free to String  " + Runtime.getRuntime().freeMemory());
                gzipOS.close();
                bs = byteArrayOutputStream.toByteArray();
                // Cleared after a successful close so the closeQuietly call in finally has nothing
                // to do on the normal path.
                gzipOS = null;
                logger.debug("After  Write " + Runtime.getRuntime().freeMemory());
                serializer = null;
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }finally {
            // On the failure path this closes the half-written GZIP stream without letting a close
            // error replace the error already logged.
            IOUtils.closeQuietly(gzipOS);
        }
        return bs;
    }

    /**
     * Applies the same in-memory GZIP compression to a media validation element. Returns the
     * compressed bytes, or null after a logged failure.
     */
    public static byte[] createGzipByteArrayForValidateMediaRequest(
            MediaValidationElement backupListElement) {
        Serializer serializer = new Persister();
        byte[] bs = null;
        try (
                ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
                GZIPOutputStream gzipOS = new GZIPOutputStream(byteArrayOutputStream)
            ){
                logger.debug(" Memory free before  writing " + Runtime.getRuntime().freeMemory());
                serializer.write(backupListElement, gzipOS);
                logger.debug("Convertin  memory free to String  " + Runtime.getRuntime().freeMemory());
                // Must come before toByteArray so the GZIP trailer is in the buffer.
                gzipOS.close();
                bs = byteArrayOutputStream.toByteArray();
                logger.debug("After  Writing  memory free  " + Runtime.getRuntime().freeMemory());
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return bs;
    }

    /**
     * Like createBackupElementXml, returns the writer's text even after a logged failure, so the
     * result is never null.
     */
    public static String createChunkFileElementXml(ChunkFileElement chunkFileElement) {
        Serializer serializer = new Persister();
        StringWriter stringWriter = new StringWriter();
        try {
            serializer.write(chunkFileElement, stringWriter);
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return stringWriter.toString();
    }

    /**
     * Wraps the given certificate name as the auth string of a DeviceCertElement and returns its
     * XML, or null after a logged failure.
     */
    public static String createXmlStringForDeviceCertAuthentication(String deviceCertName) {
        String deviceCertXmlString = null;
        try {
            DeviceCertElement deviceCertElement = new DeviceCertElement();
            deviceCertElement.setCertAuthString(deviceCertName);
            Writer writer = new StringWriter();

            Serializer serializer = new Persister();
            deviceCertXmlString = createXmlStringForDeviceCertAuthentication1(serializer, deviceCertElement, writer,
                    deviceCertXmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return deviceCertXmlString;
    }

    private static String createXmlStringForDeviceCertAuthentication1(Serializer serializer,
            DeviceCertElement deviceCertElement, Writer writer, String deviceCertXmlString) {
        String deviceCertXmlStringTemp = deviceCertXmlString;
        try {
            serializer.write(deviceCertElement, writer);
            deviceCertXmlStringTemp = writer.toString();
            writer.close();

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return deviceCertXmlStringTemp;
    }

    /**
     * Returns the backup statistics element as XML text, or null after a logged failure.
     */
    public static String createXmlForBackupStatElement(BackupStatElement backupStatElement) {

        String xmlString = null;
        try {
            Writer writer = new StringWriter();
            Serializer serializer = new Persister();
            xmlString = createXmlForBackupStatElement1(serializer, backupStatElement, writer, xmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlString;
    }

    private static String createXmlForBackupStatElement1(Serializer serializer, BackupStatElement backupStatElement,
            Writer writer, String xmlString) {
        String xmlStringTemp = xmlString;
        try {
            serializer.write(backupStatElement, writer);
            xmlStringTemp = writer.toString();
            writer.close();

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlStringTemp;
    }

    /**
     * Returns the restore element as XML text, or null after a logged failure.
     */
    public static String createXmlForRestoreElement(RestoreElement restoreElement) {
        String xmlString = null;
        try {
            Writer writer = new StringWriter();
            Serializer serializer = new Persister();
            xmlString = createXmlForRestoreElement1(serializer, restoreElement, writer, xmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlString;
    }

    private static String createXmlForRestoreElement1(Serializer serializer, RestoreElement restoreElement,
            Writer writer, String xmlString) {
        String xmlStringTemp = xmlString;
        try {
            serializer.write(restoreElement, writer);
            xmlStringTemp = writer.toString();
            writer.close();

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlStringTemp;
    }

    /* for download list */
    public static byte[] createXmlByteArrayForDownload(List<FileTO> listofFileTODownload) {
        CrawlResponseElement responseElement = null;
        byte[] gzipByteAyyar = null;
        try {
            responseElement = formTheDownloadListElement(listofFileTODownload);
            // Now it is time to use the serializer object,first to write to byteArrray
            gzipByteAyyar = createByteArrayUsingSerializerForDownload(responseElement.getDownloadFileList());

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        logger.debug(END_OF_METHOD + Runtime.getRuntime().freeMemory());
        return gzipByteAyyar;
    }

    /**
     * Unlike the other public methods, runs the list conversion outside the try. A null list or an
     * interrupt during the pause therefore reaches the caller as an exception instead of a null
     * result.
     */
    public static String createXmlForDownloadListElement(List<FileTO> listofFileTODownload)
            throws InterruptedException {
        CrawlResponseElement crawlResponseElement = formTheDownloadListElement(listofFileTODownload);
        String xmlString = null;
        try {
            Writer writer = new StringWriter();
            Serializer serializer = new Persister();
            xmlString = createXmlForDownloadListElement1(serializer, crawlResponseElement, writer, xmlString);

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlString;
    }

    /**
     * Like createXmlByteArrayForDownload, writes only the wrapped FileListElement, but
     * uncompressed.
     */
    private static String createXmlForDownloadListElement1(Serializer serializer,
            CrawlResponseElement crawlResponseElement, Writer writer, String xmlString) {
        String xmlStringTemp = xmlString;
        try {
            serializer.write(crawlResponseElement.getDownloadFileList(), writer);
            xmlStringTemp = writer.toString();
            writer.close();

        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return xmlStringTemp;
    }

    /**
     * Wraps the converted download list in a new CrawlResponseElement; only its download list is
     * set.
     */
    private static CrawlResponseElement formTheDownloadListElement(List<FileTO> listofFileTODownload)
            throws InterruptedException {
        logger.debug("Memory available before conversion " + Runtime.getRuntime().freeMemory());

        CrawlResponseElement crawlResponseElement = new CrawlResponseElement();

        List<FileElement> downloadFileElementList = new ArrayList<>();

        FileListElement fileListElement = convertFromFileToToFileElementAndPerformGC(listofFileTODownload,
                downloadFileElementList);
        crawlResponseElement.setDownloadFileList(fileListElement);
        return crawlResponseElement;
    }

    /**
     * Written out as explicit nested try blocks, so the GZIP stream closes before bos on every
     * path. When the body fails, any close failure is attached to the original as suppressed, and
     * the original is what propagates. Exceptions are then logged and null is returned, while an
     * Error passes the final catch and leaves the method.
     */
    private static byte[] createByteArrayUsingSerializerForDownload(FileListElement responseElement) {
        Serializer serializer = new Persister();
        byte[] byteArray = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Throwable bosFailure = null;
            try {
                GZIPOutputStream gzipOS = new GZIPOutputStream(bos);
                Throwable gzipFailure = null;
                try {
                    logger.debug("Free memory creating byte array: " + Runtime.getRuntime().freeMemory());
                    serializer.write(responseElement, gzipOS);
                    logger.debug("Free memory creating gzip  " + Runtime.getRuntime().freeMemory());
                    // Closing before toByteArray puts the full compressed data and trailer in bos.
                    // The finally block below then closes gzipOS a second time.
                    gzipOS.close();
                    byteArray = bos.toByteArray();
                    logger.debug("Free memory creating byte array " + Runtime.getRuntime().freeMemory());
                } catch (Throwable writeFailure) {
                    gzipFailure = writeFailure;
                    throw writeFailure;
                } finally {
                    if (gzipOS != null) {
                        if (gzipFailure != null) {
                            try {
                                gzipOS.close();
                            } catch (Throwable closeFailure) {
                                gzipFailure.addSuppressed(closeFailure);
                            }
                        } else {
                            gzipOS.close();
                        }
                    }
                }
            } catch (Throwable streamFailure) {
                bosFailure = streamFailure;
                throw streamFailure;
            } finally {
                if (bos != null) {
                    if (bosFailure != null) {
                        try {
                            bos.close();
                        } catch (Throwable closeFailure) {
                            bosFailure.addSuppressed(closeFailure);
                        }
                    } else {
                        bos.close();
                    }
                }
            }
        } catch (Exception e) {
            logger.error(EXEP_STRING + e);
        }
        return byteArray;
    }

    /**
     * Reads a whole GZIP stream from compressed in 32-byte pieces and returns the decompressed
     * bytes as UTF-8 text. A bad header throws IOException from the GZIPInputStream constructor,
     * and null input fails in the ByteArrayInputStream constructor.
     */
    public static String decompress(byte[] compressed) throws IOException {
        final int bufferSize = 32;
        ByteArrayInputStream is = new ByteArrayInputStream(compressed);
        // The 32 sets GZIPInputStream's internal input buffer, which limits how much compressed
        // data is read per fill, not the size of the result.
        GZIPInputStream gis = new GZIPInputStream(is, bufferSize);
        ByteArrayOutputStream string = new ByteArrayOutputStream();
        byte[] data = new byte[32];
        int bytesRead;
        // Loops until read reports the end of the data with -1. Each pass copies only bytesRead
        // bytes, so a short last read adds no stale bytes left in data.
        while ((bytesRead = gis.read(data)) != -1) {
            string.write(data, 0, bytesRead);
        }
        gis.close();
        is.close();
        // Decoded once, as the UTF-8 the serializer writes, so that a character split between two
        // reads stays whole.
        return string.toString("UTF-8");
    }
}
