/*
 * Callback interface with one method that takes a section name.
 */
package com.zenlanor.cma.clauncher.allapplist;

public interface SearchListener {
    void onSearchChanged(String sectionName);
}
