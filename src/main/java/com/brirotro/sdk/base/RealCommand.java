/*
 * Base for one request-response exchange with a BLE device, with a timeout and a single terminal
 * outcome. execute calls onStart, which sets the state to STATE_ON_START and starts the timer,
 * then checks the connection and parameters and writes getRequestData to the command
 * characteristic. Replies reach parseResponse, which validates framing and checksum, maps error
 * acknowledgements to codes and passes accepted packets through parse to the subclass's
 * onResponse. onError, onCancel and onComplete act only while the state is STATE_ON_START: they
 * stop the timer, post the event to listeners through CallbackPoster's handler and then ask the
 * dispatcher for the next command.
 */
package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.ble.core.BleManager2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CharUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.utils.RxTimer;

import java.util.Map;
import java.util.UUID;

import unnamed.Bp5sSession;
import unnamed.GattUuids;
import unnamed.ListenerHolder;
import unnamed.WriteCharacterCallback;

public abstract class RealCommand implements Handler.Callback {

    public static final String TAG = "RealCommand";

    public static final String STATE_ON_CANCEL = "STATE_ON_CANCEL";
    public static final String STATE_ON_COMPLETE = "STATE_ON_COMPLETE";
    public static final String STATE_ON_ERROR = "STATE_ON_ERROR";
    public static final String STATE_ON_START = "STATE_ON_START";
    public static final int MSG_SCHEDULE_TIMEOUT = 0x13;
    /**
     * Written by onStart and the three terminal methods. It is volatile so a value set on one
     * thread, such as a BLE callback or the timer, is seen by the others.
     */
    public volatile String state;

    public Device device;
    public CommandRequest request;
    public Map<String, Object> params;
    public RxTimer mRxTimer;
    /**
     * Handle returned by mRxTimer.timer and passed back to cancel; each startTimer call replaces
     * it, so only the latest timer can be cancelled.
     */
    public long disposableId = 0L;

    public enum Priority {
        LOW,
        DEFAULT,
        HIGH,
        Immediately;
    }

    /**
     * Set to DEFAULT by the constructor and exposed through getPriority.
     */
    public Priority priority;

    /**
     * Must be set through setDispatcher before any terminal callback, since scheduleNextCall calls
     * it directly.
     */
    public Bp5sSession dispatcher;
    public CallbackPoster poster;

    /**
     * The caller's callback becomes the poster's first listener, and params is taken from the
     * request once, here.
     */
    public RealCommand(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback callback) {
        this.device = device;
        this.request = request;
        this.params = request.getParams();
        poster = new CallbackPoster();
        poster.addListener(callback);
        mRxTimer = new RxTimer();
        priority = Priority.DEFAULT;
    }

    public void execute() {
        // onStart runs first so the state is already STATE_ON_START before any check; otherwise
        // the "device not connected" error below would be dropped by onError's state check.
        onStart();
        if (!BleManager2.getInstance().isConnected(this.device.getId())) {
            onError(3200, "device not connected");
            return;
        }
        // Subclasses override isParameterOK. The helper validators report 5000 through onError
        // before returning false, so returning here is enough to end the command.
        if (!isParameterOK()) {
            return;
        }
        doWriteCharacter();
    }

    public void doWriteCharacter() {
        doWriteCharacter(GattUuids.COMMAND_SERVICE, GattUuids.COMMAND_WRITE_CHARACTERISTIC);
    }

    public void doWriteCharacter(String uuidServie, String uuidCharacteristic) {
        doWriteCharacter(UUID.fromString(uuidServie), UUID.fromString(uuidCharacteristic));
    }

    /**
     * getRequestData is built at write time. A write failure ends the command with the BLE layer's
     * code, while a successful write only reaches onCharacterWriteComplete, and completion still
     * waits for a response or the timer.
     */
    public void doWriteCharacter(UUID uuidServie, UUID uuidCharacteristic) {
        BleManager2.getInstance().writeCharacteristic(device.getId(), uuidServie, uuidCharacteristic, getRequestData(), new WriteCharacterCallback.WriteCharacterListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String msg) {
                if (request.isLoggable()) {
                    LogUtils.w(TAG, LogCommon.getPrefix(device) + ", writeCharacter -- onError: code = " + code + ", msg = " + msg);
                }
                RealCommand.this.onError(code, msg);
            }

            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] raw) {
                RealCommand.this.onCharacterWriteComplete(raw);
            }
        }, request.isLoggable());
    }

    /**
     * Hook called after a successful write and empty here, so by default the command stays started
     * until a response, a cancel or a timeout.
     */
    public void onCharacterWriteComplete(byte[] raw) {
    }

    public Device getDevice() {
        return device;
    }

    public Priority getPriority() {
        return priority;
    }

    public CommandRequest getRequest() {
        return request;
    }

    public String getTypeName() {
        // Looks the name up from the subclass's getType through CommandAllType.
        return CommandAllType.getTypeName(getType());
    }

    /**
     * Only MSG_SCHEDULE_TIMEOUT is acted on. Returning false lets the Handler still run its own
     * handleMessage for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SCHEDULE_TIMEOUT) {
            handleTimeoutCall();
        }
        return false;
    }

    /**
     * Reports 4097 through onError, so a timeout that arrives after the command has already ended
     * is dropped by the state check.
     */
    private void handleTimeoutCall() {
        if (request.isLoggable()) {
            LogUtils.w(TAG, LogCommon.getPrefix(device) + ", RealCommand#handleTimeoutCall: on command timeout, " + request);
        }
        onError(4097, "command type " + getTypeName() + ", time out for " + request.getTimeout());
    }

    public boolean isParameterOK() {
        return true;
    }

    /**
     * Checks run in the order null, type, empty, non-ASCII, then length, and the first failure
     * reports 5000 and ends the command. Because ASCII is checked before length, the character
     * count equals the byte count; with maxLength 8, "ABCDEFGHI" fails only the length test.
     */
    public boolean isASCIIStringOK(Object target, String parameterName, int maxLength) {
        if (target == null) {
            onError(5000, "parameter " + parameterName + " can not be null");
            return false;
        }
        if (!(target instanceof String)) {
            onError(5000, "parameter " + parameterName + " must be a instance of String");
            return false;
        }
        String targetStr = (String) target;
        if (targetStr.length() <= 0) {
            onError(5000, "parameter " + parameterName + " can not be an empty string");
            return false;
        }
        if (!CharUtils.isASCIIString(targetStr)) {
            onError(5000, parameterName + " string can not contains un-ASCII char, now " + parameterName + " = " + target);
            return false;
        }
        if (targetStr.length() > maxLength) {
            onError(5000, "parameter " + parameterName + " character length can not more than " + maxLength);
            return false;
        }
        return true;
    }

    public <T> boolean isTypeParameterOK(Class<T> clazz, Object target, String parameterName) {
        return isTypeParameterOK(clazz, target, parameterName, true);
    }

    /**
     * With nonNull false a null target passes. Otherwise the target must be an instance of clazz;
     * for example, Integer.class with "5" fails with "must be a Integer Object".
     */
    public <T> boolean isTypeParameterOK(Class<T> clazz, Object target, String parameterName, boolean nonNull) {
        if (target == null) {
            if (nonNull) {
                onError(5000, "parameter " + parameterName + " can not be null");
                return false;
            } else {
                return true;
            }
        }
        if (!clazz.isInstance(target)) {
            onError(5000, parameterName + " must be a " + clazz.getSimpleName() + " Object, now " + parameterName + " = " + target);
            return false;
        }
        return true;
    }

    public abstract byte[] getRequestData();

    public abstract int getType();

    public void onComplete() {
        onComplete(null);
    }

    public void setDispatcher(Bp5sSession dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Subclasses overriding this must call super: without STATE_ON_START every terminal event is
     * ignored, and without the timer no timeout fires. Exceptions from listeners are only logged,
     * so the timer keeps running.
     */
    @CallSuper
    public void onStart() {
        state = STATE_ON_START;
        startTimer();
        try {
            if (request.isLoggable()) {
                LogUtils.d(TAG, LogCommon.getPrefix(device) + ", #onStart: type = " + getTypeName());
            }
            poster.onStart();
        } catch (Exception e) {
            if (request.isLoggable()) {
                LogUtils.e(e);
            }
        }
    }

    public void onError(int code, String msg) {
        // The timer is stopped before the state check, so even an event that gets dropped cancels
        // a pending timeout.
        stopTimer();
        if (!STATE_ON_START.equals(state)) {
            LogUtils.w(TAG, "command " + this + ", receiver return after STATE_ON_START, state = " + state);
            return;
        }
        state = STATE_ON_ERROR;
        try {
            if (request.isLoggable()) {
                LogUtils.e(TAG, LogCommon.getPrefix(device) + ", #onError: type = " + getTypeName() + ", code = " + code + ", msg = " + msg);
            }
            poster.onError(code, msg);
        } catch (Exception e) {
            if (request.isLoggable()) {
                LogUtils.e(e);
            }
        } finally {
            // Placed in finally so the dispatcher moves on even if posting to listeners throws;
            // onCancel and onComplete follow the same pattern.
            scheduleNextCall();
        }
    }

    public void onCancel() {
        stopTimer();
        if (!STATE_ON_START.equals(state)) {
            LogUtils.w(TAG, LogCommon.getPrefix(device) + ", command " + this + "， receiver return after STATE_ON_START, state = " + state);
            return;
        }
        state = STATE_ON_CANCEL;
        try {
            if (request.isLoggable()) {
                LogUtils.e(TAG, LogCommon.getPrefix(device) + ", #onCancel: type = " + getTypeName());
            }
            poster.onCancel();
        } catch (Exception e) {
            if (request.isLoggable()) {
                LogUtils.e(e);
            }
        } finally {
            scheduleNextCall();
        }
    }

    /**
     * The result map may be null, which is what the no-argument onComplete passes.
     */
    public void onComplete(Map<String, Object> complete) {
        stopTimer();
        if (!STATE_ON_START.equals(state)) {
            LogUtils.w(TAG, LogCommon.getPrefix(device) + ", command " + this + ", receiver return after STATE_ON_START, state = " + state);
            return;
        }
        state = STATE_ON_COMPLETE;
        try {
            if (request.isLoggable()) {
                LogUtils.d(TAG, LogCommon.getPrefix(device) + ", #onComplete: type = " + getTypeName() + ", ret = " + GSON.toJson(complete));
            }
            poster.onComplete(complete);
        } catch (Exception e) {
            if (request.isLoggable()) {
                LogUtils.e(e);
            }
        } finally {
            scheduleNextCall();
        }
    }

    private void scheduleNextCall() {
        dispatcher.scheduleNext(this);
    }

    /**
     * Reports 4002 with the bytes rendered by ByteUtils.getRawData, ending the command.
     */
    public void onDataParseError(byte[] data) {
        onError(4002, " parse error, data = " + ByteUtils.getRawData(data));
    }

    /**
     * Exceptions from onResponse are only logged, so the command stays started until a later event
     * or the timer ends it.
     */
    public void parse(byte[] data) {
        try {
            onResponse(data);
        } catch (Exception e) {
            if (request.isLoggable()) {
                LogUtils.e(e);
            }
        }
    }

    public abstract void onResponse(byte[] data);

    /**
     * A null array is ignored, while an empty one is a parse error (4002). Other frames need at
     * least 5 bytes, and the last two hold a big-endian sum of all earlier bytes. Example: A5 05
     * 0A 01 00 00 B5 sums to 0xB5 = 181, matching 00 B5; byte 2 is 10, byte 3 is 1 and byte 4 is
     * 0, so the frame goes to parse.
     */
    public void parseResponse(byte[] data) {
        if (data == null) {
            return;
        }
        if (data.length == 0) {
            onDataParseError(data);
            return;
        }
        // packets starting with 0x37 are parsed without a checksum
        if ((data[0] & 0xff) == 55) {
            parse(data);
            return;
        }
        int length = data.length;
        if (length < 5) {
            onDataParseError(data);
            return;
        }
        int sum = (data[length - 2] & 0xff) << 8 | (data[length - 1] & 0xff);
        int checkSum = 0;
        for (int i = 0; i < length - 2; i++) {
            checkSum += data[i] & 0xff;
        }
        if (checkSum != sum) {
            onError(4001, "check sum error: " + ByteUtils.getRawData(data));
            return;
        }
        // Checked before the error-ack test, so a byte 3 of 255 reports 4024 whatever byte 4
        // holds.
        if ((data[2] & 0xff) == 10 && (data[3] & 0xff) == 255) {
            onError(4024, "unsupported command");
            return;
        }
        // For type 10, a nonzero byte 4 is an error code mapped by handleErrorAck.
        if ((data[2] & 0xff) == 10 && data[4] != 0) {
            handleErrorAck(data[4]);
            return;
        }
        // && binds tighter than ||, so the last clause means type 10 with byte 3 not equal to 15,
        // 20, 19, 22 or 57. Frames of any other type, and type 10 frames with those byte 3 values,
        // are dropped without a response or an error.
        if ((data[2] & 0xff) == 9
                || (data[2] & 0xff) == 8
                || (data[2] & 0xff) == 11
                || (data[2] & 0xff) == 12
                || (data[2] & 0xff) == 14
                || (data[2] & 0xff) == 50
                || (data[2] & 0xff) == 53
                || (data[2] & 0xff) == 54
                || (data[2] & 0xff) == 56
                || (data[2] & 0xff) == 57
                || (data[2] & 0xff) == 64
                || (data[2] & 0xff) == 10 && ((data[3] & 0xff) != 15)
                && ((data[3] & 0xff) != 20) && ((data[3] & 0xff) != 19)
                && ((data[3] & 0xff) != 22) && ((data[3] & 0xff) != 57)) {
            parse(data);
        }
    }

    /**
     * Unlisted values such as 19 keep the default 4013. The codes do not follow the byte order: 9
     * maps to 4013, 12 to 4014, 23 to 4027 and 255 to 4026.
     */
    private void handleErrorAck(byte ack) {
        int hardWareError = ack & 0xFF;
        int code = 4013;
        String msg = "patch unknown failure";
        switch (hardWareError) {
            case 9:
                code = 4013;
                msg = "patch unknown failure";
                break;
            case 1:
                code = 4003;
                msg = "patch on charging";
                break;
            case 2:
                code = 4004;
                msg = "patch low battery";
                break;
            case 3:
                code = 4005;
                msg = "patch rf test pin disable";
                break;
            case 4:
                code = 4006;
                msg = "patch no flash data";
                break;
            case 5:
                code = 4007;
                msg = "patch uploading flash now";
                break;
            case 6:
                code = 4008;
                msg = "patch switching mode now";
                break;
            case 7:
                code = 4009;
                msg = "patch connected parameter updated fail";
                break;
            case 8:
                code = 4010;
                msg = "patch no uploading flash operation";
                break;
            case 10:
                code = 4011;
                msg = "patch another command in progress";
                break;
            case 11:
                code = 4012;
                msg = "patch input parameter fail";
                break;
            case 12:
                code = 4014;
                msg = "clock not set";
                break;
            case 13:
                code = 4015;
                msg = "self test fail";
                break;
            case 14:
                code = 4016;
                msg = "sum check fail";
                break;
            case 15:
                code = 4017;
                msg = "patch is sampling";
                break;
            case 16:
                code = 4018;
                msg = "patch is not sampling";
                break;
            case 17:
                code = 4019;
                msg = "unknown SF mode";
                break;
            case 18:
                code = 4020;
                msg = "already current SF mode";
                break;
            case 20:
                code = 4021;
                msg = "already write SN";
                break;
            case 21:
                code = 4022;
                msg = "already write HW";
                break;
            case 22:
                code = 4023;
                msg = "already write Security Key";
                break;
            case 23:
                code = 4027;
                msg = "already set this SF mode";
                break;
            case 255:
                code = 4026;
                msg = "invalid command";
                break;
        }
        onError(code, msg);
    }


    public void startTimer() {
        // Schedules handleTimeoutCall after request.getTimeout(), and keeps the returned id so
        // stopTimer can cancel this timer.
        disposableId = mRxTimer.timer(request.getTimeout(), new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                handleTimeoutCall();
            }
        });
    }

    public void stopTimer() {
        mRxTimer.cancel(disposableId);
    }

    @Override
    public String toString() {
        // Calls getTypeName and device.getName, so it needs the subclass's getType and a non-null
        // device.
        return "RealCommand{" +
                "request=" + request +
                ", command=" + getTypeName() +
                ", device=" + device.getName() +
                '}';
    }

    /**
     * Fans each event out to every listener held by the inherited ListenerHolder, posting one
     * Runnable per listener on its handler. Listeners therefore run later, on that handler's
     * thread, rather than inside the calling method.
     */
    public class CallbackPoster extends ListenerHolder<Callback> implements Callback {

        @Override
        public void onStart() {
            for (final Callback listener : listeners) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onStart();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onError(final int code, final String msg) {
            for (final Callback listener : listeners) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(code, msg);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onCancel() {
            for (final Callback listener : listeners) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onComplete(final Map<String, Object> complete) {
            for (final Callback listener : listeners) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onComplete(complete);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Sums every slot except the last two, which hold the checksum itself.
     */
    public static int getCheckSum(int[] data) {
        return getCheckSum(data, 0, data.length - 3);
    }

    /**
     * Writes the sum as a high byte then a low byte, the layout that parseResponse checks.
     * Example: for A5 05 0A 01 00 followed by two empty slots, the sum is 181, so the slots become
     * 0 and 181.
     */
    public static void initCheckSum(int[] data) {
        int sum = getCheckSum(data);
        data[data.length - 2] = sum / 256;
        data[data.length - 1] = sum % 256;
    }

    /**
     * Both bounds are inclusive, and each value is masked to its low 8 bits before it is added.
     */
    public static int getCheckSum(int[] data, int start, int end) {
        int checkSum = 0;
        for (int i = start; i <= end; i++) {
            checkSum += data[i] & 0xFF;
        }
        return checkSum;
    }
}
