/*
 * Caches child-view lookups in a SparseArray stored as the parent's tag, so each id is searched
 * with findViewById only once per parent. The parent's tag must be unused or already hold this
 * cache; any other tag object fails the cast.
 */
package com.zenlanor.cma;

import android.util.SparseArray;
import android.view.View;

public final class ViewHolderUtils {
    public static <T extends View> T findViewCached(View view, int id) {
        SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<View>();
            view.setTag(viewCache);
        }
        View cachedView = viewCache.get(id);
        if (cachedView == null) {
            cachedView = view.findViewById(id);
            viewCache.put(id, cachedView);
        }
        return (T) cachedView;
    }
}
