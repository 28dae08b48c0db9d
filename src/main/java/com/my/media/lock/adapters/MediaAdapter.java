/*
 * Shows MediaModel items as RecyclerView cards for one media kind, fixed for the whole adapter by
 * mediaType (1 video, 2 image, 3 audio), with a list or grid layout chosen by view_type.
 * getItemViewType turns mediaType into the view type, onCreateViewHolder builds the matching
 * holder and sizes grid cards as squares one third of the screen wide, and onBindViewHolder fills
 * in the views. Check marks come from the static MediaActivity.selectedPath collection, so a row
 * shows its current selection only after it is rebound. Taps and long presses on rows of every
 * kind are sent to the ImageClick listener.
 */
package com.my.media.lock.adapters;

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
import com.example.multiselectedmedia.models.MediaModel;
import com.my.media.lock.R;
import com.my.media.lock.activities.MediaActivity;
import com.my.media.lock.utils.UtilConstants;
import com.my.media.lock.utils.UtilMethods;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<MediaModel> list;
    LayoutInflater inflater;

    Context context;
    int view_type;
    int mediaType;
    private VideoClick videoClick;
    private AudioClick audioClick;
    /**
     * This is the listener the bind code calls for video, image and audio rows alike. While it is
     * unset, long presses are still consumed but do nothing.
     */
    private ImageClick imageClick;

    /**
     * No listener is set here; setOnImageClickListener has to be called before row taps have any
     * effect.
     */
    public MediaAdapter(Context context, ArrayList<MediaModel> list, int mediaType, int view_type) {
        this.list = list;
        this.context = context;
        this.view_type = view_type;
        this.mediaType = mediaType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {

        // The view type depends on mediaType alone, so every row in one adapter uses the same
        // layout family. Values other than 1, 2 or 3 map to -1.
        if (mediaType == 2) {
            return 2;
        } else if (mediaType == 1) {
            return 1;
        } else if (mediaType == 3) {
            return 3;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, so all holders are of a single kind. Within that
        // kind, view_type 101 means the list layout and any other value means the grid layout.
        if (viewType == 1) {
            View view;
            if (view_type == 101) {
                view = inflater.inflate(R.layout.cardview_media_video_list, parent, false);
            } else {
                view = inflater.inflate(R.layout.cardview_media_video_grid, parent, false);
                // Three columns: for example, a 1080 px display with a margin of 60 px gives (1080
                // - 60) / 3 = 340 px square cards.
                int spanCount = 3;
                int spanMargin = 20;
                resizeCardItem(view, spanCount, spanMargin);
            }
            return new VideoViewHolder(view);

        } else if (viewType == 2) {
            View view;
            if (view_type == 101) {
                view = inflater.inflate(R.layout.cardview_media_image_list, parent, false);
            } else {
                view = inflater.inflate(R.layout.cardview_media_image_grid, parent, false);
                int spanCount = 3;
                int spanMargin = 20;
                resizeCardItem(view, spanCount, spanMargin);
            }
            return new ImageViewHolder(view);

        } else if (viewType == 3) {
            View view;
            if (view_type == 101) {
                view = inflater.inflate(R.layout.cardview_media_audio_list, parent, false);
            } else {
                view = inflater.inflate(R.layout.cardview_media_audio_grid, parent, false);
                int spanCount = 3;
                int spanMargin = 20;
                resizeCardItem(view, spanCount, spanMargin);
            }
            return new AudioViewHolder(view);
        }
        // This is reached only for view type -1, which getItemViewType returns when mediaType is
        // not 1, 2 or 3.
        return null;

    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VideoViewHolder) {

            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            final MediaModel m = list.get(position);

            UtilMethods.LogMethod("thumb123_vvv", m.getMedia_thumb());

            // The thumbnail string only decides whether a picture is shown. Glide then loads the
            // media path itself, not the thumbnail, into video_image.
            if (m.getMedia_thumb() != null && !m.getMedia_thumb().equalsIgnoreCase("")
                    && !m.getMedia_thumb().equalsIgnoreCase("null")) {
                videoHolder.video_image.setVisibility(View.VISIBLE);
                videoHolder.video_image_default.setVisibility(View.GONE);

                // default_vid_grid is shown while the frame loads and again if loading fails, and
                // fitCenter scales the result to fit inside the view.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_vid_grid);
                options.error(R.drawable.default_vid_grid).fitCenter();
                UtilMethods.LogMethod("thumb12374_", m.getMedia_path());
                Glide.with(context)
                        .load(m.getMedia_path())
                        .apply(options)
                        .into(videoHolder.video_image);
            } else {
                videoHolder.video_image.setVisibility(View.GONE);
                videoHolder.video_image_default.setVisibility(View.VISIBLE);
            }

            videoHolder.video_name.setText(m.getMedia_name());


            // A row shows its check mark only when selectedPath contains this exact media path.
            // Visibility is set in both branches because recycled holders keep the previous row's
            // state.
            if (MediaActivity.selectedPath.contains(m.getMedia_path())) {
                videoHolder.image_selected.setVisibility(View.VISIBLE);
            } else {
                videoHolder.image_selected.setVisibility(View.GONE);
            }

            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Video rows report through ImageClick, whose methods take a plain
                    // RecyclerView.ViewHolder. The receiver must cast it to VideoViewHolder to
                    // reach the row's views.
                    if (imageClick != null) {
                        imageClick.onClick(videoHolder, position, m);
                    }
                }
            });

            videoHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (imageClick != null) {
                        imageClick.onLongClick(videoHolder, position, m);
                    }
                    // Consumed, so lifting the finger does not also run onClick.
                    return true;
                }
            });

        } else if (holder instanceof ImageViewHolder) {

            final ImageViewHolder imageHolder = (ImageViewHolder) holder;
            final MediaModel m = list.get(position);

            UtilMethods.LogMethod("media1234_path", m.getMedia_path());
            UtilMethods.LogMethod("thumb123_iiii", m.getMedia_thumb());

            // Same rule as for video rows: the thumbnail only gates display, the media path is
            // what gets loaded, and default_img_grid serves as both placeholder and error image.
            if (m.getMedia_thumb() != null && !m.getMedia_thumb().equalsIgnoreCase("")
                    && !m.getMedia_thumb().equalsIgnoreCase("null")) {
                imageHolder.image_image.setVisibility(View.VISIBLE);
                imageHolder.image_image_default.setVisibility(View.GONE);



                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_img_grid);
                options.error(R.drawable.default_img_grid).fitCenter();



                Glide.with(context)
                        .load(m.getMedia_path())
                        .apply(options).
                        into(imageHolder.image_image);

            } else {
                imageHolder.image_image.setVisibility(View.GONE);
                imageHolder.image_image_default.setVisibility(View.VISIBLE);
            }

            imageHolder.image_name.setText(m.getMedia_name());

            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (imageClick != null) {
                        imageClick.onClick(imageHolder, position, m);
                    }
                }
            });

            imageHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (imageClick != null) {
                        imageClick.onLongClick(imageHolder, position, m);
                    }
                    return true;
                }
            });


            // Set after the listeners, but the order makes no difference, since both only touch
            // this holder.
            if (MediaActivity.selectedPath.contains(m.getMedia_path())) {
                imageHolder.image_selected.setVisibility(View.VISIBLE);
            } else {
                imageHolder.image_selected.setVisibility(View.GONE);
            }


        } else if (holder instanceof AudioViewHolder) {
            final AudioViewHolder audioHolder = (AudioViewHolder) holder;
            final MediaModel m = list.get(position);

            UtilMethods.LogMethod("thumb123_aaaa", m.getMedia_thumb());

            if (m.getMedia_thumb() != null && !m.getMedia_thumb().equalsIgnoreCase("")
                    && !m.getMedia_thumb().equalsIgnoreCase("null")) {
                audioHolder.audio_image.setVisibility(View.VISIBLE);
                audioHolder.audio_image_default.setVisibility(View.GONE);
                // Unlike video and image rows, audio rows load the thumbnail string itself, with
                // no placeholder or error image.
                Glide.with(context)
                        .load(m.getMedia_thumb())
                        .into(audioHolder.audio_image);

            } else {
                audioHolder.audio_image.setVisibility(View.GONE);
                audioHolder.audio_image_default.setVisibility(View.VISIBLE);
            }


            audioHolder.audio_name.setText(m.getMedia_name());
            // The album line shows the model's folder name.
            audioHolder.audio_album_name.setText(m.getMedia_folder_name());

            // Null, empty, or the literal "null" in any letter case hides the date line.
            if (m.getDate() != null && !m.getDate().equalsIgnoreCase("") && !m.getDate().equalsIgnoreCase("null")) {
                audioHolder.media_date.setVisibility(View.VISIBLE);
                // The stored date is read as whole seconds and multiplied by 1000 to get
                // milliseconds, so "1700000000" becomes 1700000000000 before formatting as day,
                // short month and year. Any other non-numeric text makes Long.parseLong throw
                // NumberFormatException.
                audioHolder.media_date.setText(UtilMethods.convertMilliToDate(String.valueOf(Long.parseLong(m.getDate()) * 1000L),
                        "dd MMM yyyy"));
            } else {
                audioHolder.media_date.setVisibility(View.GONE);
            }


            if (MediaActivity.selectedPath.contains(m.getMedia_path())) {
                audioHolder.image_selected.setVisibility(View.VISIBLE);
            } else {
                audioHolder.image_selected.setVisibility(View.GONE);
            }

            audioHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (imageClick != null) {
                        imageClick.onClick(audioHolder, position, m);
                    }
                }
            });

            audioHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (imageClick != null) {
                        imageClick.onLongClick(audioHolder, position, m);
                    }
                    return true;
                }
            });


        }
    }

    public ArrayList<Integer> adsPositionsList;
    private int temp_number = UtilConstants.ADS_MARGIN;


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnVideoClickListener(VideoClick videoClick) {
        this.videoClick = videoClick;
    }

    public void setOnAudioClickListener(AudioClick audioClick) {
        this.audioClick = audioClick;
    }

    public void setOnImageClickListener(ImageClick imageClick) {
        this.imageClick = imageClick;
    }

    /**
     * Squares the card to (display width minus the pxFromDp value of spanMargin) / spanCount,
     * truncated to an integer. It depends on layout params that inflate with a parent has already
     * set.
     */
    public void resizeCardItem(View view, int spanCount, int spanMargin) {
        int size = (UtilMethods.getDisplayWidth(context) - (int) UtilMethods.pxFromDp(context, spanMargin)) / spanCount;
        view.getLayoutParams().height = size;
        view.getLayoutParams().width = size;
    }

    /**
     * Looks up the views for both the list and grid video layouts. Both layouts must contain the
     * ids that bind uses (video_image, video_image_default, video_name, img_selected), or
     * findViewById yields null and binding throws.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image_selected;
        private final ImageView video_image;
        private final ImageView video_image_default;
        private final TextView video_name;
        private final TextView video_folder_name;
        private final TextView media_date;

        private VideoViewHolder(View itemView) {
            super(itemView);
            video_image = itemView.findViewById(R.id.video_image);
            video_image_default = itemView.findViewById(R.id.video_image_default);
            video_name = itemView.findViewById(R.id.video_name);
            video_folder_name = itemView.findViewById(R.id.video_folder_name);
            media_date = itemView.findViewById(R.id.media_date);
            image_selected = itemView.findViewById(R.id.img_selected);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image_selected;
        private final ImageView image_image;
        private final ImageView image_image_default;
        private final TextView image_name;
        private final TextView image_folder_name;
        private final TextView media_date;

        private ImageViewHolder(View itemView) {
            super(itemView);
            image_image = itemView.findViewById(R.id.image_image);
            image_image_default = itemView.findViewById(R.id.image_image_default);
            image_name = itemView.findViewById(R.id.image_name);
            image_folder_name = itemView.findViewById(R.id.image_folder_name);
            media_date = itemView.findViewById(R.id.media_date);
            image_selected = itemView.findViewById(R.id.img_selected);
        }
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image_selected;
        private final ImageView audio_image;
        private final ImageView audio_image_default;
        private final TextView audio_name;
        private final TextView audio_album_name;
        private final TextView media_date;

        public AudioViewHolder(View itemView) {
            super(itemView);
            audio_image = itemView.findViewById(R.id.audio_song_image);
            audio_name = itemView.findViewById(R.id.audio_song_name);
            audio_album_name = itemView.findViewById(R.id.audio_album_name);
            audio_image_default = itemView.findViewById(R.id.audio_song_image_default);
            media_date = itemView.findViewById(R.id.media_date);
            image_selected = itemView.findViewById(R.id.img_selected);
        }
    }

    /**
     * VideoClick and AudioClick hand over typed holders, so a receiver needs no cast.
     */
    public interface VideoClick {
        void onClick(VideoViewHolder holder, int position, MediaModel m);

        void onLongClick(VideoViewHolder holder, int position, MediaModel m);
    }

    public interface AudioClick {
        void onClick(AudioViewHolder holder, int position, MediaModel m);

        void onLongClick(AudioViewHolder holder, int position, MediaModel model);
    }

    /**
     * Takes the base holder type so a single listener can serve video, image and audio rows. The
     * receiver checks the holder's class before using its views.
     */
    public interface ImageClick {
        void onClick(RecyclerView.ViewHolder holder, int position, MediaModel m);

        void onLongClick(RecyclerView.ViewHolder holder, int position, MediaModel m);
    }


}
