/*
 * Map display settings with chaining setters that return the same instance; all fields are public
 * and can also be read or set directly.
 */
package unnamed;

import com.baidu.mapapi.model.LatLngBounds;

public class MapOptions {
    public LatLngBounds bounds = null;
    public String tag = null;
    /**
     * Has no setter, so it stays 12.0 unless the field is assigned.
     */
    public float zoomLevel = 12.0f;
    public int padding = 0;
    public int maxCount = 10;

    public MapOptions setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public MapOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public MapOptions setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public MapOptions setPadding(int padding) {
        this.padding = padding;
        return this;
    }
}
