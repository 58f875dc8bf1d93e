/*
 * Checks the app's start under Robolectric. The application object must be the App class, and its
 * startup must have opened the database session. The manifest's launcher intent must name
 * StartActivity, and that activity, once created, must show the login button and an email field.
 */
package com.wellatia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appOpensTheDatabaseAndTheLauncherShowsTheLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Robolectric creates the application and runs its onCreate before the test body, so a
        // null session here means that startup did not open the database.
        assertNotNull(DaoHolder.daoSession);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so its layout is inflated
        // and its views can be looked up.
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.LoginButton).getVisibility());
        assertTrue(start.findViewById(R.id.editTextLoginEmail) instanceof EditText);
    }
}
