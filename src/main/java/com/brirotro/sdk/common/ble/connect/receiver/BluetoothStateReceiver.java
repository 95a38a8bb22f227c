/*
 * Posts to the bus first and only then calls the added receivers, passing them the original
 * context and intent. The listener list may be changed from any thread while a broadcast is being
 * handled.
 */
package com.brirotro.sdk.common.ble.connect.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BluetoothStateEvent2;

/**
 * Receives the adapter's STATE_CHANGED broadcast, posts a BluetoothStateEvent2 on the SDK event
 * bus and hands the intent on to the receivers added here.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * CopyOnWriteArrayList lets onReceive iterate while receivers are added or cleared elsewhere,
     * without a ConcurrentModificationException.
     */
    public final List<BroadcastReceiver> stateListeners = new CopyOnWriteArrayList<>();

    public void addStateListener(BroadcastReceiver receiver) {
        // Null and duplicate receivers are ignored, so each receiver runs at most once per
        // broadcast.
        if (receiver != null && !stateListeners.contains(receiver)) {
            stateListeners.add(receiver);
        }
    }

    public void clearStateListener() {
        stateListeners.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For any other action no event is posted and no receiver is called.
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        BluetoothStateEvent2 event = new BluetoothStateEvent2();
        // A missing extra is read as BluetoothAdapter.ERROR, for both the new and the previous
        // state.
        event.state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        event.preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR);
        EventBusHelper.getDefault().post(event);
        for (BroadcastReceiver receiver : stateListeners) {
            receiver.onReceive(context, intent);
        }
    }
}
