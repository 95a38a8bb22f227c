/*
 * Stand-in for PickerView's BasePicker (org.jaaksi.pickerview.picker), not served; the code imports it
 * under this name: a row of PickerView columns shown in a dialog, either the one made by
 * defaultDialogFactory or a plain bottom dialog with cancel and confirm.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.widget.PickerView;

public abstract class PickerBase {

    /** Makes the dialog of pickers built from now on; null: the plain dialog. */
    public static PickerDialogFactory defaultDialogFactory;

    /** Sees every column as it is made, with its layout params. */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context context;
    protected final LinearLayout rootLayout;
    protected final LinearLayout pickerContainer;
    protected Interceptor interceptor;
    private PickerDialogView pickerDialog;
    private Dialog plainDialog;

    protected PickerBase(Context context) {
        this.context = context;
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(pickerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Context getContext() {
        return context;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public LinearLayout getPickerContainer() {
        return pickerContainer;
    }

    protected <T> PickerView<T> createPickerView(Object tag) {
        PickerView<T> view = new PickerView<>(context);
        view.setTag(tag);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (interceptor != null) {
            interceptor.intercept(view, params);
        }
        pickerContainer.addView(view, params);
        return view;
    }

    /** Reports the selection (the dialog calls it on confirm). */
    public abstract void onConfirm();

    public void show() {
        if (pickerDialog == null && plainDialog == null) {
            if (defaultDialogFactory != null) {
                pickerDialog = defaultDialogFactory.create(context);
                pickerDialog.onCreate(this);
            } else {
                plainDialog = createPlainDialog();
            }
        }
        if (pickerDialog != null) {
            pickerDialog.showDialog();
        } else {
            plainDialog.show();
        }
    }

    private Dialog createPlainDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(pad, pad, pad, pad);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        rootLayout.addView(bar, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
                dialog.dismiss();
            }
        });
        dialog.setContentView(rootLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
