/*
 * A launcher button that shows an all-apps icon. When tapped, it hides the launcher's overlay view
 * and asks the launcher to open all apps. The icon comes from the current icon theme's
 * "ic_allapps" bitmap when a valid theme provides one, and from a bundled drawable otherwise. A
 * Boolean view tag records which of the two sources supplied the icon. An icon update runs at
 * once, or is posted through the caller's callback as an IconApplyRunnable. The dockbar hooks do
 * nothing and report that the view is not in a dockbar.
 */
package com.zenlanor.cma.allappwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.BubbleTextView;
import com.zenlanor.cma.clauncher.DockbarItem;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.IconFactory;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.iconres.IconLoadCallback;
import com.zenlanor.cma.iconres.IconTheme;
import com.zenlanor.cma.iconres.LoadOptions;
import com.zenlanor.cma.iconres.ThemeManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class AllAppsWidgetLayout extends BubbleTextView implements View.OnClickListener, DockbarItem {

    public AllAppsWidgetLayout(Context context) {
        super(context);
    }

    public AllAppsWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllAppsWidgetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // No callback is passed, so the first icon is built and applied synchronously while the
        // view is inflated.
        setIcon(null);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view's context is cast to Launcher, so this button works only when inflated inside a
        // Launcher activity.
        Launcher launcher = (Launcher) getContext();
        launcher.getOverlayView().setVisibility(View.GONE);
        launcher.onClickAllAppsButton(v);
    }

    @Override
    public final void loadIconAsync(IconLoadCallback iconLoadCallback, LoadOptions loadOptions) {
        setIcon(iconLoadCallback);
    }
    
    private void setIcon(IconLoadCallback iconLoadCallback) {
        Bitmap iconBitmap = null;
        IconDrawable oldDrawable = null;
        // The resource id serves only as a tag key. The value is true after the bundled icon is
        // set, false after a themed one, and null before the first call.
        Object tag = getTag(com.google.android.gms.R.string.store_picture_message);

        // Only a themed icon set earlier is recycled after it is replaced
        if (tag != null && tag instanceof Boolean && !(Boolean) tag) {
            // Index 1 of the compound drawables is the top slot, which is where setIconBitmap
            // places the icon.
            oldDrawable = (IconDrawable) getCompoundDrawables()[1];
        }
        ThemeManager.ensureLoaded();
        IconTheme theme = ThemeManager.getTheme();
        // The theme is used only when it exists, is valid and actually contains the named bitmap.
        if (theme != null && theme.isValid()) {
            Bitmap bitmap = theme.loadNamedBitmap("ic_allapps");
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
                iconBitmap = IconFactory.createIcon(d, getContext(), 0);
            }
        }
        
        // This is the fallback path, reached when there is no theme, the theme is invalid, or the
        // theme lacks "ic_allapps".
        if (iconBitmap == null) {
            iconBitmap = IconFactory.createIcon(getResources().getDrawable(R.drawable.ic_widget_all_apps), getContext(), 2);
            setTag(com.google.android.gms.R.string.store_picture_message, Boolean.valueOf(true));
        } else {
            setTag(com.google.android.gms.R.string.store_picture_message, Boolean.valueOf(false));
        }

        if (iconLoadCallback != null) {
            // The old drawable is captured now, so the posted task recycles the bitmap that was
            // current when loading began.
            iconLoadCallback.post(new IconApplyRunnable(this, oldDrawable, iconBitmap));
        } else {
            setIconBitmap(oldDrawable, iconBitmap);
        }
    }

    @Override
    public final void onAddedToDockbar() {
    }

    @Override
    public final void onRemovedFromDockbar() {
    }

    /**
     * The new drawable is installed first, so the old bitmap is no longer displayed when it gets
     * recycled.
     */
    void setIconBitmap(IconDrawable oldDraw, Bitmap bmp) {
        setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(bmp), null, null);

        if (oldDraw != null) {
            Bitmap oldBmp = oldDraw.getBitmap();
            // Skipping an already recycled bitmap avoids recycling it twice.
            if (oldBmp != null && !oldBmp.isRecycled()) {
                oldBmp.recycle();
            }
        }
    }

    @Override
    public final boolean isInDockbar() {
        // This always reports false, and the other dockbar callbacks are empty.
        return false;
    }

    @Override
    public final void updateForDockbar() {
    }

    @Override
    public TextView getInnerTextViewForDockbar() {
        return null;
    }
}
