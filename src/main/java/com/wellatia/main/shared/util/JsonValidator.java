/*
 * Judges a JSON object by handing its serialized text to EventManager.isSocketChannelActive and
 * returning that result unchanged.
 */
package com.wellatia.main.shared.util;

import com.wellatia.main.event.EventManager;

import org.json.JSONObject;

public class JsonValidator {
    private static boolean validateString(String message){
        return EventManager.isSocketChannelActive(message);
    }
    public static boolean validateJson(JSONObject msg){
        return validateString(msg.toString());
    }
}
