package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One loading dialog per screen: showing it twice keeps the one already up, dismissing closes the
 * screen's dialog. A missing context or a finishing screen shows nothing.
 */
public final class DialogUtils {

    /**
     * WeakHashMap holds its keys weakly; destroyed Activities are also removed explicitly by
     * removeDestroyed.
     */
    private static final Map<Context, LoadingDialog> DIALOGS = new WeakHashMap<>();
    /**
     * Cleared when that dialog is hidden through hideLoading or when its Activity is removed as
     * destroyed.
     */
    private static LoadingDialog lastDialog;

    private DialogUtils() {
    }

    public static void showLoading(Context context, String msg, boolean cancelable) {
        if (context == null) {
            return;
        }
        removeDestroyed();
        Activity activity = activityOf(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        // The key is the Activity found by unwrapping, so a ContextWrapper around the same
        // Activity shares its dialog; otherwise the key is the context itself.
        Context key = activity != null ? activity : context;
        LoadingDialog dialog = DIALOGS.get(key);
        if (dialog == null) {
            dialog = new LoadingDialog(key);
            DIALOGS.put(key, dialog);
        }
        // Message and cancel flags are updated even when the dialog is already showing, so a
        // second call changes the open dialog's text.
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        lastDialog = dialog;
    }

    public static void hideLoading(Context context) {
        if (context == null) {
            return;
        }
        Activity activity = activityOf(context);
        // The entry is removed, not only dismissed, so the next showLoading for this screen makes
        // a new dialog; a context with no dialog changes nothing.
        LoadingDialog dialog = DIALOGS.remove(activity != null ? activity : context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // When this screen had no dialog, dialog is null, and lastDialog is kept unless it is null
        // too.
        if (dialog == lastDialog) {
            lastDialog = null;
        }
    }

    /** The dialog shown last, or null when it was dismissed or its screen destroyed. */
    public static Dialog getLoadDialog() {
        removeDestroyed();
        return lastDialog;
    }

    /**
     * These aliases all end in showLoading with the same arguments.
     */
    public static void show(Context context, String msg, boolean cancelable) {
        showLoading(context, msg, cancelable);
    }

    public static void showLoadingDialog(Context context, String msg, boolean cancelable) {
        showLoading(context, msg, cancelable);
    }

    public static void showProgressDialog(Context context, String msg, boolean cancelable) {
        showLoading(context, msg, cancelable);
    }

    public static void showProgress(Context context, String msg, boolean cancelable) {
        showLoading(context, msg, cancelable);
    }

    public static void showDialog(Context context, String msg, boolean cancelable) {
        showLoading(context, msg, cancelable);
    }

    /**
     * Hide aliases: closeDialog goes through dismiss, and the rest call hideLoading directly.
     */
    public static void dismissLoading(Context context) {
        hideLoading(context);
    }

    public static void closeDialog(Context context) {
        dismiss(context);
    }

    public static void dismiss(Context context) {
        hideLoading(context);
    }

    public static void dismissLoadingDialog(Context context) {
        hideLoading(context);
    }

    public static void hideLoadingDialog(Context context) {
        hideLoading(context);
    }

    public static void hideProgressDialog(Context context) {
        hideLoading(context);
    }

    public static void hideDialog(Context context) {
        hideLoading(context);
    }

    public static void hide(Context context) {
        hideLoading(context);
    }

    /**
     * Drops entries whose Activity is destroyed, without dismissing them; keys that unwrap to no
     * Activity are never removed here.
     */
    private static void removeDestroyed() {
        Iterator<Map.Entry<Context, LoadingDialog>> it = DIALOGS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Context, LoadingDialog> entry = it.next();
            Activity owner = activityOf(entry.getKey());
            if (owner != null && owner.isDestroyed()) {
                if (entry.getValue() == lastDialog) {
                    lastDialog = null;
                }
                it.remove();
            }
        }
    }

    /**
     * Follows getBaseContext() through ContextWrapper layers until it finds an Activity; returns
     * null when the chain ends in a plain Context, as it does for an application context.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
