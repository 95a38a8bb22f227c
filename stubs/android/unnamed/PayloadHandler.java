// Stands in for the push SDK's PayloadHandler (bundled with the app as unnamed.*): handles one payload
// the push service received, with the context it is run in.
package unnamed;

import android.content.Context;

public abstract class PayloadHandler {
    protected final Payload payload;
    protected Context context;

    public PayloadHandler(Payload payload) {
        this.payload = payload;
    }

    public abstract void handle(Payload payload);

    public final void run(Context context) {
        this.context = context;
        handle(payload);
    }
}
