/*
 * Returns the MD5 digest of a string's default-charset bytes as lowercase hex.
 */
package main.utils;

import java.security.MessageDigest;

/**
 * 类描述：MD5加密工具类
 */

public class MD5Utils {

	public static String encode(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] digest = md5.digest(str.getBytes());
			for (byte b : digest) {
				int d = b & 0xff;
				String hexString = Integer.toHexString(d);
				// Pads single-digit values so each byte gives two characters, e.g. 10 gives "0a",
				// which keeps the result at 32 characters.
				if (hexString.length() == 1) {
					sb.append("0").append(hexString);
				} else {
					sb.append(hexString);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
