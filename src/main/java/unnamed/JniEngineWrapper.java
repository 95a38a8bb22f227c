/*
 * Static pass-throughs to the JNIEngine native bindings for engine setup, teardown, socket
 * processing and proxy settings. recordLocation forwards its four values to EngineEventDispatcher
 * instead.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.baidu.platform.comjni.engine.JNIEngine;

public class JniEngineWrapper {
    public static boolean UnInitEngine() {
        return JNIEngine.UnInitEngine();
    }

    public static void initClass() {
        // Sends a fresh empty Bundle and 0 as the second argument.
        Bundle bundle = new Bundle();
        JNIEngine.initClass(bundle,0);
    }

    public static boolean startSocketProc() {
        return JNIEngine.StartSocketProc();
    }

    public static boolean initEngine(Context context, Bundle bundle) {
        return JNIEngine.InitEngine(context, bundle);
    }

    public static void recordLocation(int i, int errorCode, int locationHash, long timeStamp) {
        // The values are forwarded unchanged, and JNIEngine is not called here.
        EngineEventDispatcher.dispatch(i,errorCode,locationHash,timeStamp);

    }

    public static void setProxyInfo(String url, int port) {
        JNIEngine.SetProxyInfo(url,port);
    }
}
