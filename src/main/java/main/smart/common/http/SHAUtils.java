/*
 * Digests the UTF-8 bytes of a string with SHA-1 and returns lower-case hex.
 */
package main.smart.common.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The SHA-1 digest, as lower-case hex, that signs the cloud card server's requests. */
public class SHAUtils {
    public static String encryptToSHA(String info) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 and %02x pads it, so 0x0a gives "0a"
                // and the 20 digest bytes give 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a required algorithm on every Java platform, so this is not expected to be
            // thrown.
            throw new IllegalStateException(e);
        }
    }
}
