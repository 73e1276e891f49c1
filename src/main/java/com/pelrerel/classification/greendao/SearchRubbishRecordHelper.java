/*
 * Keeps the rubbish search history in a small SQLite table. insert removes any row with the same
 * name and then adds a new one, queryAll reads every row newest first, and delete removes one row
 * by its id. The order comes from the autoincrement _id, so the latest insert always has the
 * largest id.
 */
package com.pelrerel.classification.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrerel.classification.greendao.entity.SearchRubbishRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾搜索历史的数据库：一张表，每个搜索词一行，最近搜索的在前
 */
public class SearchRubbishRecordHelper extends SQLiteOpenHelper {

    private static final String TABLE = "search_rubbish_record";

    public SearchRubbishRecordHelper(Context context) {
        super(context, "search_rubbish.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids from being reused after deletes. A name inserted again therefore
        // gets a larger id than every earlier row and sorts first.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rubbish_name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<SearchRubbishRecordBean> queryAll() {
        List<SearchRubbishRecordBean> list = new ArrayList<>();
        // try-with-resources closes the cursor. An empty table yields an empty list, never null.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "rubbish_name"},
                null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                list.add(new SearchRubbishRecordBean(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return list;
    }

    /**
     * 同名的旧记录先删掉，所以再次搜索的词移到最前面
     */
    public void insert(String rubbishName) {
        SQLiteDatabase db = getWritableDatabase();
        // Delete then insert: if the history is [b, a] and a is searched again, the result is [a,
        // b], with a under a new id.
        db.delete(TABLE, "rubbish_name = ?", new String[]{rubbishName});
        ContentValues values = new ContentValues();
        values.put("rubbish_name", rubbishName);
        db.insert(TABLE, null, values);
    }

    /**
     * Takes the _id carried by the beans that queryAll returns.
     */
    public void delete(long id) {
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }
}
