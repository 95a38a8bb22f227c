package com.brirotro.sdk.repository.local.database;

import android.content.Context;

import com.brirotro.sdk.common.utils.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the sample records handed to it (postDataSaveEvent) per device, and posts each one on the
 * SDK event bus so listeners of saved data see it.
 */
public class DatabaseManager {
    public static final DatabaseManager INSTANCE = new DatabaseManager();

    public Context context;
    public String flag;
    public final List<VitalData> records = new ArrayList<>();

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String flag) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.flag = flag;
    }

    public static void postDataSaveEvent(VitalData data) {
        if (data == null) return;
        synchronized (INSTANCE) {
            INSTANCE.records.add(data);
        }
        EventBusHelper.getDefault().post(data);
    }
}
