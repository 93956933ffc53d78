/*
 * Walks local directory trees and turns each visible entry into a transfer object (FileTO,
 * BackupTO or MediaTO) carrying a path, name, MD5 checksum ("null" for folders) and last-modified
 * time, while deleting the leftover temporary entries with the DOT_PBS or pbchnkz prefixes that it
 * meets. The three FileTO crawlers rewrite each path into a ZallaVia-rooted form relative to the
 * device path and recurse depth-first. The incremental ones leave out files whose timestamp
 * matches a previous map keyed by absolute path. The backup and media crawlers instead keep each
 * file's full absolute path as client data. Static helpers filter by extension list in inclusion
 * or exclusion mode and read or write a file's last-access time.
 */
package com.zallavia.epa.core.helper;

import com.zallavia.epa.core.constant.StringLiterals;
import com.zallavia.epa.core.helper.enumeration.BackupFoldersToBeSkipped;
import com.zallavia.epa.core.to.BackupTO;
import com.zallavia.epa.core.to.FileTO;
import com.zallavia.epa.core.to.MediaTO;
import com.zallavia.epa.helper.utils.MD5Generator;
import com.zallavia.epa.helper.utils.ZallaviaFileSystemUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileSystemUtility {

  private static Logger logger = LoggerFactory.getLogger(FileSystemUtility.class);

  /**
   * This 7-character length is cut after devicePath in every crawled path, and "ZallaVia" is
   * written back in its place.
   */
  private int lengthOfZallavia = "ZallaVia".length();
  private static final String PARENT_DIR = "The parent directory is :";
  /**
   * A child named exactly CHUNK is treated like a hidden entry: it is neither reported nor
   * descended into, and unlike the pbchnkz entries it is left on disk.
   */
  private static final String CHUNK = "CHUNK";
  /**
   * Entries whose name starts with this prefix are deleted on sight by every crawl method, before
   * the hidden test, so a hidden one is removed too.
   */
  private static final String DOT_PBS = ".pbsdn";
  private int lastSuccessfulCrawledTime = 0;

  /**
   * Crawls the folder recursively and returns a list of TOs describing every visible file and
   * folder (path relative to the device path, name, md5 checksum and last modified time stamp).
   * Temporary chunk files and folders found on the way are deleted.
   */
  public List<FileTO> crawlFolder(String folderPath, String devicePath,
      long lastSuccessfulCrawlTimeStamp, String miniCloudId) {
    List<FileTO> crawledfilesTOList = null;

    File currentFolder = new File(folderPath);
    // get the File Objects
    File[] childFileAndFolderNames = currentFolder.listFiles();
    // listFiles returns null when the path is not a directory or cannot be read; the method then
    // returns null rather than an empty list, so every caller, including the recursive call below,
    // must test for null.
    if (childFileAndFolderNames == null) {
      return crawledfilesTOList;
    }
    // The ascending last-modified sort puts the oldest child first, and because each folder's
    // subtree is appended right after the folder's own entry, the result is a depth-first
    // pre-order walk in that time order.
    Arrays.sort(childFileAndFolderNames, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

    int noOfChildFilesAndFolders = childFileAndFolderNames.length;

    logger.debug("Count of sub directories and files in the parent directory (crawlFolder) :"
        + childFileAndFolderNames.length);
    logger.debug("The parent directory is :" + currentFolder.getName());
    crawledfilesTOList = new ArrayList<FileTO>();

    for (int i = 0; i < noOfChildFilesAndFolders; i++) {

      File currentProcessingFile = childFileAndFolderNames[i];

      if (currentProcessingFile.getName().startsWith(DOT_PBS)) {
        currentProcessingFile.delete();
        continue;
      }
      // isHidden is computed here but only used after the pbchnkz branch, so a hidden ".pbchnkz"
      // entry is still deleted.
      boolean isfileHidden = currentProcessingFile.getName().equals(CHUNK)
          || currentProcessingFile.isHidden();

      if (currentProcessingFile.getName().startsWith("pbchnkz")
          || currentProcessingFile.getName().startsWith(".pbchnkz")) {
        if (currentProcessingFile.isDirectory()) {
          // delete the directory's children first so it can be removed
          String[] children = currentProcessingFile.list();
          // Only direct children are deleted. File.delete returns false rather than throwing when
          // it fails, for example on a non-empty nested folder, and the result is ignored, so such
          // a folder stays until a later crawl.
          for (int j = 0; j < children.length; j++) {
            new File(currentProcessingFile, children[j]).delete();
          }
        }
        currentProcessingFile.delete();
        continue;
      }

      if (!isfileHidden) {
        boolean isFileADirectory = currentProcessingFile.isDirectory();
        String absPath = currentProcessingFile.getAbsolutePath();

        // The path must start with devicePath, one separator and a 7-character segment. Those
        // characters are cut off, "ZallaVia" is put back in front, and then the file's own name and
        // its separator are dropped. For devicePath "C:\dev" and "C:\dev\ParaBlu\docs\a.txt":
        // 6+1+7 = 14 leaves "\docs\a.txt", which becomes "ZallaVia\docs\a.txt" and then
        // "ZallaVia\docs" after 5+1 characters are cut. A path not under that prefix gives a wrong
        // result or throws StringIndexOutOfBoundsException.
        String completePath = absPath.substring(
            devicePath.length() + 1 + lengthOfZallavia, absPath.length());
        completePath = "ZallaVia" + completePath;
        String fileName = currentProcessingFile.getName();
        // lengthOfZallavia is 8, so with devicePath "/dev" and "/dev/ZallaVia/docs/a.txt", 4+1+8 =
        // 13 characters are cut, "/docs/a.txt" becomes "ZallaVia/docs/a.txt", and cutting 5+1
        // leaves "ZallaVia/docs", the parent folder path.
        completePath =
            completePath.substring(0, completePath.length() - (fileName.length() + 1));
        String md5Value = null;
        if (isFileADirectory) {
          // Folders get the literal string "null" as checksum, not a null reference.
          md5Value = "null";
        } else {
          md5Value = MD5Generator.generateMD5OfFile(currentProcessingFile);
        }
        // The entry is added before recursing, so a folder always precedes its contents in the
        // list.
        createFileToAndAddDetailsToList(miniCloudId, crawledfilesTOList, md5Value,
            currentProcessingFile, isFileADirectory, completePath, fileName);

        if (isFileADirectory) {
          // The same devicePath is passed down, so nested paths stay rooted at the device and not
          // at the subfolder.
          List<FileTO> fileTOList = crawlFolder(currentProcessingFile.getAbsolutePath(),
              devicePath, lastSuccessfulCrawlTimeStamp, miniCloudId);
          if (fileTOList != null) {
            crawledfilesTOList.addAll(fileTOList);
          }
        }
      }
    }
    return crawledfilesTOList;
  }

  /**
   * Incremental variant of crawlFolder that also filters by the extension rule and the size cap.
   * It leaves out any file whose absolute path maps in fileHashMap to an existing TO with the
   * file's current last-modified time. It returns null when folderPath cannot be listed.
   */
  public List<FileTO> crawlFolderEfficient(String folderPath, String devicePath,
      Map<String, FileTO> fileHashMap, String miniCloudId, Map<String, String> extensionsMap,
      int allowedSize) {

    List<FileTO> crawledfilesTOList = null;
    Boolean checkList = true;
    File currentFolder = new File(folderPath);
    // get the File Objects
    File[] childFileAndFolderNames = currentFolder.listFiles();
    if (childFileAndFolderNames == null) {
      return crawledfilesTOList;
    }

    Arrays.sort(childFileAndFolderNames, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

    // With no previous map every file is reported, and the lookup below never touches a null map.
    if (fileHashMap == null || fileHashMap.isEmpty()) {
      checkList = false;
    }

    int noOfChildFilesAndFolders = childFileAndFolderNames.length;

    logger.debug(
        "The number of sub directories and files in the parent directory (crawlFolderEfficient) :"
            + childFileAndFolderNames.length);
    logger.debug("The parent directory is :" + currentFolder.getName());
    crawledfilesTOList = new ArrayList<FileTO>();

    for (int i = 0; i < noOfChildFilesAndFolders; i++) {

      File currentProcessingFile = childFileAndFolderNames[i];

      if (currentProcessingFile.getName().startsWith(DOT_PBS)) {
        currentProcessingFile.delete();
        continue;
      }

      if (currentProcessingFile.getName().startsWith("pbchnkz")
          || currentProcessingFile.getName().startsWith(".pbchnkz")) {

        if (currentProcessingFile.isDirectory()) {
          // delete the directory's children first so it can be removed
          String[] children = currentProcessingFile.list();
          for (int j = 0; j < children.length; j++) {
            new File(currentProcessingFile, children[j]).delete();
          }
        }
        currentProcessingFile.delete();
        continue;
      }

      boolean isfileHidden = currentProcessingFile.getName().equals(CHUNK)
          || currentProcessingFile.isHidden();

      if (!isfileHidden) {

        // Folders pass through checkExtensions too; a folder name without a dot has an empty
        // extension, so under an inclusion list without ALL the folder and its whole subtree are
        // skipped.
        if (!checkExtensions(extensionsMap, currentProcessingFile)) {
          continue;
        }
        // checkFileSize returns true when the entry must be skipped.
        if (checkFileSize(currentProcessingFile, allowedSize)) {
          logger.debug(
              ">>>>> File skiped as Max size exceeded " + currentProcessingFile.getName());
          continue;
        }

        boolean isFileADirectory = currentProcessingFile.isDirectory();
        String absPath = currentProcessingFile.getAbsolutePath();

        // Folders are never filtered by the map, so they are always reported and always descended
        // into; this is how changed files inside an unchanged folder are still found.
        if (checkList && !isFileADirectory) {
          Long prevModifiedValue = null;
          FileTO fileTo = fileHashMap.get(absPath);
          Boolean isexists = null;
          if (fileTo != null) {
            prevModifiedValue = fileTo.getLastModifiedTimestamp();
            isexists = fileTo.isExists();
          }
          // A file is left out only when all three hold: a TO exists for its absolute path, its
          // timestamp equals lastModified() now, and it is marked as existing; a new or touched
          // file is reported.
          if (prevModifiedValue != null
              && prevModifiedValue.equals(currentProcessingFile.lastModified()) && isexists) {
            continue; // Dont add the file as its already in prev list
          }
        }

        // Same rewrite as in crawlFolder: devicePath length + 1 + 8 characters are cut, "ZallaVia"
        // is prefixed, then the name and its separator are dropped.
        String completePath = absPath.substring(
            devicePath.length() + 1 + lengthOfZallavia, absPath.length());
        completePath = "ZallaVia" + completePath;

        String fileName = currentProcessingFile.getName();
        
        completePath = completePath.substring(0, completePath.length() - (fileName.length() + 1));
        
        String md5Value = null;
        
        if (isFileADirectory) {
          md5Value = "null";
        } else {
          md5Value = MD5Generator.generateMD5OfFile(currentProcessingFile);
        }

        createFileToAndAddDetailsToList(miniCloudId, crawledfilesTOList, md5Value,
            currentProcessingFile, isFileADirectory, completePath, fileName);

        if (isFileADirectory) {
          List<FileTO> curFileTOList = crawlFolderEfficient(currentProcessingFile.getAbsolutePath(),
              devicePath, fileHashMap, miniCloudId, extensionsMap, allowedSize);
          if (curFileTOList != null) {
            crawledfilesTOList.addAll(curFileTOList);
          }
        }
      }
    }
    return crawledfilesTOList;
  }

  /**
   * Like crawlFolderEfficient, but at this level it also skips any child whose name is in
   * minicloudNameList, and it applies the extension rule only to files. Subfolders are handed to
   * crawlFolderEfficient, so the name list is checked only for direct children of folderPath, and
   * deeper folders do face the extension check.
   */
  public List<FileTO> crawlFolderEfficientExcludingMiniClouds(String folderPath,
      String devicePath, Map<String, FileTO> fileHashMap, String miniCloudId,
      List<String> minicloudNameList, Map<String, String> extensionsMap, int allowedSize) {

    List<FileTO> crawledfilesTOList = null;
    Boolean checkList = true;
    File currentFolder = new File(folderPath);

    logger.debug("filePath :::::::: " + folderPath);

    // get the File Objects
    File[] childFileAndFolderNames = currentFolder.listFiles();
    if (childFileAndFolderNames == null) {
      return crawledfilesTOList;
    }
    Arrays.sort(childFileAndFolderNames, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

    if (fileHashMap == null || fileHashMap.isEmpty()) {
      checkList = false;
    }

    int noOfChildFilesAndFolders = childFileAndFolderNames.length;

    logger.debug("The number of sub directories and files in the parent directory :"
        + childFileAndFolderNames.length);
    logger.debug("The parent directory is :" + currentFolder.getName());
    crawledfilesTOList = new ArrayList<FileTO>();

    for (int i = 0; i < noOfChildFilesAndFolders; i++) {

      File currentProcessingFile = childFileAndFolderNames[i];

      if (currentProcessingFile.getName().startsWith(DOT_PBS)) {
        currentProcessingFile.delete();
        continue;
      }
      boolean isfileHidden = currentProcessingFile.getName().equals(CHUNK)
          || currentProcessingFile.isHidden();

      if (currentProcessingFile.getName().startsWith("pbchnkz")
          || currentProcessingFile.getName().startsWith(".pbchnkz")) {

        if (currentProcessingFile.isDirectory()) {
          // delete the directory's children first so it can be removed
          String[] children = currentProcessingFile.list();
          for (int j = 0; j < children.length; j++) {
            new File(currentProcessingFile, children[j]).delete();
          }
        }
        currentProcessingFile.delete();
        continue;
      }

      if (!isfileHidden) {

        boolean isFileADirectory = currentProcessingFile.isDirectory();
        String absPath = currentProcessingFile.getAbsolutePath();

        // Folders bypass the extension rule here so their contents can still be crawled.
        if (!isFileADirectory) {
          if (!checkExtensions(extensionsMap, currentProcessingFile)) {
            logger.debug("skiping as ext not included >>>>>>>>> " + currentProcessingFile.getName());
            continue;
          }
        }
        // The match is on the bare name, exact and case-sensitive through List.contains, and
        // applies to files and folders alike.
        if (minicloudNameList.contains(currentProcessingFile.getName())) {
          logger.debug(">>>>> File skiped as in prev list " + currentProcessingFile.getName());
          continue;
        }
        if (checkFileSize(currentProcessingFile, allowedSize)) {
          logger.debug(
              ">>>>> File skiped as Max size exceeded " + currentProcessingFile.getName());
          continue;
        }

        if (checkList && !isFileADirectory) {
          FileTO fileTo = fileHashMap.get(absPath);
          Long prevModifiedValue = null;
          Boolean fileExists = null;
          if (fileTo != null) {
            prevModifiedValue = fileTo.getLastModifiedTimestamp();
            fileExists = fileTo.isExists();
          }
          if (prevModifiedValue != null
              && prevModifiedValue.equals(currentProcessingFile.lastModified()) && fileExists) {
            continue; // Dont add the file as its already in prev list
          }
        }

        String fileName = currentProcessingFile.getName();
        String completePath = absPath.substring(
            devicePath.length() + 1 + lengthOfZallavia, absPath.length());
        completePath = "ZallaVia" + completePath;
        completePath = completePath.substring(0, completePath.length() - (fileName.length() + 1));

        String md5Value = null;
        if (isFileADirectory) {
          md5Value = "null";
        } else {
          md5Value = MD5Generator.generateMD5OfFile(currentProcessingFile);
        }

        createFileToAndAddDetailsToList(miniCloudId, crawledfilesTOList, md5Value,
            currentProcessingFile, isFileADirectory, completePath, fileName);

        if (isFileADirectory) {
          logger.debug(">>>>>>>> recursive crawl : " + currentProcessingFile.getAbsolutePath());
          // From here down the minicloud name list is no longer applied.
          List<FileTO> curFileTOList =
              crawlFolderEfficient(currentProcessingFile.getAbsolutePath(), devicePath, fileHashMap,
                  miniCloudId, extensionsMap, allowedSize);
          if (curFileTOList != null) {
            crawledfilesTOList.addAll(curFileTOList);
          }
        }
      }
    }
    return crawledfilesTOList;
  }

  /**
   * Builds one FileTO, appends it to the caller's list in place and returns it; exists is always
   * true and metadata is the string "null".
   */
  private FileTO createFileToAndAddDetailsToList(String miniCloudId,
      List<FileTO> crawledfilesTOList, String md5Value, File currentProcessingFile,
      boolean isFileADirectory, String completePath, String fileName) {

    FileTO tempFileTO = new FileTO();
    tempFileTO.setExists(true);
    tempFileTO.setAbstractFilePath(completePath);
    tempFileTO.setFileName(fileName);
    tempFileTO.setFolder(isFileADirectory);
    tempFileTO.setLastModifiedTimestamp(currentProcessingFile.lastModified());
    tempFileTO.setMd5checksum(md5Value);
    tempFileTO.setMetaData("null");
    tempFileTO.setMiniCloudId(miniCloudId);
    crawledfilesTOList.add(tempFileTO);
    return tempFileTO;
  }

  /**
   * Crawls the folder for media files with the given extensions, storing the full client path of
   * each file.
   */
  public List<MediaTO> crawlFolderEfficientStoringFullPathsForMedia(String completeParentPath,
      Map<String, Long> fileHashMap, String[] extensions, String mediaType) {

    // The result starts as an empty list, so unlike the other crawlers this method never returns
    // null.
    List<MediaTO> crawledfilesTOList = new ArrayList<MediaTO>();
    logger.debug("Extensions: " + extensions);
    logger.debug("Complete Parent Path: " + completeParentPath);
    File currentFolder = new File(completeParentPath);
    Boolean checkList = true;

    if (fileHashMap == null || fileHashMap.isEmpty()) {
      checkList = false;
    }

    ExtIOFilter extIOFilter = new ExtIOFilter(extensions);

    // iterateFiles walks the whole tree: the ExtIOFilter built from extensions picks the files
    // that are returned, and TrueFileFilter lets the walk descend into every subdirectory, hidden
    // ones included, because the hidden test below only sees returned entries.
    Iterator<File> itr = FileUtils.iterateFiles(currentFolder, extIOFilter, TrueFileFilter.INSTANCE);

    while (itr.hasNext()) {

      File currentProcessingFile = itr.next();

      logger.debug("Current processing file for media: " + currentProcessingFile + " ");

      if (currentProcessingFile.getName().startsWith(DOT_PBS)) {
        currentProcessingFile.delete();
        continue;
      }
      boolean isfileHidden = currentProcessingFile.getName().equals(CHUNK)
          || currentProcessingFile.isHidden();

      if (isfileHidden) {
        continue;
      }

      boolean isFileADirectory = currentProcessingFile.isDirectory();
      String absPath = currentProcessingFile.getAbsolutePath();

      if (checkList && !isFileADirectory) {
        // Here the map holds plain timestamps keyed by absolute path, so a file is skipped just
        // when the stored value equals its current lastModified(); there is no exists flag.
        Long prevModifiedValue = fileHashMap.get(absPath);
        if (prevModifiedValue != null
            && prevModifiedValue.equals(currentProcessingFile.lastModified())) {
          logger.debug("Skipping file " + absPath);
          continue; // Dont add the file as its already in prev list
        }
      }

      String completePath = absPath;
      // Get the parent path
      String fileName = currentProcessingFile.getName();
      // Cutting the name and one separator leaves the parent folder's absolute path, e.g.
      // "/home/u/Pictures/a.jpg" gives "/home/u/Pictures"; no device-relative rewrite is done
      // here.
      completePath = completePath.substring(0, completePath.length() - (fileName.length() + 1));

      String md5Value = null;
      if (isFileADirectory) {
        md5Value = "null";
      } else {
        md5Value = MD5Generator.generateMD5OfFile(currentProcessingFile);
      }

      MediaTO tempFileTO = new MediaTO();
      tempFileTO.setExists(true);
      tempFileTO.setAbstractFilePath(completePath);
      tempFileTO.setFileName(fileName);
      tempFileTO.setFolder(isFileADirectory);
      tempFileTO.setLastModifiedTimestamp(currentProcessingFile.lastModified());
      tempFileTO.setMd5checksum(md5Value);
      tempFileTO.setMetaData("null");
      // clientData keeps the full path of the file itself, while abstractFilePath holds only its
      // parent.
      tempFileTO.setClientData(absPath);
      tempFileTO.setBaseFolder(false);
      // getExtension returns the text after the last dot, or "" when there is none, e.g. "jpg" for
      // "a.b.jpg".
      tempFileTO.setExtension(FilenameUtils.getExtension(currentProcessingFile.getAbsolutePath()));
      tempFileTO.setMediaType(mediaType);
      crawledfilesTOList.add(tempFileTO);

    }
    return crawledfilesTOList;

  }


  /**
   * Instance counter starting at 1, incremented by crawlFolderEfficientStoringFullPaths; it keeps
   * its value across calls on the same instance.
   */
  private int count = 1;

  /**
   * Crawls the folder recursively, storing the full client path of each file and folder. System
   * folders of the current OS are skipped.
   */
  public List<BackupTO> crawlFolderEfficientStoringFullPaths(String completeParentPath,
      Map<String, Long> fileHashMap) {
    // Stays null, and is returned as null, when completeParentPath cannot be listed.
    List<BackupTO> crawledfilesTOList = null;

    Boolean checkList = true;
    boolean fileToBeSkipped = false;
    File currentFolder = new File(completeParentPath);
    // get the File Objects
    File[] childFileAndFolderNames = currentFolder.listFiles();
    if (childFileAndFolderNames == null) {
      return crawledfilesTOList;
    }
    Arrays.sort(childFileAndFolderNames, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

    if (fileHashMap == null || fileHashMap.isEmpty()) {
      checkList = false;
    }

    int noOfChildFilesAndFolders = childFileAndFolderNames.length;

    crawledfilesTOList = new ArrayList<BackupTO>();

    for (int i = 0; i < noOfChildFilesAndFolders; i++) {

      File currentProcessingFile = childFileAndFolderNames[i];

      if (currentProcessingFile.getName().startsWith(DOT_PBS)) {
        currentProcessingFile.delete();
        continue;
      }
      boolean isfileHidden = currentProcessingFile.getName().equals(CHUNK)
          || currentProcessingFile.isHidden();

      if (currentProcessingFile.getName().startsWith("pbchnkz")
          || currentProcessingFile.getName().startsWith(".pbchnkz")) {

        if (currentProcessingFile.isDirectory()) {
          // delete the directory's children first so it can be removed
          String[] children = currentProcessingFile.list();
          for (int j = 0; j < children.length; j++) {
            new File(currentProcessingFile, children[j]).delete();
          }
        }
        currentProcessingFile.delete();
        continue;
      }
      // The flag is declared outside the loop, so it must be reset here; otherwise a file listed
      // after a skipped folder would inherit true and be dropped.
      fileToBeSkipped = false;
      // Only folders are matched against the OS skip list; a file with the same name is kept.
      if (currentProcessingFile.isDirectory()) {
        fileToBeSkipped = fileSkip(currentProcessingFile.getName());
      }
      if (!isfileHidden && !fileToBeSkipped) {

        boolean isFileADirectory = currentProcessingFile.isDirectory();
        String absPath = currentProcessingFile.getAbsolutePath();

        // Same timestamp-only test as the media crawler: an unchanged file is skipped, while
        // folders are always reported and descended into.
        if (checkList && !isFileADirectory) {
          Long prevModifiedValue = fileHashMap.get(absPath);
          if (prevModifiedValue != null
              && prevModifiedValue.equals(currentProcessingFile.lastModified())) {
            continue; // Dont add the file as its already in prev list
          }
        }

        String completePath = absPath;
        // Get the parent path
        String fileName = currentProcessingFile.getName().replaceAll("[*!@^&{}<>|]", "~");
        completePath = completePath.substring(0, completePath.length() - (fileName.length() + 1));

        String md5Value = null;
        if (isFileADirectory) {
          md5Value = "null";
        } else {
          md5Value = MD5Generator.generateMD5OfFile(currentProcessingFile);
        }

        BackupTO tempFileTO = new BackupTO();
        tempFileTO.setExists(true);
        tempFileTO.setAbstractFilePath(completePath);
        tempFileTO.setFileName(fileName);
        tempFileTO.setFolder(isFileADirectory);
        tempFileTO.setLastModifiedTimestamp(currentProcessingFile.lastModified());
        tempFileTO.setMd5checksum(md5Value);
        tempFileTO.setMetaData("null");
        tempFileTO.setClientData(absPath);
        tempFileTO.setBaseFolder(false);
        crawledfilesTOList.add(tempFileTO);

        if (isFileADirectory) {
          // The recursion uses the same map, and each level applies its own sort, null return and
          // skip rules.
          List<BackupTO> curFileTOList = crawlFolderEfficientStoringFullPaths(
              currentProcessingFile.getAbsolutePath(), fileHashMap);
          if (curFileTOList != null) {
            crawledfilesTOList.addAll(curFileTOList);
          }
          if (crawledfilesTOList.size() > 5) {
            logger.debug("BACKUPLIST >5000 so write in new file");
            count++;
          }
        }
      }
    }
    return crawledfilesTOList;
  }

  /**
   * Chooses the Windows or the Mac enum by whether the OS type string contains "win" in any case,
   * so every other OS uses the Mac list. A name is skipped when it equals any enum value ignoring
   * case, or when its lower-cased form starts with the PROGRAM_FILES (Windows) or LIBRARY (Mac)
   * value as written in the enum. That prefix test does not depend on the loop value.
   */
  private boolean fileSkip(String fileName) {
    if (ZallaviaFileSystemUtils.getOsType().toLowerCase().contains("win")) {
      for (BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped beSkipped : BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped
          .values()) {
        if (beSkipped.value().equalsIgnoreCase(fileName)
            || fileName.toLowerCase().startsWith(
                BackupFoldersToBeSkipped.WindowsBackupFoldersToBeSkipped.PROGRAM_FILES.value())) {
          logger.debug("LIST OF FILES FROM ENUM SKIPPING FILE " + fileName);
          return true;
        }
      }
    } else {
      for (BackupFoldersToBeSkipped.MacBackupFoldersToBeSkipped beSkipped : BackupFoldersToBeSkipped.MacBackupFoldersToBeSkipped
          .values()) {
        if (beSkipped.value().equalsIgnoreCase(fileName)
            || fileName.toLowerCase().startsWith(
                BackupFoldersToBeSkipped.MacBackupFoldersToBeSkipped.LIBRARY.value())) {
          logger.debug("LIST OF FILES FROM ENUM SKIPPING FILE " + fileName);
          return true;
        }
      }
    }
    return false;
  }

  public List<FileTO> showFolderContent(String folderName) {
    List<FileTO> fileToList = null;
    logger.debug("FolderName in show folder content:" + folderName);
    return fileToList;
  }

  public int getLastSuccessfulCrawledTime() {
    return lastSuccessfulCrawledTime;
  }

  /**
   * Reads a comma-separated list under "extensionName" and a mode under "filterType" from
   * extensionsMap, which must not be null. An empty or missing list allows every file. Otherwise a
   * missing mode or "inclusion" in any case keeps only listed extensions, and any other mode drops
   * them. Example: "jpg, PNG" in inclusion mode keeps "a.png", because entries are trimmed and
   * compared ignoring case.
   */
  public static boolean checkExtensions(Map<String, String> extensionsMap, File file) {

    String[] tmpExtensionCheck = null;
    String extensions = extensionsMap.get("extensionName");
    String filterType = extensionsMap.get("filterType");
    boolean isExtAllowed = true;
    if (!StringUtils.isEmpty(extensions)) {
      String delimiter = ",";
      tmpExtensionCheck = extensions.split(delimiter);
    }
    // tmpExtensionCheck is only non-null under this same condition, so the helpers never receive a
    // null array.
    if (!StringUtils.isEmpty(extensions)) {
      if (StringUtils.isEmpty(filterType) || filterType.equalsIgnoreCase("inclusion")) {
        isExtAllowed = isExtensionAllowedForBackup(tmpExtensionCheck, file);
      } else {
        isExtAllowed = isExtensionRestricted(tmpExtensionCheck, file);
      }
    }
    return isExtAllowed;
  }

  /**
   * Returns true as soon as a trimmed entry is ALL or equals the file's extension, both ignoring
   * case; an empty array gives false. A name with no dot has extension "", which only an empty
   * entry, such as one between two adjacent commas, can match.
   */
  private static boolean isExtensionAllowedForBackup(String[] tmpExtensionCheck, File file) {
    String fileext = FilenameUtils.getExtension(file.getName());
    boolean fileAllowedForBackup = false;
    for (String ext : tmpExtensionCheck) {
      ext = ext.trim();
      if ("ALL".equalsIgnoreCase(ext)) {
        fileAllowedForBackup = true;
        break;
      }
      if (ext.equalsIgnoreCase(fileext)) {
        fileAllowedForBackup = true;
        break;
      }
    }
    return fileAllowedForBackup;
  }

  /**
   * Returns true when the file must be skipped. -1 means no cap, a positive allowedSize is a cap
   * in megabytes, and 0 or any other negative value makes every call return true. Example: a
   * 3,145,728-byte file is 3.0 MB, so it is kept under a cap of 3 and skipped under 2.
   */
  private boolean checkFileSize(File file, long allowedSize) {
    boolean isFileTobeSkipped = true;
    if (allowedSize != 0 && allowedSize != -1) {
      long fileSizeinBytes = file.length();
      // The cast makes the division floating-point, so 1,572,864 bytes gives 1.5 rather than 1 and
      // is skipped under a cap of 1.
      float fileSizeinMb = (float) fileSizeinBytes / (1024 * 1024);
      if (fileSizeinMb <= allowedSize) {
        isFileTobeSkipped = false;
      }
    } else if (allowedSize == -1) {
      isFileTobeSkipped = false;
    }
    return isFileTobeSkipped;
  }

  /**
   * Returns true unless the file's extension equals a trimmed entry ignoring case. ALL has no
   * special meaning here, so it only excludes files whose extension is literally "all".
   */
  private static boolean isExtensionRestricted(String[] tmpExtensionCheck, File file) {

    boolean isFileAllowed = true;
    String fileext = FilenameUtils.getExtension(file.getName());
    for (String ext : tmpExtensionCheck) {
      ext = ext.trim();
      if (ext.equalsIgnoreCase(fileext)) {
        isFileAllowed = false;
        break;
      }
    }
    return isFileAllowed;
  }

  /**
   * Removes the leading "Macintosh" volume name from a Mac path. Returns the parameter itself if
   * not a Mac path.
   */
  public static String checkForMacBasePath(String completeParentPath) {
    String mac = "Macintosh";
    // The volume name counts only when followed by the separator, so "MacintoshHD..." is returned
    // unchanged. substring(9) keeps that separator, turning "Macintosh/Users/x" into "/Users/x"; a
    // null argument throws NullPointerException.
    if (completeParentPath.startsWith(mac + StringLiterals.FILE_SEPARATOR)) {
      return completeParentPath.substring(mac.length());
    }
    return completeParentPath;
  }

  public static long getFileAccessTime(File proccessingFile) {

    // Returns the last-access time in epoch milliseconds, or 0 when the attributes cannot be read,
    // since the IOException is logged and not rethrown.
    Path filePath = Paths.get(proccessingFile.getAbsolutePath());
    BasicFileAttributes fileAttributes = null;
    long fileAccessTime = 0;
    try {
      fileAttributes = Files.readAttributes(filePath, BasicFileAttributes.class);
      fileAccessTime = fileAttributes.lastAccessTime().toMillis();
    } catch (IOException e) {
      logger.error("Exception while getting file access time : " + e.getMessage());
      logger.trace("" + e);
    }
    return fileAccessTime;
  }

  public static void setFileAccessTime(File proccessingFile, long lastAccessTime) {
    Path filePath = null;
    FileTime fileTime = null;
    try {
      // Writes the access time through the "basic" attribute view; an IOException is logged and
      // swallowed, so the caller cannot tell whether the time was set.
      filePath = Paths.get(proccessingFile.getAbsolutePath());
      fileTime = FileTime.fromMillis(lastAccessTime);
      Files.setAttribute(filePath, "basic:lastAccessTime", fileTime);
    } catch (IOException e) {
      logger.error("Exception while getting file access time : " + e.getMessage());
      logger.trace("" + e);
    }
  }
}
