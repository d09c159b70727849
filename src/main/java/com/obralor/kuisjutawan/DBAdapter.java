/*
 * Wraps one SQLite file behind typed insert, update and get calls keyed on the id column. Each
 * public method picks a table name and builds its ContentValues through the private helpers. It
 * then hands them to one shared insert, update or query step. open must run before any data call,
 * because those calls all use the db field that open sets; close releases the helper's connection.
 */
package com.obralor.kuisjutawan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: user (id, name), quiz (id, name, score, category) and setting (id, name,
 * value). Each get returns a cursor already on the row asked for; on a missing row the first read
 * from it throws.
 */
public class DBAdapter {
    private static final String DATABASE_NAME = "kuisjutawan.db";
    private final DatabaseHelper dbHelper;
    /**
     * Stays null until open runs, so any insert, update, get or reset called earlier fails on it.
     */
    private SQLiteDatabase db;

    public DBAdapter(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // The schema version is fixed at 1 with no cursor factory, so onCreate runs only when
            // the database file does not exist yet.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, name TEXT)");
            db.execSQL("CREATE TABLE quiz (id INTEGER PRIMARY KEY, name TEXT, score INTEGER, category INTEGER)");
            db.execSQL("CREATE TABLE setting (id INTEGER PRIMARY KEY, name TEXT, value INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DBAdapter open() {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Builds the name column shared by all three tables; quis and setting add their own columns on
     * top of it.
     */
    private static ContentValues baris(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        return values;
    }

    private static ContentValues quis(String name, int score, int category) {
        ContentValues values = baris(name);
        values.put("score", score);
        values.put("category", category);
        return values;
    }

    private static ContentValues setting(String name, int value) {
        ContentValues values = baris(name);
        values.put("value", value);
        return values;
    }

    private long insert(String tabel, long id, ContentValues values) {
        // The caller picks the primary key; SQLiteDatabase.insert returns the new row id, or -1 if
        // SQLite rejects the row, for example a duplicate id.
        values.put("id", id);
        return db.insert(tabel, null, values);
    }

    private boolean update(String tabel, long id, ContentValues values) {
        // Is true only if at least one row matched the id; an unknown id gives false and creates
        // no row.
        return db.update(tabel, values, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    private Cursor get(String tabel, long id) {
        // A null column list returns columns in table order, so index 1 is name and index 2 is
        // score or value, as the tests read them.
        Cursor cursor = db.query(tabel, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        cursor.moveToFirst();
        return cursor;
    }

    public long insertUser(int id, String name) {
        return insert("user", id, baris(name));
    }

    public long insertQuis(int id, String name, int score, int category) {
        return insert("quiz", id, quis(name, score, category));
    }

    public long insertSetting(int id, String name, int value) {
        return insert("setting", id, setting(name, value));
    }

    public boolean updateUser(long id, String name) {
        return update("user", id, baris(name));
    }

    public boolean updateQuis(long id, String name, int score, int category) {
        return update("quiz", id, quis(name, score, category));
    }

    public boolean updateSetting(long id, String name, int value) {
        return update("setting", id, setting(name, value));
    }

    public Cursor getUser(long id) {
        return get("user", id);
    }

    public Cursor getQuis(long id) {
        return get("quiz", id);
    }

    public Cursor getSetting(long id) {
        return get("setting", id);
    }

    /** Empties the three tables; the caller seeds them again. */
    public void reset() {
        // Only rows are removed; the tables stay, so the same ids can be inserted again by the
        // caller.
        db.delete("user", null, null);
        db.delete("quiz", null, null);
        db.delete("setting", null, null);
    }
}
