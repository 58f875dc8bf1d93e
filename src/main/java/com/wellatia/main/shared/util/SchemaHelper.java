package com.wellatia.main.shared.util;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings one table up to its DAO's schema: the table is created anew and the old rows are kept in
 * the columns that both schemas share; new columns start empty.
 */
public class SchemaHelper {
    private static SchemaHelper instance;

    public static SchemaHelper getInstance() {
        if (instance == null) {
            instance = new SchemaHelper();
        }
        return instance;
    }

    public void migrate(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        String table = "\"" + config.tablename + "\"";
        String oldTable = "\"" + config.tablename + "_OLD\"";
        // An empty list means the table does not exist yet. Then there is nothing to move or copy,
        // and only createTable runs.
        List<String> oldColumns = columnsOf(db, config.tablename);
        if (!oldColumns.isEmpty()) {
            // Clears any table already under the _OLD name, which would otherwise make the rename
            // fail.
            db.execSQL("DROP TABLE IF EXISTS " + oldTable);
            db.execSQL("ALTER TABLE " + table + " RENAME TO " + oldTable);
        }
        try {
            // createTable is static, so invoke gets null for the instance. false makes it a plain
            // CREATE TABLE, which needs the rename above to have freed the name.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create table " + table, e);
        }
        if (oldColumns.isEmpty()) {
            return;
        }
        List<String> kept = new ArrayList<>();
        // Example: old columns _id, NAME and new columns _id, NAME, AGE copy _id and NAME. AGE
        // starts null, and any column only in the old table is lost.
        for (String column : config.allColumns) {
            if (oldColumns.contains(column)) {
                kept.add("\"" + column + "\"");
            }
        }
        if (!kept.isEmpty()) {
            String columns = TextUtils.join(",", kept);
            db.execSQL("INSERT INTO " + table + " (" + columns + ") SELECT " + columns + " FROM " + oldTable);
        }
        // The old table is dropped even when no column was shared, and its rows go with it.
        db.execSQL("DROP TABLE " + oldTable);
    }

    private List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
