/*
 * Implements PickerDialogView with a plain Dialog. onCreate builds a window pinned to the bottom
 * at full width, holding the picker's root layout between a cancel button and a confirm button;
 * showDialog then shows it. onCreate has to run first, because showDialog does nothing while the
 * dialog is unset.
 */
package com.yf.ymyk.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.yf.ymyk.R;

import unnamed.PickerBase;
import unnamed.PickerDialogView;

/**
 * 选择器的底部弹窗：上面一排"取消""确定"，下面放选择器的滚轮。确定时把选中的值交给选择器
 * (picker.onConfirm())，再关掉弹窗。
 */
public class PickerDialog implements PickerDialogView {

    private Dialog dialog;

    @Override
    public void onCreate(final PickerBase picker) {
        dialog = new Dialog(picker.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(picker.getContext()).inflate(R.layout.dialog_picker, null);
        LinearLayout container = content.findViewById(R.id.pickerContainer);
        LinearLayout rootLayout = picker.getRootLayout();
        // A view can have only one parent, so the root layout is detached from any earlier parent;
        // otherwise addView would throw.
        if (rootLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        container.addView(rootLayout);
        content.findViewById(R.id.pickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.findViewById(R.id.pickerConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm hands the selection to the picker before closing; cancel only closes.
                picker.onConfirm();
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width at the content's height, together with bottom gravity, lays the dialog
            // out as a panel along the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
