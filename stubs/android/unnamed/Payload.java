// Stands in for the push SDK's Payload (bundled with the app as unnamed.*): what the push service hands
// to the app, written into the Intent that carries it.
package unnamed;

import android.content.Intent;

public abstract class Payload {
    public abstract void writeTo(Intent intent);
}
