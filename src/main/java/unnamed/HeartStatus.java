/*
 * Three measurement states; HeartDataListener.onHeartData produces only the first two.
 */
package unnamed;

/** State of a manual heart-rate measurement of the V19 watch. */
public enum HeartStatus {
    STATE_INIT,
    STATE_HEART_NORMAL,
    STATE_HEART_WEAR_ERROR
}
