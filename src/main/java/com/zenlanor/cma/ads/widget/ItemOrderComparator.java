/*
 * Orders PageItem objects by ascending position; any other argument type throws
 * ClassCastException.
 */
package com.zenlanor.cma.ads.widget;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b){
        PageItem f=(PageItem)a;
        PageItem s=(PageItem)b;
        return f.position-s.position;
    }
}
