/*
 * Holds one allow flag, false unless set; setAllow returns this so calls can chain.
 */
package com.brirotro.sdk.open.config;

public class LocationGrantConfig {

    public boolean allow;

    public LocationGrantConfig setAllow(boolean allow) {
        this.allow = allow;
        return this;
    }

    public LocationGrantConfig(boolean allow) {
        this.allow = allow;
    }

    public LocationGrantConfig() {
    }
}
