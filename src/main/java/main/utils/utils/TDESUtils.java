/*
 * Wraps the JCE Triple DES ("DESede") cipher: generateKey makes a random key, and encrypt and
 * decrypt apply the same raw key bytes in ECB mode without padding. Nothing is shared between
 * calls, since each call builds its own key spec and Cipher. Every failure is swallowed and shows
 * up only as a null result.
 */
package main.utils.utils;

import com.apkfuns.logutils.LogUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class TDESUtils {

    /**
     * Always throws, so the class is used only through its static methods.
     */
    private TDESUtils() {
        throw new UnsupportedOperationException("constrontor cannot be init");
    }

    /**生成秘钥*/
    public static byte[] generateKey() {
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance("DESede");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // 168 is the effective key strength in bits, and getEncoded then returns the 24-byte form
        // of the key, which includes parity bits.
        keyGenerator.init(168);
        SecretKey secretKey = keyGenerator.generateKey();
        return secretKey.getEncoded();
    }

    public static byte[] encrypt(byte[] bData, byte[] key) {
        byte[] encryptedData = null;
        SecretKey k = new SecretKeySpec(key, "DESede");
        Cipher cipher = null;
        try {
            // With NoPadding the input length must be a multiple of the 8-byte block size;
            // otherwise doFinal throws IllegalBlockSizeException, which is caught below, and the
            // method returns null.
            cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            // 使用Cipher对象的doFinal方法对明文进行加密
            encryptedData = cipher.doFinal(bData);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
        return encryptedData;
    }

    public static byte[] decrypt(byte[] encryptedData,byte[] key) {
        byte[] decryptedData = null;
        SecretKey k = new SecretKeySpec(key, "DESede");
        Cipher cipher;
        try {
            // Same transformation and key handling as encrypt, so only output from encrypt with
            // the same key decrypts back; each failure here is only printed, not logged, and
            // leaves the result null.
            cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, k);
            decryptedData = cipher.doFinal(encryptedData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

}
