/*
 * Opens the greenDAO database and handles every schema version change by calling
 * DaoMaster.dropAllTables and then onCreate, with no data migration.
 */
package com.ef.mobile.persistence.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/** WARNING: Drops all table on Upgrade! Use only during development. */
public class DevOpenHelper extends DaoMaster.OpenHelper {
    public DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DevOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        DaoMaster.dropAllTables(db, true);
        // onCreate must run after the drop, or the database would be left without the tables the
        // DAOs need.
        onCreate(db);
    }
}
