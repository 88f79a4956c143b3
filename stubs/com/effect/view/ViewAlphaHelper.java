// Adapter for NineOldAndroids' ViewHelper under the obfuscated name
// com.effect.view.ViewAlphaHelper: it delegates to com.nineoldandroids.view.ViewHelper.
package com.effect.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static float getTranslationY(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void setAlpha(View view, float value) {
        ViewHelper.setAlpha(view, value);
    }

    public static void setScaleX(View view, float value) {
        ViewHelper.setScaleX(view, value);
    }

    public static void setScaleY(View view, float value) {
        ViewHelper.setScaleY(view, value);
    }
}
