/*
 * Two states; BpDataListener's default path only ever produces STATE_BP_NORMAL.
 */
package unnamed;

/** State of a blood-pressure measurement of the V19 watch. */
public enum BpStatus {
    STATE_BP_NORMAL,
    STATE_BP_BUSY
}
