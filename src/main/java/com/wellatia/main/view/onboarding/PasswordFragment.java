/*
 * Shows the password step of onboarding: the user types a new password twice, the code checks it
 * locally, posts it to the password update endpoint and then tells OnboardingActivity to advance.
 * The continue button runs submitPassword. Skip goes straight to the next step unless the brand
 * setting makes the password mandatory. Back returns to the previous step, except on step 1. The
 * step number arrives as the "index" argument set by newInstance.
 */
package com.wellatia.main.view.onboarding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONException;

public class PasswordFragment extends Fragment {

    private View rootView;

    /**
     * Stores the 1-based step number under "index" for onCreateView to read.
     */
    public static PasswordFragment newInstance(int stepNo) {
        Bundle args = new Bundle();
        args.putInt("index", stepNo);
        PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks in order that the password is non-empty, has at least one digit and 8 or more
     * characters, and matches the re-entered copy; only the first failing rule is reported. For
     * example, "abcdefg1" passes, "abcdefgh" has no digit and "abc1" is too short.
     */
    private void submitPassword() {
        String pwd = ((EditText) rootView.findViewById(R.id.edit_onboarding_newpassword)).getText().toString();
        if (pwd.isEmpty()) {
            CommonUtils.showShortToast("Please enter a password");
        } else if (!pwd.matches(".*\\d+.*") || pwd.length() < 8) {
            CommonUtils.showShortToast("Password has to contain at least 1 number and a minimum length of 8");
        } else {
            // The confirmation field is read only after the first password passes its rules.
            String cnfrm = ((EditText) rootView.findViewById(R.id.edit_onboarding_reenter)).getText().toString();
            if (!cnfrm.equals(pwd)) {
                CommonUtils.showShortToast("Password does not match");
            } else {
                try {
                    // Success advances to the next step; a server error shows the generic REST
                    // error and leaves the user on this step to retry.
                    RestCall.post()
                            .setUrl(ApiEndpoints.PASSWORD_UPDATE)
                            .addParam("apikey", AppState.apiKey)
                            .addParam("newpassword", pwd)
                            .setResponseListener(new RestCall.RestResponseListener() {
                                @Override
                                public void onResponse(Object result) {
                                    goToNextStep();
                                }
                            })
                            .setErrorListener(new RestCall.RestErrorListener() {
                                @Override
                                public void onErrorResponse(Exception error, String url) {
                                    CommonUtils.showRestError();
                                    error.printStackTrace();
                                }
                            })
                            .send();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void goToNextStep() {
        ((OnboardingActivity)getActivity()).showNextStep();
    }

    /**
     * Sets the label, masks both fields, wires the buttons and picks the next button text; it runs
     * from onCreateView once rootView exists.
     */
    private void setupViews(int stepNo) {
        // Set the title as step no
        ((TextView)rootView.findViewById(R.id.text_onboarding_stepno)).setText(String.format(getString(R.string.onboarding_step_no), stepNo));

        // Set password edit field to show dots instead of text
        ((EditText)rootView.findViewById(R.id.edit_onboarding_newpassword)).setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((EditText)rootView.findViewById(R.id.edit_onboarding_reenter)).setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Set the text of button as complete, if this is the last step
        TextView nextButton = (TextView)rootView.findViewById(R.id.button_onboarding_next);

        // Add event listener for continue button
        rootView.findViewById(R.id.button_onboarding_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });

        // Allow skipping step if password is not mandatory
        View skipButton = rootView.findViewById(R.id.button_onboarding_skip);
        // Only "2" makes the password mandatory; the activity leaves this step out entirely when
        // the setting is "0".
        if (CommonUtils.getBrandSetting("onboarding_password").equals("2")) {
            skipButton.setVisibility(View.GONE);
        } else {
            // Add event listener for skip button
            rootView.findViewById(R.id.button_onboarding_skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextStep();
                }
            });
        }

        OnboardingActivity onboardingActivity = (OnboardingActivity)getActivity();
        // The activity's index is already past this step when the views are built, so equality
        // with the step count means this is the final step.
        if (onboardingActivity.isLastStep()) {
            nextButton.setText(getString(R.string.onboarding_button_complete));
        }

        setupBackButton(stepNo);
    }

    private void goToPreviousStep() {
        ((OnboardingActivity)getActivity()).showPreviousStep();
    }

    private void setupBackButton(int stepNo) {
        View backButton = rootView.findViewById(R.id.button_onboarding_back);
        // Step 1 has no earlier step, so the back button is hidden.
        if (stepNo == 1) {
            backButton.setVisibility(View.GONE);
        } else {
            // Add event listener for back button
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPreviousStep();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding_password, null);

        // Setup the view for the current step
        Bundle args = getArguments();
        // Reads the 1-based step number that newInstance stored.
        int stepNo = args.getInt("index");
        setupViews(stepNo);

        ColorHelper.applyBrandBackground(rootView.findViewById(R.id.layout_onboarding_header), R.drawable.background_onboarding_header);

        return rootView;
    }
}
