// Adapter for NineOldAndroids' ViewHelper under the obfuscated name com.cynoza.view.ViewProperties:
// it delegates to com.nineoldandroids.view.ViewHelper.
package com.cynoza.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewProperties {
    private ViewProperties() {
    }

    public static float getScaleX(View view) {
        return ViewHelper.getScaleX(view);
    }

    public static float getScaleY(View view) {
        return ViewHelper.getScaleY(view);
    }

    public static float getTranslationY(View view) {
        return ViewHelper.getTranslationY(view);
    }

    public static void setScaleX(View view, float value) {
        ViewHelper.setScaleX(view, value);
    }

    public static void setScaleY(View view, float value) {
        ViewHelper.setScaleY(view, value);
    }
}
