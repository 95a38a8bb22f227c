package com.yf.ymyk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a card carousel (see {@link CoverFlowLayoutManger}): after a fling or a drag the
 * nearest card settles in the middle.
 */
public class RecyclerViewCoverFlow extends RecyclerView {

    public RecyclerViewCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerViewCoverFlow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new LinearSnapHelper().attachToRecyclerView(this);
        setClipChildren(false);
    }
}
