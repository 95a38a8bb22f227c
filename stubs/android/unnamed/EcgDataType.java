// Stands in for the watch SDK's EcgDataType (which stored ECG records to read), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public enum EcgDataType {
    MANUALLY,
    AUTO
}

