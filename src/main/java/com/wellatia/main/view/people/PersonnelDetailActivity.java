/*
 * Hosts the personnel detail screen: on first creation it adds a PersonnelDetailFragment to the
 * layout container and passes it the "personnelid" intent extra (default 0). After recreation only
 * the level field is read back, and onSaveInstanceState writes it out again.
 */
package com.wellatia.main.view.people;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class PersonnelDetailActivity extends BaseActivity {

	int level;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_new);

		// The fragment is added only when there is no saved state, so a recreated activity does
		// not stack a second copy over the one the fragment manager restores.
		if (savedInstanceState == null) {
			Fragment f = PersonnelDetailFragment.newInstance();

			FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

			Bundle bundle = new Bundle();
			bundle.putInt("personnelid", getIntent().getIntExtra("personnelid",0));
			f.setArguments(bundle);

			fragmentTransaction.add(R.id.layout_main_new, f).commit();
		} else {
			level = savedInstanceState.getInt("level");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("level", level);
	}

}
