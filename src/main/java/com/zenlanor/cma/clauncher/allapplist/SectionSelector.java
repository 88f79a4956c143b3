/*
 * Scrolls the list to the position the adapter gives for a section picked on the index bar; a
 * position of -1 leaves the list unchanged.
 */
package com.zenlanor.cma.clauncher.allapplist;

final class SectionSelector implements SearchListener {
    final AppListLayout layout;

    SectionSelector(AppListLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onSearchChanged(String section) {
        final int index = layout.adapter.getSectionPosition(section);
        if (index != -1) {
            layout.listView.setSelection(index);
        }
    }
}
