/*
 * Loads the current user's profile from the local database into editable name and title fields,
 * shows the profile image, and sends edits to the server. Tapping the picture opens an image
 * editor, and the cropped result comes back through onActivityResult. onPhotoPicked then stores
 * that image's Uri and raises a flag that saveProfile reads to choose between a post with a file
 * upload and a plain post. The response listener copies the returned fields into the profile,
 * clears both static fields, updates the local record and shows a confirmation dialog.
 * onCreateView must run first, since it sets the view and profile that the other methods use.
 */
package com.wellatia.main.view.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Module;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.ColorHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.ui.TitledFragment;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EditProfileFragment.
 * Description: Screen for editing the profile name, title and image.
 */
public class EditProfileFragment extends TitledFragment {
    /**
     * Set in onCreateView; every field and button lookup goes through it.
     */
    private View rootView;
    /**
     * Lets the anonymous click listener pass the fragment itself to the image editor, so the
     * result is delivered to this fragment.
     */
    private Fragment self = this;
    /**
     * Stays null when no local profile exists, and in that case the save and picture buttons are
     * never wired.
     */
    private Profile profile;

    /**
     * Being static, these are shared by every instance and are cleared only when a save response
     * arrives.
     */
    public static boolean photoChanged = false;
    public static Uri photoUri = null;

    /**
     * Builds the fragment with an empty argument bundle; all data is read from AppState and the
     * database in onCreateView.
     */
    public static EditProfileFragment newInstance() {
        Bundle args = new Bundle();
        EditProfileFragment edit = new EditProfileFragment();
        edit.setArguments(args);
        return edit;
    }

    // Handles activity return, specifically from image selection dialog
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and any request code other than 6001 are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // cropped image returned
                case 6001:
                    onPhotoPicked(resultCode, data);
                    break;
            }
        }
    }

    /**
     * A null Uri shows the error and leaves both flags as they were, so a later save sends no
     * photo.
     */
    private void onPhotoPicked(int resultCode, Intent data) {
        Uri srcUri;

        srcUri = ImageUtil.getCroppedImageUri(data);

        if (srcUri == null) {
            CommonUtils.showRestError();
            return;
        }

        ImageUtil.displayImage(srcUri, (ImageView)rootView.findViewById(R.id.imgProfilePic));

        CommonUtils.showToast("Tap Save to upload profile image");

        // The image is only previewed here; it is uploaded when Save is tapped.
        photoUri = srcUri;
        photoChanged = true;
    }

    private Profile loadProfile() {
        // Profiles are matched on UserId equal to AppState.userId. The first match is used, or
        // null when there is none.
        ArrayList<Profile> profiles = (ArrayList<Profile>) DaoHolder.daoSession.getCDProfileDao().queryBuilder().where(
                CDProfileDao.Properties.UserId.eq(AppState.userId)).build().list();

        return (profiles.isEmpty() ? null : profiles.get(0));
    }

    private void saveProfile() {
        // When offline it returns at once, before any spinner is shown.
        if (!CommonUtils.isOnline()) return;

        // Show progress spinner
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setIndeterminate(true);
        // The spinner cannot be cancelled by the user. It is dismissed by the result dialog's close
        // button, or at once when the request cannot be sent.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("Saving...");
        pd.show();

        // Define response listener
        RestCall.RestResponseListener rrl = new RestCall.RestResponseListener() {
            @Override
            public void onResponse(Object obj) {

                // The body is a String because the request was built with asString.
                try {
                    JSONObject json = new JSONObject((String)obj);

                    // Keys missing from the response leave those fields unchanged. A JSONException
                    // skips the remaining copies, but the flags are still cleared and the profile
                    // is still stored.
                    if (photoChanged) {
                        if (json.has("thumbnail")) profile.setThumbnail(json.getString("thumbnail"));
                    }
                    if (json.has("name")) profile.setName(json.getString("name"));
                    if (json.has("title")) profile.setTitle(json.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Cleared only after the thumbnail check above, because that check reads
                // photoChanged.
                photoChanged = false;
                photoUri = null;

                // persist the updated profile locally
                DaoHolder.daoSession.getCDProfileDao().update(profile);

                // The spinner stays open behind this dialog until its close button is pressed.
                final CDialog dialog = new CDialog(getActivity());
                dialog.setTitle("EDIT PROFILE");
                dialog.setLogo(R.drawable.popicon_settings);
                dialog.setCanceledOnTouchOutside(false);
                View dialogChild = View.inflate(AppState.appContext, R.layout.segment_dialog_thankyoufeedback, null);
                dialogChild.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closing dismisses both dialogs. Outside tab-bar mode it also finishes
                        // the host activity.
                        dialog.dismiss();
                        pd.dismiss();

                        // dismiss activity
                        if (!CommonUtils.usesTabBarMode()) getActivity().finish();
                    }
                });
                ((TextView)dialogChild.findViewById(R.id.text_thankyou)).setText("Your profile has been updated");

                dialog.setContent(dialogChild);
                dialog.show();
            }
        };

        // get name and title
        String profileNameNew = ((EditText) rootView.findViewById(R.id.userName)).getText().toString();
        // Both requests send the same apikey, name and title. They differ only in the
        // photouploaded value and the attached media file.
        String profileTitleNew = ((EditText) rootView.findViewById(R.id.userTitle)).getText().toString();

        // Prepare RestCall
        if(photoChanged) {
            // The Uri's path is used directly as a file path for the upload.
            File photoFile = new File(photoUri.getPath());

            Log.i("EditProfileActivity", profileNameNew + " " + profileTitleNew);
            try {
                RestCall.post().setUrl(ApiEndpoints.updateProfileUrl)
                        .addParam("apikey", AppState.apiKey)
                        .addParam("name", profileNameNew)
                        .addParam("title", profileTitleNew)
                        .addParam("photouploaded", "YES")
                        .addFileUpload("media", photoFile)
                        .asString().setResponseListener(rrl).send();
            } catch (Exception e) {
                // If building or sending the request throws, the listener never runs, so the
                // spinner is dismissed here.
                e.printStackTrace();
                pd.dismiss();
                CommonUtils.showRestError();
            }
        }
        else
        {
            try {
                RestCall.post().setUrl(ApiEndpoints.updateProfileUrl)
                        .addParam("apikey", AppState.apiKey)
                        .addParam("name", profileNameNew)
                        .addParam("title", profileTitleNew)
                        .addParam("photouploaded", "NO")
                        .asString().setResponseListener(rrl).send();
            } catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
                CommonUtils.showRestError();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the host rather than the
        // container.
        rootView = inflater.inflate(R.layout.activity_edit_profile, null);

        // load profile fields
        profile = loadProfile();

        // With no profile, only a toast is shown. In tab-bar mode the empty layout is still
        // returned, with unfilled fields and unwired buttons.
        if (profile == null)
        {
            CommonUtils.showShortToast("You do no have a profile yet. Please contact your admin.");

            // dismiss activity
            if (!CommonUtils.usesTabBarMode()) getActivity().finish();
        }
        else
        {
            // initialize UI
            ColorHelper.applyUserButton(rootView.findViewById(R.id.btnSaveName), R.drawable.custom_button_rounded_green);
            // Saving reads the current text of both fields at tap time, not the values loaded
            // here.
            rootView.findViewById(R.id.btnSaveName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveProfile();
                }
            });
            ColorHelper.applyUserButton(rootView.findViewById(R.id.profilePicContainer), R.drawable.background_homefeed_accept);
            // Opens the editor; the cropped image returns through onActivityResult to
            // onPhotoPicked.
            rootView.findViewById(R.id.profilePicContainer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.launchImageEditor(self);
                }
            });

            ((EditText) rootView.findViewById(R.id.userName)).setText(profile.getName());
            ((EditText) rootView.findViewById(R.id.userTitle)).setText(profile.getTitle());

            // update profile image
            Log.w("ProfilePic URL", String.valueOf(profile.getThumbnail()));
            // The image is keyed by AppState.userId, the same key used for the profile lookup.
            ImageUtil.loadProfileImage(AppState.userId, (ImageView) rootView.findViewById(R.id.imgProfilePic));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass behaviour.
        super.onResume();
    }

    /**
     * For example, with linkedInstanceId 0 and eventId 42, the query matches InstanceId 42 and
     * setting "ipad_module_profile". With linkedInstanceId 7, it matches InstanceId 7 instead.
     */
    @Override
    protected String setTitle()
    {
        // EventId is matched against AppState.linkedInstanceId when it is nonzero, otherwise against
        // AppState.eventId.
        Module mod = DaoHolder.daoSession.getCDModuleDao().queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(AppState.linkedInstanceId == 0 ? AppState.eventId : AppState.linkedInstanceId),
                        CDModuleDao.Properties.SettingName.eq("ipad_module_profile")).limit(1).unique();

        // An empty title is used when no matching module row exists.
        return (mod == null ? "" : mod.getModuleName());
    }
}
