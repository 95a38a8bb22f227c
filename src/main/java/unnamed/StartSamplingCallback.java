/*
 * Completes the 1009 start-sampling request sent by PatchStatusCallback. Both success and failure
 * continue the connection through DeviceMaster.applyStatusInfo, using the status info captured
 * before the request was sent.
 */
package unnamed;

import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Map;

public class StartSamplingCallback extends DefaultCallback {
    private final PatchStatusCallback outer;
    private final PatchStatusInfo info;

    public StartSamplingCallback(PatchStatusCallback outer, PatchStatusInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        // The captured info still says the patch is not sampling, so ConnectFactors.needsSetup()
        // returns true in startConnectProcess and the 1006 time sync is sent.
        DeviceMaster.applyStatusInfo(outer.master, info, outer.connectListener, outer.connectOptions);
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e(DeviceMaster.TAG, LogCommon.getPrefix(outer.master.device) + ", startSampling code = " + code + ", msg = " + msg);
        // continue the connection even if sampling could not be started
        DeviceMaster.applyStatusInfo(outer.master, info, outer.connectListener, outer.connectOptions);
    }
}
