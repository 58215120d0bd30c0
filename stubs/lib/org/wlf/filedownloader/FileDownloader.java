/*
 * Sends each request, the HEAD of detect and the GET of createAndStart, through host(), which may
 * swap the url's scheme and host for a system property's value; the library requests the url as
 * given.
 */
package org.wlf.filedownloader;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for FileDownloader (org.wlf.filedownloader): downloads a url into the folder set by
 * init, telling the registered status listeners of each step and of the progress; detects a url's
 * file size (a HEAD request); deletes a download. The transfers are xUtils requests (x.http()),
 * so listeners are called on the main thread. Downloads are remembered for the life of the process.
 */
public class FileDownloader {
    private static final List<OnFileDownloadStatusListener> listeners = new ArrayList<>();
    private static final Map<String, DownloadFileInfo> downloads = new HashMap<>();
    private static String fileDownloadDir;

    public static void init(FileDownloadConfiguration configuration) {
        fileDownloadDir = configuration.fileDownloadDir;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        listeners.remove(listener);
    }

    /** Answers whether url is already a download; if not, its file name, the save folder and its size. */
    public static void detect(final String url, final OnDetectBigUrlFileListener listener) {
        if (downloads.containsKey(url)) {
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    listener.onDetectUrlFileExist(url);
                }
            });
            return;
        }
        x.http().request(HttpMethod.HEAD, new RequestParams(host(url)), new DetectCallback() {
            @Override
            public void onSuccess(String result) {
                listener.onDetectNewDownloadFile(url, url.substring(url.lastIndexOf('/') + 1), fileDownloadDir, fileSize);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listener.onDetectUrlFileFailed(url, new OnDetectBigUrlFileListener.DetectBigUrlFileFailReason(ex.getMessage(), ex));
            }
        });
    }

    /** A HEAD request's callback that keeps the answer's Content-Length. */
    private abstract static class DetectCallback implements Callback.CommonCallback<String>, RequestInterceptListener {
        long fileSize;

        @Override
        public void beforeRequest(UriRequest request) {
        }

        @Override
        public void afterRequest(UriRequest request) {
            fileSize = request.getContentLength();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    /** Starts downloading url into saveDir/fileName. */
    public static void createAndStart(final String url, String saveDir, String fileName) {
        final DownloadFileInfo info = new DownloadFileInfo(url, saveDir, fileName);
        downloads.put(url, info);
        RequestParams params = new RequestParams(host(url));
        params.setSaveFilePath(new File(saveDir, fileName).getAbsolutePath());
        params.setAutoRename(false);
        info.transfer = x.http().get(params, new Callback.ProgressCallback<File>() {
            private long lastTime;
            private long lastSize;

            /** Listeners hear of this download only while it is still a download (not deleted). */
            private boolean current() {
                return downloads.get(url) == info;
            }

            @Override
            public void onWaiting() {
                if (!current()) return;
                info.status = 1;
                for (OnFileDownloadStatusListener l : new ArrayList<>(listeners)) {
                    l.onFileDownloadStatusWaiting(info);
                }
            }

            @Override
            public void onStarted() {
                if (!current()) return;
                info.status = 2;
                for (OnFileDownloadStatusListener l : new ArrayList<>(listeners)) {
                    l.onFileDownloadStatusPreparing(info);
                }
                info.status = 3;
                for (OnFileDownloadStatusListener l : new ArrayList<>(listeners)) {
                    l.onFileDownloadStatusPrepared(info);
                }
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (!current()) return;
                long now = System.currentTimeMillis();
                float speed = (current - lastSize) / 1024f / Math.max(now - lastTime, 1) * 1000f;
                long remaining = speed > 0 ? (long) ((total - current) / 1024f / speed) : -1;
                lastTime = now;
                lastSize = current;
                info.fileSize = total;
                info.downloadedSize = current;
                info.status = 4;
                for (OnFileDownloadStatusListener l : new ArrayList<>(listeners)) {
                    l.onFileDownloadStatusDownloading(info, speed, remaining);
                }
            }

            @Override
            public void onSuccess(File result) {
                if (!current()) return;
                info.downloadedSize = result.length();
                info.fileSize = info.downloadedSize;
                info.status = 5;
                for (OnFileDownloadStatusListener l : new ArrayList<>(listeners)) {
                    l.onFileDownloadStatusCompleted(info);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!current()) return;
                info.status = 7;
                OnFileDownloadStatusListener.FileDownloadStatusFailReason reason =
                        new OnFileDownloadStatusListener.FileDownloadStatusFailReason(ex.getMessage(), ex);
                for (OnFileDownloadStatusListener l : new ArrayList<>(listeners)) {
                    l.onFileDownloadStatusFailed(url, info, reason);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (!current()) return;
                info.status = 6;
                for (OnFileDownloadStatusListener l : new ArrayList<>(listeners)) {
                    l.onFileDownloadStatusPaused(info);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** The url with the system property lingsan.host, when set, in place of its scheme and host (as XUtil does). */
    private static String host(String url) {
        String host = System.getProperty("lingsan.host");
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return host == null || host.isEmpty() || path < 0 ? url : host + url.substring(path);
    }

    /** Forgets the download of url (stopping it if it runs) and, if asked, deletes its file. */
    public static void delete(String url, boolean deleteDownloadedFile, OnDeleteDownloadFileListener listener) {
        DownloadFileInfo info = downloads.remove(url);
        if (info == null) {
            listener.onDeleteDownloadFileFailed(null,
                    new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason("not a download: " + url));
            return;
        }
        listener.onDeleteDownloadFilePrepared(info);
        info.transfer.cancel();
        if (deleteDownloadedFile) {
            new File(info.saveDir, info.fileName).delete();
            new File(info.saveDir, info.getTempFileName()).delete();
        }
        listener.onDeleteDownloadFileSuccess(info);
    }
}
