/*
 * Holds the retry, timeout, RSSI and auto-connect settings that BleConnectMaster reads when
 * connecting, built through the nested Builder, which starts each field at a default.
 */
package com.brirotro.sdk.common.ble.connect;

import java.io.Serializable;

public class BleConnectOptions implements Serializable {
  public static final int DEFAULT_CONNECT_RETRY = 6;
  public static final long DEFAULT_CONNECT_TIMEOUT = 30000; // timeout in MS

  public static final int DEFAULT_SERVICE_DISCOVER_RETRY = 3;
  public static final long DEFAULT_SERVICE_DISCOVER_TIMEOUT = 30000; // timeout in MS
  /**
   * A connectRetry of -1 makes BleConnectMaster.tryReconnectWithError retry without limit.
   */
  public static final int CONNECT_RETRY_INFINITY = -1;

  public int connectRetry;
  public int serviceDiscoverRetry;
  public int rssiThreshold;
  public long connectTimeout;
  public long serviceDiscoverTimeout;
  /**
   * When true, reaching the retry limit stops reconnecting only while isFirstConnect is set; when
   * false, it always stops.
   */
  public boolean autoConnect;


  public int getConnectRetry() {
    return connectRetry;
  }

  public long getConnectTimeout() {
    return connectTimeout;
  }

  public int getRSSIThreshold() {
    return rssiThreshold;
  }


  public int getServiceDiscoverRetry() {
    return serviceDiscoverRetry;
  }

  public long getServiceDiscoverTimeout() {
    return serviceDiscoverTimeout;
  }

  public boolean isAutoConnect() {
    return autoConnect;
  }



  /**
   * Copies each builder field, so changing the builder afterwards does not affect a built
   * instance.
   */
  private BleConnectOptions(Builder builder) {
    connectRetry = builder.connectRetry;
    serviceDiscoverRetry = builder.serviceDiscoverRetry;
    connectTimeout = builder.connectTimeout;
    serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    autoConnect = builder.autoConnect;
    rssiThreshold = builder.rssiThreshold;
  }

  @Override
  public String toString() {
    return "BleConnectOptions{" +
        "connectRetry=" + connectRetry +
        ", serviceDiscoverRetry=" + serviceDiscoverRetry +
        ", connectTimeout=" + connectTimeout +
        ", serviceDiscoverTimeout=" + serviceDiscoverTimeout +
        '}';
  }


  /**
   * Fields start at the defaults: 6 connect retries, 3 discovery retries, 30000 ms for each
   * timeout, an RSSI threshold of -85 and autoConnect on; setters return the builder for chaining,
   * and build may be called more than once.
   */
  public static class Builder {
    public int connectRetry = DEFAULT_CONNECT_RETRY;
    public int serviceDiscoverRetry = DEFAULT_SERVICE_DISCOVER_RETRY;
    public int rssiThreshold = -85;
    public long connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    public long serviceDiscoverTimeout = DEFAULT_SERVICE_DISCOVER_TIMEOUT;
    public boolean autoConnect = true;

    public Builder setConnectRetry(int connectRetry) {
      this.connectRetry = connectRetry;
      return this;
    }

    public Builder setServiceDiscoverRetry(int serviceDiscoverRetry) {
      this.serviceDiscoverRetry = serviceDiscoverRetry;
      return this;
    }

    public Builder setConnectTimeout(long connectTimeout) {
      this.connectTimeout = connectTimeout;
      return this;
    }
    public Builder setRSSIThreshold(int rssiThreshold) {
      this.rssiThreshold = rssiThreshold;
      return this;
    }

    public Builder setServiceDiscoverTimeout(long serviceDiscoverTimeout) {
      this.serviceDiscoverTimeout = serviceDiscoverTimeout;
      return this;
    }

    public Builder setAutoConnect(boolean autoConnect) {
      this.autoConnect = autoConnect;
      return this;
    }

    public BleConnectOptions build() {
      return new BleConnectOptions(this);
    }
  }
}
