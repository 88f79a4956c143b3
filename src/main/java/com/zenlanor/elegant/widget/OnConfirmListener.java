/*
 * onConfirm runs after the dialog has closed; onCancel runs while it is still open.
 */
package com.zenlanor.elegant.widget;

/**
 * The two answers of a ConfirmDialog.
 */
public interface OnConfirmListener {

    void onConfirm();

    void onCancel();
}
