/*
 * Sets up process-wide state when the application starts and keeps it current through activity
 * lifecycle callbacks. onCreate fills AppState with the endpoints, cache directory and application
 * context, and opens the greenDAO database into DaoHolder. It then records the screen size and
 * registers two callback sets. One tracks the current activity, and the other refills the API key
 * and logs visibility from start and stop counters. Database upgrades run DatabaseMigrator one
 * schema step at a time, then clear stored preferences.
 */
package com.wellatia.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.wellatia.main.config.ApiEndpoints;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.DatabaseMigrator;

import net.danlew.android.joda.JodaTimeAndroid;

import org.greenrobot.greendao.database.Database;

import java.io.File;

public class App extends MultiDexApplication {

	/**
	 * Only ever incremented, like activityStopCount; the app is logged as visible while starts
	 * exceed stops.
	 */
	public static int activityStartCount=0;
	public static int activityStopCount=0;

	@SuppressLint("NewApi")
	@Override
	public void onCreate() {
		super.onCreate();
		ApiEndpoints.init(this);
		registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());

		// cacheDirectory holds a directory path: the external cache directory plus the package name,
		// created on the next lines.
		AppState.cacheDirectory = getExternalCacheDir()+"/"+getPackageName();
		AppState.appContext=this;
		// Creates the directory and any missing parents; the boolean result is not checked.
		new File(AppState.cacheDirectory).mkdirs();

		initDatabase();
		initScreenSize();
		registerActivityLifecycleCallbacks(new VisibilityTracker());
		JodaTimeAndroid.init(this);
	}

	private void initDatabase() {
		DaoMaster.OpenHelper aciDbHelper = new DaoMaster.OpenHelper(this,"aci-db",null) {
			@Override
			public void onUpgrade(Database database, int oldVersion, int newVersion) {
				Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " +
						newVersion + " by using DatabaseMigrator");
				Boolean migrated = false;
				// One migration step runs per version: going from 3 to 5 calls upgradeSchema with
				// 3 and then with 4.
				for (int v = oldVersion; v < newVersion; v++) {
					try {
						DatabaseMigrator.upgradeSchema(database, v);
					} catch (Exception e) {
						e.printStackTrace();
						// The post-increment prints the failing version and then the next one,
						// such as "3 to 4"; the break right after means the changed v never drives
						// another iteration.
						Log.e("greenDao", "Could not migrate from schema from schema: " + (v++) + " to " +v);
						migrated=true;
						break;
					}
				}
				// Fall back to the default upgrade when a step-by-step migration failed
				if (migrated) {
					// The base upgrade gets the whole range from oldVersion, not the step that
					// failed.
					super.onUpgrade(database, oldVersion, newVersion);
				}
				// The apikey value is read into apiKey before the clear below, which wipes every
				// stored preference on any upgrade, whether it failed or not.
				AppState.apiKey = CommonUtils.getPrefs().getString("apikey","");
				CommonUtils.getPrefs().edit().clear().commit();
				DaoHolder.reset();
			}
		};

		// Opening the writable database is where onUpgrade runs when the stored schema version is
		// lower, so the session below is created only after any migration has finished.
		DaoMaster daoMaster = new DaoMaster(aciDbHelper.getWritableDb());
		DaoHolder.daoSession = daoMaster.newSession();
	}

    @SuppressLint("NewApi")
    private void initScreenSize(){
        Point size = new Point();
        WindowManager w = ( WindowManager )getApplicationContext().getSystemService(Context.WINDOW_SERVICE);;

        w.getDefaultDisplay().getMetrics(new DisplayMetrics());
        // Display.getSize exists from API 13 (HONEYCOMB_MR2), and older devices fall back to the
        // width and height getters.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            w.getDefaultDisplay().getSize(size);
        else
        {
            Display d = w.getDefaultDisplay();
            size.x = d.getWidth();
            size.y = d.getHeight();
        }

        AppState.Counters.width = size.x;
        AppState.Counters.height = size.y;
    }

	/**
	 * Keeps AppState.currentActivity on the activity the user sees, for code that needs one
	 * without being handed it (RestCall's logout on 401, UpdateTask, live events).
	 */
	public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {
			// Set on creation as well as on resume, so code running during an activity's onCreate
			// already finds it.
			AppState.currentActivity = activity;
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			AppState.currentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// Cleared only if the destroyed activity is still the current one, so a late destroy
			// of an earlier screen does not erase a newer one.
			if (AppState.currentActivity == activity) {
				AppState.currentActivity = null;
			}
		}
	}

	public class VisibilityTracker implements Application.ActivityLifecycleCallbacks{
		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Refills apiKey from the apikey preference whenever it is null or empty as an
			// activity resumes.
			if (AppState.apiKey == null || AppState.apiKey.isEmpty()) {
				AppState.apiKey = CommonUtils.getPrefs().getString("apikey", "");
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Example: A starts (1, 0), visible; B starts (2, 0); A stops (2, 1), still visible; B
			// stops (2, 2), logs false.
			activityStartCount++;
			Log.w("EventApp", "application is visible: "+(activityStartCount > activityStopCount));
		}

		@Override
		public void onActivityStopped(Activity activity) {
			activityStopCount++;
			Log.w("EventApp","application is visible: "+(activityStartCount > activityStopCount));
		}
	}
}
