/*
 * Builds the shared base screen for a BaseActivity and sends all of its taps to one click handler:
 * the bottom media buttons, the floating add button, and the folder and gallery options that the
 * add button reveals. A bottom button tap writes a media type and button id into static
 * UtilConstants fields, re-tints the bottom buttons and starts FolderActivity. getView highlights
 * whatever selected_bottom_id holds, so a screen built after a tap shows that button in red.
 * getView must run first, because it fills every view field that the other methods use.
 */
package com.my.media.lock.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.media.lock.R;
import com.my.media.lock.activities.BaseActivity;
import com.my.media.lock.activities.FolderActivity;
import com.my.media.lock.utils.UtilConstants;

public class CustomBaseView implements View.OnClickListener {

    /**
     * Set by the host activity; while it is null, folder and gallery taps only close the floating
     * layout.
     */
    public onGalleryOptionClicked galleryListener;
    public onFabClicked fabClickListener;
    /**
     * Only openFloatingLayout and closeFloatingLayout change this flag, so it keeps successive
     * add-button taps alternating between open and close.
     */
    private boolean isFabOpen = false;
    private LinearLayout linear_folder, linear_gallery;
    public ImageView btn_view_grid, btn_view_list;
    private ImageView btn_bottom_image, btn_bottom_video, btn_bottom_audio, btn_add_floating;
    public LinearLayout linear_bottom;
    public TextView text_title;
    private FrameLayout frame_floating_layout;

    private Animation fab_open, fab_close, rotate_forward, rotate_backward;

    /**
     * The host serves as the Context for inflating, colours, animations and startActivity, and its
     * runtime type decides whether the add button responds.
     */
    private final BaseActivity mContext;

    public CustomBaseView(BaseActivity context) {
        mContext = context;
    }


    /**
     * Each call inflates a new layout and rebinds every field to it, so later taps and animations
     * act on the view most recently returned. The highlight step needs linear_bottom already
     * bound, which is why it comes after all the lookups.
     */
    public final View getView() {
        View v = View.inflate(mContext, R.layout.activity_base, null);
        btn_bottom_image = v.findViewById(R.id.btn_bottom_image);
        btn_bottom_video = v.findViewById(R.id.btn_bottom_video);
        btn_bottom_audio = v.findViewById(R.id.btn_bottom_audio);
        btn_add_floating = v.findViewById(R.id.btn_add_floating);
        btn_view_grid = v.findViewById(R.id.btn_view_grid);
        btn_view_list = v.findViewById(R.id.btn_view_list);
        linear_bottom = v.findViewById(R.id.linear_bottom);
        frame_floating_layout = v.findViewById(R.id.frame_floating_layout);
        linear_gallery = v.findViewById(R.id.linear_gallery);
        linear_folder = v.findViewById(R.id.linear_folder);
        text_title = v.findViewById(R.id.text_title);

        btn_bottom_image.setOnClickListener(this);
        btn_bottom_video.setOnClickListener(this);
        btn_bottom_audio.setOnClickListener(this);
        btn_add_floating.setOnClickListener(this);
        linear_folder.setOnClickListener(this);
        linear_gallery.setOnClickListener(this);

        loadAnimation();
        highlightBottomButton(UtilConstants.selected_bottom_id);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Only the three bottom buttons set this flag, so only they re-highlight and launch
        // FolderActivity; any other id falls through with no effect.
        boolean changed = false;
        switch (view.getId()) {
            case R.id.btn_add_floating:
                // In any other BaseActivity, the add button ignores taps and the floating layout
                // never opens.
                if (mContext instanceof FolderActivity) {
                    if (isFabOpen) {
                        closeFloatingLayout();
                    } else {
                        openFloatingLayout();
                    }
                }
                break;
            case R.id.linear_folder:
                // The layout closes before the listener runs, so the options hide whatever the
                // listener does; the close animations still play if the layout was already closed.
                closeFloatingLayout();
                if (galleryListener != null) {
                    galleryListener.onFolderClicked();
                }
                break;
            case R.id.linear_gallery:
                closeFloatingLayout();
                if (galleryListener != null) {
                    galleryListener.onGalleryClicked();
                }
                break;
            case R.id.btn_bottom_image:
                // The type codes are 2 for image, 1 for video and 3 for audio. Both the code and
                // the button id go into static fields, so they outlive this view and are read
                // again by the next getView.
                UtilConstants.selected_media_type = 2;
                UtilConstants.selected_bottom_id = R.id.btn_bottom_image;
                changed = true;
                break;
            case R.id.btn_bottom_video:
                UtilConstants.selected_media_type = 1;
                UtilConstants.selected_bottom_id = R.id.btn_bottom_video;
                changed = true;
                break;
            case R.id.btn_bottom_audio:
                UtilConstants.selected_media_type = 3;
                UtilConstants.selected_bottom_id = R.id.btn_bottom_audio;
                changed = true;
                break;
        }
        if (changed) {
            onBottomClick(UtilConstants.selected_bottom_id);
        }
    }

    // Tints the bottom button with the given id red and the others with the default colour
    private void highlightBottomButton(int id) {

        // Each direct child of linear_bottom must be a ViewGroup, or the cast throws. Within a
        // group, the last ImageView child supplies both the id to compare and the view to tint. A
        // group with no ImageView keeps group_id 0 and a null image, so it is skipped. For
        // example, if id is R.id.btn_bottom_video, only the group holding that ImageView turns
        // red, and the other buttons get R.color.setting in SRC_IN mode.
        for (int i = 0; i < linear_bottom.getChildCount(); i++) {
            ImageView buttonImage = null;
            ViewGroup group = (ViewGroup) linear_bottom.getChildAt(i);
            int group_id = 0;
            for (int j = 0; j < group.getChildCount(); j++) {
                if (group.getChildAt(j) instanceof ImageView) {
                    group_id = group.getChildAt(j).getId();
                    buttonImage = (ImageView) group.getChildAt(j);
                }
            }
            if (group_id == id) {
                if (buttonImage != null) {
                    buttonImage.setColorFilter(Color.RED);
                }
            } else {
                if (buttonImage != null) {
                    buttonImage.setColorFilter(ContextCompat.getColor(mContext, R.color.setting), PorterDuff.Mode.SRC_IN);
                }
            }

        }
    }

    /**
     * Every bottom tap starts a new FolderActivity, even when the host already is one, because the
     * intent carries no flags.
     */
    private void onBottomClick(int id) {
        highlightBottomButton(id);
        Intent folderIntent = new Intent(mContext, FolderActivity.class);
        mContext.startActivity(folderIntent);

    }

    private void loadAnimation() {
        fab_open = AnimationUtils.loadAnimation(mContext, R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(mContext, R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(mContext, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(mContext, R.anim.rotate_backward);


    }

    private void openFloatingLayout() {
        // The frame is made visible before the open animations start, so they can be seen; the
        // flag is set last.
        frame_floating_layout.setVisibility(View.VISIBLE);
        btn_add_floating.startAnimation(rotate_forward);
        linear_folder.startAnimation(fab_open);
        linear_gallery.startAnimation(fab_open);
        isFabOpen = true;
    }

    private void closeFloatingLayout() {
        // GONE also removes the frame from the layout, so it takes no space while closed.
        frame_floating_layout.setVisibility(View.GONE);
        btn_add_floating.startAnimation(rotate_backward);
        linear_folder.startAnimation(fab_close);
        linear_gallery.startAnimation(fab_close);
        isFabOpen = false;
    }

    public interface onFabClicked {
        void onClick();
    }

    public interface onGalleryOptionClicked {
        void onFolderClicked();

        void onGalleryClicked();
    }

}
