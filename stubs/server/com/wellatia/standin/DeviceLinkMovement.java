// Stand-in for the device's LinkMovementMethod.getInstance(), which on Android hands out one shared
// instance; Robolectric (the app's host here) hands out a new one on every call, so a TextView that
// sets it inside setText (LinkedTextView) would set it, and so its text, again without end.
// Registered for every run in src/test/resources/robolectric.properties.
package com.wellatia.standin;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(LinkMovementMethod.class)
public class DeviceLinkMovement {
    private static LinkMovementMethod instance;

    @Implementation
    protected static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementMethod();
        }
        return instance;
    }

    /**
     * Robolectric runs this between tests, so each test starts with a new shared instance.
     */
    @Resetter
    public static void reset() {
        instance = null;
    }
}
