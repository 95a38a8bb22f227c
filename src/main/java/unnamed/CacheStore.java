/*
 * Declares a named store that can be switched on or off, taking raw bytes, a long per BleDevice2
 * and boolean flags by string key.
 */
package unnamed;

public interface CacheStore {
   String getName();

   boolean isEnabled();

   void write(byte[] data);

   void clear();

   void put(BleDevice2 device, long value);

   void remove(BleDevice2 device);

   void putFlag(String key, boolean value);
}
