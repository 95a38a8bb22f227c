// Stand-in for com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment (YCDialog library, not served).
// One member keeps its shrunk name: static k() (dismissDialog) dismisses the dialog shown last.
package com.pedaily.yc.ycdialoglib.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public abstract class BaseDialogFragment extends DialogFragment {

    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.2f;

    private static WeakReference<BaseDialogFragment> shown = new WeakReference<>(null);

    /** Where the dialog sits on the screen. */
    public enum Local { TOP, CENTER, BOTTOM }

    private Local local = Local.BOTTOM;

    /** The layout of the dialog. */
    @LayoutRes
    public abstract int getLayoutRes();

    /** Binds the views of the inflated layout. */
    public abstract void bindView(View view);

    /** Whether a touch outside closes the dialog. */
    public boolean getCancelOutside() {
        return true;
    }

    /** The tag the dialog is shown under. */
    public String getFragmentTag() {
        return TAG;
    }

    /** How much the screen behind is dimmed. */
    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    /** The dialog's height in pixels, or -1 to wrap its content. */
    public int getHeight() {
        return -1;
    }

    public void setLocal(Local local) {
        this.local = local;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(getCancelOutside());
        }
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getHeight() > 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = local == Local.TOP ? Gravity.TOP : local == Local.CENTER ? Gravity.CENTER : Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /** Shows the dialog under getFragmentTag(); it is the one k() closes. */
    public void show(FragmentManager manager) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        shown = new WeakReference<>(this);
        show(manager, getFragmentTag());
    }

    /** dismissDialog: closes the dialog shown last. */
    public static void k() {
        BaseDialogFragment dialog = shown.get();
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismissAllowingStateLoss();
        }
        shown = new WeakReference<>(null);
    }
}
