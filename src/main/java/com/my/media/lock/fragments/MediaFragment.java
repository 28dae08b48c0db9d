/*
 * Fragment whose whole job is to inflate the fragment_media layout as its view.
 */
package com.my.media.lock.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.my.media.lock.R;

public class MediaFragment extends Fragment{


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MediaFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_media, container, false);
    }
}
