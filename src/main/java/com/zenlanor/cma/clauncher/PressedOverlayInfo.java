/*
 * Shared constant for the pressed-icon glow; with 12, the glow reaches 6 px past each edge.
 */
package com.zenlanor.cma.clauncher;

/**
 * The glow drawn around a pressed icon: it reaches size / 2 pixels beyond each edge of the icon.
 */
final class PressedOverlayInfo {
    static final int size = 12;
}
