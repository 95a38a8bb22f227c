/*
 * A centred dialog fragment that neither outside touches nor the back key can close, so only its
 * two buttons close it. newInstance stores the manager and the content text, the chained setters
 * add the listeners, and show() shows the dialog through the stored manager.
 */
package com.yf.ymyk.widget;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment;
import com.yf.ymyk.R;

/**
 * A centred question about a value: the value shows on top, the negative button on the left and the
 * positive one on the right. Either button closes the dialog before its listener runs.
 */
public class SimpleDialogFragment extends BaseDialogFragment {

    public FragmentManager fragmentManager;
    public String content;
    public View.OnClickListener negativeListener, positiveListener;

    public static SimpleDialogFragment newInstance(FragmentManager manager, String content) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        fragment.fragmentManager = manager;
        fragment.content = content;
        return fragment;
    }

    public SimpleDialogFragment setNegativeClickListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public SimpleDialogFragment setPositiveClickListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_simple;
    }

    @Override
    public void bindView(View view) {
        TextView contentTV = view.findViewById(R.id.tv_dialog_content);
        if (content != null && !content.isEmpty()) {
            // Non-empty content gets the save question string on a new line below it; with null or
            // empty content the layout's own text stays.
            contentTV.setText(content + "\n" + getString(R.string.base_ui_save_result_question));
        }
        view.findViewById(R.id.tv_dialog_negative).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // With no listener set, the button simply closes the dialog.
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
        });
        view.findViewById(R.id.tv_dialog_positive).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        });
    }

    @Override
    public boolean getCancelOutside() {
        // Returning false here works together with setCancelable(false) in onCreate: the first
        // blocks outside touches and the second the back key.
        return false;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    public void show() {
        // The manager is set only by newInstance, so a fragment built any other way has none to
        // show itself with.
        show(fragmentManager);
    }
}
