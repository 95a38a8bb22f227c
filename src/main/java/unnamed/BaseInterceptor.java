/*
 * Filters and transforms SampleData objects as a DataInterceptor. accepts admits only SampleData
 * instances that also pass isValid, and process casts its input and passes it to processSample.
 * Both hooks default to passing every sample through unchanged, so subclasses override isValid to
 * reject samples and processSample to transform them. The string constants are keys for kinds of
 * signal data, and the optional device and listener are stored for subclasses to use.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

public class BaseInterceptor extends DataInterceptor {
    public DataReceiveListener dataReceiveListener;

    public Device device;
    public static final String KEY_PACKAGE_LOST = "key_package_lost";//丢包
    public static final String RAW_DATA = "raw_data";//原始数据
    public static final String KEY_QRS = "key_qrs";//qrs点
    public static final String ALIGN = "align";//ppg对齐水平线
    public static final String BASELINE = "baseline";//基线滤波
    public static final String SIMPLE = "simple";//ppg点
    public static final String DB = "db";//呼吸分贝
    public static final String ACTIVITY = "activity";//体动
    public static final String AFIB_EVENT = "afibEvent";//房颤事件点
    public static final String RR = "RR";//ppg检出
    public static final String FB = "fb";//原始PPG点
    public static final String ECG_SMOOTH = "ecgSmooth";//ECG
    public static final String RRI = "rri";//理想RRI
    public static final String POST = "post";//后处理正常rri曲线点
    /**
     * With this constructor both device and listener stay null.
     */
    public BaseInterceptor() {
        this(null);
    }

    public BaseInterceptor(Device device){
        this(device,null);
    }

    public BaseInterceptor(Device device, DataReceiveListener receiveListener) {
        this.device = device;
        this.dataReceiveListener = receiveListener;
    }

    @Override
    public boolean accepts(Object obj) {
        if (!(obj instanceof SampleData)) {
            return false;
        } else {
            final SampleData data = (SampleData) obj;
            return isValid(data);
        }
    }

    @Override
    public Object process(Object in) {
        // The cast is unchecked, so callers must call accepts first; a non-SampleData input throws
        // ClassCastException here.
        return processSample((SampleData) in);
    }

    public boolean isValid(SampleData sample){
        return true;
    }

    public SampleData processSample(SampleData sample) {
        return sample;
    }


}
