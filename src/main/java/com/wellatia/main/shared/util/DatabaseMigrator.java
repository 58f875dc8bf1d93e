/*
 * Upgrades the greenDAO database one version step at a time by asking SchemaHelper to migrate the
 * table of the single DAO tied to that step.
 */
package com.wellatia.main.shared.util;

import com.wellatia.main.CDContentDao;
import com.wellatia.main.CDExhibitorDao;
import com.wellatia.main.CDInstanceDao;
import com.wellatia.main.CDSurveyItemDao;

import org.greenrobot.greendao.database.Database;

/**
 * Helper to do schema migrations when upgrading the database version
 */
public class DatabaseMigrator {
    private static void applyExhibitorSchema(Database db) {
        SchemaHelper.getInstance().migrate(db, CDExhibitorDao.class);
    }

    private static void applyInstanceSchema(Database db) {
        SchemaHelper.getInstance().migrate(db, CDInstanceDao.class);
    }

    private static void applyContentSchema(Database db) {
        SchemaHelper.getInstance().migrate(db, CDContentDao.class);
    }

    private static void applySurveyItemSchema(Database db) {
        SchemaHelper.getInstance().migrate(db, CDSurveyItemDao.class);
    }

    /**
     * Moves from oldVersion to oldVersion + 1 only. Versions 27 to 30 each migrate one table; e.g.
     * 29 to 30 migrates the content table.
     */
    public static void upgradeSchema(Database db, int oldVersion) throws NoSuchMethodException {
        DebugLog.log("Upgrading database from version " + oldVersion + " to version " + (oldVersion + 1));

        switch (oldVersion) {
            case 27:
                applyExhibitorSchema(db);
                break;
            case 28:
                applyInstanceSchema(db);
                break;
            case 29:
                applyContentSchema(db);
                break;
            case 30:
                applySurveyItemSchema(db);
                break;
            // Any other starting version has no migration step, and the exception message tells
            // the caller to clear the database instead.
            default:
                throw new NoSuchMethodException("Clear database due to Obsolete version");
        }
    }
}
