/*
 * Immutable record of one tab: its tag, the fragment class to instantiate and the fragment
 * arguments, which are null for every tab.
 */
package com.zenlanor.cma;

import android.os.Bundle;

final class TabInfo {
    final Class<?> fragmentClass;
    final String tag;
    final Bundle args;
    final FragmentTabsPager.TabsAdapter adapter;

    TabInfo(FragmentTabsPager.TabsAdapter tabAdapter, String tag, Class clss) {
        adapter = tabAdapter;
        this.tag = tag;
        fragmentClass = clss;
        args = null;
    }
}
