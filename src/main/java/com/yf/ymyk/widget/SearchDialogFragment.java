/*
 * A centred dialog fragment whose only button runs the cancel listener or, when none is set,
 * closes the dialog. The tag, the outside-cancel flag and the manager are given through setters
 * before it is shown. showDialog acts only when the fragment is not yet added, and dismissDialog
 * only when it is.
 */
package com.yf.ymyk.widget;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment;
import com.yf.ymyk.R;

/**
 * "Searching for devices" with a spinner and a cancel button, shown while a scan runs.
 */
public class SearchDialogFragment extends BaseDialogFragment {

    private FragmentManager fragmentManager;
    /**
     * Takes the base class's tag when the object is built, so getFragmentTag returns that default
     * until setFragmentTag replaces it.
     */
    private String fragmentTag = super.getFragmentTag();
    private boolean outsideCancelable = true;
    private View.OnClickListener cancelListener;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFragmentTag(String tag) {
        this.fragmentTag = tag;
    }

    /**
     * onCreate reads this, and through setCancelable it also governs the back key, so set it
     * before showing.
     */
    public void setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_search_device;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.tv_dialog_negative).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismissDialog();
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public boolean getCancelOutside() {
        return outsideCancelable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        setCancelable(outsideCancelable);
    }

    /** Shows the dialog unless it is already up. */
    public void showDialog() {
        if (!isAdded()) {
            // The manager must have been given through setFragmentManager first.
            show(fragmentManager);
        }
    }

    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
