/*
 * A single flag for whether discovered services are reported, filled in through the nested
 * Builder.
 */
package unnamed;

/**
 * Options of a service discovery: whether discovered services are reported.
 */
public class DiscoveryConfig {
    public boolean notifyOnDiscover;

    public boolean isNotifyOnDiscover() {
        return notifyOnDiscover;
    }

    public static class Builder {
        private final DiscoveryConfig config = new DiscoveryConfig();

        public Builder setNotifyOnDiscover(boolean notify) {
            config.notifyOnDiscover = notify;
            return this;
        }

        public DiscoveryConfig build() {
            // Returns the builder's own instance, not a copy, so setter calls made after build()
            // still change it.
            return config;
        }
    }
}
