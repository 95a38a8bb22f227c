// Stands in for the push SDK's PayloadSender (bundled with the app as unnamed.*): hands a payload to the
// app registered under appId (its package) as a broadcast.
package unnamed;

import android.content.Context;
import android.content.Intent;

public class PayloadSender {
    public static final String ACTION = "unnamed.push.RECEIVE";

    public static void send(Context context, String appId, Payload payload) {
        Intent intent = new Intent(ACTION).setPackage(appId);
        payload.writeTo(intent);
        context.sendBroadcast(intent);
    }
}
