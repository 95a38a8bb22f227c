/*
 * Sends periodic ACK commands to one device from its own HandlerThread. Each message carries the
 * ok-count limit, the current count and the gap in a Bundle, plus a generation number in arg1.
 * handleMessage sends one ACK and reposts itself with the count raised by one. restartAcks and
 * cancelPending bump the generation and clear the queue, so a chain from before a restart stops;
 * shutdown clears messages and quits the thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;

/**
 * 在独立线程上定时向设备发送 ACK 指令。
 */
public class DeviceController implements Handler.Callback {
    public static final String TAG = "AckHandler";
    public static final String KEY_MAX_OK_ACK_COUNT = "maxOkAckCount";
    public static final String KEY_GAP_TIME = "gapTime";
    public static final String KEY_CURRENT_COUNT = "key_currentCount";
    public Device device;
    /**
     * Static, so turning it off stops sendCommand for every device; sendModeCommand does not check
     * it.
     */
    public static boolean enabled = true;

    public Handler handler;
    public HandlerThread thread;
    /**
     * Guarded by this instance's monitor; only messages whose arg1 equals it may schedule a
     * follow-up.
     */
    private int generation;

    public DeviceController(Device device) {
        this.device = device;
        thread = new HandlerThread("AckHandler_" + device.getName());
        thread.start();
        handler = new Handler(thread.getLooper(), (Handler.Callback) this);
    }

    private Message buildMessage(long maxOkAckCount, long currentCount, long gapTime) {
        Message obtain = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_MAX_OK_ACK_COUNT, maxOkAckCount);
        bundle.putLong(KEY_CURRENT_COUNT, currentCount);
        bundle.putLong(KEY_GAP_TIME, gapTime);
        obtain.setData(bundle);
        return obtain;
    }

    public static void sendAck(Device device, int operate, int subN, int timeout) {
        sendCommand(device, operate, subN, timeout, true, new DefaultCallback());
    }

    public static void sendAckWithLogging(Device device, int operate, int subN, int timeout, boolean loggable) {
        sendCommand(device, operate, subN, timeout, loggable, new DefaultCallback());
    }

    public static void sendModeCommand(Device device, int operate, int subN, int timeout, boolean isFlash, int mode, boolean loggable, Callback callback) {
        if (device == null) {
            return;
        }
        CommandRequest request = new CommandRequest.Builder().setType(2001).setTimeout(timeout).addParam("operate", operate).addParam("subN", subN).addParam("isFlash", isFlash ? 1 : 0).addParam("mode", mode).setLoggable(loggable).build();
        VitalClient.getInstance().execute(device, request, callback);
    }

    public static void sendCommand(Device device, int operate, int subN, int timeout, boolean loggable, Callback callback) {
        if (device == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        CommandRequest request = new CommandRequest.Builder().setType(2001).setTimeout(timeout).addParam("operate", operate).addParam("subN", subN).setLoggable(loggable).build();
        VitalClient.getInstance().execute(device, request, callback);
    }

    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        long maxOkAckCount = data.getLong(KEY_MAX_OK_ACK_COUNT);
        long currentCount = data.getLong(KEY_CURRENT_COUNT);
        // For example, after startAcks, counts 0 to 2 send operate 1, counts 3 to 29 send operate
        // 0 with logging, and from 30 on only counts divisible by 20, such as 40 and 60, are
        // logged.
        long gapTime = data.getLong(KEY_GAP_TIME);
        // 前 maxOkAckCount 次发送 operate=1，之后发送 operate=0；30 次以后每 20 次记录一次日志
        if (currentCount < maxOkAckCount) {
            sendAckWithLogging(this.device, 1, 255, 3000, true);
        } else if (currentCount < 30) {
            sendAckWithLogging(this.device, 0, 255, 3000, true);
        } else {
            sendAckWithLogging(this.device, 0, 255, 3000, currentCount % 20 == 0);
        }
        synchronized (this) {
            // A message already being handled when cancelPending runs cannot be removed from the
            // queue, so its stale arg1 is what stops it from posting a new chain next to the
            // restarted one.
            if (message.arg1 == generation) {
                Message next = buildMessage(maxOkAckCount, currentCount + 1, gapTime);
                next.arg1 = generation;
                this.handler.sendMessageDelayed(next, gapTime);
            }
        }
        // Returning false lets the Handler's own handleMessage run too; the Handler built here is
        // a plain Handler.
        return false;
    }

    public void shutdown() {
        this.handler.removeCallbacksAndMessages(null);
        this.thread.quit();
    }

    public void startAcks() {
        restartAcks(3, 3000, 0);
    }

    public void restartAcks(long restartCount, long gapTime, long delay) {
        synchronized (this) {
            cancelPending();
            Message first = buildMessage(restartCount, 0, gapTime);
            first.arg1 = generation;
            this.handler.sendMessageDelayed(first, delay);
        }
    }

    public void resetAcks() {
        // With a limit of 0, every ACK in the new chain sends operate 0.
        restartAcks(0, 3000, 0);
    }

    public synchronized void cancelPending() {
        generation++;
        this.handler.removeCallbacksAndMessages(null);
    }
}
