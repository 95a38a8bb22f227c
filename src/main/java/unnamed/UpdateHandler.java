/*
 * Runs on the given Looper's thread. HANDLE_CHECK_UPDATE passes the stored UpdateManager to
 * UpdateManager.handleCheckUpdate, HANDLE_CHECK_ERROR calls handleCheckError on the
 * UpdateController instance, and any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UpdateHandler extends Handler {

    public static final int HANDLE_CHECK_UPDATE = 101;
    public static final int HANDLE_CHECK_ERROR = 102;
    public final UpdateManager updater;

    public UpdateHandler(UpdateManager updater, Looper looper) {
        super(looper);
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_CHECK_UPDATE:
               UpdateManager.handleCheckUpdate(updater);
                break;
            case HANDLE_CHECK_ERROR:
                UpdateController.getInstance().handleCheckError();
                break;
        }
    }


}
