/*
 * Logs in through TestSupport with an email and password, picks the second language of an event,
 * and then checks what the download left behind. It compares the stored preferences, the local
 * database against the server's tables, the files in the cache folder, and the loaded
 * translations. Every check runs after enter() returns, so the test relies on enter() having
 * finished the download.
 */
package com.wellatia.main.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellatia.main.CDModuleDao;
import com.wellatia.main.TestSupport;
import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;
import com.wellatia.standin.EventServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EventSelectionTest {

    @Test
    public void choosingAnEventsLanguageDownloadsTheEvent() throws Exception {
        EventServer server = TestSupport.server();
        EventSelectionActivity selection = TestSupport.logIn("ada@example.org", "orchid2017");
        TestSupport.enter(selection, "Northern Tech Days", "Français");

        // The stored key is looked up in the server's apikeys table to show that it was issued for
        // instance 2.
        String apikey = CommonUtils.getPrefs().getString("apikey", "");
        assertEquals(2, server.data.find("apikeys", "apikey", apikey).getInt("instanceid"));
        // The instance id is kept as a string and the language id as an int, so the two are read
        // back with different getters.
        assertEquals("2", CommonUtils.getPrefs().getString("instanceid", ""));
        assertEquals(3, CommonUtils.getPrefs().getInt("languageid", 0));

        // Every event's records (allinstances=yes), the social records of this one.
        assertEquals(server.data.findAll("modules", "instanceid", 2).size(), DaoHolder.daoSession.getCDModuleDao()
                .queryBuilder().where(CDModuleDao.Properties.InstanceId.eq(2)).count());
        assertEquals("1", CommonUtils.getBrandSetting("option_iphone_tabbarmode"));
        // The whole days table is compared, across all events, with the local row count.
        assertEquals(server.data.table("days").size(), DaoHolder.daoSession.getCDDayDao().count());
        assertEquals("Keynote", DaoHolder.daoSession.getCDScheduleDao().load(3L).getTitle());
        assertEquals("Holt", DaoHolder.daoSession.getCDPersonnelDao().load(1L).getLastName());
        assertEquals(1, (int) DaoHolder.daoSession.getCDProfileDao().load(4L).getStatus());
        // The local profile count must equal the number of the server's profiles for instance 2
        // only.
        assertEquals(server.data.findAll("profiles", "instanceid", 2).size(), DaoHolder.daoSession.getCDProfileDao().count());

        // The files, in the app's folder: the banner, the language files, the unpacked asset zip.
        for (String name : new String[]{"banner1.png", "fr.txt", "en.txt", "brand/assets/Logo.png"}) {
            // The file name is passed as the assertion message, so a failure names the missing
            // file.
            assertTrue(name, new File(AppState.cacheDirectory, name).isFile());
        }
        // The "WELCOME" entry comes from the chosen language's file.
        assertEquals("Bienvenue", AppState.translations.get("WELCOME"));
    }
}
