package com.my.media.lock.utils;

import com.my.media.lock.R;

/**
 * State shared by the vault's screens: the media type and bottom button chosen last.
 */
public class UtilConstants {

    // media types: 2 = image, 1 = video, 3 = audio
    public static int selected_media_type = 2;
    public static int selected_bottom_id = R.id.btn_bottom_image;
    // number of list items between two ad slots
    public static int ADS_MARGIN = 10;
}
