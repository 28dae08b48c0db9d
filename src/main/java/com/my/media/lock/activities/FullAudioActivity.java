/*
 * Reads the tapped item from the intent's parcelable list, shows its name and plays its path with
 * one MediaPlayer held for the screen's lifetime. The button's icon follows isPlaying after each
 * start or pause.
 */
package com.my.media.lock.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the tapped audio ("list" at "position") with a play / pause button. The player is
 * released when the screen closes.
 */
public class FullAudioActivity extends AppCompatActivity {

    private MediaPlayer player;
    private ImageView btnPlayPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_audio);
        ArrayList<MediaModel> list = getIntent().getParcelableArrayListExtra("list");
        // The position defaults to 0 when the intent carries none.
        MediaModel model = list.get(getIntent().getIntExtra("position", 0));
        TextView name = findViewById(R.id.tv_audio_name);
        name.setText(model.getMedia_name());
        btnPlayPause = findViewById(R.id.btn_play_pause);

        player = new MediaPlayer();
        try {
            player.setDataSource(model.getMedia_path());
            // prepare runs synchronously on the main thread; if setting the source, preparing or
            // starting fails, a toast is shown and the screen stays open.
            player.prepare();
            player.start();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Toast.makeText(this, "Cannot play this file", Toast.LENGTH_SHORT).show();
        }
        // Drawn after the start attempt, so a file that failed to start shows the play icon.
        showButton();
        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                showButton();
            }
        });
    }

    private void showButton() {
        btnPlayPause.setImageResource(player.isPlaying() ? R.drawable.btn_pause : R.drawable.btn_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the native player; the player must not be used after this.
        player.release();
    }
}
