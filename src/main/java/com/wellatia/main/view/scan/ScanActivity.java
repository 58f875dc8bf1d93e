/*
 * Shows a camera preview that scans QR codes and, while the screen is in front, also catches NFC
 * tags carrying NDEF messages; either result is handed to ScanTriggerActivity and this activity
 * then finishes. The camera permission is requested in onCreate, and only once it is granted does
 * setupScanner create the scanner and NFC state, so onResume and onPause check for null to cover
 * the time before that. QR results arrive through handleResult, while NFC tags come back through
 * onNewIntent because foreground dispatch targets this same activity as single-top. A "tabmode"
 * extra of 1 marks the screen as hosted inside a parent: the action bar is not set up and back
 * presses go to the parent.
 */
package com.wellatia.main.view.scan;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.v5.iwf2017.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends PermissionActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scanner;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private IntentFilter[] ndefFilters;

    /**
     * The custom action "qr.code.detected" and the "payload" extra are what
     * ScanTriggerActivity.onCreate checks to tell a QR result from an NFC intent. Finishing here
     * keeps the scanner off the back stack.
     */
    private void launchTrigger(String payload) {
        Intent intent = new Intent(this, ScanTriggerActivity.class);
        intent.setAction("qr.code.detected");
        intent.putExtra("payload", payload);
        startActivity(intent);
        finish();
    }

    /**
     * Runs only after the camera permission is granted. The prompt depends on setupNfc's three-way
     * result: null when the device has no NFC adapter, true when NFC is on, false when it is
     * present but off.
     */
    private void setupScanner() {
        FrameLayout frame = (FrameLayout) findViewById(R.id.cameraPreview);

        scanner = new ZXingScannerView(this);
        frame.addView(scanner);

        // A Boolean rather than a boolean, so that null can mean there is no adapter at all.
        Boolean nfcEnabled = setupNfc();
        String message;
        if (nfcEnabled == null) {
            message = "To begin, scan a QR code";
        }else if (nfcEnabled) {
            message = "To begin, scan a QR code or tap an NFC tag";
        } else {
            message = "To begin, scan a QR code or enable NFC in Settings";
        }

        ((CTextView) findViewById(R.id.scanText)).setText(message);
    }

    /**
     * The pending intent and filter are built before the adapter check, so they exist whether or
     * not there is an adapter; onResume uses them only when nfcAdapter is non-null.
     * FLAG_ACTIVITY_SINGLE_TOP makes a tag found while this activity is on top arrive in
     * onNewIntent instead of starting a new instance.
     */
    private Boolean setupNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0
        );
        IntentFilter filterNdef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            filterNdef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        ndefFilters = new IntentFilter[]{filterNdef};
        if (nfcAdapter == null) {
            return null;
        } else {
            return nfcAdapter.isEnabled();
        }
    }

    /**
     * Called only when tabmode is 0. A NullPointerException anywhere in the body, such as a null
     * support action bar, is logged, and the activity then carries on without the custom bar.
     */
    protected void setupActionBar() {
        try {

            LayoutInflater inflater = this.getLayoutInflater();
            View startView = inflater.inflate(R.layout.action_bar, null);

            getSupportActionBar().setCustomView(startView);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            getSupportActionBar().setElevation(0);

            try {
                //remove extra padding around action bar
                Toolbar parent = (Toolbar) startView.getParent();
                parent.setPadding(0, 0, 0, 0);
                parent.setContentInsetsAbsolute(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The slider image acts as the back button.
            getSupportActionBar().getCustomView().findViewById(R.id.imageSlider).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            loadLogo();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }


    @Override
    public void handleResult(Result result) {
        launchTrigger(result.getText());
    }


    /**
     * Uses the "user_logo" brand setting as a URL when it is non-empty. Otherwise it loads the
     * bundled bitmap "Logo_ForNavigationBar", falling back to "Logo"; if neither loads, the image
     * view is left untouched.
     */
    protected void loadLogo() {
        String logoUrl = CommonUtils.getBrandSetting("user_logo");
        if (logoUrl!=null && !logoUrl.isEmpty()){
            ImageUtil.displayPlainImage(logoUrl,(ImageView)getSupportActionBar().getCustomView().findViewById(R.id.imageLogo));
        }
        else {
            Bitmap logo = CommonUtils.loadBitmap("Logo_ForNavigationBar");
            if (logo == null) logo = CommonUtils.loadBitmap("Logo");
            if (logo != null)
                ((ImageView) getSupportActionBar().getCustomView().findViewById(R.id.imageLogo)).setImageBitmap(logo);
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getIntExtra("tabmode", 0) == 1)
            this.getParent().onBackPressed();
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The action bar is set up before setContentView here.
        if (getIntent().getIntExtra("tabmode", 0) == 0)
            setupActionBar();
        setContentView(R.layout.activity_scan);
        setTitle("SCAN A TAG");

        // On denial a toast is shown and the activity closes, so the scanner and NFC are never set
        // up.
        requestPermission(new PermissionCallback() {
            @Override
            public String getMessage() {
                return getString(R.string.permission_camera_rationale);
            }

            @Override
            public void onPermissionGranted() {
                setupScanner();
            }

            @Override
            public void onPermissionDenied() {
                CommonUtils.showShortToast(getString(R.string.permission_camera_denied));
                finish();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only NDEF-discovered intents are routed; any other action is ignored. The received
        // intent is reused so its action and EXTRA_NDEF_MESSAGES reach ScanTriggerActivity intact.
        if (intent.getAction().equals (NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            Log.w("ScanActivity", "Discovered Nfc tag in foreground: routing...");
            intent.setClass(this, ScanTriggerActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released and foreground dispatch is turned off on pause. Android allows
        // foreground dispatch only while the activity is resumed, so it is paired with the enable
        // call in onResume.
        if (scanner != null) scanner.stopCamera();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set again on each resume, right after the camera starts.
        if (scanner != null) {
            scanner.startCamera();
            scanner.setResultHandler(this);
        }
        if (nfcAdapter != null) {
            // The NDEF filter makes this activity receive NDEF-discovered tags while it is in
            // front.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, ndefFilters, null);
        }
    }




}
