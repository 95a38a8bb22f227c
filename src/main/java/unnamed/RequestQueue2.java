package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Manages a queue of BLE (Bluetooth Low Energy) tasks for a specific device.
 * Handles connection, disconnection, and various BLE operations.
 */
public class RequestQueue2 implements ResultListener, RequestCallback, Handler.Callback {
    /**
     * Counts waiting tasks only. The running task has already left the list, so up to 101 tasks
     * can be in flight.
     */
    public static final int MAX_QUEUE_SIZE = 100;
    public static final int MSG_PROCESS_NEXT = 18;

    public String address;
    public BleGattClient gatt;
    public List<BleTask> queue;
    public BleTask currentRequest;
    public Handler handler;

    /**
     * Constructor to create a RequestQueue2 for a specific BLE device.
     * @param address The Bluetooth address of the device.
     */
    public RequestQueue2(String address) {
        this.address = address;
        this.queue = new LinkedList<>();
        this.gatt = new GattConnectionImpl(address, this);
        // Binds to the current thread's Looper. Construct this on a Looper thread, and call every
        // ensureThread-guarded method on that same thread.
        this.handler = new Handler(Looper.myLooper(), this);
    }

    /**
     * Create a new instance of RequestQueue2.
     * @param address The Bluetooth address of the device.
     * @return A new RequestQueue2 instance.
     */
    public static RequestQueue2 create(String address) {
        RequestQueue2 queue2 = new RequestQueue2(address);
        return queue2;
    }

    /**
     * Ensure that the current thread is the thread of the handler's looper.
     * @throws IllegalStateException if called from another thread.
     */
    @Override
    public void ensureThread() {
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Thread Context Illegal");
        }
    }

    /**
     * Add a task to the queue and schedule its execution.
     * @param task The task to be added to the queue.
     */
    private void enqueue(BleTask task) {
        // A rejected task gets fail(-8) and never receives a listener, address or gatt.
        ensureThread();
        if (queue.size() < MAX_QUEUE_SIZE) {
            task.setListener(this);
            task.setAddress(address);
            task.setGatt(gatt);
            queue.add(task);
        } else {
            task.fail(-8);
        }
        // Posts a message even after a rejection, and every enqueue posts its own. Extra messages
        // are harmless because processNext ignores them while a task runs.
        scheduleNext(10L);
    }

    /**
     * Process the next task in the queue.
     * Only executing one task at a time
     */
    private void processNext() {
        // Only one task runs at a time. The next one starts only after onResult clears
        // currentRequest.
        if (currentRequest != null) {
            return;
        }

        if (!ListUtils2.isEmpty(queue)) {
            // Tasks run in FIFO order.
            currentRequest = queue.remove(0);
            currentRequest.execute(this);
        }
    }

    /**
     * Schedule the processing of the next task in the queue after a delay.
     * @param delay The delay in milliseconds before processing the next task.
     */
    private void scheduleNext(long delay) {
        handler.sendEmptyMessageDelayed(MSG_PROCESS_NEXT, delay);
    }

    /**
     * Handle messages sent to the handler.
     * @param message The message to be handled.
     * @return Always returns true.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_PROCESS_NEXT) {
            processNext();
        }
        return true;
    }

    /**
     * Called when a task completes its execution.
     * @param task The completed task.
     */
    @Override
    public void onResult(BleTask task) {
        ensureThread();
        // Any result from a task other than the running one throws. That includes a result
        // arriving after disconnect() has set currentRequest to null.
        if (task == currentRequest) {
            currentRequest = null;
            scheduleNext(10L);
            return;
        }
        throw new IllegalStateException("request not match");
    }

    /**
     * Connect to the BLE device. Enqueues a ConnectRequest.
     * @param options Connection options.
     * @param callback The callback to be called upon completion.
     */
    public void connect(BleConnectOptions options, ResponseCallback callback) {
        ConnectRequest task = new ConnectRequest(options, callback);
        enqueue(task);
    }

    /**
     * Disconnect from the BLE device. Cancels the current task and empties the
     * task queue. Also disconnects from the device via the GATT client.
     */
    public void disconnect() {
        // Acts at once instead of queuing. It cancels the running task and every waiting task,
        // then drops the GATT link. Pending process messages later find an empty queue.
        ensureThread();
        Logger2.log(String.format("Process disconnect"));
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }

        for (BleTask task : queue) {
            task.cancel();
        }
        queue.clear();
        gatt.disconnect();
    }

    /**
     * Enqueues a request to refresh the GATT cache.
     */
    public void refreshGatt() {
        RefreshGattRequest task = new RefreshGattRequest(null);
        enqueue(task);
    }

    /**
     * Clear all queued tasks of a specific type; type 0 clears every queued task.
     * @param requestType The type of request to clear.
     */
    public void clearRequests(int requestType) {
        // Only waiting tasks are cancelled; a task that is already running is left alone.
        ensureThread();
        Logger2.log(String.format("clearRequest %d", requestType));
        List<BleTask> toRemove = new LinkedList<>();
        if (requestType == 0) {
            toRemove.addAll(queue);
        } else {
            for (BleTask task : queue) {
                if (matchesType(task, requestType)) {
                    toRemove.add(task);
                }
            }
        }

        for (BleTask task : toRemove) {
            task.cancel();
        }

        // Removal happens after the loop, so the list is not changed while it is being iterated.
        queue.removeAll(toRemove);
    }

    /**
     * Check if a task matches a given type.
     * @param task The task to check.
     * @param requestType The type to match against.
     * @return True if the task matches the type, false otherwise.
     */
    private boolean matchesType(BleTask task, int requestType) {
        // Only the lowest set bit is checked. For example, requestType 3 (1|2) matches indicate
        // tasks but not writes.
        if ((requestType & 1) != 0) {
            return task instanceof IndicateRequest;
        } else if ((requestType & 2) != 0) {
            return task instanceof WriteRequest || task instanceof WriteNoResponseRequest;
        } else if ((requestType & 4) != 0) {
            // Bit 4 also matches DescriptorWriteTask and EnableNotifyTask, which
            // readCharacteristic, readDescriptorByUuid and readDescriptorCompat enqueue.
            return task instanceof NotifyRequest || task instanceof EnableNotifyTask || task instanceof DescriptorWriteTask;
        } else if ((requestType & 8) != 0) {
            return task instanceof ReadRssiRequest;
        }

        return false;
    }

    /**
     * Read a characteristic from the BLE device.
     * @param serviceUUID The UUID of the service.
     * @param characterUUID The UUID of the characteristic.
     * @param callback The callback to be called upon completion.
     */
    public void readCharacteristic(UUID serviceUUID, UUID characterUUID, ResponseCallback callback) {
        // Enqueued as DescriptorWriteTask, so clearRequests(4) removes it.
        DescriptorWriteTask task = new DescriptorWriteTask(serviceUUID, characterUUID, callback);
        enqueue(task);
    }

    /**
     * Write to a characteristic on the BLE device.
     * @param serviceUUID The UUID of the service.
     * @param characterUUID The UUID of the characteristic.
     * @param value The value to be written.
     * @param callback The callback to be called upon completion.
     */
    public void writeCharacteristic(UUID serviceUUID, UUID characterUUID, byte[] value, ResponseCallback callback) {
        WriteRequest task = new WriteRequest(serviceUUID, characterUUID, value, callback);
        enqueue(task);
    }

    /**
     * Write to a characteristic on the BLE device with no response.
     * @param serviceUUID The UUID of the service.
     * @param characterUUID The UUID of the characteristic.
     * @param value The value to be written.
     * @param callback The callback to be called upon completion.
     */
    public void writeCharacteristicNoResponse(UUID serviceUUID, UUID characterUUID, byte[] value, ResponseCallback callback) {
        WriteNoResponseRequest task = new WriteNoResponseRequest(serviceUUID, characterUUID, value, callback);
        enqueue(task);
    }

    /**
     * Notify a characteristic on the BLE device.
     * @param serviceUUID The UUID of the service.
     * @param characterUUID The UUID of the characteristic.
     * @param callback The callback to be called upon completion.
     */
    public void notifyCharacteristic(UUID serviceUUID, UUID characterUUID, ResponseCallback callback) {
        NotifyRequest task = new NotifyRequest(serviceUUID, characterUUID, callback);
        enqueue(task);
    }

    /**
     * Indicate a characteristic on the BLE device.
     * @param serviceUUID The UUID of the service.
     * @param characterUUID The UUID of the characteristic.
     * @param callback The callback to be called upon completion.
     */
    public void indicateCharacteristic(UUID serviceUUID, UUID characterUUID, ResponseCallback callback) {
        IndicateRequest task = new IndicateRequest(serviceUUID, characterUUID, callback);
        enqueue(task);
    }

    /**
     * Read a descriptor from the BLE device.
     * @param serviceUUID The UUID of the service.
     * @param characterUUID The UUID of the characteristic.
     * @param descUUID The UUID of the descriptor.
     * @param callback The callback to be called upon completion.
     */
    public void readDescriptor(UUID serviceUUID, UUID characterUUID, UUID descUUID, ResponseCallback callback) {
        // No bit in matchesType covers WriteDescriptorRequest; only clearRequests(0) clears it.
        // The same holds for the connect, refresh and descriptor-write tasks.
        WriteDescriptorRequest task = new WriteDescriptorRequest(serviceUUID, characterUUID, descUUID, callback);
        enqueue(task);
    }

    /**
     * Write to a descriptor on the BLE device.
     * @param serviceUUID The UUID of the service.
     * @param characterUUID The UUID of the characteristic.
     * @param descUUID The UUID of the descriptor.
     * @param value The value to be written to the descriptor.
     * @param callback The callback to be called upon completion.
     */
    public void writeDescriptor(UUID serviceUUID, UUID characterUUID, UUID descUUID, byte[] value, ResponseCallback callback) {
        WriteDescriptorRequestWithData task = new WriteDescriptorRequestWithData(serviceUUID, characterUUID, descUUID, value, callback);
        enqueue(task);
    }

    /**
     * Read by a specific descriptor UUID.
     * @param descUUID The UUID of the descriptor.
     * @param characterUUID The UUID of the characteristic.
     * @param callback The callback to be called upon completion.
     */
    public void readDescriptorByUuid(UUID descUUID, UUID characterUUID, ResponseCallback callback) {
        EnableNotifyTask task = new EnableNotifyTask(descUUID, characterUUID, callback);
        enqueue(task);
    }

    /**
     * Read a descriptor (compatibility method).
     * @param descUUID The UUID of the descriptor.
     * @param characterUUID The UUID of the characteristic.
     * @param callback The callback to be called upon completion.
     */
    public void readDescriptorCompat(UUID descUUID, UUID characterUUID, ResponseCallback callback) {
        // Enqueues the same task type as readDescriptorByUuid.
        EnableNotifyTask task = new EnableNotifyTask(descUUID, characterUUID, callback);
        enqueue(task);
    }

    /**
     * Read the RSSI value from the BLE device.
     * @param callback The callback to be called upon completion.
     */
    public void readRssi(ResponseCallback callback) {
        ReadRssiRequest task = new ReadRssiRequest(callback);
        enqueue(task);
    }
}
