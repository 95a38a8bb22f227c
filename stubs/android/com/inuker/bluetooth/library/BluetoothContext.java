// Stand-in for inuker BluetoothKit's BluetoothContext: holds the application context the Bluetooth client works with.
package com.inuker.bluetooth.library;

import android.content.Context;

public class BluetoothContext {
    public static Context context;

    public static void set(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }
}
