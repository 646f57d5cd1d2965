/*
 * Describes one folder entry for LocalMusicQuery.getFolderList: its path, display name and an
 * integer count, which stays 0 until set. Values are stored without checks.
 */
package com.rich.czlylibary.bean;

public class FolderNew {
    private String folderPath;
    private String folderName;
    private int folderCount;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }
}
