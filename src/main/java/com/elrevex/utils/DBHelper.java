/*
 * Stores calendar entries in one SQLite table through SQLiteOpenHelper, which creates the table on
 * first open and drops and recreates it when the version rises. Each row has an autoincrement id,
 * a date string, event text and an event id. The date string is the key for update, single fetch,
 * existence check and delete. Read methods map rows into CalendarData objects, while getAllData
 * hands the open Cursor to the caller. Each method gets the database from getWritableDatabase or
 * getReadableDatabase on every call.
 */
package com.elrevex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elrevex.model.CalendarData;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static final String LOG = DBHelper.class.getName();

    //DATABASE NAME
    private static final String DATABASE_NAME = "CalendarData.db";

    // Database VERSION
    private static final int DATABASE_VERSION = 1;

    //TABLENAME

    private static final String TABLE_CALENDAR = "calendar";

    /**
     * These column names are public so callers of getAllData can read the returned Cursor by name.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_DATE = "date";
    public static final String KEY_EVENT = "event";
    public static final String KEY_EVENT_ID = "event_id";
    public static final String KEY_START = "start";
    public static final String KEY_END = "end";

    /**
     * The column order here (_id, date, event, event_id, start, end) is what getDataByEvent relies
     * on when it reads columns 0 to 3 by position.
     */
    private static final String CREATE_TABLE_CALENDAR = "CREATE TABLE "
            + TABLE_CALENDAR + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_DATE
            + " TEXT," + KEY_EVENT + " TEXT," + KEY_EVENT_ID + " INTEGER," + KEY_START
            + " INTEGER," + KEY_END + " INTEGER" + ")";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CALENDAR);
        GeneralClass.printLog("database created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored entry before onCreate rebuilds an empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALENDAR);
        // create new tables
        onCreate(db);

    }

    // ------------------------ "calendar" table methods ----------------//
    /*
     * Creating a Data
     */
    public long insertData(CalendarData data) {
        // Only date, event and event id are written, so start and end stay NULL. db.insert returns
        // the new row id, or -1 if the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DATE, data.getSelectedDate());
        values.put(KEY_EVENT, data.getEvent());
        values.put(KEY_EVENT_ID, data.getEventID());

        // insert row
        return db.insert(TABLE_CALENDAR, null, values);

    }

    /*
     * updating the data of a date
     */
    public int updateData(String eventDate, String event, int eventID) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DATE, eventDate);
        values.put(KEY_EVENT, event);
        values.put(KEY_EVENT_ID, eventID);
        // The where clause matches on date, so every row with that date is rewritten. The returned
        // count is 0 when the date has no entry, and no row is inserted in that case.
        GeneralClass.printLog("Update event : " + event);
        // updating row
        int update_query = db.update(TABLE_CALENDAR, values, KEY_DATE + " = ?",
                new String[]{eventDate});
        GeneralClass.printLog("update query : " + update_query);
        return update_query;
    }

    /*
     * getting a single date data
     */
    public CalendarData getSingleDateData(String selectedDate) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_CALENDAR + " WHERE " + KEY_DATE
                + " = ?";

        Log.e(LOG, selectQuery);

        // When no row matches, moveToFirst returns false and the column reads below throw, so
        // CheckIsDataAlreadyInDBorNot can be used to test the date first. With several matching
        // rows, only the first is returned.
        Cursor c = db.rawQuery(selectQuery, new String[]{selectedDate});
        if (c != null)
            c.moveToFirst();

        CalendarData data = new CalendarData();
        data.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        data.setSelectedDate(c.getString(c.getColumnIndex(KEY_DATE)));
        data.setEvent(c.getString(c.getColumnIndex(KEY_EVENT)));
        data.setEventID(c.getInt(c.getColumnIndex(KEY_EVENT_ID)));
        c.close();

        return data;
    }

    /*
     * getting All data by event
     */

    public List<CalendarData> getDataByEvent(int event_id) {
        List<CalendarData> events = new ArrayList<CalendarData>();
        // event_id is an int, so concatenating it yields a plain numeric comparison such as
        // event_id=3.
        String selectQuery = "SELECT * FROM " + TABLE_CALENDAR + " WHERE "
                + KEY_EVENT_ID + "=" + event_id;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    CalendarData data = new CalendarData();
                    // Columns are read by position, which follows the CREATE TABLE order.
                    // getString followed by parseInt turns the integer columns back into ints.
                    data.setId(Integer.parseInt(c.getString(0)));
                    data.setSelectedDate(c.getString(1));
                    String date = c.getString(1);
                    GeneralClass.printLog("dates----->" + date);
                    data.setEvent(c.getString(2));
                    data.setEventID(Integer.parseInt(c.getString(3)));
                    // Adding data to list
                    events.add(data);
                } while (c.moveToNext());
            }
            c.close();
            // The database is closed after reading, and the next getReadableDatabase call reopens
            // it.
            db.close();
        }

        return events;
    }

    // getting all events
    public List<CalendarData> getAllEvents() {
        List<CalendarData> allData = new ArrayList<CalendarData>();
        String selectQuery = "SELECT  * FROM " + TABLE_CALENDAR;

        Log.e(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    CalendarData data = new CalendarData();
                    // Columns are looked up by name here, so the mapping does not depend on column
                    // order.
                    data.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                    data.setSelectedDate(c.getString(c.getColumnIndex(KEY_DATE)));
                    data.setEvent(c.getString(c.getColumnIndex(KEY_EVENT)));
                    data.setEventID(c.getInt(c.getColumnIndex(KEY_EVENT_ID)));

                    // Adding data to list
                    allData.add(data);
                } while (c.moveToNext());
            }
            c.close();
            db.close();
        }

        return allData;
    }


    // getting all events
    public Cursor getAllData() {

        String selectQuery = "SELECT  * FROM " + TABLE_CALENDAR;

        SQLiteDatabase db = this.getReadableDatabase();
        // The Cursor is returned open and positioned before the first row, so the caller must move
        // it and close it.
        Cursor c = db.rawQuery(selectQuery, null);

        return c;
    }

    //check duplicate date

    public boolean CheckIsDataAlreadyInDBorNot(String eventDate) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the existence of a first row matters, and the cursor is closed on both branches
        // before returning.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CALENDAR + " WHERE " + KEY_DATE + "=?", new String[]{eventDate});
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    // Deleting a Event for a particular date
    public void deleteEventDate(String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with that date. A date with no entry deletes nothing.
        db.delete(TABLE_CALENDAR, KEY_DATE + " = ?",
                new String[]{date});

    }

    // Deleting all data of the calendar table
    public void removeAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where clause deletes all rows but keeps the table.
        db.delete(TABLE_CALENDAR, null, null);

    }

    //Close DB
    public void closeDB() {
        // getReadableDatabase opens the database if needed, so close always acts on an open
        // handle.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }


}
