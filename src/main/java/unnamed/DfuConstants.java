/*
 * Holds a single string constant, DFU_TAG, for shared use.
 */
package unnamed;

public class DfuConstants {
    public static final String DFU_TAG = "IDO_BLE_DFU";
}
