/*
 * Lists the top-level events for a stored API key, lets the user pick one (and a language when the
 * event has several), then sets up a session and moves on to onboarding. onCreate and onResume
 * both pass through requestStoragePermission into fetchEventList. That call stores the server's
 * events and languages, then either builds the horizontal card list through showEventList or, when
 * an event is already chosen, goes straight to completeSessionSetup. Tapping a card calls
 * loadInstanceDetails, which posts the choice to the server and on success runs
 * completeSessionSetup: it saves the choice, starts sync and image downloads and loads the
 * language's translation file. Steps share state through static AppState fields and preferences,
 * so the order of calls decides what each step reads. NFC NDEF intents received while in the
 * foreground are forwarded to a scan activity.
 */
package com.wellatia.main.view.login;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatia.main.CDInstance;
import com.wellatia.main.CDInstanceDao;
import com.wellatia.main.CDLanguage;
import com.wellatia.main.CDLanguageDao;
import com.wellatia.main.InfoPage;
import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.BitmapCache;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.ImageUtil;
import com.wellatia.main.shared.util.LogoutUtil;
import com.wellatia.main.shared.util.RepeatingTask;
import com.wellatia.main.shared.util.RestCall;
import com.wellatia.main.shared.util.TimeTracker;
import com.wellatia.main.shared.view.CButton;
import com.wellatia.main.shared.view.CHorizontalScrollView;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.net.UpdateTask;
import com.wellatia.main.sync.InstanceParser;
import com.wellatia.main.sync.LanguageParser;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.main.view.onboarding.OnboardingActivity;
import com.wellatia.main.view.scan.ScanTriggerActivity;
import com.wellatia.v5.iwf2017.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity used for event selection screen
 */
public class EventSelectionActivity extends PermissionActivity {
    /**
     * Used only by the error log in fetchEventList.
     */
    private static String LOG_TAG = "EventSelectionFragment";
    private NfcAdapter nfcAdapter;
    /**
     * Static, so the key outlives this instance. onCreate sets it only when preferences hold a
     * key, otherwise the earlier value stays. Both server calls send it, and completeSessionSetup
     * writes it back to preferences and AppState.
     */
    private static String apiKey;
    /**
     * Built in setupNfc and handed to foreground dispatch in onResume; the filters limit dispatch
     * to NDEF tags of any MIME type.
     */
    private PendingIntent nfcPendingIntent;
    private IntentFilter[] nfcFilters;
    /**
     * Set to this in onCreate and used by callbacks and the background runnable in
     * completeSessionSetup, so it must be set before any fetch completes.
     */
    private Activity activity;
    /**
     * Set by showLoadingAnimation when the header slides away; onResume reads it to slide the
     * header back in once when the user returns without a chosen event.
     */
    boolean headerHidden = false;

    /**
     * Builds one event card without attaching it (attach is false), so the caller decides when to
     * add it. index is the card's position in the list; it travels through loadInstanceDetails to
     * showLoadingAnimation, which keeps only that card on screen.
     */
    private View createEventView(final CDInstance instance, final ViewGroup container, final int index) {
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.segment_eventselection, container, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.imgEventImage);
        if (!instance.getLogo().isEmpty()) {
            ImageUtil.displayBannerImage(instance.getLogo(), imgView);
        } else {
            ImageUtil.displayBannerImage("", imgView);
        }

        ((CTextView) view.findViewById(R.id.lblEventName)).setText(instance.getName());
        ((CTextView) view.findViewById(R.id.lblEventDescription)).setText(instance.getDescription());

        // Handling multiple languages
        List<CDLanguage> languages = DaoHolder.daoSession.getCDLanguageDao().queryBuilder()
                .where(CDLanguageDao.Properties.InstanceId.eq(instance.getInstanceId()))
                .list();
        // When languages are stored for the instance, the wrapper's default content is replaced by
        // one button per language. A single language still gets one button, labelled "ENTER"
        // rather than the language name. With no languages the layout's own btnEventEnter is
        // wired, and languageId keeps whatever value it already had.
        if (languages.size() > 0) {
            LinearLayout layEnter = (LinearLayout) view.findViewById(R.id.llEnterWrapper);
            layEnter.removeAllViews();
            for (final CDLanguage language : languages) {
                CButton btnEnter = createEnterButton();
                btnEnter.setText(languages.size() > 1 ? language.getLangName() : "ENTER");
                btnEnter.setId(instance.getInstanceId());
                btnEnter.setTag(instance.getGroupId());
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The language id goes to languageId and its linked instance id to
                        // linkedInstanceId before loading. completeSessionSetup saves them under
                        // languageid and linkedinstanceid.
                        AppState.languageId = language.getId().intValue();
                        AppState.linkedInstanceId = language.getLinkedInstanceId();
                        // The id is passed as a string because AppState.eventId and the request
                        // parameter are strings.
                        loadInstanceDetails(index, String.valueOf(instance.getInstanceId()), instance.getGroups());
                    }
                });
                layEnter.addView(btnEnter);
            }
        } else {
            // Same action as the language buttons but without touching languageId or
            // linkedInstanceId.
            CButton btnEnter = (CButton) view.findViewById(R.id.btnEventEnter);
            btnEnter.setId(instance.getInstanceId());
            btnEnter.setTag(instance.getGroupId());
            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadInstanceDetails(index, String.valueOf(instance.getInstanceId()), instance.getGroups());
                }
            });
        }

        return view;
    }

    /**
     * Runs once an event is chosen, either after the server confirms a card tap or from
     * fetchEventList when an event was already stored. index -1 means no card is shown, so the
     * loading screen hides the whole content row. AppState.eventId, languageId and
     * linkedInstanceId must be set before this call.
     */
    private void completeSessionSetup(int index) {
        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setVisibility(View.GONE);

        final RepeatingTask loader = showLoadingAnimation(index);
        SharedPreferences prefs = CommonUtils.getPrefs();
        // instanceid is also copied to previnstanceid, which showEventList reads to scroll back to
        // the last chosen card. recreate later removes instanceid but leaves previnstanceid.
        prefs.edit()
                .putString("apikey", apiKey)
                .putString("instanceid", AppState.eventId)
                .putString("previnstanceid", AppState.eventId)
                .putInt("languageid", AppState.languageId)
                .putInt("linkedinstanceid", AppState.linkedInstanceId)
                .apply();

        //Set the username
        AppState.apiKey = EventSelectionActivity.apiKey;

        // eventCount 0 means the last event list had no top-level events.
        if (AppState.apiKey.isEmpty() || AppState.eventCount == 0) {
            // Returns before any background work starts, so nothing is synced or downloaded for an
            // empty key or an empty event list.
            CommonUtils.showToast("You do not have any activate session or you have been logged out.");
            LogoutUtil.logout(this.activity);
            return;
        }

        // The user id is stored as a string and parsed only when present; an absent value leaves
        // AppState.userId unchanged.
        String userIDFromPref = prefs.getString("userid", "");
        AppState.assetFolder = prefs.getString("assetfolder", "");

        if(!userIDFromPref.equals("")) {
            AppState.userId = Integer.parseInt(userIDFromPref);
        }

        //Check the language for the session to be loaded
        CommonUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                TimeTracker.syncWithServer();
                UpdateTask updater = new UpdateTask(activity, null);
                updater.start();

                new ImageDownloadTask().execute();


                if(!loadTranslations()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recreate();
                        }
                    });
                } else {
                    if(loader != null) loader.stop();
                    startActivity(new Intent(EventSelectionActivity.this, OnboardingActivity.class));
                }
            }
        });
    }

    /**
     * Downloads the picture of every stored info page to a folder on external storage and keeps a
     * downsampled bitmap of each in a BitmapCache keyed by file name.
     */
    private class ImageDownloadTask extends AsyncTask<Void, String, Void> {
        BitmapCache imageCache = new BitmapCache();

        /**
         * Decodes in two passes: the first reads only the image size, the second decodes with a
         * power-of-two inSampleSize. Returns null when the file cannot be opened.
         */
        private Bitmap decodeSampledBitmap(File resImgFile) {
            Bitmap bitmap = null;
            try {
                int scale = 1;
                BitmapFactory.Options decodeBounds = new BitmapFactory.Options();
                decodeBounds.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FileInputStream(resImgFile), null, decodeBounds);

                // Scale doubles while both halved sides stay at least 70. For a 1000x600 image:
                // scale 1 gives 500 and 300, so 2; then 250 and 150, so 4; then 125 and 75, so 8;
                // then 62 and 37 stops. The result is scale 8, about 125x75 pixels.
                int targetBoundSize = 70;
                while (decodeBounds.outWidth / scale / 2 >= targetBoundSize
                        && decodeBounds.outHeight / scale / 2 >= targetBoundSize) {
                    scale *= 2;
                }

                // Decode bitmap with calculated inSampleSize set
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                bitmap = BitmapFactory.decodeStream(new FileInputStream(resImgFile), null, options);
            } catch (FileNotFoundException e) {
                Log.d("Time", "ERROR");
            }
            return bitmap;
        }

        /**
         * Saves the image under ACI_Images in the external storage root, then caches a downsampled
         * copy. Every exception is logged and swallowed here, so one failed image does not stop
         * the loop over the other pages.
         */
        private void downloadImage(String sUrl, String name) {
            try {
                URL url = new URL(sUrl);
                File file = null;
                Log.d("debug", sUrl);
                String PATH = Environment.getExternalStorageDirectory().toString();
                File folder = new File(PATH + "/ACI_Images/");
                if (!folder.exists()) {
                    // mkdir creates only this last folder level, which is enough because the
                    // storage root already exists.
                    folder.mkdir();//If there is no folder it will be created.
                }
                file = new File(folder, name);
                //If file already exists delete it to enforce it downloading fresh
                if(file.exists()){
                    file.delete();
                }

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                InputStream inputStream = null;
                if(conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);

                // A 1 MiB buffer is reused for each read; read returns the byte count, or -1 at
                // end of stream, which ends the loop.
                byte[] buffer = new byte[1048576];
                int bufferLength = 0; //used to store a temporary size of the buffer
                while ((bufferLength = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bufferLength); //add the data in the buffer to the file
                }
                fileOutputStream.close(); //close the output stream when complete

                // The saved file is read back from disk, so the cache holds the small sampled
                // bitmap rather than the full download.
                Bitmap bitMapOriginal = decodeSampledBitmap(file);
                imageCache.putBitmap(name, bitMapOriginal);
            } catch (final Exception e) {
                Log.d("Time", "Error caught: " + e);
            }
        }

        /**
         * Goes through every info page stored in the DAO session.
         */
        @Override
        protected Void doInBackground(Void... Void) {
            try {
                ArrayList<InfoPage> allSurveys = (ArrayList<InfoPage>) DaoHolder.daoSession.getCDInfoPageDao().queryBuilder().list();

                for (int i = 0; i < allSurveys.size(); i++) {
                    InfoPage survey = allSurveys.get(i);
                    // A picture value without any slash splits into a single element and is
                    // skipped. Otherwise the seventh segment of the split URL becomes the local
                    // file name. An exception here, such as a path with fewer segments, is caught
                    // outside the loop and ends it for the remaining pages.
                    String[] pathArray = survey.getPagePicture().split("/");
                    if(pathArray.length > 1) {
                        String imageName = pathArray[6];
                        downloadImage(survey.getPagePicture(), imageName);
                        publishProgress("complete");
                    }
                }
            } catch (Exception e) {
                Log.d("debug", "Exception: " + e);
            }

            return null;
        }
    }

    /**
     * Posts the API key and instance id to the select endpoint. Only a successful response changes
     * state: eventId is set, groupId is reset to 0, the instance's group list is parsed, and
     * session setup continues. On error a REST error message is shown and AppState is left as it
     * was.
     */
    private void loadInstanceDetails(final int index, final String instanceId, final String groups) {
        try {
            RestCall.post()
                    .setUrl(ApiEndpoints.SELECT_INSTANCE)
                    .asObject()
                    .addParam("apikey", EventSelectionActivity.apiKey)
                    .addParam("instanceid", instanceId)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(Object root) {
                            AppState.eventId = instanceId;
                            AppState.groupId = 0;
                            AppState.groupIds = CommonUtils.parseIntList(groups);
                            completeSessionSetup(index);
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String s) {
                            e.printStackTrace();
                            CommonUtils.showRestError();
                        }
                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Disables depth-first, children before their parent, so no part of the remaining card reacts
     * to taps while loading.
     */
    private void disableViews(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int idx = 0; idx < vg.getChildCount(); idx++) {
                disableViews(vg.getChildAt(idx));
            }
        }
        view.setEnabled(false);
    }

    /**
     * Asks for read and write access to external storage, which the image downloads need. On grant
     * the event list is fetched with the same key and mode. Denial logs the user out. listMode is
     * passed through to fetchEventList: true shows the list, false continues with the stored
     * event.
     */
    private void requestStoragePermission(final String key, final Boolean listMode) {
        final EventSelectionActivity context = this;
        requestPermission(new PermissionCallback() {
            @Override
            public String getMessage() {
                return context.getString(R.string.permission_storage_rationale);
            }

            @Override
            public void onPermissionGranted() {
                fetchEventList(key, listMode);
            }

            @Override
            public void onPermissionDenied() {
                CommonUtils.showShortToast(getString(R.string.permission_storage_denied));
                LogoutUtil.logout(EventSelectionActivity.this);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Hides the spinner, clears the content row and either skips straight to loading or builds the
     * card list.
     */
    private void showEventList(ArrayList<CDInstance> events) {
        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.activity_eventselection);

        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setVisibility(View.GONE);

        final LinearLayout content = (LinearLayout) mainView.findViewById(R.id.layout_eventSelectionContent);
        content.removeAllViews();

        // eventCount holds the number of top-level events counted in fetchEventList. With one
        // event and none chosen, the list is skipped. It is not skipped if that event has several
        // languages, because the user must pick one.
        if (AppState.eventCount == 1 && AppState.eventId.isEmpty()) {
            // check if there are any languages
            List<CDLanguage> languages = DaoHolder.daoSession.getCDLanguageDao().queryBuilder()
                    .where(CDLanguageDao.Properties.InstanceId.eq(events.get(0).getInstanceId()))
                    .list();
            // With several languages the user must pick one, so this empty branch falls through
            // and builds the list.
            if (languages.size() > 1) {
                // Cannot bypass, keep going with the function
            } else {
                // Bypass the selection screen
                // Set Language
                if (languages.size() == 1) {
                    AppState.languageId = languages.get(0).getId().intValue();
                    AppState.linkedInstanceId = languages.get(0).getLinkedInstanceId();
                }
                // index -1 because no card has been added, so the loading screen hides the content
                // row instead of keeping one card.
                loadInstanceDetails(-1, String.valueOf(events.get(0).getInstanceId()), events.get(0).getGroups());
                return;
            }
        }

        // find the last selected event
        String previousId = CommonUtils.getPrefs().getString("previnstanceid", "");

        int targIndex = 0;
        final List<View> views = new ArrayList<>();
        for(int i = 0; i < events.size(); i++) {
            CDInstance event = events.get(i);
            // Compared as strings because the preference stores the id as a string.
            if (previousId.equals(event.getInstanceId().toString()))
                targIndex = i;
            // Cards are created now but added to the row later by the handler below.
            views.add(createEventView(event, content, i));
        }

        View eventRight = findViewById(R.id.image_event_rightarrow);
        eventRight.setVisibility(View.VISIBLE);

        View eventLogoff = findViewById(R.id.btn_eventSelectionlogoff);
        eventLogoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutUtil.logout(activity);
            }
        });

        // The handler is created on the UI thread, so its runnables run there. Card i is added
        // after i*30 ms. With 5 cards they appear at 0, 30, 60, 90 and 120 ms, and the scroll
        // setup below is posted at 150 ms, after the last card. This lets arrows and scrolling see
        // the full row.
        Handler handler = new Handler();
        for (int i = 0; i < views.size(); i++)
        {
            final View view = views.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.addView(view);
                }
            }, i*30);
        }

        final int scrollTarget = targIndex;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupScrollArrows();
                // Scroll to the previous index
                if (scrollTarget > 0) {
                    CHorizontalScrollView scrollView = (CHorizontalScrollView) findViewById(R.id.HorizontalScroll);
                    int componentWidth = views.get(scrollTarget).getLayoutParams().width;
                    int componentMargins = ((ViewGroup.MarginLayoutParams)views.get(scrollTarget).getLayoutParams()).leftMargin;
                    scrollView.smoothScrollTo((componentWidth + componentMargins*2) * scrollTarget - (AppState.Counters.width - (componentWidth + componentMargins*2)) / 2, 0);
                }

            }
        }, views.size()*30);
    }

    /**
     * Slides the header and footer out and replaces the list with a progress view whose message
     * changes every two seconds. The returned task is what completeSessionSetup stops before
     * opening onboarding.
     */
    private RepeatingTask showLoadingAnimation(int index)
    {
        headerHidden = true;
        final View headerContainer = findViewById(R.id.headerContainer);
        final View footerContainer = findViewById(R.id.footerContainer);
        Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        headerContainer.startAnimation(topAnim);
        footerContainer.startAnimation(bottomAnim);
        headerContainer.setVisibility(View.INVISIBLE);
        footerContainer.setVisibility(View.INVISIBLE);

        LinearLayout content = (LinearLayout) findViewById(R.id.layout_eventSelectionContent);

        // Keeps only the chosen card. Example: 5 cards, index 2. The first loop removes child 0
        // twice, which leaves the chosen card at position 0. The second then removes child 1 twice
        // (5 - 2 - 1), leaving one card.
        if(index >= 0) {
            int before = index;
            int after = content.getChildCount() - index - 1;
            while(before != 0) {
                content.removeViewAt(0);
                before--;
            }
            while(after != 0) {
                content.removeViewAt(1);
                after--;
            }
            // The cast requires the content row's parent to be a FrameLayout; centring puts the
            // single remaining card in the middle.
            FrameLayout.LayoutParams newParams = (FrameLayout.LayoutParams)content.getLayoutParams();
            newParams.gravity = Gravity.CENTER;
            content.setLayoutParams(newParams);
            disableViews(content);
        } else {
            content.setVisibility(View.GONE);
        }

        ViewGroup container = (ViewGroup) findViewById(R.id.progressContainer);
        container.setVisibility(View.VISIBLE);

        final TextView textView = (TextView)container.findViewById(R.id.txtProgress);
        final String[] stepMessages =
                {
                        "Setting up event...",
                        "Arranging chairs...",
                        "Moving tables...",
                        "Setting up projector...",
                        "Briefing speakers...",
                        "Distributing iPads...",
                        "Preparing screens...",
                        "Preparing materials..."
                };
        final int stepMessagesCount = stepMessages.length;
        final Random r = new Random();


        // Runs every 2000 ms and shows a randomly picked message, which may repeat the previous
        // one. startDelayed also waits 2000 ms before the first change, and its return value is
        // the handle used to stop it.
        RepeatingTask showLoader = RepeatingTask.create(2000, new Callable() {
            public RepeatingTask.TaskStatus updateText() {
                textView.setText(stepMessages[r.nextInt(stepMessagesCount)]);
                return RepeatingTask.TaskStatus.CONTINUE;
            }

            @Override
            public Object call() {
                return updateText();
            }
        });
        return showLoader.startDelayed(2000);
    }

    private void setupNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        nfcFilters = new IntentFilter[] { ndef };
    }

    /**
     * Posts the key to the event list endpoint. The response is parsed on an AsyncTask background
     * thread, and onPostExecute then continues on the UI thread, either showing the list or
     * continuing with the stored event id. Any error logs the user out.
     */
    private void fetchEventList(final String key, final Boolean listMode) {
        try {
            // Fetch the event list, then store events and their languages
            RestCall.post()
                    .setUrl(ApiEndpoints.EVENT_LIST)
                    .asObject()
                    .addParam("apikey", key)
                    .setResponseListener(new RestCall.RestResponseListener() {
                        @Override
                        public void onResponse(final Object o) {
                            // parse all events and languages
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected void onPreExecute() {

                                }

                                @Override
                                protected Void doInBackground(Void... voids) {
                                    // load all events
                                    new InstanceParser().parseArray(((JSONObject) o).optJSONArray("event_list"));

                                    JSONArray arr = ((JSONObject) o).optJSONArray("event_list");

                                    // Reset before counting so a repeated fetch does not add to an
                                    // earlier total. Entries with parentid 0, or with no parentid,
                                    // count as events. For entries with parentids 0, 0 and 12 the
                                    // count is 2.
                                    AppState.eventCount = 0;
                                    // load all languages
                                    for (int idx = 0; idx < arr.length(); idx++) {
                                        JSONObject instance = arr.optJSONObject(idx);
                                        if (instance != null) {
                                            if (instance.optInt("parentid", 0) == 0) {
                                                AppState.eventCount++; // count number of events
                                            }
                                        }

                                        JSONArray languageJson = null;
                                        try {
                                            languageJson = arr.getJSONObject(idx).optJSONArray("languages");
                                            // Languages are parsed entry by entry. A
                                            // JSONException, such as an entry that is not an
                                            // object, is printed and the loop moves on to the next
                                            // entry.
                                            new LanguageParser().parseArray(languageJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    if (listMode) {
                                        // now show list
                                        ArrayList<CDInstance> allEvents = (ArrayList<CDInstance>) DaoHolder.daoSession.getCDInstanceDao().queryBuilder()
                                                .where(CDInstanceDao.Properties.ParentId.eq(0))
                                                .orderAsc(CDInstanceDao.Properties.DisplayOrder)
                                                .orderAsc(CDInstanceDao.Properties.Name)
                                                .list();
                                        showEventList(allEvents);
                                    } else {
                                        // look up the selected event
                                        CDInstance album = DaoHolder.daoSession.getCDInstanceDao().queryBuilder()
                                                .where(CDInstanceDao.Properties.InstanceId.eq(AppState.eventId))
                                                .limit(1)
                                                .unique();

                                        // The looked-up event's group id is stored in
                                        // groupId. The card path in loadInstanceDetails sets
                                        // groupId to 0.
                                        AppState.groupIds = CommonUtils.parseIntList(album.getGroups());
                                        AppState.groupId = album.getGroupId();
                                        // index -1 because no card list was built on this path.
                                        completeSessionSetup(-1);
                                    }
                                }
                            }.execute();
                        }
                    })
                    .setErrorListener(new RestCall.RestErrorListener() {
                        @Override
                        public void onErrorResponse(Exception e, String err) {
                            Log.e(LOG_TAG, "An Error has occurred");
                            e.printStackTrace();
                            LogoutUtil.logout(EventSelectionActivity.this);
                        }
                    })
                    .send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the left and right arrows and shows or hides them as the row scrolls. A throwaway card
     * is inflated only to read the card width and margin from its layout.
     */
    private void setupScrollArrows() {
        final CHorizontalScrollView scrollView = (CHorizontalScrollView) findViewById(R.id.HorizontalScroll);
        final LinearLayout content = (LinearLayout) findViewById(R.id.layout_eventSelectionContent);
        final View left = findViewById(R.id.image_event_leftarrow);
        final View right = findViewById(R.id.image_event_rightarrow);

        ViewGroup child = (ViewGroup) getLayoutInflater().inflate(R.layout.segment_eventselection, content, false);
        final int componentWidth = child.getLayoutParams().width;
        final int componentMargins = ((ViewGroup.MarginLayoutParams)child.getLayoutParams()).leftMargin;

        // Example with width 300, margin 10 and screen width 720: minScrollOffsetX = 600 + 30 -
        // 720 = -90, scrollXOffset = 330 - 420 / 2 = 120, and the stride is 320.
        final int minScrollOffsetX = componentWidth * 2 + componentMargins * 3 - AppState.Counters.width;
        final int scrollXOffset = componentMargins * 3 + componentWidth - (AppState.Counters.width - componentWidth) / 2;
        final int scrollXStride = componentWidth + componentMargins*2;

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the scroll position into a card count. With the example values, a position
                // of 440 gives 1 + (440 + 90) / 320 = 2, so the target is 120 + 0 * 320 = 120,
                // which centres card 1.
                int offsetX = scrollView.getScrollX();
                if(offsetX < minScrollOffsetX)
                    offsetX = 0;
                else
                    offsetX = 1 + (offsetX - minScrollOffsetX) / scrollXStride;
                scrollView.smoothScrollTo(scrollXOffset + (offsetX - 2) * scrollXStride, 0);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From position 0 in the example, 1 + 90 / 320 = 1, so the target is 120 + 320 =
                // 440. That puts the viewport centre at 800, the centre of card 2.
                int offsetX = scrollView.getScrollX();
                if(offsetX < minScrollOffsetX)
                    offsetX = 0;
                else
                    offsetX = 1 + (offsetX - minScrollOffsetX) / scrollXStride;
                scrollView.smoothScrollTo(scrollXOffset + offsetX * scrollXStride, 0);
            }
        });
        scrollView.setOnScrollChangedListener(new CHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Hides the left arrow within half a card of the start and the right arrow within
                // half a card of the end. With w 300, a row 1600 wide and a view 720 wide, left
                // hides for l up to 150 and right hides from l 730 on.
                int w = componentWidth, lw = content.getWidth(), vw = scrollView.getWidth();
                if (l <= w / 2) {
                    left.setVisibility(View.INVISIBLE);
                    right.setVisibility(View.VISIBLE);
                } else if (l > w / 2 && l < lw - vw - w/2) {
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                } else {
                    left.setVisibility(View.VISIBLE);
                    right.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Resets the layout, which brings back the cards removed by the loading screen. It then
     * requests permission in list mode, which fetches and rebuilds the list, and slides the header
     * and footer back in.
     */
    private void showEnterAnimation() {
        setContentView(R.layout.activity_eventselection);
        requestStoragePermission(apiKey, true);

        final View headerContainer = findViewById(R.id.headerContainer);
        final View footerContainer = findViewById(R.id.footerContainer);
        Animation topAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        headerContainer.startAnimation(topAnim);
        footerContainer.startAnimation(bottomAnim);
        headerContainer.setVisibility(View.VISIBLE);
        footerContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Loads translations
     * @return true if the translations are loaded successfully
     */
    private boolean loadTranslations() {
        // Nothing to load when no language is selected or translations are already loaded
        if (AppState.languageId == 0 || AppState.translations.size() > 0) return true;

        // Looks up the language by its row id, the value the enter buttons store in languageId.
        CDLanguage langDetails = DaoHolder.daoSession.getCDLanguageDao().queryBuilder()
                .where(CDLanguageDao.Properties.Id.eq(AppState.languageId))
                .limit(1)
                .unique();

        if (langDetails == null)
        {
            // The only false result; completeSessionSetup answers it by recreating the activity.
            return false;
        }

        if(!langDetails.getLangName().isEmpty())
        {
            //Parse data to strings
            String path = langDetails.getLangFile();

            // Uses the part from the last slash on as the file name inside
            // AppState.cacheDirectory; a path without any slash is used whole.
            String fileName = path;
            if(path.lastIndexOf("/") > -1) {
                fileName = path.substring(path.lastIndexOf("/"), path.length());
            }

            File translationFile = new File(AppState.cacheDirectory + "/", fileName);

            // When the file is missing, translations stay empty and the method still returns true.
            if(translationFile.exists() && !translationFile.isDirectory())
            {
                // Cleared first so entries from another language never mix in.
                AppState.translations.clear();
                try {
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(translationFile));
                    // Reads one character at a time into cut. A line that, once trimmed, starts
                    // with "//" is dropped at its line break. Otherwise text builds up until cut
                    // holds both a quote followed by a semicolon and an equals sign. The quoted
                    // strings are then extracted; exactly two make an entry. Example: "Welcome" =
                    // "Bienvenue"; stores key WELCOME with value Bienvenue.
                    int text = bufferedReader.read();
                    String cut = "";
                    while (text != -1)
                    {
                        String character = String.valueOf((char)text);
                        text = bufferedReader.read();
                        cut = cut.concat(character);

                        if (cut.trim().startsWith("//") && (cut.endsWith("\n") || cut.endsWith("\r"))) {
                            cut = "";
                            continue;
                        }

                        if (!cut.contains("\";") || !cut.contains("="))
                            continue;

                        // DOTALL lets a quoted string span line breaks; quotes are stripped from
                        // each match.
                        Matcher matcher = Pattern.compile("\"(.*?)\"", Pattern.DOTALL).matcher(cut);
                        List<String> parts = new ArrayList<>();
                        while (matcher.find()) {
                            parts.add(matcher.group().replace("\"", ""));
                        }
                        if (parts.size() == 2)
                            AppState.translations.put(parts.get(0).toUpperCase().trim(), parts.get(1).trim());
                        // Reset after every entry, so a malformed entry with more or fewer than
                        // two quoted strings is dropped rather than carried over.
                        cut = "";
                    }
                    bufferedReader.close();
                }
                catch(IOException e) {
                    // A read error is printed, and whatever entries were parsed before it are
                    // kept.
                    e.printStackTrace();
                }
            }
        }
        return true;
    }



    private CButton createEnterButton()
    {
        CButton btnEnter = new CButton(this);
        // Width 0 with weight 1 makes buttons share the row evenly; three languages give each
        // about a third of the row, minus 3 dp margins on both sides, at 40 dp tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, CommonUtils.dpToPx(40), 1f);
        params.leftMargin = CommonUtils.dpToPx(3);
        params.rightMargin = CommonUtils.dpToPx(3);
        btnEnter.setLayoutParams(params);
        btnEnter.setGravity(Gravity.CENTER);
        btnEnter.setBackgroundResource(R.drawable.button_template_green);
        btnEnter.setTextColor(getResources().getColor(R.color.white));
        btnEnter.setTextSize(15);
        return btnEnter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onResume, which needs the pending intent and filters for foreground
        // dispatch.
        setupNfc();

        SharedPreferences pref = CommonUtils.getPrefs();
        // "empty" marks an absent key, in which case the static apiKey keeps its earlier value.
        String key = pref.getString("apikey", "empty");
        if (!key.equals("empty")) {
            EventSelectionActivity.apiKey = key;
            AppState.apiKey = apiKey;
        }

        String instanceId = pref.getString("instanceid", "");
        if (!instanceId.isEmpty()) {
            AppState.eventId = instanceId;
        }

        AppState.qrCode = pref.getString("qrcode", "");
        // The saved language and linked instance are restored so a resumed session can load the
        // same translations.
        AppState.languageId = pref.getInt("languageid", 0);
        AppState.linkedInstanceId = pref.getInt("linkedinstanceid", 0);

        this.activity = this;
        setContentView(R.layout.activity_eventselection);
        // Starts the first fetch in list mode; onResume may follow with its own request based on
        // the restored event id.
        requestStoragePermission(EventSelectionActivity.apiKey, true);

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only NDEF discoveries are forwarded. The same intent is reused with its class changed,
        // so the tag data travels to the scan activity.
        if (intent.getAction().equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            Log.w("EventSelectionActivity", "Discovered Nfc tag in foreground: routing...");
            intent.setClass(this, ScanTriggerActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Clears the DAO session's cached entities so queries after a return read fresh rows.
        // Foreground dispatch must be turned off before the activity leaves the foreground.
        DaoHolder.daoSession.clear();
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, nfcFilters, null);
        }
        // With both a stored event and a key, the list is skipped and setup continues with
        // listMode false.
        if(AppState.eventId != null && !AppState.eventId.isEmpty() && AppState.apiKey != null && !AppState.apiKey.isEmpty()) {
            requestStoragePermission(AppState.apiKey, false);
        } else {
            // With no key and a single event, there is nothing to choose and no way to load it, so
            // the user is logged out.
            if ((AppState.apiKey == null || AppState.apiKey.isEmpty()) && AppState.eventCount == 1) {
                LogoutUtil.logout(this.activity);
            } else {
                // Otherwise any stale choice is cleared. After a loading screen the header comes
                // back once, and showEnterAnimation also triggers a fresh list fetch.
                AppState.eventId = "";
                if (headerHidden) {
                    showEnterAnimation();
                    headerHidden = false;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
        // Clears the DAO session's cached entities again, as onPause does.
        DaoHolder.daoSession.clear();
        super.onStop();
    }
    @Override
    public void recreate() {
        // Clears the chosen event, language and translations in memory and in preferences, so the
        // rebuilt activity shows the list again. previnstanceid is kept, so the list still scrolls
        // to the last choice. Runs when loadTranslations cannot find the stored language.
        AppState.eventId = "";
        AppState.inSubEvent = 0;
        AppState.tabBarMode = 0;
        AppState.languageId = 0;
        AppState.linkedInstanceId = 0;
        AppState.translations.clear();
        SharedPreferences pref = CommonUtils.getPrefs();
        SharedPreferences.Editor ed = pref.edit();
        ed.remove("instanceid");
        ed.remove("languageid");
        ed.remove("linkedinstanceid");
        ed.apply();
        super.recreate();
    }
}
