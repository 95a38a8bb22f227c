/*
 * Builder-style update prompt: the setters fill fields and return this for chaining, and show()
 * turns them into an AlertDialog on the top activity. The activity captured in show() is the one
 * that download later uses for the download service and the toast. Nothing is kept between shows,
 * so each show() builds a new dialog from the current fields.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

/**
 * The "new version" dialog, shown over the activity on top of the app's stack. The positive button
 * hands the package url to the system download manager (destination downloadPath/fileName.apk);
 * the negative button is left out when the update is forced.
 */
public class UpdateDialog {
    private String url = "";
    private String title = "";
    private String content = "";
    private DownloadConfig downloadConfig = new DownloadConfig();
    private UpdateDialogConfig dialogConfig = new UpdateDialogConfig();
    private UpdateCancelable cancelCallback;

    /**
     * Returns a bare instance. The defaults are empty strings and fresh configs, so if url is
     * never set, the download button does nothing.
     */
    public static UpdateDialog builder() {
        return new UpdateDialog();
    }

    public UpdateDialog url(String url) {
        this.url = url;
        return this;
    }

    public UpdateDialog title(String title) {
        this.title = title;
        return this;
    }

    public UpdateDialog content(String content) {
        this.content = content;
        return this;
    }

    public UpdateDialog downloadConfig(DownloadConfig downloadConfig) {
        this.downloadConfig = downloadConfig;
        return this;
    }

    public UpdateDialog dialogConfig(UpdateDialogConfig dialogConfig) {
        this.dialogConfig = dialogConfig;
        return this;
    }

    public UpdateDialog cancelCallback(UpdateCancelable cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    /**
     * Does nothing when no activity of the app is open.
     */
    public AlertDialog show() {
        Activity top;
        // A RuntimeException from the activity stack is treated like having no activity, so the
        // caller gets null instead of the exception.
        try {
            top = ActivityStack.getInstance().getTopActivity();
        } catch (RuntimeException e) {
            top = null;
        }
        final Activity activity = top;
        // A finishing activity counts the same as none, and show() returns null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(dialogConfig.titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dialogConfig.titleSize);
        // 16 dp converted to pixels and truncated by the int cast, for example 32 px at density
        // 2.0.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setMessage(content)
                .setPositiveButton(dialogConfig.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity);
                    }
                });
        // An iconRes of 0 means no icon, so setIcon is skipped.
        if (dialogConfig.iconRes != 0) {
            builder.setIcon(dialogConfig.iconRes);
        }
        // A forced update has no negative button. Whether back or a tap outside can still close
        // the dialog depends only on cancelCallback below.
        if (!downloadConfig.forceUpdate) {
            builder.setNegativeButton(dialogConfig.negativeText, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelCallback == null || cancelCallback.cancelable());
        dialog.show();
        // Buttons exist only after show(), so the positive button is styled here and not on the
        // builder. The null check covers the case where no button was created.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setTextColor(dialogConfig.positiveTextColor);
            if (dialogConfig.buttonBackground != 0) {
                positive.setBackgroundResource(dialogConfig.buttonBackground);
            }
        }
        return dialog;
    }

    private void download(Activity activity) {
        // With a null or empty url the click only closes the dialog, and nothing is enqueued.
        if (url == null || url.isEmpty()) {
            return;
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(dialogConfig.appName);
        // .apk is appended here, so fileName must be given without it, or the file ends in
        // .apk.apk.
        request.setDestinationUri(Uri.fromFile(new File(downloadConfig.downloadPath, downloadConfig.fileName + ".apk")));
        // With showProgress, the notification stays visible until the download completes;
        // otherwise the download runs without one.
        request.setNotificationVisibility(downloadConfig.showProgress
                ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : DownloadManager.Request.VISIBILITY_HIDDEN);
        // Wi-Fi is always allowed. Mobile data is added only when allowMobileDownload is set;
        // otherwise the download waits for Wi-Fi.
        int networks = DownloadManager.Request.NETWORK_WIFI;
        if (downloadConfig.allowMobileDownload) {
            networks |= DownloadManager.Request.NETWORK_MOBILE;
        }
        request.setAllowedNetworkTypes(networks);
        manager.enqueue(request);
        // The toast appears as soon as the request is enqueued, before any data arrives.
        ToastUtils.showToast(activity, activity.getString(com.teprinciple.updateapputils.R.string.toast_download_apk));
    }
}
