/*
 * Opens this app's own launch activity, ignoring its JSON value, and reports itself closed
 * afterwards even when launching failed.
 */
package com.zenlanor.cma.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONObject;

final class LaunchCommand extends Command {
    
    LaunchCommand(String type, JSONObject value) {
        super(type, value);
    }

    @Override
    public final void execute(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            // Needed because the context may be a service rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A null launch intent or a refused start ends here; appending "" logs a null message
            // as the text "null".
            Log.w("Command", e.getMessage() + "");
        }
        notifyClosed();
    }

}
