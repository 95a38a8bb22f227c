// Stand-in for inuker BluetoothKit's BluetoothContext, renamed unnamed.AppInit: holds the
// application context the Bluetooth client works with.
package unnamed;

import android.content.Context;

public class AppInit {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context get() {
        return context;
    }
}
