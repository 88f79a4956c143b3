/*
 * Holds a page count and two lists of RecommendApp, apps and groups. Each list is created empty on
 * its first get, so the getters never return null and callers fill the returned list in place.
 */
package com.zenlanor.cma.recommend;

import java.util.ArrayList;
import java.util.List;

public final class RecommendHolder {

    private List<RecommendApp> apps;

    private List<RecommendApp> groups;

    private int pageCount;

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final List<RecommendApp> getApps() {
        if (apps == null) {
            apps = new ArrayList<RecommendApp>();
        }
        return apps;
    }

    public final List<RecommendApp> getGroups() {
        if (groups == null) {
            groups = new ArrayList<RecommendApp>();
        }
        return groups;
    }
}
