/*
 * Declares a final class with no fields or methods.
 */
package com.zenlanor.cma.ads;

public final class AdsHelper {
}
