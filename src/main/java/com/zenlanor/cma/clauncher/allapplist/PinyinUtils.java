/*
 * Maps an app label to the one letter it is indexed under. A first character outside ASCII is
 * converted to Latin through a single shared ICU transliterator.
 */
package com.zenlanor.cma.clauncher.allapplist;

import android.icu.text.Transliterator;

/**
 * The index letter of an app label: its first letter, or for a Chinese character the first letter
 * of its pinyin.
 */
final class PinyinUtils {
    /**
     * Built on first use, then reused; only the synchronized transliterate touches it.
     */
    private static Transliterator toLatin;

    private PinyinUtils() {
    }

    /**
     * One character, or "" for an empty label; a character with no Latin form is returned as it
     * is.
     */
    static String getFirstLetter(String text) {
        if (text == null) {
            return "";
        }
        String s = text.trim();
        if (s.length() == 0) {
            return "";
        }
        // Takes a whole code point, so a character outside the BMP is not cut in half here.
        String first = s.substring(0, Character.charCount(s.codePointAt(0)));
        char c = first.charAt(0);
        // An ASCII letter is returned unchanged, case included; by contrast "É" goes through
        // transliteration and comes back as "E".
        if (c < 0x80) {
            return first;
        }
        String latin = transliterate(first);
        return latin.length() > 0 ? latin.substring(0, 1) : first;
    }

    private static synchronized String transliterate(String s) {
        try {
            if (toLatin == null) {
                toLatin = Transliterator.getInstance("Any-Latin; Latin-ASCII");
            }
            return toLatin.transliterate(s).trim();
        } catch (RuntimeException e) {
            return s;
        }
    }
}
