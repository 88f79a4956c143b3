/*
 * Command that does nothing but report itself closed, so a listener such as DialogActivity still
 * finishes for unknown or empty types.
 */
package com.zenlanor.cma.notification;

import android.content.Context;

final class NullCommand extends Command {

    NullCommand(String type) {
        super(type, null);
    }

    @Override
    public final void execute(Context context) {
        notifyClosed();
    }

}
