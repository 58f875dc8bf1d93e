package com.wellatia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellatia.main.config.AppState;
import com.wellatia.main.config.DaoHolder;
import com.wellatia.main.shared.util.CommonUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1));
        }
        cursor.close();
        return names;
    }

    /** Puts an "aci-db" of an older schema version in place and starts the app on it again. */
    private static Database restartOn(int oldVersion) {
        App app = (App) RuntimeEnvironment.getApplication();
        // The app's open handle is closed first so the file can be deleted and replaced while
        // nothing holds it.
        DaoHolder.daoSession.getDatabase().close();
        app.deleteDatabase("aci-db");
        SQLiteDatabase old = app.openOrCreateDatabase("aci-db", Context.MODE_PRIVATE, null);
        // The old CDCONTENT has only three columns and one row, id 5, so the tests can see whether
        // an upgrade adds columns and whether it keeps rows.
        old.execSQL("CREATE TABLE \"CDCONTENT\" (\"_id\" INTEGER PRIMARY KEY ,\"INSTANCEID\" INTEGER,\"TYPE\" TEXT)");
        old.execSQL("INSERT INTO \"CDCONTENT\" (\"_id\", \"INSTANCEID\", \"TYPE\") VALUES (5, 7, 'pdf')");
        // The stored user_version is what the open helper compares with the current schema version
        // to decide that an upgrade is due, and from which version.
        old.setVersion(oldVersion);
        old.close();
        // Preferences as an older install would hold them; the upgrade test expects the api key to
        // end up in AppState and the instanceid entry to be gone.
        CommonUtils.getPrefs().edit().putString("apikey", "key-1").putString("instanceid", "7").commit();

        // Running onCreate again opens aci-db anew, and that is when the upgrade runs.
        app.onCreate();
        return DaoHolder.daoSession.getDatabase();
    }

    @Test
    public void appOpensEveryTableAndTheSessionStoresAndQueries() {
        DaoSession session = DaoHolder.daoSession;
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertFalse(dao.getTablename(), columns(session.getDatabase(), dao.getTablename()).isEmpty());
        }

        CDModuleDao modules = session.getCDModuleDao();
        modules.insert(new Module(null, 7, 2, "Agenda", 2, 1, 0, 0, "ipad_module_agenda", 0));
        modules.insert(new Module(null, 7, 1, "People", 1, 1, 0, 0, "ipad_module_personnel", 0));
        modules.insert(new Module(null, 8, 3, "Quiz", 0, 1, 0, 0, "ipad_module_quiz", 0));
        // Clearing the session's identity scope makes the query below read rows from the database
        // instead of handing back the objects just inserted.
        session.clear();

        // Two of the three modules belong to instance 7; ordered by display order, People comes
        // before Agenda.
        List<Module> eventModules = modules.queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(7))
                .orderAsc(CDModuleDao.Properties.DisplayOrder).list();
        assertEquals(2, eventModules.size());
        assertEquals("People", eventModules.get(0).getModuleName());
        assertEquals("ipad_module_agenda", eventModules.get(1).getSettingName());
    }

    @Test
    public void upgradeRunsEachMigrationStepAndKeepsTheApiKey() {
        // From version 29 the migration steps run: the new columns appear in the existing tables
        // and row 5 of CDCONTENT survives.
        Database db = restartOn(29);

        assertTrue(columns(db, "CDCONTENT").contains("CANSHARE"));
        assertTrue(columns(db, "CDSURVEYITEM").contains("PREVIOUSTEXT"));
        ContentItem kept = DaoHolder.daoSession.getCDContentDao().load(5L);
        assertEquals("pdf", kept.getType());
        assertEquals("key-1", AppState.apiKey);
        assertFalse(CommonUtils.getPrefs().contains("instanceid"));
    }

    @Test
    public void upgradeFromAnUnknownVersionRecreatesTheTables() {
        // From version 20 the tables are dropped and created again, so row 5 is gone and the
        // file's version becomes the current schema version.
        Database db = restartOn(20);

        assertTrue(columns(db, "CDCONTENT").contains("CANSHARE"));
        assertNull(DaoHolder.daoSession.getCDContentDao().load(5L));
        assertEquals(DaoMaster.SCHEMA_VERSION, ((org.greenrobot.greendao.database.StandardDatabase) db).getSQLiteDatabase().getVersion());
    }
}
