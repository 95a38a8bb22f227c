/*
 * Holds only the Key enum; each constant's ordinal follows declaration order, so inserting or
 * reordering constants changes ordinal() values.
 */
package unnamed;

/**
 * The keys of a patch's device-info map (as parsed from its info characteristic).
 */
public class DeviceInfoKeys {
    public enum Key {
        model,
        ecgSamplingFrequency,
        accSamplingFrequency,
        accSamplingAccuracy,
        manufacturer,
        magnification,
        hasHR,
        encryption
    }
}
