/*
 * Opens the greenDAO database and handles any schema change by discarding all data. onUpgrade
 * drops every table regardless of the two version numbers and recreates them through onCreate.
 */
package com.galvetec.synag.cloud.cn.GreendaoDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixbenex.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens "note-db". The schema has one version so far; an upgrade rebuilds the tables.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true argument lets the drop skip tables that do not exist.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
