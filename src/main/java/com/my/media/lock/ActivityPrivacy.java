/*
 * Displays the privacy layout and closes the screen when its back image is tapped, returning to
 * whichever screen started it.
 */
package com.my.media.lock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Shows the privacy text under a back button.
 */
public class ActivityPrivacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen is finished; no result is set.
                finish();
            }
        });
    }
}
