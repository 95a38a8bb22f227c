/*
 * Adapts the SDK's three-int blood-pressure callback into one BpData object, so an implementer
 * writes only onDataChange.
 */
package unnamed;

/** The watch SDK's IBpDetectListener under the app's name: each blood-pressure packet handed on as BpData. */
public interface BpDataListener extends IBpDetectListener {
    void onDataChange(BpData data);

    /**
     * The status is always STATE_BP_NORMAL here, and the arguments are reordered: onBpData(120,
     * 80, 45) becomes progress 45, high 120 and low 80.
     */
    @Override
    default void onBpData(int high, int low, int progress) {
        onDataChange(new BpData(BpStatus.STATE_BP_NORMAL, progress, high, low));
    }

    /** One blood-pressure packet: progress in percent, pressures in mmHg (0 until measured). */
    class BpData {
        public final BpStatus status;
        public final int progress;
        public final int highPressure;
        public final int lowPressure;

        public BpData(BpStatus status, int progress, int highPressure, int lowPressure) {
            this.status = status;
            this.progress = progress;
            this.highPressure = highPressure;
            this.lowPressure = lowPressure;
        }

        @Override
        public String toString() {
            return "BpData{status=" + status + ", progress=" + progress + ", high=" + highPressure + ", low=" + lowPressure + '}';
        }
    }
}
