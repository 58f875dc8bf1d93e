/*
 * Configures the Simple Facebook wrapper and the Facebook SDK, and publishes text as a feed post
 * that must carry a link. initFacebook sets the app id from resources and asks only for the
 * publish permission. shareToFacebook takes the URL that CommonUtils.extractUrl finds in the text
 * as the post's link, and as its picture for image endings.
 */
package com.wellatia.main.shared.util;

import android.app.Activity;

import com.facebook.FacebookSdk;
import com.wellatia.main.config.AppState;
import com.wellatia.v5.iwf2017.R;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.net.MalformedURLException;
import java.net.URL;

public class FacebookHelper {
    public static void initFacebook() {
        Permission[] permissions = new Permission [] {
                Permission.PUBLISH_ACTION
        };

        SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
                .setAppId(AppState.appContext.getString(R.string.facebook_app_id))
                .setNamespace("your_app_namespace")
                .setPermissions(permissions)
                .build();

        SimpleFacebook.setConfiguration(configuration);
        FacebookSdk.sdkInitialize(AppState.appContext);
        FacebookSdk.setWebDialogTheme(android.R.style.Theme_Holo_Light_NoActionBar);
    }

    public static void shareToFacebook(Activity activity, String text) throws MalformedURLException {
        Feed.Builder builder = new Feed.Builder().setMessage(text);

        try {
            // Text without a parsable URL lands in the catch and is rejected, so plain text is
            // never posted.
            String url = CommonUtils.extractUrl(text);
            new URL(url);   // this will check for validity only
            builder.setLink(url);

            // Checks the end of the whole text, not of the URL, so an image link counts as a
            // picture only when the text ends with it. Text with words after the image URL gets a
            // link but no picture.
            if (text.endsWith("png") || text.endsWith("jpeg") || text.endsWith("jpg")) {
                builder.setPicture(url);
            }

        } catch (MalformedURLException e) {
            throw new MalformedURLException("Facebook Sharing is disabled for plain text");
        }

        Feed feed = builder.build();
        SimpleFacebook simpleFacebook = SimpleFacebook.getInstance(activity);
        simpleFacebook.publish(feed, true,
                new OnPublishListener() {
                    // Shared by onComplete: shows the confirmation toast, then passes the result
                    // on to the base listener's onComplete.
                    public void showSubmitted(String result) {
                        CommonUtils.showShortToast("Your post has been submitted");
                        super.onComplete(result);
                    }

                    @Override
                    public void onComplete(String result) {
                        showSubmitted(result);
                    }

                    @Override
                    public void onFail(String reason) {
                        CommonUtils.showShortToast("Post cancelled");
                        super.onFail(reason);
                    }
                }
        );
    }
}
