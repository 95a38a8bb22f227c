/*
 * Holds a place's text, coordinate and uid, filled from a JSON object under the short keys tx, geo
 * and ud.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

public final class PlaceInfo {

    public static final String TAG = "co";
    public String text;
    public LatLng location;
    public String uid;

    public void fromJson(JSONObject json) {
        text = json.optString("tx");
        // The geo string is turned into a LatLng by CoordinateConverter.
        location = CoordinateConverter.parseLatLng(json.optString("geo"));
        uid = json.optString("ud");
    }

    public String getText() {
        return text;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getUid() {
        return uid;
    }
}
