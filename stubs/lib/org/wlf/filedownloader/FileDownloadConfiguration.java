package org.wlf.filedownloader;

import android.content.Context;

/** Stand-in for FileDownloader (org.wlf.filedownloader): the setting given to FileDownloader.init, the download folder. */
public class FileDownloadConfiguration {
    final String fileDownloadDir;

    private FileDownloadConfiguration(String fileDownloadDir) {
        this.fileDownloadDir = fileDownloadDir;
    }

    public static class Builder {
        /**
         * Without configFileDownloadDir the folder is null; the library defaults to external
         * storage.
         */
        private String fileDownloadDir;

        public Builder(Context context) {
        }

        public Builder configFileDownloadDir(String fileDownloadDir) {
            this.fileDownloadDir = fileDownloadDir;
            return this;
        }

        public FileDownloadConfiguration build() {
            return new FileDownloadConfiguration(fileDownloadDir);
        }
    }
}
