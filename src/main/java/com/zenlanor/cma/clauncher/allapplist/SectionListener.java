/*
 * Receives the section labels each time BigIconIndexAdapter.filter rebuilds them.
 */
package com.zenlanor.cma.clauncher.allapplist;

import java.util.Set;

public interface SectionListener {
    void onSectionsChanged(Set<String> sections);
}
