/*
 * Splits a file into size-limited, optionally gzip-compressed chunk files named by their MD5, and
 * provides related helpers: in-memory compression with a running byte total, reading the MD5 back
 * out of a chunk name, deleting chunk folders, hashing names into file-safe strings, reporting
 * fixed-drive space and a doubling sleep for retries. splitAndWrite calls MD5Generator on each
 * finished chunk, and getMd5FromFileName parses the same "partNNNNNNNNN.md5" naming. Static fields
 * hold a user profile path, an installation directory and a snapshot flag, shared process-wide
 * through their getters and setters.
 */
package com.zallavia.epa.helper.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.output.CountingOutputStream;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

    /*
     * For the most part this is a utility class for manipulating the local file
     * system in ways we need.
     */
public class ZallaviaFileSystemUtils {
	private static Logger logger = LoggerFactory
			.getLogger(ZallaviaFileSystemUtils.class);

	private static String userProfile;
	private static String installationDir;
	private static boolean snapshotValid = false;

	 /**
	  * chunkSize is in megabytes; for example, 2 gives a limit of 2097152 bytes, counted on the
	  * bytes headed for the chunk file after compression. destinationPath is joined as a plain
	  * string prefix, so a directory needs a trailing separator. A missing source returns
	  * silently, and an empty file produces no chunks.
	  */
	 public void splitAndWrite(String sourceFilePath,
             String destinationPath, int chunkSize,
             boolean isCompressionEnabled) throws IOException,
            NoSuchAlgorithmException {
        logger.debug("Inside chunk file split and write");

        int chunkableSizeFromPolicy = chunkSize; // in MB
        int policyChunkSize = chunkableSizeFromPolicy * 1024 * 1024;
        logger.debug("CHUNK_SIZE =" + policyChunkSize + " orig="
                + chunkableSizeFromPolicy);

        int bufferSize = 512 * 1024; // 512KB
        File willBeRead = new File(sourceFilePath);

        if (willBeRead.exists() == false) {
            return;
        }

        long fileSize = willBeRead.length();
        int numberOfChunks = 0;
        byte[] temporary = null;
        long totalBytesRead = 0;

        try (InputStream inStream = new BufferedInputStream(new FileInputStream(
                willBeRead));){
            logger.debug("Inside split and write function");
            // Each outer pass writes one chunk. The chunk first goes under a temporary name that
            // is its index (destinationPath + "0", "1", ...) and is renamed once it has been
            // hashed.
            while (totalBytesRead < fileSize) {
                String partName = Integer.toString(numberOfChunks);
                long bytesWritten = 0;
                // compressedStream counts the bytes passed toward the chunk file and sets the
                // chunk limit; output counts uncompressed bytes and is used only for logging.
                CountingOutputStream compressedStream = new CountingOutputStream(
                        new BufferedOutputStream(new FileOutputStream(
                                destinationPath + partName)));
                OutputStream gzOutputStream;
                if (isCompressionEnabled) {
                    gzOutputStream = new GZIPOutputStream(compressedStream);
                } else {
                    gzOutputStream = compressedStream;
                }
                CountingOutputStream output = new CountingOutputStream(
                        gzOutputStream);

                try {
                while (bytesWritten < policyChunkSize) {
                    long bytesRemaining = fileSize - totalBytesRead;
                    // Near the end the buffer shrinks to the exact remainder; for example, 100
                    // bytes left gives a 100-byte read. It never grows again, because the
                    // remainder only decreases.
                    if (bytesRemaining < bufferSize) {
                        bufferSize = Integer.parseInt(Long
                                .toString(bytesRemaining));
                        logger.debug("BUFFER SIZE: " + bufferSize);
                    }
                    temporary = new byte[bufferSize];
                    int bytesRead = inStream.read(temporary, 0, bufferSize);

                    if (bytesRead > 0) {
                        totalBytesRead += bytesRead;
                        output.write(temporary, 0, bytesRead);
                    } else if (bytesRead < 0) {
                        fileSize = totalBytesRead;
                    }
                    bytesWritten = compressedStream.getByteCount();
                    logger.debug("compressed =" + compressedStream.getByteCount()
                            + " uncompressed =" + output.getByteCount());
                    logger.debug("bytesWritten: " + bytesWritten
                            + " bytesRemaining: " + bytesRemaining);

                    if (totalBytesRead == fileSize) {
                        logger.debug("finished writing file");
                        break;
                    }
                    logger.trace("Writing Process Was Performed");
                }
                } finally {
                // Closing here flushes the buffers and, when compression is on, the gzip trailer,
                // so the MD5 below covers the complete chunk.
                output.close();
                }
                numberOfChunks++;

                File tempFile = new File(destinationPath + partName);
                String tempFileMd5 = MD5Generator.generateMD5OfFile(tempFile);

                // The counter is already incremented, so the first chunk becomes
                // part000000001.<md5>; the nine-digit padding keeps the names in order when sorted
                // as text.
                String newName = String.format("part%09d.%s", numberOfChunks, tempFileMd5);

                File renameFile = new File(destinationPath + newName);
                tempFile.renameTo(renameFile);

                    logger.trace(tempFileMd5 + "Total Bytes Read: "
                    + tempFile.getPath());
            }
            logger.debug("End of split and write function");
        }
    }

    void write(byte[] dataByteArray, String destinationFileName)
            throws IOException {
        try (OutputStream output = new BufferedOutputStream(
                new FileOutputStream(destinationFileName))) {
            output.write(dataByteArray);
            logger.trace("Writing Process Was Performed");
        }
    }
	
	public String convertStringTOBase64(String name) {
		byte[] bytes;
		// Null or empty input yields an empty string.
		String retValue = "";
		if (!StringUtils.isEmpty(name)) {

			bytes = DigestUtils.md5(name);
			byte[] bytesEncoded = Base64.encodeBase64(bytes);
			String base64EncodeString = new String(bytesEncoded);
			// A 16-byte MD5 encodes to 24 Base64 characters ending in "==", so dropping the last
			// two leaves 22 characters.
			base64EncodeString = base64EncodeString.substring(0,
					base64EncodeString.length() - 2);
			logger.debug("encoded value for given file is "
					+ base64EncodeString);
			retValue = base64EncodeString.replaceAll("/", "_"); // File name
																// cannnot have
																// the path
																// characters;
																// would
																// otherwise be
																// incorrectly
																// split into
																// directories
		}
		return retValue;
	}

	public String getSystemSpace() {
		// Each accepted root adds "path;total;used|", with the path lowercased and sizes in bytes;
		// used is total minus the space usable by this JVM. If no root is accepted, the result is
		// an empty string.
		StringBuilder systemSpace = new StringBuilder("");

		FileSystemView fsv = FileSystemView.getFileSystemView();
		File[] files = File.listRoots();

		for (File file : files) {
			long freeSpace = 0;
			long diskSpace = 0;

			if (isDriveSkip(fsv, file)) {
				continue;
			}
			if (isDriveNotValid(fsv, file)) {
				continue;
			}
			freeSpace += file.getUsableSpace();
			diskSpace += file.getTotalSpace();

			long utilizedSpace = diskSpace - freeSpace;
			systemSpace.append("").append(file.getAbsolutePath().toLowerCase())
					.append(";").append(diskSpace).append(";")
					.append(utilizedSpace).append("|");
		}

		return systemSpace.toString();
	}

	boolean isDriveSkip(FileSystemView fsv, File file) {
		// Skips roots that FileSystemView does not report as drives, and roots that are not both
		// readable and writable.
		return !fsv.isDrive(file) || !file.canRead() || !file.canWrite();
	}

	boolean isDriveNotValid(FileSystemView fsv, File file) {
		// Removable, network and CD drives are not counted
		return "Removable Disk".equalsIgnoreCase(fsv
				.getSystemTypeDescription(file))
				|| "Network Drive".equalsIgnoreCase(fsv
						.getSystemTypeDescription(file))
				|| "CD Drive".equalsIgnoreCase(fsv
						.getSystemTypeDescription(file));
	}

	/**
	 * Returns the next wait for a doubling backoff: 1000 sleeps 1000 ms and returns 2000. If the
	 * sleep is interrupted, it returns the input unchanged.
	 */
	public static long sleepForGivenTime(long sleepTime) {
		long sleepTimeTemp = sleepTime;
		try {
			Thread.sleep(sleepTimeTemp);
			int sleepMultiplier = 2;

			sleepTimeTemp = sleepTimeTemp * sleepMultiplier;

			return sleepTimeTemp;
		} catch (InterruptedException e1) {
			return sleepTimeTemp;
		}
	}

	public static String getOsType() {
		String osType = System.getProperty("os.name");

		if (osType.toLowerCase().contains("win")) {
			osType = osType + "mac";
		}
		return osType;
	}

	public static boolean handleFileExist(String absPath) {
		File file = new File(absPath);
		if (!file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the hash from a chunk name made by splitAndWrite: "part000000001.abc" gives "abc", a
	 * name with no dot is returned whole, and a name with two or more dots gives an empty string.
	 */
	public static String getMd5FromFileName(String fileName) {
		int occurance = StringUtils.countMatches(fileName, ".");
		String md5 = "";
		if (occurance == 0) {
			md5 = fileName;
		} else if (occurance == 1) {
			md5 = fileName.substring(fileName.lastIndexOf(".") + 1);
		}
		return md5;
	}

	/**
	 * Acts only on names starting with "pbchnkz", ".pbchnkz" or "CHUNK"; any other path returns
	 * false and is left alone. Only direct children are removed before the folder itself. True
	 * means a matching name was processed without an exception, not that each delete succeeded.
	 */
	public boolean deleteChunkFolderIfPresent(String filePath) {
		boolean success = false;
		try {
			File currentProcessingFile = new File(filePath);
			logger.debug("Inside deleting the chunk folder if present");
			if (currentProcessingFile.getName().startsWith("pbchnkz")
					|| currentProcessingFile.getName().startsWith(".pbchnkz")
					|| currentProcessingFile.getName().startsWith("CHUNK")) {
				if(currentProcessingFile.isDirectory()) {
					String[] children = currentProcessingFile.list();
					for (int j = 0; j < children.length; j++) {
						new File(currentProcessingFile, children[j]).delete();
					}
				}
				currentProcessingFile.delete();
				success=true;
			}
		} catch (Exception e) {

			logger.debug("error in deleting chunks" + e);
			logger.error("error in deleting chunks" + e.getMessage());
			success = false;
		}
		return success;
	}

	public static String getUserProfile() {
		return ZallaviaFileSystemUtils.userProfile;
	}

	public static void setUserProfile(String userProfile) {
		ZallaviaFileSystemUtils.userProfile = userProfile;
	}

	public static String getInstallationDir() {
		return ZallaviaFileSystemUtils.installationDir;
	}

	public static void setInstallationDir(String installationDir) {
		ZallaviaFileSystemUtils.installationDir = installationDir;
	}

	/**
	 * Returns a two-element array: [0] holds the bytes of temporaryData, gzip-compressed when
	 * enabled, and [1] holds a Long equal to totalSizeReceived plus that output length; for
	 * example, 100 in and 40 produced gives 140. bufferSize only sets the initial capacity.
	 */
	public static Object[] writeOnStream(int bufferSize,
			boolean isCompressionEnabled, byte[] temporaryData, long totalSizeReceived)
			throws Exception {
		Object obj[] = new Object[2];
		long totalSize = totalSizeReceived;
		try {
			logger.debug("Inside write On Stream");
			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(
					bufferSize);
			OutputStream gzOutputStream;
			if (isCompressionEnabled) {
				gzOutputStream = new GZIPOutputStream(byteOutputStream);
			} else {
				gzOutputStream = byteOutputStream;
			}
			gzOutputStream.write(temporaryData);
			// The stream must close before toByteArray, so that gzip writes its remaining data and
			// trailer.
			gzOutputStream.close();
			byte[] actualData = byteOutputStream.toByteArray();
			totalSize += actualData.length;
			obj[0] = actualData;
			obj[1] = totalSize;
		} catch (Exception e) {
			logger.debug("error while chunking" + e);
			logger.error("error while chunking" + e.getMessage());

			throw new Exception();
		}
		return obj;
	}
	
	public static boolean isSnapshotValid() {
		return snapshotValid;
	}

	public static void setSnapshotValid(boolean snapshotValid) {
		ZallaviaFileSystemUtils.snapshotValid = snapshotValid;
	}
}
