/*
 * Keeps a static list of cached devices mirrored with DeviceDatabase. reloadDevices rebuilds the
 * list from the database and writes each name through DeviceStoreWriter, while addDevice and
 * removeDevice change both list and database. Devices match by id as a decimal string, and a null
 * event or id 0 is ignored.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceRegistry2 {
  public static List<CachedDevice> cachedDevices = new ArrayList<>();

  /**
   * 重新加载设备列表
   */
  public static void reloadDevices() {
    cachedDevices.clear();
    List<CachedDevice> devices = DeviceDatabase.getInstance().getAll();
    for (CachedDevice device : devices) {
      if (device != null && !TextUtils.isEmpty(device.getId())) {
        cachedDevices.add(device);
        TextValue textValue = new TextValue();
        textValue.setValue(device.getName());
        // The id doubles as the timestamp, so it must parse as a long. Otherwise parseLong throws
        // and the remaining devices are not loaded.
        textValue.setTimestamp(Long.parseLong(device.getId()));
        DeviceStoreWriter.write(textValue);
      }
    }
  }

  /**
   * 添加设备到数据库
   */
  public static void addDevice(DeviceEvent device) {
    if (device == null || device.getId() == 0) {
      return;
    }

    CachedDevice cachedDevice = new CachedDevice();
    cachedDevice.setId(device.getId() + "");
    cachedDevice.setName(device.getName());

    // The database and cachedDevices are both written, so the entry is known before reloadDevices runs.
    DeviceDatabase.getInstance().insert(cachedDevice);
    cachedDevices.add(cachedDevice);
  }

  /**
   * 移除设备从数据库
   */
  public static void removeDevice(DeviceEvent device) {
    if (device == null || device.getId() == 0) {
      return;
    }

    // Iterates over a copy so that removing from cachedDevices inside the loop does not throw
    // ConcurrentModificationException. Every entry with a matching id is removed, duplicates
    // included.
    List<CachedDevice> tempList = new ArrayList<>();
    tempList.addAll(cachedDevices);

    for (CachedDevice cachedDevice : tempList) {
      if (cachedDevice != null && !TextUtils.isEmpty(cachedDevice.getId()) &&
              cachedDevice.getId().equals(device.getId() + "")) {
        cachedDevices.remove(cachedDevice);
        DeviceDatabase.getInstance().delete(cachedDevice.getId());
      }
    }
  }
}
