/*
 * Holds one process-wide static value and cannot be instantiated; it starts at 0.
 */
package com.zenlanor.cma.clauncher;

/**
 * The page-turn effect the desktop uses: an index of the effect list (PageTransformer), 0 for the
 * plain slide. Handler message 2 applies it to the workspace.
 */
final class PageAnimationType {
    static int current;

    private PageAnimationType() {
    }
}
