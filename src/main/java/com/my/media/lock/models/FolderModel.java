/*
 * Holds what describes one folder: its path, a thumbnail path, a display name and a file count,
 * all as strings with plain accessors. Nothing is validated, and any field stays null until its
 * setter is called.
 */
package com.my.media.lock.models;

public class FolderModel {
    private String folder_path;
    private String folder_thumb;
    private String folder_name;
    /**
     * The count is kept as a String, so callers must format it before storing and parse it to do
     * arithmetic.
     */
    private String noOfFiles;

    public String getFolder_path() {
        return folder_path;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public String getFolder_thumb() {
        return folder_thumb;
    }

    public void setFolder_thumb(String folder_thumb) {
        this.folder_thumb = folder_thumb;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getNoOfFiles() {
        return noOfFiles;
    }

    public void setNoOfFiles(String noOfFiles) {
        this.noOfFiles = noOfFiles;
    }
}
