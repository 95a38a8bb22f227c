/*
 * Chart popup for MPAndroidChart that shows saturation, pulse rate and time for the highlighted
 * point. refreshContent first uses an OxygenDetailModel attached to the entry. Next it uses the
 * list given to setOxygenDetailModels, indexed by the entry's x value. Otherwise it shows the bare
 * y value. getOffset sets where the popup sits relative to the point.
 */
package com.yf.ymyk.ui.recovery.model;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.yf.ymyk.R;

import java.util.ArrayList;

import unnamed.HexUtils;

public class MyDetailMarkerView extends MarkerView {

    public TextView tvContent;
    /**
     * Indexed by entry x, so list order must match the chart's x positions; null turns this
     * fallback off.
     */
    public ArrayList<OxygenDetailModel> oxygenDetailModels;

    public MyDetailMarkerView(Context context, int layoutResource) {
        // The view is built on the application context, not the one passed in.
        super(context.getApplicationContext(), layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    public MyDetailMarkerView(Context context, int layoutResource, @DrawableRes int drawableBackground) {
        // The two-argument constructor binds tvContent, so the background can be set on it here.
        this(context.getApplicationContext(), layoutResource);
        tvContent.setBackgroundResource(drawableBackground);
    }


    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Data attached to the entry takes precedence over the list.
        if (e.getData() != null && e.getData() instanceof OxygenDetailModel) {
            tvContent.setText(HexUtils.toDisplayText(getContext().getString(R.string.data_detail,((OxygenDetailModel) e.getData()).getSpo2(), ((OxygenDetailModel) e.getData()).getPr(), HexUtils.formatDate(((OxygenDetailModel) e.getData()).getTime(), "HH:mm:ss"))));
        } else if (oxygenDetailModels != null && (int)e.getX() < oxygenDetailModels.size()) {
            tvContent.setText(HexUtils.toDisplayText(getContext().getString(R.string.data_detail, oxygenDetailModels.get((int)e.getX()).getSpo2(), oxygenDetailModels.get((int)e.getX()).getPr(), HexUtils.formatDate(oxygenDetailModels.get((int)e.getX()).getTime(), "HH:mm:ss"))));
        } else {
            // Truncates y, e.g. 97.6 shows as "97".
            tvContent.setText(String.valueOf((int) e.getY())); // set the entry-value as the display text
        }
        tvContent.setGravity(Gravity.START);
        // The parent call comes after the text update so that it measures and lays out the view
        // with the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {

        // The negative half width centres the popup over the point, and the negative height minus
        // 10 puts its bottom 10 pixels above it.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }

    public void setOxygenDetailModels(ArrayList<OxygenDetailModel> oxygenDetailModels) {
        this.oxygenDetailModels = oxygenDetailModels;
    }
}
