/*
 * Lists the app's hidden folders for one media type (images, videos or audio) in a dot-prefixed
 * directory on external storage, and lets the user add media to them, create them, delete them and
 * unhide them. onResume checks the storage permission. checkFolders then creates the three type
 * directories and sets current_directory_path, and setSubFolderList scans that directory into
 * folder_list, taking thumbnails from MyDatabase, before setRecyclerAdapter shows it. Media picked
 * in GalleryActivity comes back through onActivityResult, and copyTask then moves it into the
 * chosen folder through copyFile, which also updates the database. Long-press actions run
 * perFormMediaOperationsTask in the background and rescan the folders when it ends.
 */
package com.my.media.lock.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.multiselectedmedia.activities.GalleryActivity;
import com.example.multiselectedmedia.models.MediaModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.my.media.lock.ActivitySetting;
import com.my.media.lock.R;
import com.my.media.lock.adapters.FolderAdapter;
import com.my.media.lock.database.MyDatabase;
import com.my.media.lock.models.FolderModel;
import com.my.media.lock.utils.UtilConstants;
import com.my.media.lock.utils.UtilMethods;
import com.my.media.lock.views.CustomBaseView;
import com.my.media.lock.views.CustomDialogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends BaseActivity {

    /**
     * Operation codes that copyFile and perFormMediaOperationsTask compare to choose a branch;
     * DO_ADD and DO_RENAME hold the same value, so they go down the same branch.
     */
    private static final int DO_ADD = 4;
    private static final int DO_MOVE = 2;
    private static final int DO_RENAME = 4;
    private static final int DO_UNHIDE = 3;
    private static final int DO_DELETE = 1;
    /**
     * Labels used as radio button text in the long-press dialog; onDone matches the checked
     * button's text against them ignoring case.
     */
    private static final String ACTION_RENAME = "Rename";
    private static final String ACTION_DELETE = "Delete";
    private static final String ACTION_UN_HIDE = "Unhide";

    CustomDialogs mCustomDialogs;
    private static final int REQUEST_PERMISSIONS = 1002;
    /**
     * Permissions checked by isPermissionRequired and requested by requestMultiplePermissions; the
     * answer comes back to onRequestPermissionsResult under REQUEST_PERMISSIONS.
     */
    String[] PERMISSION_LIST = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Request code for the GalleryActivity picker; onActivityResult handles a result only when it
     * carries this code.
     */
    private static final int GET_MEDIA = 1001;

    // 102 = grid view, 101 = list view
    private int current_view_type = 102;
    private RecyclerView recycler_view;
    private ProgressBar progressBar;
    private int current_media_type;
    private LinearLayout linear_no_media;
    private AdView mAdView;
    private MyDatabase database;
    private String current_directory_path;
    private FolderAdapter adapter;
    ArrayList<FolderModel> folder_list;
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    /**
     * The interstitial is shown only while this is 0, and onCreate sets it to 0.
     */
    private int Con;
    /**
     * Saved on each folder click so that onAdClosed can still open the folder that was tapped once
     * the ad is dismissed.
     */
    private String clickedFolderPath;
    ImageView iv_setting;
    ImageView ivBack;
    /**
     * Passed to GalleryActivity as the "media_type" extra; it stays empty if the selected type is
     * not 1, 2 or 3.
     */
    String media_type = "";


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        mContext = this;
        Con = 0;

        recycler_view = findViewById(R.id.recycler_folder);
        progressBar = findViewById(R.id.progressBar);
        linear_no_media = findViewById(R.id.linear_no_media);

        // The media type is read from a shared static in UtilConstants, so it must be set before
        // this activity starts; it decides the title, the picker filter and the storage directory.
        current_media_type = UtilConstants.selected_media_type;

        // media types: 2 = image, 1 = video, 3 = audio
        if (current_media_type == 2) {
            media_type = "image";
            view.text_title.setText("Images");
        } else if (current_media_type == 1) {
            media_type = "video";
            view.text_title.setText("Videos");
        } else if (current_media_type == 3) {
            media_type = "audio";
            view.text_title.setText("Audios");
        }
        mCustomDialogs = new CustomDialogs(mContext);
        database = new MyDatabase(mContext);

        // One interstitial is created and loaded per onCreate; folderClickListener shows it only
        // once it has finished loading.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            // Closing the ad carries on with the folder click it interrupted, so the ad sits
            // between the tap and MediaActivity.
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(mContext, MediaActivity.class);
                intent.putExtra("current_folder_path", clickedFolderPath);
                intent.putExtra("current_media", current_media_type);
                startActivity(intent);
            }
        });

        // The view starts as a grid (102), so the button that switches to the list is the visible
        // one; each button hides itself and shows the other.
        if (current_view_type == 102) {
            view.btn_view_list.setVisibility(View.VISIBLE);
            view.btn_view_grid.setVisibility(View.GONE);
        } else {
            view.btn_view_list.setVisibility(View.GONE);
            view.btn_view_grid.setVisibility(View.VISIBLE);
        }


        // Switching to the grid stores 102 and rebuilds the adapter, because setRecyclerAdapter
        // chooses the layout manager and the adapter's view type from current_view_type.
        view.btn_view_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.btn_view_list.setVisibility(View.VISIBLE);
                view.btn_view_grid.setVisibility(View.GONE);
                FolderActivity.this.current_view_type = 102;
                setRecyclerAdapter();
            }
        });

        iv_setting = findViewById(R.id.ivSetting);
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(FolderActivity.this,ActivitySetting.class);
                startActivity(intent);
            }
        });


        ivBack = findViewById(R.id.iv_Back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon opens the same exit dialog as onBackPressed; confirming calls
                // finishAffinity, which closes every activity in the task, not just this one.
                mCustomDialogs.onExitClick(
                        new CustomDialogs.OnExitDialog() {
                            @Override
                            public void onExit(Dialog exitdialog) {
                                finishAffinity();
                            }

                            @Override
                            public void onCancel(Dialog exitdialog) {

                            }
                        });
            }
        });

        view.btn_view_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.btn_view_list.setVisibility(View.GONE);
                view.btn_view_grid.setVisibility(View.VISIBLE);
                FolderActivity.this.current_view_type = 101;
                setRecyclerAdapter();

            }
        });

        // Handlers for the base view's add options: the gallery option opens the picker for a
        // result, and the folder option creates an empty folder named in a dialog.
        view.galleryListener = new CustomBaseView.onGalleryOptionClicked() {
            @Override
            public void onGalleryClicked() {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("media_type", media_type);
                startActivityForResult(intent, GET_MEDIA);
            }

            @Override
            public void onFolderClicked() {
                if (mCustomDialogs != null) {
                    mCustomDialogs.onNewFolderDialog(new CustomDialogs.onNewFolderDialog() {
                        @Override
                        public void setEditText(Dialog dialog, EditText editText, TextView text_title, TextView text_action) {
                            // The dialog starts with a free default name; for example, with
                            // New_folder_1 and New_folder_3 present, it starts with New_folder_4.
                            String default_name = getNewFolderDefaultName();
                            editText.setText(default_name);
                        }

                        @Override
                        public void onCreate(Dialog dialog, EditText editText) {
                            createFolder(editText.getText().toString());
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }
            }
        };
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Runs on every return to the activity, so the folder list is rebuilt after MediaActivity or
     * the settings screen closes, and the permission is asked for again if it was revoked.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onResume() {
        super.onResume();
        if (isPermissionRequired()) {
            checkPermission();
        } else {
            onPermissionGranted();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is used; a cancelled picker leaves everything unchanged.
        if (resultCode == RESULT_OK && requestCode == GET_MEDIA) {
            if (data != null) {
                final ArrayList<MediaModel> selectedArray = data.getParcelableArrayListExtra("result");
                if (selectedArray != null && selectedArray.size() > 0) {

                    mCustomDialogs.onHideToDialog(new CustomDialogs.onHideTo() {
                        @Override
                        public void onRadioGroupCreated(RadioGroup radioGroup_hide_to) {

                            // The first name is the "New Folder" entry and the rest are the
                            // entries of the current directory; button ids start at 1001, so the
                            // third name gets id 1003.
                            ArrayList<String> folders_list = getFolderNameList();
                            for (int i = 0; i < folders_list.size(); i++) {
                                RadioButton radioButton = new RadioButton(mContext);
                                radioButton.setId(i + 1000 + 1);
                                radioButton.setText(folders_list.get(i));
                                radioGroup_hide_to.addView(radioButton);
                            }
                        }

                        @Override
                        public void onHide(Dialog dialog, RadioGroup radioGroup_hide_to) {
                            // getCheckedRadioButtonId returns -1 when nothing is checked, which
                            // keeps the dialog open and shows a toast.
                            int selected_radio_button = radioGroup_hide_to.getCheckedRadioButtonId();
                            UtilMethods.LogMethod("radio12345_", String.valueOf(selected_radio_button));

                            if (selected_radio_button != -1) {
                                dialog.dismiss();
                                RadioButton radioButton = radioGroup_hide_to.findViewById(selected_radio_button);
                                String folder_name = radioButton.getText().toString();

                                // The "New Folder" entry matches here ignoring case; it asks for a
                                // name, and copyFile creates that folder when the first file is
                                // copied.
                                if (folder_name.equalsIgnoreCase("New folder")) {
                                    mCustomDialogs.onNewFolderDialog(new CustomDialogs.onNewFolderDialog() {
                                        @Override
                                        public void setEditText(Dialog dialog, EditText editText, TextView text_title, TextView text_action) {
                                            String default_name = getNewFolderDefaultName();
                                            editText.setText(default_name);
                                        }

                                        @Override
                                        public void onCreate(Dialog dialog, EditText editText) {
                                            // The typed name is appended to the type directory as
                                            // given, so the folder ends up directly under Images,
                                            // Videos or Audios.
                                            String target_path = current_directory_path + "/" + editText.getText().toString();
                                            new copyTask(selectedArray, target_path).execute();

                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {

                                        }
                                    });
                                } else {
                                    // An existing folder is the target; copyTask runs the copy off
                                    // the main thread.
                                    String target_path = current_directory_path + "/" + folder_name;
                                    new copyTask(selectedArray, target_path).execute();

                                }
                            } else {
                                Toast.makeText(FolderActivity.this, "Please Select Folder", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                        }
                    });

                }

                UtilMethods.LogMethod("result1234_", String.valueOf(selectedArray.size()));
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The first denied permission stops the loop and shows a dialog whose Yes asks again and
        // whose No closes the task; each granted result before that calls onPermissionGranted.
        if (requestCode == REQUEST_PERMISSIONS) {
            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.str_required_permission)
                            .setMessage(getString(R.string.str_required_permission_msg))
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    checkPermission();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                public void onClick(DialogInterface dialog, int which) {
                                    finishAffinity();
                                }
                            })
                            .create()
                            .show();
                    break;
                } else {

                    onPermissionGranted();
                }
            }
        }
    }

    /**
     * Copies every picked media item into target_path with DO_ADD on a background thread, showing
     * the progress bar until it finishes; the execute arguments are ignored because the list and
     * target come in through the constructor.
     */
    class copyTask extends AsyncTask<String, Void, Void> {

        ArrayList<MediaModel> list;
        String target_path;

        public copyTask(ArrayList<MediaModel> selectedArray, String target_path) {
            this.list = selectedArray;
            this.target_path = target_path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... strings) {
            for (int i = 0; i < list.size(); i++) {
                copyFile(DO_ADD, list.get(i), target_path);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // Rescans on the main thread after all copies, so a newly created folder and the new
            // file counts show up.
            setSubFolderList(current_directory_path);
        }
    }

    @Override
    public void onBackPressed() {
        mCustomDialogs.onExitClick(
                new CustomDialogs.OnExitDialog() {
                    @Override
                    public void onExit(Dialog exitdialog) {
                        finishAffinity();
                    }

                    @Override
                    public void onCancel(Dialog exitdialog) {

                    }
                });
    }

    /**
     * Below API 23 runtime permissions do not exist, so this returns false; from API 23 on it
     * returns true as soon as any listed permission is not granted.
     */
    public boolean isPermissionRequired() {
        boolean required = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSION_LIST) {

                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    required = true;
                    break;
                }
            }
        }
        return required;
    }

    /**
     * Checks the permission again before asking, so a permission granted in the meantime goes
     * straight on to loading the folders.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkPermission() {
        UtilMethods.LogMethod("permission_request12", "checkPermission");
        if (isPermissionRequired())
            requestMultiplePermissions();
        else {
            UtilMethods.LogMethod("Else", "Else");
            onPermissionGranted();
        }
    }

    /**
     * Loading the folders only starts from here, so the directories are never scanned before
     * storage access is granted.
     */
    public void onPermissionGranted() {
        checkFolders(current_media_type);
    }

    /**
     * Asks only for the permissions still missing, so a partly granted list does not ask again for
     * what is already held.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestMultiplePermissions() {
        List<String> remainingPermissions = new ArrayList<>();
        for (String permission : PERMISSION_LIST) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                remainingPermissions.add(permission);
            }
        }
        requestPermissions(remainingPermissions.toArray(new String[remainingPermissions.size()]), REQUEST_PERMISSIONS);
    }

    /**
     * The root is the external storage directory plus "/." and the app name, so it has a
     * dot-prefixed name that Unix-style listings treat as hidden; for example Images lives at
     * <storage>/.<app name>/Images. mkdirs also creates the root, and its return value is ignored.
     */
    public void checkFolders(int current_media_type) {
        String raw = Environment.getExternalStorageDirectory().toString();
        File sd_directory = new File(raw + "/." + getResources().getString(R.string.app_name));

        File dir_images = new File(sd_directory.getAbsolutePath() + "/Images");
        if (!dir_images.exists()) {
            dir_images.mkdirs();
        }
        File dir_videos = new File(sd_directory.getAbsolutePath() + "/Videos");
        if (!dir_videos.exists()) {
            dir_videos.mkdirs();
        }
        File dir_audios = new File(sd_directory.getAbsolutePath() + "/Audios");
        if (!dir_audios.exists()) {
            dir_audios.mkdirs();
        }
        // Each type shows its own directory, and current_directory_path is what createFolder, the
        // copy targets and the rescans build on later.
        if (current_media_type == 2) {
            setSubFolderList(dir_images.getAbsolutePath());
            current_directory_path = dir_images.getAbsolutePath();

        } else if (current_media_type == 1) {
            setSubFolderList(dir_videos.getAbsolutePath());
            current_directory_path = dir_videos.getAbsolutePath();

        } else if (current_media_type == 3) {
            setSubFolderList(dir_audios.getAbsolutePath());
            current_directory_path = dir_audios.getAbsolutePath();

        }

    }

    /**
     * Builds a fresh folder_list from the subdirectories of directory_path and skips plain files.
     * The thumbnail is the first database record for that folder, or "" when there is none or no
     * database. The count is the number of direct children, subfolders included. An unreadable
     * directory gives an empty list and the "no media" view.
     */
    public void setSubFolderList(String directory_path) {
        folder_list = new ArrayList<>();

        File f = new File(directory_path);
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    FolderModel model = new FolderModel();
                    model.setFolder_path(file.getAbsolutePath());
                    model.setFolder_name(file.getName());
                    UtilMethods.LogMethod("folder53433_", "setSubFolderList");
                    UtilMethods.LogMethod("folder53433_", file.getAbsolutePath());
                    if (database != null) {
                        UtilMethods.LogMethod("folder53433_database", "database");
                        ArrayList<MediaModel> media_list = database.getMediaPerFolder(file.getAbsolutePath());
                        UtilMethods.LogMethod("folder53433_database", String.valueOf(media_list));
                        if (media_list != null && media_list.size() > 0) {
                            model.setFolder_thumb(media_list.get(0).getMedia_thumb());
                            UtilMethods.LogMethod("folder53433_database", String.valueOf( media_list.get(0).getMedia_thumb()));
                        }else {
                            model.setFolder_thumb("");
                        }
                    }else {
                        model.setFolder_thumb("");

                    }
                    File[] sub_files = file.listFiles();
                    if (sub_files != null) {
                        // When the folder cannot be listed, the count is left unset on the model.
                        model.setNoOfFiles(String.valueOf(sub_files.length));
                    }

                    folder_list.add(model);

                }
            }
        }

        // The adapter is rebuilt only for a non-empty list; when the list is empty the old adapter
        // stays attached, but the recycler view is hidden.
        if (folder_list.size() > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            linear_no_media.setVisibility(View.GONE);

            setRecyclerAdapter();
        } else {
            recycler_view.setVisibility(View.GONE);
            linear_no_media.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the highest numeric suffix among names containing "New_folder" and adds one. With
     * New_folder_1 and New_folder_3, max_count becomes 2 and then 4, whatever the listing order. A
     * name like "New_folder" has the non-number "folder" after its last underscore, so it is
     * skipped. With no usable suffix the result is New_folder_1, and with no current directory it
     * is "".
     */
    private String getNewFolderDefaultName() {
        String default_name = "";
        if (current_directory_path != null) {
            File folder = new File(current_directory_path);
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                boolean is_found_new_folder = false;
                int max_count = -1;
                for (int i = 0; i < files.length; i++) {
                    String temp_file_name = files[i].getName();
                    UtilMethods.LogMethod("file123434_file_name", temp_file_name);
                    if (temp_file_name.contains("New_folder")) {
                        is_found_new_folder = true;
                        String temp_count = temp_file_name.substring(temp_file_name.lastIndexOf("_") + 1);
                        UtilMethods.LogMethod("file123434_default", temp_count);
                        try {
                            if (max_count != -1) {
                                if (max_count <= Integer.parseInt(temp_count)) {
                                    max_count = Integer.parseInt(temp_count) + 1;
                                }
                            } else {
                                max_count = Integer.parseInt(temp_count) + 1;

                            }
                        } catch (NumberFormatException e) {
                            // name has no numeric suffix; keep the current count
                        }
                        UtilMethods.LogMethod("file123434_new_count", String.valueOf(max_count));
                    }
                }
                if (is_found_new_folder && max_count != -1) {
                    default_name = "New_folder_" + max_count;
                } else {
                    default_name = "New_folder_1";
                }
            } else {
                default_name = "New_folder_1";
            }
        }
        return default_name;
    }

    /**
     * Refreshes only when mkdirs reports a new directory; an existing name does nothing and shows
     * no message. An empty name resolves to the current directory itself, which already exists.
     */
    private void createFolder(String folder_name) {
        if (current_directory_path != null) {
            File file = new File(current_directory_path + "/" + folder_name);
            boolean created = false;
            if (!file.exists()) {
                created = file.mkdirs();
            }
            if (created) {

                setSubFolderList(current_directory_path);
            }
        }
    }

    /**
     * Mode 102 gives a two-column grid and any other value a vertical list; a new FolderAdapter is
     * built each time with the current folder_list and view type.
     */
    public void setRecyclerAdapter() {
        if (current_view_type == 102) {
            GridLayoutManager manager = new GridLayoutManager(this, 2);

            recycler_view.setLayoutManager(manager);

        } else {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            recycler_view.setLayoutManager(manager);
        }

        adapter = new FolderAdapter(mContext, folder_list, current_media_type, current_view_type, folderClickListener);
        recycler_view.setAdapter(adapter);
    }

    /**
     * Built when the activity is constructed and handed to every FolderAdapter that
     * setRecyclerAdapter creates.
     */
    FolderAdapter.OnFolderClick folderClickListener = new FolderAdapter.OnFolderClick() {
        @Override
        public void onClick(final FolderAdapter.FolderViewHolder holder, int position, FolderModel model) {
            clickedFolderPath = model.getFolder_path();

            // The interstitial is shown only when it has finished loading; otherwise the folder
            // opens at once. When the ad is shown, onAdClosed opens the folder.
            if (mInterstitialAd.isLoaded() && Con == 0) {
                mInterstitialAd.show();
            }
            else
            {
                Intent intent = new Intent(mContext, MediaActivity.class);
                intent.putExtra("current_folder_path", model.getFolder_path());
                intent.putExtra("current_media", current_media_type);
                startActivity(intent);
            }
        }

        @Override
        public void onLongClick(final FolderAdapter.FolderViewHolder holder, int position, final FolderModel model) {
            // The selection marker stays visible while the dialog is open and is hidden on cancel
            // or when nothing is checked; after an action, the rescan rebuilds the adapter.
            holder.folder_image_selected.setVisibility(View.VISIBLE);
            mCustomDialogs.onFolderLongPressed(new CustomDialogs.onLongPressed() {
                @Override
                public void onRadioGroupCreated(RadioGroup radioGroup) {
                    // Only Delete and Unhide are offered, with ids 1001 and 1002.
                    ArrayList<String> actions = new ArrayList<>();
                    actions.add(ACTION_DELETE);
                    actions.add(ACTION_UN_HIDE);

                    for (int i = 0; i < actions.size(); i++) {
                        RadioButton radioButton = new RadioButton(mContext);
                        radioButton.setId(i + 1000 + 1);
                        radioButton.setText(actions.get(i));
                        radioGroup.addView(radioButton);
                    }
                }

                @Override
                public void onDone(Dialog dialog, RadioGroup radioGroup) {
                    int check = radioGroup.getCheckedRadioButtonId();

                    if (check != -1) {
                        UtilMethods.LogMethod("radio12345_", String.valueOf(check));
                        RadioButton radio_button = radioGroup.findViewById(check);
                        String text = radio_button.getText().toString();
                        if (text.equalsIgnoreCase(ACTION_DELETE)) {
                            new perFormMediaOperationsTask(DO_DELETE, model.getFolder_path(), "").execute();
                        } else if (text.equalsIgnoreCase(ACTION_RENAME)) {
                            String folder_name = model.getFolder_path().substring(model.getFolder_path().lastIndexOf("/") + 1);
                            renameFolder(folder_name, model.getFolder_path());
                        } else if (text.equalsIgnoreCase(ACTION_UN_HIDE)) {
                            new perFormMediaOperationsTask(DO_UNHIDE, model.getFolder_path(), "").execute();
                        }
                    } else {
                        holder.folder_image_selected.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    holder.folder_image_selected.setVisibility(View.GONE);
                }
            });


        }
    };

    /**
     * The "New Folder" entry comes first, followed by every entry of the current directory, plain
     * files included.
     */
    private ArrayList<String> getFolderNameList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("New Folder");
        if (current_directory_path != null) {
            File directory = new File(current_directory_path);
            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    list.add(files[i].getName());
                }
            }
        }
        return list;
    }

    /**
     * Does one file step for the what_to_do code; callers pass only DO_ADD, DO_MOVE or DO_UNHIDE.
     * The file is copied byte by byte and the source is then deleted, so adding and unhiding both
     * move the file rather than leave a copy. DO_ADD inserts the updated model into the database
     * and DO_MOVE updates its path, each only after a full copy. An IOException is printed and
     * leaves the source and the database unchanged.
     */
    public void copyFile(int what_to_do, MediaModel model, String target_path) {
        File sourceFile = null;
        File targetFile = null;

        if (what_to_do == DO_ADD) {
            String folder_name = target_path.substring(target_path.lastIndexOf("/") + 1);
            boolean is_folder_available = is_folder_available(folder_name);

            // The folder is created only when no entry in the current directory has the same name
            // ignoring case.
            if (!is_folder_available) {
                File folder = new File(current_directory_path + "/" + folder_name);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
            }

            sourceFile = new File(model.getSource_path());

            targetFile = new File(target_path, sourceFile.getName());
            // A name already taken in the folder gets a number in front, so no file is overwritten.
            for (int i = 1; targetFile.exists(); i++)
                targetFile = new File(target_path, i + "_" + sourceFile.getName());
            UtilMethods.LogMethod("folder53433_model", String.valueOf(model.getMedia_type()));
            // Images (2) and videos (1) use the hidden file itself as their thumbnail; audio keeps
            // the thumbnail that came with the model.
            if (model.getMedia_type() == 2 || model.getMedia_type() == 1) {

                model.setMedia_thumb(targetFile.getAbsolutePath());
            }

            // The model now points at its hidden location, while getSource_path still holds the
            // original path, which DO_UNHIDE later copies back to.
            model.setFolderPath(target_path);
            model.setMedia_folder_name(target_path.substring(target_path.lastIndexOf("/") + 1));
            model.setMedia_path(targetFile.getAbsolutePath());
        } else if (what_to_do == DO_MOVE) {

            UtilMethods.LogMethod("cursor1234_target_path", target_path);
            sourceFile = new File(model.getMedia_path());

            targetFile = new File(target_path, sourceFile.getName());
            for (int i = 1; targetFile.exists(); i++)
                targetFile = new File(target_path, i + "_" + sourceFile.getName());

            if (model.getMedia_type() == 2 || model.getMedia_type() == 1) {
                model.setMedia_thumb(targetFile.getAbsolutePath());
            }

            model.setFolderPath(target_path);
            model.setMedia_folder_name(target_path.substring(target_path.lastIndexOf("/") + 1));
            model.setMedia_path(targetFile.getAbsolutePath());

        } else if (what_to_do == DO_UNHIDE) {

            // Unhide reverses the add: the hidden file is copied back to the original path stored
            // in the model.
            sourceFile = new File(model.getMedia_path());

            targetFile = new File(model.getSource_path());

        }
        UtilMethods.LogMethod("cursor1234_sourceFile", sourceFile.getAbsolutePath());
        UtilMethods.LogMethod("cursor1234_targetFile", targetFile.getAbsolutePath());
        // try-with-resources closes both streams, even when the copy fails part way through.
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(targetFile)) {

            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // The database is written after the whole file has been copied and before the source
            // is deleted.
            if (what_to_do == DO_ADD) {
                database.insertMedia(model);

            } else if (what_to_do == DO_MOVE) {
                database.updateMediaPath(model);
            }
            // Deleting the source turns the copy into a move; if the delete fails, the file exists
            // in both places.
            boolean deleted = sourceFile.delete();
            UtilMethods.LogMethod("cursor1234_deleted", String.valueOf(deleted));
            // For unhide, the record is removed only when the hidden file was really deleted,
            // keyed by that hidden path.
            if (deleted && what_to_do == DO_UNHIDE) {

                if (database != null) {
                    database.deleteMedia(sourceFile.getAbsolutePath());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares names ignoring case and returns false when the current directory cannot be listed.
     */
    private boolean is_folder_available(String name) {
        File directory = new File(current_directory_path);
        File[] files = directory.listFiles();
        boolean is_available = false;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String path = files[i].getName();
                if (path.equalsIgnoreCase(name)) {
                    is_available = true;
                    break;
                }
            }

        }
        return is_available;
    }

    /**
     * A modal, non-cancelable progress dialog blocks input while a folder is deleted or unhidden
     * in the background; as an inner class it uses the activity's methods and fields directly,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class perFormMediaOperationsTask extends AsyncTask<Void, Void, Void> {
        private int whatTask;
        private ProgressDialog progressDialog;
        private String folder_path;
        String new_path;

        public perFormMediaOperationsTask(int whatTask, String folder_path, String new_path) {
            this.whatTask = whatTask;
            this.folder_path = folder_path;
            this.new_path = new_path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);

            if (whatTask == DO_DELETE) {
                progressDialog.setMessage("Deleting...");
            } else if (whatTask == DO_MOVE) {
                progressDialog.setMessage("Moving...");
            } else if (whatTask == DO_UNHIDE) {
                progressDialog.setMessage("Removing Security...");
            }
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (whatTask == DO_DELETE) {
                deleteFolder(folder_path);
            } else if (whatTask == DO_MOVE) {

            } else if (whatTask == DO_UNHIDE) {
                // Unhide restores every database record of the folder to its original path; the
                // folder itself is kept, so it still appears after the rescan.
                ArrayList<MediaModel> temp_list = database.getMediaPerFolder(folder_path);
                for (int i = 0; i < temp_list.size(); i++) {
                    copyFile(DO_UNHIDE, temp_list.get(i), temp_list.get(i).getSource_path());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Rescans on the main thread, so a deleted folder disappears and an unhidden folder
            // shows its new count.
            setSubFolderList(current_directory_path);

            if (whatTask == DO_DELETE) {
                Toast.makeText(mContext, "Deleted Successfully...", Toast.LENGTH_LONG).show();
            } else if (whatTask == DO_MOVE) {
                Toast.makeText(mContext, "Moved Successfully...", Toast.LENGTH_LONG).show();
            } else if (whatTask == DO_UNHIDE) {
                Toast.makeText(mContext, "Unhide Successfully...", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The folder is removed from disk first; its database records are deleted only if the whole
     * tree was deleted, so a partial failure leaves them in place.
     */
    private void deleteFolder(String folder_path) {
        File file = new File(folder_path);
        boolean deleted = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                deleted = deleteDir(new File(folder_path));
            } else {
                deleted = file.delete();

            }
        }

        UtilMethods.LogMethod("actions123_deleted", String.valueOf(deleted));
        if (deleted) {
            if (database != null) {
                UtilMethods.LogMethod("actions123_yyyy", String.valueOf(database.deleteMediaByFolder(folder_path)));
            }
        }
    }

    /**
     * Deletes depth-first, children before the directory, and returns false at the first child
     * that cannot be deleted, leaving the rest of the tree in place; a plain file is deleted
     * directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * Opens the name dialog filled with the current folder name and relabelled for renaming;
     * confirming moves each database-recorded file of the folder with DO_MOVE to a sibling path
     * under current_directory_path.
     */
    public void renameFolder(final String old_folder_name, final String folder_path) {
        mCustomDialogs.onNewFolderDialog(new CustomDialogs.onNewFolderDialog() {
            @Override
            public void setEditText(Dialog dialog, EditText editText, TextView text_title, TextView text_action) {
                editText.setText(old_folder_name);
                text_title.setText("Rename");
                text_action.setText("Rename Folder");
            }

            @Override
            public void onCreate(Dialog dialog, EditText editText) {
                // Runs only for a non-empty name that differs from the old one ignoring case, so
                // changing only the case, such as "Trip" to "trip", counts as no change.
                if (editText.getText().toString().length() > 0 && !editText.getText().toString().equalsIgnoreCase(old_folder_name)) {
                    ArrayList<MediaModel> list = database.getMediaPerFolder(folder_path);
                    String target_path = current_directory_path + "/" + editText.getText().toString();
                    for (int i = 0; i < list.size(); i++) {
                        copyFile(DO_MOVE, list.get(i), target_path);
                    }

                }
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });
    }
}
