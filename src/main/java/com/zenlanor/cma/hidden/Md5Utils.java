/*
 * A thin wrapper over Md5Hasher, so null and empty input give the same hash.
 */
package com.zenlanor.cma.hidden;

import com.zenlanor.cma.diskcache.Md5Hasher;

/**
 * MD5 of a string as 32 lower-case hex characters.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * A null value hashes as the empty string.
     */
    public static String md5(String value) {
        return new Md5Hasher(value != null ? value : "").getHash();
    }
}
