// Adapter for NineOldAndroids' ViewHelper under the obfuscated name
// com.animation.view.ViewAlphaHelper: it delegates to com.nineoldandroids.view.ViewHelper.
package com.animation.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static void setPivotX(View view, float value) {
        ViewHelper.setPivotX(view, value);
    }

    public static void setPivotY(View view, float value) {
        ViewHelper.setPivotY(view, value);
    }

    public static void setRotationY(View view, float value) {
        ViewHelper.setRotationY(view, value);
    }
}
