/*
 * Models one sensor event as a flat bean filled in at construction with client, location, network
 * and device details, alongside the caller's payload. The constructor reads the VitalClient
 * singleton, its builder and app context, and the LocationHolder singleton, and it calls
 * NetworkUtils and LocalUtils, so those must be ready before an event is built. All other members
 * are getters and setters over public fields. The nested TagsBean and AuditTrailBean lists hold
 * foo/bar string pairs.
 */
package com.brirotro.sdk.repository.model;

import android.os.Build;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.utils.LocalUtils;
import com.brirotro.sdk.utils.NetworkUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.LocationHolder;

public class EventData implements Serializable {
    public Long collectTime;
    public Object data;
    public Long receiveTime;
    public String sensorId;
    public Double latitude;
    public Double longitude;
    public String profileId;
    public String app_id;
    public String sdkVersion;
    public String deviceToken;
    public Long recordTime;
    public String type;
    public String name;
    public String deviceIp;
    public String deviceType;
    public String deviceOsType;
    public String deviceOsVersion;
    public String carrier;
    public String networkType;
    public String category;
    public String timezone;
    public String language;
    public Map<String, Object> customData;
    public Integer deviceBattery;
    public Map<String, Object> context;
    public String patchMessage;

    public List<TagsBean> tags;
    public List<AuditTrailBean> auditTrail;

    /**
     * Builds an event of the given type from the sensor id, the payload and the record timestamp
     * ts, and stamps the other fields from global state at call time. collectTime, receiveTime,
     * deviceBattery, patchMessage, tags and auditTrail are not set and stay null, and context is
     * set to null explicitly. The type string goes into both type and name, and category starts as
     * "N/A".
     */
    public EventData(String eventType, String sensorId, Object data, long ts) {
        VitalClient client = VitalClient.getInstance();
        VitalClient.Builder builder = client.getBuilder();
        // App id and profile id are copied from the builder here, so reassigning the builder's
        // fields later does not reach events already built.
        this.app_id = builder.appId;
        this.profileId = builder.profileId;

        this.sensorId = sensorId;
        this.data = data;
        this.recordTime = ts;

        this.deviceToken = "todo";
        this.sdkVersion = VitalClient.getInstance().getVersion();

        // Coordinates are read from LocationHolder once, at construction, and do not follow later
        // location changes.
        this.latitude = LocationHolder.getInstance().getLatitude();
        this.longitude = LocationHolder.getInstance().getLongitude();

        this.category = "N/A";
        this.type = eventType;
        // IP address, carrier and network class are looked up through the app context that
        // VitalClient holds.
        this.deviceIp = NetworkUtils.getLocalIPAddress(client.getAppContext());
        this.deviceType = android.os.Build.MODEL;
        this.deviceOsType = "Android";
        // Concatenating with the empty string yields a String, and a null release would become the
        // text "null".
        this.deviceOsVersion = "" + android.os.Build.VERSION.RELEASE;
        this.carrier = NetworkUtils.getNetworkOperatorName(client.getAppContext());
        this.networkType = NetworkUtils.getNetworkClass(client.getAppContext());
        this.context = null;
        // Language and timezone are sampled once. getOffset includes any daylight saving in effect
        // now, so UTC+8 gives 28800000 ms, which divides by 1000 to "28800", and UTC-5 gives
        // "-18000".
        String simpleSystemLanguage = LocalUtils.getLanguage();
        this.language = simpleSystemLanguage;
        // UTC offset in seconds
        this.timezone = String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
        this.name = eventType;
        // Each event gets a fresh map with six Build identifiers under fixed keys; setCustomData
        // replaces the whole map rather than merging into it.
        Map<String, Object> customData = new HashMap<>();
        customData.put("device", Build.DEVICE);
        customData.put("brand", Build.BRAND);
        customData.put("manufacturer", Build.MANUFACTURER);
        customData.put("model", android.os.Build.MODEL);
        customData.put("product", Build.PRODUCT);
        customData.put("ID", Build.ID);
        this.customData = customData;
    }

    /**
     * getAppID and getApp_id both read app_id, and setgetAppID and setApp_id both write it, so
     * each pair sees changes made through the other.
     */
    public String getAppID() {
        return app_id;
    }

    public void setgetAppID(String appID) {
        this.app_id = appID;
    }

    public String getApp_id() {
        return app_id;
    }

    public List<AuditTrailBean> getAuditTrail() {
        return auditTrail;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCategory() {
        return category;
    }

    public Long getCollectTime() {
        return collectTime;
    }

    public Map<String, Object> getContext() {
        return context;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public Object getData() {
        return data;
    }

    public Integer getDeviceBattery() {
        return deviceBattery;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceOsType() {
        return deviceOsType;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns a primitive, so the Double field is unboxed and latitude must be non-null when this
     * is called; the same holds for getLongitude.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getPatchMessage() {
        return patchMessage;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * Reads the same profileId field as getProfileId, and setProfileIdX writes that same field.
     */
    public String getProfileIdX() {
        return profileId;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSensorId() {
        return sensorId;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getType() {
        return type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAuditTrail(List<AuditTrailBean> auditTrail) {
        this.auditTrail = auditTrail;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCollectTime(Long collectTime) {
        this.collectTime = collectTime;
    }

    public void setContext(Map<String, Object> context) {
        this.context = context;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDeviceBattery(Integer deviceBattery) {
        this.deviceBattery = deviceBattery;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceOsType(String deviceOsType) {
        this.deviceOsType = deviceOsType;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Latitude and longitude each have two setters. This primitive overload boxes its value, while
     * the Double overload further down also accepts null; a double argument selects this one.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPatchMessage(String patchMessage) {
        this.patchMessage = patchMessage;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setProfileIdX(String profileId) {
        this.profileId = profileId;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSensorId(String sensorId) {
        this.sensorId = sensorId;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Holds one audit entry as two free-form strings. It has the same shape as TagsBean but is a
     * separate type, so a list of one cannot be assigned to the other's field.
     */
    public static class AuditTrailBean {
        public String foo;
        public String bar;

        public String getBar() {
            return bar;
        }

        public String getFoo() {
            return foo;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public void setFoo(String foo) {
            this.foo = foo;
        }
    }

    public static class DataBean {
    }

    public static class TagsBean {
        public String foo;
        public String bar;

        public String getBar() {
            return bar;
        }

        public String getFoo() {
            return foo;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public void setFoo(String foo) {
            this.foo = foo;
        }
    }
}
