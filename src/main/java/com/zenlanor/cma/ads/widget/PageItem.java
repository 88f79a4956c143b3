/*
 * Mutable record of one pager page: position, page object, a flag and two offsets.
 */
package com.zenlanor.cma.ads.widget;

final class PageItem {
    int position;
    Object page;
    boolean scrolling;
    float offset;
    float extraOffset;
}
