/*
 * Hosts a ProjectFolderFragment in layout_main_new and saves and restores level across recreation.
 * It also acts on PasswordActivity results from the folder and list fragments. When a password is
 * accepted with result code 31631, it opens the unlocked folder's ProjectListFragment or the
 * unlocked project's ProjectContentFragment, adding the new fragment to the back stack.
 */
package com.wellatia.main.view.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.wellatia.main.CDProject;
import com.wellatia.main.CDProjectDao;
import com.wellatia.main.CDProjectFolder;
import com.wellatia.main.CDProjectFolderDao;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

/**
 * Activity hosting the project folder list.
 */

public class ProjectFolderFragmentActivity extends BaseActivity {

    int level;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_new);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would duplicate it.
        if (savedInstanceState == null) {

            Fragment fragment = ProjectFolderFragment.create(level);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_main_new, fragment).commit();

        } else {
            level = savedInstanceState.getInt("level");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. Any result code other than 31631
        // leaves the screen unchanged, and in that case data must be non-null.
        switch (resultCode) {
            case 31631:
                Fragment newfragment;
                Bundle bundle;
                FragmentTransaction transaction;

                // ProjectFolderFragment sends 1 and ProjectListFragment sends 2. A missing extra
                // reads as -1, so every value but 1 takes the project branch.
                if (data.getIntExtra("projectFolderOrList", -1) == 1) {
                    // The "id" extra must name an existing folder. A missing id becomes -1,
                    // unique() then returns null, and pf.getId() throws.
                    CDProjectFolder pf = DaoHolder.daoSession.getCDProjectFolderDao().queryBuilder().
                            where(CDProjectFolderDao.Properties.Id.eq(data.getIntExtra("id", -1))).unique();
                    newfragment = ProjectListFragment.create(level);
                    bundle = new Bundle();
                    bundle.putInt("projectfolder", pf.getId().intValue());
                    bundle.putString("name", pf.getName());
                    newfragment.setArguments(bundle);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.layout_main_new, newfragment).commit();

                } else {
                    // Same rule for projects: the id must match a stored project, or project is
                    // null when it is read below.
                    CDProject project = DaoHolder.daoSession.getCDProjectDao().queryBuilder().
                            where(CDProjectDao.Properties.Id.eq(data.getIntExtra("id", -1))).unique();
                    newfragment = ProjectContentFragment.create(level);
                    bundle = new Bundle();
                    bundle.putInt("projectid", project.getId().intValue());
                    bundle.putString("name", project.getName());
                    newfragment.setArguments(bundle);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.layout_main_new, newfragment).commit();
                }
                break;
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in init when the activity is recreated.
        outState.putInt("level", level);
    }
}
