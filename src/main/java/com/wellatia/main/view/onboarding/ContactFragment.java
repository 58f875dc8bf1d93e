/*
 * Shows the contact step of onboarding, where the user enters an email and a mobile number and
 * posts them to the contact verification endpoint before the hosting OnboardingActivity advances.
 * Brand settings read in onCreateView set each field's mode: "0" hides it, "2" makes it mandatory
 * and removes the skip button, and any other value shows it as optional. setupViews wires continue
 * to submitContact, skip to goToNextStep and back to goToPreviousStep. The step number comes from
 * the "index" argument set by newInstance. Every navigation call casts getActivity() to
 * OnboardingActivity, so the fragment must be hosted there.
 */
package com.wellatia.main.view.onboarding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class ContactFragment extends Fragment {

    /**
     * Inflated layout, assigned in onCreateView; every other method finds its views through it, so
     * none of them may run before onCreateView.
     */
    private View rootView;
    /**
     * Raw brand setting for the email field: "0" hidden, "2" required, anything else optional.
     */
    private String emailSetting;
    private String mobileSetting;

    /**
     * Stores the 1-based step number under "index"; onCreateView reads it back to label the step
     * and to decide whether the back button shows.
     */
    public static ContactFragment newInstance(int stepNo) {
        Bundle args = new Bundle();
        args.putInt("index", stepNo);
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks each field against its setting and posts both values only when every mandatory field
     * is filled; advancing waits for the server response.
     */
    private void submitContact() {
        String email = ((EditText) rootView.findViewById(R.id.edit_onboarding_email)).getText().toString();
        String mobile = ((EditText) rootView.findViewById(R.id.edit_onboarding_mobile)).getText().toString();

        // Both checks run even after the first one fails, so every empty mandatory field is
        // underlined red at once and each raises its own toast.
        boolean hasError = false;
        // Reset form style
        rootView.findViewById(R.id.edit_onboarding_email).setBackgroundResource(R.drawable.underline_black);
        rootView.findViewById(R.id.edit_onboarding_mobile).setBackgroundResource(R.drawable.underline_black);
        // Check for form error
        if (emailSetting.equals("2")) {
            if (email.isEmpty()) {
                CommonUtils.showShortToast("Please complete the form");
                rootView.findViewById(R.id.edit_onboarding_email).setBackgroundResource(R.drawable.underline_red);
                hasError = true;
            }
        }
        if (mobileSetting.equals("2")) {
            if (mobile.isEmpty()) {
                CommonUtils.showShortToast("Please complete the form");
                rootView.findViewById(R.id.edit_onboarding_mobile).setBackgroundResource(R.drawable.underline_red);
                hasError = true;
            }
        }
        // Blank optional fields are still sent, as empty strings, under their parameter names.
        if (!hasError) {
            try {
                // goToNextStep runs from the response listener, so this step stays on screen until
                // the server answers.
                RestCall.post()
                        .setUrl(ApiEndpoints.CONTACT_VERIFY)
                        .asString()
                        .addParam("apikey", AppState.apiKey)
                        .addParam("phonenumber", mobile)
                        .addParam("email", email)
                        .setResponseListener(new RestCall.RestResponseListener() {
                            @Override
                            public void onResponse(Object result) {
                                goToNextStep();
                            }
                        })
                        .send();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void goToNextStep() {
        ((OnboardingActivity)getActivity()).showNextStep();
    }

    /**
     * Sets the step label, picks the next button text, hides disabled fields and wires the
     * buttons; it needs emailSetting and mobileSetting to be read first.
     */
    private void setupViews(int stepNo) {
        // Set the title as step no
        ((TextView)rootView.findViewById(R.id.text_onboarding_stepno)).setText(String.format(getString(R.string.onboarding_step_no), stepNo));

        // Set the text of button as complete, if this is the last step
        TextView nextButton = (TextView)rootView.findViewById(R.id.button_onboarding_next);
        OnboardingActivity onboardingActivity = (OnboardingActivity)getActivity();
        // The activity's index is already past this step when the views are built, so with 3 steps
        // isLastStep is true only while step 3 is showing (index 3).
        if (onboardingActivity.isLastStep()) {
            nextButton.setText(getString(R.string.onboarding_button_complete));
        }

        // Remove marked pieces that don't have the option enabled
        if (emailSetting.equals("0")) {
            rootView.findViewById(R.id.layout_onboarding_email).setVisibility(View.GONE);
        }
        if (mobileSetting.equals("0")) {
            rootView.findViewById(R.id.layout_onboarding_mobile).setVisibility(View.GONE);
        }

        // Add event listener for continue button
        rootView.findViewById(R.id.button_onboarding_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContact();
            }
        });

        // Allow skipping step if email/mobile are not mandatory
        if (emailSetting.equals("2") || mobileSetting.equals("2")) {
            // Skip is offered only when neither field is required; for example, email "1" with
            // mobile "2" still hides it.
            rootView.findViewById(R.id.button_onboarding_skip).setVisibility(View.GONE);
        } else {
            // Add event listener for skip button
            rootView.findViewById(R.id.button_onboarding_skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToNextStep();
                }
            });
        }

        setupBackButton(stepNo);
    }

    private void goToPreviousStep() {
        ((OnboardingActivity)getActivity()).showPreviousStep();
    }

    private void setupBackButton(int stepNo) {
        View backButton = rootView.findViewById(R.id.button_onboarding_back);
        // Step 1 has no earlier step, so the back button is removed instead of wired.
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
        rootView = inflater.inflate(R.layout.fragment_onboarding_contact, null);
        ColorHelper.applyBrandBackground(rootView.findViewById(R.id.layout_onboarding_header), R.drawable.background_onboarding_header);

        // Get contact seetings
        mobileSetting = CommonUtils.getBrandSetting("onboarding_mobile");
        // Both settings must be loaded before setupViews, which branches on them.
        emailSetting = CommonUtils.getBrandSetting("onboarding_email");

        // Setup the view for the current step
        Bundle args = getArguments();
        // newInstance always sets the arguments; a fragment created another way would fail here.
        int stepNo = args.getInt("index");
        setupViews(stepNo);

        return rootView;
    }
}
