/*
 * A centred dialog fragment with a negative and a positive button. Each button runs the listener
 * set for it, or closes the dialog when none is set. The cancelable flag decides both whether
 * outside touches and the back key close it, and from, when set, replaces the base class's
 * fragment tag. showDialog and dismissDialog check isAdded first, so a repeated call does nothing.
 */
package com.yf.ymyk.widget;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment;
import com.yf.ymyk.R;

/**
 * Told after a device was bound: the left button closes, the right one goes on to share the device.
 * from names the screen that opened it.
 */
public class DeviceBindDialogFragment extends BaseDialogFragment {

    public String from;
    private FragmentManager fragmentManager;
    private boolean cancelableFlag = true;
    private View.OnClickListener cancelListener, confirmListener;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * onCreate reads this once to call setCancelable, so a change made after the dialog is created
     * no longer affects the back key.
     */
    public void setCancelableFlag(boolean cancelable) {
        this.cancelableFlag = cancelable;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_device_bind;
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
        view.findViewById(R.id.tv_dialog_positive).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismissDialog();
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return from != null ? from : super.getFragmentTag();
    }

    @Override
    public boolean getCancelOutside() {
        return cancelableFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLocal(Local.CENTER);
        super.onCreate(savedInstanceState);
        setCancelable(cancelableFlag);
    }

    public void showDialog() {
        if (!isAdded()) {
            // Needs the manager given through setFragmentManager; the isAdded check keeps the same
            // fragment from being added twice.
            show(fragmentManager);
        }
    }

    public void dismissDialog() {
        if (isAdded()) {
            // Allowing state loss lets the dialog close even after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }
}
