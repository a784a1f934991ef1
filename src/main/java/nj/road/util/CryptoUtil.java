/*
 * encrypt turns a UTF-8 string into DES ciphertext under KEY and returns it as one Base64 line.
 * Each checked exception from those steps is passed on to the caller.
 */
package nj.road.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/** Encrypts the whole POST parameter block: DES (ECB, PKCS5), Base64 without line breaks. */
public class CryptoUtil {
	/**
	 * DESKeySpec uses the first 8 bytes of this key's UTF-8 encoding. It throws
	 * InvalidKeyException when there are fewer than 8.
	 */
	static final String KEY = "nj*road#";

	public static String encrypt(String text) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException, UnsupportedEncodingException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		// With the plain name "DES", the provider's defaults choose the mode and padding.
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE,
				factory.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		// NO_WRAP keeps the result on one line, without a newline every 76 characters.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
