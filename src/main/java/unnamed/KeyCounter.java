/*
 * Counts occurrences of string keys in a HashMap and serializes the tallies to JSON with Gson.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class KeyCounter {
    public Map<String, Integer> counts = new HashMap<>();

    public KeyCounter() {
    }

    public void clear() {
        this.counts.clear();
    }

    public void increment(String key) {
        // The first sighting stores 1, so calling twice with "a" yields {"a":2}.
        if (this.counts.containsKey(key)) {
            int count = this.counts.get(key);
            ++count;
            this.counts.put(key, count);
        } else {
            this.counts.put(key, 1);
        }

    }

    public String toJson2() {
        // An empty map yields the literal text "null" rather than "{}".
        if (this.counts.size() == 0) {
            return "null";
        } else {
            Gson gson = new Gson();
            return gson.toJson(this.counts);
        }
    }
}
