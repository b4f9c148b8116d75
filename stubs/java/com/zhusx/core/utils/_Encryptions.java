/* Stand-in for the author's newer utility library, com.zhusx.core (stubs/, see README): message digests. */
package com.zhusx.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class _Encryptions {
    public enum Digest {
        MD5
    }

    /** The digest of text's UTF-8 bytes in lower-case hex. */
    public static String encodeHex(Digest digest, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(digest.name()).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
