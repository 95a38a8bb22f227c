/*
 * Holds the enum that WebAgent's builder stores as openMode; its default there is ASK.
 */
package unnamed;

/**
 * Settings of the web clients that {@link WebAgent} installs.
 */
public class WebClientConfig {
    /**
     * What happens when a page asks to open a link another app handles: ask the user first,
     * open it at once, or refuse it.
     */
    public enum OtherPageOpenMode {
        ASK,
        DIRECT,
        DISALLOW
    }
}
