/*
 * Copies the dialog's checkbox state into the layout's noNotify flag. ConfirmClickListener reads
 * it on confirm to save the don't-ask-again choice, and cancelling saves nothing.
 */
package com.zenlanor.cma.wheelwidget;

import android.widget.CompoundButton;

final class NoNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {

            NoNotifyCheckListener(WheelWidgetLayout layout) {
                this.layout = layout;
            }

            final WheelWidgetLayout layout;

            @Override
            public final void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    layout.noNotify = true;
                } else {
                    layout.noNotify = false;
                }
            }
        }
