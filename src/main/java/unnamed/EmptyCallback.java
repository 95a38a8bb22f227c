/*
 * Callback passed by DeleteHistoryTask to deleteAllHistoryData, holding only a reference back to
 * that task.
 */
package unnamed;

import com.brirotro.sdk.Callback;

public class EmptyCallback implements Callback {

    public final DeleteHistoryTask deleteHistoryTask;

    public EmptyCallback(DeleteHistoryTask deleteHistoryTask) {

        this.deleteHistoryTask = deleteHistoryTask;
    }
}
