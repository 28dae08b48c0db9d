/*
 * Holds the fields of one media item or album entry behind plain getters and setters, and lets an
 * instance be written to and read from an Android Parcel. writeToParcel and the Parcel constructor
 * handle the same fields in the same order, and CREATOR is how the Parcel machinery rebuilds
 * instances. thumb_byte is not written, so a copy read back from a Parcel has it null.
 */
package com.example.multiselectedmedia.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {

    /**
     * Counts, durations and dates are kept as strings; the adapter prints number_of_files exactly
     * as stored.
     */
    String media_name, media_path,source_path, media_folder_name, media_id, media_thumb, media_mime_type, media_duration, bucket_id,number_of_files,final_url,folderPath,date;
    byte[] thumb_byte;
    /**
     * These ints start at 0 on a new instance.
     */
    int media_type,current_position,seekbar_position;

    /**
     * Leaves every field null or 0 for the caller to fill through the setters.
     */
    public MediaModel() {
    }

    public byte[] getThumb_byte() {
        return thumb_byte;
    }

    public void setThumb_byte(byte[] thumb_byte) {
        this.thumb_byte = thumb_byte;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getSource_path() {
        return source_path;
    }

    public void setSource_path(String source_path) {
        this.source_path = source_path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSeekbar_position() {
        return seekbar_position;
    }

    public void setSeekbar_position(int seekbar_position) {
        this.seekbar_position = seekbar_position;
    }

    public int getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(int current_position) {
        this.current_position = current_position;
    }

    public String getFinal_url() {
        return final_url;
    }

    public void setFinal_url(String final_url) {
        this.final_url = final_url;
    }

    public String getNumber_of_files() {
        return number_of_files;
    }

    public void setNumber_of_files(String number_of_files) {
        this.number_of_files = number_of_files;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    /**
     * The adapter matches selection on this value and loads album covers from it.
     */
    public String getMedia_path() {
        return media_path;
    }

    public void setMedia_path(String media_path) {
        this.media_path = media_path;
    }

    public String getMedia_folder_name() {
        return media_folder_name;
    }

    public void setMedia_folder_name(String media_folder_name) {
        this.media_folder_name = media_folder_name;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    /**
     * The adapter treats null, an empty string and the text "null" here alike, as no thumbnail.
     */
    public String getMedia_thumb() {
        return media_thumb;
    }

    public void setMedia_thumb(String media_thumb) {
        this.media_thumb = media_thumb;
    }

    public String getMedia_mime_type() {
        return media_mime_type;
    }

    public void setMedia_mime_type(String media_mime_type) {
        this.media_mime_type = media_mime_type;
    }

    public String getMedia_duration() {
        return media_duration;
    }

    public void setMedia_duration(String media_duration) {
        this.media_duration = media_duration;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor: thirteen strings first, then
        // the three ints. Adding or moving a field means changing both places in step.
        dest.writeString(media_name);
        dest.writeString(media_path);
        dest.writeString(source_path);
        dest.writeString(folderPath);
        dest.writeString(media_folder_name);
        dest.writeString(media_id);
        dest.writeString(media_thumb);
        dest.writeString(media_mime_type);
        dest.writeString(media_duration);
        dest.writeString(bucket_id);
        dest.writeString(number_of_files);
        dest.writeString(final_url);
        dest.writeString(date);
        dest.writeInt(media_type);
        dest.writeInt(current_position);
        dest.writeInt(seekbar_position);
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; any mismatch would silently
     * put values into the wrong fields.
     */
    public MediaModel(Parcel parcel) {
        this.media_name = parcel.readString();
        this.media_path = parcel.readString();
        this.source_path = parcel.readString();
        this.folderPath = parcel.readString();
        this.media_folder_name = parcel.readString();
        this.media_id = parcel.readString();
        this.media_thumb = parcel.readString();
        this.media_mime_type = parcel.readString();
        this.media_duration = parcel.readString();
        this.bucket_id = parcel.readString();
        this.number_of_files = parcel.readString();
        this.final_url = parcel.readString();
        this.date = parcel.readString();
        this.media_type = parcel.readInt();
        this.current_position = parcel.readInt();
        this.seekbar_position = parcel.readInt();
    }

    /**
     * Parcel reading uses CREATOR to build single instances and typed arrays of MediaModel.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
