/*
 * Checks incoming sample data and corrects its RR-interval values through a per-interceptor
 * heart-rate calculator before handing the sample to the base interceptor. filter rejects samples
 * from excluded firmware and model combinations and samples lacking a time or RR values, then
 * defers to the base check. applyRriCorrection runs the calculator on the time and RR array, puts
 * the corrected array back into the sample and logs the result as JSON when the calculator reports
 * a change. The calculator is created and initialized in the constructor and destroyed in release,
 * and the Gson instance uses CharArrayAdapter so any char[] in the logged result is written as
 * numbers.
 */
package app.ble.interceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.core.hr.HRCalculator;
import com.brirotro.sdk.core.hr.HRResult;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.SampleData;

import java.lang.reflect.Type;

import unnamed.BaseInterceptor;
import unnamed.FirmwareModelChecker;

public class RriInterceptor extends BaseInterceptor {
    public static final String TAG = "RRI_Interceptor";


    /**
     * Only read in log messages here, to tell which mode produced a line.
     */
    public boolean flashMode = false;
    public Gson gson;
    public HRCalculator hrCalculator;

    public RriInterceptor(Device device, DataReceiveListener dataReceiveListener, boolean flashMode) {
        super(device, dataReceiveListener);
        this.flashMode = flashMode;
        // new HRCalculator
        hrCalculator = new HRCalculator();
        // The calculator must be initialized before calculate is called and is destroyed in
        // release.
        hrCalculator.init();


        GsonBuilder gsonBuilder = new GsonBuilder();
        Object customGSONTypeAdapter = new CharArrayAdapter();
        gsonBuilder.registerTypeAdapter(char[].class, customGSONTypeAdapter);
        gson = gsonBuilder.create();
    }

    @Override
    public void release() {
        super.release();

        // destroy HRCalculator
        hrCalculator.destroy();
    }

    @Override
    public boolean filter(SampleData sampleData) {
        // check firmware version
        if (FirmwareModelChecker.isExcluded(DeviceInfoUtils.getFwVersion(device), device.getModel())) {
            return false;
        }

        // Both casts throw ClassCastException if the sample stores these keys under other types.
        Long time = (Long) sampleData.getData("time");
        int[] rri = (int[]) sampleData.getData("rri");
        if (time == null) {
            LogUtils.d(TAG, "flash:" + flashMode + ", time is null, ignore HRInterceptor");
            return false;
        }
        if (ListUtils.isEmpty(rri)) {
            LogUtils.d(TAG, "flash:" + flashMode + ", rri is empty, ignore HRInterceptor");
            return false;
        }
        return super.filter(sampleData);
    }

    @Override
    public SampleData applyRriCorrection(SampleData sampleData) {

        // Relies on filter having already rejected samples with a null time or empty RR array.
        HRResult result = hrCalculator.calculate((Long) sampleData.getData("time"),
                (int[]) sampleData.getData("rri"));
        // The sample's RR array is always replaced by the calculator's output, even when nothing
        // was changed.
        sampleData.putData("rri", result.dest_rri);

        if (result.is_modified) {
            LogUtils.d(TAG, "flash:" + flashMode + ", instanceId(" + hrCalculator.getInstanceId() + "): " + gson.toJson(result));
        }


        return super.applyRriCorrection(sampleData);
    }


    public static class CharArrayAdapter implements JsonSerializer<char[]>, JsonDeserializer<char[]> {

        @Override
        public JsonElement serialize(char[] src, Type srcType,
                                     JsonSerializationContext context) {
            if (null == src) {
                return JsonNull.INSTANCE;
            }

            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < src.length; i++) {
                // Each char is stored as its numeric code, so 'A' becomes 65.
                jsonArray.add(Integer.valueOf(src[i]));
            }

            return jsonArray;
        }

        @Override
        public char[] deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {
            // Guards only against a Java null.
            if (null == json) {
                return null;
            }

            JsonArray json_array = json.getAsJsonArray();
            char[] b = new char[json_array.size()];
            for (int i = 0; i < json_array.size(); i++) {
                int i_value = json_array.get(i).getAsInt();
                // The cast keeps the low 16 bits, so 65 becomes 'A' and 65601 also becomes 'A'
                // because 65601 minus 65536 is 65.
                char c_value = (char) i_value;
                b[i] = c_value;
            }

            return b;
        }

    }
}
