/*
 * Wraps a row view and memoises findViewById per id in a SparseArray, so repeated binds of a
 * recycled row look up each view only once. The typed getters and setTextView all go through
 * getView.
 */
package com.sellavel.lingsan.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row and finds its views by id, once each.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // An id that is not in the row caches null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public void setTextView(int id, String text) {
        getTextView(id).setText(text);
    }
}
