/*
 * Stores a flat string-to-string settings map in one file in java.util.Properties format, either
 * encrypted with ciphers from CipherHelper or as plain text. Reads return a new LinkedHashMap,
 * which is empty when the file is missing or cannot be read or decrypted. Writes replace the whole
 * file with the given map and return whether the store finished. Errors are logged, not thrown, so
 * callers must rely on the empty map or the false result. The encrypted and plain methods share
 * one path, so a file must be read in the mode that wrote it.
 */
package com.zallavia.epa.common.service.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the class which acts as the setting file. This help to store the
 * residual settings in a .properties format. This file saves all the user
 * setting and other settings.
 * 
 */
public class SharedPreferences {

	private static Logger logger =LoggerFactory.getLogger(SharedPreferences.class);
	/**
	 * Null values are written as this literal. On reading they come back as the string "null", not
	 * as null.
	 */
	public static final String NULL_STRING_REPRESENTATION = "null";
	/**
	 * Fixed at construction; whether the file exists is checked only when reading or writing.
	 */
	private File settingsFile;
	private static final String FILE_NOT_FOUND_EXCEPTION = "file not found exception";
	private static final String EXCEPTION_WHILE_SETTINDATATO_SHAREDPREFERENCES = "Exception while setting data to SharedPreferences";

	/**
	 * Only records the path and does not touch the disk.
	 */
	public SharedPreferences(String url) {
		settingsFile = new File(url);
	}

	/**
	 * @return
	 * 			The mehtod returns a map of all the saved setting data
	 * 			The return map can be empty if the setting file is not created or
	 * 			if no data is present in the fle
	 */
	public Map<String, String> readAllData() {
		
		Properties props = new Properties();
		Map<String, String> settingsMap = new LinkedHashMap<>();
		Cipher cipher = null;

		try {
			// The cipher is built before the existence check, so a cipher setup failure is caught
			// below and yields the empty map even when the file is missing.
			cipher = CipherHelper.decryptionCipher();
			if (settingsFile.exists()) {
				readFromFileAndPutIntoMap(props,settingsMap,cipher);
			}
		} catch (InvalidKeyException | NoSuchAlgorithmException
				| InvalidKeySpecException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException | UnsupportedEncodingException e1) {
			logger.trace(""+e1);
			logger.error("exception while cipher decryption "+e1.getMessage());
		}
		

		return settingsMap;

	}

	/**
	 * If load fails, no entry has been added yet and the exception is logged, so the caller
	 * receives the empty map.
	 */
	private void readFromFileAndPutIntoMap(Properties props,
			Map<String, String> settingsMap, Cipher cipher) {
		try (CipherInputStream is = new CipherInputStream(
				new FileInputStream(settingsFile), cipher)) {

			props.load(is);
			is.close();

			// Properties is hash-based, so the LinkedHashMap keeps this enumeration order, not the
			// line order of the file.
			Enumeration<Object> keys = props.keys();

			while (keys.hasMoreElements()) {
				String key =  (String)keys.nextElement();
				String val = props.get(key).toString();
				
				settingsMap.put(key, val);

			}

		} catch (Exception e) {
			logger.trace(""+e);
			logger.error(FILE_NOT_FOUND_EXCEPTION+e.getMessage());
		}
	}

	/**
	 * Plain-text counterpart of readAllData, with the same empty-map-on-failure contract.
	 */
	public Map<String, String> readAllDataUnencrypted() {
		Properties props = new Properties();
		Map<String, String> settingsMap = new LinkedHashMap<>();
		try {
			if (settingsFile.exists()) {
				readAllUnencryptedData(props,settingsMap);
			}
		} catch (Exception e) {
			logger.trace(""+e);
			logger.error(FILE_NOT_FOUND_EXCEPTION+e.getMessage());
		}
		return settingsMap;
	}

	private void readAllUnencryptedData(Properties props,
			Map<String, String> settingsMap) {
		try (FileInputStream is = new FileInputStream(settingsFile)) {

			props.load(is);
			is.close();
			Enumeration<Object> keys = props.keys();
			while (keys.hasMoreElements()) {
				String key =  (String)keys.nextElement();
				String val = props.get(key).toString();
				
				settingsMap.put(key, val);
			}
		} catch (Exception e) {
			logger.trace(""+e);
			logger.error(FILE_NOT_FOUND_EXCEPTION+e.getMessage());
		}
	}

	/**
	 * @param settingsMap
	 * @return
	 * 			The methods encypt the setting data and save it to the file.
	 * 			The method takes a map param for the saving the data.
	 */
	public boolean setData(Map<String, String> settingsMap) {
		
		Properties props = new Properties();
		boolean success = false;

		try {
			// An empty map returns false without creating or overwriting the file, so this method
			// cannot clear the stored settings.
			if (!settingsMap.isEmpty()) {

				if (!settingsFile.exists()) {
					// createNewFile returns false if the file already exists at this moment. In
					// that case the method returns false without writing.
					boolean created = settingsFile.createNewFile();
					if (!created) {
						logger.debug("Couldnt Create Settings File");
						return false;
					}
				}
				Cipher cipher = CipherHelper.encryptionCipher();	
				Set<Map.Entry<String, String>> set = settingsMap.entrySet();
				Iterator<Map.Entry<String, String>> itr= set.iterator();
				while(itr.hasNext()){
				      Map.Entry<String, String> entry = itr.next();
				    String key = entry.getKey();
				    String val = entry.getValue();
					// Properties rejects null keys and values, so a null key is skipped and a null
					// value is replaced. For example, {a=null, null=x} is stored as a=null only.
					if (key != null) {
						if (val == null) {
							props.setProperty(key, NULL_STRING_REPRESENTATION);
						} else {
							props.setProperty(key, val);
						}
					}

				}

				
					// success goes in as false and comes back true only when the store completes.
					success = readFromCipherStream(props,success,cipher);
				 
			}
		} catch (Exception e) {
			logger.error(EXCEPTION_WHILE_SETTINDATATO_SHAREDPREFERENCES + e);
		}

		return success;
	}

	/**
	 * FileOutputStream truncates the file, so any setting not in props is lost. Closing the cipher
	 * stream finishes the cipher so the last block reaches the file.
	 */
	private boolean readFromCipherStream(Properties props, boolean success,
			Cipher cipher) {
		try (CipherOutputStream os = new CipherOutputStream(
				new FileOutputStream(settingsFile), cipher)) {
			props.store(os, "");
			os.close();
			success = true;

		} catch (IOException e) {
			logger.error(EXCEPTION_WHILE_SETTINDATATO_SHAREDPREFERENCES + e);
		}
		return success;
	}

	/**
	 * Same rules as setData (empty map, null key, null value), but written as plain text.
	 */
	public boolean setDataUnencrypted(Map<String, String> settingsMap) {
		Properties props = new Properties();
		boolean success = false;
		try {
			if (!settingsMap.isEmpty()) {
				if (!settingsFile.exists()) {
					boolean created = settingsFile.createNewFile();
					if (!created) {
						logger.debug("Couldnt Create Settings File");
						return false;
					}
				}	
				Set<Map.Entry<String, String>> set = settingsMap.entrySet();
				Iterator<Map.Entry<String, String>> itr= set.iterator();
				while(itr.hasNext()){
				      Map.Entry<String, String> entry = itr.next();
				    String key = entry.getKey();
				    String val = entry.getValue();
					if (key != null) {
						if (val == null) {
							props.setProperty(key, NULL_STRING_REPRESENTATION);
						} else {
							props.setProperty(key, val);
						}
					}
				}
				
				success = readFromSettingsFile(props, success);
				
			}
		} catch (Exception e) {
			logger.error(EXCEPTION_WHILE_SETTINDATATO_SHAREDPREFERENCES + e);
		}

		return success;
	}

	/**
	 * Overwrites the file in plain Properties format. The result becomes true only after store
	 * returns without an IOException.
	 */
	private boolean readFromSettingsFile(Properties props, boolean success) {
		try (FileOutputStream os = new FileOutputStream(settingsFile)) {
			props.store(os, "");
			os.close();
			success = true;

		} catch (IOException e) {
			logger.error(EXCEPTION_WHILE_SETTINDATATO_SHAREDPREFERENCES + e);
		}
		return success;
	}
}
