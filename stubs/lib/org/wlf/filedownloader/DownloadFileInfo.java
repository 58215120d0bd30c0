package org.wlf.filedownloader;

import org.xutils.common.Callback;

/**
 * Stand-in for FileDownloader (org.wlf.filedownloader): one download, its url, file, sizes and
 * status (1 waiting, 2 preparing, 3 prepared, 4 downloading, 5 completed, 6 paused, 7 error).
 */
public class DownloadFileInfo {
    final String url;
    final String saveDir;
    final String fileName;
    long fileSize;
    long downloadedSize;
    int status;
    Callback.Cancelable transfer;

    DownloadFileInfo(String url, String saveDir, String fileName) {
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    /** The name of the partial file while downloading (xUtils writes to the save path plus ".tmp"). */
    public String getTempFileName() {
        return fileName + ".tmp";
    }

    public long getFileSizeLong() {
        return fileSize;
    }

    public long getDownloadedSizeLong() {
        return downloadedSize;
    }

    public int getStatus() {
        return status;
    }
}
