/*
 * Stores area codes in one SQLite table, area_codes, with id, code and area columns, which is
 * created when the database is first opened. Each method gets the database through
 * getWritableDatabase, runs its statement and closes it before returning, so no connection is held
 * between calls. Reads map columns 0, 1 and 2 by position to id, code and area, which depends on
 * the column order set in onCreate.
 */
package self.redway.localcall.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class CodeDatabase extends SQLiteOpenHelper {
    public CodeDatabase (Context context) {
        // Version 1 database file; SQLiteOpenHelper calls onCreate when the file does not exist
        // yet.
        super (context, "local_call_pro.db", null, 1);
    }
    
    public int addEntry (AreaCode areaCode) {
        ContentValues values = new ContentValues ();
        values.put ("code", areaCode.getCode ());
        values.put ("area", areaCode.getArea ());
        SQLiteDatabase db = getWritableDatabase ();
        // The id column is not set here, so SQLite assigns it. insert returns -1 on failure, and
        // the cast keeps that as -1.
        long rowId = db.insert ("area_codes", null, values);
        db.close ();
        return (int) rowId;
    }
    
    public ArrayList getAllEntries () {
        ArrayList areaCodes = new ArrayList ();
        String select = String.format ("SELECT * FROM %s ORDER BY %s ASC",
            "area_codes", "area");
        SQLiteDatabase db = getWritableDatabase ();
        Cursor cursor = db.rawQuery (select, null);
        // On an empty table moveToFirst is false and an empty list is returned. Otherwise the loop
        // advances through getCount rows, which come sorted by area.
        if (cursor.moveToFirst ()) {
            for (int i = 0; i < cursor.getCount (); i++) {
                AreaCode areaCode = new AreaCode (
                    cursor.getInt (0),
                    cursor.getString (1),
                    cursor.getString (2)
                    );
                areaCodes.add (areaCode);
                cursor.moveToNext ();
            }
        }
        cursor.close ();
        db.close ();
        return areaCodes;
    }
    
    public AreaCode getEntry (int id) {
        String select = String.format ("SELECT * FROM %s WHERE %s = %s",
            "area_codes", "id", id);
        SQLiteDatabase db = getWritableDatabase ();
        Cursor cursor = db.rawQuery (select, null);
        AreaCode areaCode = new AreaCode ();
        if (cursor.moveToFirst ()) {
            areaCode.setId (cursor.getInt (0));
            areaCode.setCode (cursor.getString (1));
            areaCode.setArea (cursor.getString (2));
        } else {
            // An unknown id gives null rather than an empty AreaCode, so callers must check for
            // it.
            areaCode = null;
        }
        cursor.close ();
        db.close ();
        return areaCode;
    }
    
    public void updateEntry (int id, String area, String code) {
        String select = String.format ("SELECT * FROM %s WHERE %s = %s",
            "area_codes", "id", id);
        SQLiteDatabase db = getWritableDatabase ();
        Cursor cursor = db.rawQuery (select, null);
        // The update runs only when the SELECT finds the row, so an unknown id changes nothing.
        // Code and area are written by two separate statements.
        if (cursor.moveToFirst ()) {
            // Values are bound as arguments, not spliced into the SQL text
            String query = String.format ("UPDATE %s SET %s = ? WHERE %s = %d",
                "area_codes", "code", "id", id);
            db.execSQL (query, new Object[] {code});
            query = String.format ("UPDATE %s SET %s = ? WHERE %s = %d",
                "area_codes", "area", "id", id);
            db.execSQL (query, new Object[] {area});
        }
        cursor.close ();
        db.close ();
    }
    
    public void deleteEntry (int id) {
        SQLiteDatabase db = getWritableDatabase ();
        // Deleting an id that is not present removes nothing and raises no error.
        String delete = "DELETE FROM area_codes WHERE id = "+id;
        db.execSQL (delete);
        db.close ();
    }
    
    @Override
    public void onCreate (SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so the value that insert
        // returns is the new row's id.
        String create = String.format ("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT, %s TEXT)",
            "area_codes", "id", "code", "area");
        db.execSQL (create);
    }
    
    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
            
    }
}
