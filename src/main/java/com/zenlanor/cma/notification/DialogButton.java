/*
 * One dialog button read from JSON: its label from "text" and its command from "action" and
 * "value" via Command.create; missing fields give an empty label and the no-op command.
 */
package com.zenlanor.cma.notification;

import org.json.JSONObject;

final class DialogButton {
    
    private String text;
    private Command action;


    DialogButton(JSONObject object) {
        text = object.optString("text");
        Command cmd = Command.create(
                object.optString("action"), 
                object.optJSONObject("value"));
        action = cmd;
    }
    
    public final String getText() {
        return text;
    }
    
    public final Command getAction() {
        return action;
    }
    
}
