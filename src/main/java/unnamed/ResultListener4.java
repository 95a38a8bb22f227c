/*
 * A callback for partial updates, final results, completion, and the Handler used to deliver them.
 */
package unnamed;

import android.os.Handler;

public interface ResultListener4<T> {
    void onComplete();

    void onResult(T t);

    void onUpdate(T t);

    void setHandler(Handler handler);
}
