package com.wellatia.main.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All fields are static, so this state lasts as long as the process and is shared by every
 * Activity. Nothing here is synchronized.
 */
public class AppState {

    public static String appVersion = "";

    public static Context appContext;
    public static Activity currentActivity;

    public static String userName = "";
    public static String eventId = "";
    public static String sessionKey = "";

    public static int pageCount = 0;
    public static int loadCount = 0;
    public static int retryCount = 0;
    public static int scrollOffset = 0;
    public static int lastPosition = 0;
    public static int requestCode = 0;
    public static int itemCount = 0;
    public static int tabIndex = 0;
    public static int currentChannelId = 0;

    public static String title;

    public static List<Integer> selectedIds = new ArrayList<>();
    public static Map<String, String> sessionData = new HashMap<>();
    public static boolean firstLaunch = true;

    public static class Counters {
        public static int width;
        public static int height;
    }

    // Colors (Android color integer: 0xAARRGGBB)
    public static final int redColor = Color.rgb(199, 78, 78);
    public static final int blueColor = Color.rgb(81, 184, 227);
    public static final int greenColor = Color.rgb(44, 168, 82);
    public static final int orangeColor = Color.rgb(215, 102, 72);
    public static final int yellowColor = Color.rgb(216, 180, 36);
    public static final int purpleColor = Color.rgb(150, 78, 195);

    /**
     * Index order follows the declarations above, red at 0 through purple at 5. The array is final
     * but its elements can still be reassigned.
     */
    public static final int[] accentColors = {redColor, blueColor, greenColor, orangeColor, yellowColor, purpleColor};

    public static final int slateColor = Color.rgb(126, 140, 144);
    public static final int silverColor = Color.rgb(159, 165, 167);
    public static final int charcoalColor = Color.rgb(109, 113, 115);
    public static final int darkGreyColor = Color.rgb(82, 84, 85);
    public static final int stoneColor = Color.rgb(118, 127, 126);
    public static final int ashColor = Color.rgb(148, 148, 146);

    public static final int[] greyColors = {slateColor, silverColor, charcoalColor, darkGreyColor, stoneColor, ashColor};

    public static Bundle passBundle(Bundle bundle)
    {
        return bundle;
    }

    public static void setupState(Bundle bundle){
    }

    /**
     * Clears both collections in place, so references already held elsewhere also see them empty.
     * retryCount, scrollOffset, lastPosition, requestCode, title, firstLaunch, appVersion and the
     * Context and Activity references keep their values.
     */
    public static void resetState(){
        sessionKey = "";
        userName = "";
        eventId = "";
        itemCount = 0;
        pageCount = 0;
        tabIndex = 0;
        loadCount = 0;
        selectedIds.clear();

        sessionData.clear();
    }
}
