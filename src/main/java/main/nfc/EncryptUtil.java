package main.nfc;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import main.smart.common.util.Utils;

/** DES (ECB, PKCS5 padding) of the fields of a manual order change (pay!handler.action), as upper-case hex. */
public class EncryptUtil {
    private static final byte[] KEY = "ICRechg1".getBytes(StandardCharsets.US_ASCII);

    public static String desEncrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
        return Utils.bytesToHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
    }
}
