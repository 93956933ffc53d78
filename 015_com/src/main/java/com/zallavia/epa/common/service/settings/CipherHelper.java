/*
 * Builds AES ciphers from one PBKDF2 derivation over constant inputs, so every call in either mode
 * yields the same key and initialisation vector, and bytes enciphered with one returned cipher
 * decipher with any later one.
 */
package com.zallavia.epa.common.service.settings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers of the agent's settings and token files: AES with a key derived from a fixed pass
 * phrase, so that what one run writes the next one reads.
 */
public final class CipherHelper {

	/**
	 * These three constants are the only inputs of the derivation in cipher; changing any of them
	 * changes the key and vector, and files written before can no longer be read.
	 */
	private static final String PASS_PHRASE = "blusync-settings";
	private static final byte[] SALT = { 0x42, 0x6c, 0x75, 0x53, 0x79, 0x6e, 0x63, 0x21 };
	private static final int ITERATIONS = 1000;

	private CipherHelper() {
	}

	public static Cipher encryptionCipher() throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
		// Each call builds a new Cipher through cipher, so no cipher state is shared between
		// callers.
		return cipher(Cipher.ENCRYPT_MODE);
	}

	public static Cipher decryptionCipher() throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
		return cipher(Cipher.DECRYPT_MODE);
	}

	private static Cipher cipher(int mode) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException, InvalidAlgorithmParameterException,
			UnsupportedEncodingException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		// Asks for 256 bits, 32 bytes, and splits them: bytes 0 to 15 become the AES-128 key and
		// bytes 16 to 31 the vector.
		byte[] keyAndIv = factory.generateSecret(new PBEKeySpec(PASS_PHRASE.toCharArray(), SALT, ITERATIONS, 256))
				.getEncoded();
		byte[] iv = new byte[16];
		System.arraycopy(keyAndIv, 16, iv, 0, 16);
		// PKCS5 padding always adds 1 to 16 bytes, so 20 bytes encipher to 32 and 32 bytes to 48.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyAndIv, 0, 16, "AES"), new IvParameterSpec(iv));
		return cipher;
	}
}
