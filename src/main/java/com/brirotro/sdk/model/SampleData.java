/*
 * Holds one sample reading: a numeric id, the device's ID, serial number, name and model, a
 * timestamp and an insertion-ordered extras map, on top of IVitalData, whose getData and putData
 * read and write keyed values. An instance can be built empty, from a
 * DataJsonConverter.DataFormated through initWithFormated, or by copying another IVitalData, which
 * is also how clone works. The deprecated accessors wrap putData and getData under fixed keys. The
 * four JSON parse methods pass straight through to DataSerializer's default implementations.
 */
package com.brirotro.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.common.DataSerializer;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.model.common.IVitalData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class SampleData extends IVitalData implements DataSerializer,Serializable {
    public long id;
    public String deviceID;
    public String deviceSN;
    public String deviceName;
    public DeviceModel deviceModel;
    public Long time;
    /**
     * LinkedHashMap keeps keys in insertion order; setExtras can later replace this map with any
     * other map, including null.
     */
    public Map<String,Object> extras=new LinkedHashMap<>();

    public SampleData() {
    }

    public SampleData(DataJsonConverter.DataFormated dataFormated) {
        initWithFormated(dataFormated);
    }

    /**
     * Copies the id, device fields and time, then puts each extras entry into this object's own
     * map. Adding a key to the copy therefore leaves the source map unchanged, but the entry
     * values themselves are shared. Only these fields are read from vitalData.
     */
    public SampleData(IVitalData vitalData) {
        this.id=vitalData.getId();
        this.deviceID = vitalData.getDeviceID();
        this.deviceSN = vitalData.getDeviceSN();
        this.deviceName = vitalData.getDeviceName();
        this.deviceModel = vitalData.getDeviceModel();
        this.time = vitalData.getTime();
        // A raw Map.Entry is used here, so each key is cast to String, and a non-String key throws
        // ClassCastException.
        for(Map.Entry e:vitalData.getExtras().entrySet()){
            extras.put((String) e.getKey(), e.getValue());
        }
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public String getDeviceSN() {
        return deviceSN;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    @Override
    public Long getTime(){
        return this.time;
    }

    @Override
    public Map<String,Object> getExtras(){
        return extras;
    }

    @Override
    public void setId(long id){
        this.id=id;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setTime(Long time) {
        this.time = time;
    }


    @Override
    public void addExtras(Map<String,Object> dataMap){
        this.extras.putAll(dataMap);
    }

    @Override
    public void setExtras(Map<String,Object> dataMap){
        this.extras=dataMap;
    }



    @Deprecated
    public interface DataKey extends DataType.DataKey{
    }

    /**
     * The array is stored only when it is non-null and non-empty; otherwise any earlier "acc"
     * value stays in place. The ecg, rri and rwl setters follow the same rule.
     */
    @Deprecated
    public void setAcc(Motion[] acc){
        if(acc!=null&&acc.length>0){
            putData("acc", acc);
        }
    }

    @Deprecated
    public void setEcg(int[] ecg){
        if(ecg!=null&&ecg.length>0){
            putData("ecg",ecg);
        }
    }

    @Deprecated
    public void setRri(int[] rri){
        if(rri!=null&&rri.length>0){
            putData("rri",rri);
        }
    }
    @Deprecated
    public void setRwl(int[] rwl){
        if(rwl!=null&&rwl.length>0){
            putData("rwl",rwl);
        }
    }

    @Deprecated
    public Float getRr(){
        return getRR();
    }
    @Deprecated
    public Float getAverageRr(){
        return getAverageRR();
    }

    @Deprecated
    public Integer getHr(){
        // Returns -1 instead of null when no "HR" value is stored.
        return getData("HR")==null?Integer.valueOf(-1):(Integer)getData("HR");
    }

    @Deprecated
    public void setBattery(Integer battery){
        putData("battery",battery);
    }
    @Deprecated
    public Integer getBattery(){
        return (Integer)getData("battery");
    }
    @Deprecated
    public void setBattery(String battery){
        // Parses before storing, so a non-numeric string throws NumberFormatException and leaves
        // any earlier battery value unchanged.
        putData("battery", Integer.parseInt(battery));
    }

    /**
     * File output uses the full form, while toString uses the short form; both forms come from the
     * base class.
     */
    public String toFileString() {
        return toFullString();
    }

    @Override
    public String toString() {
        return toSimpleString();
    }

    @Override
    public float[] parseFloatJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        return DataSerializer.super.parseFloatJsonArray(jsonArray, context);
    }

    @Override
    public int[] parseIntJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        return DataSerializer.super.parseIntJsonArray(jsonArray, context);
    }

    @Override
    public Map<String, Object> parseMap(JsonObject object, Type typeOfT, JsonDeserializationContext context) {
        return DataSerializer.super.parseMap(object, typeOfT, context);
    }

    @Override
    public Motion[] parseMotionJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        return DataSerializer.super.parseMotionJsonArray(jsonArray, context);
    }

    @Override
    public SampleData clone() {
        return new SampleData(this);
    }
}
