/*
 * Drives FolderActivity through Robolectric to test the vault's folder screen. It covers tab
 * switching, creating folders through the add dialog, grid and list views, fit on a narrow screen,
 * long-press unhide and delete, the storage permission prompt and the exit dialog. Each test first
 * runs Vault.setUp, which grants storage and sets the shared media type to images, and then builds
 * the activity. The folders under Vault.root() decide what the recycler lists.
 */
package com.my.media.lock.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.ActivitySetting;
import com.my.media.lock.R;
import com.my.media.lock.activities.FolderActivity;
import com.my.media.lock.database.MyDatabase;
import com.my.media.lock.utils.UtilConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The vault's folders. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    private FolderActivity folders;

    @Before
    public void setUp() {
        // Must run before setupActivity, so the permission grant and UtilConstants values are
        // already in place when the activity is created.
        Vault.setUp();
        folders = Robolectric.setupActivity(FolderActivity.class);
    }

    private String title(FolderActivity activity) {
        return ((TextView) activity.findViewById(R.id.text_title)).getText().toString();
    }

    private RecyclerView recycler() {
        return folders.findViewById(R.id.recycler_folder);
    }

    /**
     * Opens the floating add menu, picks the folder entry, optionally types a name, then presses
     * create in the latest dialog; a null name keeps whatever name the dialog put in the field.
     */
    private void newFolder(String name) {
        folders.findViewById(R.id.btn_add_floating).performClick();
        folders.findViewById(R.id.linear_folder).performClick();
        if (name != null) {
            ((EditText) Vault.dialog().findViewById(R.id.dialog_et_folder_name)).setText(name);
        }
        Vault.click(Vault.dialog(), R.id.dialog_text_create);
    }

    @Test
    public void tabsOpenTheirFolderUnderTheHiddenFolder() {
        // With the media type set by Vault.setUp, the screen opens on Images, and all three tab
        // folders are expected to exist on disk after creation.
        assertEquals("Images", title(folders));
        for (String tab : new String[]{"Images", "Videos", "Audios"}) {
            assertTrue(new File(Vault.root(), tab).isDirectory());
        }
        folders.findViewById(R.id.btn_bottom_video).performClick();
        // The video tab changes the shared static media type to 1 and starts FolderActivity again;
        // a new instance reads that static and titles itself Videos.
        assertEquals(1, UtilConstants.selected_media_type);
        assertEquals(FolderActivity.class.getName(),
                shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Videos", title(Robolectric.setupActivity(FolderActivity.class)));
    }

    @Test
    public void newFolderTakesTheNextDefaultNameAndAnEmptyNameIsRefused() {
        newFolder(null);
        newFolder(null);
        // Two unnamed folders are expected to get the consecutive numbers 1 and 2.
        assertTrue(new File(Vault.root(), "Images/New_folder_1").isDirectory());
        assertTrue(new File(Vault.root(), "Images/New_folder_2").isDirectory());
        assertEquals(2, recycler().getAdapter().getItemCount());
        // After an explicit New_folder_7, the next default is expected to be 8, one past the
        // highest number in use, rather than 4 from the count of three folders.
        newFolder("New_folder_7");
        newFolder(null);
        assertTrue(new File(Vault.root(), "Images/New_folder_8").isDirectory());

        // An empty name sets an error on the field and leaves the dialog open instead of creating
        // a folder.
        newFolder("");
        EditText name = Vault.dialog().findViewById(R.id.dialog_et_folder_name);
        assertEquals("Enter Valid Name", name.getError().toString());
        assertTrue(Vault.dialog().isShowing());
    }

    @Test
    public void gridAndList() {
        newFolder(null);
        folders.findViewById(R.id.btn_view_list).performClick();
        // List mode uses a layout manager other than GridLayoutManager, and it shows the grid
        // button so the user can switch back.
        assertFalse(recycler().getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, folders.findViewById(R.id.btn_view_grid).getVisibility());
        folders.findViewById(R.id.btn_view_grid).performClick();
        assertTrue(recycler().getLayoutManager() instanceof GridLayoutManager);
    }

    /** Robolectric's screen is 320dp wide, a narrow phone's. */
    @Test
    public void foldersTabsAndTheExitAnswersAllShowOnANarrowScreen() {
        // Folders made straight on disk, one with a space in its name, must be listed by a freshly
        // built activity; Vault.idle lets posted work finish before the children are counted.
        new File(Vault.root(), "Images/Family Trip").mkdirs();
        new File(Vault.root(), "Images/Receipts").mkdirs();
        FolderActivity shown = Robolectric.setupActivity(FolderActivity.class);
        Vault.idle();
        RecyclerView recycler = shown.findViewById(R.id.recycler_folder);
        assertEquals(2, recycler.getChildCount());
        // Vault.shown needs the whole rectangle on screen, so the second folder tile and the audio
        // tab must both fit fully.
        assertTrue(Vault.shown(recycler.getChildAt(1)));
        assertTrue(Vault.shown(shown.findViewById(R.id.btn_bottom_audio)));

        // Back opens the exit dialog, and both of its answers must fit fully too.
        shown.onBackPressed();
        Vault.idle();
        assertTrue(Vault.shown(Vault.dialog().findViewById(R.id.tv_no)));
        assertTrue(Vault.shown(Vault.dialog().findViewById(R.id.tv_yes)));
    }

    @Test
    public void longPressUnhidesOrDeletesAWholeFolder() throws Exception {
        newFolder("Trip");
        File folder = new File(Vault.root(), "Images/Trip");
        File original = new File(Vault.root().getParentFile(), "DCIM/beach.jpg");
        // The hidden file is both written in the vault folder and listed as an image; the row
        // inserted below ties it to its DCIM original.
        File hidden = FakeMediaStore.add("images", new File(folder, "beach.jpg"), 1, "DCIM", "image/jpeg");
        MediaModel model = new MediaModel();
        model.setFolderPath(folder.getAbsolutePath());
        model.setSource_path(original.getAbsolutePath());
        model.setMedia_path(hidden.getAbsolutePath());
        MyDatabase database = new MyDatabase(folders);
        database.insertMedia(model);
        // The DCIM folder is created because the original file itself never exists until unhide
        // moves it back.
        original.getParentFile().mkdirs();

        // A real held touch must open the move dialog rather than the folder, so no activity is
        // started.
        Vault.longPress(Vault.item(recycler(), 0));
        assertNull(shadowOf(folders).getNextStartedActivity());
        Vault.choose(R.id.radio_group_move, "Unhide", R.id.dialog_text_move);
        assertTrue(original.exists());
        assertFalse(hidden.exists());
        // Unhide moves the file back to its recorded original path and removes the folder's row.
        assertEquals(0, database.getMediaPerFolder(folder.getAbsolutePath()).size());

        // performLongClick opens the same dialog without touch events; Delete is expected to
        // remove the folder itself from disk.
        Vault.item(recycler(), 0).performLongClick();
        Vault.choose(R.id.radio_group_move, "Delete", R.id.dialog_text_move);
        assertFalse(folder.exists());
    }

    @Test
    public void storageIsAskedForWhereItIsMissing() {
        // With write storage denied, the activity must request it as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FolderActivity asking = Robolectric.setupActivity(FolderActivity.class);
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);

        // The denial is delivered by calling onRequestPermissionsResult directly, after which the
        // required-permission alert must show.
        asking.onRequestPermissionsResult(1002, asked, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asking.getString(R.string.str_required_permission_msg),
                shadowOf(question).getMessage().toString());
        // The negative button is expected to finish the activity once the main looper has run.
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Vault.idle();
        assertTrue(asking.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndTheGearOpensSettings() {
        // Back and the header back icon open the same exit dialog: No keeps the activity, and Yes
        // finishes it.
        folders.onBackPressed();
        Vault.click(Vault.dialog(), R.id.tv_no);
        assertFalse(folders.isFinishing());
        folders.findViewById(R.id.iv_Back).performClick();
        Vault.click(Vault.dialog(), R.id.tv_yes);
        assertTrue(folders.isFinishing());

        folders.findViewById(R.id.ivSetting).performClick();
        assertEquals(ActivitySetting.class.getName(),
                shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
    }
}
