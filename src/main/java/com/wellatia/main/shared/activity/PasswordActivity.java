/*
 * Shows a transparent, title-less password dialog and acts on the entered text according to which
 * activity launched it for a result. When launched from StartActivity, the text is posted to the
 * login endpoint with the username, device token and phone model; a successful reply's apikey,
 * userid and qrcode are saved to shared preferences and EventSelectionActivity opens. For any
 * other caller, the text is compared locally with the value passed in the "password" extra, and a
 * match hands the launch extras back through setResult. onCreate reads the extras before bindViews
 * wires the buttons and the keyboard action to submitPassword.
 */
package com.wellatia.main.shared.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.main.view.login.EventSelectionActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog for password entry
 */
public class PasswordActivity extends PermissionActivity {

    /**
     * Holds the launch intent's "password" extra; it is the login username for StartActivity
     * callers and the expected input for every other caller.
     */
    private String email;
    private String moduleName;
    private String settingName;
    /**
     * Defaults to -1 when the "id" extra is absent and is passed back unchanged in the result.
     */
    private int resultId;
    private String deviceToken;
    private int projectFolderOrListId;

    /**
     * Must run after setContentView, or findViewById returns null for these dialog views.
     */
    private void bindViews() {
        Button cancel = (Button) findViewById(R.id.button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_CANCELED lets the caller's onActivityResult tell a dismissal apart from
                // the 31631 success code.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        });

        final EditText editText = (EditText)findViewById(R.id.dialog_edittext);
        Button btnSubmit = (Button)findViewById(R.id.button_ok);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = editText.getText().toString();
                submitPassword(password);
            }
        });

        editText.setImeActionLabel("Submit", EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE submits; any other editor action does nothing here.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        editText.clearFocus();
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard first so it is not left over the next screen
                        // once the dialog finishes.
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        String password = ((EditText)findViewById(R.id.dialog_edittext)).getText().toString();
                        submitPassword(password);
                        break;
                }
                // Returning false in every case leaves the editor's default action handling in
                // place.
                return false;
            }
        });
    }

    private void submitPassword(final String password){
        // Empty input is rejected before any caller check, so no request is sent; whitespace-only
        // input is not caught here.
        if ("".equals(password)) {
            CommonUtils.showShortToast("Please check your input");
        } else if (getCallingActivity() == null) {
            // Shouldn't happen
            CommonUtils.showShortToast("Invalid Process");
            // getCallingActivity is null unless the dialog was started with
            // startActivityForResult, and the local branch below needs a result receiver.
            finish();
        } else if (getCallingActivity().getClassName().equals(StartActivity.class.getName())) {
            // If this activity is coming from StartActivity
            try {
                // The request runs asynchronously; the dialog stays open until the response
                // listener finishes it.
                RestCall.post().setUrl(ApiEndpoints.LOGIN_URL).asObject()
                    .addParam("username", email)
                    .addParam("password", password)
                    .addParam("devicetoken", deviceToken)
                    .addParam("device", "Android ".concat(Build.MODEL))
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONObject json = (JSONObject)response;
                            try {
                                String apikey = json.getString("apikey");
                                String userid = json.getString("userid");
                                SharedPreferences.Editor editor = CommonUtils.getPrefs().edit();
                                editor.putString("email", email);
                                editor.putString("userid", userid);
                                // Overwrites any stored "password" value with an empty string.
                                editor.putString("password", "");
                                editor.putString("apikey", apikey);
                                editor.putString("qrcode", json.getString("qrcode"));
                                editor.apply();

                                Intent intent = new Intent(getApplicationContext(), EventSelectionActivity.class);
                                startActivity(intent);
                                finish();

                            } catch (JSONException e) {
                                // If apikey, userid or qrcode is missing, getString throws before
                                // apply, so nothing is saved and the dialog stays open without a
                                // message.
                                e.printStackTrace();
                            }
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String responseString) {
                            // Every error callback is reported as a wrong password, whatever the
                            // exception.
                            CommonUtils.showShortToast("Wrong password");
                            e.printStackTrace();
                        }
                    }).send();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (email.equals(password)) {
            // Password matches: return the selection to the caller
            try {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("id", resultId);
                returnIntent.putExtra("moduleName", moduleName);
                returnIntent.putExtra("settingName", settingName);
                returnIntent.putExtra("projectFolderOrList", projectFolderOrListId);
                // Uses the custom code 31631 rather than RESULT_OK, so the caller must check for
                // that exact value.
                setResult(31631, returnIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                finish();
            }
        } else {
            CommonUtils.showShortToast("Wrong password");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView; requesting a window feature after
        // content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.segment_dialog_password);
        // A transparent window background leaves only the dialog layout visible over the previous
        // screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Intent intent = getIntent();
        email = intent.getStringExtra("password");
        moduleName = intent.getStringExtra("moduleName");
        settingName = intent.getStringExtra("settingName");
        resultId = intent.getIntExtra("id", -1);
        deviceToken = intent.getStringExtra("regid");
        projectFolderOrListId = intent.getIntExtra("projectFolderOrList", -1);

        // finish() does not return from onCreate, so bindViews still runs on a closing activity.
        if (email == null) { // Shouldn't happen
            CommonUtils.showShortToast("Invalid Input");
            finish();
        }

        bindViews();
    }
}
