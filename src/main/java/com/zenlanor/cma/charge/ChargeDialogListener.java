/*
 * Callback that the confirm button runs after it turns the charge master switch off.
 */
package com.zenlanor.cma.charge;

public interface ChargeDialogListener {
    void onConfirm();
}
