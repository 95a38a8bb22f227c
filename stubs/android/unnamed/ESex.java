// Stands in for the watch SDK's sex enum (ESex), which PersonInfoData names (bundled with the app
// as unnamed.*).
package unnamed;

public enum ESex {
    MAN,
    WOMEN
}
