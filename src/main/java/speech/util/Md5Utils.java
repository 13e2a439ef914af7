package speech.util;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * Any failure, including null content, leaves hash empty and returns an empty string.
     */
    public static String md5(String content) {
        byte[] hash = new byte[0];
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads single-digit bytes so every byte gives two hex characters, e.g. 0x0A becomes
            // "0a".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


}
