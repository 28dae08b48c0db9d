/*
 * Shows the media recorded in a local database for one folder, as a grid or a list, and lets the
 * user add, move, delete or restore items. onCreate reads the folder path and media type from the
 * launching intent, and LoadMediaAsync fills media_list, which setRecyclerAdapter turns into a
 * fresh adapter. Edit mode, entered by the edit button or a long press, gathers tapped items into
 * selectedArray and selectedPath, and the bottom bar then runs delete, move or unhide in
 * perFormMediaOperationsTask. New items come from a gallery picker and are copied into the folder
 * by copyTask. Both copyTask and perFormMediaOperationsTask finish by reloading media_list from
 * the database and rebuilding the adapter.
 */
package com.my.media.lock.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.multiselectedmedia.activities.GalleryActivity;
import com.example.multiselectedmedia.models.MediaModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.my.media.lock.R;
import com.my.media.lock.adapters.MediaAdapter;
import com.my.media.lock.database.MyDatabase;
import com.my.media.lock.utils.UtilMethods;
import com.my.media.lock.views.CustomDialogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MediaActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Operation codes passed to perFormMediaOperationsTask and copyFile. DO_DELETE goes to
     * deleteMedia rather than copyFile, and DO_ADD is used only by copyTask.
     */
    private static final int DO_DELETE = 1;
    private static final int DO_MOVE = 2;
    private static final int DO_UNHIDE = 3;
    private static final int DO_ADD = 4;
    private Context mContext;

    private RecyclerView recycler_media;
    private ProgressBar progressBar;
    private ImageView btn_add;
    private LinearLayout linear_select_all, linear_move, linear_delete, linear_no_media;
    private FrameLayout frame_unhide, frame_bottom_selected_layout, frame_edit, frame_sorting, frame_view_type;
    private ImageView img_unchecked, img_checked;
    private ImageView btn_view_list, btn_view_grid, btn_edit, btn_back, btn_ascending;
    private TextView text_title;
    /**
     * 102 selects a three-column grid and 101 a single-column list in setRecyclerAdapter. The grid
     * is the starting layout, and it is not saved between launches.
     */
    private int current_view_type = 102;

    private String current_folder_path;
    /**
     * Set from the "current_media" extra, where 2 is image, 1 is video and 3 is audio. A missing
     * extra gives -1 and leaves media_type empty, so setCustomTitle writes no edit-mode title.
     */
    private int current_media_type;
    String media_type = "";

    private AdView mAdView;
    private CustomDialogs mCustomDialog;

    private ArrayList<MediaModel> selectedArray;
    /**
     * Holds the paths of the items in selectedArray and is updated alongside it by every add,
     * remove and clear. Being public and static, it is reachable through the class name, and each
     * onCreate replaces it with a new list.
     */
    public static ArrayList<String> selectedPath;
    private boolean isEditViewOpen = false;
    private boolean isSelectAll = false;

    private MyDatabase database;
    /**
     * Stays null until LoadMediaAsync.onPreExecute sets an empty list. After that, each background
     * load or post-task reload replaces the whole list.
     */
    private ArrayList<MediaModel> media_list;

    private MediaAdapter adapter;
    private boolean sub_video_opened = false;
    /**
     * 2 means by date and 1 means by name. It is passed to the sort dialog as the current choice,
     * but the list is not sorted until the user picks an option.
     */
    private int previous_sort_type = 2;
    /**
     * Request code that pairs the gallery launch in onClick with the result handled in
     * onActivityResult.
     */
    private static final int GET_MEDIA = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        mContext = this;
        recycler_media = findViewById(R.id.recycler_media);
        progressBar = findViewById(R.id.progressBar);
        linear_no_media = findViewById(R.id.linear_no_media);
        btn_add = findViewById(R.id.btn_add);
        frame_bottom_selected_layout = findViewById(R.id.frame_bottom_selected_layout);
        linear_select_all = findViewById(R.id.linear_select_all);
        linear_move = findViewById(R.id.linear_move);
        linear_delete = findViewById(R.id.linear_delete);
        frame_unhide = findViewById(R.id.frame_unhide);
        img_unchecked = findViewById(R.id.img_unchecked);
        img_checked = findViewById(R.id.img_checked);
        btn_back = findViewById(R.id.btn_back);
        btn_edit = findViewById(R.id.btn_edit);
        btn_ascending = findViewById(R.id.btn_ascending);
        btn_view_list = findViewById(R.id.btn_view_list);
        btn_view_grid = findViewById(R.id.btn_view_grid);
        text_title = findViewById(R.id.text_title);
        frame_edit = findViewById(R.id.frame_edit);
        frame_sorting = findViewById(R.id.frame_sorting);
        frame_view_type = findViewById(R.id.frame_view_type);
        Intent intent = getIntent();
        current_folder_path = intent.getStringExtra("current_folder_path");
        current_media_type = intent.getIntExtra("current_media", -1);
        // Maps the numeric type to the word sent to the gallery picker and matched by
        // setCustomTitle.
        if (current_media_type == 2) {
            media_type = "image";
        } else if (current_media_type == 1) {
            media_type = "video";
        } else if (current_media_type == 3) {
            media_type = "audio";
        }
        mCustomDialog = new CustomDialogs(mContext);
        setCustomTitle();
        selectedArray = new ArrayList<>();
        selectedPath = new ArrayList<>();
        // current_view_type is still its initial 102 here, so the grid is used. The visible button
        // is the one that switches to the other layout.
        if (current_view_type == 102) {
            btn_view_list.setVisibility(View.VISIBLE);
            btn_view_grid.setVisibility(View.GONE);
        } else {
            btn_view_list.setVisibility(View.GONE);
            btn_view_grid.setVisibility(View.VISIBLE);
        }
        database = new MyDatabase(mContext);
       // execute() runs onPreExecute at once on this thread, so media_list is already an empty
       // list before any click can reach setRecyclerAdapter.
       new LoadMediaAsync(mContext, "ALL", current_folder_path).execute();
        btn_back.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        btn_view_list.setOnClickListener(this);
        btn_view_grid.setOnClickListener(this);
        linear_select_all.setOnClickListener(this);
        linear_move.setOnClickListener(this);
        linear_delete.setOnClickListener(this);
        frame_unhide.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_ascending.setOnClickListener(this);

        // Banner ad request, made once per creation.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started with GET_MEDIA is handled. Its "result"
        // items are copied into the current folder in the background.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_MEDIA) {
                if (data != null) {
                    ArrayList<MediaModel> result = data.getParcelableArrayListExtra("result");
                    if (result.size() > 0) {
                        new copyTask(result, current_folder_path).execute();
                    }
                    UtilMethods.LogMethod("result1234_", String.valueOf(result.size()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in onCreate, using the id of the view that was
        // clicked.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // The grid button is shown while the list is active, so pressing it switches back to
            // grid (102) and swaps which toggle is visible.
            case R.id.btn_view_grid:
                btn_view_list.setVisibility(View.VISIBLE);
                btn_view_grid.setVisibility(View.GONE);
                current_view_type = 102;
                setRecyclerAdapter();
                break;
            case R.id.btn_view_list:
                btn_view_list.setVisibility(View.GONE);
                btn_view_grid.setVisibility(View.VISIBLE);
                current_view_type = 101;
                setRecyclerAdapter();
                break;
            // Toggles select-all. Turning it on adds only paths not already selected, so items
            // picked by tap are not added twice: with 5 items and 2 already chosen, 3 are added
            // and the title reads 5. Turning it off clears both selection lists.
            case R.id.linear_select_all:
                if (isSelectAll) {
                    isSelectAll = false;
                    img_checked.setVisibility(View.GONE);
                    img_unchecked.setVisibility(View.VISIBLE);
                    selectedPath.clear();
                    selectedArray.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else {
                    isSelectAll = true;
                    if (media_list != null) {
                        // Without an adapter, isSelectAll still becomes true, but nothing is
                        // selected and the check icons are left unchanged.
                        if (adapter != null) {
                            img_checked.setVisibility(View.VISIBLE);
                            img_unchecked.setVisibility(View.GONE);
                            for (int i = 0; i < media_list.size(); i++) {
                                if (!selectedPath.contains(media_list.get(i).getMedia_path())) {
                                    selectedPath.add(media_list.get(i).getMedia_path());
                                    selectedArray.add(media_list.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The title shows the selection count while items are chosen, and falls back to
                // the folder or edit-mode title otherwise.
                if (selectedArray.size() > 0) {
                    text_title.setText(String.valueOf(selectedArray.size()));
                } else {
                    setCustomTitle();
                }
                break;
            case R.id.linear_move:
                onMoveClick();
                break;
            case R.id.linear_delete:
                onDeleteClick();
                break;
            case R.id.frame_unhide:
                onUnhideClick();
                break;
            // The picker is told which media type to offer. Its chosen items come back through
            // onActivityResult under GET_MEDIA.
            case R.id.btn_add:
                Intent intent = new Intent(mContext, GalleryActivity.class);
                intent.putExtra("media_type", media_type);
                startActivityForResult(intent, GET_MEDIA);

                break;
            case R.id.btn_edit:
                onEditClick();
                break;
            // The sort dialog opens only once an adapter exists. The option picked is remembered
            // for the next time the dialog opens.
            case R.id.btn_ascending:
                if (mCustomDialog != null && adapter != null)
                    mCustomDialog.showSortByDialog(previous_sort_type, new CustomDialogs.SortByListener() {
                        @Override
                        public void onByDateSelected(Dialog dialog) {
                            previous_sort_type = 2;
                            onSortByClick(2);
                        }

                        @Override
                        public void onByNameSelected(Dialog dialog) {
                            previous_sort_type = 1;
                            onSortByClick(1);
                        }
                    });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode, which also clears the selection through toggleEditView. The
        // activity finishes only when edit mode is already closed.
        if (isEditViewOpen) {
            isEditViewOpen = false;
            toggleEditView();
            setCustomTitle();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a new adapter from media_list on every call, so any layout switch or reload redraws
     * the whole list. For an empty list, an adapter is still created so later null checks pass,
     * but it is not attached and has no click listener; the empty-state view is shown and the edit
     * button is hidden.
     */
    private void setRecyclerAdapter() {
        if (media_list.size() > 0) {
            recycler_media.setVisibility(View.VISIBLE);
            linear_no_media.setVisibility(View.GONE);
            btn_edit.setVisibility(View.VISIBLE);
            if (current_view_type == 102) {
                GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                recycler_media.setLayoutManager(manager);
            } else {
                recycler_media.setLayoutManager(new LinearLayoutManager(mContext));
            }
            adapter = new MediaAdapter(mContext, media_list, current_media_type, current_view_type);
            adapter.setOnImageClickListener(imageClickListener);
            recycler_media.setAdapter(adapter);
        } else {
            adapter = new MediaAdapter(mContext, media_list, current_media_type, current_view_type);
            recycler_media.setVisibility(View.GONE);
            linear_no_media.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
        }
    }

    /**
     * In edit mode, the title names the media kind. Otherwise it shows the last path segment, so
     * "/a/b/Photos" shows "Photos". In edit mode with an unknown media type, the title is left as
     * it was.
     */
    public void setCustomTitle() {

        if (isEditViewOpen) {
            if (media_type.equalsIgnoreCase("image")) {
                text_title.setText("Select Images");
            } else if (media_type.equalsIgnoreCase("video")) {
                text_title.setText("Select Videos");
            } else if (media_type.equalsIgnoreCase("audio")) {
                text_title.setText("Select Audios");
            }
        } else {
            if (current_folder_path != null) {
                text_title.setText(current_folder_path.substring(current_folder_path.lastIndexOf("/") + 1));
            } else {
                text_title.setText("");
            }

        }
    }

    // Copies the file for the given operation, updates the database and deletes the source file
    public void copyFile(int type, MediaModel model, String target_path) {
        // Before copying, the model is rewritten with its new path, folder and thumbnail, so the
        // database calls below store the new location.
        File sourceFile = null;
        File targetFile = null;
        // DO_ADD reads from the picked file's original path. DO_MOVE reads from the item's current
        // hidden path.
        if (type == DO_ADD) {
            sourceFile = new File(model.getSource_path());
            targetFile = new File(target_path, sourceFile.getName());
            // A name already taken in the folder gets a number in front, so no file is overwritten.
            for (int i = 1; targetFile.exists(); i++)
                targetFile = new File(target_path, i + "_" + sourceFile.getName());
            // Images (2) and videos (1) use the file itself as thumbnail, while audio keeps
            // whatever thumbnail it had. This branch tests the item's own type, and the move
            // branch tests the activity's type.
            if (model.getMedia_type() == 2 || model.getMedia_type() == 1)
                model.setMedia_thumb(targetFile.getAbsolutePath());
            model.setFolderPath(target_path);
            // The folder name is the last segment of the target path, for example "/a/b/Trips"
            // gives "Trips".
            model.setMedia_folder_name(target_path.substring(target_path.lastIndexOf("/") + 1));
            model.setMedia_path(targetFile.getAbsolutePath());
        } else if (type == DO_MOVE) {
            UtilMethods.LogMethod("cursor1234_target_path", target_path);
            sourceFile = new File(model.getMedia_path());
            targetFile = new File(target_path, sourceFile.getName());
            // Same renaming as in the add branch. If "a.jpg" exists it tries "1_a.jpg", then
            // "2_a.jpg", and so on until a free name is found.
            for (int i = 1; targetFile.exists(); i++)
                targetFile = new File(target_path, i + "_" + sourceFile.getName());
            if (current_media_type == 2 || current_media_type == 1)
                model.setMedia_thumb(targetFile.getAbsolutePath());
            model.setFolderPath(target_path);
            model.setMedia_folder_name(target_path.substring(target_path.lastIndexOf("/") + 1));
            model.setMedia_path(targetFile.getAbsolutePath());
        } else if (type == DO_UNHIDE) {
            // Unhide copies the hidden file straight back to the path recorded when it was added.
            // No renaming is done in this branch.
            sourceFile = new File(model.getMedia_path());
            targetFile = new File(model.getSource_path());
        }
        UtilMethods.LogMethod("cursor1234_sourceFile", sourceFile.getAbsolutePath());
        UtilMethods.LogMethod("cursor1234_targetFile", targetFile.getAbsolutePath());

        // Try-with-resources closes both streams before the catch runs, including after a failed
        // read or write.
        try (InputStream inputStream = new FileInputStream(sourceFile);
             OutputStream outputStream = new FileOutputStream(targetFile)) {

            // Copies in 1 KB chunks. read returns -1 at end of file, which ends the loop.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            // The database is written only after the whole copy has completed. An IOException
            // skips this write and the delete below, so the source file stays where it was.
            if (type == DO_ADD)
                database.insertMedia(model);
            else if (type == DO_MOVE)
                database.updateMediaPath(model);
            // The source is deleted for all three operations. For unhide, the database row is
            // removed only if that delete succeeded, and it is looked up by the hidden path.
            boolean del = sourceFile.delete();
            UtilMethods.LogMethod("cursor1234_deleted", String.valueOf(del));
            if (del && type == DO_UNHIDE) {
                if (database != null)
                    database.deleteMedia(sourceFile.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens edit mode and switches the title to the selection prompt. The selection lists
     * themselves are not touched here.
     */
    public void onEditClick() {
        isEditViewOpen = true;
        toggleEditView();
        setCustomTitle();
    }

    /**
     * Entering edit mode hides add, edit, sort and layout controls and shows the action bar.
     * Leaving it also empties both selection lists, so every exit from edit mode discards the
     * selection.
     */
    private void toggleEditView() {
        if (isEditViewOpen) {
            btn_add.setVisibility(View.GONE);
            frame_edit.setVisibility(View.GONE);
            frame_sorting.setVisibility(View.GONE);
            frame_view_type.setVisibility(View.GONE);
            frame_bottom_selected_layout.setVisibility(View.VISIBLE);
        } else {
            selectedArray.clear();
            selectedPath.clear();
            btn_add.setVisibility(View.VISIBLE);
            frame_edit.setVisibility(View.VISIBLE);
            frame_sorting.setVisibility(View.VISIBLE);
            frame_view_type.setVisibility(View.VISIBLE);
            frame_bottom_selected_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation with a count-based message, for example "Delete 3 Files ?". With
     * nothing selected, a toast is shown instead.
     */
    public void onDeleteClick() {
        if (selectedArray != null && selectedArray.size() > 0) {
            mCustomDialog.onDeleteMedia(new CustomDialogs.onDeleteDialog() {
                @Override
                public void onTextSet(TextView txt) {
                    String what = "File ?";
                    if (selectedArray.size() > 1) {
                        what = "Files ?";
                    }
                    txt.setText("Delete " + selectedArray.size() + " " + what);
                }

                @Override
                public void onYes(Dialog dialog) {
                    // The task receives selectedArray itself, not a copy. It is cleared only in
                    // the task's onPostExecute, after the deletions have finished.
                    new perFormMediaOperationsTask(DO_DELETE, selectedArray, "").execute();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        } else {
            Toast.makeText(mContext, "Please Select File !!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Restores the selected files to their original paths after confirmation. With nothing
     * selected, no dialog or message is shown.
     */
    public void onUnhideClick() {
        if (selectedArray != null) {
            if (selectedArray.size() > 0) {
                mCustomDialog.onUnHideMediaDialog(new CustomDialogs.onUnHideMedia() {
                    @Override
                    public void onUnHide(Dialog dialog) {
                        new perFormMediaOperationsTask(DO_UNHIDE, selectedArray, "").execute();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }

                    @Override
                    public void onTextSet(TextView txt) {

                    }
                });
            }
        }
    }

    /**
     * Offers the sibling entries of the current folder as move targets, with the current folder
     * checked in advance.
     */
    public void onMoveClick() {
        if (selectedArray != null) {
            if (selectedArray.size() > 0) {
                mCustomDialog.onMoveDialog(new CustomDialogs.onMoveMedia() {
                    @Override
                    public void onRadioGroupCreated(RadioGroup radioGroup) {
                        ArrayList<String> folder_names = getFolderNameList();
                        for (int i = 0; i < folder_names.size(); i++) {
                            RadioButton rb_view = new RadioButton(mContext);
                            // Ids start at 1001, so the third entry gets 1003. onMove finds the
                            // chosen button again by this id.
                            rb_view.setId(i + 1000 + 1);
                            rb_view.setText(folder_names.get(i));
                            if (getCurrentFolderName().equalsIgnoreCase(folder_names.get(i))) {
                                rb_view.setChecked(true);
                            }
                            radioGroup.addView(rb_view);
                        }
                    }

                    @Override
                    public void onMove(Dialog dialog, RadioGroup radioGroup) {
                        int check = radioGroup.getCheckedRadioButtonId();
                        UtilMethods.LogMethod("radio12345_", String.valueOf(check));
                        RadioButton rb = radioGroup.findViewById(check);
                        String str = rb.getText().toString();
                        UtilMethods.LogMethod("radio12345_", str);
                        // Choosing the current folder does nothing. Any other name is turned into
                        // a sibling path and the selection is moved there.
                        if (!str.equalsIgnoreCase(getCurrentFolderName())) {
                            String target_path = getNewFolderPath(str);
                            new perFormMediaOperationsTask(DO_MOVE, selectedArray, target_path).execute();

                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                });
            }
        }
    }

    /**
     * The database row is removed only when the file existed and was deleted. A file that is
     * already missing keeps its row.
     */
    private void deleteMedia(String path) {
        File file = new File(path);
        boolean deleted = false;
        if (file.exists()) {
            deleted = file.delete();
        }

        if (deleted) {
            if (database != null)
                database.deleteMedia(path);
        }
    }

    /**
     * Lists every entry in the parent directory, files as well as folders. For "/a/b/Photos" it
     * lists "/a/b". listFiles returns null when the path is not a readable directory, which gives
     * an empty list here.
     */
    private ArrayList<String> getFolderNameList() {
        ArrayList<String> folderList = new ArrayList<>();
        if (current_folder_path != null) {
            String parent_path = current_folder_path.substring(0, current_folder_path.lastIndexOf("/"));
            File dir = new File(parent_path);
            File[] files = dir.listFiles();
            if (files != null)
                for (int i = 0; i < files.length; i++) {
                    folderList.add(files[i].getName());
                }
        }
        return folderList;
    }

    /**
     * Returns the last path segment, or an empty string when no folder path was passed in.
     */
    private String getCurrentFolderName() {
        if (current_folder_path != null) {
            return current_folder_path.substring(current_folder_path.lastIndexOf("/") + 1);
        }
        return "";
    }

    /**
     * Builds a sibling of the current folder: "/a/b/Photos" with "Trips" gives "/a/b/Trips". With
     * no current path it returns an empty string.
     */
    private String getNewFolderPath(String folder_name) {
        if (current_folder_path != null) {
            return current_folder_path.substring(0, current_folder_path.lastIndexOf("/")) + "/" + folder_name;
        }
        return "";
    }

    /**
     * Sorts media_list in place in ascending order, then asks the adapter to redraw. Dates are
     * compared as text, not as parsed dates, and any exception during the sort is swallowed.
     */
    public void onSortByClick(final int type) {
        if (adapter != null && media_list != null) {
            try {
                Collections.sort(media_list, new Comparator<MediaModel>() {
                    @Override
                    public int compare(MediaModel first, MediaModel second) {
                        if (type == 1)
                            return first.getMedia_name().compareToIgnoreCase(second.getMedia_name());
                        else if (type == 2)
                            return first.getDate().compareToIgnoreCase(second.getDate());
                        return -1;
                    }
                });
            } catch (Exception e) {

            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the folder's rows from the database off the main thread, then builds the adapter on
     * the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    class LoadMediaAsync extends AsyncTask<Void, Integer, Void> {

        private Context context;
        String currentBucketId, folder_path;

        LoadMediaAsync(Context mContext, String currentBucketId, String folder_path) {
            this.context = mContext;
            this.currentBucketId = currentBucketId;
            this.folder_path = folder_path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // media_list is set to an empty list before the background query, so code running in
            // the meantime never sees null.
            media_list = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Replaces media_list on the background thread. It is read on the main thread only
            // after onPostExecute runs.
            media_list = database.getMediaPerFolder(folder_path);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            setRecyclerAdapter();
        }
    }

    /**
     * Copies each picked item into target_path as DO_ADD, one after another on a background
     * thread, while the progress bar is shown.
     */
    @SuppressLint("StaticFieldLeak")
    class copyTask extends AsyncTask<String, Void, Void> {

        ArrayList<MediaModel> list;
        String target_path;

        public copyTask(ArrayList<MediaModel> list, String target_path) {
            this.list = list;
            this.target_path = target_path;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... strings) {

            for (int j = 0; j < list.size(); j++) {
                copyFile(DO_ADD, list.get(j), target_path);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressBar.setVisibility(View.GONE);
            // Reloads from the database so the new rows appear with the paths and names that
            // copyFile stored.
            media_list = database.getMediaPerFolder(current_folder_path);
            setRecyclerAdapter();

        }
    }

    /**
     * Runs delete, move or unhide on the given items in the background. A non-cancelable progress
     * dialog blocks the screen until the work ends.
     */
    @SuppressLint("StaticFieldLeak")
    private class perFormMediaOperationsTask extends AsyncTask<Void, Void, Void> {
        private int whatTask;
        private ArrayList<MediaModel> list;
        String new_path;
        private ProgressDialog pd;

        public perFormMediaOperationsTask(int whatTask, ArrayList<MediaModel> list, String path) {
            this.whatTask = whatTask;
            this.list = list;
            this.new_path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(mContext);
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            if (whatTask == DO_DELETE) {
                pd.setMessage("Deleting...");
            } else if (whatTask == DO_MOVE) {
                pd.setMessage("Moving...");
            } else if (whatTask == DO_UNHIDE) {
                pd.setMessage("Removing Security...");
            }
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Items are processed one by one in list order. A failure on one item is not reported
            // and does not stop the items after it.
            if (whatTask == DO_DELETE) {
                for (int i = 0; i < list.size(); i++) {
                    deleteMedia(list.get(i).getMedia_path());
                }
            } else if (whatTask == DO_MOVE) {
                for (int i = 0; i < list.size(); i++) {
                    copyFile(DO_MOVE, list.get(i), new_path);
                }
            } else if (whatTask == DO_UNHIDE) {
                for (int i = 0; i < list.size(); i++) {
                    // For DO_UNHIDE, copyFile takes its target from the model, so the path passed
                    // here only repeats it.
                    copyFile(DO_UNHIDE, list.get(i), list.get(i).getSource_path());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After the work, edit mode is closed, which empties the selection, and the list is
            // reloaded and rebuilt before the success message is shown.
            pd.dismiss();
            isEditViewOpen = false;
            toggleEditView();
            setCustomTitle();
            media_list = database.getMediaPerFolder(current_folder_path);
            setRecyclerAdapter();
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
     * Handles item taps from the adapter. In edit mode, a tap toggles the item's selection;
     * otherwise it opens a full-screen viewer chosen by the view holder's type.
     */
    private MediaAdapter.ImageClick imageClickListener = new MediaAdapter.ImageClick() {
        @Override
        public void onClick(RecyclerView.ViewHolder holder, int position, MediaModel model) {
            if (isEditViewOpen) {
                boolean isExist = false;
                int pos = -1;
                // Looks for the item in the selection by path, ignoring case. pos keeps its index
                // so it can be removed directly.
                for (int j = 0; j < selectedArray.size(); j++) {
                    if (selectedArray.get(j).getMedia_path().equalsIgnoreCase(model.getMedia_path())) {
                        isExist = true;
                        pos = j;
                        break;
                    }
                }
                if (!isExist) {
                    selectedPath.add(model.getMedia_path());
                    selectedArray.add(model);
                    // The selection overlay is shown on the tapped holder directly, without asking
                    // the adapter to rebind.
                    if (holder instanceof MediaAdapter.ImageViewHolder) {
                        ((MediaAdapter.ImageViewHolder) holder).image_selected.setVisibility(View.VISIBLE);
                    } else if (holder instanceof MediaAdapter.VideoViewHolder) {
                        ((MediaAdapter.VideoViewHolder) holder).image_selected.setVisibility(View.VISIBLE);
                    } else if (holder instanceof MediaAdapter.AudioViewHolder) {
                        ((MediaAdapter.AudioViewHolder) holder).image_selected.setVisibility(View.VISIBLE);
                    }
                } else {
                    isSelectAll = false;
                    selectedPath.remove(model.getMedia_path());
                    selectedArray.remove(pos);
                    if (holder instanceof MediaAdapter.ImageViewHolder) {
                        ((MediaAdapter.ImageViewHolder) holder).image_selected.setVisibility(View.GONE);
                    } else if (holder instanceof MediaAdapter.VideoViewHolder) {
                        ((MediaAdapter.VideoViewHolder) holder).image_selected.setVisibility(View.GONE);
                    } else if (holder instanceof MediaAdapter.AudioViewHolder) {
                        ((MediaAdapter.AudioViewHolder) holder).image_selected.setVisibility(View.GONE);
                    }
                }
                if (selectedArray.size() > 0) {
                    text_title.setText(String.valueOf(selectedArray.size()));
                } else {
                    setCustomTitle();
                }
                // The select-all icon follows the selection size: with 4 items, selecting the
                // fourth turns it checked, and removing any one turns it unchecked again.
                if (selectedArray.size() == media_list.size()) {
                    isSelectAll = true;
                    img_checked.setVisibility(View.VISIBLE);
                    img_unchecked.setVisibility(View.GONE);
                } else {
                    isSelectAll = false;
                    img_checked.setVisibility(View.GONE);
                    img_unchecked.setVisibility(View.VISIBLE);

                }
            } else {
                UtilMethods.LogMethod("list1234_", "elseee");
                UtilMethods.LogMethod("list1234_media_list", String.valueOf(media_list));
                UtilMethods.LogMethod("list1234_", String.valueOf(model.getMedia_type()));
                // The viewer gets the whole list and the tapped position, so it can page to
                // neighbouring items.
                if (holder instanceof MediaAdapter.ImageViewHolder) {
                    Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                    intent.putParcelableArrayListExtra("list", media_list);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (holder instanceof MediaAdapter.VideoViewHolder) {
                    Intent intent = new Intent(mContext, FullScreenVideoActivity.class);
                    intent.putParcelableArrayListExtra("list", media_list);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else if (holder instanceof MediaAdapter.AudioViewHolder) {
                    Intent intent = new Intent(mContext, FullAudioActivity.class);
                    intent.putParcelableArrayListExtra("list", media_list);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onLongClick(RecyclerView.ViewHolder holder, int position, MediaModel model) {
            // A long press only switches into edit mode from normal mode, selecting the pressed
            // item as a tap in edit mode does. In edit mode it does nothing.
            if (!isEditViewOpen) {
                // onEditClick has to run first so that isEditViewOpen is true and the following
                // onClick takes the selection branch instead of opening a viewer.
                onEditClick();
                onClick(holder, position, model);
            }
        }
    };


}
