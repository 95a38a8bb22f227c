/*
 * Turns IResponse.onResult calls into MSG_BUNDLE messages for the constructing thread's Handler.
 * handleMessage unpacks the code from arg1 and the Bundle from obj, then calls the subclass's
 * onMessage.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

public abstract class MessageBundleCallback extends IResponse.Stub implements Handler.Callback {
    public static final int MSG_BUNDLE = 1;
    public Handler handler;

    public MessageBundleCallback() {
        // Constructing this on a thread without a prepared Looper throws a RuntimeException.
        if (Looper.myLooper() == null) {
            throw new RuntimeException();
        } else  {
            // results arriving on the binder thread are handed to the creating thread's looper
            this.handler = new Handler(Looper.myLooper(), this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_BUNDLE) {
            this.onMessage(msg.arg1, (Bundle) msg.obj);
        }

        // Returns true for every message, so none fall through to the Handler's own handling.
        return true;
    }

    @Override
    public void onResult(int code, Bundle result) throws RemoteException {
        this.handler.obtainMessage(MSG_BUNDLE, code, 0, result).sendToTarget();
    }

    public abstract void onMessage(int code, Bundle result);
}
