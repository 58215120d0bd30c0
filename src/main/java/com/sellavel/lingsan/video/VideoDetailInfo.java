package com.sellavel.lingsan.video;

import java.io.Serializable;

/**
 * The video VideoDetailActivity plays: its title, and the local path or URL of the file.
 */
public class VideoDetailInfo implements Serializable {
    public String title;
    public String videoPath;
}
