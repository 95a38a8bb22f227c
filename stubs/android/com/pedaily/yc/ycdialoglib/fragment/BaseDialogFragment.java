// Stand-in for com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment (YCDialog library, not served),
// under the shrunk member names the app calls: D() layout, j(view) bind views, G() cancel on
// touch outside, w() fragment tag, l() dim amount, C() height, U(vva) position, W(manager) show,
// static k() dismisses the dialog shown last.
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
    public enum vva { TOP, CENTER, BOTTOM }

    private vva local = vva.BOTTOM;

    /** The layout of the dialog. */
    @LayoutRes
    public abstract int D();

    /** Binds the views of the inflated layout. */
    public abstract void j(View view);

    /** Whether a touch outside closes the dialog. */
    public boolean G() {
        return true;
    }

    /** The tag the dialog is shown under. */
    public String w() {
        return TAG;
    }

    /** How much the screen behind is dimmed. */
    public float l() {
        return DEFAULT_DIM;
    }

    /** The dialog's height in pixels, or -1 to wrap its content. */
    public int C() {
        return -1;
    }

    public void U(vva local) {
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
            dialog.setCanceledOnTouchOutside(G());
        }
        View view = inflater.inflate(D(), container, false);
        j(view);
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
        params.dimAmount = l();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = C() > 0 ? C() : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = local == vva.TOP ? Gravity.TOP : local == vva.CENTER ? Gravity.CENTER : Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /** Shows the dialog under w(); it is the one k() closes. */
    public void W(FragmentManager manager) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        shown = new WeakReference<>(this);
        show(manager, w());
    }

    /** Closes the dialog shown last. */
    public static void k() {
        BaseDialogFragment dialog = shown.get();
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismissAllowingStateLoss();
        }
        shown = new WeakReference<>(null);
    }
}
