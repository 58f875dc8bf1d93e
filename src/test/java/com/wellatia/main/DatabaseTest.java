package com.wellatia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellatia.main.shared.util.DatabaseMigrator;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    private Database open(String name) {
        return new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), name, null) {
        }.getWritableDb();
    }

    private List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1));
        }
        cursor.close();
        return names;
    }

    @Test
    public void openHelperCreatesEveryTableAndSessionStoresAndQueries() {
        Database db = open("aci-db");
        DaoSession session = new DaoMaster(db).newSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertFalse(dao.getTablename(), columns(db, dao.getTablename()).isEmpty());
        }

        CDModuleDao modules = session.getCDModuleDao();
        modules.insert(new Module(null, 7, 2, "Agenda", 2, 1, 0, 0, "ipad_module_agenda", 0));
        modules.insert(new Module(null, 7, 1, "People", 1, 1, 0, 0, "ipad_module_personnel", 0));
        modules.insert(new Module(null, 8, 3, "Quiz", 0, 1, 0, 0, "ipad_module_quiz", 0));
        session.clear();

        List<Module> eventModules = modules.queryBuilder()
                .where(CDModuleDao.Properties.InstanceId.eq(7))
                .orderAsc(CDModuleDao.Properties.DisplayOrder).list();
        assertEquals(2, eventModules.size());
        assertEquals("People", eventModules.get(0).getModuleName());
        assertEquals("ipad_module_agenda", eventModules.get(1).getSettingName());
    }

    @Test
    public void migratorStepsKeepRowsAndUnknownVersionsFallBackToANewSchema() throws Exception {
        Database db = open("upgrade-db");
        // The content table as an older schema had it: fewer columns, one stored row.
        db.execSQL("DROP TABLE \"CDCONTENT\"");
        db.execSQL("CREATE TABLE \"CDCONTENT\" (\"_id\" INTEGER PRIMARY KEY ,\"INSTANCEID\" INTEGER,\"TYPE\" TEXT)");
        db.execSQL("INSERT INTO \"CDCONTENT\" (\"_id\", \"INSTANCEID\", \"TYPE\") VALUES (?, ?, ?)", new Object[]{5, 7, "pdf"});

        DatabaseMigrator.upgradeSchema(db, 29);

        assertTrue(columns(db, "CDCONTENT").contains("CANSHARE"));
        ContentItem kept = new DaoMaster(db).newSession().getCDContentDao().load(5L);
        assertEquals("pdf", kept.getType());
        assertEquals(Integer.valueOf(7), kept.getInstanceId());

        boolean refused = false;
        try {
            DatabaseMigrator.upgradeSchema(db, 20);
        } catch (NoSuchMethodException e) {
            refused = true;
        }
        assertTrue(refused);
    }

    @Test
    public void openHelperUpgradeDropsAndRecreatesEveryTable() {
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("old-db", 0, null);
        old.execSQL("CREATE TABLE \"CDMODULE\" (\"_id\" INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO \"CDMODULE\" (\"_id\") VALUES (1)");
        old.setVersion(20);
        old.close();

        Database db = open("old-db");

        assertEquals(DaoMaster.SCHEMA_VERSION, ((StandardDatabase) db).getSQLiteDatabase().getVersion());
        assertTrue(columns(db, "CDMODULE").contains("SETTINGNAME"));
        assertEquals(0, new DaoMaster(db).newSession().getCDModuleDao().count());
    }
}
