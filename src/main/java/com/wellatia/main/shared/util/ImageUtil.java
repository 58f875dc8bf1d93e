/*
 * Turns stored image names into URIs and hands them, with one of four fixed option sets, to the
 * shared Universal Image Loader instance, which is initialised on first use. The profile and
 * personnel loaders first look up their row in DaoHolder.daoSession, so the session must be open.
 * The editor launcher and getCroppedImageUri form a pair: the first starts ImageEditActivity, the
 * second reads its result extra.
 */
package com.wellatia.main.shared.util;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wellatia.main.CDPersonnelDao;
import com.wellatia.main.CDProfileDao;
import com.wellatia.main.Personnel;
import com.wellatia.main.Profile;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.ImageEditActivity;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.io.IOException;

/**
 * Loads images into views through Universal Image Loader, and starts the image editor.
 */
public class ImageUtil {
    /**
     * No placeholder images are set; only memory and disk caching are on.
     */
    private static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    private static final DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_loading)
            .cacheInMemory(true).cacheOnDisk(true).build();
    /**
     * The same user icon covers loading, an empty URI and a failure, so a missing profile or
     * thumbnail still shows a picture.
     */
    private static final DisplayImageOptions profileOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bigicon_user).showImageForEmptyUri(R.drawable.bigicon_user)
            .showImageOnFail(R.drawable.bigicon_user)
            .cacheInMemory(true).cacheOnDisk(true).build();
    private static final DisplayImageOptions personnelOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bigicon_personnel).showImageForEmptyUri(R.drawable.bigicon_personnel)
            .showImageOnFail(R.drawable.bigicon_personnel)
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Initialises the singleton on the first call with default settings from AppState.appContext;
     * the isInited check stops later calls from initialising it again.
     */
    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(AppState.appContext));
        }
        return loader;
    }

    /**
     * A full URL stays as it is; a name is the file downloaded under AppState.cacheDirectory when
     * there is one, otherwise a path on the server.
     */
    private static String resolve(String image) {
        // null or empty gives null, which the loader treats as an empty URI; only the profile and
        // personnel options supply a picture for that case.
        if (image == null || image.isEmpty()) return null;
        if (image.contains("://")) return image;
        // Only the last path segment names the cached file: photos/a.jpg is looked for as a.jpg in
        // the cache directory.
        File local = new File(AppState.cacheDirectory, image.substring(image.lastIndexOf('/') + 1));
        if (local.exists()) return Uri.fromFile(local).toString();
        // The full name is kept for the server path: photos/a.jpg becomes baseUrl/photos/a.jpg,
        // and /a.jpg becomes baseUrl/a.jpg without a doubled slash.
        return ApiEndpoints.baseUrl + (image.startsWith("/") ? "" : "/") + image;
    }

    public static void displayPlainImage(String image, ImageView view) {
        getImageLoader().displayImage(resolve(image), view, plainOptions);
    }

    public static void displayBannerImage(String image, ImageView view) {
        getImageLoader().displayImage(resolve(image), view, bannerOptions);
    }

    public static void displayBannerImage(Uri uri, ImageView view) {
        getImageLoader().displayImage(uri == null ? null : uri.toString(), view, bannerOptions);
    }

    public static void displayImage(Uri uri, ImageView view) {
        getImageLoader().displayImage(uri == null ? null : uri.toString(), view, plainOptions);
    }

    /** The thumbnail of the stored profile of this user, or the default picture. */
    public static void loadProfileImage(long userId, ImageView view) {
        // The long id is cast to int, so it must fit in an int to match. limit(1) keeps unique
        // from seeing more than one row, and when no row matches, profile is null.
        Profile profile = DaoHolder.daoSession.getCDProfileDao().queryBuilder()
                .where(CDProfileDao.Properties.UserId.eq((int) userId)).limit(1).unique();
        getImageLoader().displayImage(profile == null ? null : resolve(profile.getThumbnail()), view, profileOptions);
    }

    /** The thumbnail (else the photo) of the stored personnel, or the default picture. */
    public static void loadPersonnelImage(long personnelId, ImageView view) {
        Personnel personnel = DaoHolder.daoSession.getCDPersonnelDao().queryBuilder()
                .where(CDPersonnelDao.Properties.PersonnelId.eq((int) personnelId)).limit(1).unique();
        String image = null;
        if (personnel != null) {
            // A null or empty thumbnail falls back to the photo, which may itself be empty and
            // then resolves to null.
            image = personnel.getThumbnail() == null || personnel.getThumbnail().isEmpty() ? personnel.getPhoto() : personnel.getThumbnail();
        }
        getImageLoader().displayImage(resolve(image), view, personnelOptions);
    }

    public static Bitmap decodeBitmap(Uri uri, ContentResolver resolver) throws IOException {
        // Decodes the whole image at full size; a Uri that cannot be read surfaces as the declared
        // IOException.
        return MediaStore.Images.Media.getBitmap(resolver, uri);
    }

    /** The image that ImageEditActivity returns, or null. */
    public static Uri getCroppedImageUri(Intent data) {
        // Reads the croppedImageUri extra; a null intent gives null.
        return data == null ? null : (Uri) data.getParcelableExtra("croppedImageUri");
    }

    /**
     * Opens ImageEditActivity for request 6001; its result comes back to the fragment. A
     * "roomid" argument of the fragment goes along. No fixed size: the crop is free.
     */
    public static void launchImageEditor(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ImageEditActivity.class);
        intent.putExtra("calledFromImageUtil", true);
        intent.putExtra("imageViewHeight", 0);
        intent.putExtra("imageViewWidth", 0);
        Bundle args = fragment.getArguments();
        // containsKey guards the read, so no roomid extra is added when the fragment has none.
        if (args != null && args.containsKey("roomid")) {
            intent.putExtra("roomid", args.getInt("roomid"));
        }
        // Started from the fragment, so the result reaches the fragment's onActivityResult with
        // request code 6001; code that handles the result must match that number.
        fragment.startActivityForResult(intent, 6001);
    }
}
