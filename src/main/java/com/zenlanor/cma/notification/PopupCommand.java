/*
 * Reopens its own JSON as a Dialog command inside DialogActivity, so the dialog is shown from an
 * activity rather than from the caller's context; value must be non-null. It reports itself closed
 * right after starting the activity, even if starting failed.
 */
package com.zenlanor.cma.notification;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

final class PopupCommand extends Command {
	
	private String data;

	PopupCommand(String type, JSONObject value) {
        super(type, value);
		data = value.toString();
	}

	@Override
	public final void execute(Context context) {
		try {
			Intent intent = new Intent(context, DialogActivity.class);
			intent.putExtra("command_action", "Dialog");
			intent.putExtra("command_value", data);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
		}
        notifyClosed();
	}

}
