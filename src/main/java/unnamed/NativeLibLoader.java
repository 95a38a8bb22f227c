/*
 * A static flag and its setter; calling load() again leaves the flag true.
 */
package unnamed;

/**
 * Loads the SDK's native code once. No class of the SDK in this build declares a native method
 * behind it (CRC8 computes in Java, CRC8Java), so there is no library to load and load() only
 * records that it ran.
 */
public class NativeLibLoader {

    /**
     * Declared volatile, so a thread reading loaded sees a load() that ran on another thread.
     */
    public static volatile boolean loaded;

    public static void load() {
        loaded = true;
    }
}
