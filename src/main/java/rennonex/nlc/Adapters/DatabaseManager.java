/*
 * Stores notification JSON strings in seven SQLite tables, one per notification kind, each keyed
 * by the integer "pk" field read from the JSON. Every add method parses "pk", then inserts the id
 * with the raw text. The matching getter returns the stored texts in descending id order. All
 * methods share the single database handle managed by SQLiteOpenHelper, which runs onCreate the
 * first time a getter opens the file. onUpgrade and delete both drop all seven tables and then
 * call onCreate, so they leave the tables empty.
 */
package rennonex.nlc.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No database is opened in the constructor; the file and tables appear on the first
 * getWritableDatabase or getReadableDatabase call made by the methods below.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper, which keeps the database in the app's private
     * databases directory.
     */
    public static final String DB_NAME = "nlc_notify.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices holding an older file, and
     * onUpgrade discards every stored notification.
     */
    private static final int DB_VERSION = 1;

    // ---------------------- general notifications ---------------------------
    private final String TABLE_GENERAL = "generalNotify";
    /**
     * Each table pairs an INTEGER PRIMARY KEY id with a TEXT column holding the whole JSON string;
     * column names are public while table names are private.
     */
    public final String COL_GEN_ID = "genID";
    public final String COL_GEN_JSON = "genJson";

    // ---------------------- newsNotify ---------------------------
    private final String TABLE_NEWS = "newsNotify";
    public final String COL_NEWS_ID = "newsID";
    public final String COL_NEWS_JSON = "newsJson";

    // ---------------------- placementNotify ---------------------------
    private final String TABLE_PLACEMENT = "placementNotify";
    public final String COL_PLACE_ID = "placeID";
    public final String COL_PLACE_JSON = "placeJson";

    // ---------------------- mootNotify ---------------------------
    private final String TABLE_MOOT = "MootNotify";
    public final String COL_MOOT_ID = "mootID";
    public final String COL_MOOT_JSON = "mootJson";

    // ---------------------- aluNotify ---------------------------
    private final String TABLE_ALU = "aluNotify";
    public final String COL_ALU_ID = "aluID";
    public final String COL_ALU_JSON = "aluJson";

    // ---------------------- aluOutstandNotify ---------------------------
    private final String TABLE_ALU_OUTSTAND = "aluOutNotify";
    public final String COL_ALU_OUT_ID = "aluOutID";
    public final String COL_ALU_OUT_JSON = "aluOutJson";

    // ---------------------- mootAchNotify ---------------------------
    private final String TABLE_MOOT_ACH = "mootAchNotify";
    public final String COL_MOOT_ACH_ID = "mootAchID";
    public final String COL_MOOT_ACH_JSON = "mootAchJson";

    /**
     * Only records the name and version; the schema is built later by onCreate.
     */
    public DatabaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes each id column an alias for SQLite's rowid, so ids are unique
        // per table and the getters' ORDER BY on it needs no extra index.
        String CREATE_GEN_NOTIFY = "CREATE TABLE " + TABLE_GENERAL + "(" + COL_GEN_ID + " INTEGER PRIMARY KEY," + COL_GEN_JSON + " TEXT" + ")";
        String CREATE_NEWS_NOTIFY = "CREATE TABLE " + TABLE_NEWS + "(" + COL_NEWS_ID + " INTEGER PRIMARY KEY," + COL_NEWS_JSON + " TEXT" + ")";
        String CREATE_PLACEMENT_NOTIFY = "CREATE TABLE " + TABLE_PLACEMENT + "(" + COL_PLACE_ID + " INTEGER PRIMARY KEY," + COL_PLACE_JSON + " TEXT" + ")";
        String CREATE_MOOT_NOTIFY = "CREATE TABLE " + TABLE_MOOT + "(" + COL_MOOT_ID + " INTEGER PRIMARY KEY," + COL_MOOT_JSON + " TEXT" + ")";
        String CREATE_ALU_NOTIFY = "CREATE TABLE " + TABLE_ALU + "(" + COL_ALU_ID + " INTEGER PRIMARY KEY," + COL_ALU_JSON + " TEXT" + ")";
        String CREATE_ALU_OUT_NOTIFY = "CREATE TABLE " + TABLE_ALU_OUTSTAND + "(" + COL_ALU_OUT_ID + " INTEGER PRIMARY KEY," + COL_ALU_OUT_JSON + " TEXT" + ")";
        String CREATE_MOOT_ACH_NOTIFY = "CREATE TABLE " + TABLE_MOOT_ACH + "(" + COL_MOOT_ACH_ID + " INTEGER PRIMARY KEY," + COL_MOOT_ACH_JSON + " TEXT" + ")";
        // Plain CREATE TABLE without IF NOT EXISTS throws if a table already exists, which is why
        // onUpgrade and delete drop every table before calling this.
        db.execSQL(CREATE_GEN_NOTIFY);
        db.execSQL(CREATE_NEWS_NOTIFY);
        db.execSQL(CREATE_PLACEMENT_NOTIFY);
        db.execSQL(CREATE_MOOT_NOTIFY);
        db.execSQL(CREATE_ALU_NOTIFY);
        db.execSQL(CREATE_ALU_OUT_NOTIFY);
        db.execSQL(CREATE_MOOT_ACH_NOTIFY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores oldVersion and newVersion: all seven tables are dropped and recreated empty,
        // with no rows carried over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GENERAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOOT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALU);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACEMENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALU_OUTSTAND);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOOT_ACH);
        onCreate(db);
    }

    // general notifications
    public void addNotifyGen(String notify) {
        // The id comes from the JSON's integer "pk"; if the text is not valid JSON or has no "pk",
        // the JSONException is printed, pk stays 0, and the raw text is still stored under id 0.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            int pk = 0;
            try {
                JSONObject parse = new JSONObject(notify);
                // For '{"pk": 42, ...}' the row is stored with genID 42 and the full string in
                // genJson.
                pk = parse.getInt("pk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put(COL_GEN_ID, pk);
            values.put(COL_GEN_JSON, notify);
            // insert, unlike insertOrThrow, returns -1 instead of throwing when the id already
            // exists, so a repeated pk, or a second text that fell back to 0, leaves the earlier
            // row unchanged.
            db.insert(TABLE_GENERAL, null, values);
        } catch (Exception e) {
            // Catches anything else, such as a failure to open the database, so the caller gets no
            // sign that nothing was stored.
            e.printStackTrace();
        }

    }

    // News notifications
    public void addNotifyNews(String notify) {
        // Same steps as addNotifyGen, writing to the news table.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            int pk = 0;
            try {
                JSONObject parse = new JSONObject(notify);
                pk = parse.getInt("pk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put(COL_NEWS_ID, pk);
            values.put(COL_NEWS_JSON, notify);
            db.insert(TABLE_NEWS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // placement notifications
    public void addNotifyPlace(String notify) {
        // Same steps as addNotifyGen, writing to the placement table.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            int pk = 0;
            try {
                JSONObject parse = new JSONObject(notify);
                pk = parse.getInt("pk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put(COL_PLACE_ID, pk);
            values.put(COL_PLACE_JSON, notify);
            db.insert(TABLE_PLACEMENT, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // moot notifications
    public void addNotifyMoot(String notify) {
        // Same steps as addNotifyGen, writing to the moot table.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            int pk = 0;
            try {
                JSONObject parse = new JSONObject(notify);
                pk = parse.getInt("pk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put(COL_MOOT_ID, pk);
            values.put(COL_MOOT_JSON, notify);
            db.insert(TABLE_MOOT, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // alumni notifications
    public void addNotifyAlu(String notify) {
        // Unlike the other add methods there is no outer try, so an exception from opening the
        // database or building the values reaches the caller.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        int pk = 0;
        try {
            JSONObject parse = new JSONObject(notify);
            pk = parse.getInt("pk");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        values.put(COL_ALU_ID, pk);
        values.put(COL_ALU_JSON, notify);
        db.insert(TABLE_ALU, null, values);
    }

    // Moot achievers notifications
    public void addNotifyMootAch(String notify) {
        // Same steps as addNotifyGen, writing to the moot achievers table.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            int pk = 0;
            try {
                JSONObject parse = new JSONObject(notify);
                pk = parse.getInt("pk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put(COL_MOOT_ACH_ID, pk);
            values.put(COL_MOOT_ACH_JSON, notify);
            db.insert(TABLE_MOOT_ACH, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Alumni outstanding notifications
    public void addNotifyAluOut(String notify) {
        // Same steps as addNotifyGen, writing to the alumni outstanding table.
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            int pk = 0;
            try {
                JSONObject parse = new JSONObject(notify);
                pk = parse.getInt("pk");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            values.put(COL_ALU_OUT_ID, pk);
            values.put(COL_ALU_OUT_JSON, notify);
            db.insert(TABLE_ALU_OUTSTAND, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only the JSON column, highest id first: rows with ids 3, 7 and 5 come back as the
     * texts stored under 7, 5, 3, each exactly as passed to addNotifyGen.
     */
    public ArrayList<String> getAllGenNotify() {
        ArrayList<String> genNotification = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_GENERAL + " order by " + COL_GEN_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned, never null.
        while (!cursor.isAfterLast()) {
            genNotification.add(cursor.getString(cursor.getColumnIndex(COL_GEN_JSON)));
            cursor.moveToNext();
        }
        // Only the cursor is closed; the database handle stays cached in SQLiteOpenHelper for
        // later calls.
        cursor.close();

        return genNotification;
    }

    /**
     * Same read loop as getAllGenNotify, over the news table.
     */
    public ArrayList<String> getAllNewsNotify() {
        ArrayList<String> newsNotification = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_NEWS + " order by " + COL_NEWS_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            newsNotification.add(cursor.getString(cursor.getColumnIndex(COL_NEWS_JSON)));
            cursor.moveToNext();
        }
        cursor.close();

        return newsNotification;
    }

    /**
     * Same read loop as getAllGenNotify, over the placement table.
     */
    public ArrayList<String> getAllPlaceNotify() {
        ArrayList<String> placeNotification = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_PLACEMENT + " order by " + COL_PLACE_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            placeNotification.add(cursor.getString(cursor.getColumnIndex(COL_PLACE_JSON)));
            cursor.moveToNext();
        }
        cursor.close();

        return placeNotification;
    }

    /**
     * Same read loop as getAllGenNotify, over the moot table.
     */
    public ArrayList<String> getAllMootNotify() {
        ArrayList<String> mootNotification = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_MOOT + " order by " + COL_MOOT_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            mootNotification.add(cursor.getString(cursor.getColumnIndex(COL_MOOT_JSON)));
            cursor.moveToNext();
        }
        cursor.close();

        return mootNotification;
    }

    /**
     * Same read loop as getAllGenNotify, over the alumni table.
     */
    public ArrayList<String> getAllAluNotify() {
        ArrayList<String> aluNotification = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_ALU + " order by " + COL_ALU_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            aluNotification.add(cursor.getString(cursor.getColumnIndex(COL_ALU_JSON)));
            cursor.moveToNext();
        }
        cursor.close();

        return aluNotification;
    }

    /**
     * Same read loop as getAllGenNotify, over the alumni outstanding table.
     */
    public ArrayList<String> getAllAluOutNotify() {
        ArrayList<String> aluNotification = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_ALU_OUTSTAND + " order by " + COL_ALU_OUT_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            aluNotification.add(cursor.getString(cursor.getColumnIndex(COL_ALU_OUT_JSON)));
            cursor.moveToNext();
        }
        cursor.close();

        return aluNotification;
    }

    /**
     * Same read loop as getAllGenNotify, over the moot achievers table; the list variable name
     * does not affect which table is read.
     */
    public ArrayList<String> getAllMootAchNotify() {
        ArrayList<String> aluNotification = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "select * from " + TABLE_MOOT_ACH + " order by " + COL_MOOT_ACH_ID + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            aluNotification.add(cursor.getString(cursor.getColumnIndex(COL_MOOT_ACH_JSON)));
            cursor.moveToNext();
        }
        cursor.close();

        return aluNotification;
    }

    /**
     * Clears every notification by dropping and recreating all seven tables, leaving the same
     * empty schema a fresh install has; the file and version number stay as they are.
     */
    public void delete() {
        // getReadableDatabase returns the writable handle unless the database could only be opened
        // read-only, in which case the DROP statements below throw.
        SQLiteDatabase db = this.getReadableDatabase();

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GENERAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOOT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALU);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACEMENT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALU_OUTSTAND);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOOT_ACH);

        // Must follow the drops: the plain CREATE TABLE statements would fail on existing tables,
        // and without recreating them the getters would query tables that no longer exist.
        onCreate(db);
    }

}
