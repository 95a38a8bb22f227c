/*
 * A RecyclerView that, on every touch event, walks up to the nearest ViewPager ancestor and asks
 * it not to intercept, so horizontal drags inside the list stay with the list.
 */
package com.yf.ymyk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class GalleryRecyclerView extends RecyclerView
{
    public GalleryRecyclerView(Context context)
    {
        super(context);

    }
    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

    }

    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Keep the enclosing ViewPager from intercepting this list's touch events.
        ViewParent viewParent = GalleryRecyclerView.this;
        try
        {
            // With no ViewPager ancestor, getParent eventually returns null and the next call
            // throws; the catch swallows it and the event is still dispatched normally.
            do
            {
                viewParent = viewParent.getParent();
            }
            while (!(viewParent instanceof ViewPager));

            viewParent.requestDisallowInterceptTouchEvent(true);
        }
        catch (Exception e)
        {
        }
        return super.dispatchTouchEvent(ev);
    }
}
