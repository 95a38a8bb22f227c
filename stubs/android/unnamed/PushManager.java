// Stands in for the push SDK's PushManager (bundled with the app as unnamed.*): no push server; the tags,
// the alias, the messages awaiting a result (with their timeout) and the reported results, in memory.
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushManager {
    private static final PushManager instance = new PushManager();
    public final Set<String> tags = new LinkedHashSet<>();
    public final Map<String, Integer> pending = new HashMap<>();
    public final Map<String, Integer> results = new HashMap<>();
    public String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void addTags(List<String> list) {
        tags.addAll(list);
    }

    public synchronized void setAlias(String alias) {
        this.alias = alias;
    }

    public synchronized void bind(String messageId, int timeout) {
        pending.put(messageId, timeout);
    }

    public synchronized void reportMessageResult(String messageId, int code) {
        pending.remove(messageId);
        results.put(messageId, code);
    }
}
