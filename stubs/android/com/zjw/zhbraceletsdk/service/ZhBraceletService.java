/*
 * Stand-in for the ZH bracelet SDK's bound service (com.zjw.zhbraceletsdk.service), a vendor
 * device SDK that is not served: the bound service and its local binder, vva, whose vva() hands
 * the service to the client that bound it.
 */
package com.zjw.zhbraceletsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class ZhBraceletService extends Service {

    /** The local binder; vva() returns the service. */
    public class vva extends Binder {
        public ZhBraceletService vva() {
            return ZhBraceletService.this;
        }
    }

    private final vva binder = new vva();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
