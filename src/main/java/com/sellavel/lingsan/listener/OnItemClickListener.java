/*
 * Callback that reports which list position the user tapped.
 */
package com.sellavel.lingsan.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
