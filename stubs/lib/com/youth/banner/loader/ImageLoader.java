package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Banner library (com.youth.banner): the loader that draws one page's image;
 * the app subclasses it (GlideImageLoader).
 */
public abstract class ImageLoader {

    /** Draws the image given by path into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
