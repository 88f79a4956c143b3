/*
 * Keeps up to four entered digits in a fixed array with a cursor at the last filled slot, -1 when
 * empty. addDigit, deleteDigit and clearDigits edit the array, and each change reports the count
 * (cursor + 1) to the listener. checkPassword joins the digits and hands them to KeyguardSettings
 * for verification, but only when all four are filled.
 */
package com.zenlanor.cma.keyguard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenlanor.cma.keyguard.config.KeyguardSettings;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class implements the basic logic of a password input
 * 
 */
public class KeyguardViewPasswordBase extends FrameLayout {
    
    protected static int passwordLength = 4;
    /**
     * Marks an unfilled slot; the byte cast keeps the value -1.
     */
    protected static int emptyDigit = (byte) -1;

    /**
     * Index of the last filled digit, so -1 means empty and passwordLength - 1 means full.
     */
    protected AtomicInteger cursor = new AtomicInteger(-1);
    /**
     * Four slots, matching passwordLength and the four indexes read by getPasswordString.
     */
    protected int[] digits = new int[] { emptyDigit, emptyDigit, emptyDigit, emptyDigit };
    
    protected InputPasswordListener inputListener;

    public KeyguardViewPasswordBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyguardViewPasswordBase(Context context) {
        this(context, null);
    }

    protected void setInputPasswordListener(InputPasswordListener listener) {
        inputListener = listener;
    }
    
    protected final void deleteDigit() {
        handleEdit(1);
    }
    
    protected final void clearDigits() {
        handleEdit(0);
    }
    
    //  0 -- clear password
    //  1 -- delete last digit
    private void handleEdit(int what) {
        if (what == 0) {
            int len = digits.length;
            for (int i = 0; i < len; i++) {
                digits[i] = emptyDigit;
            }
            cursor.set(-1);
            notifyInputCount();
        } else if (what == 1) {
            if (cursor.get() >= 0) {
                digits[cursor.get()] = emptyDigit;
                cursor.decrementAndGet();

                notifyInputCount();
            }
        } else {
            return;
        }

        printDigits();
    }

    protected final void addDigit(int digit) {
        // Ignored when full: with cursor 3, 3 < 3 is false, so a fifth digit is dropped.
        if (cursor.get() < passwordLength - 1) {
            cursor.incrementAndGet();
            digits[cursor.get()] = digit;
            notifyInputCount();
            printDigits();
        }
    }

    private void printDigits() {
        // only the fill state is printed, never the digits themselves
        for (int i = 0; i < digits.length; i++) {
            System.out.print(digits[i] == emptyDigit ? "-" : "*");
        }
        System.out.println();
    }

    private void notifyInputCount() {
        if (inputListener != null) {
            // Reports the number of filled digits, e.g. cursor 1 gives 2.
            inputListener.onInputCountChanged(cursor.get() + 1);
        }
    }

    protected final boolean isFull() {
        return (cursor.get() == passwordLength - 1);
    }

    protected final boolean hasDigits() {
        return cursor.get() != -1;
    }
    
    /**
     * Appends each slot as a decimal int: 1, 2, 3, 4 give "1234", and unfilled slots appear as
     * "-1".
     */
    public String getPasswordString() {
        StringBuffer inputString = new StringBuffer();
        inputString.append(digits[0])
                .append(digits[1])
                .append(digits[2])
                .append(digits[3]);
        return inputString.toString();
    }
    
    protected final boolean checkPassword() {
        // Verification happens only when all four digits are in; partial input returns false.
        if (cursor.get() == passwordLength - 1) {
            String inputString = getPasswordString();
            return KeyguardSettings.verifyPassword(inputString);
        }
        return false;
    }

}
