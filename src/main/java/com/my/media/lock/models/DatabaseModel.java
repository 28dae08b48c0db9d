/*
 * Holds three path strings (folder, original and hide path) with plain getters and setters and no
 * validation. The fields are package-private, so code in the same package can read and write them
 * directly.
 */
package com.my.media.lock.models;

public class DatabaseModel {
    String folder_path;
    String original_path;
    String hide_path;

    public String getFolder_path() {
        return folder_path;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public String getOriginal_path() {
        return original_path;
    }

    public void setOriginal_path(String original_path) {
        this.original_path = original_path;
    }

    public String getHide_path() {
        return hide_path;
    }

    public void setHide_path(String hide_path) {
        this.hide_path = hide_path;
    }
}
