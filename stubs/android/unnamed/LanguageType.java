// Stands in for the watch SDK's LanguageType (watch language), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public enum LanguageType {
    CHINA,
    ENGLISH,
    UNKNOWN
}

