/*
 * Full-screen dialog that hosts a PrivacyView and registers itself as the view's AppChangeListener
 * callback. From that interface it implements canClose, dismissPrivacy and two empty app-change
 * handlers. The caller picks the view's mode with setPrivacyMode, which also supplies the setting
 * canClose checks, or with setRefreshMemoryMode. Each time the dialog starts, the current
 * wallpaper becomes the view's background.
 */
package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.AppInfo;
import com.zenlanor.cma.clauncher.LauncherApplication;
import com.zenlanor.cma.clauncher.PrivacyView;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.clauncher.AppChangeListener;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;

public final class PrivacyDialog extends Dialog implements AppChangeListener {

    private PrivacyView privacyView;

    private ViewGroup parentView;

    private BooleanSetting privacyChecker;

    public PrivacyDialog(Context context, ViewGroup pParent) {
        super(context, R.style.privacy_dialog);
        // The content view must be set before findViewById, which would otherwise find no
        // PrivacyView.
        setContentView(R.layout.privacy_content);
        this.privacyView = (PrivacyView) this.findViewById(R.id.base);
        privacyView.setPrivacyCallback(this);
        parentView = pParent;
        
        if (DeviceUtils.supportsNavigationBarPadding() && LauncherUtils.hasNavigationBar(context)) {
            int bottom = LauncherUtils.getNavigationBarHeight(context);
            View coverView = findViewById(R.id.privacy_cover_view);
            coverView.setPadding(0, 0, 0, bottom);
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // The wallpaper is read again on every start, so a changed wallpaper shows next time; a
        // null drawable keeps the old background.
        Drawable wallpaper = WallpaperUtils.getWallpaperDrawable(LauncherApplication.getInstance());
        if (wallpaper != null) {
            privacyView.setBackgroundDrawable(wallpaper);
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }

    public final void setRefreshMemoryMode() {
        privacyView.setMode(2005);
    }
    
    /**
     * The mode number is passed to PrivacyView unchanged; its meaning is defined there.
     */
    public final void setPrivacyMode(BooleanSetting privacy) {
        privacyChecker = privacy;
        privacyView.setMode(2004);
    }

    @Override
    public final void onAppListsChanged(ArrayList<AppInfo> addList, ArrayList<AppInfo> removeList) {
    }
    
    @Override
    public final void onAppChanged(AppInfo categories) {
    }

    @Override
    public final void dismissPrivacy() {
        this.dismiss();
    }
    
    @Override
    public final boolean canClose() {
        // Without an earlier setPrivacyMode call there is no setting to check, so closing is
        // refused.
        return privacyChecker != null ? privacyChecker.isChecked() : false;
    }
    
}
