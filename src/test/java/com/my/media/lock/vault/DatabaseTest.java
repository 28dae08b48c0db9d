/*
 * Tests MyDatabase on its own, using Robolectric's application context. MediaTest.hide writes
 * three rows into two vault folders under Vault.root(). The test then checks per-folder listing,
 * the lookup from a hidden path back to its original, and deletion by single path and by whole
 * folder. All steps share one database, so each later count depends on the deletes before it.
 */
package com.my.media.lock.vault;

import static org.junit.Assert.assertEquals;

import com.my.media.lock.database.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The rows that the vault rests on: per folder, and by hidden path. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void rowsAreKeptPerFolderAndFoundByHiddenPath() throws Exception {
        MyDatabase database = new MyDatabase(RuntimeEnvironment.getApplication());
        File trip = new File(Vault.root(), "Images/Trip");
        File pets = new File(Vault.root(), "Images/Pets");
        File originals = new File(Vault.root().getParentFile(), "DCIM");
        // MediaTest.hide also writes the file on disk under FakeMediaStore kind "none", so each
        // row points at a real file; the date strings are only stored.
        MediaTest.hide(database, trip, "a.jpg", "1", originals);
        MediaTest.hide(database, trip, "b.jpg", "2", originals);
        MediaTest.hide(database, pets, "cat.jpg", "3", originals);

        assertEquals(2, database.getMediaPerFolder(trip.getAbsolutePath()).size());
        assertEquals("cat.jpg", database.getMediaPerFolder(pets.getAbsolutePath()).get(0).getMedia_name());
        String hidden = new File(trip, "a.jpg").getAbsolutePath();
        assertEquals(new File(originals, "a.jpg").getAbsolutePath(), database.getOriginalPath(hidden));
        // Lookup works only by hidden path: an original path matches no row, and the expected
        // result is the empty string, not null.
        assertEquals("", database.getOriginalPath(new File(originals, "a.jpg").getAbsolutePath()));

        // One row goes, which leaves only b.jpg in trip; the folder delete then also reports
        // exactly one row, and only the pets row remains.
        assertEquals(1, database.deleteMedia(hidden));
        assertEquals(1, database.getMediaPerFolder(trip.getAbsolutePath()).size());
        assertEquals(1, database.deleteMediaByFolder(trip.getAbsolutePath()));
        assertEquals(1, database.getAllMedia().size());
    }
}
