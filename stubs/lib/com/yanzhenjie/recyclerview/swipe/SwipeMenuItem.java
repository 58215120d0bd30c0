package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

/** Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe): one menu button (text, colours, size in px). */
public class SwipeMenuItem {
    String text;
    int textColor = Color.BLACK;
    int backgroundColor = Color.TRANSPARENT;
    int width;
    int height;

    /**
     * This stub ignores the context, which SwipeRecyclerView's item keeps in order to load
     * resources.
     */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
