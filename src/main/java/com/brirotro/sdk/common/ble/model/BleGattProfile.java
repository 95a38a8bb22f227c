/*
 * Flattens the discovered GATT services into lookup maps once, at construction. Later changes to
 * the service list are not reflected.
 */
package com.brirotro.sdk.common.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The services and characteristics a connected device offers, as discovered.
 */
public class BleGattProfile {
    /**
     * The outer map is keyed by service UUID and the inner maps by characteristic UUID.
     * LinkedHashMap keeps discovery order, which toString follows.
     */
    public final Map<UUID, Map<UUID, BluetoothGattCharacteristic>> services = new LinkedHashMap<>();

    public BleGattProfile(List<BluetoothGattService> gattServices) {
        // A null list gives an empty profile rather than an exception.
        if (gattServices == null) return;
        for (BluetoothGattService service : gattServices) {
            Map<UUID, BluetoothGattCharacteristic> characters = new LinkedHashMap<>();
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                // If a service repeats a characteristic UUID, the later one replaces the earlier.
                characters.put(c.getUuid(), c);
            }
            // Likewise, a repeated service UUID keeps only the last service's characteristics.
            services.put(service.getUuid(), characters);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<UUID, Map<UUID, BluetoothGattCharacteristic>> e : services.entrySet()) {
            sb.append("Service: ").append(e.getKey()).append('\n');
            for (UUID c : e.getValue().keySet()) {
                sb.append("  Character: ").append(c).append('\n');
            }
        }
        return sb.toString();
    }
}
