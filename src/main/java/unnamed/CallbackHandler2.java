/*
 * Filters incoming Android Messages and forwards selected progress codes to one registered
 * ProgressListener, passing arg1 and arg2 through unchanged; setListener and clearListener swap
 * the listener.
 */
package unnamed;

import android.os.Message;

public class CallbackHandler2 {
    public static final String TAG = "bx";
    public ProgressListener listener;

    public void handleMessage(Message message) {
        // Messages with any other what value are ignored entirely.
        if (message.what != 65289) {
            return;
        }
        // Listed arg1 codes fall out of the switch and reach the listener call below; any other
        // code returns early.
        switch (message.arg1) {
            default: {
                return;
            }
            case -1: 
            case 0: 
            case 1: 
            case 2: 
            case 3: 
            case 4: 
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 10: 
            case 12: 
            case 101: 
            case 102: 
        }
        // Read into a local once, so the null check and the call use the same listener reference.
        ProgressListener progressListener = this.listener;
        if (progressListener != null) {
            progressListener.onProgress(message.arg1, message.arg2);
        }
    }

    public void setListener(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    public void clearListener(ProgressListener progressListener) {
        this.listener = null;
    }
}
