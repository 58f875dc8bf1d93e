/*
 * Main screen that hosts the dashboard and a left sliding module menu, under a custom action bar
 * with a menu toggle, a notification button and an unread badge. onCreate builds the action bar,
 * the sliding menu and both fragments, then starts event polling and beacon monitoring through
 * registerReceivers; onDestroy undoes those registrations. setupActionBar runs again on every
 * onResume and recounts the badge from the local feed table. A Bluetooth state receiver unbinds or
 * rebinds the beacon manager as the radio changes, and onBeaconServiceConnect starts monitoring
 * the stored check-in regions.
 */
package com.wellatia.main.view.main;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.wellatia.main.CDFeedDao;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.event.BeaconRegionManager;
import com.wellatia.main.event.EventManager;
import com.wellatia.main.gcm.GcmIntentService;
import com.wellatia.main.shared.util.BroadcastHelper;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.shared.util.LogoutUtil;
import com.wellatia.main.shared.util.NotificationUtil;
import com.wellatia.main.shared.view.CBadgeView;
import com.wellatia.main.shared.view.CSlidingMenu;
import com.wellatia.main.ui.PermissionActivity;
import com.wellatia.main.view.menu.ModuleMenuFragment;
import com.wellatia.v5.iwf2017.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.greendao.query.WhereCondition;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;

public class NavigationActivity extends PermissionActivity implements BeaconConsumer {
	/**
	 * Created in onCreate, or lazily by getSlidingMenu; the action bar toggle and onBackPressed
	 * use it.
	 */
	private SlidingMenu slidingMenu;

	/**
	 * Inflates and installs the custom view only the first time; later calls, such as from
	 * onResume, reuse it, attach the click listeners again and recount the badge. Throws
	 * NullPointerException when there is no support action bar, which getSlidingMenu catches.
	 */
	private void setupActionBar() {
		if (getSupportActionBar() == null)
			throw new NullPointerException("Action Bar not found");

		else {
			// Set the ActionBar
			if (getSupportActionBar().getCustomView() == null) {
				// Set custom view
				View cv = getLayoutInflater().inflate(R.layout.action_bar_navigation, null);
				getSupportActionBar().setCustomView(cv);

				getSupportActionBar().setDisplayShowHomeEnabled(false);
				getSupportActionBar().setDisplayShowCustomEnabled(true);
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				getSupportActionBar().setElevation(0);

				// Force custom view to be full-screen i.e. fill up entire
				// Action Bar space
				Toolbar parent = (Toolbar) cv.getParent();
				// The custom view sits inside the Toolbar; clearing its padding and content insets
				// lets the view reach both edges.
				parent.setPadding(0, 0, 0, 0);
				parent.setContentInsetsAbsolute(0, 0);

				ViewGroup.LayoutParams params = cv.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT; // force to get full action bar height
				cv.setLayoutParams(params);
			}
		}

		// Setup click for slider
		getSupportActionBar().getCustomView().findViewById(R.id.imageSlider)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});

		getSupportActionBar().getCustomView().findViewById(R.id.imageNotification)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
			}
		});

		// Badge count: feed rows of the current event that are approved, have pushNotification 1
		// or 2 and have showLikeInfo false. The long is narrowed to int for the badge.
		long unreadCount = DaoHolder.daoSession.getCDFeedDao().queryBuilder()
				.where(CDFeedDao.Properties.instanceId.eq(AppState.eventId),
						new WhereCondition[]{CDFeedDao.Properties.approvalStatus.eq(1),
								CDFeedDao.Properties.pushNotification.in(Arrays.asList(1, 2)),
								CDFeedDao.Properties.showLikeInfo.eq(false)})
				.count();

		((CBadgeView) getSupportActionBar().getCustomView().findViewById(R.id.notificationBadge))
				.setBadge((int) unreadCount);
	}

	/**
	 * Starts the event poller, then stores the application BeaconManager in BeaconRegionManager
	 * before binding. The Bluetooth receiver is registered on the application context and removed
	 * in onDestroy.
	 */
	private void registerReceivers() {
		// Start EventManager
		EventManager.getInstance(this).startPolling();

		// Get instance of BeaconManager
		BeaconRegionManager.beaconManager = BeaconManager.getInstanceForApplication(AppState.appContext);

		// Bind to the beacon service
		BeaconRegionManager.bindBeaconManager(this);

		// Bluetooth on/off
		BroadcastHelper.registerReceiver(AppState.appContext, BluetoothAdapter.ACTION_STATE_CHANGED, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
					switch (state) {
					case BluetoothAdapter.STATE_OFF:
						// Only on Jelly Bean or later with Bluetooth LE: unbinds if monitoring had
						// started and warns that beacons will not be detected. Elsewhere, turning
						// Bluetooth off does nothing here.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && AppState.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
							if (BeaconRegionManager.started)
								BeaconRegionManager.unbindBeaconManager(NavigationActivity.this);
							CommonUtils.showShortToast("Bluetooth is turned off. iBeacon will not be detected.");
						}
						break;
					case BluetoothAdapter.STATE_ON:
						Log.w("NavigationActivity", "Bluetooth on");
						// Turning Bluetooth on always ends with a fresh bind: any running binding
						// is released first, then the manager is fetched again and bound.
						if (BeaconRegionManager.started)
							BeaconRegionManager.unbindBeaconManager(NavigationActivity.this);
						BeaconRegionManager.beaconManager = BeaconManager.getInstanceForApplication(AppState.appContext);
						BeaconRegionManager.bindBeaconManager(NavigationActivity.this);
						break;
					}
				}
			}
		});
	}

	/**
	 * Returns the menu, building it on the first call the same way onCreate does, including the
	 * action bar and both fragments. The behind offset is a third of the screen width, e.g. 360 px
	 * on a 1080 px wide display.
	 */
	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new CSlidingMenu(this);
			// configure the SlidingMenu
			slidingMenu.setMode(SlidingMenu.LEFT);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			slidingMenu.setFadeDegree(0.35f);
			slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
			slidingMenu.setMenu(R.layout.fragment_layout_blank);
			final DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			slidingMenu.setBehindOffset(displaymetrics.widthPixels / 3);

			// Initialize the ActionBarView
			// Throws if there is no Action Bar
			try {
				setupActionBar();
			} catch (NullPointerException e) {
				e.printStackTrace();
				// Missing action bar: restoreApiKey is called and the user is told the app is
				// restarting.
				LogoutUtil.restoreApiKey(this);
				CommonUtils.showShortToast("Error encountered. App is restarting.");
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.activity_mainframe, DashboardFragment.newInstance()).commit();
			getSupportFragmentManager().beginTransaction().replace(R.id.blank_frame, ModuleMenuFragment.newInstance()).commit();
		}
		return slidingMenu;
	}

	@Override
	public void onBeaconServiceConnect() {
		Log.i("NavigationActivity", "OnBeaconServiceConnect()");
		// Every stored check-in row is handed to the region monitor.
		ArrayList regions = (ArrayList) DaoHolder.daoSession.getCDCheckinDao().queryBuilder().list();
		BeaconRegionManager.startMonitoring(regions);
	}

	@Override
	public void onBackPressed() {
		NotificationUtil.sendNotification(NotificationUtil.NotificationType.CHAT);
		// return to the dashboard if no menu is showing
		if (!slidingMenu.isMenuShowing() && !slidingMenu.isSecondaryMenuShowing()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.activity_mainframe, DashboardFragment.newInstance()).commit();
		}
		// close the SlidingMenu
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
		if (slidingMenu.isSecondaryMenuShowing()) {
			slidingMenu.showSecondaryMenu();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize the ActionBarView
		setupActionBar();

		// setupActionBar has already run before the content view is set; the badge set to 5 below
		// stays until onResume calls setupActionBar again and replaces it with the queried count.
		setContentView(R.layout.activity_mainframe);

		// Initialize the slidingMenu
		slidingMenu = new CSlidingMenu(this);
		// configure the SlidingMenu
		slidingMenu.setMode(SlidingMenu.LEFT);

		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMenu(R.layout.fragment_layout_blank);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		slidingMenu.setBehindOffset(displayMetrics.widthPixels / 3);

		((CBadgeView) getSupportActionBar().getCustomView().findViewById(R.id.notificationBadge)).setBadge(5);

		// The dashboard goes into the main frame and the module menu into blank_frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_mainframe, DashboardFragment.newInstance()).commit();
		getSupportFragmentManager().beginTransaction().replace(R.id.blank_frame, ModuleMenuFragment.newInstance()).commit();

		registerReceivers();

		// No current event id: the same recovery as for a missing action bar.
		if (AppState.eventId == null || AppState.eventId.isEmpty()){
			LogoutUtil.restoreApiKey(this);
			CommonUtils.showShortToast("Error encountered. App is restarting.");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases what registerReceivers set up: the beacon binding, the Bluetooth receiver and
		// the event poller.
		BeaconRegionManager.unbindBeaconManager(this);
		BroadcastHelper.unregisterReceiver(AppState.appContext);
		EventManager.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running setupActionBar again refreshes the unread badge each time the screen comes back.
		setupActionBar();
		// Launch any pending intent
		GcmIntentService.launchPendingIntent(this);
	}
}
