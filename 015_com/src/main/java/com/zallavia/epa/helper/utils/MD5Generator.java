/*
 * Computes lowercase hex digests: MD5 of files, strings, byte arrays and in-memory streams through
 * Commons Codec, and SHA-512 and SHA-1 of strings through the BouncyCastle provider. The class
 * holds only static methods behind a private constructor, and the file variant checks existence
 * through handleFileExist before it opens the file.
 */
package com.zallavia.epa.helper.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MD5Generator {
	private static Logger logger = LoggerFactory.getLogger(MD5Generator.class);

	// Constants For Function Names
	private static final String FUNC_GENERATEMD5OFFILE = "generateMD5OfFile";

	// Constructor
	private MD5Generator() {

	}

	 /**
	  * Returns null when the file is missing or reading fails, so callers must check for null;
	  * try-with-resources closes the stream either way.
	  */
	 public static String generateMD5OfFile(final File file) {

		String md5 = null;
		if (!handleFileExist(file)) {
			logger.error("File not found while creating md5>>"
					+ file.getAbsolutePath());
			return null;
		}
		try (InputStream input = new BufferedInputStream(new FileInputStream(file))) {
			
			md5 = new String(Hex.encodeHex(DigestUtils.md5(input)));

		} catch (Exception exception) {
			logger.trace(FUNC_GENERATEMD5OFFILE + exception);
			logger.error(exception.getMessage() + "(File Name:"
					+ file.getAbsolutePath() + ")");
		}
		return md5;

	}


	public static String generateMD5OfString(final String convertTo) {

		// DigestUtils.md5(String) hashes the UTF-8 bytes of the text; the result is 32 hex
		// characters.
		return new String(Hex.encodeHex(DigestUtils.md5(convertTo)));

	}

	public static String generateMD5HexOfString(final byte[] convertTo) {

		return new String(DigestUtils.md5Hex(convertTo));

	}

	private static boolean handleFileExist(final File file) {
		if (!file.exists()) {
			logger.error("file doesnt exist: " + file.getAbsolutePath());
			return false;
		}
		return true;
	}
	
	public static String getSHA512hash(String passHash) {
		
		// addProvider does nothing and returns -1 once BouncyCastle is installed, so repeated
		// calls do not stack providers; it must run before getInstance asks for "BC".
		Security.addProvider(new BouncyCastleProvider());
		byte[] digesta = null;
		try {
			MessageDigest mda = MessageDigest.getInstance("SHA-512", "BC");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently across machines, unlike the UTF-8 MD5 helpers.
            digesta = mda.digest(passHash.getBytes());

		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			logger.trace("getSHA512hash : " + e);
			logger.trace(e.getMessage());
		}
		return Hex.encodeHexString(digesta);
	}

	public static String getSHA1hash(String passHash) {
		
		Security.addProvider(new BouncyCastleProvider());
		byte[] digesta = null;
		try {
			MessageDigest mda = MessageDigest.getInstance("SHA-1", "BC");
            digesta = mda.digest(passHash.getBytes());

		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			logger.trace("getSHA512hash : " + e);
			logger.trace(e.getMessage());
		}
		return Hex.encodeHexString(digesta);
	}

	public static String generateMD5ForByteArray(byte[] bytes) {
		String md5 = null;
		try {
			
			// Returns null if hashing throws, as generateMD5OfFile does.
			md5 = new String(Hex.encodeHex(DigestUtils.md5(new ByteArrayInputStream(bytes))));

		} catch (Exception exception) {
			logger.trace("execption while genrating MD5 for stream" + exception);
			logger.error(exception.getMessage());
		}
		return md5;
	}
}
