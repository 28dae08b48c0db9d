/*
 * Persists media records in one SQLite table, where each row pairs an item's folder path and
 * original path with the path kept in hidden_path, plus its name, thumbnail, MIME type, duration,
 * date, bucket id and folder name, all stored as text. Writes go through insertMedia and
 * updateMediaPath. Reads go through getAllMedia, getMediaPerFolder and getOriginalPath, and rows
 * are removed by hidden path or by folder path. Each public method takes its own handle from the
 * helper into the shared db field, so no open or init call is needed before any of them. Insert,
 * update and the three readers close that handle before returning.
 */
package com.my.media.lock.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.multiselectedmedia.models.MediaModel;

import java.util.ArrayList;

public class MyDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "DialerDatabase";
    private static final String TABLE_NAME = "table_hide_data";

    /**
     * Raising this number makes the helper call onUpgrade on an existing database, which discards
     * every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String COLUMN_ID = "Id";

    /**
     * These column names are shared by CREATE_TABLE, the ContentValues keys and the query
     * projections. Because onCreate runs only when no database exists yet, renaming one on an
     * installed database also needs a version bump.
     */
    private static final String COLUMN_FOLDER_PATH = "folder_path";
    private static final String COLUMN_ORIGINAL_PATH = "original_path";
    private static final String COLUMN_HIDDEN_PATH = "hidden_path";
    private static final String COLUMN_MEDIA_NAME = "media_name";
    private static final String COLUMN_MEDIA_THUMB_PATH = "media_thumb_path";
    private static final String COLUMN_MEDIA_MIME_TYPE = "media_mime_type";
    private static final String COLUMN_MEDIA_DURATION = "media_duration";
    private static final String COLUMN_MEDIA_DATE = "media_date";
    private static final String COLUMN_BUCKET_ID = "bucket_id";
    private static final String COLUMN_MEDIA_FOLDERNAME = "folder_name";

    /**
     * Overwritten by every public method with the handle it just opened, so it refers to whichever
     * handle was opened most recently.
     */
    SQLiteDatabase db;

    /**
     * Duration and date are TEXT like every other column, so they are stored and read back as
     * strings. Id is filled in by SQLite and is never copied into a MediaModel.
     */
    private String CREATE_TABLE = "create table " + TABLE_NAME + "( "
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_FOLDER_PATH + " TEXT,"
            + COLUMN_ORIGINAL_PATH + " TEXT,"
            + COLUMN_HIDDEN_PATH + " TEXT,"
            + COLUMN_MEDIA_NAME + " TEXT,"
            + COLUMN_MEDIA_THUMB_PATH + " TEXT,"
            + COLUMN_MEDIA_MIME_TYPE + " TEXT,"
            + COLUMN_MEDIA_DURATION + " TEXT,"
            + COLUMN_MEDIA_DATE + " TEXT,"
            + COLUMN_BUCKET_ID + " TEXT,"
            + COLUMN_MEDIA_FOLDERNAME + " TEXT)";

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate also runs from onUpgrade, so the field holds the handle passed in by whichever
        // path created the table.
        this.db = db;
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.db = db;
        // No rows are carried over. The table is dropped and rebuilt from CREATE_TABLE.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Reuses onCreate so that the fresh table always matches CREATE_TABLE.
        onCreate(db);
    }

    //Insert a hidden media entry into the database
    public boolean insertMedia(MediaModel mediaModel) {
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(COLUMN_FOLDER_PATH, mediaModel.getFolderPath());
        cv.put(COLUMN_ORIGINAL_PATH, mediaModel.getSource_path());
        cv.put(COLUMN_HIDDEN_PATH, mediaModel.getMedia_path());
        cv.put(COLUMN_MEDIA_NAME, mediaModel.getMedia_name());
        cv.put(COLUMN_MEDIA_THUMB_PATH, mediaModel.getMedia_thumb());
        cv.put(COLUMN_MEDIA_MIME_TYPE, mediaModel.getMedia_mime_type());
        cv.put(COLUMN_MEDIA_DURATION, mediaModel.getMedia_duration());
        cv.put(COLUMN_MEDIA_DATE, mediaModel.getDate());
        cv.put(COLUMN_BUCKET_ID, mediaModel.getBucket_id());
        cv.put(COLUMN_MEDIA_FOLDERNAME, mediaModel.getMedia_folder_name());

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, which the
        // return below turns into false.
        long res = db.insert(TABLE_NAME, null, cv);

        // The handle is closed right after the write. The next call reopens it through the helper.
        db.close();

        return res != -1;
    }

    /**
     * Finds rows by original_path and overwrites every column from the model, including
     * original_path with the same value. If several rows share that path, all of them are changed.
     * Returns true when at least one row matched and false when none did.
     */
    public boolean updateMediaPath(MediaModel mediaModel) {
        db = getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(COLUMN_FOLDER_PATH, mediaModel.getFolderPath());
        cv.put(COLUMN_ORIGINAL_PATH, mediaModel.getSource_path());
        cv.put(COLUMN_HIDDEN_PATH, mediaModel.getMedia_path());
        cv.put(COLUMN_MEDIA_NAME, mediaModel.getMedia_name());
        cv.put(COLUMN_MEDIA_THUMB_PATH, mediaModel.getMedia_thumb());
        cv.put(COLUMN_MEDIA_MIME_TYPE, mediaModel.getMedia_mime_type());
        cv.put(COLUMN_MEDIA_DURATION, mediaModel.getMedia_duration());
        cv.put(COLUMN_MEDIA_DATE, mediaModel.getDate());
        cv.put(COLUMN_BUCKET_ID, mediaModel.getBucket_id());
        cv.put(COLUMN_MEDIA_FOLDERNAME, mediaModel.getMedia_folder_name());

        // update returns the number of changed rows as an int, which is widened to long here.
        long res = db.update(TABLE_NAME, cv, COLUMN_ORIGINAL_PATH + "=?", new String[]{mediaModel.getSource_path()});

        db.close();

        return res > 0;
    }

    /**
     * Builds one MediaModel per stored row in cursor order. The first query argument asks for
     * distinct rows, but the unique Id is in the projection, so no row is folded into another.
     */
    public ArrayList<MediaModel> getAllMedia() {
        ArrayList<MediaModel> arrayList = new ArrayList<>();
        db = getReadableDatabase();
        Cursor cursor = db.query(true, TABLE_NAME,
                new String[]{COLUMN_ID,
                        COLUMN_FOLDER_PATH,
                        COLUMN_ORIGINAL_PATH,
                        COLUMN_HIDDEN_PATH,
                        COLUMN_MEDIA_NAME,
                        COLUMN_MEDIA_THUMB_PATH,
                        COLUMN_MEDIA_MIME_TYPE,
                        COLUMN_MEDIA_DURATION,
                        COLUMN_MEDIA_DATE,
                        COLUMN_BUCKET_ID,
                        COLUMN_MEDIA_FOLDERNAME,
                }, null, null, null, null, null, null);

        // With no rows the loop is skipped and an empty list is returned, never null.
        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                // The cursor starts before the first row, so the first moveToNext lands on row 0.
                // The loop runs exactly getCount times.
                cursor.moveToNext();
                MediaModel mediaModel = new MediaModel();
                // Column indexes are looked up by name on every row, so the order of the
                // projection above does not matter.
                mediaModel.setFolderPath(cursor.getString(cursor.getColumnIndex(COLUMN_FOLDER_PATH)));
                mediaModel.setSource_path(cursor.getString(cursor.getColumnIndex(COLUMN_ORIGINAL_PATH)));
                mediaModel.setMedia_path(cursor.getString(cursor.getColumnIndex(COLUMN_HIDDEN_PATH)));
                mediaModel.setMedia_name(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_NAME)));
                mediaModel.setMedia_mime_type(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_MIME_TYPE)));
                mediaModel.setMedia_duration(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_DURATION)));
                mediaModel.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_DATE)));
                mediaModel.setBucket_id(cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_ID)));

                mediaModel.setMedia_folder_name(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_FOLDERNAME)));
                mediaModel.setMedia_thumb(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_THUMB_PATH)));
                arrayList.add(mediaModel);
            }

        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Same mapping as getAllMedia, limited to rows whose folder_path equals the argument exactly
     * as a string. A path that differs only by a trailing slash matches nothing.
     */
    public ArrayList<MediaModel> getMediaPerFolder(String folderPath) {
        ArrayList<MediaModel> arrayList = new ArrayList<>();
        db = getReadableDatabase();
        Cursor cursor = db.query(true, TABLE_NAME,
                new String[]{COLUMN_ID,
                        COLUMN_FOLDER_PATH,
                        COLUMN_ORIGINAL_PATH,
                        COLUMN_HIDDEN_PATH,
                        COLUMN_MEDIA_NAME,
                        COLUMN_MEDIA_THUMB_PATH,
                        COLUMN_MEDIA_MIME_TYPE,
                        COLUMN_MEDIA_DURATION,
                        COLUMN_MEDIA_DATE,
                        COLUMN_BUCKET_ID,
                        COLUMN_MEDIA_FOLDERNAME,
                }, COLUMN_FOLDER_PATH + "=?", new String[]{folderPath}, null, null, null, null);

        if (cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                MediaModel mediaModel = new MediaModel();
                mediaModel.setFolderPath(cursor.getString(cursor.getColumnIndex(COLUMN_FOLDER_PATH)));
                mediaModel.setSource_path(cursor.getString(cursor.getColumnIndex(COLUMN_ORIGINAL_PATH)));
                mediaModel.setMedia_path(cursor.getString(cursor.getColumnIndex(COLUMN_HIDDEN_PATH)));
                mediaModel.setMedia_name(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_NAME)));
                mediaModel.setMedia_mime_type(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_MIME_TYPE)));
                mediaModel.setMedia_duration(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_DURATION)));
                mediaModel.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_DATE)));
                mediaModel.setBucket_id(cursor.getString(cursor.getColumnIndex(COLUMN_BUCKET_ID)));

                mediaModel.setMedia_folder_name(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_FOLDERNAME)));
                mediaModel.setMedia_thumb(cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_THUMB_PATH)));
                arrayList.add(mediaModel);
            }

        }
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Returns the original_path of a row whose hidden_path equals the argument, or an empty string
     * when none matches. With several matches, the first cursor row wins, and no ORDER BY fixes
     * which row that is.
     */
    public String getOriginalPath(String hiddenPath) {
        String originalPath = "";
        db = getReadableDatabase();
        Cursor cursor = db.query(true, TABLE_NAME,
                new String[]{COLUMN_ID,
                        COLUMN_FOLDER_PATH,
                        COLUMN_ORIGINAL_PATH,
                        COLUMN_HIDDEN_PATH,
                }, COLUMN_HIDDEN_PATH + "=?", new String[]{hiddenPath}, null, null, null, null);

        if (cursor.getCount() > 0) {

            cursor.moveToNext();
            originalPath = cursor.getString(cursor.getColumnIndex(COLUMN_ORIGINAL_PATH));
        }
        cursor.close();
        db.close();
        return originalPath;
    }


    //Delete the media entry with the given hidden path
    public int deleteMedia(String hiddenPath) {
        // Returns the number of rows removed, 0 when no hidden_path matches. Unlike the methods
        // above, this one leaves the handle open after the delete.
        db = getWritableDatabase();
        return db.delete(TABLE_NAME, COLUMN_HIDDEN_PATH + "=?",
                new String[]{hiddenPath});
    }

    /**
     * Removes every row whose folder_path matches exactly and returns how many were deleted.
     */
    public int deleteMediaByFolder(String folderPath) {
        db = getWritableDatabase();
        return db.delete(TABLE_NAME, COLUMN_FOLDER_PATH + "=?",
                new String[]{folderPath});
    }


}
