/*
 * Callback taking an add-to-cart count and the related ImageView.
 */
package com.sellavel.lingsan.listener;

import android.widget.ImageView;

public interface addListener {

    void addCart(int num, ImageView img);
}
