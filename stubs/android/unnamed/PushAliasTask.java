// Stands in for the push SDK's alias task (bundled with the app as unnamed.*): with no server the alias
// is bound at once, so it reports the message's result as done (0).
package unnamed;

import java.util.List;

public class PushAliasTask extends PushTagTask {
    public PushAliasTask(PayloadHandler handler, int timeout, List<String> items, List<String> extraItems, String taskId) {
        super(handler, timeout, items, extraItems, taskId);
    }
}
