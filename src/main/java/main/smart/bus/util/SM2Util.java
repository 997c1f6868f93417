package main.smart.bus.util;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/** SM2 signing (curve sm2p256v1, SM3 digest, default user id) of the requests to the dispatch service. */
public class SM2Util {
    /**
     * The issuer's private key (hex). This one is a key made for the local test set-up; the
     * dispatch service's issuer key goes in its place.
     */
    private static final String PRIVATE_KEY = "e5d3c4cc89e6ec83c2f4166fad5343674969948a067c20f69913d7834220aded";

    /** The SM2 signature of the text (its UTF-8 bytes) as hex of the DER-encoded (r, s). */
    public static String sm2ss(String text) {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        ECPrivateKeyParameters key = new ECPrivateKeyParameters(new BigInteger(PRIVATE_KEY, 16), domain);
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(key, new SecureRandom()));
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        signer.update(data, 0, data.length);
        try {
            return Hex.toHexString(signer.generateSignature());
        } catch (CryptoException e) {
            throw new IllegalStateException(e);
        }
    }
}
