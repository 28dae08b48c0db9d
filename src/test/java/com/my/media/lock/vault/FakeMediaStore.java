// Test stand-in for Android's MediaStore content provider, which Robolectric lacks.
package com.my.media.lock.vault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for Android's MediaStore provider, which Robolectric lacks: it lists the files that
 * a test writes, under content://media/external/{images,video,audio}/media.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * The order of these columns is also the order of each row array built in add, so cell i of a
     * row fills COLUMNS[i]; query ignores the projection and returns all twelve columns.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.MediaColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST};
    /**
     * Static, so rows added from a test are seen by the provider instance Robolectric builds;
     * kinds.get(i) tags rows.get(i), so the two lists must grow together.
     */
    private static final List<Object[]> rows = new ArrayList<>();
    private static final List<String> kinds = new ArrayList<>();

    public static void register() {
        rows.clear();
        kinds.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /** Writes a file and lists it; kind is "images", "video" or "audio". */
    public static File add(String kind, File file, int bucketId, String bucketName, String mimeType) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the name's bytes makes each file non-empty; nothing reads the contents back.
            out.write(file.getName().getBytes());
        }
        // The first row gets _ID 1, DATE_ADDED 1500000000 seconds and DATE_TAKEN 1500000000000 ms;
        // each later row is one second later and one id higher.
        long date = 1500000000L + rows.size();
        rows.add(new Object[]{rows.size() + 1, file.getAbsolutePath(), bucketId, bucketName, file.getName(), mimeType,
                date * 1000, date, bucketId, bucketName, file.getName(), "artist"});
        kinds.add(kind);
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String kind = uri.getPathSegments().get(1);
        // Only a selection of the form "column=?" is understood: the text before "=" is trimmed
        // and looked up in COLUMNS. For example, "bucket_id = ?" with argument "11" keeps rows
        // whose BUCKET_ID is 11. A null or unknown column gives -1, which means no filtering.
        int filterColumn = selection == null ? -1 : java.util.Arrays.asList(COLUMNS).indexOf(selection.split("=")[0].trim());
        for (int i = 0; i < rows.size(); i++) {
            Object[] row = rows.get(i);
            // Cells are compared as strings, so the int bucket id 11 matches the argument "11";
            // rows added with kind "none" are never returned for the images, video or audio URIs.
            if (kinds.get(i).equals(kind) && (filterColumn < 0 || String.valueOf(row[filterColumn]).equals(selectionArgs[0]))) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes through the provider change nothing, so queries only ever see rows added through add.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
