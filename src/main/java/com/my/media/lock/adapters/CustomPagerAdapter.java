/*
 * Feeds a ViewPager one page per MediaModel in the given list: instantiateItem inflates
 * pager_item, has Glide load the model's media path into the page's ImageView, adds the page to
 * the container and returns that same view as the page's key. isViewFromObject matches pages to
 * keys by identity, and destroyItem removes the key view from the container.
 */
package com.my.media.lock.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<MediaModel> list;
    View previous_selected;

    public CustomPagerAdapter(Context context, ArrayList<MediaModel> list) {
        mContext = context;
        this.list = list;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast needs the root of pager_item to be a FrameLayout; any other root type would
        // throw ClassCastException here and again in destroyItem.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        if (list.get(position) != null) {

            ImageView imageView = itemView.findViewById(R.id.imageView);
            MediaModel model = list.get(position);

            Glide.with(mContext).load(model.getMedia_path()).into(imageView);

            container.addView(itemView);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }
}
