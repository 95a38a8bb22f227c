// Stands in for the watch SDK's sex enum (ESex), kept under its obfuscated name i62 as PersonInfoData
// names it (bundled with the app as unnamed.*).
package unnamed;

public enum i62 {
    MAN,
    WOMEN
}
