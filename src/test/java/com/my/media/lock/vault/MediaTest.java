/*
 * Drives MediaActivity for one vault folder, Images/Trip. setUp fills it through hide with b, a
 * and c, inserted in that order, whose dates put them in date order a, c, b. names() joins the
 * first letter of each listed item, so each ordering reads as a short string. The tests check that
 * sorting, edit-mode selection, delete, move, unhide and adding from the gallery each change both
 * the files on disk and the rows MyDatabase returns. hide is also used by DatabaseTest.
 */
package com.my.media.lock.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.multiselectedmedia.activities.GalleryActivity;
import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;
import com.my.media.lock.activities.MediaActivity;
import com.my.media.lock.database.MyDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** The media screen of one vault folder. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private File trip, other, originals;
    private MyDatabase database;
    private MediaActivity media;

    /** Hides a file in the folder as the app does: the file in the vault and its row. */
    static MediaModel hide(MyDatabase database, File folder, String name, String date, File originals) throws IOException {
        // Kind "none" writes the file without listing it for any MediaStore URI, so the gallery
        // never offers vault files.
        File hidden = FakeMediaStore.add("none", new File(folder, name), 0, "", "image/jpeg");
        MediaModel model = new MediaModel();
        model.setFolderPath(folder.getAbsolutePath());
        model.setMedia_folder_name(folder.getName());
        // Only the path of the original is recorded; no file is written there until an unhide
        // moves one back.
        model.setSource_path(new File(originals, name).getAbsolutePath());
        model.setMedia_path(hidden.getAbsolutePath());
        model.setMedia_thumb(hidden.getAbsolutePath());
        model.setMedia_name(name);
        model.setDate(date);
        database.insertMedia(model);
        return model;
    }

    /**
     * The folder path and media type travel as intent extras; the value 2 matches the type that
     * Vault.setUp selects.
     */
    static MediaActivity open(File folder, int mediaType) {
        Intent intent = new Intent().putExtra("current_folder_path", folder.getAbsolutePath())
                .putExtra("current_media", mediaType);
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        Vault.idle();
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        Vault.setUp();
        trip = new File(Vault.root(), "Images/Trip");
        other = new File(Vault.root(), "Images/Other");
        other.mkdirs();
        originals = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        originals.mkdirs();
        database = new MyDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        // Insertion order b, a, c with dates ending 3, 1, 2 makes the three orders distinct:
        // insertion "bac", name "abc", date "acb".
        hide(database, trip, "b.jpg", "1500000003", originals);
        hide(database, trip, "a.jpg", "1500000001", originals);
        hide(database, trip, "c.jpg", "1500000002", originals);
        media = open(trip, 2);
    }

    private RecyclerView recycler() {
        return media.findViewById(R.id.recycler_media);
    }

    private String title() {
        return ((TextView) media.findViewById(R.id.text_title)).getText().toString();
    }

    /**
     * Depends on single-letter file names; Vault.item lays the recycler out at 1080x1920 so that
     * every position has a bound holder.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < recycler().getAdapter().getItemCount(); i++) {
            names.append(((TextView) Vault.item(recycler(), i).findViewById(R.id.image_name)).getText().charAt(0));
        }
        return names.toString();
    }

    private void select(int position) {
        Vault.item(recycler(), position).performClick();
    }

    @Test
    public void listsTheFolderFromTheDatabaseInGridOrList() {
        assertEquals("Trip", title());
        // Unsorted, the list keeps the database's insertion order.
        assertEquals("bac", names());
        media.findViewById(R.id.btn_view_list).performClick();
        assertFalse(recycler().getLayoutManager() instanceof GridLayoutManager);
        assertEquals("bac", names());
        media.findViewById(R.id.btn_view_grid).performClick();
        assertTrue(recycler().getLayoutManager() instanceof GridLayoutManager);
    }

    /** Robolectric's screen is 320dp wide, a narrow phone's. */
    @Test
    public void itemsTitleAndHeaderButtonsAllShowOnANarrowScreen() {
        // All three items are bound, and the third one and each header button must be fully
        // visible at 320dp.
        assertEquals(3, recycler().getChildCount());
        assertTrue(Vault.shown(recycler().getChildAt(2)));
        for (int id : new int[]{R.id.btn_back, R.id.text_title, R.id.btn_edit, R.id.btn_ascending, R.id.btn_view_list}) {
            assertTrue(Vault.shown(media.findViewById(id)));
        }
    }

    @Test
    public void sortsByNameOrByDate() {
        media.findViewById(R.id.btn_ascending).performClick();
        Vault.click(Vault.dialog(), R.id.radio_name);
        assertEquals("abc", names());
        media.findViewById(R.id.btn_ascending).performClick();
        Vault.click(Vault.dialog(), R.id.radio_date);
        // Date sort runs oldest first: a (…01), c (…02), b (…03).
        assertEquals("acb", names());
    }

    @Test
    public void editModeSelectsOneOrAllAndNothingSelectedIsRefused() {
        // Edit mode shows the bottom bar; delete with nothing selected only shows a toast.
        media.findViewById(R.id.btn_edit).performClick();
        assertEquals(View.VISIBLE, media.findViewById(R.id.frame_bottom_selected_layout).getVisibility());
        media.findViewById(R.id.linear_delete).performClick();
        assertEquals("Please Select File !!!", ShadowToast.getTextOfLatestToast());

        // The title shows the selection count; select-all marks all 3, and a second press clears
        // them and restores "Select Images".
        select(1);
        assertEquals("1", title());
        media.findViewById(R.id.linear_select_all).performClick();
        assertEquals("3", title());
        media.findViewById(R.id.linear_select_all).performClick();
        assertEquals("Select Images", title());

        // Back leaves edit mode; a long click then re-enters it with that item already selected.
        media.onBackPressed();
        assertEquals(View.GONE, media.findViewById(R.id.frame_bottom_selected_layout).getVisibility());
        Vault.item(recycler(), 0).performLongClick();
        assertEquals(View.VISIBLE, media.findViewById(R.id.frame_bottom_selected_layout).getVisibility());
        assertEquals("1", title());

        media.onBackPressed();
        // A real long press on the last item selects it instead of opening it, so no activity is
        // started.
        Vault.longPress(Vault.item(recycler(), 2));
        assertEquals("1", title());
        assertNull(shadowOf(media).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() {
        media.findViewById(R.id.btn_edit).performClick();
        select(0);
        media.findViewById(R.id.linear_delete).performClick();
        // The question carries the number of selected files.
        assertEquals("Delete 1 File ?", ((TextView) Vault.dialog().findViewById(R.id.text_delete)).getText().toString());
        Vault.click(Vault.dialog(), R.id.dialog_text_delete);
        assertFalse(new File(trip, "b.jpg").exists());
        // Both the file and its row are gone, and the list shows only the remaining two.
        assertEquals(2, database.getMediaPerFolder(trip.getAbsolutePath()).size());
        assertEquals("ac", names());
    }

    @Test
    public void moveSendsTheSelectionToAnotherFolder() {
        media.findViewById(R.id.btn_edit).performClick();
        select(1);
        media.findViewById(R.id.linear_move).performClick();
        // The move dialog lists the other vault folder by its name.
        Vault.choose(R.id.radio_group_move, "Other", R.id.dialog_text_move);
        File moved = new File(other, "a.jpg");
        assertTrue(moved.exists());
        assertFalse(new File(trip, "a.jpg").exists());
        ArrayList<MediaModel> rows = database.getMediaPerFolder(other.getAbsolutePath());
        assertEquals(1, rows.size());
        // The moved row is rewritten so its media path and thumbnail both point at the new
        // location.
        assertEquals(moved.getAbsolutePath(), rows.get(0).getMedia_path());
        assertEquals(moved.getAbsolutePath(), rows.get(0).getMedia_thumb());
        assertEquals("bc", names());
    }

    @Test
    public void unhidePutsTheFileBackAndDropsItsRow() {
        media.findViewById(R.id.btn_edit).performClick();
        select(2);
        // Unhide moves c.jpg back to its recorded original, and a lookup by its old hidden path
        // then returns "".
        media.findViewById(R.id.frame_unhide).performClick();
        Vault.click(Vault.dialog(), R.id.dialog_text_unhide);
        assertTrue(new File(originals, "c.jpg").exists());
        assertFalse(new File(trip, "c.jpg").exists());
        assertEquals("", database.getOriginalPath(new File(trip, "c.jpg").getAbsolutePath()));
        assertEquals("ba", names());
    }

    @Test
    public void addHidesGalleryFilesIntoTheOpenFolder() throws Exception {
        File dog = FakeMediaStore.add("images", new File(originals, "Pets/dog.jpg"), 22, "Pets", "image/jpeg");
        // This a.jpg in Pets shares its name with the a.jpg already hidden in Trip.
        File sameName = FakeMediaStore.add("images", new File(originals, "Pets/a.jpg"), 22, "Pets", "image/jpeg");
        media.findViewById(R.id.btn_add).performClick();
        Intent request = shadowOf(media).getNextStartedActivity();
        GalleryActivity gallery = HideTest.openGallery(request);
        gallery.findViewById(R.id.checkbox_select_all).performClick();
        gallery.findViewById(R.id.btn_done).performClick();
        // The result is handed back by hand, then the looper is idled so the hiding finishes
        // before the checks.
        shadowOf(media).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        Vault.idle();

        assertFalse(dog.exists());
        assertTrue(new File(trip, "dog.jpg").exists());
        // 3 already hidden plus 2 added gives 5.
        assertEquals(5, recycler().getAdapter().getItemCount());
        assertEquals(dog.getAbsolutePath(), database.getOriginalPath(new File(trip, "dog.jpg").getAbsolutePath()));
        // The earlier a.jpg row still maps to its own original; originals + "/a.jpg" gives the
        // same string as new File(originals, "a.jpg").
        assertEquals(originals + "/a.jpg", database.getOriginalPath(new File(trip, "a.jpg").getAbsolutePath()));
        // Five distinct existing files show that the incoming a.jpg did not overwrite the one
        // already hidden, even though its original has left Pets.
        assertEquals(5, Vault.distinctFiles(database.getMediaPerFolder(trip.getAbsolutePath())));
        assertFalse(sameName.exists());
    }
}
