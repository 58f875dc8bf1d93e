/*
 * Tests the projects module. One host activity swaps the folder list, a folder's project list and
 * a project's content into a single container, and protected items open through a password
 * activity whose result the test hands back. shown idles the main looper before asking the
 * fragment manager for the current fragment, so pending transactions are applied first. names and
 * tap build rows through the adapter, and content lays out the RecyclerView itself so that its
 * rows exist. The email test checks the request the server records, the remembered address, and
 * the setting that hides the button.
 */
package com.wellatia.main.view.project;

import static com.wellatia.main.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.CDSetting;
import com.wellatia.main.CDSettingDao;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.activity.PasswordActivity;
import com.wellatia.main.view.main.NavigationActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    private static ProjectFolderFragmentActivity openProjects() {
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        // The main screen is built only to produce the menu intent for the Projects module.
        return Robolectric.buildActivity(ProjectFolderFragmentActivity.class, TestSupport.openModule(main, "Projects")).setup().get();
    }

    private static Fragment shown(ProjectFolderFragmentActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whichever fragment currently fills the container: the folder list, a project
        // list or a project's content.
        return host.getSupportFragmentManager().findFragmentById(R.id.layout_main_new);
    }

    /** The names listed, "|"-joined. */
    private static String names(Fragment shown) {
        ListView list = shown.getView().findViewById(R.id.listview_projectlist_projects);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing no recycled view makes the adapter inflate a fresh row for each position, so
            // every row is read whether or not it is on screen.
            View row = list.getAdapter().getView(i, null, list);
            names.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.name)).getText());
        }
        return names.toString();
    }

    private static void tap(Fragment shown, String name) {
        ListView list = shown.getView().findViewById(R.id.listview_projectlist_projects);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only the first row whose text equals the name exactly is tapped.
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String content(Fragment shown) {
        // Fails unless the current fragment shows a project's content, for example when a password
        // was refused.
        assertTrue(shown instanceof ProjectContentFragment);
        RecyclerView list = shown.getView().findViewById(R.id.rv_projectcontent_contentbox);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at a
        // fixed 1080 by 1920 first. Only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's first child is read as its text.
            rows.append(i > 0 ? "|" : "").append(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText());
        }
        return rows.toString();
    }

    /** Answers the password screen the host asked for; returns it (finished when accepted). */
    private static PasswordActivity answer(ProjectFolderFragmentActivity host, ShadowActivity.IntentForResult asked, String... tries) {
        PasswordActivity dialog = Robolectric.buildActivity(PasswordActivity.class, asked.intent).setup().get();
        // Giving the password screen a calling activity matches a launch for a result from the
        // host.
        shadowOf(dialog).setCallingActivity(host.getComponentName());
        // Each password is tried in order on the same screen.
        for (String password : tries) {
            ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(password);
            dialog.findViewById(R.id.button_ok).performClick();
        }
        if (dialog.isFinishing()) {
            // Only a finished screen passes its result code and intent to the host, as the system
            // would when the screen ends. A refused password delivers nothing.
            shadowOf(host).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        }
        return dialog;
    }

    @Test
    public void foldersListTheirProjectsAndAProtectedProjectOpensOnlyWithItsPassword() throws Exception {
        TestSupport.server();
        ProjectFolderFragmentActivity host = openProjects();
        // Hidden folders and other users' private ones are left out.
        assertEquals("Clinical projects|Board papers", names(shown(host)));

        tap(shown(host), "Clinical projects");
        // Tapping a folder replaces the folder list with that folder's projects.
        assertEquals("Ward layouts|Night shift study|Canteen survey|Fall prevention", names(shown(host)));
        tap(shown(host), "Ward layouts");
        assertEquals("Three ward layouts compared for walking distance and sight lines.", content(shown(host)));

        // Back returns from the content to the folder's project list.
        host.onBackPressed();
        tap(shown(host), "Night shift study");
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PasswordActivity.class.getName(), asked.intent.getComponent().getClassName());
        PasswordActivity dialog = answer(host, asked, "sun7");
        // A wrong password keeps the password screen open, shows a toast, and leaves the project
        // list in place.
        assertFalse(dialog.isFinishing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(host) instanceof ProjectListFragment);

        // The same request is answered again on a fresh screen; once the password is accepted, the
        // host shows the project's content.
        answer(host, asked, "moon7");
        assertEquals("Sleep patterns of 40 night nurses over six weeks.", content(shown(host)));
    }

    @Test
    public void aProtectedFolderOpensWithItsPasswordStraightToItsOnlyProject() throws Exception {
        TestSupport.server();
        ProjectFolderFragmentActivity host = openProjects();
        tap(shown(host), "Board papers");
        // This folder holds a single project, so accepting the folder's password skips the project
        // list and opens that project's content.
        answer(host, shadowOf(host).getNextStartedActivityForResult(), "tide42");
        assertEquals("Staffing takes 62 percent of next year's budget.", content(shown(host)));
    }

    @Test
    public void emailAllProjectsSendsWhatTheUserMayOpenAndRemembersTheAddress() throws Exception {
        EventServer server = TestSupport.server();
        ProjectFolderFragmentActivity host = openProjects();
        host.findViewById(R.id.button_project_emailall).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_pdf)).setText("ada.moss@example.org");
        ((CheckBox) dialog.findViewById(R.id.checkBox_email_pdf)).setChecked(true);
        dialog.findViewById(R.id.email_pdf_ok_btn).performClick();
        // The send completes after the click returns, so the test waits until the server's
        // project_emails table has a row.
        await(() -> !server.data.table("project_emails").isEmpty());

        // Protected, hidden and not-to-be-emailed projects stay out.
        JSONObject mail = server.data.table("project_emails").get(0);
        assertEquals("ada.moss@example.org", mail.getString("email"));
        assertEquals(2, mail.getInt("userid"));
        assertEquals("[\"Ward layouts\",\"Fall prevention\"]", mail.getJSONArray("projects").toString());

        host.findViewById(R.id.button_project_emailall).performClick();
        // Reopening the dialog prefills the remembered address.
        assertEquals("ada.moss@example.org",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.email_pdf)).getText().toString());

        // Without the option there is no such button.
        CDSetting option = DaoHolder.daoSession.getCDSettingDao().queryBuilder()
                .where(CDSettingDao.Properties.Variable.eq("option_ipad_allprojectsemail")).unique();
        option.setValue("0");
        // The option is set to 0 in the local settings table. A host built afterwards hides the
        // email-all layout, so the setting is read when the screen is created.
        DaoHolder.daoSession.getCDSettingDao().update(option);
        ProjectFolderFragmentActivity again = Robolectric.buildActivity(ProjectFolderFragmentActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.layout_project_emailall).getVisibility());
    }
}
