/*
 * Mutable record of a failure entry holding a Long failCode, a detail string and a time string,
 * with plain getters and setters; the fields are public too, so callers may skip the accessors.
 */
package unnamed;

public class CachedDevice {
    public Long failCode;
    public String detail;
    public String time;

    /**
     * Leaves failCode, detail and time null until they are set.
     */
    public CachedDevice(){

    }
    public CachedDevice(Long failCode, String detail, String time) {
        this.failCode = failCode;
        this.detail = detail;
        this.time = time;
    }
    @Override
    public String toString() {
        // Prints only detail and time; failCode does not appear in the text.
        return "FailLogInfo{" +
                "detail='" + detail + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
    public String getDetail() {
        return detail;
    }
    public void setFailCode(Long failCode) {
        this.failCode = failCode;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
    public Long getFailCode() {
        return failCode;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getTime() {
        return time;
    }

}
