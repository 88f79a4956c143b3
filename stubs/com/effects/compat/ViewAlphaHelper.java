// Adapter for NineOldAndroids' ViewHelper under the obfuscated name
// com.effects.compat.ViewAlphaHelper: it delegates to com.nineoldandroids.view.ViewHelper.
package com.effects.compat;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static void setAlpha(View view, float value) {
        ViewHelper.setAlpha(view, value);
    }
}
