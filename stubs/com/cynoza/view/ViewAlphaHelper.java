// Adapter for NineOldAndroids' ViewHelper under the obfuscated name
// com.cynoza.view.ViewAlphaHelper: it delegates to com.nineoldandroids.view.ViewHelper.
package com.cynoza.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class ViewAlphaHelper {
    private ViewAlphaHelper() {
    }

    public static void setY(View view, float value) {
        ViewHelper.setY(view, value);
    }
}
