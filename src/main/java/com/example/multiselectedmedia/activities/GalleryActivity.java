/*
 * Lets the user pick several images, videos or audio tracks from the device's MediaStore and hands
 * them back to the caller as a parcelable list under the "result" extra. The intent's "media_type"
 * string chooses which MediaStore table LoadMediaAsync queries. The same task builds either a flat
 * list of items (filter "ALL" or one album's bucket id) or one entry per album (empty filter), and
 * its onPostExecute installs a MediaAdapter in the matching mode. Item taps, the select-all
 * checkbox and the done button all work on the selectedArray and selectedPath pair, whose size
 * drives the title. Finishing waits for an interstitial ad to close when one is loaded, and
 * happens at once otherwise.
 */
package com.example.multiselectedmedia.activities;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.multiselectedmedia.R;
import com.example.multiselectedmedia.adapters.MediaAdapter;
import com.example.multiselectedmedia.models.MediaModel;
import com.example.multiselectedmedia.utils.UtilMethods;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {

    private RecyclerView recycler_view;
    private Context mContext;
    private ProgressBar progressBar;
    /**
     * Items currently on screen, replaced by each LoadMediaAsync run; select-all walks this list,
     * so it covers only what the current view shows.
     */
    private ArrayList<MediaModel> list = new ArrayList<>();
    /**
     * Read once from the launching intent and compared case-insensitively against "image", "video"
     * and "audio"; any other value, or null, loads nothing.
     */
    private String media_type = null;
    private MediaAdapter adapter;
    private ImageView btn_back, btn_done;
    private TextView text_title, btn_all_videos, btn_albums;
    private LinearLayout linear_no_media, linear_tab;
    private CheckBox checkbox_select_all;
    /**
     * Tracks the select-all checkbox state, so a tap on the checkbox toggles between adding every
     * shown item and clearing all selections.
     */
    private boolean isSelectAll = false;
    /**
     * Selected models in tap order; this exact list is what the result intent carries back to the
     * caller.
     */
    private ArrayList<MediaModel> selectedArray;
    /**
     * Paths of the selected items, kept in step with selectedArray and used for quick membership
     * checks; it is static, so any class can read it while this screen is open.
     */
    public static ArrayList<String> selectedPath;
    /**
     * True while one album's contents are shown instead of the album list; onBackPressed uses it
     * to step back to the albums rather than close the screen.
     */
    private boolean album_opened = false;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);


        mContext = GalleryActivity.this;

        recycler_view = findViewById(R.id.recycler_media);
        progressBar = findViewById(R.id.progressBar);
        text_title = findViewById(R.id.text_title);
        btn_back = findViewById(R.id.btn_back);
        btn_all_videos = findViewById(R.id.video_text_all_videos);
        btn_albums = findViewById(R.id.video_text_albums);
        linear_no_media = findViewById(R.id.linear_no_media);
        checkbox_select_all = findViewById(R.id.checkbox_select_all);
        linear_tab = findViewById(R.id.linear_tab);
        btn_done = findViewById(R.id.btn_done);

        selectedArray = new ArrayList<>();
        // Both selection lists start empty on each creation, which also resets the static path
        // list left from any earlier instance.
        selectedPath = new ArrayList<>();

        media_type = getIntent().getStringExtra("media_type");
        UtilMethods.LogMethod("media1234_type", media_type);

        setTitle();

        // The "all" tab starts selected, which matches the initial "ALL" load further down.
        btn_all_videos.setSelected(true);
        btn_albums.setSelected(false);


        btn_all_videos.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Select-all only makes sense on a flat item list, so it is shown here and hidden
                // on the albums tab.
                checkbox_select_all.setVisibility(View.VISIBLE);
                btn_all_videos.setSelected(true);
                btn_albums.setSelected(false);

                btn_all_videos.setTextColor(Color.WHITE);
                // The active tab gets white text and the inactive one a fixed non-white color; the
                // albums handler mirrors this.
                btn_albums.setTextColor(Color.parseColor("#F2C2D0"));
                // Tab reloads are skipped when no media type was given, since the query would find
                // no table to read.
                if (media_type != null) {
                    new LoadMediaAsync(mContext, "ALL").execute();
                }

            }
        });

        btn_albums.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                checkbox_select_all.setVisibility(View.GONE);
                btn_all_videos.setSelected(false);
                btn_albums.setSelected(true);

                btn_all_videos.setTextColor(Color.parseColor("#F2C2D0"));
                btn_albums.setTextColor(Color.WHITE);

                if (media_type != null) {
                    // An empty bucket filter makes the loader return one entry per album instead
                    // of individual files.
                    new LoadMediaAsync(mContext, "").execute();
                }

            }
        });


        checkbox_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unchecking clears every selection, including items picked inside other albums,
                // not just the ones in the current list.
                if (isSelectAll) {
                    isSelectAll = false;

                    checkbox_select_all.setChecked(false);

                    // Both lists are cleared together so that selectedPath and selectedArray keep
                    // the same contents.
                    selectedPath.clear();
                    selectedArray.clear();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }


                } else {
                    isSelectAll = true;

                    // Checking only adds items missing from selectedPath, so earlier picks are not
                    // duplicated; for example, with 2 of 5 shown items already chosen, 3 are added
                    // and the title reads "5".
                    if (list != null && adapter != null) {
                        checkbox_select_all.setChecked(true);

                        for (int i = 0; i < list.size(); i++) {
                            if (!selectedPath.contains(list.get(i).getMedia_path())) {
                                selectedPath.add(list.get(i).getMedia_path());
                                selectedArray.add(list.get(i));
                            }
                        }
                        // Redraws every row so the adapter can show the new selection marks.
                        adapter.notifyDataSetChanged();
                    }
                }

                // The title shows the selection count while anything is selected and falls back to
                // the media-type title once the count reaches zero.
                if (selectedArray.size() > 0) {
                    text_title.setText(String.valueOf(selectedArray.size()));
                } else {
                    setTitle();
                }
            }
        });


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the back button also steps out of an open album
                // first.
                onBackPressed();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onDone();

            }
        });


        // Initial load of every item, run even when media_type is null; in that case
        // doInBackground does nothing, the list stays empty and the no-media view appears.
        new LoadMediaAsync(mContext, "ALL").execute();


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The ad is requested up front so it may already be loaded by the time the user taps done.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // When an ad was shown from onDone, returning the result waits until here, so the
            // picker closes only after the ad is dismissed.
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Intent intent = new Intent();
                // MediaModel must be Parcelable for this extra; the caller reads the picked items
                // back under the "result" key.
                intent.putParcelableArrayListExtra("result", selectedArray);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }


    /**
     * Leaves the title unchanged when media_type matches none of the three values, for example
     * when it is null.
     */
    public void setTitle() {
        if ("image".equalsIgnoreCase(media_type)) {
            text_title.setText("Select Images");
        } else if ("video".equalsIgnoreCase(media_type)) {
            text_title.setText("Select Videos");
        } else if ("audio".equalsIgnoreCase(media_type)) {
            text_title.setText("Select Audio");
        }
    }


    /**
     * Runs a MediaStore query off the main thread for the current media_type, then rebuilds the
     * grid on the main thread. A non-empty currentBucketId ("ALL" or an album id) yields
     * individual items; an empty or null one yields album entries. Each run replaces the
     * activity's list, so a later run overwrites the result of an earlier one.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadMediaAsync extends AsyncTask<Void, Integer, Void> {
        private Context context;
        private String currentBucketId;

        LoadMediaAsync(Context context, String currentBucketId) {
            this.context = context;
            this.currentBucketId = currentBucketId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress stays visible until onPostExecute, which hides it whether or not anything
            // was found.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Each branch reassigns list wholesale; with an unknown type, list keeps whatever the
            // previous run left in it.
            if ("image".equalsIgnoreCase(media_type)) {
                list = getImagesOrDir(currentBucketId);

            } else if ("video".equalsIgnoreCase(media_type)) {
                list = getVideosOrDir(currentBucketId);

            } else if ("audio".equalsIgnoreCase(media_type)) {
                list = getAudiosOrDir(currentBucketId);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);

            // An empty result hides the grid and shows the no-media layout instead of an empty
            // adapter.
            if (list.size() > 0) {
                recycler_view.setVisibility(View.VISIBLE);
                linear_no_media.setVisibility(View.GONE);

                // Item mode uses a three-column grid with adapter mode 1 and item clicks; the else
                // branch uses a two-column grid with mode 2 and album clicks.
                if (this.currentBucketId != null && !this.currentBucketId.equalsIgnoreCase("")) {
                    recycler_view.setLayoutManager(new GridLayoutManager(mContext, 3));
                    adapter = new MediaAdapter(mContext, list, 1);
                    adapter.setOnMediaClickListener(mediaClickListener);
                    recycler_view.setAdapter(adapter);

                    // Unchecks select-all if any shown item is not selected; this loop never turns
                    // it back on, even when every item is already selected.
                    for (int i = 0; i < list.size(); i++) {
                        if (!selectedPath.contains(list.get(i).getMedia_path())) {
                            isSelectAll = false;
                            checkbox_select_all.setChecked(false);
                        }

                    }
                } else {
                    recycler_view.setLayoutManager(new GridLayoutManager(mContext, 2));
                    adapter = new MediaAdapter(mContext, list, 2);
                    adapter.setOnAlbumClickListener(albumClickListener);
                    recycler_view.setAdapter(adapter);
                }
            } else {
                recycler_view.setVisibility(View.GONE);
                linear_no_media.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reads all external images, newest DATE_TAKEN first, and builds either album entries or
         * item entries depending on bucketFilter. Rows whose file no longer exists on disk are
         * left out. Any exception, such as a missing column, is logged, and the rows gathered so
         * far are returned.
         */
        ArrayList<MediaModel> getImagesOrDir(String bucketFilter) {
            UtilMethods.LogMethod("media1234_type", "getImagesOrDir");

            ArrayList<MediaModel> modelArrayList = new ArrayList<>();
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = contentResolver.query(uri, null, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            ArrayList<String> foundBuckets = new ArrayList<>();
            if (cursor != null) {
                try {
                    int count = 0;
                    while (cursor.moveToNext()) {
                        int colBucketID = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                        // DATA is read twice, here and through column_index below, so each image's
                        // thumbnail path equals its file path.
                        int colImage = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int bucketName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int displayName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                        int _id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int mime_type = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                        int date = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

                        String bucket_id = cursor.getString(colBucketID);
                        long imgId = cursor.getLong(_id);
                        String img_name = cursor.getString(displayName);
                        String bucket_name = cursor.getString(bucketName);
                        String img_path = cursor.getString(colImage);
                        String img_thumb_path = cursor.getString(column_index);
                        String img_date = cursor.getString(date);
                        String mime_type_ = cursor.getString(mime_type);


                        // Album mode; because rows arrive newest first, each album is represented
                        // by its newest file that still exists, and its count comes from
                        // UtilMethods.getNoOfItems with a selection on that bucket id.
                        if (bucketFilter == null || bucketFilter.isEmpty() || bucketFilter.equals("")) {
                            if (!foundBuckets.contains(bucket_id)) {

                                int noOfItems = UtilMethods.getNoOfItems(mContext, uri, MediaStore.Images.Media.BUCKET_ID + " =?", bucket_id);

                                MediaModel media_file = new MediaModel();
                                media_file.setMedia_type(2);
                                media_file.setMedia_folder_name(bucket_name);
                                media_file.setBucket_id(String.valueOf(bucket_id));
                                media_file.setMedia_path(img_path);
                                media_file.setMedia_thumb(String.valueOf(img_thumb_path));
                                media_file.setNumber_of_files(String.valueOf(noOfItems));

                                // The bucket is marked as found only when the file exists, so if
                                // the newest file is gone, the next row of the same bucket is
                                // tried.
                                if (new File(img_path).exists()) {
                                    foundBuckets.add(bucket_id);
                                    modelArrayList.add(media_file);
                                }
                            }
                        }
                        // Item mode; "ALL" accepts every row, and any other value keeps only rows
                        // whose bucket id equals it exactly.
                        if (bucketFilter != null && !bucketFilter.isEmpty() && (bucketFilter.equals(bucket_id) || bucketFilter.equalsIgnoreCase("ALL"))) {

                            MediaModel media_file = new MediaModel();
                            media_file.setMedia_type(2);
                            // Position counts rows that matched the filter, including ones whose
                            // file is missing, so positions can skip; for example, if the second
                            // of three files is missing, the kept items get 0 and 2.
                            media_file.setCurrent_position(count);
                            media_file.setMedia_name(img_name);
                            media_file.setMedia_folder_name(bucket_name);
                            media_file.setMedia_path(img_path);
                            media_file.setSource_path(img_path);
                            media_file.setMedia_thumb(String.valueOf(img_thumb_path));
                            media_file.setMedia_id(String.valueOf(imgId));
                            media_file.setMedia_mime_type(mime_type_);
                            media_file.setDate(img_date);

                            if (new File(img_path).exists()) {
                                modelArrayList.add(media_file);
                            }
                            count++;
                        }
                    }
                } catch (Exception e) {
                    UtilMethods.LogMethod("bucket1234_eeeeeeeee", String.valueOf(e));
                } finally {
                    // The cursor is closed in finally, so it is released even when a row throws
                    // partway through.
                    cursor.close();
                }

            }

            return modelArrayList;
        }

        /**
         * Same as the image query, but reads the video table ordered by DATE_ADDED, and its
         * entries carry media type 1 instead of 2.
         */
        ArrayList<MediaModel> getVideosOrDir(String bucketFilter) {
            ArrayList<MediaModel> modelArrayList = new ArrayList<>();
            ContentResolver contentResolver = mContext.getContentResolver();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Sorted newest added first, so each album entry shows the most recently added video
            // that still exists.
            Cursor cursor = contentResolver.query(uri, null, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            ArrayList<String> foundBuckets = new ArrayList<>();
            if (cursor != null) {
                try {
                    int count = 0;
                    while (cursor.moveToNext()) {

                        int colBucketID = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
                        int colImage = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        int bucketName = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        int displayName = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                        int _id = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                        int mime_type = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                        int date = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

                        String bucket_id = cursor.getString(colBucketID);
                        long imgId = cursor.getLong(_id);
                        String img_name = cursor.getString(displayName);
                        String bucket_name = cursor.getString(bucketName);
                        String img_path = cursor.getString(colImage);
                        String img_thumb_path = cursor.getString(column_index);
                        String img_date = cursor.getString(date);
                        String mime_type_ = cursor.getString(mime_type);


                        if (bucketFilter == null || bucketFilter.isEmpty() || bucketFilter.equals("")) {
                            if (!foundBuckets.contains(bucket_id)) {
                                int noOfItems = UtilMethods.getNoOfItems(mContext, uri, MediaStore.Video.Media.BUCKET_ID + " =?", bucket_id);

                                MediaModel media_file = new MediaModel();
                                media_file.setMedia_type(1);
                                media_file.setMedia_folder_name(bucket_name);
                                media_file.setBucket_id(String.valueOf(bucket_id));
                                media_file.setMedia_path(img_path);
                                media_file.setMedia_thumb(String.valueOf(img_thumb_path));
                                media_file.setNumber_of_files(String.valueOf(noOfItems));

                                if (new File(img_path).exists()) {
                                    foundBuckets.add(bucket_id);
                                    modelArrayList.add(media_file);
                                }

                            }
                        }
                        if (bucketFilter != null && !bucketFilter.isEmpty() && (bucketFilter.equals(bucket_id) || bucketFilter.equalsIgnoreCase("ALL"))) {

                            MediaModel media_file = new MediaModel();
                            media_file.setMedia_type(1);
                            // Incremented per matching row, including rows skipped because their
                            // file is gone, just as in the image branch.
                            media_file.setCurrent_position(count);
                            media_file.setMedia_name(img_name);
                            media_file.setMedia_folder_name(bucket_name);
                            media_file.setMedia_path(img_path);
                            media_file.setSource_path(img_path);
                            media_file.setMedia_thumb(String.valueOf(img_thumb_path));
                            media_file.setMedia_id(String.valueOf(imgId));
                            media_file.setMedia_mime_type(mime_type_);
                            media_file.setDate(img_date);

                            if (new File(img_path).exists()) {
                                modelArrayList.add(media_file);
                            }
                            count++;
                        }

                    }
                } catch (Exception e) {
                    UtilMethods.LogMethod("bucket1234_eeeeeeeee", String.valueOf(e));
                } finally {
                    cursor.close();
                }

            }

            return modelArrayList;
        }

        /**
         * Audio version of the loader, using the album id as the bucket and the album title as the
         * folder name. Entries carry media type 3, point their thumbnail at the album-art content
         * URI, and get no current position.
         */
        ArrayList<MediaModel> getAudiosOrDir(String bucketFilter) {
            ArrayList<MediaModel> audioList = new ArrayList<>();
            ContentResolver musicResolver = mContext.getContentResolver();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            Cursor musicCursor = musicResolver.query(musicUri, null, null, null,
                    MediaStore.Audio.Media.DATE_ADDED + " DESC");

            ArrayList<String> foundBuckets = new ArrayList<>();

            if (musicCursor != null) {
                try {

                    while (musicCursor.moveToNext()) {
                        int colBucketID = musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
                        int colImage = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int bucketName = musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
                        int displayName = musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
                        int _id = musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
                        int artist = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                        int mime_type = musicCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
                        int date = musicCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED);

                        String bucket_id = musicCursor.getString(colBucketID);
                        long audioId = musicCursor.getLong(_id);
                        String audioName = musicCursor.getString(displayName);
                        String b_artist = musicCursor.getString(artist);
                        // The album id is read both as a string, for bucket matching, and as a
                        // long, for building the album-art URI.
                        long bucket_id_long = musicCursor.getLong(colBucketID);
                        String bucket_name = musicCursor.getString(bucketName);
                        String img_path = musicCursor.getString(colImage);

                        Uri albumArtBaseUri = Uri.parse("content://media/external/audio/albumart");
                        // album art URI of the track's album
                        final Uri albumArtUri = ContentUris.withAppendedId(albumArtBaseUri, bucket_id_long);

                        // DATE_ADDED holds seconds, so it is multiplied by 1000 for the log; a
                        // null or non-numeric date throws here, which ends the loop through the
                        // catch block with the rows read so far.
                        UtilMethods.LogMethod("bucket1234_date", String.valueOf(Long.parseLong(musicCursor.getString(date)) * 1000L));

                        if (bucketFilter == null || bucketFilter.isEmpty() || bucketFilter.equals("")) {
                            if (!foundBuckets.contains(bucket_id)) {
                                // Counts the tracks in the same album through
                                // UtilMethods.getNoOfItems, selecting on ALBUM_ID rather than a
                                // bucket id.
                                int noOfItems = UtilMethods.getNoOfItems(mContext, musicUri, MediaStore.Audio.AudioColumns.ALBUM_ID + " =?", bucket_id);
                                MediaModel media_file = new MediaModel();
                                media_file.setMedia_type(3);
                                media_file.setMedia_folder_name(bucket_name);
                                media_file.setBucket_id(String.valueOf(bucket_id));
                                media_file.setMedia_path(img_path);
                                media_file.setMedia_thumb(String.valueOf(albumArtUri));
                                media_file.setNumber_of_files(String.valueOf(noOfItems));

                                if (new File(img_path).exists()) {
                                    foundBuckets.add(bucket_id);
                                    audioList.add(media_file);
                                }
                            }
                        }

                        if ((bucketFilter != null && !bucketFilter.isEmpty() && (bucketFilter.equals(bucket_id) || bucketFilter.equalsIgnoreCase("ALL")))) {
                            MediaModel audio = new MediaModel();
                            audio.setMedia_type(3);
                            audio.setMedia_name(audioName);
                            audio.setMedia_folder_name(bucket_name);
                            audio.setMedia_path(img_path);
                            audio.setSource_path(img_path);
                            audio.setMedia_thumb(String.valueOf(albumArtUri));
                            audio.setMedia_id(musicCursor.getString(_id));
                            audio.setMedia_mime_type(musicCursor.getString(mime_type));
                            // The raw DATE_ADDED seconds string is stored as is, unlike the
                            // millisecond value in the log above.
                            audio.setDate(musicCursor.getString(date));

                            if (new File(img_path).exists()) {
                                audioList.add(audio);
                            }
                        }

                    }
                } catch (Exception e) {
                    UtilMethods.LogMethod("bucket1234_eeeeeeeee", String.valueOf(e));
                } finally {
                    musicCursor.close();
                }
            }

            return audioList;
        }

    }

    /**
     * Opening an album switches to its item view: the tab bar is hidden, select-all is shown, and
     * the album's bucket id becomes the loader filter.
     */
    MediaAdapter.AlbumClick albumClickListener = new MediaAdapter.AlbumClick() {
        @Override
        public void onClick(MediaAdapter.AlbumVideoViewHolder view, int position, MediaModel mediaModel) {
            album_opened = true;
            checkbox_select_all.setVisibility(View.VISIBLE);
            linear_tab.setVisibility(View.GONE);

            new LoadMediaAsync(mContext, mediaModel.getBucket_id()).execute();
        }
    };


    /**
     * Toggles one item's selection. The match is looked up by a case-insensitive path compare in
     * selectedArray, and the row's selection mark is updated directly instead of refreshing the
     * adapter.
     */
    MediaAdapter.MediaClick mediaClickListener = new MediaAdapter.MediaClick() {
        @Override
        public void onClick(MediaAdapter.VideoViewHolder view, int position, MediaModel mediaModel) {
            UtilMethods.LogMethod("adapter123_mmmmm", String.valueOf(mediaModel));

            boolean contains = false;
            int selectedPosition = -1;
            for (int i = 0; i < selectedArray.size(); i++) {
                if (selectedArray.get(i).getMedia_path().equalsIgnoreCase(mediaModel.getMedia_path())) {
                    contains = true;
                    selectedPosition = i;
                    break;
                }
            }

            // A new pick is appended to both lists, so tap order becomes the order of the returned
            // result.
            if (!contains) {
                selectedPath.add(mediaModel.getMedia_path());
                selectedArray.add(mediaModel);
                view.selected_image.setVisibility(View.VISIBLE);
            } else {

                // Removing any single item means not everything is selected, so the select-all
                // checkbox is cleared.
                isSelectAll = false;
                checkbox_select_all.setChecked(false);

                selectedPath.remove(mediaModel.getMedia_path());
                // Removal from selectedArray is by the index found above, while removal from
                // selectedPath is by the first string equal to the tapped path.
                selectedArray.remove(selectedPosition);
                view.selected_image.setVisibility(View.GONE);
            }
            // Keeps the title in step after every toggle, for example reading "3" after three
            // picks and returning to "Select Images" when the last one is removed.
            if (selectedArray.size() > 0) {
                text_title.setText(String.valueOf(selectedArray.size()));
            } else {
                setTitle();
            }

        }
    };


    @Override
    public void onBackPressed() {
        // Inside an album, back restores the tab bar, hides select-all and reloads the album list
        // instead of leaving; selections made in the album are kept.
        if (album_opened) {
            linear_tab.setVisibility(View.VISIBLE);
            checkbox_select_all.setVisibility(View.GONE);
            album_opened = false;
            new LoadMediaAsync(mContext, "").execute();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * When an ad has finished loading it is shown, and onAdClosed returns the result afterwards;
     * otherwise the same result intent is set and the screen finishes here.
     */
    private void onDone() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("result", selectedArray);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

}
