// Stands in for the push SDK's tag task (bundled with the app as unnamed.*): with no server the tags are
// bound at once, so it reports the message's result as done (0).
package unnamed;

import java.util.List;

public class PushTagTask implements Runnable {
    private final String taskId;

    public PushTagTask(PayloadHandler handler, int timeout, List<String> items, List<String> extraItems, String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        PushManager.getInstance().reportMessageResult(taskId, 0);
    }
}
