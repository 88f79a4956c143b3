/*
 * Shows the appearance settings: tapping a row flips its checkbox and writes the new value to
 * PreferencesManager at once, and the effect row opens AdvancedActivity on its effect page.
 * onCreate reads the stored values into the checkboxes and registers this activity as the click
 * listener for the back button and each row. updateEffectHint runs at creation and on every resume
 * to label the chosen page effect. A new-feature icon marks two titles while the individuation tip
 * flag is set, and onResume turns that flag off.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.CmaActivity;
import com.zenlanor.cma.clauncher.PageTransformer;
import com.zenlanor.cma.hidden.PreferenceUtils;
import com.storeos.ilauncher.iphonex.applelauncher.R;

public class AppearanceActivity extends CmaActivity implements View.OnClickListener {

    private RelativeLayout blurLayout;
    private CheckBox blurCheckBox;
    private RelativeLayout sensorMoveLayout;
    private CheckBox sensorMoveCheckBox;
    private RelativeLayout wallpaperScrollLayout;
    private CheckBox wallpaperScrollCheckBox;
    private RelativeLayout particleLayout;
    private CheckBox particleCheckBox;

    /**
     * Parallel arrays from resources: effectNames[i] is the label for effectKeys[i], so both must
     * list the effects in the same order.
     */
    private RelativeLayout effectLayout;
    private TextView effectHint;
    private String[] effectKeys;
    private String[] effectNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setupWindow(this);
        setContentView(R.layout.appearance_setting);

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(R.string.desktop_setting_title);

        ImageView btnLeft = (ImageView) findViewById(R.id.btn_left);

        effectHint = (TextView) findViewById(R.id.effect_hint);
        blurLayout = (RelativeLayout) findViewById(R.id.appearance_blur);
        effectLayout = (RelativeLayout) findViewById(R.id.appearance_effect);
        sensorMoveLayout = (RelativeLayout) findViewById(R.id.sensor_move);
        wallpaperScrollLayout = (RelativeLayout) findViewById(R.id.wallpaper_scroll);
        particleLayout = (RelativeLayout) findViewById(R.id.particle_layout);
        particleLayout.setVisibility(View.GONE);

        blurCheckBox = (CheckBox) findViewById(R.id.blur_widget);
        wallpaperScrollCheckBox = (CheckBox) findViewById(R.id.wall_paper_scroll_checkbox);
        sensorMoveCheckBox = (CheckBox) findViewById(R.id.sensor_move_checkbox);
        particleCheckBox = (CheckBox) findViewById(R.id.particle_checkbox);

        // Checkboxes start from the stored values. onClick then flips the checkbox state and
        // writes it back, without rereading preferences.
        boolean backGroundBlur = PreferencesManager.getInstance().isDrawerBackgroundBlurEnabled();
        blurCheckBox.setChecked(backGroundBlur);

        boolean WallPaperScroll = PreferencesManager.getInstance().isWallpaperScrollEnable();
        wallpaperScrollCheckBox.setChecked(WallPaperScroll);

        boolean SensorMove = PreferencesManager.getInstance().isWallpaperSensorMove();
        sensorMoveCheckBox.setChecked(SensorMove);
        boolean particle = PreferencesManager.getInstance().isInfiniteScrollEnable();

        boolean isAllAppAdsEnabled = PreferencesManager.getInstance().isAllAppAdsEnabled();
        boolean notificationIsEnable = PreferenceUtils.getBoolean("key_notification_toolbar_enabled", false);

        btnLeft.setOnClickListener(this);
        blurLayout.setOnClickListener(this);
        effectLayout.setOnClickListener(this);
        sensorMoveLayout.setOnClickListener(this);
        wallpaperScrollLayout.setOnClickListener(this);
        particleLayout.setOnClickListener(this);

        effectKeys = getResources().getStringArray(R.array.effect_keys);
        effectNames = getResources().getStringArray(R.array.effect_names);

        // While the tip flag is set, the new-feature icon is placed to the right of the particle
        // and wallpaper-scroll titles. onResume clears the flag, so a later creation shows no
        // icon.
        if (PreferencesManager.getInstance().isIndividuationTipShowEnabled()) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_new_function_tip);
            showTitleIcon((TextView) findViewById(R.id.particle_title), drawable);
            showTitleIcon((TextView) findViewById(R.id.wallpaper_scroll_title), drawable);
        }
        updateEffectHint();

        getIntent();
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
     * its intrinsic size. A null drawable removes the right-hand icon.
     */
    static void showTitleIcon(TextView textView, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateEffectHint();

        // The flag is cleared before AppearanceTitleRefresher is posted 1000 ms later, so only the
        // first resume after the tip was enabled runs this block.
        if (PreferencesManager.getInstance().isIndividuationTipShowEnabled()) {
            PreferencesManager.getInstance().disableIndividuationTip();
            blurLayout.postDelayed(new AppearanceTitleRefresher(this), 1000);
        }
    }

    /**
     * Looks up the stored effect key, passing PageTransformer.getArgument(effectKeys), and shows
     * the name at the matching index; an unmatched key shows an empty hint. Example: a key equal
     * to effectKeys[2] shows effectNames[2]. Running this in onResume picks up a change made in
     * AdvancedActivity.
     */
    private void updateEffectHint() {
        if (effectHint != null) {
            String key = PreferencesManager.getInstance().getEffectsSettings(PageTransformer.getArgument(effectKeys));
            String name = "";
            for (int i = 0, N = effectKeys.length; i < N; i++) {
                if (key.equals(effectKeys[i])) {
                    name = effectNames[i];
                    break;
                }
            }
            effectHint.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.appearance_blur:
                // The new value is the opposite of the shown state, and it is saved immediately.
                boolean checked = !blurCheckBox.isChecked();
                blurCheckBox.setChecked(checked);
                PreferencesManager.getInstance().setDrawerBackgroundBlurEnabled(checked);
                if (checked) {
                    getBaseContext();
                } else {
                    getBaseContext();
                }
                break;
            case R.id.wallpaper_scroll:
                boolean b = !wallpaperScrollCheckBox.isChecked();
                wallpaperScrollCheckBox.setChecked(b);
                PreferencesManager.getInstance().setWallpaperScrollEnable(b);

                if (b) {
                    getBaseContext();
                } else {
                    getBaseContext();
                }
                break;
            case R.id.appearance_effect:
                Intent intent = new Intent();
                // Item 1001 falls to AdvancedActivity's default case, which shows
                // EffectSettingsFragment.
                intent.putExtra("advanced_item", 1001);
                intent.setClass(this, AdvancedActivity.class);
                startActivity(intent);
                break;
            case R.id.sensor_move:
                boolean isChecked = !sensorMoveCheckBox.isChecked();
                sensorMoveCheckBox.setChecked(isChecked);
                PreferencesManager.getInstance().setWallpaperSensorMove(isChecked);
                break;
            default:
                break;
        }
    }
}
