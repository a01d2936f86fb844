/*
 * Opens, and on first use creates, the SQLite file that holds the readings, through a nested
 * SQLiteOpenHelper whose onCreate makes one TopicMain table of topic name, source and message plus
 * two timestamp columns. A subclass builds the adapter with a Context, calls open() to get mDb,
 * and calls close() when done. open must come first, since mDb and mDbHelper stay null until then.
 */
package com.zenvovan.wordmeds.Activities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The readings database that DBHelper fills from res/raw/scriptures.csv. It is a file of its own,
 * apart from DBHelpers' WORDMeds.sqlite, whose TopicMain holds the schedule.
 */
public abstract class AbstractDbAdapter {

    private static final String DATABASE_NAME = "WORDMedsReadings.sqlite";
    private static final int DATABASE_VERSION = 1;

    protected DatabaseHelper mDbHelper;
    protected SQLiteDatabase mDb;
    protected final Context mCtx;

    /**
     * Public and static, so it can be built without an adapter, as the tests do to count TopicMain
     * rows.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE TopicMain ( "
                    + "_id integer primary key autoincrement, "
                    + "topic_name text, "
                    + "topic_source text, "
                    + "topic_msg text, "
                    + "createdAt text, "
                    + "updatedAt text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    public AbstractDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Each call makes a new helper. getWritableDatabase creates the file and runs onCreate the
     * first time, and returning this allows new X(ctx).open() in one expression.
     */
    public AbstractDbAdapter open() {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Does nothing if open() never ran; closing the helper also closes the database that mDb
     * points to.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }
}
