package com.my.media.lock.utils;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the vault's screens.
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

    // millis is a number as text, e.g. "86400000" with "dd MMM yyyy" gives "02 Jan 1970".
    public static String convertMilliToDate(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }
}
