/*
 * Lets the user choose the lock wallpaper. The home button clears the keyguard-wallpaper
 * preference. The pick button asks the system for an image, and onActivityResult copies that image
 * into the file KeyguardWallpaperLoader reads and then sets the preference. The preference decides
 * the preview: when it is on the stored picture is loaded, and the home wallpaper is shown when it
 * is off or the load gives null. Because the file is written before the preference is set, a
 * failed copy never switches the lock to a new picture.
 */
package com.zenlanor.cma.keyguard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.WallpaperUtils;
import com.zenlanor.cma.keyguard.display.KeyguardWallpaperLoader;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The lock wallpaper: the home wallpaper, or a picture chosen from the gallery, which is copied
 * to the lock wallpaper file. The preview shows the one in use.
 */
@SuppressLint("ValidFragment")
final class WallpaperSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * The request code checked in onActivityResult; results carrying any other code are ignored.
     */
    static final int REQUEST_PICK = 1;
    final KeyguardSettingWallPaperActivity activity;
    private ImageView preview;

    WallpaperSettingFragment(KeyguardSettingWallPaperActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyguard_wallpaper_setting, container, false);
        preview = (ImageView) view.findViewById(R.id.keyguard_wallpaper_preview);
        view.findViewById(R.id.keyguard_wallpaper_home).setOnClickListener(this);
        view.findViewById(R.id.keyguard_wallpaper_pick).setOnClickListener(this);
        showPreview();
        return view;
    }

    private void showPreview() {
        // When the preference is off the stored picture is never loaded, so a file left on disk is
        // not shown.
        Drawable d = PreferencesManager.getInstance().isKeyguardWallpaper()
                ? KeyguardWallpaperLoader.loadBackground(activity) : null;
        preview.setImageDrawable(d != null ? d : WallpaperUtils.getWallpaperDrawable(activity));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.keyguard_wallpaper_home) {
            // Only the flag changes; the copied file stays where it is.
            PreferencesManager.getInstance().setKeyguardWallpaper(false);
            showPreview();
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(pick, REQUEST_PICK);
            } catch (RuntimeException e) {
                // With no app able to pick images the start throws ActivityNotFoundException, a
                // RuntimeException, and the user gets a toast instead of a crash.
                Toast.makeText(activity, R.string.keyguard_wallpaper_pick_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an empty result leaves the current wallpaper and preference as they
        // were.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = new File(KeyguardWallpaperLoader.getBackgroundDir(activity),
                KeyguardWallpaperLoader.getBackgroundFileName());
        // Try-with-resources closes both streams on leaving the block, including when the copy
        // fails.
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // On failure the preference is left unchanged and the preview is not redrawn.
            Toast.makeText(activity, R.string.keyguard_wallpaper_pick_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after the copy has completed, so the loader is pointed at a whole file.
        PreferencesManager.getInstance().setKeyguardWallpaper(true);
        showPreview();
    }
}
