/*
 * Login entry screen: on creation it checks Google Play services, reuses or fetches a push
 * registration id, and either forwards an already logged-in user or wires up a single input field
 * whose value goes to authenticate. authenticate asks the server which login type the input needs
 * and branches to a credentials login, a password screen or a PIN login; the first two successful
 * paths store the apikey and userid in CommonUtils preferences and move on to
 * EventSelectionActivity. registrationId is shared by the background registration task and every
 * login request, which send whatever value it holds when the request is built. lastAttemptTime
 * links isRetryBlocked and hideLoadingState into a ten-second throttle between attempts.
 */
package com.wellatia.main.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.DebugLog;
import com.wellatia.main.shared.util.FacebookHelper;
import com.wellatia.main.shared.util.LinkedInUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.TwitterUtil;
import com.wellatia.v5.iwf2017.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initial activity that handles Google Play Services checks, Google GCM
 * registration and initial login screen.
 *
 */

public class StartActivity extends AppCompatActivity {
    /**
     * Created in onCreate when Play services are available, and lazily in the background task if
     * still null there.
     */
    private GoogleCloudMessaging gcmClient;

    /**
     * Starts empty and is filled from saved preferences or by registerInBackground on a worker
     * thread; a login started before registration finishes sends the empty string as devicetoken.
     */
    private String registrationId = "";

    /**
     * Constant gate read only in onCreate; with true, registration depends solely on
     * checkPlayServices.
     */
    private static final Boolean usePlayServices = true;

    /**
     * Wall-clock milliseconds of the last accepted attempt, or 0 when no throttle applies; 0 makes
     * the elapsed time so large that the next attempt always passes.
     */
    private long lastAttemptTime = 0;

    /**
     * Last value read from the input field by the login button; the keyboard Done path uses its
     * own local copy instead.
     */
    private String pin;
    /**
     * Holds this activity so anonymous listeners can build Intents without qualifying the outer
     * instance.
     */
    private Activity activity;
    private Context appContext;
    private TextView errorLabel;

    /**
     * Set once the soft keyboard is first detected and never cleared, so any later layout pass
     * under the threshold shows the header image again.
     */
    private boolean keyboardVisible = false;


    /*
     * Get saved registration id if available.
     */
    private String getRegistrationId(Context context) {
        // Uses the activity-private file from getGcmPreferences, not the CommonUtils preferences
        // where login data goes.
        final SharedPreferences prefs = getGcmPreferences();
        String registrationId = prefs.getString("registration_id", "");
        // An empty result makes onCreate start registerInBackground.
        if (registrationId.isEmpty()) {
            Log.i("StartActivity", "Registration not found.");
            return "";
        }

        // MIN_VALUE as the default means a missing version never equals a real versionCode, so
        // such an entry is treated as outdated.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // A saved id is reused only for the same build; e.g. saved version 5 with installed
        // version 6 shows the new-version toast and returns "", forcing a fresh registration.
        if (registeredVersion != currentVersion) {
            Log.i("StartActivity", "App version changed.");
            CommonUtils.showShortToast(getResources().getString(R.string.new_version_message));
            return "";
        }
        return registrationId;
    }

    /**
     * Checks for availability of Google Play services in this device
     */
    private boolean checkPlayServices() {
        // Runs from both onCreate and onResume, so the check repeats each time the screen returns
        // to the foreground.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // 9000 is the request code passed with the system dialog that lets the user
                // resolve the problem.
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                Log.i("StartActivity", "This device is not supported.");
                // An unrecoverable result closes this screen entirely.
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Calculate keyboard visibility.
     */
    private void setupKeyboardListener() {
        // Tablets skip this, so their header image is never hidden.
        if (!CommonUtils.isTablet(this)) {
            final View layoutView = findViewById(R.id.activity_start);
            layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    layoutView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = layoutView.getRootView().getHeight();
                    // r.bottom is the position above soft keypad or device button.
                    // if keyboard is shown, there is a difference between the
                    // bottom of the maximum height and the bottom of our observed
                    // layout components. This difference is the keyboard height.
                    int keypadHeight = screenHeight - r.bottom;
                    // Example: root height 1920 and r.bottom 1100 give 820, above the 288
                    // threshold (15%), so the header image is hidden; with no keyboard the
                    // difference is only system bars and stays under it.
                    if (keypadHeight > screenHeight * 0.15) {
                        keyboardVisible = true;
                        layoutView.findViewById(R.id.image_start_wrapper).setVisibility(View.GONE);

                    } else if (keyboardVisible) {
                        layoutView.findViewById(R.id.image_start_wrapper).setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    /*
     * Store the registration id in the app's shared preferences.
     */
    private void storeRegistrationId(Context context, String regid) {
        // Saves the id together with the current versionCode, the pair getRegistrationId checks on
        // the next launch.
        final SharedPreferences prefs = getGcmPreferences();
        int appVersion = getAppVersion(context);
        Log.i("StartActivity", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regid);
        editor.putInt("appVersion", appVersion);
        // apply writes asynchronously, so this returns at once; it is called from the background
        // task.
        editor.apply();
    }

    /*
     * Submit PIN for server authentication
     */
    private void submitPin(String pin) {
        // The empty second argument is the password later passed to loginWithCredentials when the
        // server answers code 1.
        authenticate(pin, "");
    }

    private void authenticate(final String pinOrEmail, final String pwdEmpty) {
        // Offline input stops here before any UI change or throttle update.
        if (!CommonUtils.isOnline()) {
            CommonUtils.showRestError();
            return;
        }

        // The spinner is shown before the throttle check, so it also appears for a blocked
        // attempt.
        showLoadingState();

        // Passing the throttle also records this attempt's time, starting a new ten-second window.
        if (!isRetryBlocked()) {
            try {
                RestCall.post().setUrl(ApiEndpoints.CHECK_LOGIN_TYPE)
                        .addParam("username", pinOrEmail)
                        .asObject()
                        .setResponseListener(new RestCall.RestResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                int authState;
                                try {
                                    // The "code" value picks the path: 1 logs in with the input as
                                    // username and an empty password, 2 opens PasswordActivity,
                                    // anything else treats the input as a PIN.
                                    authState = ((JSONObject) response).getInt("code");
                                    if (authState == 1) {
                                        loginWithCredentials(pinOrEmail, pwdEmpty);
                                    } else if (authState == 2) {
                                        // The typed value travels under the "password" extra
                                        // together with the registration id; the spinner is
                                        // cleared first because this screen stays underneath.
                                        Intent intent = new Intent(activity, PasswordActivity.class);
                                        intent.putExtra("password", pinOrEmail);
                                        intent.putExtra("regid", registrationId);
                                        hideLoadingState();
                                        StartActivity.this.startActivityForResult(intent, 1);
                                    } else {
                                        loginWithPin(pinOrEmail);
                                    }
                                } catch (JSONException e) {
                                    // A response without an integer "code" is only printed,
                                    // leaving the spinner and the throttle time as they are.
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setErrorListener(new RestCall.RestErrorListener() {
                            @Override
                            public void onErrorResponse(Exception error, String body) {
                                error.printStackTrace();
                                // Clearing the loading state also resets lastAttemptTime, so a
                                // failed request does not block the next try.
                                hideLoadingState();
                                CommonUtils.showRestError();
                            }
                        })
                        .send();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the version code of the installed application.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The installed app's own package should always be found; the checked exception is
            // rethrown unchecked so callers need no handling.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration id and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        // Network registration cannot run on the main thread, so it runs in doInBackground and
        // only the log line is posted back.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcmClient == null) {
                        gcmClient = GoogleCloudMessaging.getInstance(appContext);
                    }

                    registrationId = gcmClient.register("YOUR_GCM_SENDER_ID");
                    msg = "Device registered, registration ID=" + registrationId;

                    DebugLog.logValue("REGID", msg);

                    // Saved right after a successful register call so later launches skip this
                    // task while the versionCode stays the same.
                    storeRegistrationId(appContext, registrationId);
                } catch (IOException ex) {
                    // On IOException nothing is stored and registrationId keeps its old value, so
                    // the next launch tries again.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                DebugLog.logValue("onPostEexcute", msg + "\n");
            }
        };
        // The three null arguments are ignored by doInBackground.
        task.execute(new Void[]{null, null, null});
    }

    /**
     * Check pin by server then login user
     */
    private void loginWithPin(final String pin) {
        try {
            RestCall.post().setUrl(ApiEndpoints.PIN_LOGIN).asObject()
                    .addParam("password", pin)
                    .addParam("name", "")
                    .addParam("devicetoken", registrationId)
                    .addParam("device", "Android " + Build.MODEL)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject obj = (JSONObject) response;
                            try {
                                // The server reports a bad PIN with an "error" key in a successful
                                // response rather than through the error listener.
                                if (obj.has("error")) {
                                    showInvalidPinError();
                                    hideLoadingState();
                                } else {
                                    String apikey = obj.getString("apikey");
                                    String userid = obj.getString("userid");
                                    SharedPreferences.Editor pref = CommonUtils.getPrefs().edit();
                                    // Both login paths store the same fixed email value and an
                                    // empty password; only the server's apikey and userid vary.
                                    pref.putString("email", "eventuser1");
                                    pref.putString("userid", userid);
                                    pref.putString("password", "");
                                    pref.putString("apikey", apikey);
                                    pref.apply();

                                    Intent intent = new Intent(activity, EventSelectionActivity.class);
                                    startActivity(intent);
                                    // Finishing removes the login screen from the back stack so
                                    // Back does not return to it.
                                    finish();
                                }
                            } catch (JSONException e) {
                                Log.e("StartActivity", e.toString());
                            }
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String body) {
                            error.printStackTrace();
                            // Any transport or server error is shown as an invalid PIN, not as a
                            // network error.
                            showInvalidPinError();
                            hideLoadingState();
                        }
                    })
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Authenticate user by username and password
     */
    private void loginWithCredentials(final String username, final String password) {
        try {
            RestCall.post().setUrl(ApiEndpoints.LOGIN).asObject()
                    .addParam("username", username)
                    .addParam("password", password)
                    .addParam("devicetoken", registrationId)
                    .addParam("device", "Android " + Build.MODEL)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject obj = (JSONObject) response;
                            try {
                                // All three keys are required; if any is missing, getString throws
                                // and the JSONException is only logged, so nothing is stored and
                                // no navigation happens.
                                String apikey = obj.getString("apikey");
                                String userid = obj.getString("userid");
                                String qrcode = obj.getString("qrcode");
                                SharedPreferences.Editor pref = CommonUtils.getPrefs().edit();
                                pref.putString("email", "eventuser1");
                                pref.putString("userid", userid);
                                pref.putString("password", "");
                                pref.putString("apikey", apikey);
                                // Unlike the PIN path, this one also stores the server's qrcode.
                                pref.putString("qrcode", qrcode);
                                pref.apply();

                                Intent intent = new Intent(activity, EventSelectionActivity.class);
                                startActivity(intent);
                                finish();
                            } catch (JSONException e) {
                                Log.e("StartActivity", e.toString());
                            }
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String body) {
                            error.printStackTrace();
                            hideLoadingState();

                            String message;
                            try {
                                // The error body is parsed for a server message; an unparseable
                                // body or a missing or empty "error" falls back to the generic
                                // REST error.
                                JSONObject bodyObj = new JSONObject(body);
                                message = bodyObj.optString("error", "");
                                if ("".equals(message)) {
                                    CommonUtils.showRestError();
                                } else {
                                    CommonUtils.showShortToast(message);
                                }
                            } catch (JSONException e) {
                                CommonUtils.showRestError();
                            }
                        }
                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One private preferences file named after this class holds only the registration id and app
     * version.
     */
    private SharedPreferences getGcmPreferences() {
        return getSharedPreferences(StartActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private void initLoginScreen() {
        // A stored session skips the login UI entirely.
        if (CommonUtils.isLoggedIn()) {
            if (!isTaskRoot()) {
                final Intent intent = getIntent();
                final String intentAction = intent.getAction();
                // When the app is relaunched from the launcher while its task already exists, this
                // extra instance just finishes so the existing task is shown instead of a second
                // EventSelectionActivity.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                    finish();
                    return;
                }
            }

            startActivity(new Intent(this, EventSelectionActivity.class));
            finish();
        } else {
            final RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_start);


            final EditText emailField = (EditText) layout.findViewById(R.id.editTextLoginEmail);

            if ("".equals("")) {
                emailField.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves the touch to the field's default handling.
                        return false;
                    }
                });
            } else {
                emailField.setVisibility(View.GONE);
                emailField.setText("");
            }


            // Shared with showInvalidPinError, so it must be assigned before any login request can
            // finish.
            errorLabel = (TextView) layout.findViewById(R.id.lbl_loginerrormsg);



            View loginButton = layout.findViewById(R.id.LoginButton);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pin = emailField.getText().toString();
                    // Empty input shows an error and sends nothing; whitespace-only input is not
                    // trimmed and is submitted.
                    if (pin.equals("")) {
                        errorLabel.setText(getResources().
                                getString(R.string.login_error_emptypin));
                        errorLabel.setVisibility(View.VISIBLE);
                    } else {
                        submitPin(pin);
                    }
                }
            });

            emailField.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
            emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Other editor actions fall through untouched; returning false lets the system
                    // also run its default handling for Done.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        //hide keyboard after user press keyboard done button
                        emailField.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        String pin = emailField.getText().toString();

                        if (pin.equals("")) {
                            errorLabel.setText(getResources().
                                    getString(R.string.login_error_emptypin));
                            errorLabel.setVisibility(View.VISIBLE);
                        } else {
                            submitPin(pin);
                        }
                    }
                    return false;
                }
            });
        }
    }

    private boolean isRetryBlocked() {
        // Elapsed whole seconds since the last accepted attempt; integer division truncates before
        // rounding, so 3400 ms gives 3.
        int currentTime = Math.round((System.currentTimeMillis() - lastAttemptTime) / 1000);
        // Example: 3 seconds elapsed shows the plural message with 7 and blocks; after 10 or more
        // seconds the attempt is allowed.
        if (currentTime < 10) {
            CommonUtils.showShortToast(getResources().
                    getQuantityString(
                            R.plurals.login_error_tryagain,
                            10 - currentTime,
                            10 - currentTime));
            return true;
        } else {
            lastAttemptTime = System.currentTimeMillis();
        }

        return false;
    }

    private void showInvalidPinError() {
        errorLabel.setText(getResources().getText(R.string.login_error_invalidpin));
        errorLabel.setVisibility(View.VISIBLE);
    }

    private void showLoadingState() {
        findViewById(R.id.text_login).setVisibility(View.GONE);
        findViewById(R.id.progress_login).setVisibility(View.VISIBLE);
    }

    private void hideLoadingState() {
        findViewById(R.id.text_login).setVisibility(View.VISIBLE);
        findViewById(R.id.progress_login).setVisibility(View.GONE);
        // Resetting to 0 lifts the throttle as soon as any response or error clears the spinner.
        lastAttemptTime = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        activity = this;

        // The layout must be set before setupKeyboardListener and initLoginScreen look up views by
        // id.
        setContentView(R.layout.activity_start_custom);

        if (usePlayServices && checkPlayServices()) {
            appContext.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
            appContext.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
            gcmClient = GoogleCloudMessaging.getInstance(this);
            registrationId = getRegistrationId(this);

            // Only a missing or outdated id triggers network registration; otherwise the saved one
            // is reused.
            if (registrationId.isEmpty()) {
                registerInBackground();
            }
        } else {
            Log.i("StartActivity", "No valid Google Play Services APK found.");
        }

        setupKeyboardListener();

        // The three social helpers are initialised before initLoginScreen, which may finish the
        // activity right away.
        TwitterUtil.init();
        LinkedInUtil.initOAuthService();
        FacebookHelper.initFacebook();

        initLoginScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPlayServices();
    }
}
