/*
 * Lists event type names as string constants whose values match their names; EventData's
 * constructor copies the chosen one into both its type and name fields.
 */
package com.brirotro.sdk.repository.model;

public interface EventType {
    String TemperatureProcessed = "TemperatureProcessed";
    String TemperatureRaw = "TemperatureRaw";
    String TemperatureDeviceStatus = "TemperatureDeviceStatus";
    String EcgRaw = "EcgRaw";
    String EcgProcessed = "EcgProcessed";
    String EcgDeviceStatus = "EcgDeviceStatus";
    String EcgBp = "EcgBp";
    String WellnessRaw = "WellnessRaw";
    String WellnessProcessed = "WellnessProcessed";
    String WellnessDeviceStatus = "WellnessDeviceStatus";
    String WellnessDailyStats = "WellnessDailyStats";
    String BPRaw = "BPRaw";
    String SpO2Raw = "SpO2Raw";
}
