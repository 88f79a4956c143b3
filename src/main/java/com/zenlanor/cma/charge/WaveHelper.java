/*
 * Drives a WaveView through property animators. setWaterLevel builds a set once: it loops the wave
 * shift, raises the water level from 0 to the target, pulses the amplitude, and then starts.
 * restartAnimator swaps in a loop of the shift alone. ObjectAnimator looks up each property by
 * name, so WaveView must have float setters for waveShiftRatio, waterLevelRatio and
 * amplitudeRatio.
 */
package com.zenlanor.cma.charge;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public final class WaveHelper {
    private WaveView waveView;
    private AnimatorSet animatorSet;
    /**
     * Stays 0 until setWaterLevel builds a set; any non-zero value blocks later builds.
     */
    private float waterLevelRatio;

    public WaveHelper(final WaveView waveView) {
        this.waveView = waveView;
    }


    private void startAnimator() {
        waveView.setShowWave(true);
        // Before any set exists, this only switches the wave on.
        if (this.animatorSet != null) {
            this.animatorSet.start();
        }
    }

    public final void stopAnimator() {
        if (this.animatorSet != null) {
            this.animatorSet.end();
        }
    }

    public final void setWaterLevel(final int paramFloat) {
        int a = paramFloat;
        // Levels are capped at 90, so 95 gives ratio 0.9 and 60 gives 0.6.
        if (paramFloat >= 90) {
            a = 90;
        }
        // After the first non-zero level, calls return here and leave the running animation alone.
        // A level of 0 keeps the ratio at 0, so a later call can still build.
        if (waterLevelRatio != 0.0F) return;
        waterLevelRatio = a * 1.0f/100;//根据比例计算出波浪所在高度(从波浪的中间算起)
        final List<Animator> animators = new ArrayList<>();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", new float[]{0.0F, 1.0F});
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animators.add(animator);
        Log.d("xxx", waterLevelRatio + " wavehelper ratio");
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", new float[]{0.0F, waterLevelRatio});
        animator2.setDuration(2000L);
        animator2.setInterpolator(new DecelerateInterpolator());
        animators.add(animator2);
        // Amplitude swings from 0.0001 to 0.03 and back, and each leg lasts 2 s.
        final ObjectAnimator animator3 = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", new float[]{0.0001F, 0.03F});
        animator3.setRepeatCount(ObjectAnimator.INFINITE);
        animator3.setRepeatMode(ObjectAnimator.REVERSE);
        animator3.setDuration(2000L);
        animator3.setInterpolator(new LinearInterpolator());
        animators.add(animator3);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(animators);
        startAnimator();
    }
    
    public final void restartAnimator(){
        stopAnimator();
        // The replacement set animates only the shift, not the level or the amplitude.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.waveView, "waveShiftRatio", new float[] { 0.0F, 1.0F });
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2000L);
        animator.setInterpolator(new LinearInterpolator());
        animators.add(animator);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(animators);
        startAnimator();
    }
    
}
