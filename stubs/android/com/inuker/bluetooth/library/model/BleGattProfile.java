// Stand-in for com.inuker.bluetooth.library.model.BleGattProfile (inuker BluetoothKit, not served):
// the services and characteristics a connected device offers.
package com.inuker.bluetooth.library.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleGattProfile {
    public final Map<UUID, List<UUID>> services = new LinkedHashMap<>();

    /**
     * This stub keeps each service UUID mapped to its characteristic UUIDs, while BluetoothKit's
     * class holds BleGattService objects built from a map of characteristics.
     */
    public BleGattProfile(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        for (BluetoothGattService service : gattServices) {
            List<UUID> characters = new ArrayList<>();
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                characters.add(c.getUuid());
            }
            services.put(service.getUuid(), characters);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<UUID, List<UUID>> e : services.entrySet()) {
            sb.append("Service: ").append(e.getKey()).append('\n');
            for (UUID c : e.getValue()) {
                sb.append("  Character: ").append(c).append('\n');
            }
        }
        return sb.toString();
    }
}
