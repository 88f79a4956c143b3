/*
 * Holds five public, mutable static strings, one id for each numbered ad slot.
 */
package com.zenlanor.cma.ads;

public final class AdsIds {
    public static String adIdSlot1 = "3280";
    public static String adIdSlot2 = "3282";
    public static String adIdSlot3 = "3281";
    public static String adIdSlot4 = "3299";
    public static String adIdSlot5 = "3301";
}
