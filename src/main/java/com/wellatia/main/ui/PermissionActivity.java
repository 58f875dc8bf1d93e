package com.wellatia.main.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.wellatia.main.config.AppState;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.v5.iwf2017.R;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Base for screens that ask for runtime permissions: one request is tracked at a time, and its
 * outcome goes to the stored callback.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Shared by all instances, mapping a permission name to the request code sent with it.
     */
    private static HashMap<String, Integer> permissionCodes = new HashMap<>();
    /**
     * This key equals the READ_EXTERNAL_STORAGE name, so the put of 104 below replaces the 103
     * stored for that permission.
     */
    private static final String PERMISSION_MULTIPLE = "android.permission.READ_EXTERNAL_STORAGE";
    private  String[] permissionTypes;
    private CountDownLatch countDownLatch;
    private PermissionCallback currentCallback;
    private AlertDialog.Builder alertDialog;
    private boolean permissionGranted = false;

    //Permission callback interface
    public interface PermissionCallback{
        String getMessage();

        void onPermissionGranted();

        void onPermissionDenied();
    }

    //Static codes for permissions
    static {
        //Notes: multiple configs should use the same permission code
        permissionCodes.put(Manifest.permission.READ_CALENDAR, 101);
        permissionCodes.put(Manifest.permission.WRITE_CALENDAR, 101);
        permissionCodes.put(Manifest.permission.CAMERA, 102);
        permissionCodes.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 103);
        permissionCodes.put(Manifest.permission.READ_EXTERNAL_STORAGE, 103);
        permissionCodes.put(PERMISSION_MULTIPLE, 104);
    }

    /**
     * check multiple permissions
     * @param permissions: The array if permissions
     * @return true if there is permissions to requests
     */
    private boolean checkMultiplePermissions(String... permissions){
        boolean hasPer = false;
        // Below API 23 permissions are granted at install time, so this reports nothing to request
        // and null input also gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String per:permissions) {
                if (ActivityCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED){
                    hasPer = true;
                    break;
                }
            }
        }
        return hasPer;
    }

    /**
     * Check if application should provide rationale for requiring permissions
     * @param permissions list of permissions to check
     * @return true if need to show rationale, false otherwise
     */
    private boolean shouldShowPermissionsRationale(String... permissions){
        boolean show =false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission :permissions) {
                // True when the user has denied before without choosing not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)){
                    show = true;
                    break;
                }
            }
        }
        return show;
    }

    /**
     * Show dialog for permissions when user have denied to grant permission for the 1st time
     */
    private void showDialogPermission(){
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.permission));
        alertDialog.setMessage(currentCallback.getMessage());
        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                currentCallback.onPermissionDenied();
            }
        });

        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestPermission();
            }
        });
        // Showing a dialog on a destroyed activity fails, so the builder is dropped in that case.
        if (!isDestroyed()){
            alertDialog.show();
        }
    }

    /**
     * Prompt user for permissions
     */
    private void requestPermission(){
        // Any non-empty list is sent with the PERMISSION_MULTIPLE code, 104;
        // onRequestPermissionsResult derives the code the same way, so the two must stay in step.
        int permissionCode = permissionTypes.length > 0 ? permissionCodes.get(PERMISSION_MULTIPLE) : permissionCodes.get(permissionTypes[0]);
        ActivityCompat.requestPermissions(this, permissionTypes, permissionCode);
    }


    private static boolean allGranted(int[] grantResults){
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    //After asking multiple permission, if it returns READ_EXTERNAL_STORAGE code,
    // depend on if the return permissions is 1 or multiple permissions, retrieve the correct code
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // -1 when no request was made, which never equals a request code (101 to 104), so the else
        // branch runs.
        int permissionCode = permissionTypes == null ? -1 : permissionTypes.length > 0 ? permissionCodes.get(PERMISSION_MULTIPLE) : permissionCodes.get(permissionTypes[0]);
        if (currentCallback != null && countDownLatch != null && permissionTypes != null && permissionCode == requestCode){
            //ON USER ACCEPT PERMISSION
            if (grantResults.length > 0 && allGranted(grantResults)){
               permissionGranted = true;
               currentCallback.onPermissionGranted();
            }else { //USER DENIED PERMISSION
                permissionGranted = false;
                currentCallback.onPermissionDenied();
            }
            // Released in both branches so the waiting thread always ends.
            countDownLatch.countDown();
        }else if(countDownLatch != null){
            countDownLatch.countDown();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // AppState is saved into and restored from the same bundle, so both overrides must stay
        // paired.
        AppState.setupState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(AppState.passBundle(outState));
    }

    /**
     * Check if permission is granted and determine if need to show rational
     * @param musts permissions to check; missing ones are requested, with a rationale dialog when needed
     * @return the grant result recorded so far
     */
    public boolean requestPermission(PermissionCallback permissionCallback, String... musts){
        if (permissionCallback == null ||  musts.length == 0){
            CommonUtils.showRestError();
            finish();
        }
        // Each call starts a fresh latch and replaces the callback and list of any earlier
        // request.
        countDownLatch = new CountDownLatch(1);
        currentCallback = permissionCallback;
        permissionTypes = musts;
        // True only if at least one permission is missing; otherwise the callback runs at once, on
        // this thread.
        if (checkMultiplePermissions(musts)){
            if (shouldShowPermissionsRationale(musts)){ //NEED SHOW RATIONALE
                showDialogPermission(); //SHOW DIALOG AND REQUEST PERMISSION AFTER DECISION
            }else{//NO RATIONALE NEED TO SHOW
                requestPermission(); // REQUEST PERMISSION DIRECTLY
            }
            //WAIT ON A BACKGROUND THREAD UNTIL THE USER'S DECISION RELEASES THE LATCH
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        countDownLatch.countDown();
                    }
                }
            }).start();
        }else{ //ALL PERMISSIONS HAVE BEEN GRANTED, CALL CALLBACK DIRECTLY
            currentCallback.onPermissionGranted();
        }
        // Returns the outcome recorded so far; when a prompt was just shown, the new outcome
        // arrives only through the callback.
        return permissionGranted;
    }
}
