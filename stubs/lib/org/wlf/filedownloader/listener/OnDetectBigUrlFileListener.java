package org.wlf.filedownloader.listener;

/** Stand-in for FileDownloader (org.wlf.filedownloader): the answer of FileDownloader.detect, on the main thread. */
public interface OnDetectBigUrlFileListener {

    /** The url is new: its file name, the folder it would be saved in and its size in bytes. */
    void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize);

    /** The url is already among the downloads. */
    void onDetectUrlFileExist(String url);

    void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason);

    /** Why detecting failed: the message and cause of the request's error. */
    class DetectBigUrlFileFailReason extends Exception {
        public DetectBigUrlFileFailReason(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
