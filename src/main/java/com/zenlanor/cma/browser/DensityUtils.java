/*
 * Converts between dp and pixels using the system display density, read once when the class loads,
 * and rounds half away from zero. It also puts a view on a software layer where the platform
 * supports it.
 */
package com.zenlanor.cma.browser;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;

public final class DensityUtils {

    private static Boolean cachedFlagA = null;
    private static Boolean cachedFlagB = null;
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static final float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;

    public static int dpToPx(int i) {
        if (i < 0) {
            // Rounding the magnitude keeps negative values symmetric: at density 1.5, -3dp gives
            // -(int)(0.5+4.5) = -5, matching 5 for 3dp.
            return -(int) (0.5F + -i * density);
        }
        else {
            return (int) (0.5F + i * density);
        }
    }

    /**
     * Rounds half away from zero: at density 2.0, 10px gives 5dp.
     */
    public static int pxToDp(int i) {
        if (i < 0) {
            return -(int) (0.5F + -i / density);
        } else {
            return (int) (0.5F + i / density);
        }
    }

    public static void setSoftwareLayer(View view) {
        // setLayerType exists only from API 11; earlier versions leave the view unchanged.
        if (Build.VERSION.SDK_INT >= 11) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Accepts fractional dp: at density 3.0, 1.5f gives (int)(4.5+0.5) = 5.
     */
    public static int dpToPxFloat(float f) {
        if (f < 0F) {
            return -(int) (0.5F + -f * density);
        } else {
            return (int) (0.5F + f * density);
        }
    }

}
