/*
 * Callbacks for a delete's prepared, success and failure steps.
 */
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

/** Stand-in for FileDownloader (org.wlf.filedownloader): the steps of FileDownloader.delete. */
public interface OnDeleteDownloadFileListener {

    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted);

    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    /** Why a delete failed. */
    class DeleteDownloadFileFailReason extends Exception {
        public DeleteDownloadFileFailReason(String message) {
            super(message);
        }
    }
}
