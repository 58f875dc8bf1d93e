/*
 * Holds app-wide mutable state as public static fields that other classes read and write directly,
 * with no accessors or synchronization. Event-related fields and both collections are cleared
 * together by resetState. The class also defines a fixed palette of opaque colours, grouped into
 * two six-entry arrays.
 */
package com.wellatia.main.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppState {

    public static String cacheDirectory = "";

    /**
     * Both stay null until assigned from outside, and resetState does not clear them.
     */
    public static Context appContext;
    public static Activity currentActivity;

    public static String apiKey = "";
    public static String eventId = "";
    public static String qrCode = "";

    /**
     * Every int field here starts at 0. resetState returns only some of them to 0.
     */
    public static int languageId = 0;
    public static int linkedInstanceId = 0;
    public static int userId = 0;
    public static int groupId = 0;
    public static int lastPosition = 0;
    public static int eventCount = 0;
    public static int inSubEvent = 0;
    public static int tabBarMode = 0;
    public static int currentChannelId = 0;

    /**
     * This field has no initializer, so it starts as null, unlike the String fields above that
     * start as "".
     */
    public static String assetFolder;

    /**
     * These objects are never replaced. resetState empties them in place, so callers may keep
     * references to them.
     */
    public static List<Integer> groupIds = new ArrayList<>();
    public static Map<String, String> translations = new HashMap<>();
    public static boolean bmProfileOnServer = true;

    public static class Counters {
        public static int width;
        public static int height;
    }

    // Colors (Android color integer: 0xAARRGGBB)
    public static final int redColor = Color.rgb(199, 78, 78);
    /**
     * Color.rgb always sets alpha to 0xFF. For example, redColor (199, 78, 78) is 0xFFC74E4E.
     */
    public static final int blueColor = Color.rgb(81, 184, 227);
    public static final int greenColor = Color.rgb(44, 168, 82);
    public static final int orangeColor = Color.rgb(215, 102, 72);
    public static final int yellowColor = Color.rgb(216, 180, 36);
    public static final int purpleColor = Color.rgb(150, 78, 195);

    /**
     * Index order is red 0, blue 1, green 2, orange 3, yellow 4, purple 5. The array reference is
     * final, but its elements can still be overwritten.
     */
    public static final int[] accentColors = {redColor, blueColor, greenColor, orangeColor, yellowColor, purpleColor};

    public static final int slateColor = Color.rgb(126, 140, 144);
    public static final int silverColor = Color.rgb(159, 165, 167);
    public static final int charcoalColor = Color.rgb(109, 113, 115);
    public static final int darkGreyColor = Color.rgb(82, 84, 85);
    public static final int stoneColor = Color.rgb(118, 127, 126);
    public static final int ashColor = Color.rgb(148, 148, 146);

    /**
     * Like accentColors, this array holds six entries, indexed in the declaration order above.
     */
    public static final int[] greyColors = {slateColor, silverColor, charcoalColor, darkGreyColor, stoneColor, ashColor};

    /**
     * Returns the very Bundle it receives, so the caller gets back its own object unchanged.
     */
    public static Bundle passBundle(Bundle bundle)
    {
        return bundle;
    }

    public static void setupState(Bundle bundle){
    }

    /**
     * Clears both collections in place, so references already held elsewhere also see them empty.
     * userId, groupId, lastPosition, eventCount, assetFolder, bmProfileOnServer, cacheDirectory and the
     * Context and Activity references keep their values.
     */
    public static void resetState(){
        // String fields go back to "" rather than null, matching their initial values.
        qrCode = "";
        apiKey = "";
        eventId = "";
        inSubEvent = 0;
        languageId = 0;
        tabBarMode = 0;
        linkedInstanceId = 0;
        groupIds.clear();

        translations.clear();
    }
}
