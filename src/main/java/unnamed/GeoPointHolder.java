/*
 * Holds one map coordinate, null until set through a chainable setter.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;

public class GeoPointHolder {
    public LatLng position = null;
    public GeoPointHolder setPosition(LatLng latLng) {
        position = latLng;
        return this;
    }
}
