/*
 * Hosts the fragment that IntentRouter builds from the intent's type, object id and params extras,
 * and closes at once when no fragment matches. The fragment is added only on first creation,
 * because on recreation the fragment manager brings back the one already added; in that case level
 * is read from the saved state.
 */
package com.wellatia.main.view.floorplan;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.main.shared.util.IntentRouter;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

public class FloorplanBoothDetailFragmentActivity extends BaseActivity {
    String type;
    String params;
    int objectId;
    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        type = getIntent().getStringExtra("type");
        params = getIntent().getStringExtra("params");
        objectId = getIntent().getIntExtra("objectid", -1);

        Fragment fragment = IntentRouter.fragmentForType(type, objectId, params);

        if (fragment == null) {
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_main_new, fragment)
                    .commit();
        } else {
            level = savedInstanceState.getInt("level");
        }
    }
}
