/*
 * Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), not served: a TextView that
 * shows content collapsed to four lines with an ellipsis (a tap expands it), reports its full line count,
 * and (with setNeedSelf) shows "[text](link)" marks as their text in the self colour.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends AppCompatTextView {

    public interface OnGetLineCountListener {
        void onGetLineCount(int lineCount, boolean canExpand);
    }

    private static final Pattern SELF = Pattern.compile("\\[([^\\[\\]]*)\\]\\(([^()]*)\\)");
    private static final int LIMIT_LINES = 4;

    private String content;
    private boolean needSelf = false;
    private boolean needAlwaysShowRight = false;
    private int selfTextColor = Color.parseColor("#FF6200");
    private boolean expanded = false;
    private OnGetLineCountListener lineCountListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedSelf(boolean needSelf) {
        this.needSelf = needSelf;
    }

    public void setSelfTextColor(int color) {
        this.selfTextColor = color;
    }

    public void setNeedAlwaysShowRight(boolean always) {
        this.needAlwaysShowRight = always;
        if (content != null) {
            render();
        }
    }

    public void setOnGetLineCountListener(OnGetLineCountListener listener) {
        this.lineCountListener = listener;
    }

    /** The content with a buffer type, as TextView.setText takes one; the content is rendered the same way. */
    public void setContent(String content, android.widget.TextView.BufferType type) {
        setContent(content);
    }

    public void setContent(String content) {
        this.content = content;
        this.expanded = false;
        if (getWidth() > 0) {
            render();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private CharSequence formatted() {
        String text = content == null ? "" : content;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!needSelf) {
            return builder.append(text);
        }
        Matcher m = SELF.matcher(text);
        int last = 0;
        while (m.find()) {
            builder.append(text, last, m.start());
            int start = builder.length();
            builder.append(m.group(1));
            builder.setSpan(new ForegroundColorSpan(selfTextColor), start, builder.length(), 0);
            last = m.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }

    private void render() {
        CharSequence full = formatted();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineCount = 1;
        if (width > 0) {
            StaticLayout layout = new StaticLayout(full, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
            lineCount = layout.getLineCount();
        }
        boolean canExpand = lineCount > LIMIT_LINES;
        if (lineCountListener != null) {
            lineCountListener.onGetLineCount(lineCount, canExpand);
        }
        if (canExpand && !expanded) {
            setMaxLines(LIMIT_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
            setText(full);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setText(full);
        }
    }

    @Override
    public boolean performClick() {
        if (!expanded && content != null && getMaxLines() == LIMIT_LINES) {
            expanded = true;
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
        return super.performClick();
    }
}
