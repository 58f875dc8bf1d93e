/*
 * Hosts NotificationFragment in a single container and keeps an integer level across recreation.
 */
package com.wellatia.main.view.main;

import android.os.Bundle;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class NotificationActivity extends BaseActivity {
	/**
	 * Restored from and saved to the state bundle under "level"; nothing else here changes it.
	 */
	int level;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_new);
		// Only a fresh start adds the fragment; after recreation the fragment manager has already
		// restored it.
		if (savedInstanceState == null) {
			NotificationFragment fragmentNavigation =
					NotificationFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_main_new, fragmentNavigation)
					.commit();
		} else {
			level = savedInstanceState.getInt("level");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save current level
		outState.putInt("level", level);
	}
}
