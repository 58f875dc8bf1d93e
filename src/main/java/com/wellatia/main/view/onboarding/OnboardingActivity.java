/*
 * Runs the onboarding wizard: it builds an ordered list of steps from brand settings, shows one
 * step fragment at a time in layout_main, and after the last step posts completion to the server
 * and opens the main screen. The fragments share currentIndex through calls back to showNextStep,
 * showPreviousStep and isLastStep. The flow starts in onCreate through checkOnboardingSteps, which
 * goes straight to the main screen when no step is enabled or the stored profile's status is not
 * 0. That same profile row is set to status 1 once the server confirms completion.
 */
package com.wellatia.main.view.onboarding;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.main.view.main.TabFragmentActivity;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OnboardingActivity extends PermissionActivity {

    /**
     * Index of the next step to show; after a step is shown it points one past that step, so the
     * visible step is currentIndex - 1.
     */
    private int currentIndex = 0;
    /**
     * Step keys in display order (password, profile, contact), each present only when its settings
     * enable it.
     */
    private List<String> steps = new ArrayList<>();
    private Profile profile;

    /**
     * Maps a step key to its fragment and passes currentIndex+1 as the 1-based step number; an
     * unknown key returns null.
     */
    private Fragment createFragment(String step) {
        Fragment fragment = null;
        switch (step) {
            case "onboarding_password":
                fragment = PasswordFragment.newInstance(currentIndex+1);
                break;
            case "onboarding_profile":
                fragment = ProfileFragment.newInstance(currentIndex+1);
                break;
            case "onboarding_contact":
                fragment = ContactFragment.newInstance(currentIndex+1);
                break;
        }
        return fragment;
    }

    /**
     * Shows the form again and hides the progress bar that submitOnboarding turned on, so the user
     * can retry.
     */
    private void showError(Exception e) {
        CommonUtils.showRestError();
        findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_progressBar).setVisibility(View.GONE);
        e.printStackTrace();
    }

    private void checkOnboardingSteps() {
        // A step is included unless its setting is "0"; the profile step needs only one of
        // picture, name or title to be enabled.
        if (!CommonUtils.getBrandSetting("onboarding_password").equals("0")) {
            steps.add("onboarding_password");
        }
        if (!CommonUtils.getBrandSetting("onboarding_profilepic").equals("0") ||
                !CommonUtils.getBrandSetting("onboarding_name").equals("0") ||
                !CommonUtils.getBrandSetting("onboarding_title").equals("0")) {
            steps.add("onboarding_profile");
        }
        if (!CommonUtils.getBrandSetting("onboarding_mobile").equals("0") ||
                !CommonUtils.getBrandSetting("onboarding_email").equals("0")) {
            steps.add("onboarding_contact");
        }
        if (steps.size() == 0) {
            openMainScreen();
        } else {
            // Check if user has already done onboarding
            profile = DaoHolder.daoSession.getCDProfileDao()
                    .queryBuilder()
                    .where(CDProfileDao.Properties.UserId.eq(AppState.userId))
                    .limit(1)
                    .unique();
            // With no stored profile row, onboarding is treated as done; this also means
            // submitOnboarding only runs when a profile was found.
            if (profile != null && profile.getStatus() == 0) { // 0 - onboarding pending, 1 - completed
                showNextStep();
            } else {
                openMainScreen();
            }
        }
    }

    /**
     * Reached once currentIndex passes the last step. profile is non-null here because steps are
     * only shown after checkOnboardingSteps found one.
     */
    private void submitOnboarding() {
        findViewById(R.id.layout_main).setVisibility(View.GONE);
        findViewById(R.id.layout_progressBar).setVisibility(View.VISIBLE);
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.ONBOARDING_COMPLETE)
                    .addParam("apikey", AppState.apiKey)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object result) {
                            // Status 1 marks onboarding as done locally, so the next check in
                            // checkOnboardingSteps opens the main screen directly.
                            profile.setStatus(1);
                            DaoHolder.daoSession.getCDProfileDao().insertOrReplace(profile);
                            openMainScreen();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception error, String url) {
                            showError(error);
                        }
                    })
                    .send();
        } catch (JSONException e) {
            showError(e);
        }
    }

    private void openMainScreen() {
        // Chooses the main activity from the tab bar option and records the mode in AppState
        // before starting it; finish() then closes onboarding.
        CommonUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isOptionEnabled("option_iphone_tabbarmode")) {
                    AppState.tabBarMode = 1;
                    startActivity(new Intent(OnboardingActivity.this, TabFragmentActivity.class)
                            .putExtra("tabmode", 1));
                } else {
                    AppState.tabBarMode = 0;
                    startActivity(new Intent(OnboardingActivity.this, NavigationActivity.class));
                }
                finish();
            }
        });
    }

    protected void showNextStep() {
        // Past the end of the list the wizard submits instead of showing a step; for example, with
        // 2 steps the third call submits.
        if (currentIndex >= steps.size()) {
            submitOnboarding();
        } else {
            Fragment childFragment = createFragment(steps.get(currentIndex));
            if (childFragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.layout_main, childFragment)
                        .commit();
            }
            // The increment comes after createFragment, so the step number passed is the index
            // before advancing; a null fragment still advances the index.
            currentIndex++;
        }
    }

    protected void showPreviousStep() {
        // At least two steps must have been shown. The code steps back two and then forward one:
        // with step 2 visible (currentIndex 2) it rebuilds index 0 as step 1 and leaves
        // currentIndex at 1.
        if (currentIndex > 1) {
            currentIndex = currentIndex - 2;
            Fragment childFragment = createFragment(steps.get(currentIndex));
            if (childFragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.layout_main, childFragment)
                        .commit();
            }
            currentIndex++;
        }
    }

    /**
     * Fragments call this while building their views. commit only schedules the transaction, so
     * currentIndex has already advanced by then, and equality means the visible step is the last
     * one.
     */
    protected boolean isLastStep() {
        return currentIndex == steps.size();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // Add fade animation when replacing fragments
        LayoutTransition transition = new LayoutTransition();
        // Incoming steps fade in at once over 500 ms, while outgoing ones wait 1000 ms and then
        // vanish in 10 ms, so the new step appears over the old one.
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 1000);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 1000);
        transition.setDuration(LayoutTransition.APPEARING, 500);
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, 500);
        transition.setDuration(LayoutTransition.DISAPPEARING, 10);
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 10);
        FrameLayout mainLayout = (FrameLayout)findViewById(R.id.layout_main);
        mainLayout.setLayoutTransition(transition);

        // Must run after setContentView, since its paths use layout_main.
        checkOnboardingSteps();
    }
}
