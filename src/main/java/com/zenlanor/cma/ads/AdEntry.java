package com.zenlanor.cma.ads;

/**
 * An ad placed on the all-apps drawer's trailing ad page; the drawer only keeps a reference to
 * know that an ad page is shown.
 */
public class AdEntry {
}
