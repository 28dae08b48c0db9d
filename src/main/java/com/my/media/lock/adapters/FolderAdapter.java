/*
 * Binds a list of FolderModel entries to RecyclerView cards, with the list or grid layout chosen
 * by view_type and the fallback artwork and count label chosen by mediaType. Grid cards are sized
 * as squares so two fit across the display width. Each bind shows the folder thumbnail through
 * Glide when one is present, or a default image otherwise, and sets the name and a labelled file
 * count. Taps and long presses go to the OnFolderClick callback with the holder, position and
 * model.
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
import com.my.media.lock.R;
import com.my.media.lock.models.FolderModel;
import com.my.media.lock.utils.UtilMethods;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<FolderModel> list;
    LayoutInflater inflater;
    /**
     * mediaType picks the default art and the count label: 1 is videos, 2 is images and 3 is
     * audios. Any other value sets no default drawable, so the view keeps whatever it already
     * showed, and leaves the label word empty.
     */
    int mediaType;
    /**
     * In onCreateViewHolder, 101 selects the list layout and any other value selects the grid
     * layout. The default-art choice in onBindViewHolder uses grid drawables only for exactly 102,
     * so a value such as 103 gets a grid card with list drawables.
     */
    int view_type;
    FolderAdapter.OnFolderClick onFolderClick;

    public FolderAdapter(Context context, ArrayList<FolderModel> list, int mediaType, int view_type,
                         FolderAdapter.OnFolderClick onFolderClick) {
        this.list = list;
        this.context = context;
        this.mediaType = mediaType;
        this.view_type = view_type;
        this.onFolderClick = onFolderClick;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // The viewType argument is not read, so every holder in one adapter gets the same layout
        // from the adapter-wide view_type field.
        if (view_type == 101) {
            view = inflater.inflate(R.layout.cardview_folder_list, parent, false);
        } else {
            view = inflater.inflate(R.layout.cardview_folder_grid, parent, false);
            int spanCount = 2;
            int spanMargin = 20;
            resizeCardItem(view, spanCount, spanMargin);
        }

        return new FolderViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FolderViewHolder) {
            final FolderViewHolder folderHolder = (FolderViewHolder) holder;
            final FolderModel m = list.get(position);
            // A null thumbnail, an empty string, or the literal text "null" in any letter case all
            // count as having no thumbnail.
            if (m.getFolder_thumb() != null && !m.getFolder_thumb().equalsIgnoreCase("") && !m.getFolder_thumb().equalsIgnoreCase("null")) {
                // Both visibilities are set in each branch because a recycled holder may still
                // carry the other state from an earlier row.
                folderHolder.folder_image.setVisibility(View.VISIBLE);
                folderHolder.folder_image_default.setVisibility(View.GONE);
                Glide.with(context)
                        .load(m.getFolder_thumb())
                        .into(folderHolder.folder_image);

            } else {
                folderHolder.folder_image.setVisibility(View.GONE);
                folderHolder.folder_image_default.setVisibility(View.VISIBLE);

                if (mediaType == 2) {
                    if (view_type == 102)
                        folderHolder.folder_image_default.setImageResource(R.drawable.default_img_grid);
                    else
                        folderHolder.folder_image_default.setImageResource(R.drawable.default_img_list);
                } else if (mediaType == 1) {
                    if (view_type == 102)
                        folderHolder.folder_image_default.setImageResource(R.drawable.default_vid_grid);
                    else
                        folderHolder.folder_image_default.setImageResource(R.drawable.default_vid_list);
                } else if (mediaType == 3) {

                    if (view_type == 102)
                        folderHolder.folder_image_default.setImageResource(R.drawable.default_music_grid);
                    else
                        folderHolder.folder_image_default.setImageResource(R.drawable.default_music_list);
                }
            }

            folderHolder.folder_name.setText(m.getFolder_name());

            if (m.getNoOfFiles() != null && !m.getNoOfFiles().equalsIgnoreCase("") && !m.getNoOfFiles().equalsIgnoreCase("null")) {
                String mediaTypeName = "";
                if (mediaType == 2) {
                    mediaTypeName = "Images";
                } else if (mediaType == 1) {
                    mediaTypeName = "Videos";
                } else if (mediaType == 3) {
                    mediaTypeName = "Audios";
                }

                folderHolder.folder_total_file.setVisibility(View.VISIBLE);
                // The count is shown as stored text plus the media word, so "12" with mediaType 2
                // reads "12 Images". For a mediaType outside 1 to 3 it reads "12 " instead.
                folderHolder.folder_total_file.setText(m.getNoOfFiles() + " " + mediaTypeName);
            } else {
                folderHolder.folder_total_file.setVisibility(View.GONE);
            }

            folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onFolderClick != null) {
                        // The position and model are the values captured when this row was bound.
                        onFolderClick.onClick(folderHolder, position, m);
                    }
                }
            });

            folderHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onFolderClick != null) {
                        onFolderClick.onLongClick(folderHolder, position, m);
                    }
                    // Consumed, so lifting the finger does not also deliver onClick.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Makes the card a square whose side is the display width minus the pxFromDp value of
     * spanMargin, divided by spanCount, with integer truncation. For example, with a 1080 px
     * width, a margin of 60 and two spans, the side is 1020 / 2 = 510 px. The view needs layout
     * params already, which inflate with a parent supplies.
     */
    public void resizeCardItem(View view, int spanCount, int spanMargin) {
        int size = (UtilMethods.getDisplayWidth(context) - (int) UtilMethods.pxFromDp(context, spanMargin)) / spanCount;
        view.getLayoutParams().height = size;
        view.getLayoutParams().width = size;
    }

    /**
     * Caches the card's child views once per holder. folder_image_selected is looked up but never
     * changed by this adapter; callers reach it through the holder that OnFolderClick passes to
     * them.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView folder_image_selected;
        private final ImageView folder_image;
        private final ImageView folder_image_default;
        private final TextView folder_name;
        private final TextView folder_total_file;

        private FolderViewHolder(View itemView) {
            super(itemView);
            folder_image = itemView.findViewById(R.id.folder_image);
            folder_image_default = itemView.findViewById(R.id.folder_image_default);
            folder_name = itemView.findViewById(R.id.folder_name);
            folder_total_file = itemView.findViewById(R.id.total_file);
            folder_image_selected = itemView.findViewById(R.id.img_selected);
        }
    }

    public interface OnFolderClick {
        void onClick(FolderViewHolder holder, int position, FolderModel m);

        void onLongClick(FolderViewHolder holder, int position, FolderModel m);
    }

}
