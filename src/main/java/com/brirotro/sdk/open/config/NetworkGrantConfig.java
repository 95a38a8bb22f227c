/*
 * Holds one allow flag, false unless set; setAllow returns this so calls can chain.
 */
package com.brirotro.sdk.open.config;

public class NetworkGrantConfig {

    public boolean allow;
    public NetworkGrantConfig setAllow(boolean allow) {
        this.allow = allow;
        return this;
    }

    public NetworkGrantConfig(boolean allow) {
        this.allow = allow;
    }

    public NetworkGrantConfig() {
    }
}
