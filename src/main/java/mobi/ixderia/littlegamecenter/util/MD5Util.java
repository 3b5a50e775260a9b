package mobi.ixderia.littlegamecenter.util;

import java.security.MessageDigest;

/**
 * MD5 of a string as 32 lower-case hex digits, used to sign requests.
 */
public class MD5Util {

    /**
     * @param origin      text to hash
     * @param charsetname charset of the bytes; null or "" means UTF-8
     */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = origin.getBytes(charsetname == null || "".equals(charsetname) ? "UTF-8" : charsetname);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
