/*
 * Turns the SDK's int heart-rate callback into HeartData: the default onHeartData wraps each value
 * with a status and hands it to onDataChange, the one method an implementer writes.
 */
package unnamed;

/**
 * The watch SDK's IHeartDataListener under the app's name: each heart-rate value handed on as
 * HeartData; 0 means no reading yet (STATE_INIT).
 */
public interface HeartDataListener extends IHeartDataListener {
    void onDataChange(HeartData data);

    @Override
    default void onHeartData(int heartRate) {
        // 0 gives STATE_INIT; any other value, negative ones too, gives STATE_HEART_NORMAL, so
        // this path never yields STATE_HEART_WEAR_ERROR.
        onDataChange(new HeartData(heartRate == 0 ? HeartStatus.STATE_INIT : HeartStatus.STATE_HEART_NORMAL, heartRate));
    }

    /** One heart-rate reading (bpm). */
    class HeartData {
        public final HeartStatus heartStatus;
        public final int heartValue;

        public HeartData(HeartStatus heartStatus, int heartValue) {
            this.heartStatus = heartStatus;
            this.heartValue = heartValue;
        }

        @Override
        public String toString() {
            return "HeartData{heartStatus=" + heartStatus + ", heartValue=" + heartValue + '}';
        }
    }
}
