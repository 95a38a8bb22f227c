/*
 * Mutable record of a url, an int code, a long timestamp, a tag and a byte payload, reachable
 * through plain getters and setters or directly as public fields. setPayload keeps the passed
 * array itself, so later changes to that array show through getPayload.
 */
package unnamed;

public class DataPacket {
    public  String url;
    public  int code;
    public  long timestamp;
    public  String tag;
    public byte[] payload;

    public int getCode() {
        return code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTag() {
        return tag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
