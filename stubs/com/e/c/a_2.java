// Adapter for NineOldAndroids' ViewHelper under its obfuscated name com.e.c.a_2: it delegates to
// com.nineoldandroids.view.ViewHelper.
package com.e.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {
    private a_2() {
    }

    /** getAlpha */
    public static float a(View view) {
        return ViewHelper.getAlpha(view);
    }

    /** setAlpha */
    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    /** getScaleX */
    public static float c(View view) {
        return ViewHelper.getScaleX(view);
    }

    /** setScaleX */
    public static void e(View view, float scaleX) {
        ViewHelper.setScaleX(view, scaleX);
    }

    /** getTranslationY */
    public static float f(View view) {
        return ViewHelper.getTranslationY(view);
    }

    /** setScaleY */
    public static void f(View view, float scaleY) {
        ViewHelper.setScaleY(view, scaleY);
    }

    /** setTranslationY */
    public static void h(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
