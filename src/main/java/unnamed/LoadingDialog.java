/*
 * A ProgressDialog shown as a spinner and set up through a Builder. build() creates the dialog,
 * shows it, and then adjusts its window's dim and background; back always closes it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public enum Style {
        SPIN_INDETERMINATE
    }

    /** Chained set-up of a loading dialog; build() makes the dialog and shows it. */
    public static class Builder {
        private final Context context;
        private CharSequence message;
        private boolean cancelable = true;
        /**
         * Negative means unset: build then leaves the window's dim amount alone.
         */
        private float dimAmount = -1f;
        /**
         * Null keeps the theme's window background; backgroundAlpha only matters once a color is
         * set.
         */
        private Integer backgroundColor;
        private float backgroundAlpha = 1f;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDimAmount(int dimAmount) {
            return setDimAmount((float) dimAmount);
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setIndeterminate(true);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            dialog.show();
            android.view.Window window = dialog.getWindow();
            if (window != null) {
                if (dimAmount >= 0f) {
                    // Values above 1 are capped at 1.
                    window.setDimAmount(Math.min(1f, dimAmount));
                }
                if (backgroundColor != null) {
                    // The color's own alpha is replaced: for example, 0xFF336699 with
                    // backgroundAlpha 0.5 gives round(127.5) = 128, so the window gets 0x80336699.
                    int alpha = Math.round(255 * backgroundAlpha);
                    window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable((backgroundColor & 0x00FFFFFF) | (alpha << 24)));
                }
            }
            return dialog;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Dialog's own back handling only cancels a cancelable dialog, so this dismisses one that
        // is still showing, which makes back close even a non-cancelable dialog.
        if (this.isShowing()) {
            dismiss();
        }
    }
}
