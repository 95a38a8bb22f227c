/*
 * Keeps, for one connection, a table from service UUID to characteristic UUID to characteristic,
 * rebuilt from each discovery result. It also keeps the BleGattProfile built from the same list. A
 * lookup falls back to the live BluetoothGatt when the table has no entry. refresh, the lookups
 * and release lock the instance, while setGatt and getBleGattProfile take no lock.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brirotro.sdk.common.ble.model.BleGattProfile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The discovered services of one connection and the callback that hears how discovery went.
 */
public class ProfileManager {
    public final String mac;
    public final ServiceDiscoveryTask.DiscoveryCallback discoveryCallback;
    public BluetoothGatt gatt;
    public BleGattProfile profile;
    /**
     * LinkedHashMaps keep services and characteristics in discovery order.
     */
    public final Map<UUID, Map<UUID, BluetoothGattCharacteristic>> deviceProfile = new LinkedHashMap<>();

    public ProfileManager(String mac, ServiceDiscoveryTask.DiscoveryCallback callback) {
        this.mac = mac;
        this.discoveryCallback = callback;
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * Clearing comes first, so a null list leaves the table empty, and the profile is still
     * rebuilt from the same argument.
     */
    public synchronized void refresh(List<BluetoothGattService> services) {
        deviceProfile.clear();
        if (services != null) {
            for (BluetoothGattService service : services) {
                Map<UUID, BluetoothGattCharacteristic> characters = new LinkedHashMap<>();
                // A repeated characteristic UUID within a service keeps only the last
                // characteristic. A repeated service UUID likewise replaces the earlier service's
                // map.
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    characters.put(c.getUuid(), c);
                }
                deviceProfile.put(service.getUuid(), characters);
            }
        }
        profile = new BleGattProfile(services);
    }

    public BleGattProfile getBleGattProfile() {
        return profile;
    }

    /**
     * Hands out the live map itself, so a later refresh or release changes what the caller sees.
     */
    public synchronized Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
        return deviceProfile;
    }

    public synchronized BluetoothGattCharacteristic getCharacteristic(UUID service, UUID character) {
        Map<UUID, BluetoothGattCharacteristic> characters = deviceProfile.get(service);
        // A characteristic missing from the table, including before any refresh, is looked up on
        // the gatt instead. The method returns null when neither has it.
        if (characters != null && characters.get(character) != null) {
            return characters.get(character);
        }
        if (gatt != null) {
            BluetoothGattService s = gatt.getService(service);
            if (s != null) return s.getCharacteristic(character);
        }
        return null;
    }

    /**
     * Forgets the table, the profile and the gatt reference. mac and discoveryCallback are final
     * and stay.
     */
    public synchronized void release() {
        deviceProfile.clear();
        profile = null;
        gatt = null;
    }
}
