package nj.road.util;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs a GET request: lower-case hex MD5 of the sorted query string followed by "&key=" and the key. */
public class SignUtil {
	static final String KEY = "nj_road_sign";

	public static String sign(String query) throws IOException {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					(query + "&key=" + KEY).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
