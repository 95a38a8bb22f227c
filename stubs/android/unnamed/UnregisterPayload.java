// Stands in for the push SDK's unregister payload (bundled with the app as unnamed.*): tells the app it
// is no longer registered for push.
package unnamed;

import android.content.Intent;

public class UnregisterPayload extends Payload {
    @Override
    public void writeTo(Intent intent) {
        intent.putExtra(PushMessageKeys.TYPE, "unregister");
    }
}
