/*
 * Keeps one static table of handlers keyed by response id. Registering an existing id replaces its
 * handler.
 */
package unnamed;

import android.os.Bundle;
import android.util.LongSparseArray;

public class ResponseRouter {

    public static LongSparseArray<ResponseHandler> handlers = new LongSparseArray<>();

    public static void register(long responseId, ResponseHandler handler) {
        handlers.put(responseId, handler);
    }

    public static void unregister(long responseId) {
        handlers.remove(responseId);
    }

    /**
     * Checks handlers in ascending key order and returns the result of the first one that matches
     * responseId. Returns 0 when none match.
     */
    public static int dispatch(Bundle data, long responseId, int requestId, Bundle bundle) {
        for (int i = 0, N = handlers.size(); i < N; i++) {
            ResponseHandler handler = handlers.valueAt(i);
            if (handler != null && handler.matches(responseId)) {
                return handler.handle(data, responseId, requestId, bundle);
            }
        }

        return 0;
    }
}
