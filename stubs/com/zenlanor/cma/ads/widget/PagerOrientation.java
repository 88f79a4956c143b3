package com.zenlanor.cma.ads.widget;

/*
 * Part of the OrientedViewPager stand-in (see there): the way the pager pages.
 */
enum PagerOrientation {
    VERTICAL, HORIZONTAL
}
