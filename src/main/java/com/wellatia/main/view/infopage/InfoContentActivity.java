/*
 * Opens one info page's content. It reads the page id and content type from the launching intent
 * and looks up the page for its title. On a fresh start it adds InfoContentFragment with those
 * three values as arguments. On recreation the fragment manager restores the existing fragment,
 * and only level is read from the saved state.
 */
package com.wellatia.main.view.infopage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatia.main.CDInfoPageDao;
import com.wellatia.main.InfoPage;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.ui.BaseActivity;
import com.wellatia.v5.iwf2017.R;

import org.greenrobot.greendao.query.WhereCondition;

public class InfoContentActivity extends BaseActivity {

    private int level;
    private int contentType;
    private int scheduleId;

    @Override
    protected void init(Bundle savedinstancestate) {
        setContentView(R.layout.activity_main_new);



        Intent intent = getIntent();
        scheduleId = intent.getIntExtra("scheduleid",0);
        contentType= intent.getIntExtra("type",0);
        // Missing extras default to 0; when no page matches the id, the name argument is null.
        InfoPage infoPage = DaoHolder.daoSession.getCDInfoPageDao().queryBuilder().where(CDInfoPageDao.Properties.Id.eq(scheduleId), new WhereCondition[0]).limit(1).unique();

        if(savedinstancestate==null) {
            Bundle args= new Bundle();
            args.putInt("scheduleid",scheduleId);
            args.putInt("type",contentType);
            args.putString("name",infoPage != null ? infoPage.getPageTitle() : null);

            Fragment fragment = InfoContentFragment.newInstance(args);
            fragment.setArguments(args);

            getSupportFragmentManager().beginTransaction().add(R.id.layout_main_new, fragment).commit();
        }else{
            level = savedinstancestate.getInt("level");
        }

    }
}
