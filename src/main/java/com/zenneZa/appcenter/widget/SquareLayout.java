package com.zenneZa.appcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    // The width spec is used for both dimensions so the layout stays square.
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        // The parent's height spec is dropped, so the height is measured against the width
        // constraint too.
        super.onMeasure(paramInt1, paramInt1);
    }
}
