/*
 * Wraps a JNICommonMemCache native cache. createHandle must run first: initialize does nothing
 * while the handle is still 0, and getPhoneInfoUrl reads the stored handle.
 */
package unnamed;

import android.os.Bundle;

import com.baidu.platform.comjni.map.commonmemcache.JNICommonMemCache;

public class PhoneInfoCache {

    //CacheNative对象
    public long handle = 0;
    //Cache管理对象
    public JNICommonMemCache memCache = null;

    public PhoneInfoCache() {
        memCache = new JNICommonMemCache();
    }

    //创建一个CacheNative对象
    public long createHandle() {
        handle = memCache.Create();
        return handle;
    }

    //根据bundle初始化
    public void initialize(Bundle bundle) {
        if (handle != 0)
            memCache.Init(handle, bundle);
    }

    public String getPhoneInfoUrl() {
        return memCache.GetPhoneInfoUrl(handle);
    }

}
