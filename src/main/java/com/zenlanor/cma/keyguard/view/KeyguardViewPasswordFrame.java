/*
 * Turns taps on tagged key views into digits for the base class's entry, mirrors the entered count
 * onto the dot views, and decides by mode what a full entry means. The constructor registers the
 * frame as its own count listener. onFinishInflate then walks the inflated tree to collect the
 * dots and attach click handling, so keys only work after inflation. Each count change lands in
 * onInputCountChanged, which at passwordLength hands off to onInputComplete; that either checks
 * the stored password or, while setting, runs a two-step enter-and-confirm held in firstInput. The
 * package-private hooks below are the points subclasses can override.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zenlanor.cma.keyguard.KeyguardComponent;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The keypad page over the 4-digit input of KeyguardViewPasswordBase. Keys are the views tagged
 * "0".."9", "del" and "cancel"; views tagged "dot" show how many digits are in. On the lock
 * (and when verifying) a full entry is checked against the stored PIN; when setting, the PIN is
 * entered and then confirmed.
 */
public class KeyguardViewPasswordFrame extends KeyguardViewPasswordBase
        implements View.OnClickListener, InputPasswordListener {

    /** Takes the unlock once the password is right. */
    KeyguardComponent keyguardUnlock;
    /**
     * Starts as SETTING for a KeyguardViewPasswordSetting and as LOCK otherwise; setLockMode can
     * switch it later and also resets the step.
     */
    private KeyguardLockMode mode;
    /**
     * The first entry while setting: null means the next full entry is the first one, and non-null
     * means that entry is the confirmation.
     */
    private String firstInput;
    private TextView tipView;
    /**
     * Filled by bindKeys in tree order, so dot i lights once at least i+1 digits are in.
     */
    private final List<View> dots = new ArrayList<View>();

    public KeyguardViewPasswordFrame(Context context) {
        this(context, null);
    }

    public KeyguardViewPasswordFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Chosen by subclass type because it must be right before any setLockMode call;
        // registering this frame routes every count change into onInputCountChanged.
        mode = this instanceof KeyguardViewPasswordSetting ? KeyguardLockMode.SETTING : KeyguardLockMode.LOCK;
        setInputPasswordListener(this);
    }

    public void setLockMode(KeyguardLockMode mode) {
        this.mode = mode;
        returnToFirstStep();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipView = (TextView) findViewById(R.id.password_tip);
        // Recurses through the whole inflated tree, so keys and dots may sit inside nested
        // layouts.
        bindKeys(this);
        showTip(mode == KeyguardLockMode.SETTING ? R.string.keyguard_password_enter_new
                : R.string.keyguard_password_enter);
    }

    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            // A dot is only collected and never made clickable; any other tagged view gets the
            // click listener, even one whose tag onClick then ignores.
            if ("dot".equals(tag)) {
                dots.add(child);
            } else if (tag != null) {
                child.setOnClickListener(this);
            }
            if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if ("del".equals(tag)) {
            deleteDigit();
        } else if ("cancel".equals(tag)) {
            // On the lock, cancel clears the input and pages back rather than counting as a
            // failure.
            if (mode == KeyguardLockMode.LOCK) {
                finishUnlock();
            } else {
                onUnlockFailure();
            }
        } else if (tag instanceof String && ((String) tag).matches("\\d")) {
            addDigit(Integer.parseInt((String) tag));
        }
    }

    @Override
    public void onInputCountChanged(int count) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setSelected(i < count);
        }
        // There is no enter key: with passwordLength 4, the fourth digit tap submits at once.
        if (count == passwordLength) {
            onInputComplete();
        }
    }

    private void onInputComplete() {
        // When canUnlock refuses, the full entry is dropped with no tip, shake or failure
        // callback.
        if (!canUnlock()) {
            clearDigits();
        } else if (mode != KeyguardLockMode.SETTING) {
            if (checkPassword()) {
                onUnlockSuccess();
            } else {
                clearDigits();
                showTip(R.string.keyguard_password_wrong);
                shake();
                if (mode == KeyguardLockMode.LOCK) {
                    onUnlockFailure();
                }
            }
        } else if (firstInput == null) {
            // Read before clearDigits, so the confirmation step has the first entry to compare
            // against.
            firstInput = getPasswordString();
            clearDigits();
            showTip(R.string.keyguard_password_confirm);
        } else if (firstInput.equals(getPasswordString())) {
            // A matching confirmation takes the same success path as a right password.
            onUnlockSuccess();
        } else {
            // A mismatch leaves firstInput and the entered digits as they are; any reset is up to
            // onUnlockFailure.
            shake();
            onUnlockFailure();
        }
    }

    private void showTip(int textId) {
        // The tip view is optional in the layout; without it, tips and the shake are skipped.
        if (tipView != null) {
            tipView.setText(textId);
        }
    }

    private void shake() {
        if (tipView != null) {
            // Swings the tip 30 px left and right twice before settling at 0, over 300 ms.
            ObjectAnimator shake = ObjectAnimator.ofFloat(tipView, "translationX", new float[] { -30, 30, -30, 30, 0 });
            shake.setDuration(300L);
            shake.start();
        }
    }

    /** Right password: the lock pages unlock. */
    void onUnlockSuccess() {
        startUnlock();
    }

    /**
     * Wrong password on the lock (the input is already cleared and the tip shaken), a mismatched
     * confirmation, or "cancel" while setting or verifying.
     */
    void onUnlockFailure() {
    }

    /**
     * Lets a subclass refuse a full entry; the base frame always accepts.
     */
    boolean canUnlock() {
        return true;
    }

    /** Unlocks the lock window; pages that host the frame elsewhere have nothing to unlock. */
    void startUnlock() {
        if (keyguardUnlock != null) {
            keyguardUnlock.unlock(0);
        }
    }

    /** Leaves the password page back to the lock page. */
    void finishUnlock() {
        resetInput();
        // Scrolls the parent pager to page 1 with animation; outside a ViewPager, only the input
        // is reset.
        if (getParent() instanceof ViewPager) {
            ((ViewPager) getParent()).setCurrentItem(1, true);
        }
    }

    /**
     * The base frame never blocks dismissal; subclasses may override this.
     */
    boolean canDismiss() {
        return true;
    }

    void resetInput() {
        clearDigits();
    }

    public boolean isFirstStep() {
        // True outside SETTING, and in SETTING until the first entry is stored; after one entry in
        // SETTING it is false.
        return mode != KeyguardLockMode.SETTING || firstInput == null;
    }

    /** Drops the first entry, so the PIN is entered anew. */
    public void returnToFirstStep() {
        // Also clears the digits and resets the tip, which is how setLockMode brings the prompt in
        // line with the new mode.
        firstInput = null;
        clearDigits();
        showTip(mode == KeyguardLockMode.SETTING ? R.string.keyguard_password_enter_new
                : R.string.keyguard_password_enter);
    }

    /** A half-typed password does not survive paging away. */
    void onPageScrollStateChanged(int state) {
        // Only the start of a drag resets; the settling and idle states leave the input alone.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            resetInput();
        }
    }
}
