/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.BasePickerView), not served; the code
 * imports its builders and views from package unnamed. A bottom dialog with a title bar (cancel, title,
 * confirm) over a row of wheels (NumberPicker).
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    /** What the builders collect. */
    public static class Options {
        public String titleText = "";
        public int titleColor = Color.BLACK;
        public int cancelColor = Color.parseColor("#057dff");
        public int submitColor = Color.parseColor("#057dff");
        public int titleSize = 18;
        public int itemsVisibleCount = 9;
        public float lineSpacingMultiplier = 1.6f;
        public boolean outSideCancelable = true;
        public View.OnClickListener cancelListener;
        public OnDismissListener dismissListener;
    }

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    protected final Context context;
    protected final Options options;
    protected final Dialog dialog;
    protected final FrameLayout rootView;
    protected final LinearLayout contentContainer;
    protected final LinearLayout wheels;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;
    protected final TextView tvTitle;

    protected BasePickerView(Context context, Options options) {
        this.context = context;
        this.options = options;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        btnCancel = new TextView(context);
        btnCancel.setText("取消");
        btnCancel.setTextColor(options.cancelColor);
        btnCancel.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(context);
        tvTitle.setText(options.titleText);
        tvTitle.setTextColor(options.titleColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        tvTitle.setGravity(Gravity.CENTER);
        btnSubmit = new TextView(context);
        btnSubmit.setText("确定");
        btnSubmit.setTextColor(options.submitColor);
        btnSubmit.setPadding(pad, pad, pad, pad);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(btnSubmit);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasePickerView.this.options.cancelListener != null) {
                    BasePickerView.this.options.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });

        // This stub always shows the picker as a Dialog, without animation. The library by default
        // adds its view to the activity's decor view and creates a dialog only in dialog mode, so
        // its getDialog() can return null.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (BasePickerView.this.options.dismissListener != null) {
                    BasePickerView.this.options.dismissListener.onDismiss(BasePickerView.this);
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Called on confirm, before the picker closes. */
    protected abstract void returnData(View v);

    /**
     * Wheels here are platform NumberPickers, which take no itemsVisibleCount or
     * lineSpacingMultiplier, unlike the library's own WheelView, which draws with those settings.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows the texts on the wheel (at least one row) and keeps the selection in range. */
    protected static void setTexts(NumberPicker wheel, String[] texts) {
        if (texts.length == 0) {
            texts = new String[]{""};
        }
        int selected = Math.min(wheel.getValue(), texts.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, selected));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
