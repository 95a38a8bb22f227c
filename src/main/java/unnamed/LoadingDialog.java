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

    @Override
    public void onBackPressed() {
        // super cancels only when cancelable. dismiss then closes a still-showing dialog even when
        // it is not cancelable.
        super.onBackPressed();
        if (this.isShowing()) {
            dismiss();
        }
    }
}
