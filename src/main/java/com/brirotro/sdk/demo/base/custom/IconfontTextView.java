/*
 * Text view whose three constructors each load the iconfont.ttf typeface from the app assets and
 * apply it, so its text is drawn with that font's glyphs.
 */
package com.brirotro.sdk.demo.base.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconfontTextView extends AppCompatTextView {

    public IconfontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTypeface();
    }

    /**
     * Called after super() in every constructor, so this font replaces any typeface the XML
     * attributes applied.
     */
    private void loadTypeface() {
        Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        setTypeface(iconfont);
    }

    public IconfontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTypeface();
    }

    public IconfontTextView(Context context) {
        super(context);
        loadTypeface();
    }
}
