/*
 * Robolectric tests that hide files into a vault tab's folder, tap one in the media list, and
 * build the viewer from the intent the tap records, then check the image pager, the video view or
 * the audio player. Each test depends on setUp running first, because tap uses the database it
 * makes and the vault it prepares.
 */
package com.my.media.lock.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.my.media.lock.R;
import com.my.media.lock.activities.FullAudioActivity;
import com.my.media.lock.activities.FullScreenVideoActivity;
import com.my.media.lock.activities.ImageViewPagerActivity;
import com.my.media.lock.activities.MediaActivity;
import com.my.media.lock.adapters.CustomPagerAdapter;
import com.my.media.lock.database.MyDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Viewing an item of a folder. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Rebuilt before every test and handed to MediaTest.hide, so hidden items from one test do not
     * carry into the next.
     */
    private MyDatabase database;

    @Before
    public void setUp() {
        // Runs before the database is made, and this order is kept.
        Vault.setUp();
        database = new MyDatabase(RuntimeEnvironment.getApplication());
    }

    /** Hides the names in a folder of the given tab and taps the item at position. */
    private Intent tap(String tab, int mediaType, int position, String... names) throws Exception {
        // For example, tab "Images" gives the folder Vault.root()/Images/Folder.
        File folder = new File(Vault.root(), tab + "/Folder");
        for (String name : names) {
            MediaTest.hide(database, folder, name, "1500000000", Vault.root().getParentFile());
        }
        MediaActivity media = MediaTest.open(folder, mediaType);
        // Under Robolectric the click does not launch the viewer; the start request is only
        // recorded on the activity's shadow.
        Vault.item((RecyclerView) media.findViewById(R.id.recycler_media), position).performClick();
        // Returns that recorded intent, so each test starts the viewer itself from exactly what
        // the tap sent.
        return shadowOf(media).getNextStartedActivity();
    }

    @Test
    public void anImageOpensThePagerAtIt() throws Exception {
        Intent intent = tap("Images", 2, 1, "a.jpg", "b.jpg", "c.jpg");
        ImageViewPagerActivity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertTrue(pager.getAdapter() instanceof CustomPagerAdapter);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens at the tapped position 1, not at the first page.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aVideoPlaysFullScreen() throws Exception {
        Intent intent = tap("Videos", 1, 0, "clip.mp4");
        FullScreenVideoActivity viewer = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) viewer.findViewById(R.id.video_view));
        // The view plays the file at its place under the vault root.
        assertEquals(new File(Vault.root(), "Videos/Folder/clip.mp4").getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void anAudioPlaysAndPausesAndIsReleasedOnClose() throws Exception {
        Intent intent = tap("Audios", 3, 0, "song.mp3");
        String path = new File(Vault.root(), "Audios/Folder/song.mp3").getAbsolutePath();
        // Registers the source with the shadow player, with a 60000 ms duration and a 0 ms
        // preparation delay, before the activity sets it as its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A one-slot array, so the lambda can store into it while the local stays effectively
        // final.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Set before setup() so the player created while the activity starts is caught.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);

        ActivityController<FullAudioActivity> controller = Robolectric.buildActivity(FullAudioActivity.class, intent).setup();
        FullAudioActivity viewer = controller.get();
        assertEquals("song.mp3", ((TextView) viewer.findViewById(R.id.tv_audio_name)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // One play/pause button toggles the state, so a first click pauses and a second resumes.
        viewer.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        viewer.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // Destroying drives the activity through onDestroy; END means the player was released
        // there.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }
}
