package com.telrotro.view;

import android.content.Context;
import android.util.AttributeSet;

/** The hub's draggable "create theme" button (the DIY one of the two movable buttons). */
public class MovableDiyFloatingActionButton extends MovableFloatingActionButton {

    public MovableDiyFloatingActionButton(Context context) {
        super(context);
    }

    public MovableDiyFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
