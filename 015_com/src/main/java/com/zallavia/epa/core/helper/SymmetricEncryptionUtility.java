package com.zallavia.epa.core.helper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

import com.zallavia.epa.common.service.settings.CipherHelper;

/**
 * Encrypts a text (the password sent at registration) with the agent's symmetric cipher and
 * returns it Base64-encoded.
 */
public final class SymmetricEncryptionUtility {

	private SymmetricEncryptionUtility() {
	}

	public static String encrypt(String plainText) {
		try {
			return Base64.encodeBase64String(
					CipherHelper.encryptionCipher().doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			throw new IllegalStateException("encryption failed", e);
		}
	}
}
