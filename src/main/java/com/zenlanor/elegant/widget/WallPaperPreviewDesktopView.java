/*
 * Mock home screen used to preview a wallpaper with the current theme's icons. When attached, it
 * looks for each icon's PNG under the app's theme folder. It then either shows the default image
 * at once or hands the file to the image loader with an IconLoadCallback for that slot, and
 * bindIcon fills the icon and its label. setPreviewVisible animates the icon area and title bar in
 * or out.
 */
package com.zenlanor.elegant.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.m;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;

import java.io.File;

public class WallPaperPreviewDesktopView extends RelativeLayout {

    Context context;
    m imageLoader;

    /**
     * Theme icon file names, one per slot; the same index selects the view in iconIds, so the two
     * arrays must keep the same length and order.
     */
    String[] iconKeys = {"com_android_contacts_com_android_contacts_activities_peopleactivity",
            "com_android_calculator2_com_android_calculator2_calculator",
            "com_android_gallery3d_com_android_gallery3d_app_gallery",
            "com_android_settings_com_android_settings_settings",
            "com_android_contacts_com_android_contacts_activities_dialtactsactivity",
            "com_android_mms_com_android_mms_ui_conversationlist",
            "com_android_camera_com_android_camera_camera",
            "com_android_browser_com_android_browser_browseractivity",
            "ic_allapps",};

    int[] iconIds = {R.id.contact, R.id.caculator, R.id.gallery, R.id.settings, R.id.phone,
            R.id.message, R.id.camera, R.id.browser, R.id.allapp,};

    /**
     * Labels only for the first four slots; bindIcon reads this only for indexes 0 to 3.
     */
    int[] iconNameIds = {R.string.contact, R.string.caculator, R.string.gallery, R.string.setting,};

    public WallPaperPreviewDesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WallPaperPreviewDesktopView(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The loader is fetched, and every icon rebound, each time the view is attached.
        imageLoader = AppDataManager.getInstance().getImageLoader(context);

        for (int i = 0; i < iconKeys.length; i++) {
            Context context2 = context;
            String key = iconKeys[i];
            // the last entry is the dock's all-apps icon, the others are app icons
            int type = 0;
            // This index is fixed at 8, which matches the last key only while the array has nine
            // entries.
            if (i == 8) {
                type = 1;
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(context2.getFilesDir().getAbsolutePath() + "/" + ".cma_theme");
            String path;
            switch (type) {
                case 0:
                    // E.g. the first key resolves to <files dir>/.cma_theme/app_icon/drawable/
                    // plus the key and .png, and the dock icon to <files
                    // dir>/.cma_theme/dock_icon/drawable/ic_allapps.png.
                    path = stringBuffer.append("/app_icon/drawable/" + key).toString();
                    break;
                case 1:
                    path = stringBuffer.append("/dock_icon/drawable/ic_allapps").toString();
                    break;
                default:
                    path = null;
                    break;
            }
            path = path + ".png";
            File file = new File(path);
            // A missing file gets the default icon synchronously; an existing file is loaded only
            // when a loader is available, otherwise the slot is left as inflated.
            if (!file.exists()) {
                bindIcon(null, i);
            } else if (imageLoader != null) {
                imageLoader.a(iconKeys[i], new IconLoadCallback(this, i), 0, 0, file);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    final void bindIcon(BitmapDrawable icon, int index) {
        // With no icon, the slot shows the default image and, for the first four, a generic label;
        // slots 4 to 8 keep their label as inflated. With an icon, the first four show their own
        // label and the rest hide theirs.
        if (icon == null) {
            ((ImageView) findViewById(iconIds[index]).findViewById(R.id.icon)).setImageResource(R.drawable.wallpreview_default);
            if (index <= 3) {
                ((TextView) findViewById(iconIds[index]).findViewById(R.id.icon_name)).setText(R.string.icon_name);
            }
        } else {
            ((ImageView) findViewById(iconIds[index]).findViewById(R.id.icon)).setImageDrawable(icon);
            if (index <= 3) {
                ((TextView) findViewById(iconIds[index]).findViewById(R.id.icon_name)).setText(iconNameIds[index]);
            } else {
                ((TextView) findViewById(iconIds[index]).findViewById(R.id.icon_name)).setVisibility(View.GONE);
            }
        }
    }

    boolean previewShown;

    public final void setPreviewVisible(boolean visible) {
        // previewShown records the requested state at once, before any animation ends.
        previewShown = visible;
        if (visible) {
            findViewById(R.id.desk_preview_icons).setVisibility(View.VISIBLE);
            findViewById(R.id.preview_titlebar).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.appear_from_bottom);
            findViewById(R.id.desk_preview_icons).startAnimation(animation);
            Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.appear_from_top);
            findViewById(R.id.preview_titlebar).setAnimation(animation2);
        } else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.disappear_to_bottom);
            findViewById(R.id.desk_preview_icons).startAnimation(animation);
            Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.disappear_to_top);
            findViewById(R.id.preview_titlebar).startAnimation(animation2);
            // The views are not hidden here; they stay visible while the disappear animations
            // play, and DelayedHideRunnable runs 500 ms later.
            new Handler().postDelayed(new DelayedHideRunnable(this), 500L);
        }
    }

}
