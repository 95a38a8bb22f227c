package com.yf.ymyk.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal card carousel: cards are laid out in a row, and each card shrinks towards scaleRatio
 * the further its centre is from the middle of the list (one card width away and more: the full
 * shrink). With 3D on, the side cards also turn away (up to 30 degrees). Build it with
 * {@link Builder}.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {

    private static final float MAX_ROTATION = 30f;

    private final boolean enable3D;
    private final float scaleRatio;
    private final boolean autoScroll;

    private CoverFlowLayoutManger(boolean enable3D, float scaleRatio, boolean autoScroll) {
        super(null, RecyclerView.HORIZONTAL, false);
        this.enable3D = enable3D;
        this.scaleRatio = scaleRatio;
        this.autoScroll = autoScroll;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getWidth() == 0) {
                continue;
            }
            float center = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float offset = Math.min(1f, Math.abs(center - middle) / child.getWidth());
            float scale = 1f - (1f - scaleRatio) * offset;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setRotationY(enable3D ? Math.signum(center - middle) * -MAX_ROTATION * offset : 0f);
        }
    }

    public static class Builder {
        private boolean enable3D = false;
        private float scaleRatio = 1f;
        private boolean autoScroll = false;

        public Builder setEnable3D(boolean enable3D) {
            this.enable3D = enable3D;
            return this;
        }

        /** Size of a side card against the middle one, 1 = same size. */
        public Builder setScaleRatio(float scaleRatio) {
            this.scaleRatio = scaleRatio;
            return this;
        }

        public Builder setScale(float scale) {
            return setScaleRatio(scale);
        }

        /** Kept for the layout's users to read; the carousel itself only moves when scrolled. */
        public Builder setAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
            return this;
        }

        public CoverFlowLayoutManger build() {
            return new CoverFlowLayoutManger(enable3D, scaleRatio, autoScroll);
        }
    }
}
