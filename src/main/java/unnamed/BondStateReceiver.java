/*
 * Turns the platform's bond-state-changed broadcast into calls on registered bond listeners.
 * getActions advertises the single action it handles. onReceive takes the device and the bond
 * state from the intent and passes the device's address and that state to each listener the base
 * class returns for BondStateChangedListener.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class BondStateReceiver extends BaseBluetoothReceiver {
    public final static String[] ACTIONS = new String[]{BluetoothDevice.ACTION_BOND_STATE_CHANGED};

    public BondStateReceiver(ReceiverDispatcher bExecutor) {
        super(bExecutor);
    }

    static public BondStateReceiver create(final ReceiverDispatcher bExecutor) {
        return new BondStateReceiver(bExecutor);
    }

    @Override
    public List<String> getActions() {
        return Arrays.asList(ACTIONS);
    }

    @Override
    public boolean onReceive(Context context, Intent intent) {
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // If the bond-state extra is missing, listeners receive -1.
        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
        // A broadcast without a device extra notifies no one, but onReceive still returns true.
        if(bluetoothDevice!=null) {
            final String address = bluetoothDevice.getAddress();
            notifyBondStateChanged(address,bondState);
        }
        return true;
    }

    private void notifyBondStateChanged(final String mac, final int bondState) {
        for (ReceiverListener listener : getListeners(BondStateChangedListener.class)){
            listener.invoke(mac,bondState);
        }
    }
}
