/*
 * Base of the actions a push message carries. The create factory maps a type name to a subclass
 * built from its JSON value. execute performs the action, and notifyClosed tells an optional
 * CloseListener that it has ended.
 */
package com.zenlanor.cma.notification;

import android.content.Context;

import org.json.JSONObject;

/**
 * Action described by a push message.<br>
 * 
 */
public abstract class Command {
    
    /**
     * Shared no-op for unknown or empty types; callers compare against it by identity, as
     * NotificationCommand.createPendingIntent does.
     */
    static final Command NONE = new NullCommand("");
    
	/**
	 * Case is ignored, so "popup" and "POPUP" both give a PopupCommand; a null type matches no
	 * branch and yields NONE.
	 */
	public static Command create(String type, JSONObject value) {
		Command cmd;
		if ("Popup".equalsIgnoreCase(type)) {
			cmd = new PopupCommand(type, value);
		} else if ("Dialog".equalsIgnoreCase(type)) {
		    cmd = new DialogCommand(type, value);
		} else if ("OpenURL".equalsIgnoreCase(type)) {
		    cmd = new UrlCommand(type, value);
		} else if ("Launch".equalsIgnoreCase(type)) {
		    cmd = new LaunchCommand(type, value);
        } else if ("Notification".equalsIgnoreCase(type)) {
            cmd = new NotificationCommand(type, value);
        } else {
		    cmd = NONE;
		}
		return cmd;
	}
	
    private final String type;
    private final JSONObject value;
    private String tag;
    private int id;
    private CloseListener listener;

    public Command(String type, JSONObject value) {
        this.type = type;
        this.value = value;
    }

    public final String getType() {
        return type;
    }

    public final String getValue() {
        // JSON text used to rebuild this command from an intent extra; a command without a value,
        // such as NONE, gives "".
        return value != null ? value.toString() : "";
    }

    public abstract void execute(Context context);

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }
    
    public final void setListener(CloseListener listener) {
        this.listener = listener;
    }
    
    protected final void notifyClosed() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
