/*
 * Drives the connect step. show() registers this object as the device manager's connection
 * listener, then either reports an existing link at once or starts connect-or-search. Connection
 * callbacks are posted to the main thread and ignored once dismissed. A connect hands the device
 * address to the screen, a drop resets playback, and a cancelled scan sends the screen to position
 * 30.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * The acquisition screens' connect step: shows a loading dialog while the ECG device is searched
 * for and connected through EcgDeviceManager, then hands the screen the device's address (setUrl),
 * which starts the recording. Not found: the screen is sent back to its first step (position 30).
 */
public class EcgConnectDialog implements EcgDeviceManager.DeviceConnStateListener {
    /** Position codes for PlayerControl.setPosition: 30 = no device found, back to the first step. */
    public static final int POSITION_NOT_FOUND = 30;

    private final Handler main = new Handler(Looper.getMainLooper());
    private EcgDataSource.Callback view;
    /**
     * Kept only to be returned by getState().
     */
    private int state;
    private LoadingDialog dialog;
    /**
     * Set by show() and cleared by dismiss(); the posted callbacks check it, so events arriving
     * after dismissal do nothing.
     */
    private boolean showing;

    public void init(EcgDataSource.Callback view, int state) {
        this.view = view;
        this.state = state;
    }

    public void show(Activity activity) {
        showing = true;
        // The loading dialog is built once and shown again on later show() calls.
        if (dialog == null) {
            dialog = LoadingDialog.create(activity).setMessage("正在连接心电设备…").setCancelable(true).build();
        } else {
            dialog.show();
        }
        EcgDeviceManager manager = EcgDeviceManager.getInstance();
        // Replaces whatever connection listener the manager held, since it keeps a single one.
        manager.setOnDeviceConnStateListener(this);
        if (manager.isConnected()) {
            onConnected();
        } else {
            // The screen is put in mode 0 while the device is searched for.
            view.setMode(0);
            manager.connectOrSearch();
        }
    }

    public void dismiss() {
        showing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        EcgDeviceManager manager = EcgDeviceManager.getInstance();
        // Cleared only if it is still this dialog, so a listener registered since, such as a
        // recording's data source, keeps its place.
        if (manager.connStateListener == this) {
            manager.setOnDeviceConnStateListener(null);
        }
    }

    public int getState() {
        return state;
    }

    @Override
    public void onConnected() {
        EcgDeviceManager manager = EcgDeviceManager.getInstance();
        // With no stored address, the first scan result's address is taken.
        if (TextUtils.isEmpty(manager.getMacAddress())) {
            // The found device's address, which sendPacket and isConnected read.
            manager.setMacAddress(manager.results.get(0).getAddress());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!showing) {
                    return;
                }
                view.onCompleted();
                String mac = EcgDeviceManager.getInstance().getMacAddress();
                // A null address reaches the screen as an empty string.
                view.setUrl(TextUtils.isEmpty(mac) ? "" : mac);
            }
        });
    }

    @Override
    public void onDisconnected() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    dismiss();
                    view.resetPlayback();
                }
            }
        });
    }

    @Override
    public void onScanCanceled() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (showing) {
                    dismiss();
                    view.setPosition(POSITION_NOT_FOUND);
                }
            }
        });
    }
}
