// Adapter for NineOldAndroids' ViewHelper under the obfuscated name com.anim.view.ViewAlphaHelper:
// it delegates to com.nineoldandroids.view.ViewHelper.
package com.anim.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static void setAlpha(View view, float value) {
        ViewHelper.setAlpha(view, value);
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

    public static void setScaleX(View view, float value) {
        ViewHelper.setScaleX(view, value);
    }

    public static void setScaleY(View view, float value) {
        ViewHelper.setScaleY(view, value);
    }

    public static void setTranslationX(View view, float value) {
        ViewHelper.setTranslationX(view, value);
    }

    public static void setTranslationY(View view, float value) {
        ViewHelper.setTranslationY(view, value);
    }
}
