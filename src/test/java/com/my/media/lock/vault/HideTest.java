/*
 * Tests the path from the gallery picker into the vault. Setup lists three images in two albums
 * (buckets 11 and 22) and one video in FakeMediaStore. Each test picks items in GalleryActivity,
 * then either hands its result intent back to FolderActivity or reads it directly. The move dialog
 * then places the picked files in a vault folder, whose rows are read back from MyDatabase.
 */
package com.my.media.lock.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.multiselectedmedia.activities.GalleryActivity;
import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;
import com.my.media.lock.activities.FolderActivity;
import com.my.media.lock.database.MyDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/** Hiding from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class HideTest {

    private File beach, dunes, cat;

    @Before
    public void setUp() throws Exception {
        Vault.setUp();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        beach = FakeMediaStore.add("images", new File(dcim, "Camera/beach.jpg"), 11, "Camera", "image/jpeg");
        dunes = FakeMediaStore.add("images", new File(dcim, "Camera/dunes.jpg"), 11, "Camera", "image/jpeg");
        cat = FakeMediaStore.add("images", new File(dcim, "Pets/cat.jpg"), 22, "Pets", "image/jpeg");
        // The video shares bucket 11 with the Camera images but is listed under kind "video", so
        // image queries never return it.
        FakeMediaStore.add("video", new File(dcim, "Camera/clip.mp4"), 11, "Camera", "video/mp4");
    }

    /**
     * Also used by MediaTest; idling the main looper lets results posted while loading reach the
     * list before any assertion.
     */
    static GalleryActivity openGallery(Intent request) {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request).setup().get();
        Vault.idle();
        return gallery;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_title)).getText().toString();
    }

    @Test
    public void galleryFilesMoveIntoANewVaultFolder() throws Exception {
        // A second cat.jpg, in Camera, shares its name with Pets/cat.jpg, so the two must land in
        // one folder without one replacing the other.
        File otherCat = FakeMediaStore.add("images", new File(beach.getParentFile(), "cat.jpg"), 11, "Camera", "image/jpeg");
        FolderActivity folders = Robolectric.setupActivity(FolderActivity.class);
        folders.findViewById(R.id.btn_add_floating).performClick();
        folders.findViewById(R.id.linear_gallery).performClick();
        Intent request = shadowOf(folders).getNextStartedActivity();
        // The folder screen opened on Images, so the picker is asked for "image".
        assertEquals("image", request.getStringExtra("media_type"));

        GalleryActivity gallery = openGallery(request);
        gallery.findViewById(R.id.checkbox_select_all).performClick();
        gallery.findViewById(R.id.btn_done).performClick();
        assertTrue(gallery.isFinishing());
        // The gallery's result intent is handed back to the folder screen by hand with
        // receiveResult.
        shadowOf(folders).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        // New Folder followed by create with the default name is expected to produce New_folder_1.
        Vault.choose(R.id.radio_group_move, "New Folder", R.id.dialog_text_move);
        Vault.click(Vault.dialog(), R.id.dialog_text_create);

        File folder = new File(Vault.root(), "Images/New_folder_1");
        ArrayList<MediaModel> rows = new MyDatabase(folders).getMediaPerFolder(folder.getAbsolutePath());
        assertEquals(4, rows.size());
        // distinctFiles counts distinct, existing media paths, so 4 shows the two cat.jpg files
        // did not overwrite each other; the name loop below only proves that a file of each name
        // is there.
        assertEquals(4, Vault.distinctFiles(rows));
        for (File original : new File[]{beach, dunes, cat, otherCat}) {
            assertFalse(original.exists());
            assertTrue(new File(folder, original.getName()).exists());
        }
        // A hidden image's thumbnail is its own hidden path, and its row maps back to the Camera
        // original.
        assertEquals(new File(folder, "beach.jpg").getAbsolutePath(),
                new MyDatabase(folders).getMediaPerFolder(folder.getAbsolutePath()).get(0).getMedia_thumb());
        assertEquals(beach.getAbsolutePath(),
                new MyDatabase(folders).getOriginalPath(new File(folder, "beach.jpg").getAbsolutePath()));
    }

    @Test
    public void galleryWithoutAKnownMediaTypeShowsNoMedia() {
        // Both an intent with no media_type and one with an unknown type must show the empty-media
        // view.
        for (Intent request : new Intent[]{new Intent(), new Intent().putExtra("media_type", "document")}) {
            GalleryActivity gallery = openGallery(request);
            assertEquals(View.VISIBLE, gallery.findViewById(R.id.linear_no_media).getVisibility());
        }
    }

    @Test
    public void galleryListsAllOrOneAlbumAndSelects() {
        GalleryActivity gallery = openGallery(new Intent().putExtra("media_type", "image"));
        RecyclerView recycler = gallery.findViewById(R.id.recycler_media);
        // Three images across both albums, with the video left out by the fake's kind filter.
        assertEquals(3, recycler.getAdapter().getItemCount());
        Vault.item(recycler, 0).performClick();
        // The title shows the selection count, "1" here; tapping the same item again deselects it
        // and restores "Select Images".
        assertEquals("1", title(gallery));
        Vault.item(recycler, 0).performClick();
        assertEquals("Select Images", title(gallery));

        // The albums view groups by bucket: Camera holds beach and dunes, hence "(2)", and Pets
        // holds cat. Opening the album lists its two images through FakeMediaStore's bucket_id
        // filter.
        gallery.findViewById(R.id.video_text_albums).performClick();
        Vault.idle();
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("(2)", ((TextView) Vault.item(recycler, 0).findViewById(R.id.bucket_video_count)).getText().toString());
        Vault.item(recycler, 0).performClick();
        Vault.idle();
        assertEquals(2, recycler.getAdapter().getItemCount());

        gallery.findViewById(R.id.checkbox_select_all).performClick();
        gallery.findViewById(R.id.btn_done).performClick();
        // Select-all inside the album returns only its two models, each carrying the album name
        // Camera.
        ArrayList<MediaModel> result = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("result");
        assertEquals(2, result.size());
        assertEquals("Camera", result.get(0).getMedia_folder_name());
    }
}
