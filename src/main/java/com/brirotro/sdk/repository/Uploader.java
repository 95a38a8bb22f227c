package com.brirotro.sdk.repository;

import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;

/**
 * Hands records read from a device's memory to the local database.
 */
public class Uploader {

    public void postDataSaveEvent(VitalData[] records) {
        for (VitalData record : records) {
            DatabaseManager.postDataSaveEvent(record);
        }
    }
}
