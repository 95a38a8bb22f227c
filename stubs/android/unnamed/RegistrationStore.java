// Stands in for the push SDK's RegistrationStore (bundled with the app as unnamed.*): the registration
// kept in SharedPreferences "push" (appId, unregistered); none while no appId is kept.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class RegistrationStore {
    public static RegistrationState load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String appId = prefs.getString("appId", null);
        return appId == null ? null : new RegistrationState(appId, prefs.getBoolean("unregistered", false));
    }
}
