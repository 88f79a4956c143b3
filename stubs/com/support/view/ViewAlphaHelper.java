// Adapter for NineOldAndroids' ViewHelper under the obfuscated name
// com.support.view.ViewAlphaHelper: it delegates to com.nineoldandroids.view.ViewHelper.
package com.support.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static void setAlpha(View view, float value) {
        ViewHelper.setAlpha(view, value);
    }
}
