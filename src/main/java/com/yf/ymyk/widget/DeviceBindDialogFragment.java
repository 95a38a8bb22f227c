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
    public int D() {
        return R.layout.dialog_device_bind;
    }

    @Override
    public void j(View view) {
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
    public String w() {
        return from != null ? from : super.w();
    }

    @Override
    public boolean G() {
        return cancelableFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        U(vva.CENTER);
        super.onCreate(savedInstanceState);
        setCancelable(cancelableFlag);
    }

    public void showDialog() {
        if (!isAdded()) {
            W(fragmentManager);
        }
    }

    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
