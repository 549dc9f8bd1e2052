/*
 * Callback that reports the list position of the clicked pack.
 */
package com.telrotro.stickerpack;

public interface OnPackClickListener {
    void onPackClick(int position);
}
