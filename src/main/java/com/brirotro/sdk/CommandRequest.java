/*
 * Describes one device command: a numeric type code, the target Device, a parameter map, a timeout
 * floored at DEFAULT_MIN_TIME_OUT, and a loggable flag. All of these are assembled through Builder
 * and copied into the request by build(). After construction, only device can still be changed,
 * through setDevice.
 */
package com.brirotro.sdk;

import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 命令请求封装
 * type: 请求命令类型
 * params: 请求命令参数
 * timeout: 命令请求超时
 */
public class CommandRequest implements Serializable {

    /**
     * Milliseconds; this is the Builder's default timeout and the floor applied by setTimeout. It
     * is a mutable static, so changing it affects later Builders and later setTimeout calls.
     */
    public static int DEFAULT_MIN_TIME_OUT = 10000; //10s

    public Device device;

    public final int type;
    public final Map<String, Object> params;
    public final long timeout;
    public final boolean loggable;

    /**
     * params is the builder's own map rather than a copy, so adding params to the same Builder
     * after build also changes this request.
     */
    public CommandRequest(Builder builder) {
        this.type = builder.type;
        this.device = builder.device;
        this.params = builder.params;
        this.timeout = builder.timeout;
        this.loggable = builder.loggable;
    }

    public Device getDevice() {
        return device;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    /**
     * Resolves the numeric type to a readable name through CommandAllType; toString uses this name
     * instead of the number.
     */
    public String getTypeName() {
        return CommandAllType.getTypeName(type);
    }

    public boolean isLoggable() {
        return loggable;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return "CommandRequest{" +
                "type=" + getTypeName() +
                ", params=" + params +
                ", timeout=" + timeout +
                ", loggable=" + loggable +
                '}';
    }

    public static final class Builder {
        public int type;
        public Device device;
        public Map<String, Object> params;
        public long timeout;
        public boolean loggable;

        public Builder() {
            // type stays 1000 unless setType is called; params starts empty and logging starts on.
            type = 1000;
            params = new HashMap<>();
            timeout = DEFAULT_MIN_TIME_OUT;
            loggable = true;
        }

        /**
         * 请求type
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 请求设备
         */
        public Builder setDevice(Device device) {
            this.device = device;
            return this;
        }

        /**
         * 设置单个参数
         */
        public Builder addParam(String key, Object value) {
            this.params.put(key, value);
            return this;
        }

        /**
         * 设置多个参数
         */
        public Builder addParams(Map<String, Object> params) {
            // putAll replaces the values of keys that are already present.
            this.params.putAll(params);
            return this;
        }

        public Builder setTimeout(long timeout) {
            // Clamped from below: setTimeout(3000) stores 10000, while setTimeout(15000) stores
            // 15000.
            this.timeout = Math.max(timeout, DEFAULT_MIN_TIME_OUT);
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public CommandRequest build() {
            return new CommandRequest(this);
        }
    }

}
