/*
 * Shows the profile step of onboarding, where the user sets a name, a title and optionally a
 * photo, and posts them to the profile update endpoint. Three brand settings read in onCreateView
 * control the fields: "0" hides a field, "2" makes it required and removes skip, and other values
 * leave it optional. setupViews fills the form from the locally stored profile row. A picked photo
 * comes back through onActivityResult into onPhotoPicked, which records its Uri. saveProfile
 * validates the form, uploads it, writes the server's name, title and thumbnail into the local row
 * and then asks OnboardingActivity for the next step.
 */
package com.wellatia.main.view.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.v5.iwf2017.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    private View rootView;
    /**
     * Mode for the name field, read from "onboarding_name".
     */
    private String nameSetting;
    private String titleSetting;
    /**
     * Mode for the photo, read from "onboarding_profilepic".
     */
    private String photoSetting;
    /**
     * True once a photo exists, either a stored non-default thumbnail found in setupViews or a
     * newly picked image; this satisfies the mandatory-photo check.
     */
    private boolean hasPhoto;
    /**
     * Uri of a newly picked image. It stays null when hasPhoto came only from the existing
     * thumbnail, and then nothing is uploaded.
     */
    private Uri photoUri;

    public static ProfileFragment newInstance(int stepNo) {
        Bundle args = new Bundle();
        args.putInt("index", stepNo);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The text fields are checked first, and the photo rule only after both pass, so a missing
     * photo and a missing name are not reported together.
     */
    private void saveProfile() {
        String name = ((EditText) rootView.findViewById(R.id.edit_onboarding_name)).getText().toString();
        String title = ((EditText) rootView.findViewById(R.id.edit_onboarding_title)).getText().toString();

        boolean hasError = false;
        // Reset form style
        rootView.findViewById(R.id.edit_onboarding_name).setBackgroundResource(R.drawable.underline_black);
        rootView.findViewById(R.id.edit_onboarding_title).setBackgroundResource(R.drawable.underline_black);
        // Check for form error
        if (nameSetting.equals("2")) {
            if (name.isEmpty()) {
                CommonUtils.showShortToast("Please complete the form");
                rootView.findViewById(R.id.edit_onboarding_name).setBackgroundResource(R.drawable.underline_red);
                hasError = true;
            }
        }
        if (titleSetting.equals("2")) {
            if (title.isEmpty()) {
                CommonUtils.showShortToast("Please complete the form");
                rootView.findViewById(R.id.edit_onboarding_title).setBackgroundResource(R.drawable.underline_red);
                hasError = true;
            }
        }
        if (!hasError) {
            // A required photo can be satisfied by the existing thumbnail without a new pick.
            if (photoSetting.equals("2") && !hasPhoto) {
                CommonUtils.showShortToast("Please upload a profile picture");
            } else {
                // photouploaded is "YES" only when a new file was picked; an existing thumbnail
                // alone sends "NO" with no media part.
                RestCall builder = RestCall.post()
                        .setUrl(ApiEndpoints.PROFILE_UPDATE)
                        .addParam("apikey", AppState.apiKey)
                        .addParam("name", name)
                        .addParam("title", title)
                        .addParam("photouploaded", hasPhoto && photoUri != null ? "YES" : "NO");
                if (hasPhoto && photoUri != null) {
                    // The Uri's path is opened as a local File for the media part.
                    builder = builder.addFileUpload("media", new File(photoUri.getPath()));
                }
                try {
                    builder.asString()
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object result) {
                            // The response is handled as a JSON string, and the local profile row
                            // is read again so the server's values can be merged into it.
                            Profile profile = DaoHolder.daoSession.getCDProfileDao()
                                    .queryBuilder()
                                    .where(CDProfileDao.Properties.UserId.eq(AppState.userId))
                                    .limit(1)
                                    .unique();
                            // With no local row there is nothing to update, so the step just
                            // advances.
                            if (profile == null) {
                                goToNextStep();
                                return;
                            }
                            try {
                                JSONObject data = new JSONObject((String)result);
                                // The thumbnail is copied only when a photo was present; name and
                                // title are copied only when the server returned them.
                                if (hasPhoto && data.has("thumbnail")) {
                                    profile.setThumbnail(data.getString("thumbnail"));
                                }
                                if (data.has("name")) {
                                    profile.setName(data.getString("name"));
                                }
                                if (data.has("title")) {
                                    profile.setTitle(data.getString("title"));
                                }
                                DaoHolder.daoSession.getCDProfileDao().insertOrReplace(profile);
                            } catch (JSONException e) {
                                // A malformed response is logged and the step still advances,
                                // leaving the local row unchanged.
                                e.printStackTrace();
                            }
                            goToNextStep();
                        }
                    })
                    .send();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the cropped image Uri, previews it and sets hasPhoto; the upload only happens when
     * the user saves.
     */
    private void onPhotoPicked(int resultCode, Intent intent) {
        photoUri = ImageUtil.getCroppedImageUri(intent);
        ImageUtil.displayImage(photoUri, (ImageView)rootView.findViewById(R.id.image_onboarding_camera));
        CommonUtils.showToast("Tap Save to upload profile image");
        hasPhoto = true;
    }

    private void goToNextStep() {
        ((OnboardingActivity)getActivity()).showNextStep();
    }

    /**
     * Sets the label and button text, fills the form from the stored profile (or an empty
     * Profile), hides disabled fields and wires the photo, continue, skip and back buttons.
     */
    private void setupViews(int stepNo) {
        // Set the title as step no
        ((TextView)rootView.findViewById(R.id.text_onboarding_stepno)).setText(String.format(getString(R.string.onboarding_step_no), stepNo));

        // Set the text of button as complete, if this is the last step
        TextView nextButton = (TextView)rootView.findViewById(R.id.button_onboarding_next);
        OnboardingActivity activity = (OnboardingActivity)getActivity();
        // The activity's index is already past this step when the views are built, so equality
        // with the step count means this is the final step.
        if (activity.isLastStep()) {
            nextButton.setText(getString(R.string.onboarding_button_complete));
        }

        // Load the profile from db and update fields
        Profile profile = DaoHolder.daoSession.getCDProfileDao()
                .queryBuilder()
                .where(CDProfileDao.Properties.UserId.eq(AppState.userId))
                .limit(1)
                .unique();
        // A blank Profile lets the prefill and thumbnail checks below run without a null check.
        if (profile == null) {
            profile = new Profile();
        }
        ((EditText) rootView.findViewById(R.id.edit_onboarding_name)).setText(profile.getName());
        ((EditText) rootView.findViewById(R.id.edit_onboarding_title)).setText(profile.getTitle());

        // Remove marked pieces that don't have the option enabled
        if (nameSetting.equals("0")) {
            rootView.findViewById(R.id.layout_onboarding_name).setVisibility(View.GONE);
        }
        if (titleSetting.equals("0")) {
            rootView.findViewById(R.id.layout_onboarding_title).setVisibility(View.GONE);
        }
        if (photoSetting.equals("0")) {
            rootView.findViewById(R.id.layout_onboarding_image).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_frame1).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_frame2).setVisibility(View.GONE);
            // With the photo area gone, the body's weight is set to 11, so the parent LinearLayout
            // divides its space among the remaining children.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rootView.findViewById(R.id.layout_onboarding_body).getLayoutParams();
            layoutParams.weight = 11;
        } else {
            // Show existing profile photo
            if (profile.getThumbnail() != null && !profile.getThumbnail().isEmpty() &&
                    !profile.getThumbnail().contains("default.png")) {
                // Only a real stored thumbnail counts; a null or empty value, or one containing
                // "default.png", leaves hasPhoto false.
                ImageUtil.loadProfileImage(profile.getId(),
                        (ImageView)rootView.findViewById(R.id.image_onboarding_camera));
                hasPhoto = true;
            }
            // Add event listener for image editor
            rootView.findViewById(R.id.image_onboarding_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.launchImageEditor(ProfileFragment.this);
                }
            });
        }

        // Add event listener for continue button
        rootView.findViewById(R.id.button_onboarding_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });

        // Allow skipping step if name/title/photo are not mandatory
        View skipButton = rootView.findViewById(R.id.button_onboarding_skip);
        // Skip is removed when any one of the three fields is required.
        if (nameSetting.equals("2") || titleSetting.equals("2") ||
                photoSetting.equals("2")) {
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

        setupBackButton(stepNo);
    }

    private void goToPreviousStep() {
        ((OnboardingActivity)getActivity()).showPreviousStep();
    }

    private void setupBackButton(int stepNo) {
        View backButton = rootView.findViewById(R.id.button_onboarding_back);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 0 is Activity.RESULT_CANCELED, so cancelled results are ignored; only
        // request code 6001 is handled.
        if(resultCode != 0) {
            switch(requestCode) {
                case 6001:
                    onPhotoPicked(resultCode, intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding_profile, null);
        ColorHelper.applyBrandBackground(rootView.findViewById(R.id.layout_onboarding_header), R.drawable.background_onboarding_header);

        // Get settings for showing/hiding form elements
        nameSetting = CommonUtils.getBrandSetting("onboarding_name");
        // All three settings are read before setupViews, which branches on them.
        titleSetting = CommonUtils.getBrandSetting("onboarding_title");
        photoSetting = CommonUtils.getBrandSetting("onboarding_profilepic");

        // Setup the view for the current step
        Bundle args = getArguments();
        // Reads the 1-based step number that newInstance stored.
        int stepNo = args.getInt("index");
        setupViews(stepNo);

        return rootView;
    }
}
