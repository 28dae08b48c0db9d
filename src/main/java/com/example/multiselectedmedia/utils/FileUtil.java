package com.example.multiselectedmedia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

/**
 * This class provides file and directory listing and management.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    public static final String DIR_UP = "...";

    /**
     * Gets the application name of a given apk file.
     *
     * @param context Context to get the package manager.
     * @param apkPath File path to the apk file.
     * @return The name of the application.
     */
    public static String getAppName(Context context, String apkPath) {
        // getPackageArchiveInfo parses an uninstalled archive. It returns null for a file it
        // cannot parse, and then so does this method.
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null) return null;
        // Both source dirs must point at the apk so loadLabel can read the label from the
        // archive's own resources.
        packageInfo.applicationInfo.sourceDir = apkPath;
        packageInfo.applicationInfo.publicSourceDir = apkPath;
        return (String) packageInfo.applicationInfo.loadLabel(pm);
    }

    /**
     * Gets the icon of an application in a given apk file.
     *
     * @param context Context to get the package manager.
     * @param apkPath File path to the apk file.
     * @return The icon of the application in {@link Drawable} format, scaled to 80x80.
     */
    public static Drawable getFileIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null) return null;
        packageInfo.applicationInfo.sourceDir = apkPath;
        packageInfo.applicationInfo.publicSourceDir = apkPath;
        Drawable drawable = packageInfo.applicationInfo.loadIcon(pm);

        // Any kind of icon, bitmap, adaptive or vector, is drawn at a fixed 80x80 pixels regardless
        // of screen density or its aspect ratio.
        int width = 80;
        int height = 80;
        Bitmap smallBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(smallBitmap));
        return new BitmapDrawable(context.getResources(), smallBitmap);
    }

    public static boolean renameFile(String oldPath, String newPath) {
        UtilMethods.LogMethod(TAG, "***** Old Path= " + oldPath);
        File from = new File(oldPath);
        UtilMethods.LogMethod(TAG, "***** New Path= " + newPath);
        File to = new File(newPath);

        // File.renameTo reports failure only through its return value, so callers must check it.
        boolean success = from.renameTo(to);
        UtilMethods.LogMethod(TAG, "***** success= " + success);

        return success;
    }

    /**
     * Returns directory of downloads, creating it if it does not exist.
     *
     * @return path of the downloads directory, or of the given subdirectory in it
     */
    public static String getDownloadDir(String targetPath) {
        File directory;

        // A null, empty or blank target falls back to the Downloads directory itself. The null
        // test must run before trim() or a null target would throw.
        if ("".equals(targetPath) || targetPath == null || "".equals(targetPath.trim())) {
            directory = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            directory = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    targetPath);
        }

        UtilMethods.LogMethod(TAG, "directory="+directory);

        // The mkdirs result is ignored, so the returned path may still not exist if creation
        // failed.
        if (!directory.exists()) {
            UtilMethods.LogMethod(TAG, "dir not existing -> creating : " + directory.toString());
            directory = new File("" + directory);
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }

        return directory.toString();
    }

    /**
     * Deletes a file or a directory with its contents.
     *
     * @param location location of file or directory to be deleted
     */
    public static boolean delete(File location) {
        // A null location returns false.
        if (location == null) return false;

        // Children are deleted first because File.delete fails on a non-empty directory. The
        // result reflects only the top-level delete, and failures on children are not reported.
        File[] children = location.listFiles();
        if (location.isDirectory() && children != null) {
            for (File file : children) {
                delete(file);
            }
        }
        return location.delete();
    }

    /**
     * Gets the MIME type of a file.
     *
     * @param file file to get the MIME type of
     * @return The MIME type of a file.
     */
    public static String getMimeType(String file) {

        String mimeType = "text/*";

        if (isVideoFile(file)) {
            mimeType = "video/*";
        } else if (isAudioFile(file)) {
            mimeType = "audio/*";
        } else if (isImageFile(file)) {
            mimeType = "image/*";
        } else if (isPdfFile(file)) {
            mimeType = "application/pdf";
        }

        return mimeType;
    }

    /**
     * Checks if a file is an apk file path.
     *
     * @param file file to check
     * @return true if a file is an apk file, false otherwise
     */
    public static boolean isApkFile(String file) {
        // Matching finds the extension anywhere in the lowercased path, not only at the end. So
        // "a.apk.txt" counts as apk.
        return file != null && file.toLowerCase().contains(".apk");
    }

    /**
     * Checks if a file is a pdf file.
     *
     * @param file file to check
     * @return true if a file is a pdf file, false otherwise
     */
    public static boolean isPdfFile(String file) {
        return file != null && file.toLowerCase().contains(".pdf");
    }

    /**
     * Checks if a file is a text file.
     *
     * @param file file to check
     * @return true if a file is a text file, false otherwise
     */
    public static boolean isTextFile(String file) {
        return file != null
                && (file.toLowerCase().contains(".txt") ||
                file.toLowerCase().contains(".log"));
    }

    /**
     * Checks if a file is a image file.
     *
     * @param file file to check
     * @return true if a file is a image file, false otherwise
     */
    public static boolean isImageFile(String file) {
        return file != null
                && (file.toLowerCase().contains(".jpg") ||
                file.toLowerCase().contains(".jpeg") ||
                file.toLowerCase().contains(".png") ||
                file.toLowerCase().contains(".gif"));
    }

    /**
     * Checks if a file is a compressed file.
     *
     * @param file file to check
     * @return true if a file is a compressed file, false otherwise
     */
    public static boolean isCompessedFile(String file) {
        return file != null
                && (file.toLowerCase().contains(".zip")
                || file.toLowerCase().contains(".gz")
                || file.toLowerCase().contains(".tar")
                || file.toLowerCase().contains(".7z")
                || file.toLowerCase().contains(".bz2"));
    }

    /**
     * Checks if a file is a audio file.
     *
     * @param file file to check
     * @return true if a file is a audio file, false otherwise
     */
    public static boolean isAudioFile(String file) {
        return file != null
                && (file.toLowerCase().contains(".mp3")
                || file.toLowerCase().contains(".mpeg3")
                || file.toLowerCase().contains(".aiff")
                || file.toLowerCase().contains(".webm")
                || file.toLowerCase().contains(".3gp")
                || file.toLowerCase().contains(".m4a")
                || file.toLowerCase().contains(".m4p")
                || file.toLowerCase().contains(".wav")
                || file.toLowerCase().contains(".wma")
                || file.toLowerCase().contains(".aac"));
    }

    /**
     * Checks if a file is a video file.
     *
     * @param file file to check
     * @return true if a file is a video file, false otherwise
     */
    public static boolean isVideoFile(String file) {
        return file != null
                && (file.toLowerCase().contains(".mkv")
                || file.toLowerCase().contains(".ogg")
                || file.toLowerCase().contains(".avi")
                || file.toLowerCase().replace(".mpeg3", "").contains(".mpeg")
                || file.toLowerCase().contains(".mpg")
                || file.toLowerCase().contains(".mov")
                || file.toLowerCase().contains(".3gp")
                || file.toLowerCase().contains(".wmv")
                || file.toLowerCase().contains(".mp4")
                || file.toLowerCase().contains(".m4p")
                || file.toLowerCase().contains(".m4v"));
    }

    /**
     * An apk is never startable, even when its path also contains another recognised extension.
     */
    public static boolean isStartableFile(String file) {
        return (!isApkFile(file)
                && (isImageFile(file)
                || isVideoFile(file)
                || isAudioFile(file)
                || isPdfFile(file)
                || isTextFile(file)));
    }

    /**
     * The guess comes from the name's extension only, using URLConnection's built-in table. No
     * file content is read.
     */
    public static String getMimeTypeGuess(String name) {
        // unknown types fall back to a generic binary type
        String mime = URLConnection.guessContentTypeFromName(name);
        UtilMethods.LogMethod(TAG, "mime=" + mime);
        if (mime == null) {
            mime = "application/octet-stream";
        }
        return mime;
    }

    private static String[] thumbColumns = { MediaStore.Video.Media.DATA };

    private static String[] mediaColumns = { MediaStore.Video.Media._ID };

    @SuppressWarnings("deprecation")
    public static String getThumbnailPathForLocalFile(Activity activity,
                                                      Uri fileUri) {

        // getFileId returns 0 when the uri yields no row.
        long fileId = getFileId(activity, fileUri);

        // This call generates the micro thumbnail if it is missing, so the query below can find
        // its row. The returned bitmap itself is not used.
        MediaStore.Video.Thumbnails.getThumbnail(activity.getContentResolver(),
                fileId, MediaStore.Images.Thumbnails.MICRO_KIND, null);

        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here. The
        // method returns null when no thumbnail row exists.
        Cursor thumbCursor = activity.managedQuery(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null,
                null);

        if (thumbCursor.moveToFirst()) {
            return thumbCursor.getString(thumbCursor
                    .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
        }

        return null;
    }

    @SuppressWarnings("deprecation")
    public static long getFileId(Activity activity, Uri fileUri) {
        // Only the first row's _ID is used. It is read as an int and widened to long, and an empty
        // cursor gives 0.
        Cursor cursor = activity.managedQuery(fileUri, mediaColumns, null,
                null, null);

        if (cursor.moveToFirst()) {
            int columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            return cursor.getInt(columnIndex);
        }

        return 0;
    }
}
