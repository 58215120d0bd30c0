package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/**
 * Stand-in for FileDownloader (org.wlf.filedownloader): a status listener that is also told of
 * retries (this stand-in does not retry, so it is never called).
 */
public interface OnRetryableFileDownloadStatusListener extends OnFileDownloadStatusListener {

    void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes);
}
