/*
 * Holds the callbacks for one notification stream and routes each incoming packet through them,
 * either straight to the data callback or through a packet assembler that merges packets into a
 * buffer until a whole message is ready. Callbacks are delivered through the TaskScheduler, which
 * setHandler can replace with an Android Handler, while packetIndex and dataBuffer carry state
 * from one packet to the next.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.nordicsemi.android.ble.data.Data;

public class NotificationRequest {
    @Nullable
    public TaskScheduler callbackExecutor;
    @Nullable
    public DataValidator dataValidator;
    @Nullable
    public DataCallback dataCallback;
    @Nullable
    public PacketAssembler packetAssembler;
    @Nullable
    public NotificationCallback notifyCallback;
    @Nullable
    public DataAccumulator dataBuffer;
    /**
     * Index given to the next merged packet; it is reset to 0 after each completed message.
     */
    public int packetIndex = 0;


    public NotificationRequest(TaskScheduler executor) {
        this.callbackExecutor = executor;
    }

    @NonNull
    public NotificationRequest setDataValidator(@NonNull DataValidator validator) {
        dataValidator = validator;
        return this;
    }


    /**
     * Drops the callbacks, the assembler and any partly built buffer; the validator and scheduler
     * stay set.
     */
    public NotificationRequest clearCallbacks() {
        dataCallback = null;
        packetAssembler = null;
        notifyCallback = null;
        dataBuffer = null;
        return this;
    }

    /**
     * With no validator set, every array passes.
     */
    public boolean validate(byte[] data) {
        return dataValidator == null || dataValidator.isValid(data);
    }

    @NonNull
    public NotificationRequest setPacketAssembler(@NonNull final PacketAssembler assembler) {
        this.packetAssembler = assembler;
        // Clears any per-packet callback set earlier, so only whole messages are reported.
        this.notifyCallback = null;
        return this;
    }

    @NonNull
    public NotificationRequest setPacketAssemblerWithCallback(@NonNull final PacketAssembler assembler,
                                                              @NonNull final NotificationCallback notifyCallback) {
        this.packetAssembler = assembler;
        this.notifyCallback = notifyCallback;
        return this;
    }


    public void handleNotification(@NonNull final BluetoothDevice device, @Nullable final byte[] data) {
        final DataCallback dataCallback = this.dataCallback;
        // Without a data callback the packet is dropped, and neither the buffer nor the index
        // changes.
        if (dataCallback == null) {
            return;
        }
        // With no assembler, each packet is delivered on its own, wrapped as Data.
        if (packetAssembler == null) {
            final Data value = new Data(data);
            callbackExecutor.post(() -> dataCallback.onDataReceived(device, value));
        }
        // Otherwise, pass the data one by one to the buffer.
        else {
            final int index = packetIndex;
            callbackExecutor.post(() -> {
                final NotificationCallback notifyCallback = this.notifyCallback;
                if (notifyCallback != null) {
                    // The index is read before the increment below, so it matches the one merged.
                    notifyCallback.onPacketReceived(device, data, index);
                }
            });

            if (dataBuffer == null) {
                dataBuffer = new DataAccumulator();
            }
            // For example, with an assembler that completes on the third packet, the packets get
            // indices 0, 1 and 2, and only the third call yields one onDataReceived with the
            // merged bytes.
            final boolean completed = packetAssembler.merge(dataBuffer, data, packetIndex++);
            if (completed) {
                final Data value = dataBuffer.toData();
                callbackExecutor.post(() -> dataCallback.onDataReceived(device, value));
                // Resetting both here starts the next message at index 0 with a fresh buffer.
                dataBuffer = null;
                packetIndex = 0;
            }
        }
    }

    @NonNull
    public NotificationRequest setHandler(@NonNull final Handler handler) {
        // Callbacks posted after this run on the given Handler's thread.
        callbackExecutor = new TaskScheduler() {
            @Override
            public void removeCallbacks(@NonNull Runnable runnable) {
                handler.removeCallbacks(runnable);
            }

            @Override
            public void post(@NonNull Runnable runnable) {
                handler.post(runnable);
            }

            @Override
            public void postDelayed(@NonNull Runnable runnable, long millis) {
                handler.postDelayed(runnable, millis);
            }
        };
        return this;
    }

    @NonNull
    public NotificationRequest setDataCallback(@NonNull final DataCallback callback) {
        this.dataCallback = callback;
        return this;
    }
}
