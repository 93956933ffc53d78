/*
 * encrypt and decrypt build the same cipher from the UTF-8 bytes of the key and IV strings, so a
 * value decrypts only with the pair used to encrypt it. encrypt returns the cipher text as Base64,
 * and decrypt turns that Base64 back into text. On any failure, such as a key or IV of a length
 * AES rejects or a wrong pair, each prints the error and returns null.
 */
package pelmeNex;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-CBC (PKCS5 padding) of a text with the 16-byte key and IV given; the cipher text is Base64. */
public class KriptiranjeStringa {
	private static Cipher cipher(int mod, String key, String initVector) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5PADDING");
		c.init(mod, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(initVector.getBytes(StandardCharsets.UTF_8)));
		return c;
	}

	public static String encrypt(String key, String initVector, String value) {
		try {
			return Base64.getEncoder().encodeToString(
					cipher(Cipher.ENCRYPT_MODE, key, initVector).doFinal(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String key, String initVector, String encrypted) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key, initVector).doFinal(Base64.getDecoder().decode(encrypted)),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
