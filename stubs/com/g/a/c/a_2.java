// Stand-in for an obfuscated library's MD5 helper (com.g.a.c.a), which is not served here.
package com.g.a.c;

import com.common.util.codec.Md5Util;

public final class a_2 {

    private a_2() {
    }

    /**
     * Lower-case hex MD5 of text, the same value as Md5Util.md5.
     */
    public static String a(String text) {
        return Md5Util.md5(text);
    }
}
