/*
 * Holds three ways out of the current event or login, each ending in restart, which opens a screen
 * in a fresh task and finishes the calling activity. logout wipes every preference and AppState.
 * clearSessionData removes only the event keys, and restoreApiKey keeps both and reloads the API
 * key from the preferences. showLogoutConfirmation puts logout behind a confirmation dialog.
 */
package com.wellatia.main.shared.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.view.login.EventSelectionActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Leaving the event, restarting it, and logging out. Each ends the current screens and starts
 * again from the login or the event list.
 */
public class LogoutUtil {

    /** Forgets the login and the event (preferences and AppState) and shows the login screen. */
    public static void logout(Activity activity) {
        // clear removes every key, so the LinkedIn token under LINKEDIN_ACCESS_TOKEN goes too,
        // before AppState is reset.
        CommonUtils.getPrefs().edit().clear().apply();
        AppState.resetState();
        restart(activity, StartActivity.class);
    }

    /**
     * Keeps the login and the chosen event and starts again from the event list, which reads both
     * back from the preferences and loads the event.
     */
    public static void restoreApiKey(Activity activity) {
        // Puts "apikey" back into AppState, or an empty string if it was never stored.
        AppState.apiKey = CommonUtils.getPrefs().getString("apikey", "");
        restart(activity, EventSelectionActivity.class);
    }

    /** Leaves the event (keeping the login) and shows the event list. */
    public static void clearSessionData(Activity activity) {
        // "apikey" and the other login keys stay, and only the three event keys are removed.
        AppState.resetState();
        CommonUtils.getPrefs().edit()
                .remove("instanceid")
                .remove("languageid")
                .remove("linkedinstanceid")
                .apply();
        restart(activity, EventSelectionActivity.class);
    }

    public static void showLogoutConfirmation(final Activity activity) {
        final CDialog dialog = new CDialog(activity);
        dialog.setTitle(activity.getString(R.string.logout_confirmation));
        dialog.setLogo(R.drawable.bigicon_logout);
        dialog.hideUserText();
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout(activity);
            }
        });
        dialog.show();
    }

    private static void restart(Activity activity, Class<?> screen) {
        Intent intent = new Intent(activity, screen);
        // CLEAR_TASK with NEW_TASK drops every activity of the old task, so Back cannot return to
        // the old screens. finish also ends the calling one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
