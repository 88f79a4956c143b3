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
        // When both labels are "#", this returns 0, so the compare stays symmetric
        // for that pair.
        if (appInfo2.label.equals("#")) {
            return appInfo1.label.equals("#") ? 0 : -1;
        } else if (appInfo1.label.equals("#")) {
            return 1;
        } else {
            return appInfo1.label.compareTo(appInfo2.label);
        }
    }
}
