package com.example.multiselectedmedia.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Small helpers shared by the media picker.
 */
public class UtilMethods {

    // A null message is logged as "null".
    public static void LogMethod(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    // How many rows of uri match the selection with its one argument; 0 when the query fails.
    public static int getNoOfItems(Context context, Uri uri, String selection, String selectionArg) {
        Cursor cursor = context.getContentResolver().query(uri, null, selection, new String[]{selectionArg}, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
