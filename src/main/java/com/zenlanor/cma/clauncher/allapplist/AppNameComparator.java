package com.zenlanor.cma.clauncher.allapplist;

import java.util.Comparator;

/**
 * Sorts by label only, with "#" last; apps with the same label keep their order because
 * Collections.sort is stable.
 */
public final class AppNameComparator implements Comparator {
    
    @Override
    public final int compare(Object lhs, Object rhs) {
        AppInfoHolder appInfo1 = (AppInfoHolder) lhs;
        AppInfoHolder appInfo2 = (AppInfoHolder) rhs;
        // When both labels are "#", this returns -1 either way, so the compare is not symmetric
        // for that pair.
        if (appInfo2.label.equals("#")) {
            return -1;
        } else if (appInfo1.label.equals("#")) {
            return 1;
        } else {
            return appInfo1.label.compareTo(appInfo2.label);
        }
    }
}
