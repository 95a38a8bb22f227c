/*
 * Stand-in for PickerView (org.jaaksi.pickerview.widget.PickerView), not served: a wheel column that
 * shows its items around the selected one, the selected one in the centre colour, and moves the
 * selection as it is dragged. sOutColor / sCenterColor are the static outer / centre text colours.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PickerView<T> extends View {

    /** The colour of the items above and below the centre. */
    public static int sOutColor = 0xFF999999;
    /** The colour of the centre item. */
    public static int sCenterColor = 0xFF333333;

    /** Draws the marks around the centre item. */
    public interface CenterDecoration {
        void drawIndicator(PickerView<?> picker, Canvas canvas, int left, int top, int right, int bottom);
    }

    public interface OnSelectedListener {
        void onSelected(PickerView<?> picker, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> items = new ArrayList<>();
    private List<CharSequence> texts = new ArrayList<>();
    private int selected = 0;
    private int visibleItemCount = 5;
    private CenterDecoration centerDecoration;
    private OnSelectedListener listener;
    private float lastY;
    private float dragged;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<T> items, List<CharSequence> texts) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.texts = texts == null ? new ArrayList<CharSequence>() : texts;
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        invalidate();
    }

    public List<T> getItems() {
        return items;
    }

    public T getSelectedItem() {
        return items.isEmpty() ? null : items.get(selected);
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setSelectedPosition(int position) {
        selected = Math.max(0, Math.min(position, items.size() - 1));
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setCenterDecoration(CenterDecoration decoration) {
        centerDecoration = decoration;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getFontSpacing() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int half = visibleItemCount / 2;
        for (int i = selected - half; i <= selected + half; i++) {
            if (i < 0 || i >= texts.size()) {
                continue;
            }
            paint.setColor(i == selected ? sCenterColor : sOutColor);
            float y = centerY + (i - selected) * h - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(texts.get(i).toString(), getWidth() / 2f, y, paint);
        }
        if (centerDecoration != null) {
            centerDecoration.drawIndicator(this, canvas, 0, (int) (centerY - h / 2f), getWidth(), (int) (centerY + h / 2f));
        }
    }

    /**
     * The selection here jumps a whole item each time the drag passes one item height, and it
     * stops dead when the finger lifts. The library's wheel instead scrolls smoothly and keeps
     * turning after a fling, which this stub never does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0f;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setSelectedPosition(selected + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSelected(this, selected);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
