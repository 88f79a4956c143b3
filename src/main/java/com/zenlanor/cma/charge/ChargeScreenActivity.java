/*
 * Full-screen charge display that the screen-off receiver opens. A sticky battery broadcast drives
 * both the percentage text and the wave height through WaveHelper. The text view, stretched over
 * the wave, also carries the touch listener for the swipe-up close and the long-press dialog that
 * can finish the activity. The receiver and the wave animation run from onCreate until onDestroy
 * releases them.
 */
package com.zenlanor.cma.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanor.cma.keyguard.activity.KeyguardBaseActivity;
import com.storeos.ilauncher.iphonex.applelauncher.R;

/**
 * Charge screen shown over the lock screen: the battery level while charging, as text over a
 * rising wave. Swiping up more than a quarter of the screen closes it; a long press offers to turn
 * the charging screen off.
 */
public class ChargeScreenActivity extends KeyguardBaseActivity implements View.OnTouchListener {

    private TextView levelView;
    WaveHelper waveHelper;
    /**
     * Raw screen Y of the last finger-down, compared with the finger-up to measure the swipe.
     */
    private float downY;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Scale defaults to 100, and a non-positive scale uses the level as it is. For
            // example, level 45 of scale 50 gives 100 * 45 / 50 = 90; multiplying first keeps
            // integer division from rounding 45 / 50 down to 0.
            int percent = scale > 0 ? 100 * level / scale : level;
            levelView.setText(getString(R.string.charge_screen_level, percent));
            waveHelper.setWaterLevel(percent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelView = new TextView(this);
        levelView.setGravity(Gravity.CENTER);
        levelView.setTextColor(Color.WHITE);
        levelView.setTextSize(36);
        levelView.setOnTouchListener(this);
        levelView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DisableChargeDialog dialog = new DisableChargeDialog(ChargeScreenActivity.this);
                // On confirm this screen finishes; the dialog is shown with this activity as its
                // owner.
                dialog.listener = new ChargeDialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                };
                dialog.show();
                return true;
            }
        });
        WaveView wave = new WaveView(this);
        wave.setBackgroundColor(0xff0b3d2e);
        waveHelper = new WaveHelper(wave);
        FrameLayout content = new FrameLayout(this);
        content.addView(wave);
        content.addView(levelView);
        setContentView(content);
        // The battery broadcast is sticky, so the level shows at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate started, so no broadcast or animation frame reaches the finished
        // activity.
        waveHelper.stopAnimator();
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Finishes only when the finger lifts more than a quarter of the view's height above where
        // it went down; e.g. on a 1600 px view it must rise over 400 px.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && downY - event.getRawY() > v.getHeight() / 4f) {
            finish();
        }
        // Not consumed, so the view still sees the long press.
        return false;
    }
}
