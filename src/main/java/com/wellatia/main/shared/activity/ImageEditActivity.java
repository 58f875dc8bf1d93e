/*
 * Lets the user get an image from the gallery or the camera, crop it, and hand the result back to
 * the caller. After permissions are granted, initFromIntent builds the crop screen and opens a
 * source dialog. Choosing an item starts an external activity with request code 4001 (gallery) or
 * 4002 (camera). onActivityResult loads the returned image into the crop view. Confirming writes
 * the cropped bitmap to a temp JPEG and returns its Uri plus roomId with RESULT_OK. Any failure
 * goes through cancelWithMessage, which finishes with RESULT_CANCELED. The camera output Uri and
 * the room id are static, so they survive the activity being recreated while the camera app is in
 * front.
 */
package com.wellatia.main.shared.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageEditActivity extends PermissionActivity {

    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    private CropImageView cropView;
    /**
     * Outer-instance reference used by the AsyncTask to build its progress dialog.
     */
    private final Activity hostActivity = ImageEditActivity.this;

    /**
     * Once true, cancelling the source dialog no longer closes the activity, because there is
     * already an image to crop.
     */
    private boolean hasImage = false;
    public static int roomId = -1;
    /**
     * Set before the camera starts and read back in handleImageResult; also saved in instance
     * state in case the statics are lost.
     */
    public static Uri captureUri = null;

    /**
     * Returns a fresh, not-yet-existing path under the external ".temp" folder, or null on
     * IOException. createTempFile reserves a unique name such as "picture123.jpg", and the file is
     * then deleted so the camera or cropper can create it.
     */
    private File createTempImageFile(String fileNamePart, String fileSuffix) {
        File tempDir = null;
        File file = null;
        try {
            // Create temporary DIR anyways
            tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
            if (!tempDir.exists()) {
                tempDir.mkdir();
            }

            // Create temp file for image and store into the DIR
            file = File.createTempFile(fileNamePart, fileSuffix, tempDir);
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved Uri is used only when the static is empty, meaning the process was recreated;
        // otherwise the static value stays.
        if (savedInstanceState != null && captureUri == null) {
            captureUri = savedInstanceState.getParcelable("captureUri");
        }
        // Nothing is built until all three permissions are granted; a denial toasts and finishes
        // without a result.
        requestPermission(new PermissionCallback() {
            @Override
            public String getMessage() {
                return getString(R.string.permission_imageedit_rationale);
            }

            @Override
            public void onPermissionGranted() {
                initFromIntent();
            }

            @Override
            public void onPermissionDenied() {
                CommonUtils.showShortToast(getString(R.string.permission_imageedit_denied));
                finish();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("captureUri", captureUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        findViewById(android.R.id.content).getRootView().setBackground(null);
    }

    private void initFromIntent() {
        Intent callerIntent = getIntent();
        roomId = callerIntent.getIntExtra("roomid", -1);
        // Only callers that set "calledFromImageUtil" to true are served; any other caller is
        // cancelled before a layout is set.
        if (!callerIntent.getBooleanExtra("calledFromImageUtil", false)) {
            Log.e("ImageEditActivity", "Activity not called from ImageUtil.class");
            cancelWithMessage("Unable to select image");
        } else {
            // Both dimensions default to 0, which setupCropView treats as a free aspect ratio.
            int imageViewHeight = callerIntent.getIntExtra("imageViewHeight", 0);
            int imageViewWidth = callerIntent.getIntExtra("imageViewWidth", 0);
            setContentView(R.layout.activity_image_edit);

            cropView = (CropImageView) findViewById(R.id.CropImageView);

            bindSelectButton();
            setupCropView(imageViewWidth, imageViewHeight);

            // The dialog opens immediately only when no image has been loaded yet.
            if (!hasImage) {
                showSourceDialog();

            }
        }
    }

    private void startImageChooser(int which) {

        // Any code other than 4001 (gallery) or 4002 (camera) cancels the whole edit.
        if (which != 4001 && which != 4002) {
            cancelWithMessage(getString(R.string.image_cancel_error));
        } else if (which == 4001) {
            // Select a photo from Gallery
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageIntent, 4001);
        } else if (which == 4002) {
            // Take a photo
            // create temp file to hold this image
            File tempImageFile = createTempImageFile("picture", ".jpg");

            if (tempImageFile == null) {
                cancelWithMessage(getString(R.string.image_cancel_file));
            } else {
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Stored before launch because the camera result carries no Uri; handleImageResult
                // reads this field instead.
                captureUri = Uri.fromFile(tempImageFile);

                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(takePhotoIntent, 4002);
            }
        }
    }

    private void setupCropView(int width, int height) {
        // The placeholder drawable shows until handleImageResult sets the real bitmap.
        cropView.setImageResource(R.drawable.image_loading);
        cropView.setGuidelines(CropImageView.Guidelines.ON);
        cropView.setFixedAspectRatio(true);

        // The ratio is fixed only when both sides are positive. For example, 300×200 locks crops
        // to 3:2, while a width of 0 leaves the crop box free.
        if (height > 0 && width > 0) {
            cropView.setAspectRatio(width, height);
        } else {
            cropView.setFixedAspectRatio(false);
        }

        findViewById(R.id.btnRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap turns the image a further 90 degrees.
                cropView.rotateImage(90);
            }
        });
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropAndReturn();
            }
        });
    }

    private void handleImageResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 4001 && requestCode != 4002) {
            cancelWithMessage(getString(R.string.image_cancel_error));
        } else if (resultCode != RESULT_OK) {
            // Reached for result codes other than OK and CANCELED, since onActivityResult already
            // sends CANCELED back to the source dialog.
            cancelWithMessage("Image not selected, please try again.");
        } else {
            Uri fileUri = null;
            if (requestCode == 4001) {
                // get URI from Gallery Picker
                fileUri = data.getData();
            } else if (requestCode == 4002) {
                // Get Photo Response
                fileUri = captureUri;
            }

            if (fileUri == null) {
                cancelWithMessage("Image cannot be found");
            } else {
                try {
                    cropView.setImageBitmap(ImageUtil.decodeBitmap(fileUri, getContentResolver()));
                } catch (IOException e) {
                    e.printStackTrace();
                    CommonUtils.showShortToast("File is not found");
                    finish();
                    return;
                }

                // The dialogs are closed only after the bitmap has loaded; a decode failure
                // instead finishes through the catch above.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                hasImage = true;
            }
        }
    }

    /*
     * Take in an Image Uri and return to caller
     */
    private void returnCroppedImage(Uri croppedImageUri) {
        Log.w("ImageEdit", "return to caller");
        Intent callerIntent = new Intent();
        // The caller receives the cropped file's Uri and the room id it passed in, with -1 when
        // none was given.
        callerIntent.putExtra("croppedImageUri", croppedImageUri);
        callerIntent.putExtra("roomid", roomId);
        setResult(RESULT_OK, callerIntent);
        finish();
    }

    /*
     * Cancel the Image Edit process and return to caller
     */
    private void cancelWithMessage(String message) {
        // ImageEdit failed, return to caller
        Log.w("ImageEditActivity", "Image selection cancelled: " + message);

        CommonUtils.showToast(message);

        setResult(RESULT_CANCELED);
        finish();
    }

    private void bindSelectButton() {
        findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSourceDialog();
            }
        });
    }

    private void showSourceDialog() {
        // Skipped once finish() has been called, such as after a cancel, so no dialog is shown on
        // a closing activity.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Backing out of the first dialog ends the edit, but backing out after an
                    // image is loaded keeps the current image.
                    if (!hasImage) {
                        cancelWithMessage(getString(R.string.image_cancel_message));
                    }
                }
            });
            builder.setTitle(getString(R.string.image_dialog_title));
            builder.setItems(new String[]{getString(R.string.image_option_camera), getString(R.string.image_option_gallery)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Item 0 is the camera (4002) and item 1 is the gallery (4001), matching the
                    // array order above.
                    switch (i) {
                        case 0:
                            startImageChooser(4002);
                            break;
                        case 1:
                            startImageChooser(4001);
                            break;
                        default: {
                            cancelWithMessage(getString(R.string.image_cancel_message));
                        }
                    }
                }
            });

            // Any earlier dialog is dismissed first, so only one source dialog is on screen and
            // the field always points to the visible one.
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                alertDialog = null;
            }
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void cropAndReturn() {
        new AsyncTask<Void, Integer, Void>() {
            // This task has its own progress dialog, separate from the activity's progressDialog
            // field, so onPause does not dismiss it.
            ProgressDialog progressDialog;
            Uri imageUri;
            Bitmap bitmap;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Cropping image...");
                progressDialog.show();

                // Cropping runs here on the UI thread; only the file write runs in the background.
                bitmap = cropView.getCroppedImage();

            }

            @Override
            protected Void doInBackground(Void... params) {
                File tempImageFile = createTempImageFile("picture", ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(tempImageFile);
                    // JPEG quality 80. imageUri is set only after a successful write and close, so
                    // any exception leaves it null.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                    imageUri = Uri.fromFile(tempImageFile);
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void resultCode) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null Uri means the write failed, so the caller gets RESULT_CANCELED instead of
                // a broken Uri.
                if (imageUri == null) {
                    cancelWithMessage(getString(R.string.image_cancel_file));
                    return;
                }
                returnCroppedImage(imageUri);
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture does not end the activity; the source dialog reappears so
        // the user can choose again.
        if (resultCode == RESULT_CANCELED) {
            // If the result is cancelled, go back to getting the image
            showSourceDialog();
        } else {
            switch (requestCode) {
                case 4001: // just choose photo from gallery
                case 4002:
                    handleImageResult(requestCode, resultCode, data);
                    break;
                default:
                    cancelWithMessage(getString(R.string.image_cancel_error));
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialogs so none stays attached to a window that may be going away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

    }
}
