/*
 * Feeds a RecyclerView with MediaModel rows, drawn either as video cells or as album cells
 * depending on the mediaType fixed at construction. onCreateViewHolder inflates the layout for
 * that type and sizes it to a fraction of the display width through resizeCardItem, and
 * onBindViewHolder then fills the cell from the list entry at that position. Video cells show a
 * mark when the item's path is in the static GalleryActivity.selectedPath collection. Clicks go to
 * whichever MediaClick or AlbumClick listener is set when the click happens.
 */
package com.example.multiselectedmedia.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.multiselectedmedia.R;
import com.example.multiselectedmedia.activities.GalleryActivity;
import com.example.multiselectedmedia.models.MediaModel;
import com.example.multiselectedmedia.utils.UtilMethods;

import java.util.ArrayList;

/**
 * Adapter that shows either a grid of video items or a list of album folders. The mediaType given
 * at construction picks the layout for every row, so one adapter never mixes the two kinds.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;

    int mediaType;
    public ArrayList<Integer> adsPositionsList;
    ArrayList<MediaModel> list;
    private MediaClick mediaClick;
    private AlbumClick albumClick;
    LayoutInflater inflater;

    public MediaAdapter(Context context, ArrayList<MediaModel> list, int mediaType) {
        // The list is kept by reference, so changes the caller makes to it show up here once the
        // RecyclerView is notified.
        this.list = list;
        this.context = context;
        this.mediaType = mediaType;

        // One inflater is built from the constructor's context and reused for every cell.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Every position gets the same view type, taken from mediaType: 1 gives the video grid cell
     * and 2 gives the album cell.
     */
    @Override
    public int getItemViewType(int position) {
        // Any mediaType other than 1 or 2 falls through to -1.
        int type = -1;
        if (mediaType == 1) {
            type = 1;
        } else if (mediaType == 2) {
            type = 2;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.cardview_media_video_grid_lib, parent, false);
            // Three columns with 20 dp of total margin and ratio 1 give square grid cells.
            resizeCardItem(view, 3, 20, 1);
            return new VideoViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.cardview_media_video_album, parent, false);
            // Album cells use two columns and 30 dp of total margin, again with ratio 1.
            resizeCardItem(view, 2, 30, 1);
            return new AlbumVideoViewHolder(view);
        }
        return null;
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            final MediaModel model = list.get(position);
            // A thumbnail string is used only if it is non-null, not empty and not the text "null"
            // in any letter case; otherwise the default image is shown.
            if (model.getMedia_thumb() != null && !model.getMedia_thumb().equalsIgnoreCase("") && !model.getMedia_thumb().equalsIgnoreCase("null")) {
                // Both images get an explicit visibility in each branch because a recycled holder
                // keeps whatever state its last bind left.
                videoHolder.video_image.setVisibility(View.VISIBLE);
                videoHolder.video_image_default.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                // The same drawable serves as the placeholder while loading and as the image shown
                // when the load fails.
                options.placeholder(R.drawable.img_list);
                options.error(R.drawable.img_list).fitCenter();
                Glide.with(context).load(model.getMedia_thumb()).apply(options).into(videoHolder.video_image);
            } else {
                videoHolder.video_image.setVisibility(View.GONE);
                videoHolder.video_image_default.setVisibility(View.VISIBLE);
            }
            videoHolder.video_name.setText(model.getMedia_name());
            // Each bind installs a new listener, so a click reports the position and model from
            // the most recent bind of this holder.
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it can be set after the list is
                    // shown, and clicks do nothing while it is null.
                    if (mediaClick != null) {
                        mediaClick.onClick(videoHolder, position, model);
                    }
                }



            });
            // Selection is matched by media path against the static collection in GalleryActivity,
            // and the mark is set on every bind so a recycled cell does not keep a stale one.
            if (GalleryActivity.selectedPath.contains(model.getMedia_path())) {
                videoHolder.selected_image.setVisibility(View.VISIBLE);
            } else {
                videoHolder.selected_image.setVisibility(View.GONE);
            }
        } else if (holder instanceof AlbumVideoViewHolder) {
            final AlbumVideoViewHolder bucketHolder = (AlbumVideoViewHolder) holder;

            UtilMethods.LogMethod("index12345_position", String.valueOf(position));
            UtilMethods.LogMethod("index12345_", String.valueOf(position));
            final MediaModel model = list.get(position);

            String uri = model.getMedia_path();
            if (uri != null && uri.startsWith("/")) {
                uri = "file://" + uri;
            }
            Glide.with(context).load(uri).into(bucketHolder.bucket_video);

            bucketHolder.bucket_folder_name.setText(model.getMedia_folder_name());
            // The file count is shown in parentheses, so a stored "12" appears as "(12)".
            bucketHolder.bucket_video_count.setText("(" + model.getNumber_of_files() + ")");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (albumClick != null) {
                        albumClick.onClick(bucketHolder, position, model);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The row count is simply the size of the shared list.
        return list.size();
    }

    public void setOnAlbumClickListener(AlbumClick albumClick) {
        this.albumClick = albumClick;
    }

    public interface AlbumClick {
        void onClick(AlbumVideoViewHolder holder, int position, MediaModel model);
    }

    public void setOnMediaClickListener(MediaClick mediaClick) {
        this.mediaClick = mediaClick;
    }

    public interface MediaClick {
        void onClick(VideoViewHolder holder, int position, MediaModel model);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView video_image, video_image_default;
        private final TextView video_name, video_folder_name, video_text_duration, media_date;

        public final ImageView selected_image;

        private VideoViewHolder(View itemView) {
            super(itemView);
            video_image = itemView.findViewById(R.id.video_image);
            selected_image = itemView.findViewById(R.id.selected_image);
            video_image_default = itemView.findViewById(R.id.video_image_default);
            video_name = itemView.findViewById(R.id.video_name);
            video_folder_name = itemView.findViewById(R.id.video_folder_name);
            media_date = itemView.findViewById(R.id.media_date);
            video_text_duration = itemView.findViewById(R.id.video_text_duration);
        }
    }


    public class AlbumVideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bucket_video;
        private final TextView bucket_folder_name, bucket_video_count;

        private AlbumVideoViewHolder(View itemView) {
            super(itemView);
            bucket_video = itemView.findViewById(R.id.bucket_video);
            bucket_folder_name = itemView.findViewById(R.id.bucket_folder_name);
            bucket_video_count = itemView.findViewById(R.id.bucket_video_count);
        }
    }



    /**
     * Sizes the cell so that noOfColumns cells plus the margin span the display width, with height
     * equal to width divided by ratio. For example, a display width of 1080 and a marginPx of 60
     * with three columns give (1080 - 60) / 3 = 340, and ratio 1 makes the cell 340 by 340.
     * Integer division drops any remainder. The layout params exist because the view was inflated
     * with parent as its root.
     */
    private void resizeCardItem(View view, int noOfColumns, int totalMarginDp, double ratio) {
        int displayWidth = UtilMethods.getDisplayWidth(context);
        int marginPx = (int) UtilMethods.pxFromDp(context, totalMarginDp);
        int itemWidth = (displayWidth - marginPx) / noOfColumns;
        int itemHeight = (int) (itemWidth / ratio);
        view.getLayoutParams().height = itemHeight;
        view.getLayoutParams().width = itemWidth;
    }

}
