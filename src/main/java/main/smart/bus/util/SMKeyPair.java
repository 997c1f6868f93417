/*
 * Declares string fields for a private key and a public key.
 */
package main.smart.bus.util;

public class SMKeyPair {
    private String priKey; //私钥
    private String pubKey;//公钥

    public SMKeyPair(String priKey, String pubKey) {
    }

}
