/*
 * Stand-in for ShadowLayout (com.lihang), not served: a FrameLayout that draws a soft shadow behind its
 * children, which setShadowHidden(true) switches off.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean shadowHidden = false;
    private final float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs reaches only FrameLayout, so the shadow's radius, offset and colour are fixed here,
     * whereas ShadowLayout reads them from its XML attributes.
     */
    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        shadowRadius = 6f * getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, 0f, shadowRadius / 3f, 0x2a000000);
    }

    public void setShadowHidden(boolean hidden) {
        shadowHidden = hidden;
        invalidate();
    }

    public boolean isShadowHidden() {
        return shadowHidden;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shadowHidden) {
            rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.drawRoundRect(rect, shadowRadius, shadowRadius, shadowPaint);
        }
        super.onDraw(canvas);
    }
}
