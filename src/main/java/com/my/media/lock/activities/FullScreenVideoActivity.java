/*
 * Reads the tapped item from the intent's parcelable list and hands its path to a VideoView, which
 * loads and plays it with a MediaController attached for pausing and seeking.
 */
package com.my.media.lock.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;

import java.util.ArrayList;

/**
 * Plays the tapped video ("list" at "position") full screen, with the platform's controls.
 */
public class FullScreenVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        ArrayList<MediaModel> list = getIntent().getParcelableArrayListExtra("list");
        MediaModel model = list.get(getIntent().getIntExtra("position", 0));
        VideoView videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchoring to the video view places the controller's bar over it.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(model.getMedia_path());
        // start may be called before loading ends; playback begins once the video is prepared.
        videoView.start();
    }
}
