/*
 * Static helpers for working with files on the device. They read the label and an 80x80 icon from
 * a package archive, rename and recursively delete files, and create the public Downloads folder
 * or a subfolder of it. They also sort file names into kinds by extension substrings and map those
 * kinds to MIME types. The last group looks up MediaStore ids and video thumbnail paths. Most
 * helpers are independent, but getMimeType and isStartableFile are built on the is*File checks,
 * and getThumbnailPathForLocalFile depends on getFileId.
 */
package com.my.media.lock.utils;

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
 * An Utils class for Files Operations
 * 
 */ 
public class FileUtil {
	
    
    private static final String TAG = "FileUtil";
    
	public static final String DIR_UP = "...";
	/**
	 * Single-column projections for the two MediaStore queries at the end of the class.
	 */
	private static String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA };
	private static String[] mediaColumns = { MediaStore.Video.Media._ID };
	
	
	/**
	 * Try to get an application name 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String getAppName(Context context, String fileName){
        PackageManager pm = context.getPackageManager();
        // Parses the archive at fileName. The result is null when the file is not a readable
        // package.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(fileName, 0);
        if (packageInfo == null) return null;   // not a parseable package
        // loadLabel and loadIcon read the archive's resources through these paths, so both must
        // point at the file itself.
        packageInfo.applicationInfo.sourceDir = fileName;  
        packageInfo.applicationInfo.publicSourceDir = fileName;  
        return (String) packageInfo.applicationInfo.loadLabel(pm);
        
	}
	
	
	/**
	 * Get an application icon as a drawable 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static Drawable getFileIcon(Context context, String fileName){
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(fileName, 0);
        if (packageInfo == null) return null;   // not a parseable package
        packageInfo.applicationInfo.sourceDir = fileName;  
        packageInfo.applicationInfo.publicSourceDir = fileName;  
        
        // Any kind of package icon, bitmap, adaptive or vector, is drawn at 80x80
        Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
        // The icon is drawn into a fixed 80x80 pixel bitmap whatever the screen density, and it is
        // stretched to fill those bounds.
        Bitmap bm = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 80, 80);
        icon.draw(new Canvas(bm));
        
        // wrap with the context's resources so the drawable gets the right density
        return new BitmapDrawable(context.getResources(), bm);
	}
	
	
	public static boolean renameFile( String src , String dest){
		UtilMethods.LogMethod(TAG, "***** Old Path= " + src);
        File f = new File(src);
		UtilMethods.LogMethod(TAG, "***** New Path= " + dest);
        // File.renameTo reports failure by returning false rather than throwing, and that result
        // is passed straight back.
        boolean success = f.renameTo(new File( dest ));
		UtilMethods.LogMethod(TAG, "***** success= " + success);
        return success;
	}
	

	/**
	 * 
	 * @param dir - directory to get
	 * @return
	 */
	public static String getDownloadDir(String dir) {
		File directory;
		// A null or blank name yields the Downloads folder itself. Otherwise a subfolder is used,
		// so "Hidden" becomes Downloads/Hidden.
		if( dir != null && !"".equals( dir.trim() ) )
			directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dir);
		else
        	directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		
		UtilMethods.LogMethod( TAG, "directory="+directory);		
		if (!directory.exists()) { //create dir on SD card
			UtilMethods.LogMethod( TAG, "dir not existing -> creating : " + directory.toString());
			directory = new File(""+directory);
			// The result of mkdirs is ignored, so the path is returned even when the folder could
			// not be created.
			directory.mkdirs();
		}
		
		return directory.toString();
	}
    

	/**
	 * Delete a file/directoy
	 * @param f
	 * @return
	 */
	public static boolean delete(File f) {
        // A null argument returns false without touching the file system.
        if (f == null)
            return false;
    
        // listFiles gives null for a plain file or on an I/O error. In both cases only f.delete
        // below runs.
        File[] children = f.listFiles();
        if (f.isDirectory() && children != null) 
            for (File child : children) 
                delete(child);
        
        // Only the result for f itself is returned, and failures on children are not reported
        // separately.
        return f.delete();
	}	
	

	public static String getMimeType(String fileName){
		String type = "text/*";
		
		if(isVideoFile(fileName)){
			type = "video/*";
		}else if(isAudioFile(fileName)){
			type = "audio/*";
		}else if(isImageFile(fileName)){
			type = "image/*";
		}else if(isPdfFile(fileName)){
			type = "application/pdf";
		}
		return type;
		
	}
	
	public static boolean isApkFile(String fileName) {
		// The match is a substring anywhere in the lower-cased name, not a suffix. For example,
		// "notes.apk.txt" counts as both apk and text.
		return fileName != null && fileName.toLowerCase().contains(".apk");
	}
	
	public static boolean isPdfFile(String fileName) {
		return fileName != null && fileName.toLowerCase().contains(".pdf");
	}
	
	public static boolean isTextFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".txt")
				|| fileName.toLowerCase().contains(".log"));
	}
	
	public static boolean isImageFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".jpg")
				|| fileName.toLowerCase().contains(".jpeg")
				|| fileName.toLowerCase().contains(".png")
				|| fileName.toLowerCase().contains(".gif") );
	}
	
	public static boolean isCompessedFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".zip")
				|| fileName.toLowerCase().contains(".gz")
				|| fileName.toLowerCase().contains(".tar")
				|| fileName.toLowerCase().contains(".7z")
				|| fileName.toLowerCase().contains(".bz2") );
	}
	
	public static boolean isAudioFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".mp3")
				|| fileName.toLowerCase().contains(".mpeg3")
				|| fileName.toLowerCase().contains(".aiff")
				|| fileName.toLowerCase().contains(".webm")
				|| fileName.toLowerCase().contains(".3gp")
				|| fileName.toLowerCase().contains(".m4a")
				|| fileName.toLowerCase().contains(".m4p")
				|| fileName.toLowerCase().contains(".wav")
				|| fileName.toLowerCase().contains(".wma")
				|| fileName.toLowerCase().contains(".aac") );
	}
	
	public static boolean isVideoFile(String fileName) {
		return fileName != null && (fileName.toLowerCase().contains(".mkv")
				|| fileName.toLowerCase().contains(".ogg")
				|| fileName.toLowerCase().contains(".avi")
				|| fileName.toLowerCase().replace(".mpeg3", "").contains(".mpeg")
				|| fileName.toLowerCase().contains(".mpg")
				|| fileName.toLowerCase().contains(".mov")
				|| fileName.toLowerCase().contains(".3gp")
				|| fileName.toLowerCase().contains(".wmv")
				|| fileName.toLowerCase().contains(".mp4")
				|| fileName.toLowerCase().contains(".m4p")
				|| fileName.toLowerCase().contains(".m4v") );
	}
    
    public static boolean isStartableFile(String fileName) {
        // The apk test overrides all others, so "x.apk.txt" is not startable. Compressed files are
        // never startable.
        return !isApkFile(fileName)
                && (isImageFile(fileName)
                || isVideoFile(fileName)
                || isAudioFile(fileName)
                || isPdfFile(fileName)
                || isTextFile(fileName) );
    }
	
	public static String getMimeTypeGuess(String fileName){
		// guessContentTypeFromName looks only at the extension and gives null for an unknown one,
		// which becomes the generic binary type below.
		String mime = URLConnection.guessContentTypeFromName( fileName );
		UtilMethods.LogMethod(TAG, "mime=" + mime);
		if( mime == null )
			mime = "application/octet-stream";
		return mime;
	}
	
	/**
	 * Finds the MediaStore id for the uri, asks MediaStore for a micro thumbnail of that id, then
	 * reads the stored file path from the video thumbnail table. It returns null when no thumbnail
	 * row exists.
	 */
	public static String getThumbnailPathForLocalFile(Activity activity, Uri fileUri) {
	    
	    long fileId = getFileId(activity,fileUri);
	    
	    // The returned bitmap is discarded. Only the thumbnail row that can exist afterwards is
	    // used.
	    MediaStore.Video.Thumbnails.getThumbnail(activity.getContentResolver(), 
	            fileId, MediaStore.Images.Thumbnails.MICRO_KIND, null );
	    
	    // managedQuery ties the cursor to the activity's lifecycle, which is why it is not closed
	    // here.
	    Cursor thumbCursor = activity.managedQuery( MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, 
	            thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);
	    
	    if (thumbCursor.moveToFirst()) { 
	        return thumbCursor.getString(
	               thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
	    }
	    
	    return null;
	}
	
	public static long getFileId(Activity activity, Uri fileUri) {
	    
	    // Reads the _ID of the first row the uri returns. The id is read as an int and widened to
	    // long, and 0 is returned when the uri yields no rows.
	    Cursor cursor = activity.managedQuery(fileUri, mediaColumns, null, null, null);    
	    
	    if (cursor.moveToFirst()) {
	        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
	        return cursor.getInt(columnIndex);
	    }
	    
	    return 0;
	}
}
