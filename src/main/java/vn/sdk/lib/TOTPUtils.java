/*
 * Both methods key an HMAC with the secret's UTF-8 bytes through the shared hmac helper.
 */
package vn.sdk.lib;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signatures of the payment links, keyed with the secret's UTF-8 bytes.
 */
public class TOTPUtils {

    /**
     * RFC 6238 one-time password: HMAC-SHA1 over the count of 30-second steps, 6 digits.
     */
    public static String getCode(String secretKey, long seconds) throws GeneralSecurityException {
        // The count is the seconds divided by 30, as an 8-byte big-endian long: 59 gives step 1
        // and 60 gives step 2.
        byte[] hash = hmac("HmacSHA1", secretKey, ByteBuffer.allocate(8).putLong(seconds / 30).array());
        // The low 4 bits of the last byte give an offset from 0 to 15. The 20-byte SHA-1 hash
        // always has 4 bytes from there.
        int offset = hash[hash.length - 1] & 0xf;
        // The sign bit is masked off before taking the remainder, so the code is 0 to 999999.
        int code = (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000;
        // Zero-padded to six digits, so 4321 becomes "004321".
        return String.format(Locale.US, "%06d", code);
    }

    /**
     * Lower-case hex of HMAC-SHA256 over the data's UTF-8 bytes.
     */
    public static String getToken(String secretKey, String data) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : hmac("HmacSHA256", secretKey, data.getBytes(StandardCharsets.UTF_8))) {
            // Java formats a negative Byte with %x as its unsigned value, so -1 becomes "ff". The
            // 32-byte digest gives 64 characters.
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    private static byte[] hmac(String algorithm, String secretKey, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        // The key spec is tied to the same algorithm name as the Mac.
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), algorithm));
        return mac.doFinal(data);
    }
}
