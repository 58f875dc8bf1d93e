/*
 * Static helpers shared across the app, most of which read the global application context and
 * event id held in AppState. Relative-time and date helpers turn Unix seconds into localized
 * strings, while linkify and autoLinkUrls mark URLs in text, either as spans that open the in-app
 * web view or as HTML anchors. Brand settings come from the CDSetting table for the current event,
 * with color keys checked and replaced by resource defaults, and isOptionEnabled, usesTabBarMode
 * and getAssetsFolderName build on them. loadBitmap reads images from the cached asset folder
 * named by a brand setting and feeds the dialog and ImageView helpers, while getPrefs backs the
 * sync timestamps and the login check.
 */
package com.wellatia.main.shared.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellatia.main.App;
import com.wellatia.main.CDSetting;
import com.wellatia.main.CDSettingDao;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.view.CDialog;
import com.wellatia.main.shared.view.CTextView;
import com.wellatia.main.shared.view.FullWebView;
import com.wellatia.v5.iwf2017.R;

import java.io.File;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CommonUtils {

    /**
     * Converts density-independent pixels to whole pixels using the app display metrics, so 16dp
     * on a density of 2.0 gives 32.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppState.appContext.getResources().getDisplayMetrics()));
    }

    public static SpannableString linkify(String sourceText, final Context context) {
        SpannableString spanText = new SpannableString(sourceText);

        if (sourceText.contains("https://") || sourceText.contains("http://") || sourceText.contains("www.")) {
            Matcher matchString = Patterns.WEB_URL.matcher(sourceText);
            while (matchString.find()) {
                int fromIndex = matchString.start();
                int toIndex = matchString.end();
                // Captured as a final local so each span opens its own URL rather than the last
                // match.
                final String url = matchString.group();
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent openIntent = new Intent(context, FullWebView.class);
                        openIntent.putExtra("url", url);
                        context.startActivity(openIntent);
                    }
                };
                spanText.setSpan(clickSpan, fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanText;
    }

    /**
     * Takes Unix seconds and picks the largest unit that fits the elapsed time, using floor
     * division; for example, 7,200 seconds ago falls under a day and gives hours = 2 for the
     * plural string.
     */
    public static String timeAgo(int timestamp) {
        Resources res = AppState.appContext.getResources();
        long timeStampMilli = System.currentTimeMillis() / 1000;
        // A timestamp in the future makes diff negative, which lands in the under-a-minute branch.
        long diff = timeStampMilli - timestamp;
        String date = "";

        // a month is counted as four weeks
        if (diff < 60) {
            date = res.getString(R.string.timestamp_sec);
        } else if (diff < 3600) {
            int minutes = (int) (diff / 60);
            date = res.getQuantityString(R.plurals.timestamp_min, minutes, minutes);
        } else if (diff < 86400) {
            int hours = (int) (diff / 3600);
            date = res.getQuantityString(R.plurals.timestamp_hour, hours, hours);
        } else if (diff < 604800) {
            int days = (int) (diff / 86400);
            date = res.getQuantityString(R.plurals.timestamp_day, days, days);
        } else if (diff < 2419200) {
            int weeks = (int) (diff / 604800);
            date = res.getQuantityString(R.plurals.timestamp_week, weeks, weeks);
        } else {
            // Months are 2,419,200 seconds (28 days), so 60 days ago gives 5,184,000 / 2,419,200 =
            // 2.
            int months = (int) (diff / 2419200);
            date = res.getQuantityString(R.plurals.timestamp_month, months, months);
        }

        return date;
    }

    /**
     * Formats Unix seconds with a Joda pattern in the default time zone.
     */
    public static String formatTimestamp(int timestamp, String pattern) {
        DateTimeFormatter dtf = DateTimeFormat.forPattern(pattern);
        // The cast to long comes before the multiply; in int arithmetic, 1,500,000,000 × 1000
        // would overflow.
        DateTime jodatime = new DateTime((long) timestamp * 1000);
        return dtf.print(jodatime);
    }

    /**
     * Removes duplicates in place through a HashSet, so the returned list is the same object but
     * its original order is not kept.
     */
    public static List removeDuplicates(List list) {
        Set set = new HashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);

        return list;
    }

    public static void showRestError() {
        Toast.makeText(AppState.appContext,
                AppState.appContext.getResources().getString(R.string.error_message_rest),
                Toast.LENGTH_SHORT).show();
    }

    public static void showDialog(Context context, String title, String message) {
        showDialogWithLogo(context, title, message, 0);
    }

    /**
     * An icon of 0 means no specific logo and is replaced by the default feedback icon.
     */
    public static void showDialogWithLogo(Context context, String title, String message, int icon) {
        CDialog dialog = createDialog(context, title, message);
        if (icon == 0) icon = R.drawable.popicon_feedback;
        dialog.setLogo(icon);

        dialog.show();
    }

    /**
     * First tries the named image from the cached assets; if that fails, looks up a drawable
     * resource named after the lowercased icon, and a missing resource (identifier 0) ends up as
     * the default logo.
     */
    public static void showDialogWithIcon(Context context, String title, String message, String icon) {
        Bitmap bmp = loadBitmap(icon);
        if (bmp == null) {
            icon = "drawable/".concat(icon.toLowerCase());
            int res = context.getResources().getIdentifier(icon, null, context.getPackageName());
            showDialogWithLogo(context, title, message, res);
        } else {
            CDialog dialog = createDialog(context, title, message);
            dialog.setLogo(bmp);

            dialog.show();
        }
    }

    /**
     * Builds, but does not show, a dialog from the feedback layout whose close button dismisses
     * it; callers set the logo and then call show.
     */
    private static CDialog createDialog(Context context, String title, String message) {
        final CDialog dialog = new CDialog(context);
        dialog.setTitle(title);

        View content = LayoutInflater.from(context).inflate(R.layout.segment_dialog_thankyoufeedback, null);
        CTextView contentTextView = (CTextView) content.findViewById(R.id.text_thankyou);
        contentTextView.setText(message);
        View btn_close = content.findViewById(R.id.button_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContent(content);
        return dialog;
    }

    /**
     * Replaces the image with a cached asset when one loads; otherwise the finally block puts the
     * previous drawable back, tinted for the PopIcon and Icon_Like2 names.
     */
    public static void setAssetDrawable(ImageView img, String filename) {
        // The current drawable must be a BitmapDrawable or null for this cast to succeed.
        BitmapDrawable bd = (BitmapDrawable) img.getDrawable();
        Bitmap bmp = null;
        try {
            bmp = loadBitmap(filename);

            if (bmp != null)
                img.setImageBitmap(bmp);
        } catch (Exception e) {
            Log.d("setAssetDrawable()", e.getMessage());
        } finally {
            if (bmp == null && bd != null) {
                if (filename.contains("PopIcon") || filename.contains("Icon_Like2")) {
                    img.setImageDrawable(ColorHelper.tint(bd));
                } else img.setImageDrawable(bd);
            }
        }
    }

    /**
     * Runs the task on AsyncTask's shared thread pool, so several tasks can run at the same time,
     * and nothing is reported back to the caller.
     */
    public static void runInBackground(final Runnable task) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                task.run();
                return null;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void showToast(String msg) {
        Toast.makeText(AppState.appContext, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the highest stored max timestamp among the endpoints named by the given classes'
     * simple names into this endpoint's key, or writes 0 if none is stored.
     */
    public static void updateMaxTimeStamp(String endpoint, Class<?>... classes) {
        // GetSocial timestamps are kept per event, so the key gets the event id appended, matching
        // getMaxTimeStamp.
        if ("GetSocial".equals(endpoint))
            endpoint += "_" + AppState.eventId;
        List<String> relations = new ArrayList<>();
        for (Class<?> c : classes) {
            relations.add(c.getSimpleName());
        }

        String key = "maxTimeStampUpdated_" + endpoint;
        SharedPreferences preferences = getPrefs();

        int diffMaxTimeStamp = 0;
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // This endpoint's own earlier value is skipped, so the result comes only from the
            // related endpoints.
            if (entry.getKey().equals(key)) continue;
            // Entries under this prefix are read as Integer values.
            if (entry.getKey().startsWith("maxTimeStampUpdated_") &&
                    relations.contains(entry.getKey().replace("maxTimeStampUpdated_", "")) &&
                    (Integer) entry.getValue() > diffMaxTimeStamp) {
                diffMaxTimeStamp = (Integer) entry.getValue();
            }
        }

        preferences.edit().putInt(key, diffMaxTimeStamp).apply();
    }

    /**
     * True for screens in the large or xlarge size bucket.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Returns false when there is no active network or when querying the connectivity service
     * throws; a toast is shown only when alert is true.
     */
    public static boolean isNetworkAvailable(boolean alert) {
        boolean online = true;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) AppState.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

            if (netInfo == null) {
                // In case alert required.
                if (alert) {
                    CommonUtils.showShortToast("No Internet Connection");
                }
                online = false;
            } else {
                online = netInfo.isConnected();
            }

        } catch (Exception e) {
            // In case alert required.
            if (alert) {
                CommonUtils.showShortToast("Network error: " + e.getLocalizedMessage());
                Log.e("Wellatia", "Network error: " + e.getLocalizedMessage());
            }
            online = false;
        }
        return online;
    }

    /**
     * Same unit steps as timeAgo, but it uses short format strings and shows at least 1 in the
     * seconds branch, which also covers future timestamps.
     */
    public static String shortTimeAgo(int seconds) {
        Resources resources = AppState.appContext.getResources();
        //convert time
        long currentTime = System.currentTimeMillis() / 1000;
        long difference = currentTime - seconds;

        String timeDifference = null;

        // a month is counted as four weeks
        if (difference < 60) {
            difference = Math.max(difference, 1);
            timeDifference = String.format(resources.getString(R.string.timestamp_short_sec), difference);

        } else if (difference < 3600) {
            difference = difference / 60;
            timeDifference = String.format(resources.getString(R.string.timestamp_short_min), difference);

        } else if (difference < 86400) {
            difference = difference / 3600;
            timeDifference = String.format(resources.getString(R.string.timestamp_short_hour), difference);

        } else if (difference < 604800) {
            difference = difference / 86400;
            timeDifference = String.format(resources.getString(R.string.timestamp_short_day), difference);

        } else if (difference < 2419200) {
            difference = difference / 604800;
            timeDifference = String.format(resources.getString(R.string.timestamp_short_week), difference);
        } else {
            difference = difference / 2419200;
            timeDifference = String.format(resources.getString(R.string.timestamp_short_month), difference);
        }

        return timeDifference;
    }

    public static void showShortToast(String msg) {
        Toast.makeText(AppState.appContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True while more activity starts than stops have been counted in App.
     */
    public static boolean isAppVersionNewer() {
        return App.activityStartCount > App.activityStopCount;
    }

    public static int getDimensionPx(int dimenId) {
        return Math.round(AppState.appContext.getResources().getDimension(dimenId));
    }

    /**
     * Only the exact string "1" enables an option; a missing setting resolves to "0" and a missing
     * context to "", so both give false.
     */
    public static Boolean isOptionEnabled(String key) {
        String val = getBrandSetting(key);
        return "1".equals(val);
    }

    /**
     * Always shows a toast when the device is offline.
     */
    public static boolean isOnline() {
        return isNetworkAvailable(true);
    }

    /**
     * Looks up a setting for the current event id; missing rows and stored color values that
     * Color.parseColor rejects fall back to resource colors, and any other missing key becomes
     * "0".
     */
    public static String getBrandSetting(String v) {

        if (AppState.appContext == null) {
            return "";
        }

        CDSetting setting = null;
        try {
            // Any exception from the query, including the one unique() throws when several rows
            // match, is logged and treated as no setting.
            setting = DaoHolder.daoSession.getCDSettingDao().queryBuilder().where(
                    CDSettingDao.Properties.InstanceId.eq(AppState.eventId),
                    CDSettingDao.Properties.Variable.eq(v)
            ).unique();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // these color keys fall back to ipad_brandcolor1 when they are not stored
        if (setting == null) {
            if (v.equals("ipad_brandcolor3") || v.equals("user_color_buttonbg")) {

                try {
                    setting = DaoHolder.daoSession.getCDSettingDao().queryBuilder().where(
                            CDSettingDao.Properties.InstanceId.eq(AppState.eventId),
                            CDSettingDao.Properties.Variable.eq("ipad_brandcolor1")
                    ).unique();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (setting == null) {
            switch (v) {
                case "ipad_brandcolor1":
                case "ipad_brandcolor3":
                case "user_color_buttonbg":
                    // Returns the text value of the color resource, the same form the callers
                    // parse as a color.
                    return AppState.appContext.getResources().getString(R.color.brandColor1);
                case "ipad_brandcolor2":
                case "user_color_button":
                    return AppState.appContext.getResources().getString(R.color.white);
                default:
                    return "0";
            }

        } else { // we have a color value coming from db but we need to make sure it's in proper format

            // For the two fallback keys the value checked here may be the ipad_brandcolor1 row
            // found above.
            if (v.equals("ipad_brandcolor1") || v.equals("ipad_brandcolor3") || v.equals("user_color_buttonbg")) {

                try {// just try if it can be parsed
                    int parseResult = Color.parseColor(setting.getValue());

                } catch (Exception ex) {
                    //some of the strings may not be color resource
                    return AppState.appContext.getResources().getString(R.color.brandColor1);
                }

            }
            if (v.equals("ipad_brandcolor2") || v.equals("user_color_button")) {

                try {// just try if it can be parsed
                    int parseResult = Color.parseColor(setting.getValue());

                } catch (Exception ex) {
                    //some of the strings may not be color resource
                    return AppState.appContext.getResources().getString(R.color.white);
                }

            }

            return setting.getValue();
        }
    }

    /**
     * Tab bar mode is on if the brand option, being in a sub-event, or the AppState flag says so.
     */
    public static boolean usesTabBarMode() {
        return isOptionEnabled("option_iphone_tabbarmode")
                || AppState.inSubEvent == 1
                || AppState.tabBarMode == 1;
    }

    /**
     * App-private preferences named by a string resource; they hold the sync timestamps and login
     * fields.
     */
    public static SharedPreferences getPrefs() {
        return AppState.appContext.getSharedPreferences(
                AppState.appContext.getString(R.string.PREFS_NAME),
                Context.MODE_PRIVATE);
    }

    /**
     * Parses a JSON array such as "[1,2,3]" into a list of Integers.
     */
    public static List<Integer> parseIntList(String text) {
        Type listType = new TypeToken<List<Integer>>() {
        }.getType();
        return new Gson().fromJson(text, listType);
    }

    /**
     * Gives the upper-cased first letters of the first and last words, so "ada mary lovelace"
     * gives "AL" and a single word gives one letter.
     */
    public static String getInitials(String name) {
        String initials = "";
        if (name == null || name.trim().length() == 0)
            return initials;

        String[] nameParts = name.trim().split(" ");
        if (nameParts.length == 1)
            return String.valueOf(Character.toUpperCase(nameParts[0].charAt(0)));

        if (nameParts.length > 1) {
            initials += Character.toUpperCase(nameParts[0].charAt(0));
            initials += Character.toUpperCase(nameParts[nameParts.length - 1].charAt(0));
        }

        return initials;
    }

    /**
     * Only checks that all three keys exist; their values are not read.
     */
    public static boolean isLoggedIn() {
        SharedPreferences settings = getPrefs();
        return settings.contains("email")
                && settings.contains("password")
                && settings.contains("apikey");
    }

    /**
     * Reduces the asset setting to a bare folder name, so "dir/pack.zip" becomes "pack".
     */
    private static String getAssetsFolderName() {
        String assets = getBrandSetting("ipad_assets_v2");

        // strip the file extension
        if (assets.lastIndexOf(".") > -1)
            assets = assets.substring(0, assets.lastIndexOf("."));
        // keep only the last path segment
        assets = assets.substring(assets.lastIndexOf("/") + 1, assets.length());
        return assets;
    }

    public static String autoLinkUrls(String string) {

        StringBuilder builder = new StringBuilder();

        if (string.contains("https://") || string.contains("http://") || string.contains("www.")) {
            Matcher matchString = Patterns.WEB_URL.matcher(string);

            // End of the previous match, so each prefix holds only the text since the last URL.
            int lastMatchIndex = 0;
            while (matchString.find()) {
                String url = matchString.group();
                String prefix = string.substring(lastMatchIndex, matchString.start());
                lastMatchIndex = matchString.end();

                // if the match is preceded by href attribute, don't linkify it
                if (prefix.trim().endsWith("href=\""))
                    url = matchString.group();
                else url = "<a href=\"" + url + "\">" + url + "</a>";
                builder.append(prefix).append(url);
            }

            // Adds the text after the last match, or the whole string if nothing matched.
            builder.append(string.substring(lastMatchIndex, string.length()));
            string = builder.toString();
        }

        return string;
    }

    /**
     * Returns the stored timestamp for the endpoint, or 0 if none is stored, using the same key
     * scheme as updateMaxTimeStamp.
     */
    public static int getMaxTimeStamp(String endpoint) {
        if ("GetSocial".equals(endpoint))
            endpoint += "_" + AppState.eventId;

        SharedPreferences preferences = getPrefs();
        return preferences.getInt("maxTimeStampUpdated_" + endpoint, 0);
    }

    public static void deleteAsset(String filename) {
        // Only the last path segment is used, inside the directory held in AppState.cacheDirectory.
        String name = filename.substring(filename.lastIndexOf("/") + 1, filename.length());
        File asset = new File(AppState.cacheDirectory + "/" + name);

        if (asset.exists()) {
            boolean deleted = asset.delete();
            if (deleted) {
                DebugLog.log(filename.concat(" has been successfully deleted"));
            } else {
                DebugLog.log(filename.concat(" has not been deleted"));
            }
        }
    }

    public static Bitmap loadBitmap(String filename) {

        if (filename == null)
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A 16 KB scratch buffer that BitmapFactory uses while decoding.
        options.inTempStorage = new byte[16 * 1024];
        Bitmap bitmap = null;
        String filenameRetina = "";

        // A name with no known image extension is treated as PNG.
        if (!filename.contains(".png") && !filename.contains(".jpg") && !filename.contains(".jpeg")) {
            filenameRetina = filename.concat("@2x").concat(".png");
            filename = filename.concat(".png");
        } else {
            if (!filename.contains("@2x")) {
                String retinaName = filename.substring(0, filename.lastIndexOf("."));
                String extension = filename.substring(filename.lastIndexOf("."));
                filenameRetina = retinaName.concat("@2x").concat(extension);
            } else {
                filenameRetina = filename;
                filename = filename.replace("@2x", "");
            }
        }

        String path = AppState.cacheDirectory + "/" + getAssetsFolderName() + "/assets/";
        bitmap = BitmapFactory.decodeFile(path + filenameRetina, options);
        if (bitmap == null)
            bitmap = BitmapFactory.decodeFile(path + filename, options);

        return bitmap;
    }

    /**
     * True when any whitespace-separated word parses as a URL.
     */
    public static boolean isValidUrl(String text) {
        boolean isValidURL = false;

        try {
            extractUrl(text);
            isValidURL = true;
        } catch (MalformedURLException exception) {
        }

        return isValidURL;
    }

    public static String extractUrl(String text) throws MalformedURLException {
        for (String str : text.split("\\s+")) {
            try {
                if (str.startsWith("(") && str.endsWith(")"))
                    str = str.substring(1, str.length() - 1);
                URL url = new URL(str);
                return str;
            } catch (MalformedURLException ex) {
            }
        }

        throw new MalformedURLException("URL is not found within the String");
    }

}
