package com.wellatia.main.view.main;

import static com.wellatia.main.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatia.main.Module;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.ModuleRegistry;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.main.view.agenda.AgendaActivity;
import com.wellatia.main.view.login.EventSelectionActivity;
import com.wellatia.main.view.login.StartActivity;
import com.wellatia.standin.EventServer;
import com.wellatia.v5.iwf2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The tabs view's first child holds one view per tab, so a child index is a tab position; the
     * tests click tabs by these indexes, where 2 and 3 are the third and fourth names in the tab
     * test's startsWith assertion.
     */
    private static ViewGroup tabStrip(TabFragmentActivity main) {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
    }

    /**
     * Joins the names of every row but the last with commas, casting each row item to Module. For
     * example, rows Agenda, Speakers, Support give "Agenda,Speakers". An empty list makes the
     * bound -1, so the loop never runs and the result is "".
     */
    private static String names(ListView menu) {
        StringBuilder names = new StringBuilder();
        // The event's modules; the last row (Support) is the app's own.
        for (int i = 0; i < menu.getCount() - 1; i++) {
            names.append(i > 0 ? "," : "").append(((Module) menu.getItemAtPosition(i)).getModuleName());
        }
        return names.toString();
    }

    /** The names of the event's activated modules that the server holds, in display order. */
    private static String activated(EventServer server, int event) {
        StringBuilder names = new StringBuilder();
        // Keeps the event's rows whose activated is 1 and whose settingname is a key of
        // ModuleRegistry.modules, then sorts them by displayorder so the order can be compared
        // with the menu's. optInt gives 0 for a missing field, so a row without activated is
        // dropped and one without displayorder sorts first.
        server.data.findAll("modules", "instanceid", event).stream()
                .filter(m -> m.optInt("activated") == 1 && ModuleRegistry.modules.containsKey(m.optString("settingname")))
                .sorted(java.util.Comparator.comparingInt(m -> m.optInt("displayorder")))
                .forEach(m -> names.append(names.length() > 0 ? "," : "").append(m.optString("modulename")));
        return names.toString();
    }

    @Test
    public void theSlidingMenuListsTheActivatedModulesAndOpensOne() throws Exception {
        EventServer server = TestSupport.server();
        NavigationActivity main = Robolectric.buildActivity(NavigationActivity.class,
                TestSupport.mainScreen("Harbour Health Forum", "ENTER")).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.activity_mainframe) instanceof DashboardFragment);

        ListView menu = main.findViewById(R.id.list_module_menu);
        // Comparing with activated() checks both which modules are shown and their order; the
        // startsWith check below keeps two empty lists from passing.
        assertEquals(activated(server, 1), names(menu));
        assertTrue(names(menu).startsWith("Agenda,Speakers,Log out"));
        // Row 0 is Agenda by the assertion above, so the click must start AgendaActivity with the
        // module name as the title extra.
        shadowOf(menu).performItemClick(0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AgendaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Agenda", opened.getStringExtra("title"));
    }

    @Test
    public void inTabBarModeTheFirstModulesAreTabsMoreHasTheRestAndLogoutAsks() throws Exception {
        EventServer server = TestSupport.server();
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class,
                TestSupport.mainScreen("Northern Tech Days", "English")).setup().get();
        ViewGroup strip = tabStrip(main);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.append(i > 0 ? "," : "").append(((TextView) strip.getChildAt(i).findViewById(android.R.id.title)).getText());
        }
        List<String> modules = java.util.Arrays.asList(activated(server, 2).split(","));
        // The strip shows the first four activated modules and then a MORE tab; with modules
        // A,B,C,D,E,F the expected text is "A,B,C,D,MORE".
        assertEquals(String.join(",", modules.subList(0, 4)) + ",MORE", tabs.toString());
        assertTrue(tabs.toString().startsWith("Agenda,Speakers,Refresh,Log out"));
        ListView more = main.findViewById(R.id.list_module_menu);
        // The sliding list holds the modules from index 4 on, and names() leaves out its last row,
        // which the next assertion checks is Support.
        assertEquals(String.join(",", modules.subList(4, modules.size())), names(more));
        // getView with a null convertView inflates a fresh row, so the label is read from the
        // adapter whether or not the row is laid out.
        assertEquals("Support", ((TextView) more.getAdapter().getView(more.getCount() - 1, null, more)
                .findViewById(R.id.text_module_menu_name)).getText().toString());

        // Tab 3 is Log out; the main looper is idled so that whatever the click queued runs before
        // the latest dialog is read.
        strip.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.logout_confirmation),
                ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
        // Confirming must return to StartActivity and leave the app logged out.
        confirm.findViewById(R.id.button_ok).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CommonUtils.isLoggedIn());
    }

    @Test
    public void refreshDownloadsWhatChangedSinceTheLastDownload() throws Exception {
        EventServer server = TestSupport.server();
        TabFragmentActivity main = Robolectric.buildActivity(TabFragmentActivity.class,
                TestSupport.mainScreen("Northern Tech Days", "English")).setup().get();
        // The timestamp of the last full download is read before anything changes: the server then
        // edits schedule 3, and schedule 1 is deleted only from the local database.
        int downloaded = CommonUtils.getMaxTimeStamp("DownloadAll");
        server.data.touch(server.data.find("schedule", "scheduleid", 3).put("title", "Keynote: robots at sea"));
        // Because this row is unchanged on the server, a refresh that asks only for changes since
        // the timestamp must not bring it back; the final assertNull checks this.
        DaoHolder.daoSession.getCDScheduleDao().deleteByKey(1L);

        // Tab 2 is Refresh; it opens EventSelectionActivity, which is built from that intent and
        // passed to nextStarted to run the reload.
        tabStrip(main).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(EventSelectionActivity.class.getName(), again.getComponent().getClassName());
        Activity reloading = Robolectric.buildActivity(EventSelectionActivity.class, again).setup().get();
        nextStarted(reloading);

        assertEquals(1700000000, downloaded);
        List<EventServer.Request> downloads = server.callsTo("/api/sync/all");
        // The last sync call must carry the earlier timestamp as its timestamp parameter. So
        // schedule 3 has the new title, schedule 1 stays missing, and the stored timestamp moves
        // past the old one.
        assertEquals(String.valueOf(downloaded), downloads.get(downloads.size() - 1).get("timestamp"));
        assertEquals("Keynote: robots at sea", DaoHolder.daoSession.getCDScheduleDao().load(3L).getTitle());
        assertNull(DaoHolder.daoSession.getCDScheduleDao().load(1L));
        assertTrue(CommonUtils.getMaxTimeStamp("DownloadAll") > downloaded);
    }
}
