/*
 * Handler on the given Looper: message code 1 calls EcgManager.clearState(owner, false), code 2
 * calls setState with an optional Boolean payload, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    public final EcgManager owner;

    public MessageHandler(EcgManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                EcgManager.clearState(owner, false);
                break;
            case 2:
                boolean settingPd = false;
                // A null obj leaves the flag false.
                if (msg.obj != null) {
                    settingPd = (boolean) msg.obj;
                }
                EcgManager.setState(owner, settingPd);
                break;
        }
    }
}
