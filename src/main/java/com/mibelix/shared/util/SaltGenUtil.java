/*
 * Produces random, hyphen-grouped salt strings from UUID hex digits.
 */
package com.mibelix.shared.util;

import java.util.Base64;
import java.util.UUID;

public final class SaltGenUtil {

    private static int saltLength = 15;

    /**
     * A UUID without hyphens has 32 hex characters, so a length above 32 makes substring throw.
     */
    private static String randomGen(int length) {
        return UUID.randomUUID()
                .toString()
                .replaceAll("-", "")
                .substring(0, length);
    }

    /**
     * The 15 hex characters are 15 bytes, which Base64-encode to exactly 20 characters with no
     * padding, split into groups of 8, 8 and 4.
     */
    public static String generated() {
        String root = randomGen(saltLength);
        return String.join("-", new String(Base64.getEncoder().encode(root.getBytes())).split("(?<=\\G.{8})"));
    }

    /**
     * This is a utility class and cannot be instantiated
     */
    private SaltGenUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
