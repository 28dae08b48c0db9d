/*
 * Builds a ViewPager over the intent's image list through CustomPagerAdapter, then jumps to the
 * tapped index so paging starts from the image the user chose.
 */
package com.my.media.lock.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;
import com.my.media.lock.adapters.CustomPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the folder's images ("list"), opened at the tapped one ("position").
 */
public class ImageViewPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_pager);
        ArrayList<MediaModel> list = getIntent().getParcelableArrayListExtra("list");
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new CustomPagerAdapter(this, list));
        // Set after the adapter so the index has pages to land on; the position defaults to 0 when
        // absent.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
