/*
 * encrypt returns the AES ciphertext of a UTF-8 value in Base64. Any failure becomes an
 * IOException, so callers handle a single exception type.
 */
package nj.road.util;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/** Encrypts one request value: AES/ECB/PKCS5Padding, Base64 without line breaks. */
public class EncryptUtil {
	static final String KEY = "njroadticket2014";

	public static String encrypt(String value) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key is the UTF-8 bytes of KEY. AES accepts only 16, 24 or 32 bytes.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
