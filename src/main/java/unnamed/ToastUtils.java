/*
 * Every show and toast variant funnels into showToast(Context, ...), so its null and empty checks
 * hold for all of them. The Fragment forms pass getContext(), which is null while the fragment is
 * detached, and then nothing shows.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Short toasts from a Context or a Fragment. An empty message or a missing context shows nothing.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding an Activity. The call needs a
        // thread with a Looper, normally the main thread.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Fragment fragment, CharSequence msg) {
        showToast(fragment == null ? null : fragment.getContext(), msg);
    }

    public static void show(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    public static void show(Fragment fragment, CharSequence msg) {
        showToast(fragment, msg);
    }

    public static void toast(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    public static void toast(Fragment fragment, CharSequence msg) {
        showToast(fragment, msg);
    }

    public static void showToasts(Context context, CharSequence msg) {
        showToast(context, msg);
    }

    public static void showToasts(Fragment fragment, CharSequence msg) {
        showToast(fragment, msg);
    }

    /** dp to pixels (kept here for the screens that size their lists with it). */
    public static int dp2px(Context context, float dp) {
        // Both dp2px forms go to DensityUtils; the int form widens dp to a float first.
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(context, (float) dp);
    }
}
