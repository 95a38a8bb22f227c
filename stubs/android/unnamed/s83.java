/*
 * Stand-in for the Easemob helpdesk (kefu) EaseUI UIProvider, under the obfuscated name the app
 * imports: c() = getInstance(), l(context) = init(context). It keeps the application context the
 * kit's screens use.
 */
package unnamed;

import android.content.Context;

public class s83 {

    private static final s83 instance = new s83();

    private Context context;

    /** getInstance() */
    public static s83 c() {
        return instance;
    }

    /** init(context) */
    public synchronized void l(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
