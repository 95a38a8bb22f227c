package com.brirotro.sdk.repository.local.database;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.IVitalData;

/**
 * A sample record as kept in the local database.
 */
public class VitalData extends SampleData {
    public VitalData() {
    }

    public VitalData(IVitalData data) {
        super(data);
    }
}
