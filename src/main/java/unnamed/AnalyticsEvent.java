/*
 * Holds one analytics record as strings and converts it to and from JSON, encrypting the
 * properties payload with AES under the key from SessionManager. toJson builds the plain object;
 * toEncryptedJson builds on it and then replaces the properties with ciphertext. fromJson expects
 * that encrypted form, because it decrypts properties before storing them. A record whose
 * properties are empty yields null from both serializers.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent implements JsonSerializable {
    public String type;
    public String event;
    public String properties;
    public String eventTime;
    public String eventSessionName;
    public String firstSessionEvent;

    @Override public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // org.json drops a key when put is given null, so unset fields are simply absent from the
        // output.
        jsonObject.put("type", type);
        jsonObject.put("eventtime", eventTime);
        jsonObject.put("event", event);
        jsonObject.put("event_session_name", eventSessionName);
        jsonObject.put("first_session_event", firstSessionEvent);
        // The other fields are already filled in, but the whole object is discarded when
        // properties is null or "".
        if (TextUtils.isEmpty(properties)) return null;
        // Properties must hold a JSON object string; anything else throws JSONException out of
        // toJson.
        JSONObject property = new JSONObject(properties);
        jsonObject.put("properties", property);
        return jsonObject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void fromJson(JSONObject json){
        if (json == null) return;
        this.event = json.optString("event");
        this.properties = json.optString("properties");
        String key = SessionManager.getInstance().getEncryptKey();
        // optString yields "" for a missing key, so decrypt always receives a string, never null.
        this.properties = CryptoManager.getInstance().getCrypto(CryptoManager.CryptoType.AES).decrypt(key,properties);
        this.type = json.optString("type");
        this.eventTime = json.optString("eventtime");
        this.eventSessionName = json.optString("event_session_name");
        this.firstSessionEvent = json.optString("first_session_event");
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public JSONObject toEncryptedJson() throws JSONException {
        JSONObject jsonObject = toJson();
        // A null from toJson means empty properties; it is passed on before any key lookup or
        // encryption.
        if (jsonObject == null) return null;
        String key = SessionManager.getInstance().getEncryptKey();
        // The raw properties string is encrypted, not the parsed object, so fromJson can later
        // decrypt it back into exactly that string.
        String encryptProperties = CryptoManager.getInstance().getCrypto(CryptoManager.CryptoType.AES).encrypt(key, properties);
        jsonObject.put("properties", encryptProperties);
        return jsonObject;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventSessionName(String eventSessionName) {
        this.eventSessionName = eventSessionName;
    }

    public void setFirstSessionEvent(String firstSessionEvent) {
        this.firstSessionEvent = firstSessionEvent;
    }
}
