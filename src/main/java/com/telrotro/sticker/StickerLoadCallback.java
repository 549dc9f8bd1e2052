/*
 * Callback used by StickerDataLoader: preload first, then add per item, then success or one of two
 * failures.
 */
package com.telrotro.sticker;

import java.util.ArrayList;

public interface StickerLoadCallback<T> {

    void preload();

    void onsccess();

    void onfailed();

    void onNetfailed();

    void add(ArrayList<T> items);
}
