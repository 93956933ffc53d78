/*
 * Converts between the transfer objects and the element classes, and builds BackupTO records from
 * local file paths. Each copy method moves matching fields in one direction and does nothing when
 * either argument is null. The try-wrapped list converters make a new target per entry, delegate
 * to the matching copy method and stamp the mini-cloud id where one is given; on any exception
 * they log it and return the entries built so far. The backup builders derive a parent path from
 * each absolute path and prefix it per operating system through createParentPathForMacOrWin.
 * getFileSnapshotPath and getSnapShotPath redirect a Windows path to a snapshot copy under the
 * installation directory, falling back to the live path.
 */
package com.zallavia.epa.core.helper;

import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.element.BackupElement;
import com.zallavia.epa.core.element.BackupFilesStatElement;
import com.zallavia.epa.core.element.CloudInfoElement;
import com.zallavia.epa.core.element.DeviceElement;
import com.zallavia.epa.core.element.DeviceListElement;
import com.zallavia.epa.core.element.FileElement;
import com.zallavia.epa.core.element.FolderDeviceElement;
import com.zallavia.epa.core.element.FolderDeviceListElement;
import com.zallavia.epa.core.element.FolderInfoElement;
import com.zallavia.epa.core.element.KeyValueElement;
import com.zallavia.epa.core.element.MediaElement;
import com.zallavia.epa.core.element.MiniCloudElement;
import com.zallavia.epa.core.element.RenamedElement;
import com.zallavia.epa.core.to.BackUpCrawlFileTO;
import com.zallavia.epa.core.to.BackUpStatFileTO;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.CloudStorageTO;
import com.zallavia.epa.core.to.DedupTO;
import com.zallavia.epa.core.to.DeviceTo;
import com.zallavia.epa.core.to.DisplayTo;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.MediaTO;
import com.zallavia.epa.core.to.MiniCloudTO;
import com.zallavia.epa.core.to.RenamedTO;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated, and no
 * mutable state is shared between calls.
 */
public final class ObjectUtils {

    /**
     * Used by the try-wrapped list converters to record swallowed exceptions and by
     * getFileSnapshotPath for its debug fallback message.
     */
    private static Logger logger = LoggerFactory.getLogger(ObjectUtils.class);

    /**
     * Message passed to the logger together with the caught exception, so the stack trace follows
     * this text.
     */
    private static final String EXCEPTION = "Exception :";

    /**
     * System property key read by createParentPathForMacOrWin and getFileSnapshotPath to pick
     * OS-specific path handling.
     */
    private static final String OS_NAME = "os.name";

    private ObjectUtils() {
        super();
    }

    /**
     * The TO's abstract file path lands in the element's complete-path field; fields not listed
     * here keep whatever the element already held.
     */
    public static void copyFileTOtoFileElement(FileTO fileTO, FileElement fileElement) {
        if (fileTO != null && fileElement != null) {
            fileElement.setExists(fileTO.isExists());
            fileElement.setFileCompletePath(fileTO.getAbstractFilePath());
            fileElement.setFileName(fileTO.getFileName());
            fileElement.setFolder(fileTO.isFolder());
            fileElement.setLastModifiedTimestamp(fileTO.getLastModifiedTimestamp());
            fileElement.setMetaData(fileTO.getMetaData());
            fileElement.setMd5checksum(fileTO.getMd5checksum());
            fileElement.setBackupId(fileTO.getBackupId());
            fileElement.setFileRevisionId(fileTO.getFileRevisionId());
        }
    }

    /**
     * Unlike copyFileTOtoFileElement, this also carries the base-folder flag and client data; a
     * null on either side makes the call a no-op.
     */
    public static void copyBackupTOtoBackupElement(BackupTO fileTO, BackupElement fileElement) {
        if (fileTO != null && fileElement != null) {
            fileElement.setExists(fileTO.isExists());
            fileElement.setFileCompletePath(fileTO.getAbstractFilePath());
            fileElement.setFileName(fileTO.getFileName());
            fileElement.setFolder(fileTO.isFolder());
            fileElement.setLastModifiedTimestamp(fileTO.getLastModifiedTimestamp());
            fileElement.setMetaData(fileTO.getMetaData());
            fileElement.setMd5checksum(fileTO.getMd5checksum());
            fileElement.setBaseFolder(fileTO.isBaseFolder());
            fileElement.setClientData(fileTO.getClientData());
            fileElement.setBackupId(fileTO.getBackupId());
            fileElement.setFileRevisionId(fileTO.getFileRevisionId());
        }
    }

    /**
     * Size is the only numeric field turned into text here, via String.valueOf, so a file size of
     * 2048 becomes "2048"; base-folder flag and client data are not copied.
     */
    public static void copyBackupTOtoFileElement(BackupTO fileTO, FileElement fileElement) {
        if (fileTO != null && fileElement != null) {
            fileElement.setExists(fileTO.isExists());
            fileElement.setFileCompletePath(fileTO.getAbstractFilePath());
            fileElement.setFileName(fileTO.getFileName());
            fileElement.setFolder(fileTO.isFolder());
            fileElement.setLastModifiedTimestamp(fileTO.getLastModifiedTimestamp());
            fileElement.setMetaData(fileTO.getMetaData());
            fileElement.setMd5checksum(fileTO.getMd5checksum());
            fileElement.setBackupId(fileTO.getBackupId());
            fileElement.setSize(String.valueOf(fileTO.getFileSize()));
        }
    }

    /**
     * Reverse of the file-element copy; base-folder flag, client data, size and revision id on the
     * BackupTO are left untouched.
     */
    public static void copyFileElemenToBackupTO(FileElement fileElement, BackupTO fileTO) {
        if (fileTO != null && fileElement != null) {
            fileTO.setExists(fileElement.isExists());
            fileTO.setAbstractFilePath(fileElement.getFileCompletePath());
            fileTO.setFileName(fileElement.getFileName());
            fileTO.setFolder(fileElement.isFolder());
            fileTO.setLastModifiedTimestamp(fileElement.getLastModifiedTimestamp());
            fileTO.setMetaData(fileElement.getMetaData());
            fileTO.setMd5checksum(fileElement.getMd5checksum());
            fileTO.setBackupId(fileElement.getBackupId());
        }

    }

    /**
     * Copies the common file fields plus media type and extension; the mini-cloud id is set
     * afterwards by convertMediaElementToMediaTO.
     */
    public static void copyMediaElemenToMediaTO(MediaElement mediaElement, MediaTO mediaTO) {
        if (mediaTO != null && mediaElement != null) {
            mediaTO.setExists(mediaElement.isExists());
            mediaTO.setAbstractFilePath(mediaElement.getFileCompletePath());
            mediaTO.setFileName(mediaElement.getFileName());
            mediaTO.setFolder(mediaElement.isFolder());
            mediaTO.setLastModifiedTimestamp(mediaElement.getLastModifiedTimestamp());
            mediaTO.setMetaData(mediaElement.getMetaData());
            mediaTO.setMd5checksum(mediaElement.getMd5checksum());
            mediaTO.setMediaType(mediaElement.getMediaType());
            mediaTO.setExtension(mediaElement.getExtension());
        }

    }

    /**
     * Counterpart of copyBackupTOtoBackupElement, but without the file revision id.
     */
    public static void copyBackupElementToBackupTO(BackupElement fileElement, BackupTO fileTO) {
        if (fileElement != null && fileTO != null) {
            fileTO.setExists(fileElement.isExists());
            fileTO.setAbstractFilePath(fileElement.getFileCompletePath());
            fileTO.setFileName(fileElement.getFileName());
            fileTO.setFolder(fileElement.isFolder());
            fileTO.setLastModifiedTimestamp(fileElement.getLastModifiedTimestamp());
            fileTO.setMetaData(fileElement.getMetaData());
            fileTO.setMd5checksum(fileElement.getMd5checksum());
            fileTO.setBaseFolder(fileElement.isBaseFolder());
            fileTO.setClientData(fileElement.getClientData());
            fileTO.setBackupId(fileElement.getBackupId());
        }
    }

    /**
     * Used by convertToFileTO; the element's complete path becomes the TO's abstract file path.
     */
    public static void copyFileElementToFileTO(FileElement fileElement, FileTO fileTO) {
        if (fileElement != null && fileTO != null) {
            fileTO.setExists(fileElement.isExists());
            fileTO.setAbstractFilePath(fileElement.getFileCompletePath());
            fileTO.setFileName(fileElement.getFileName());
            fileTO.setFolder(fileElement.isFolder());
            fileTO.setLastModifiedTimestamp(fileElement.getLastModifiedTimestamp());
            fileTO.setMetaData(fileElement.getMetaData());
            fileTO.setMd5checksum(fileElement.getMd5checksum());
            fileTO.setBackupId(fileElement.getBackupId());
            fileTO.setFileRevisionId(fileElement.getFileRevisionId());
        }
    }

    /**
     * Both the new and the old file name are copied, so the TO describes the rename fully; no
     * single file-name field is set.
     */
    public static void copyRenamedElementToRenamedTO(RenamedElement renamedElement, RenamedTO renamedTO) {
        if (renamedElement != null && renamedTO != null) {
            renamedTO.setExists(renamedElement.isExists());
            renamedTO.setAbstractFilePath(renamedElement.getFileCompletePath());
            renamedTO.setNewfileName(renamedElement.getNewfileName());
            renamedTO.setOldFileName(renamedElement.getOldFileName());
            renamedTO.setFolder(renamedElement.isFolder());
            renamedTO.setLastModifiedTimestamp(renamedElement.getLastModifiedTimestamp());
            renamedTO.setMetaData(renamedElement.getMetaData());
            renamedTO.setMd5checksum(renamedElement.getMd5checksum());
        }
    }

    /**
     * The element's id becomes the TO's mini-cloud id; only these two fields are transferred.
     */
    public static void copyMiniCloudElementToMiniCloudTO(MiniCloudElement miniCloudElement, MiniCloudTO miniCloudTO) {
        if (miniCloudElement != null && miniCloudTO != null) {
            miniCloudTO.setMiniCloudId(miniCloudElement.getId());
            miniCloudTO.setMiniCloudName(miniCloudElement.getMiniCloudName());
        }
    }

    /**
     * A null input list throws inside the try, is logged, and yields an empty list; an exception
     * partway through returns the TOs added before it. The same mini-cloud id is stamped on every
     * result.
     */
    public static List<BackupTO> convertFileElementToBackupTO(List<FileElement> crawlResponseFileElement, String miniCloudId) {
        List<BackupTO> crawlResponseFileTO = new ArrayList<>();
        try {
            for (FileElement fileElement : crawlResponseFileElement) {
                BackupTO fileto = new BackupTO();
                // A null entry in the list is skipped by the copy method, so a BackupTO carrying
                // only the mini-cloud id is still added.
                copyFileElemenToBackupTO(fileElement, fileto);
                fileto.setMiniCloudId(miniCloudId);
                crawlResponseFileTO.add(fileto);

            }
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return crawlResponseFileTO;
    }

    /**
     * Same pattern as convertFileElementToBackupTO, producing MediaTO objects; a failure mid-list
     * returns the partial result instead of throwing.
     */
    public static List<MediaTO> convertMediaElementToMediaTO(List<MediaElement> crawlResponseMediaElement, String miniCloudId) {
        List<MediaTO> crawlResponseFileTO = new ArrayList<>();
        try {
            for (MediaElement fileElement : crawlResponseMediaElement) {
                MediaTO mediato = new MediaTO();
                copyMediaElemenToMediaTO(fileElement, mediato);
                mediato.setMiniCloudId(miniCloudId);
                crawlResponseFileTO.add(mediato);
            }
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return crawlResponseFileTO;
    }

    /**
     * No null checks: a missing folder list or license throws to the caller. Folder sizes are
     * summed in a float, so folders of 1.5 and 2.5 give a consumed storage of 4.0; an empty folder
     * list gives 0.
     */
    public static CloudStorageTO converToCloudStorage(CloudInfoElement cloudElement) {

        CloudStorageTO cloudStorage = new CloudStorageTO();
        List<FolderInfoElement> listFolderInfo = cloudElement.getListFolders().getFolderListElement();
        float consumeStorage = 0;
        for (FolderInfoElement folderElement : listFolderInfo) {
            consumeStorage += folderElement.getSize();
        }
        cloudStorage.setConsumedStorage(consumeStorage);
        // The total limit comes straight from the license's allowed size, with no conversion
        // between units.
        cloudStorage.setTotalSizeLimit(cloudElement.getLicense().getSizeAllowed());
        return cloudStorage;

    }

    /**
     * Backup-element variant of the list conversion; the file revision id is not carried over
     * because copyBackupElementToBackupTO does not copy it.
     */
    public static List<BackupTO> convertToBackupTO(List<BackupElement> crawlResponseFileElement, String miniCloudId) {
        List<BackupTO> crawlResponseFileTO = new ArrayList<>();
        try {
            for (BackupElement fileElement : crawlResponseFileElement) {
                BackupTO fileto = new BackupTO();
                copyBackupElementToBackupTO(fileElement, fileto);
                fileto.setMiniCloudId(miniCloudId);
                crawlResponseFileTO.add(fileto);

            }
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return crawlResponseFileTO;
    }

    /**
     * Builds a display object from a device element; a null element throws NullPointerException
     * because nothing is checked first.
     */
    public static DisplayTo convertToDevice(DeviceElement deviceElement) {
        DisplayTo device = new DisplayTo();
        device.setDeviceName(deviceElement.getDeviceName());
        device.setDeviceId(deviceElement.getDeviceId());
        device.setDeviceUid(deviceElement.getDeviceUUID());
        device.setUserName(deviceElement.getUserName());
        device.setBlocked(deviceElement.isBlocked());
        device.setDeviceOsType(deviceElement.getOsType());
        return device;
    }

    /**
     * Not wrapped in try, so a null list or a null entry propagates an exception to the caller
     * rather than returning a partial list.
     */
    public static List<DisplayTo> convertToDeviceList(DeviceListElement deviceList) {
        List<DisplayTo> listDevices = new ArrayList<DisplayTo>();
        List<DeviceElement> listDeviceElement = deviceList.getDeviceElementList();
        for (DeviceElement deviceElement : listDeviceElement) {
            DisplayTo deviceTo = convertToDevice(deviceElement);
            listDevices.add(deviceTo);
        }
        return listDevices;

    }

    /**
     * The element's file path goes to the display object's file-name field and its file name to
     * the file-path field.
     */
    public static DisplayTo convertToFolderDevice(FolderDeviceElement folderDeviceElement) {
        DisplayTo device = new DisplayTo();
        device.setFileName(folderDeviceElement.getFilePath());
        device.setFilePath(folderDeviceElement.getFileName());
        device.setIsBaseFolder(folderDeviceElement.getIsBaseFolder());
        device.setFolder(folderDeviceElement.getFolder());
        device.setBackupId(folderDeviceElement.getBackupId());
        device.setFileUserOwner(folderDeviceElement.getFileUserOwner());
        device.setStoragePlace(folderDeviceElement.getStoragePlace());

        // The element holds these values as strings: parseBoolean returns false for anything other
        // than "true" in any letter case, including null.
        device.setExists(Boolean.parseBoolean(folderDeviceElement.getExists()));
        // Integer.parseInt and Long.parseLong throw NumberFormatException on null or non-numeric
        // text, so one malformed element aborts the whole convertToFolderDeviceList call.
        device.setSize(Integer.parseInt(folderDeviceElement.getSize()));
        device.setModifiedTime(Long.parseLong(folderDeviceElement.getClientModifiedTime()));
        return device;
    }

    /**
     * Converts entries in list order; any parse failure in convertToFolderDevice escapes to the
     * caller because nothing is caught here.
     */
    public static List<DisplayTo> convertToFolderDeviceList(FolderDeviceListElement deviceFolderList) {
        List<DisplayTo> listFolderDevices = new ArrayList<DisplayTo>();
        List<FolderDeviceElement> listFolderDeviceElement = deviceFolderList.getFolderDeviceElementList();
        for (FolderDeviceElement folderDeviceElement : listFolderDeviceElement) {
            DisplayTo deviceTo = convertToFolderDevice(folderDeviceElement);
            listFolderDevices.add(deviceTo);
        }
        return listFolderDevices;
    }

    /**
     * Only the file name is carried into the new element; every other field keeps its default.
     */
    public static FolderDeviceElement convertToFolderDeviceElement(DeviceTo deviceTo) {
        FolderDeviceElement folderDeviceElement = new FolderDeviceElement();
        folderDeviceElement.setFileName(deviceTo.getFileName());
        return folderDeviceElement;
    }

    /**
     * When the TO has a file name, it is treated as a leading segment joined to the file path with
     * "/", so file name "docs" and file path "a.txt" give "docs/a.txt" for both fields; with no
     * file name, the file path is used as is.
     */
    public static FileElement convertToFileElement(DeviceTo deviceTo) {
        FileElement fileElement = new FileElement();
        if (deviceTo.getFileName() == null) {
            fileElement.setFileCompletePath(deviceTo.getFilePath());
            fileElement.setFileName(deviceTo.getFilePath());
        } else {
            fileElement.setFileCompletePath((deviceTo.getFileName() + "/" + deviceTo.getFilePath()));
            fileElement.setFileName((deviceTo.getFileName() + "/" + deviceTo.getFilePath()));
        }
        return fileElement;
    }

    /**
     * Maps only name, UUID and id; the display-related fields of DeviceTo are not copied.
     */
    public static DeviceElement convertToDeviceElement(DeviceTo deviceTo) {
        DeviceElement deviceElement = new DeviceElement();
        deviceElement.setDeviceName(deviceTo.getDeviceName());
        deviceElement.setDeviceUUID(deviceTo.getDeviceUid());
        deviceElement.setDeviceId(deviceTo.getDeviceId());
        return deviceElement;
    }

    /**
     * Same error handling as the other try-wrapped converters: the exception is logged and the TOs
     * built so far are returned.
     */
    public static List<FileTO> convertToFileTO(List<FileElement> crawlResponseFileElement, String miniCloudId) {
        List<FileTO> crawlResponseFileTO = new ArrayList<>();
        try {
            for (FileElement fileElement : crawlResponseFileElement) {
                FileTO fileto = new FileTO();
                copyFileElementToFileTO(fileElement, fileto);
                fileto.setMiniCloudId(miniCloudId);
                fileto.setFileRevisionId(fileElement.getFileRevisionId());
                crawlResponseFileTO.add(fileto);

            }
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return crawlResponseFileTO;
    }

    /**
     * No try block here, so a null input list throws NullPointerException to the caller.
     */
    public static List<MiniCloudTO> convertToMiniCloudTO(List<MiniCloudElement> listMiniCloudElement) {

        List<MiniCloudTO> listMiniCloud = new ArrayList<>();
        for (MiniCloudElement miniCloudElement : listMiniCloudElement) {
            MiniCloudTO miniCloudTO = new MiniCloudTO();
            copyMiniCloudElementToMiniCloudTO(miniCloudElement, miniCloudTO);
            listMiniCloud.add(miniCloudTO);
        }
        return listMiniCloud;
    }

    /**
     * No mini-cloud id is stamped on these results, unlike the file and media converters.
     */
    public static List<RenamedTO> convertToRenamedTO(List<RenamedElement> crawlResponseRenamedElement) {
        List<RenamedTO> crawlResponseRenamedTO = new ArrayList<>();
        try {
            for (RenamedElement renamedElement : crawlResponseRenamedElement) {
                RenamedTO renamedTO = new RenamedTO();
                copyRenamedElementToRenamedTO(renamedElement, renamedTO);
                crawlResponseRenamedTO.add(renamedTO);

            }
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return crawlResponseRenamedTO;
    }

    /**
     * Mirror of copyMediaElemenToMediaTO, writing the TO's abstract path into the element's
     * complete-path field.
     */
    public static void copyMediaTOtoMediaElement(MediaTO fileTO, MediaElement fileElement) {
        if (fileTO != null && fileElement != null) {
            fileElement.setExists(fileTO.isExists());
            fileElement.setFileCompletePath(fileTO.getAbstractFilePath());
            fileElement.setFileName(fileTO.getFileName());
            fileElement.setFolder(fileTO.isFolder());
            fileElement.setLastModifiedTimestamp(fileTO.getLastModifiedTimestamp());
            fileElement.setMetaData(fileTO.getMetaData());
            fileElement.setMd5checksum(fileTO.getMd5checksum());
            fileElement.setExtension(fileTO.getExtension());
            fileElement.setMediaType(fileTO.getMediaType());
        }
    }

    /**
     * Builds one BackupTO per crawl entry by reading the local file system, so results reflect
     * disk state at call time.
     */
    public static List<BackupTO> createBackupElementForFileNames(List<BackUpCrawlFileTO> crawlFileTOs) {
        List<BackupTO> backupTOList = new ArrayList<>();
        BackupTO tempFileTO;
        File fileToBeBackedUp;
        // The literal text "null" is stored as the checksum, not a Java null, so the field is
        // never empty on the TO.
        String md5Value = "null";
        String filePath;
        String absPath;
        boolean isFileADirectory;
        String completePath;
        String fileName;
        for (BackUpCrawlFileTO crawlFileTO : crawlFileTOs) {
            filePath = crawlFileTO.getCompletePath();
            // java.io.File returns 0 from lastModified and length when the file does not exist,
            // and isDirectory returns false, so a missing path still produces a record.
            fileToBeBackedUp = new File(filePath);
            absPath = fileToBeBackedUp.getAbsolutePath();
            completePath = absPath;
            fileName = fileToBeBackedUp.getName();
            // Strips the name and its separator from the absolute path to get the parent:
            // "/home/u/a.txt" has length 13 and name "a.txt" of length 5, so substring(0, 7) gives
            // "/home/u".
            completePath = completePath.substring(0, completePath.length() - (fileName.length() + 1));
            isFileADirectory = fileToBeBackedUp.isDirectory();
            tempFileTO = new BackupTO();
            // The exists flag is set to true without consulting the file system.
            tempFileTO.setExists(true);
            tempFileTO.setAbstractFilePath(createParentPathForMacOrWin(completePath));
            tempFileTO.setFileName(fileName);
            tempFileTO.setFolder(isFileADirectory);
            tempFileTO.setLastModifiedTimestamp(fileToBeBackedUp.lastModified());
            tempFileTO.setMd5checksum(md5Value);
            tempFileTO.setMetaData("null");
            // The untouched absolute path is kept as client data, while the abstract path holds
            // the OS-prefixed parent.
            tempFileTO.setClientData(absPath);
            tempFileTO.setBaseFolder(false);
            tempFileTO.setFileSize(fileToBeBackedUp.length());
            backupTOList.add(tempFileTO);
        }
        return backupTOList;
    }

    public static void copyBackupStatTOtoBackupStatElement(BackUpStatFileTO fileTO, BackupFilesStatElement fileElement) {
        if (fileTO != null && fileElement != null) {
            fileElement.setFileName(fileTO.getFileName());
            fileElement.setFilePath(fileTO.getFilePath());
            fileElement.setSize(String.valueOf(fileTO.getSize()));
            fileElement.setStatus(fileTO.getFileStatus());
            fileElement.setFailedReason(fileTO.getFailedReason());
        }
    }

    /**
     * The decision is made on the lowercased os.name: a "mac" match prefixes "Macintosh", so
     * "/Users/u" becomes "Macintosh/Users/u"; a "linux" match turns "/home/u" into "ROOT/home/u";
     * any other OS returns the path unchanged.
     */
    public static String createParentPathForMacOrWin(String completePath) {
    	String mac = "Macintosh";
        String osType = System.getProperty(OS_NAME);
        if (osType.toLowerCase().contains("mac")) {
            return mac + completePath;
        } else if(osType.toLowerCase().contains("linux")) {
        	return "ROOT" + completePath;
        } else {
            return completePath;
        }
    }

    /**
     * Logs and returns the partial list on failure, like the other try-wrapped converters.
     */
    public static List<DedupTO> convertKeyValueElementToDedupTO(List<KeyValueElement> keyValueElement) {
        List<DedupTO> dedupFileTO = new ArrayList<>();
        try {
            for (KeyValueElement fileElement : keyValueElement) {
                DedupTO fileto = new DedupTO();
                copyKeyValueElemenToDedupTO(fileElement, fileto);
                dedupFileTO.add(fileto);

            }
        } catch (Exception e) {
            logger.error(EXCEPTION, e);
        }
        return dedupFileTO;
    }

    /**
     * The key of each pair is taken as the MD5 value and the value as the backup id.
     */
    public static void copyKeyValueElemenToDedupTO(KeyValueElement keyValueElement, DedupTO dedupTO) {
        if (dedupTO != null && keyValueElement != null) {
            dedupTO.setMd5Value(keyValueElement.getKey());
            dedupTO.setBackupId(keyValueElement.getValue());
        }

    }

    /**
     * Same record layout as createBackupElementForFileNames, but starting from File objects
     * instead of crawl paths.
     */
    public static List<BackupTO> createBackupElementForFiles(List<File> files) {
        List<BackupTO> backupTOList = new ArrayList<>();
        BackupTO tempFileTO;
        File file;
        String md5Value = "null";
        String absPath;
        String completePath;
        String fileName;
        boolean isFileADirectory;
        for (File listedFile : files) {
            file = listedFile;
            absPath = file.getAbsolutePath();
            completePath = absPath;
            fileName = file.getName();
            // Same parent derivation as above: the name length plus one separator character is cut
            // from the end of the absolute path.
            completePath = completePath.substring(0, completePath.length() - (fileName.length() + 1));
            isFileADirectory = file.isDirectory();
            tempFileTO = new BackupTO();
            tempFileTO.setExists(true);
            tempFileTO.setAbstractFilePath(createParentPathForMacOrWin(completePath));
            tempFileTO.setFileName(fileName);
            tempFileTO.setFolder(isFileADirectory);
            tempFileTO.setLastModifiedTimestamp(file.lastModified());
            tempFileTO.setMd5checksum(md5Value);
            tempFileTO.setMetaData("null");
            tempFileTO.setClientData(absPath);
            tempFileTO.setBaseFolder(false);
            tempFileTO.setFileSize(file.length());
            backupTOList.add(tempFileTO);
        }
        return backupTOList;
    }

    /**
     * Used for paths that may no longer exist, so the folder flag comes from the crawl entry
     * instead of the disk, and lastModified reads 0 for a vanished file.
     */
    public static List<BackupTO> createBackupElementForDeletedFiles(List<BackUpCrawlFileTO> crawlFileTOs) {
        List<BackupTO> backupTOList = new ArrayList<>();
        BackupTO tempFileTO;
        File fileToBeBackedUp;
        String filePath;
        String absPath;
        String completePath;
        String fileName;
        for (BackUpCrawlFileTO crawlFileTO : crawlFileTOs) {
            filePath = crawlFileTO.getCompletePath();
            fileToBeBackedUp = new File(filePath);
            absPath = fileToBeBackedUp.getAbsolutePath();
            completePath = absPath;
            fileName = fileToBeBackedUp.getName();
            completePath = completePath.substring(0, completePath.length() - (fileName.length() + 1));
            tempFileTO = new BackupTO();
            tempFileTO.setExists(true);
            tempFileTO.setAbstractFilePath(createParentPathForMacOrWin(completePath));
            tempFileTO.setFileName(fileName);
            tempFileTO.setFolder(crawlFileTO.isFolder());
            tempFileTO.setLastModifiedTimestamp(fileToBeBackedUp.lastModified());
            tempFileTO.setMd5checksum("null");
            tempFileTO.setMetaData("null");
            tempFileTO.setClientData(absPath);
            tempFileTO.setBaseFolder(false);
            // Both branches store a size of zero, so every record built here reports size 0.
            if (!crawlFileTO.isFolder()) {
                tempFileTO.setFileSize(0L);
            } else {
                tempFileTO.setFileSize(0L);
            }
            backupTOList.add(tempFileTO);
        }
        return backupTOList;
    }

    /**
     * Only when os.name contains "win" is a snapshot path tried; on other systems the input path
     * comes back unchanged.
     */
    public static String getFileSnapshotPath(String path) {
        String fileSnapshotPath = path;
        if (System.getProperty(OS_NAME).toLowerCase().contains("win")) {
            fileSnapshotPath = getSnapShotPath(path);
            // Falls back to the live path if the snapshot file is absent or ZallaviaFileSystemUtils
            // reports the snapshot invalid. The validity check runs a second time for the log
            // message.
            if (!(new File(fileSnapshotPath).exists()) || (!ZallaviaFileSystemUtils.isSnapshotValid())) {
                logger.debug("File snap shot path doesn't exist or snapshot path not valid so setting actual path " + fileSnapshotPath + "..is snap valid:"
                        + ZallaviaFileSystemUtils.isSnapshotValid());
                fileSnapshotPath = path;
            }
        }
        return fileSnapshotPath;
    }

    public static String getSnapShotPath(String path) {
        // Builds installDir, separator, "Snapshots", separator, the first character plus "_drive",
        // then the path from index 2 on, so "C:\data\a.txt" maps to
        // "...\Snapshots\C_drive\data\a.txt"; a path shorter than two characters throws
        // StringIndexOutOfBoundsException.
        return ZallaviaFileSystemUtils.getInstallationDir() + StringLiterals.CONSTANTS_FILE_SEPARATOR + "Snapshots"
                + StringLiterals.CONSTANTS_FILE_SEPARATOR + path.substring(0, 1) + "_drive" + path.substring(2);
    }
}
