/*
 * SearchResultItem carries one of these in its type field.
 */
package com.zenlanor.cma.clauncher.menu.searchmenu;

/**
 * Where a search result comes from; the launcher's search panel lists installed apps.
 */
public enum SearchItemType {
    LOCAL_APP
}
